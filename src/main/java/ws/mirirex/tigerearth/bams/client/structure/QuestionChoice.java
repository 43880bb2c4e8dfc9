/*
 * Uses the same four request strings as Question (username, last update date, device, license),
 * set by the constructor. The reply lists answer choices, and each choice ties a choice id to a
 * question id. A choice holds a value, a type, an active marker and modification audit fields.
 * SourceDetailEnd covers a reply whose data is text instead of an array.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionChoice {
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * The order is username, last_update_date, device, license. StampCheckpoint's constructor
     * takes license before device, so copying a call between the two swaps those values.
     */
    public QuestionChoice(String username,String last_update_date,String device,String license){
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
            @SerializedName("choice_id")
            public String choiceId = "";
            /**
             * questionId is the link back to Question.Datum.questionId. Both are strings, so match
             * them with equals rather than ==.
             */
            @Expose
            @SerializedName("question_id")
            public String questionId = "";
            @Expose
            @SerializedName("value")
            public String value = "";
            /**
             * type and active arrive as strings, so tests on them compare text, not numbers or
             * booleans.
             */
            @Expose
            @SerializedName("type")
            public String type = "";
            @Expose
            @SerializedName("active")
            public String active = "";
            @Expose
            @SerializedName("modified_date")
            public String modifiedDate = "";
            @Expose
            @SerializedName("modified_by")
            public String modifiedBy = "";

        }
    }

    public class SourceDetailEnd {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        /**
         * data is a plain string here, which lets this type accept a reply where no array is
         * returned.
         */
        @Expose
        @SerializedName("data")
        public String data = "";


    }
}
