package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionLogResponse {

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

        @SerializedName("question_log_id")
        @Expose
        public String questionLogId = "";

        @SerializedName("visit_line_todo_id")
        @Expose
        public String visitLineTodoId = "";

        @SerializedName("todolist_id")
        @Expose
        public String todolistId = "";

        @SerializedName("todolist_line_id")
        @Expose
        public String todolistLineId = "";

        @SerializedName("question_form_id")
        @Expose
        public String questionFormId = "";

        @SerializedName("question_id")
        @Expose
        public String questionId = "";

        @SerializedName("answer")
        @Expose
        public String answer = "";

        /**
         * visit_date is kept as raw text, and nothing here parses it as a date.
         */
        @SerializedName("visit_date")
        @Expose
        public String visitDate = "";

        @SerializedName("username")
        @Expose
        public String username = "";

        @SerializedName("answer_choice")
        @Expose
        public String answerChoice = "";

        @SerializedName("update_date")
        @Expose
        public String updateDate = "";

        @SerializedName("update_by")
        @Expose
        public String updateBy = "";

        @SerializedName("ans_type")
        @Expose
        public String ansType = "";

        @SerializedName("datafrom")
        @Expose
        public String datafrom = "";

        /**
         * quantity, price, discount_percent and discount_amount are all strings, so arithmetic
         * needs parsing first. An empty string, the declared default, makes Integer.parseInt or
         * Double.parseDouble throw NumberFormatException.
         */
        @SerializedName("quantity")
        @Expose
        public String quantity = "";

        @SerializedName("price")
        @Expose
        public String price = "";

        @SerializedName("discount_percent")
        @Expose
        public String discountPercent = "";

        @SerializedName("discount_amount")
        @Expose
        public String discountAmount = "";

    }
}
