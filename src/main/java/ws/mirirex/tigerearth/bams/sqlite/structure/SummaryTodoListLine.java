/*
 * Holds one to-do list line as four final strings: a line id, a list id, a question id and an
 * activity text. The constructor sets them once and the getters return them unchanged.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SummaryTodoListLine {

    private final String todoListLineID;
    private final String todoListID;
    private final String questionFromID;
    private final String activity;

    public SummaryTodoListLine(String todoListLineID, String todoListID,String questionFromID,String activity ) {

        this.todoListLineID = todoListLineID;
        this.todoListID = todoListID;
        this.questionFromID = questionFromID;
        this.activity = activity;
    }

    public String getTodoListLineID() {
        return todoListLineID;
    }

    public String getTodoListID() {
        return this.todoListID;
    }

    public String getQuestionFromID() {
        return this.questionFromID;
    }

    public String getActivity() {
        return this.activity;
    }

    /**
     * Returns only the activity text, so wherever the object is turned into text that text appears
     * alone; when activity was null this returns null.
     */
    @Override
    public String toString(){
        return  activity;


    }
}
