/*
 * Maps a JSON reply of deleted customer addresses onto Gson-bound fields. The reply holds a
 * status, a row count and a list of entries, each naming the address id, who deleted it and when.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressDeleteLogResponse {

    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("count_row")
    @Expose
    public String countRow = "";
    /**
     * Starts as null and stays null when the reply has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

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
