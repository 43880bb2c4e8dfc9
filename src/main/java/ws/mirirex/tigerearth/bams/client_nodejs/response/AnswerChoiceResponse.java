/*
 * Maps a JSON reply of recorded answers onto Gson-bound fields: a status, a row count and a list.
 * Each list entry ties an answer text to its question log id, with the modification date and
 * author.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerChoiceResponse {

    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("count_row")
    @Expose
    public String countRow = "";
    /**
     * Stays null until the reply supplies a data array, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("answer_id")
        @Expose
        public String answerId = "";
        @SerializedName("question_log_id")
        @Expose
        public String questionLogId = "";
        @SerializedName("answer")
        @Expose
        public String answer = "";
        @SerializedName("modified_date")
        @Expose
        public String modifiedDate = "";
        @SerializedName("modified_by")
        @Expose
        public String modifiedBy = "";

    }

}
