package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitTodoLineResponse {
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

        @SerializedName("visit_line_todo_id")
        @Expose
        public String visitLineTodoId = "";
        @SerializedName("visit_line_id")
        @Expose
        public String visitLineId = "";
        @SerializedName("todolist_id")
        @Expose
        public String todolistId = "";
        @SerializedName("todolist_line_id")
        @Expose
        public String todolistLineId = "";
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("note")
        @Expose
        public String note = "";
        @SerializedName("noteto")
        @Expose
        public String noteto = "";
        @SerializedName("username")
        @Expose
        public String username = "";
        @SerializedName("datetime")
        @Expose
        public String datetime = "";
        /**
         * parentId and subVisitLineTodoId hold other visit_line_todo_id values as text. Following
         * them means matching against visitLineTodoId in the same list.
         */
        @SerializedName("parent_id")
        @Expose
        public String parentId = "";
        @SerializedName("visit_case")
        @Expose
        public String visitCase = "";
        @SerializedName("sub_visit_line_todo_id")
        @Expose
        public String subVisitLineTodoId = "";
        /**
         * The status fields here (status, sentto_status, cancel) are all Strings. Compare their
         * text rather than treating them as booleans.
         */
        @SerializedName("sentto_status")
        @Expose
        public String senttoStatus = "";
        @SerializedName("create_date")
        @Expose
        public String createDate = "";
        @SerializedName("create_by")
        @Expose
        public String createBy = "";
        @SerializedName("update_date")
        @Expose
        public String updateDate = "";
        @SerializedName("cancel")
        @Expose
        public String cancel = "";
        /**
         * Starts as "0", unlike the "" used by every other field in this row.
         */
        @SerializedName("activity_done")
        @Expose
        public String activity_done = "0";

    }
}
