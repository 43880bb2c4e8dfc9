/*
 * Maps a reply with status and count_row strings and a data array of rows. Each row ties a
 * choice_id to a question_id, with a value, type, active marker and last-modified date and user.
 * Every field, ids and count_row included, is a string, so numeric use needs parsing.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionChoiceResponse {

    @SerializedName("status")
    @Expose
    public String status = "";

    @SerializedName("count_row")
    @Expose
    public String countRow = "";

    /**
     * Null when the reply omits data.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("choice_id")
        @Expose
        public String choiceId = "";

        @SerializedName("question_id")
        @Expose
        public String questionId = "";

        @SerializedName("value")
        @Expose
        public String value = "";

        @SerializedName("type")
        @Expose
        public String type = "";

        @SerializedName("active")
        @Expose
        public String active = "";

        @SerializedName("modified_date")
        @Expose
        public String modifiedDate = "";

        @SerializedName("modified_by")
        @Expose
        public String modifiedBy = "";

    }
}
