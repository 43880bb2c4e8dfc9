/*
 * Maps a JSON reply of customer groups: a status, a row count and a list. Each group carries its
 * code, an ERP group code, a name, creator and modifier with their dates, an active flag and a
 * trash flag, all kept as strings.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerGroupResponse {

    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("count_row")
    @Expose
    public String countRow = "";
    /**
     * Null when the reply has no data key, so iterate only after a null check.
     */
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
