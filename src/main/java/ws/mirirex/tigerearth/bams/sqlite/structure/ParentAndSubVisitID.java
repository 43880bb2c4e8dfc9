/*
 * Immutable pair linking a parent ID with a sub visit line to-do ID, both set once in the
 * constructor and returned by getters.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class ParentAndSubVisitID {
    private final String parentID, subVisitLineTodoID;

    public ParentAndSubVisitID(String parentID, String subVisitLineTodoID) {
        this.parentID = parentID;
        this.subVisitLineTodoID = subVisitLineTodoID;
    }

    public String getParentID() {
        return parentID;
    }

    public String getSubVisitLineTodoID() {
        return subVisitLineTodoID;
    }
}
