/*
 * Holds the credentials, license, location, device details and token for a login, all set once in
 * the constructor. Only the password, license and device id can be read back through getters; the
 * other six fields have no accessor in this class.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.body;

public class LoginBody {
    private String username;
    private String password;
    private String license;
    /**
     * Latitude and longitude are kept as strings, so nothing here checks that they are numeric or
     * within range.
     */
    private String lat;
    private String lng;
    private String device;
    private String ip;
    private String google_token;
    private String device_id;

    public LoginBody(String username, String password, String license, String lat, String lng, String device, String ip, String google_token, String device_id){
        this.username = username;
        this.password = password;
        this.license = license;
        this.lat = lat;
        this.lng = lng;
        this.device = device;
        this.ip = ip;
        this.google_token = google_token;
        this.device_id = device_id;
    }

    public String  getPassword(){
        return  password ;
    }
    public String getLicense() {
        return license;
    }

    public String getDevice_id() {
        return device_id;
    }
}
