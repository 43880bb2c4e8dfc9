package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodoListLine {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Left null by the constructor and filled only by deserialization.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public TodoListLine(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        /**
         * Null when the reply has no data key, so check before looping.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("todolist_line_id")
            @Expose
            public String todolistLineId = "";
            @SerializedName("todolist_id")
            @Expose
            public String todolistId = "";
            @SerializedName("question_form_id")
            @Expose
            public String questionFormId = "";
            @SerializedName("activity")
            @Expose
            public String activity = "";
            @SerializedName("create_by")
            @Expose
            public String createBy = "";
            @SerializedName("create_date")
            @Expose
            public String createDate = "";
            @SerializedName("update_by")
            @Expose
            public String updateBy = "";
            @SerializedName("trash")
            @Expose
            public String trash = "";
            @SerializedName("update_date")
            @Expose
            public String updateDate = "";
        }

    }

    /**
     * Not referenced inside this class, so a caller must choose it as the parse target when data
     * is a plain string.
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

}
