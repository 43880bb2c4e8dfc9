/*
 * Holds one customer history row as five strings: an ID, a visitor, a department name, a visit
 * date-in value and a last-update value. Every field is final and set once by the constructor, so
 * an instance never changes, and each getter returns its stored value without conversion or
 * checks.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteCustomerHistory {
    private final String customerHistoryID;
    private final String visitor;
    private final String departmentName;
    private final String visitDateIn;
    private final String lastUpdate;

    public SQLiteCustomerHistory(String customerHistoryID, String visitor, String departmentName, String visitDateIn, String lastUpdate) {
        this.customerHistoryID = customerHistoryID;
        this.visitor = visitor;
        this.departmentName = departmentName;
        this.visitDateIn = visitDateIn;
        this.lastUpdate = lastUpdate;
    }

    public String getCustomerHistoryID() {
        return customerHistoryID;
    }

    public String getVisitor() {
        return visitor;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getVisitDateIn() {
        return visitDateIn;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
}
