/*
 * Holds username, status, date range and license, set only by the constructor and read by nothing
 * in this class.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class VisitByUserStatus {
    private String username;
    private String status;
    private String dateStart;
    private String dateEnd;
    private String license;

    public VisitByUserStatus(String username, String status, String dateStart, String dateEnd, String license) {
        this.username = username;
        this.status = status;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
    }
}
