/*
 * Gson mapping for a visit-plan-line query: a status, a row count and a list of Datum rows, one
 * per plan line. Each row links to its plan through visitPlanId and to a customer and an address
 * by id. It also carries check-in and check-out coordinates and timestamps. Every value, including
 * ids, coordinates and dates, is held as a String, so callers parse numbers and dates themselves.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitPlanLineResponse {

    @SerializedName("status")
    @Expose
    public String status = "";
    /**
     * Holds text, not a number. Comparing it with data.size() needs Integer.parseInt, which throws
     * on "" (the initial value) or on anything that is not digits.
     */
    @SerializedName("count_row")
    @Expose
    public String countRow = "";
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("visit_plan_line_id")
        @Expose
        public String visitPlanLineId = "";
        @SerializedName("visit_plan_id")
        @Expose
        public String visitPlanId = "";
        /**
         * This key's casing, Old_Visit_Plan_line_Id, differs from the other keys. The string must
         * match the JSON exactly for this field to fill.
         */
        @SerializedName("Old_Visit_Plan_line_Id")
        @Expose
        public String oldVisitPlanLineId = "";
        @SerializedName("cust_id")
        @Expose
        public String custId = "";
        @SerializedName("cust_address_id")
        @Expose
        public String custAddressId = "";
        @SerializedName("datetime")
        @Expose
        public String datetime = "";
        @SerializedName("datetime_end")
        @Expose
        public String datetimeEnd = "";
        @SerializedName("note")
        @Expose
        public String note = "";
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("username")
        @Expose
        public String username = "";
        @SerializedName("add_by")
        @Expose
        public String addBy = "";
        /**
         * The coordinates stay Strings. Double.parseDouble throws NumberFormatException on an
         * empty value, so check for "" before converting.
         */
        @SerializedName("latitude_in")
        @Expose
        public String latitudeIn = "";
        @SerializedName("longitude_in")
        @Expose
        public String longitudeIn = "";
        @SerializedName("latitude_out")
        @Expose
        public String latitudeOut = "";
        @SerializedName("longitude_out")
        @Expose
        public String longitudeOut = "";
        @SerializedName("visit_date_in")
        @Expose
        public String visitDateIn = "";
        @SerializedName("visit_date_out")
        @Expose
        public String visitDateOut = "";
        @SerializedName("checkstock")
        @Expose
        public String checkstock = "";
        @SerializedName("visit")
        @Expose
        public String visit = "";
        /**
         * The Java field iNOUT reads the upper-case key IN_OUT.
         */
        @SerializedName("IN_OUT")
        @Expose
        public String iNOUT = "";
        @SerializedName("cust_base")
        @Expose
        public String custBase = "";
        @SerializedName("create_date")
        @Expose
        public String createDate = "";
        @SerializedName("update_date")
        @Expose
        public String updateDate = "";
        @SerializedName("remark1")
        @Expose
        public String remark1 = "";

    }
}
