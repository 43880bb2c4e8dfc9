package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A department of Table_Department; spinners show its name.
 */
public class SQLiteDepartment {
    private final String departmentID, departmentName;

    public SQLiteDepartment(String departmentID, String departmentName) {
        this.departmentID = departmentID;
        this.departmentName = departmentName;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public String toString() {
        return departmentName;
    }
}
