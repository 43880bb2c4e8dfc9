/*
 * Models a request and response for customer type data: the constructor stores username, last
 * update date, device and license, and Gson fills sourceDetail from the response's "source_detail"
 * object. That object holds a status, a row count and a list of type rows. Each row has an ID, a
 * type code and description, and creation and modification stamps and users. SourceDetailEnd
 * covers a response whose "data" is text.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerType {
    /**
     * Never set by the constructor; it holds a value only after Gson parses a response into this
     * object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public CustomerType(String username, String last_update_date, String device, String license) {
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
            @SerializedName("ID")
            @Expose
            public String ID = "";
            @SerializedName("CUSTOMERTYPE")
            @Expose
            public String CUSTOMERTYPE = "";
            @SerializedName("TYPEDESCRIPTION")
            @Expose
            public String TYPEDESCRIPTION = "";
            /**
             * Dates and IDs arrive as strings and are stored unparsed; any comparison or sorting
             * needs conversion by the caller.
             */
            @SerializedName("SYSDATECREATED")
            @Expose
            public String SYSDATECREATED = "";
            @SerializedName("SYSDATEMODIFIED")
            @Expose
            public String SYSDATEMODIFIED = "";
            @SerializedName("SYSUNIQUEID")
            @Expose
            public String SYSUNIQUEID = "";
            @SerializedName("SYSUSERCREATED")
            @Expose
            public String SYSUSERCREATED = "";
            @SerializedName("SYSUSERMODIFIED")
            @Expose
            public String SYSUSERMODIFIED = "";
        }
    }

    /**
     * Use this instead of SourceDetail when "data" is text: Gson cannot read a string into
     * List<Datum>, and the parse fails.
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
