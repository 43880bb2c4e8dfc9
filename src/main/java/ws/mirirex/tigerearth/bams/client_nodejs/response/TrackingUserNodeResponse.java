/*
 * Gson mapping for a tracking reply: a list of source-detail entries, each with a status, a
 * battery value, per-visit tracking rows and plan counters. Parsing fills the tree from the top
 * down: sourceDetail into each SourceDetail, then into its Datum rows (each with optional Activity
 * entries) and its Plan counters. No class here has methods. Callers read the public fields
 * directly once parsing is done.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingUserNodeResponse {

    /**
     * Holds null when the reply has no source_detail key, so callers must check for null before
     * iterating.
     */
    @SerializedName("source_detail")
    @Expose
    public List<SourceDetail> sourceDetail = null;

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status;

        @SerializedName("battery")
        @Expose
        public String battery;

        @SerializedName("data")
        @Expose
        public List<Datum> data;


        @SerializedName("plan")
        @Expose
        public List<Plan> plan;

        public class Datum {

            public int runnumber=0;

            @SerializedName("id")
            @Expose
            public Integer id;

            @SerializedName("visit_plan_line_id")
            @Expose
            public String visitPlanLineId = "";

            @SerializedName("username")
            @Expose
            public String username = "";

            @SerializedName("CustomerName")
            @Expose
            public String CustomerName = "";

            @SerializedName("latitude_now")
            @Expose
            public String latitudeNow = "";

            /**
             * Gson matches this key text exactly, letter for letter. Renaming the Java field
             * changes nothing, but this string decides which JSON key fills the field.
             */
            @SerializedName("longtitude_now")
            @Expose
            public String longtitudeNow= "";

            @SerializedName("latitude_in")
            @Expose
            public String latitudeIn= "";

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

            @SerializedName("update_date")
            @Expose
            public String updateDate = "";

            @SerializedName("tracking_status")
            @Expose
            public String trackingStatus = "";

            @SerializedName("visit_status")
            @Expose
            public String visitStatus = "";

            /**
             * A per-row battery, separate from the battery on the enclosing SourceDetail. Each
             * reads a key named battery at its own level of nesting.
             */
            @SerializedName("battery")
            @Expose
            public String battery = "";

            @SerializedName("Tag")
            @Expose
            public String tag = "";

            /**
             * The nested list is keyed Activity, with a capital A. A row without that key gives
             * null, not an empty list.
             */
            @SerializedName("Activity")
            @Expose
            public List<Activity> activity = null;

            public class Activity {
                @SerializedName("status")
                @Expose
                public String status = "";
                @SerializedName("activity")
                @Expose
                public String activity = "";
            }
        }

        //plan
        public class Plan {
            /**
             * The counters are boxed Integers, so an absent key leaves null rather than 0.
             * Unboxing such a null in arithmetic, as in total - visited, throws
             * NullPointerException.
             */
            @SerializedName("total")
            @Expose
            public Integer total;

            @SerializedName("wait")
            @Expose
            public Integer wait;

            @SerializedName("visiting")
            @Expose
            public Integer visiting;

            @SerializedName("visited")
            @Expose
            public Integer visited;

            @SerializedName("cancel")
            @Expose
            public Integer cancel;
        }

    }


}
