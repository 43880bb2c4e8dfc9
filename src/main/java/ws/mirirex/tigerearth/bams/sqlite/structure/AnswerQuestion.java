/*
 * Immutable record of one question on a visit to-do line together with its stored answer: question
 * text, answer type and choice, photo and stock settings, expected quantities and sales with unit
 * names, price, discount and selection state. Every value, including the numeric-looking ones, is
 * kept as a String exactly as given, with no parsing, validation or defaults. Each getter returns
 * whatever was passed in, null included.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class AnswerQuestion {
    /**
     * Twenty-five final String fields declared in one statement, in the same order as the
     * constructor's parameters.
     */
    private final String visitLineTodoID, questionID, questionLogID, question, quantity,
            price, value, answerType, takePhoto, maxPhoto, checkStock,
            perOrder, quantityExpected, quantityUnitName, saleExpected,
            saleUnitName, rewrite, answerChoice, answer, discount,
            selected, qlPrice, qlQuantity, show_note, required;

    /**
     * All twenty-five parameters are Strings, so the compiler cannot catch an argument passed in
     * the wrong position. For example, swapping price and quantity builds a valid object whose
     * getPrice returns the quantity text. Every call site must follow this exact order.
     */
    public AnswerQuestion(String visitLineTodoID, String questionID, String questionLogID, String question,
                          String quantity, String price, String value, String answerType, String takePhoto,
                          String maxPhoto, String checkStock, String perOrder, String quantityExpected,
                          String quantityUnitName, String saleExpected, String saleUnitName, String rewrite,
                          String answerChoice, String answer, String discount, String selected, String qlPrice,
                          String qlQuantity, String show_note, String required) {
        this.visitLineTodoID = visitLineTodoID;
        this.questionID = questionID;
        this.questionLogID = questionLogID;
        this.question = question;
        this.quantity = quantity;
        this.price = price;
        this.value = value;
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
        this.answerChoice = answerChoice;
        this.answer = answer;
        this.discount = discount;
        this.selected = selected;
        this.qlPrice = qlPrice;
        this.qlQuantity = qlQuantity;
        this.show_note = show_note;
        this.required = required;
    }

    public String getVisitLineTodoID() {
        return visitLineTodoID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestionLogID() {
        return questionLogID;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getTakePhoto() {
        return takePhoto;
    }

    public String getMaxPhoto() {
        return maxPhoto;
    }

    public String getCheckStock() {
        return checkStock;
    }

    public String getPerOrder() {
        return perOrder;
    }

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

    public String getAnswerChoice() {
        return answerChoice;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * qlPrice and qlQuantity are separate from price and quantity, and each getter returns only
     * its own constructor argument.
     */
    public String getQlPrice() {
        return qlPrice;
    }

    public String getQlQuantity() {
        return qlQuantity;
    }

    public String getShow_note() {
        return show_note;
    }

    /**
     * required is text like every other field, and this class does not turn it into a boolean.
     */
    public String getRequired() {
        return required;
    }
}
