/*
 * Requests deleted customer contacts with the four sync strings and reads the reply into
 * sourceDetail. Each Datum holds a CUST_CONTACT_ID with who deleted it and when, so matching
 * CustomerContact rows can be found by id. SourceDetailEnd is the variant envelope with a string
 * data field.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerContactDeleteLog {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public CustomerContactDeleteLog(String username, String last_update_date, String device, String license) {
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
        public List<CustomerContactDeleteLog.SourceDetail.Datum> data = null;

        public class Datum {

            @SerializedName("CUST_CONTACT_ID")
            @Expose
            public String customerContactID = "";

            @SerializedName("delete_by")
            @Expose
            public String deleteBy = "";

            @SerializedName("delete_date")
            @Expose
            public String deleteDate = "";

        }

    }

    /**
     * Unlike sourceDetail's type, this envelope's data maps only from a JSON string.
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

    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

}
