package ws.mirirex.tigerearth.bams.client_nodejs.body;

/**
 * Body of the Node table downloads: the rows of a table newer than last_update_date.
 */
public class DaownloadTypeBody {
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public DaownloadTypeBody(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
