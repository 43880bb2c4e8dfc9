/*
 * Bundles a username, status, date range and license into one request payload, all set once by the
 * constructor.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.body;

public class HistoryUserWithStatusBody {

    private String username;
    private String status;
    private String dateStart;
    private String dateEnd;
    private String license;
    /**
     * The arguments all share the String type, so passing status and username in the wrong order
     * compiles without error.
     */
    public HistoryUserWithStatusBody(String username,String status, String dateStart, String dateEnd, String license){
        this.username = username;
        this.status = status;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.license = license;
    }
}
