/*
 * Maps a visit plan line JSON reply onto Java fields, beside the username, last update date,
 * device and license given to the constructor. sourceDetail, filled from source_detail, holds a
 * status, a string row count and a list of Datum lines. Each line links to a plan through
 * visit_plan_id and to a customer and address. It also records visit times, in and out
 * coordinates, in and out dates, and several flag strings. SourceDetailEnd is the shape used when
 * data is a single string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitPlanLine {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Left null by the constructor and set only when a reply is deserialized.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public VisitPlanLine(String username, String last_update_date, String device, String license) {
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
        /**
         * Null if the reply omits data, so check before looping.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("visit_plan_line_id")
            @Expose
            public String visitPlanLineId = "";
            /**
             * Links the line to its VisitPlan Datum by the same key name.
             */
            @SerializedName("visit_plan_id")
            @Expose
            public String visitPlanId = "";
            /**
             * The JSON key mixes cases, Old_Visit_Plan_line_Id, and must match exactly for this
             * field to be filled.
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
             * The in and out latitude and longitude pairs are all strings, so parse them before
             * any distance or map use.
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
            /**
             * visit_date_in and visit_date_out are kept apart from datetime and datetime_end, and
             * this class does not relate them.
             */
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
             * The key is IN_OUT in upper case, mapped to the Java name iNOUT.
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

    /**
     * Unused within this class, so callers must choose it as the parse target when data is a
     * string.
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
