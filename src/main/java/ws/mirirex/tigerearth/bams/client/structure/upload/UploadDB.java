package ws.mirirex.tigerearth.bams.client.structure.upload;

/**
 * Body of UploadDB.php: the user's exported database file as Base64, sent for a support check.
 */
public class UploadDB {
    private String username;
    private String filename;
    private String file;
    private String license;

    public UploadDB(String username, String filename, String file, String license) {
        this.username = username;
        this.filename = filename;
        this.file = file;
        this.license = license;
    }
}
