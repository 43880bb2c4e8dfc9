package ws.mirirex.tigerearth.bams.client.structure;

/**
 * Spinner item of a department with its level in the department tree.
 */
public class DepartmentSpinner {
    private final String departmentId;
    private final String departmentName;
    private final String gLevel;

    public DepartmentSpinner(String departmentId, String departmentName, String gLevel) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.gLevel = gLevel;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getgLevel() {
        return gLevel;
    }

    /**
     * The spinner shows "[id] - name", and Spinner lookups by text match this form.
     */
    @Override
    public String toString() {
        return "[" + departmentId + "] - " + departmentName;
    }
}
