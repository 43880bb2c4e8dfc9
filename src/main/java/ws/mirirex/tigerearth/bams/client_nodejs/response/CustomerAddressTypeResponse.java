/*
 * Maps a JSON reply of customer address types: a status, a row count and a list. Each entry pairs
 * a type id and name with creation and modification dates.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerAddressTypeResponse {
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

        @SerializedName("ADD_TYPE_ID")
        @Expose
        public String mADD_TYPE_ID = "";
        @SerializedName("ADD_TYPE_Name")
        @Expose
        public String mADD_TYPE_Name = "";
        /**
         * cdate and mdate are kept as raw strings, and no date format is parsed or checked here.
         */
        @SerializedName("cdate")
        @Expose
        public String cdate = "";
        @SerializedName("mdate")
        @Expose
        public String mdate = "";

    }
}
