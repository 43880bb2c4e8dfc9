/*
 * Bundles a username, email, license and device into one object; the constructor sets all four and
 * no getter reads them back.
 */
package ws.mirirex.tigerearth.bams.client.structure.profile;

public class ForgetPassword {
    private String username;
    private String email;
    private String license;
    private String device;

    public ForgetPassword(String username,String email,String license,String device){
        this.username = username;
        this.email = email;
        this.license = license;
        this.device = device;
    }
}
