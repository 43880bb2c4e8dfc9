/*
 * Fetches address-type reference rows with the four sync strings, in the order username,
 * last_update_date, device, license. The reply is mapped into sourceDetail. Each Datum gives a
 * type id, its name and two date strings. The ADD_TYPE value on CustomerAddress rows is a string
 * that can be compared with these ids.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerAddressType {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public CustomerAddressType(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
    /**
     * This is the alternative envelope, whose data is a single string. sourceDetail does not use
     * it.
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

            @SerializedName("ADD_TYPE_ID")
            @Expose
            public String mADD_TYPE_ID = "";

            @SerializedName("ADD_TYPE_Name")
            @Expose
            public String mADD_TYPE_Name = "";

            @SerializedName("cdate")
            @Expose
            public String cdate = "";

            @SerializedName("mdate")
            @Expose
            public String mdate = "";

        }

    }
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
}
