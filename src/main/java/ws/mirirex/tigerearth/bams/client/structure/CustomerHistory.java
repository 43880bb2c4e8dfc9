/*
 * Models a request and response for customer visit history: the constructor stores username, last
 * update date, device and license, and Gson fills sourceDetail from the response's "source_detail"
 * object. That object gives a status, a row count and a list of visit rows whose values are all
 * strings. SourceDetailEnd keeps the same envelope with a text "data" value.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerHistory {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public CustomerHistory(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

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

        /**
         * Each row ties a visit plan line to a customer and a username with two timestamps, all
         * kept as unparsed strings.
         */
        public class Datum {
            @SerializedName("VISIT_PLAN_LINE_ID")
            @Expose
            public String vISITPLANLINEID = "";
            @SerializedName("CUST_ID")
            @Expose
            public String cUSTID = "";
            @SerializedName("USERNAME")
            @Expose
            public String uSERNAME = "";
            @SerializedName("VISIT_DATE_IN")
            @Expose
            public String vISITDATEIN = "";
            @SerializedName("UPDATE_DATE")
            @Expose
            public String uPDATEDATE = "";
        }
    }

    /**
     * Parsing a text "data" value into SourceDetail would fail, because Gson expects an array for
     * the List; this class accepts it as a String.
     */
    public class SourceDetailEnd {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        @SerializedName("data")
        @Expose
        public String data = "";
    }
}
