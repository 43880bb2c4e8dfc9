package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the province / district / sub-district list (VISIT.php?cmd=MASTERTHAILAND).
 */
public class ThailandMobile {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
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

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public ThailandMobile(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
