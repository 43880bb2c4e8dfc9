/*
 * Holds username, team department id, status, date range and license, all private and set only by
 * the constructor, for serializing as one JSON object.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class UserWithStatus {
    private String username;
    private String depIDTeam;
    private String status;
    private String dateStart;
    private String dateEnd;
    private String license;

    public UserWithStatus(String username, String depIDTeam, String status, String dateStart, String dateEnd, String license) {
        this.username = username;
        this.depIDTeam = depIDTeam;
        this.status = status;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
    }
}
