package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Used both ways: cmd and latlng form the request of Get_Address_LatLon.php, and each item of the
 * reply list fills the public address fields.
 */
public class AddressByLocation {
    private String cmd;
    private String latlng;

    @SerializedName("street")
    @Expose
    public String street = "";
    @SerializedName("address")
    @Expose
    public String address = "";
    @SerializedName("province")
    @Expose
    public String province = "";
    @SerializedName("amphur")
    @Expose
    public String amphur = "";
    @SerializedName("thumbon")
    @Expose
    public String thumbon = "";
    @SerializedName("postalCode")
    @Expose
    public String postalCode = "";

    public AddressByLocation(String cmd, String latlng) {
        this.cmd = cmd;
        this.latlng = latlng;
    }
}
