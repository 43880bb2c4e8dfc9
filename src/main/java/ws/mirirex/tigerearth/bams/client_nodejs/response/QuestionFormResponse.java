package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionFormResponse {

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

        @SerializedName("question_form_id")
        @Expose
        public String questionFormId = "";

        @SerializedName("todolist_line_code")
        @Expose
        public String todolistLineCode = "";

        @SerializedName("name")
        @Expose
        public String name = "";

        @SerializedName("tag")
        @Expose
        public String tag = "";

        /**
         * This status belongs to each form row and is separate from the reply-level status, though
         * both use the JSON key status.
         */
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

        @SerializedName("update_by")
        @Expose
        public String updateBy = "";
    }

}
