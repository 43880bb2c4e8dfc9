package ws.mirirex.tigerearth.bams.client.structure;

/**
 * Body of the member download (MEMBER.php?cmd=MEMBER); the reply is read as Member.
 */
public class MemberRequest {
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public MemberRequest(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
