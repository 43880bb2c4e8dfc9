package ws.mirirex.tigerearth.bams.client.structure.upload;

/**
 * Body of Special_Command.php?cmd=json_return: a JSON text (pending uploads or an error report)
 * sent for the user.
 */
public class SpecialCommandJson {
    private String username;
    private String json_data;
    private String license;

    public SpecialCommandJson(String username, String json_data, String license) {
        this.username = username;
        this.json_data = json_data;
        this.license = license;
    }
}
