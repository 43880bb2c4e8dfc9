package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdaGetThailandMobile: provinces, districts, sub-districts and post codes.
 */
public class ThailandMobileResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("count_row")
    @Expose
    public String countRow = "";
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {
        @SerializedName("PRO_ID")
        @Expose
        public String pROID = "";
        @SerializedName("PROV_TNAME")
        @Expose
        public String pROVTNAME = "";
        @SerializedName("AMP_ID")
        @Expose
        public String aMPID = "";
        @SerializedName("AMP_TNAME")
        @Expose
        public String aMPTNAME = "";
        @SerializedName("TAM_ID")
        @Expose
        public String tAMID = "";
        @SerializedName("TAM_TNAME")
        @Expose
        public String tAMTNAME = "";
        @SerializedName("POSTCODE")
        @Expose
        public String pOSTCODE = "";
        @SerializedName("CREATE_DATE")
        @Expose
        public String cREATEDATE = "";
        @SerializedName("MODIFTY_DATE")
        @Expose
        public String mODIFTYDATE = "";
    }
}
