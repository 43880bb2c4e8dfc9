package ws.mirirex.tigerearth.bams.client.structure;

/**
 * Body of the news request (notification.php?cmd=NEWS).
 */
public class NewRequest {
    private String username;
    private String license;

    public NewRequest(String username, String license) {
        this.username = username;
        this.license = license;
    }
}
