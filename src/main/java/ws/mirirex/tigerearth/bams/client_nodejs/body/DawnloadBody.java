package ws.mirirex.tigerearth.bams.client_nodejs.body;

/**
 * Body of the Node customer, address and contact downloads; dep_id carries the comma list of
 * sales codes the user may see.
 */
public class DawnloadBody {
    private String username;
    private String dep_id;
    private String last_update_date;
    private String device;
    private String license;

    public DawnloadBody(String username, String dep_id, String last_update_date, String device, String license) {
        this.username = username;
        this.dep_id = dep_id;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
