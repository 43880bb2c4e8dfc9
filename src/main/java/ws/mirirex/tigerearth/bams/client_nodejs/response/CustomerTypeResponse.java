/*
 * Holds a parsed JSON reply: top-level status and count_row strings, plus a data array of records
 * whose fields come from upper-case keys. Gson fills each public field from the key named in its
 * @SerializedName, so Java names may differ from the keys. @Expose only matters if the Gson
 * instance excludes fields that lack it.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerTypeResponse {

    @SerializedName("status")
    @Expose
    public String status = "";

    @SerializedName("count_row")
    @Expose
    public String countRow = "";

    /**
     * Starts as null, so a reply without a data key leaves it null rather than empty, and
     * iterating it unchecked throws NullPointerException.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;


    public class Datum {

        @SerializedName("ID")
        @Expose
        public String ID ="";

        @SerializedName("CUSTOMERTYPE")
        @Expose
        public String CUSTOMERTYPE ="";

        @SerializedName("TYPEDESCRIPTION")
        @Expose
        public String TYPEDESCRIPTION ="";

        @SerializedName("SYSDATECREATED")
        @Expose
        public String SYSDATECREATED ="";

        @SerializedName("SYSDATEMODIFIED")
        @Expose
        public String SYSDATEMODIFIED ="";

        @SerializedName("SYSUNIQUEID")
        @Expose
        public String SYSUNIQUEID ="";

        @SerializedName("SYSUSERCREATED")
        @Expose
        public String SYSUSERCREATED ="";

        @SerializedName("SYSUSERMODIFIED")
        @Expose
        public String SYSUSERMODIFIED ="";

    }
}
