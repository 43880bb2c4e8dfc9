/*
 * Maps a reply with status and count_row strings and a data array of rows. Each row links a
 * question_form_line_id to a question_form_id and a question_id, with the username, create and
 * update dates, an ordering value and the trash, trash_date and trash_by fields. All values are
 * strings.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionFormLineResponse {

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

        @SerializedName("question_form_line_id")
        @Expose
        public String questionFormLineId = "";

        @SerializedName("question_form_id")
        @Expose
        public String questionFormId = "";

        @SerializedName("question_id")
        @Expose
        public String questionId = "";

        @SerializedName("username")
        @Expose
        public String username = "";

        @SerializedName("create_date")
        @Expose
        public String createDate = "";

        /**
         * ordering is a string, so comparing it as text puts "10" before "9" unless it is parsed
         * to a number first.
         */
        @SerializedName("ordering")
        @Expose
        public String ordering = "";

        @SerializedName("update_date")
        @Expose
        public String updateDate = "";

        @SerializedName("trash")
        @Expose
        public String trash = "";

        @SerializedName("trash_date")
        @Expose
        public String trash_date = "";

        @SerializedName("trash_by")
        @Expose
        public String trash_by = "";
    }
}
