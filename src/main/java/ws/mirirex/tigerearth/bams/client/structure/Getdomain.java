package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Used both ways for the licence-keyed domain lookup: cmd and license form the request; each item
 * of the reply carries result ("fail" on a refusal, then error says why) or the customer's server
 * as WEB_IP and WEB_PATH.
 */
public class Getdomain {
    private String cmd;
    private String license;

    @SerializedName("result")
    @Expose
    public String result = "";
    @SerializedName("error")
    @Expose
    public String error = "";
    @SerializedName("WEB_IP")
    @Expose
    public String WEB_IP = "";
    @SerializedName("WEB_PATH")
    @Expose
    public String WEB_PATH = "";

    public Getdomain(String cmd, String license) {
        this.cmd = cmd;
        this.license = license;
    }
}
