package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodoListLineResponse {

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

        @SerializedName("todolist_line_id")
        @Expose
        public String todolistLineId = "";

        @SerializedName("todolist_id")
        @Expose
        public String todolistId = "";

        @SerializedName("question_form_id")
        @Expose
        public String questionFormId = "";

        @SerializedName("activity")
        @Expose
        public String activity = "";

        @SerializedName("create_by")
        @Expose
        public String createBy = "";

        @SerializedName("create_date")
        @Expose
        public String createDate = "";

        @SerializedName("update_by")
        @Expose
        public String updateBy = "";

        /**
         * trash is plain text, and this class keeps every row the reply lists, whatever its trash
         * value.
         */
        @SerializedName("trash")
        @Expose
        public String trash = "";

        @SerializedName("update_date")
        @Expose
        public String updateDate = "";

    }
}
