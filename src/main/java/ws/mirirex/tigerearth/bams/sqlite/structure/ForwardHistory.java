/*
 * Holds one forward-history record: sub and parent visit line to-do IDs, employee code and names,
 * activity, date-time text, note, status, to-do list ID and visit plan line ID. All values are
 * Strings, returned unchanged by getters.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class ForwardHistory {
    private final String vltSubVisitLineTodoID, mEmpCode, mFirstName, mLastName, vltVisitLineTodoID,
            tllActivity, vplDatetime, vltNoteTo, status;
    /**
     * Not final, unlike the nine fields above, yet in this class only the constructor assigns it.
     */
    private String tlTodoListID;
    private String visitPlanLineID;

    /**
     * Takes eleven String parameters. tlTodoListID and visitPlanLineID come last, after status,
     * matching the field declarations.
     */
    public ForwardHistory(String vltSubVisitLineTodoID, String mEmpCode, String mFirstName, String mLastName, String vltVisitLineTodoID, String tllActivity,
                          String vplDatetime, String vltNoteTo, String status, String tlTodoListID, String visitPlanLineID) {
        this.vltSubVisitLineTodoID = vltSubVisitLineTodoID;
        this.mEmpCode = mEmpCode;
        this.mFirstName = mFirstName;
        this.mLastName = mLastName;
        this.vltVisitLineTodoID = vltVisitLineTodoID;
        this.tllActivity = tllActivity;
        this.vplDatetime = vplDatetime;
        this.vltNoteTo = vltNoteTo;
        this.status = status;
        this.tlTodoListID = tlTodoListID;
        this.visitPlanLineID = visitPlanLineID;
    }

    public String getVltSubVisitLineTodoID() {
        return vltSubVisitLineTodoID;
    }

    public String getmEmpCode() {
        return mEmpCode;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public String getmLastName() {
        return mLastName;
    }

    public String getVltVisitLineTodoID() {
        return vltVisitLineTodoID;
    }

    public String getTllActivity() {
        return tllActivity;
    }

    public String getVplDatetime() {
        return vplDatetime;
    }

    public String getVltNoteTo() {
        return vltNoteTo;
    }

    public String getStatus() {
        return status;
    }

    public String getTlTodoListID() {
        return tlTodoListID;
    }

    public String getVisitPlanLineID() {
        return visitPlanLineID;
    }
}
