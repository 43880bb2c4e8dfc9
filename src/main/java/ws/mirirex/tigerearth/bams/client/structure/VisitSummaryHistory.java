/*
 * Maps a visit summary history reply onto Java fields, beside the username, last update date,
 * device and license given to the constructor. sourceDetail, filled from source_detail, holds a
 * status, a string row count and a list of Datum entries. Each entry carries a summary text and a
 * datetime, plus three visit_line_todo ids (its own, the next and the parent), so entries can be
 * chained into a sequence. SourceDetailEnd is used when data is one string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitSummaryHistory {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Null until a reply is deserialized into this object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public VisitSummaryHistory(String username, String last_update_date, String device, String license) {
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
         * Null when the reply has no data key, so check before looping.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("visit_summary_id")
            @Expose
            public String visitSummaryId = "";
            @SerializedName("visit_line_todo_id")
            @Expose
            public String visitLineTodoId = "";
            /**
             * Together with parent_visit_line_todo_id, this points to other entries by id, and the
             * class does not check that those entries exist.
             */
            @SerializedName("next_visit_line_todo_id")
            @Expose
            public String nextVisitLineTodoId = "";
            @SerializedName("summary_detail")
            @Expose
            public String summaryDetail = "";
            @SerializedName("parent_visit_line_todo_id")
            @Expose
            public String parentVisitLineTodoId = "";
            @SerializedName("datetime")
            @Expose
            public String datetime = "";

        }

    }

    /**
     * Unreferenced in this class, so a caller chooses it as the parse target.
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
