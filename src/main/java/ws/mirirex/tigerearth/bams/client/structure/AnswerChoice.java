/*
 * Carries a request body and its Gson-mapped response. The request is four private strings set
 * once by the constructor, with no getters or setters. The response lands in sourceDetail as a
 * status, a row count and a list of answer records. SourceDetailEnd describes the same envelope
 * for the case where data arrives as one plain string. Both envelopes are non-static inner
 * classes, so each one holds a reference to an enclosing AnswerChoice.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerChoice {
    public AnswerChoice(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * The data field here is a String rather than a list. Gson can only fill it from a JSON
     * string, because a JSON array will not map to it.
     */
    public class SourceDetailEnd {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("count_row")
        @Expose
        public String countRow = "";

        @SerializedName("data")
        @Expose
        public String data = "";

    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("count_row")
        @Expose
        public String countRow = "";

        /**
         * This field is null if the response has no data key or has data set to null. Check it for
         * null before you iterate.
         */
        @SerializedName("data")
        @Expose
        public List<AnswerChoice.SourceDetail.Datum> data = null;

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
    /**
     * This field is typed SourceDetail, not SourceDetailEnd. A response is therefore read as the
     * list-shaped envelope.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
}
