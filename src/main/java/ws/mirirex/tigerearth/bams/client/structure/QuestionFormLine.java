/*
 * Sends the same four request strings as the other question classes and parses a reply listing
 * form lines. Each line links a form id to a question id and carries a line id, a username, an
 * ordering value, create and update dates, and trash flag, date and user. SourceDetailEnd accepts
 * a reply whose data is a single string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionFormLine {
    private String username;
    private String last_update_date;
    private String device;
    private String license;
    /**
     * Stores the four request strings by position. sourceDetail stays null until a reply is parsed
     * in.
     */
    public QuestionFormLine(String username,String last_update_date,String device,String license){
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
            @SerializedName("question_form_line_id")
            public String questionFormLineId = "";
            /**
             * questionFormId and questionId are the keys that join a line to QuestionForm.Datum
             * and Question.Datum respectively.
             */
            @Expose
            @SerializedName("question_form_id")
            public String questionFormId = "";
            @Expose
            @SerializedName("question_id")
            public String questionId = "";
            @Expose
            @SerializedName("username")
            public String username = "";
            @Expose
            @SerializedName("create_date")
            public String createDate = "";
            /**
             * ordering is a string, so sorting lines by it as text puts "10" before "2". Parse it
             * to an int to get 2 before 10.
             */
            @Expose
            @SerializedName("ordering")
            public String ordering = "";
            @Expose
            @SerializedName("update_date")
            public String updateDate = "";
            /**
             * trash and its date and user are strings. Nothing in this class filters trashed
             * lines, so they stay in data unless the caller skips them.
             */
            @Expose
            @SerializedName("trash")
            public String trash = "";
            @Expose
            @SerializedName("trash_date")
            public String trash_date = "";

            @Expose
            @SerializedName("trash_by")
            public String trash_by = "";

        }
    }
    //FormLine end
    public class SourceDetailEnd {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        @Expose
        @SerializedName("data")
        public String data = "";


    }
}
