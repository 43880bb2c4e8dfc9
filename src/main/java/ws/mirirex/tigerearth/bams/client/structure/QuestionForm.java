package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionForm {
    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Only the request fields are set. sourceDetail stays null until a reply is parsed into the
     * object.
     */
    public QuestionForm(String username,String last_update_date,String device,String license){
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
            @SerializedName("question_form_id")
            public String questionFormId = "";
            @Expose
            @SerializedName("todolist_line_code")
            public String todolistLineCode = "";
            @Expose
            @SerializedName("name")
            public String name = "";
            @Expose
            @SerializedName("tag")
            public String tag = "";
            /**
             * This status belongs to one form and is separate from SourceDetail.status, which
             * reports on the reply as a whole.
             */
            @Expose
            @SerializedName("status")
            public String status = "";
            @Expose
            @SerializedName("create_by")
            public String createBy = "";
            @Expose
            @SerializedName("create_date")
            public String createDate = "";
            @Expose
            @SerializedName("update_date")
            public String updateDate = "";
            @Expose
            @SerializedName("update_by")
            public String updateBy = "";

        }
    }
    //class form end
    public class SourceDetailEnd {

        @Expose
        @SerializedName("status")
        public String status = "";
        @Expose
        @SerializedName("count_row")
        public String countRow = "";
        /**
         * data is a string here, so a reply without a form list can be parsed without a type
         * error.
         */
        @Expose
        @SerializedName("data")
        public String data = "";


    }
}
