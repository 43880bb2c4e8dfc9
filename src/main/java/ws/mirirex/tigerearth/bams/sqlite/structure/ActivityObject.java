package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * One activity (to-do line) of a visit plan line.
 */
public class ActivityObject {
    private final String visitLineID, visitLineTodoID, todoListID, name, activity, status, todoListLineID, subVisitLineTodoID, parentID, cancel;

    public ActivityObject(String visitLineID, String visitLineTodoID, String todoListID, String name, String activity, String status, String todoListLineID, String subVisitLineTodoID, String parentID, String cancel) {
        this.visitLineID = visitLineID;
        this.visitLineTodoID = visitLineTodoID;
        this.todoListID = todoListID;
        this.name = name;
        this.activity = activity;
        this.status = status;
        this.todoListLineID = todoListLineID;
        this.subVisitLineTodoID = subVisitLineTodoID;
        this.parentID = parentID;
        this.cancel = cancel;
    }

    public String getVisitLineID() {
        return visitLineID;
    }

    public String getVisitLineTodoID() {
        return visitLineTodoID;
    }

    public String getTodoListID() {
        return todoListID;
    }

    public String getName() {
        return name;
    }

    public String getActivity() {
        return activity;
    }

    public String getStatus() {
        return status;
    }

    public String getTodoListLineID() {
        return todoListLineID;
    }

    public String getSubVisitLineTodoID() {
        return subVisitLineTodoID;
    }

    public String getParentID() {
        return parentID;
    }

    public String getCancel() {
        return cancel;
    }
}
