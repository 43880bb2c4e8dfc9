package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdaGetVisitSummaryHistory: the summaries written when jobs were forwarded.
 */
public class VisitSummaryHistoryResponse {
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
        @SerializedName("visit_summary_id")
        @Expose
        public String visitSummaryId = "";
        @SerializedName("visit_line_todo_id")
        @Expose
        public String visitLineTodoId = "";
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
