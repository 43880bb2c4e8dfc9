/*
 * Bundles a username, a date range and a license into one request payload. The constructor sets
 * all four fields, and nothing changes them afterward.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.body;

public class ChartByUser {
    private String username;
    private String dateStart;
    private String dateEnd;
    private String license;
    public ChartByUser(String username, String dateStart, String dateEnd, String license){
        this.username = username;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
    }
}
