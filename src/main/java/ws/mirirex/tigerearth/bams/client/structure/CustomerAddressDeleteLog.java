/*
 * Requests deleted customer-address entries with the four sync strings and maps the reply into
 * sourceDetail. Each Datum names a CUSTOMER_ADDRESS_ID together with who deleted it and when. A
 * consumer can match those ids against CustomerAddress rows. SourceDetailEnd is the variant
 * envelope whose data is one string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerAddressDeleteLog {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public CustomerAddressDeleteLog(String username, String last_update_date, String device, String license) {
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
        public List<SourceDetail.Datum> data = null;

        public class Datum {

            @SerializedName("CUSTOMER_ADDRESS_ID")
            @Expose
            public String customerAddressID = "";

            @SerializedName("delete_by")
            @Expose
            public String deleteBy = "";

            @SerializedName("delete_date")
            @Expose
            public String deleteDate = "";

        }

    }

    /**
     * This envelope is not used by sourceDetail. Its data only maps from a JSON string.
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
