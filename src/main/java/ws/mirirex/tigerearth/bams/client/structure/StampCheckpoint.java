/*
 * Sends a username, a last update date, a license and a device, and parses a reply with a status,
 * a row count and a list of stamp records. Each record has an id, a checkpoint id, a customer
 * code, a username, a checkpoint datetime, a last update, LAT, LON and ATTITUDE, all strings.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StampCheckpoint {
    private String username;
    private String last_update_date;
    private String license;
    private String device;

    /**
     * license comes before device here, the reverse of the question classes' constructors.
     * Swapping them compiles because both are strings.
     */
    public StampCheckpoint(String username,String last_update_date,String license,String device){
        this.username = username;
        this.last_update_date = last_update_date;
        this.license = license;
        this.device = device;
    }
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;

    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        @Expose
        @SerializedName("data")
        public List<Datum> data = null;

        public class Datum {

            /**
             * Keys are uppercase and matched case-sensitively. The Java names lowercase only the
             * first letter, e.g. uSERNAME for USERNAME.
             */
            @Expose
            @SerializedName("ID")
            public String ID = "";
            @Expose
            @SerializedName("IDCHECKPOINT")
            public String iDCHECKPOINT = "";
            @Expose
            @SerializedName("CUSTOMER_CODE")
            public String cUSTOMERCODE = "";
            @Expose
            @SerializedName("USERNAME")
            public String uSERNAME = "";
            @Expose
            @SerializedName("DATETIME_CHECKPOINT")
            public String dATETIMECHECKPOINT = "";
            @Expose
            @SerializedName("LASTUPDATE")
            public String lASTUPDATE = "";
            /**
             * LAT and LON are strings and must be parsed, e.g. with Double.parseDouble turning
             * "1.5" into 1.5, before any distance or map use.
             */
            @Expose
            @SerializedName("LAT")
            public String lAT = "";
            @Expose
            @SerializedName("LON")
            public String lON = "";
            @Expose
            @SerializedName("ATTITUDE")
            public String aTTITUDE = "";

        }
    }
}
