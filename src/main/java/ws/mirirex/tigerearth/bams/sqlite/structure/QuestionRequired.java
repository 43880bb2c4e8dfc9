package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A required question of a visit activity that has no answer yet.
 */
public class QuestionRequired {
    private final String visitLineID, visitLineTodoID, questionID, todoListLineID, activityObject, name, question, answerType,
            answerChoice, answer, quantityExpected, saleExpected, price, quantity, required, selected;
    private final boolean unanswered;

    public QuestionRequired(String visitLineID, String visitLineTodoID, String questionID, String todoListLineID, String activityObject,
                            String name, String question, String answerType, String answerChoice, String answer, String quantityExpected,
                            String saleExpected, String price, String quantity, String required, String selected, boolean unanswered) {
        this.visitLineID = visitLineID;
        this.visitLineTodoID = visitLineTodoID;
        this.questionID = questionID;
        this.todoListLineID = todoListLineID;
        this.activityObject = activityObject;
        this.name = name;
        this.question = question;
        this.answerType = answerType;
        this.answerChoice = answerChoice;
        this.answer = answer;
        this.quantityExpected = quantityExpected;
        this.saleExpected = saleExpected;
        this.price = price;
        this.quantity = quantity;
        this.required = required;
        this.selected = selected;
        this.unanswered = unanswered;
    }

    public String getName() {
        return name;
    }

    public String getActivityObject() {
        return activityObject;
    }
}
