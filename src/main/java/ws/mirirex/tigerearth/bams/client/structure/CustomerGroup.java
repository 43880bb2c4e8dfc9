/*
 * Models one request and response pair for customer group data: the constructor fills four private
 * request strings, and Gson fills sourceDetail from the "source_detail" object of a response. That
 * object carries a status, a row count and a list of group rows. Every mapped value is a String,
 * so any count or date must be parsed by the caller. SourceDetailEnd holds the same envelope with
 * "data" as plain text instead of an array.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerGroup {
    /**
     * The constructor never sets this field, so it is null until Gson parses a response into the
     * object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public CustomerGroup(String username, String last_update_date, String device, String license) {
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

        public class Datum {
            @SerializedName("GROUPCODE")
            @Expose
            public String GROUPCODE = "";
            @SerializedName("ERP_CustomerGroupCode")
            @Expose
            public String ERP_CustomerGroupCode = "";
            @SerializedName("GROUPNAME")
            @Expose
            public String GROUPNAME = "";
            @SerializedName("cby")
            @Expose
            public String cby = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
            @SerializedName("mby")
            @Expose
            public String mby = "";
            @SerializedName("mdate")
            @Expose
            public String mdate = "";
            @SerializedName("active")
            @Expose
            public String active = "";
            @SerializedName("trash")
            @Expose
            public String trash = "";
        }
    }

    /**
     * Same envelope as SourceDetail but with "data" typed as a String, which suits a response
     * whose data is text; parsing such a response into SourceDetail fails, because Gson expects an
     * array for a List.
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
