/*
 * Bundles a license, username, data type label and data string for a profile upload. The values
 * are fixed at construction, and only the data type can be read back.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.body;

public class UploadProfile {
    private String license;
    private String username;
    private String data_type;
    private String data;

    public UploadProfile(String license, String username, String data_type, String data){
        this.license = license;
        this.username = username;
        this.data_type = data_type;
        this.data = data;

    }

    public String getData_type() {
        return data_type;
    }
}
