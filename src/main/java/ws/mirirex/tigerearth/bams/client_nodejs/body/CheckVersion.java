/*
 * Bundles an app name, version, platform and license into one request payload. The constructor
 * fixes the fields, and the class has no getters or setters.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.body;

public class CheckVersion {

    private String app_name ;
    private String version;
    private String platform;
    private String license;

    public CheckVersion( String app_name,String version, String platform,String license){
        this.app_name = app_name;

        this.version = version;
        this.platform = platform;
        this.license = license;

    }
}
