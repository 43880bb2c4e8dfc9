/*
 * Maps a visit plan JSON reply onto Java fields, alongside the username, last update date, device
 * and license passed to the constructor. Those private fields are set once and have no getters.
 * sourceDetail, filled from source_detail, holds a status, a string row count and a list of Datum
 * plans with subject, start and end dates, status, department id and create/update stamps.
 * SourceDetailEnd covers replies whose data is a plain string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitPlan {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Null until a reply is parsed into this object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public VisitPlan(String username, String last_update_date, String device, String license) {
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
         * Null when the reply has no data key, so guard before iterating.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            /**
             * Also present on each VisitPlanLine Datum, which lets plan lines be matched to their
             * plan.
             */
            @SerializedName("visit_plan_id")
            @Expose
            public String visitPlanId = "";
            @SerializedName("subject")
            @Expose
            public String subject = "";
            /**
             * Dates arrive as unparsed strings, so comparing datestart with dateend needs parsing
             * first.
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
            @SerializedName("dep_id")
            @Expose
            public String depId = "";
            @SerializedName("update_by")
            @Expose
            public String updateBy = "";

        }

    }

    /**
     * Not referenced inside this class, so a caller picks it as the target type.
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
