/*
 * Holds checkpoint group and id, team department id, date range and license, set only by the
 * constructor and without getters; Gson includes these private fields when it serializes the
 * object, unless configured to keep only fields marked @Expose.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class UserByPoint {
    private String group_checkpoint_id;
    private String checkpoint_id;
    private String depIDTeam;
    private String start_date;
    private String end_date;
    private String license;

    /**
     * Stores every argument as given, with no checks, so nulls pass through to serialization.
     */
    public UserByPoint(String group_checkpoint_id, String checkpoint_id, String depIDTeam, String start_date, String end_date, String license) {
        this.group_checkpoint_id = group_checkpoint_id;
        this.checkpoint_id = checkpoint_id;
        this.depIDTeam = depIDTeam;
        this.start_date = start_date;
        this.end_date = end_date;
        this.license = license;
    }
}
