package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A forwarded visit activity line, by its id.
 */
public class VisitTodoLineForward {
    private final String visitLineTodoID;

    public VisitTodoLineForward(String visitLineTodoID) {
        this.visitLineTodoID = visitLineTodoID;
    }

    public String getVisitLineTodoID() {
        return visitLineTodoID;
    }
}
