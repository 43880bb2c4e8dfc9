package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionLog {
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * The constructor sets only the four request strings, and sourceDetail is left null until a
     * reply fills it.
     */
    public QuestionLog(String username,String last_update_date,String device,String license){
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;

    public class SourceDetail {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        @Expose
        @SerializedName("data")
        public List<Datum> data = null;

        public class Datum {

            @Expose
            @SerializedName("question_log_id")
            public String questionLogId = "";
            @Expose
            @SerializedName("visit_line_todo_id")
            public String visitLineTodoId = "";
            @Expose
            @SerializedName("todolist_id")
            public String todolistId = "";
            @Expose
            @SerializedName("todolist_line_id")
            public String todolistLineId = "";
            @Expose
            @SerializedName("question_form_id")
            public String questionFormId = "";
            /**
             * questionFormId and questionId match the ids in QuestionForm.Datum and
             * Question.Datum, which lets a logged answer be joined to its form and question.
             */
            @Expose
            @SerializedName("question_id")
            public String questionId = "";
            @Expose
            @SerializedName("answer")
            public String answer = "";
            @Expose
            @SerializedName("visit_date")
            public String visitDate = "";
            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("answer_choice")
            public String answerChoice = "";
            @Expose
            @SerializedName("update_date")
            public String updateDate = "";
            @Expose
            @SerializedName("update_by")
            public String updateBy = "";
            /**
             * Uses the same ans_type key as Question.Datum, so a log's type can be compared with
             * its question's type as text.
             */
            @Expose
            @SerializedName("ans_type")
            public String ansType = "";




            @Expose
            @SerializedName("datafrom")
            public String datafrom = "";

            /**
             * quantity, price, discount_percent and discount_amount are strings. For example,
             * quantity "2" times price "50.00" minus discount_amount "10" gives 90.00 only after
             * each is parsed; BigDecimal avoids binary rounding on the price.
             */
            @Expose
            @SerializedName("quantity")
            public String quantity = "";
            @Expose
            @SerializedName("price")
            public String price = "";
            @Expose
            @SerializedName("discount_percent")
            public String discountPercent = "";
            @Expose
            @SerializedName("discount_amount")
            public String discountAmount = "";

        }
    }
    //QuestionLog end
    public class SourceDetailEnd {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        /**
         * With data as a string, a reply carrying no log array can still be parsed.
         */
        @Expose
        @SerializedName("data")
        public String data = "";


    }
}
