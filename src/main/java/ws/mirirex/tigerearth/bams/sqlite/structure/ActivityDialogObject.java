/*
 * Immutable pair of a to-do list line ID and its activity text, both set once in the constructor
 * and returned by getters.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class ActivityDialogObject {

    private final String todoListLineID;
    private final String activity;

    public ActivityDialogObject(String todoListLineID, String activity) {
        this.todoListLineID = todoListLineID;
        this.activity = activity;
    }

    public String getTodoListLineID() {
        return todoListLineID;
    }

    public String getActivity() {
        return activity;
    }

}
