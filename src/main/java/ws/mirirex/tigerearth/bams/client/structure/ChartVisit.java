/*
 * Holds a chart request given positionally as username, depIDTeam, dateStart, dateEnd and license.
 * All five are Strings, so arguments in the wrong order still compile.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class ChartVisit {
    public ChartVisit(String username, String depIDTeam,String dateStart,String dateEnd, String license) {
        this.username = username;
        this.depIDTeam = depIDTeam;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
    }
    private String username;
    private String depIDTeam;
    private String dateStart;
    private String dateEnd;
    private String license;
}
