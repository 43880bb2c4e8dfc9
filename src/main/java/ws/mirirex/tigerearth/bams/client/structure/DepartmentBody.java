/*
 * Holds a username and a license string, set once by the constructor and read by no method.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class DepartmentBody {
    private String username;
    private String license;

    public DepartmentBody(String username, String license) {
        this.username = username;
        this.license = license;
    }
}
