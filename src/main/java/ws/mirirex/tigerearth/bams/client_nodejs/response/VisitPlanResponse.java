/*
 * Gson mapping for a visit-plan query: a status, a row count and a list of Datum rows. Each row is
 * a plan header with a subject, start and end dates, a department id and audit fields. The key
 * visit_plan_id used here is the same key name that visit-plan-line rows carry.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitPlanResponse {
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

        @SerializedName("visit_plan_id")
        @Expose
        public String visitPlanId = "";
        @SerializedName("subject")
        @Expose
        public String subject = "";
        /**
         * The dates are kept as raw Strings in whatever format the reply uses. Nothing here parses
         * or checks them, so callers own the conversion.
         */
        @SerializedName("datestart")
        @Expose
        public String datestart = "";
        @SerializedName("dateend")
        @Expose
        public String dateend = "";
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("create_by")
        @Expose
        public String createBy = "";
        @SerializedName("create_date")
        @Expose
        public String createDate = "";
        @SerializedName("update_date")
        @Expose
        public String updateDate = "";
        /**
         * The department id is text like the other ids. Compare it with equals rather than ==.
         */
        @SerializedName("dep_id")
        @Expose
        public String depId = "";
        @SerializedName("update_by")
        @Expose
        public String updateBy = "";

    }
}
