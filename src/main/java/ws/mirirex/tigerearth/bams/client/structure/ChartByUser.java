/*
 * Holds the four strings of a per-user chart request, set by the constructor. The fields have no
 * accessors, so only reflection, such as a JSON serializer, can read them.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class ChartByUser {
    public ChartByUser(String username, String dateStart,String dateEnd, String license) {
        this.username = username;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
    }

    private String username;
    private String dateStart;
    private String dateEnd;
    private String license;
}
