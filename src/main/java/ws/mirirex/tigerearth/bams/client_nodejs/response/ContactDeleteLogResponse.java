/*
 * Maps a JSON reply of deleted customer contacts: a status, a row count and a list of entries.
 * Gson binds each entry's contact id, deleting user and deletion date to its key.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactDeleteLogResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("count_row")
    @Expose
    public String countRow = "";
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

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
