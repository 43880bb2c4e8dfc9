/*
 * Holds one to-do list line as 18 immutable strings. The first six are identifiers and a line
 * code, followed by the question text, an answer type, photo and stock settings, an expected
 * quantity and an expected sale with their unit names, and rewrite and discount values. The
 * constructor is the only place fields are set, and getters return them unchanged. Values such as
 * maxPhoto, quantityExpected and saleExpected stay as text, so any numeric use requires parsing
 * outside this class.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteTodoList {
    private final String visitLineTodoID;
    private final String todoListID;
    private final String todoListLineID;
    private final String questionFromID;
    private final String questionID;
    private final String todoListLineCode;
    private final String question;
    private final String answerType;
    private final String takePhoto;
    private final String maxPhoto;
    private final String checkStock;
    private final String perOrder;
    private final String quantityExpected;
    private final String quantityUnitName;
    private final String saleExpected;
    private final String saleUnitName;
    private final String rewrite;
    private final String discount;

    /**
     * Every parameter is a String, and several neighbours are easy to swap. For example, passing
     * questionID before questionFromID compiles but stores each ID in the other's field. The same
     * goes for quantityUnitName and saleUnitName. Keep the argument order identical to this
     * signature.
     */
    public SQLiteTodoList(String visitLineTodoID, String todoListID, String todoListLineID, String questionFromID, String questionID, String todoListLineCode, String question, String answerType, String takePhoto, String maxPhoto, String checkStock, String perOrder, String quantityExpected, String quantityUnitName, String saleExpected, String saleUnitName, String rewrite, String discount) {
        this.visitLineTodoID = visitLineTodoID;
        this.todoListID = todoListID;
        this.todoListLineID = todoListLineID;
        this.questionFromID = questionFromID;
        this.questionID = questionID;
        this.todoListLineCode = todoListLineCode;
        this.question = question;
        this.answerType = answerType;
        this.takePhoto = takePhoto;
        this.maxPhoto = maxPhoto;
        this.checkStock = checkStock;
        this.perOrder = perOrder;
        this.quantityExpected = quantityExpected;
        this.quantityUnitName = quantityUnitName;
        this.saleExpected = saleExpected;
        this.saleUnitName = saleUnitName;
        this.rewrite = rewrite;
        this.discount = discount;
    }

    public String getVisitLineTodoID() {
        return visitLineTodoID;
    }

    public String getTodoListID() {
        return todoListID;
    }

    public String getTodoListLineID() {
        return todoListLineID;
    }

    public String getQuestionFromID() {
        return questionFromID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getTodoListLineCode() {
        return todoListLineCode;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerType() {
        return answerType;
    }

    /**
     * Returns takePhoto as stored text; this class does not turn it into a boolean.
     */
    public String getTakePhoto() {
        return takePhoto;
    }

    /**
     * Returns maxPhoto as text without conversion, so an empty or non-numeric value reaches the
     * caller unchanged.
     */
    public String getMaxPhoto() {
        return maxPhoto;
    }

    public String getCheckStock() {
        return checkStock;
    }

    public String getPerOrder() {
        return perOrder;
    }

    /**
     * quantityExpected and quantityUnitName are separate fields, so a caller showing a quantity
     * with its unit reads both getters.
     */
    public String getQuantityExpected() {
        return quantityExpected;
    }

    public String getQuantityUnitName() {
        return quantityUnitName;
    }

    public String getSaleExpected() {
        return saleExpected;
    }

    public String getSaleUnitName() {
        return saleUnitName;
    }

    public String getRewrite() {
        return rewrite;
    }

    public String getDiscount() {
        return discount;
    }
}
