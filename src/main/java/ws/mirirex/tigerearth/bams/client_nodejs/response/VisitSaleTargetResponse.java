/*
 * Gson mapping for sale-target values: a status, a row count and Datum rows. Each row ties a value
 * to a question_log_id and carries created and modified stamps.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitSaleTargetResponse {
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

        @SerializedName("id")
        @Expose
        public String id = "";
        @SerializedName("question_log_id")
        @Expose
        public String questionLogId = "";
        /**
         * Held as a String, so numeric targets need parsing before any arithmetic, and an empty
         * value fails to parse.
         */
        @SerializedName("value")
        @Expose
        public String value = "";
        @SerializedName("cdate")
        @Expose
        public String cdate = "";
        @SerializedName("mdate")
        @Expose
        public String mdate = "";

    }
}
