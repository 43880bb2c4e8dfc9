/*
 * Bundles a username, a status, a start and end date and a license as strings. The constructor
 * sets them once, and nothing in the class reads or changes them afterward.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class HistoryUserWithStatus {

    private String username ;
    private String status ;
    private String dateStart ;
    private String dateEnd ;
    private String license ;
    public HistoryUserWithStatus(String username,String status,String dateStart,String dateEnd,String license){
        this.username =username;
        this.status =status;
        this.dateStart =dateStart;
        this.dateEnd =dateEnd;
        this.license =license;
    }
}
