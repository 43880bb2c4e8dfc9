/*
 * Holds both sides of a visit to-do exchange. The constructor fills four plain request fields:
 * username, last update date, device and license. The public sourceDetail field and its nested
 * types take a reply whose JSON keys are mapped by @SerializedName. That reply has a status, a row
 * count kept as a string, and a data list of Datum rows, one per to-do line. SourceDetailEnd has
 * the same status and count_row keys but holds a single string in data.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitToDoLine {
    private String username;
    private String last_update_date;
    private String device;
    private String license;


    /**
     * The constructor does not set this field, so it stays null until something assigns it, such
     * as Gson parsing a reply.
     */
    @Expose
    @SerializedName("source_detail")
    public SourceDetail sourceDetail;

    public VisitToDoLine(String username,String last_update_date,String device,String license){
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    public class SourceDetail {
        @Expose
        @SerializedName("status")
        public String status="";
        @Expose
        @SerializedName("count_row")
        public String countRow="";
        @Expose
        @SerializedName("data")
        public List<Datum> data = null;

        /**
         * One to-do line of the reply, with every value as a string, including ids, status, dates
         * and the cancel flag.
         */
        public class Datum {
            @Expose
            @SerializedName("visit_line_todo_id")
            public String visitLineTodoId="";
            @Expose
            @SerializedName("visit_line_id")
            public String visitLineId="";
            @Expose
            @SerializedName("todolist_id")
            public String todolistId="";
            @Expose
            @SerializedName("todolist_line_id")
            public String todolistLineId="";
            @Expose
            @SerializedName("status")
            public String status="";
            @Expose
            @SerializedName("note")
            public String note="";
            @Expose
            @SerializedName("noteto")
            public String noteto="";
            @Expose
            @SerializedName("username")
            public String username="";
            @Expose
            @SerializedName("datetime")
            public String datetime="";
            @Expose
            @SerializedName("parent_id")
            public String parentId="";
            @Expose
            @SerializedName("visit_case")
            public String visitCase="";
            @Expose
            @SerializedName("sub_visit_line_todo_id")
            public String subVisitLineTodoId="";
            @Expose
            @SerializedName("sentto_status")
            public String senttoStatus="";
            @Expose
            @SerializedName("create_date")
            public String createDate="";
            @Expose
            @SerializedName("create_by")
            public String createBy="";
            @Expose
            @SerializedName("update_date")
            public String updateDate="";
            @Expose
            @SerializedName("cancel")
            public String cancel="";

        }
    }

    /**
     * Fits replies whose data key holds one string rather than an array. Gson fails when asked to
     * read an array into a String field, so that kind of reply must go through SourceDetail
     * instead.
     */
    public class SourceDetailEnd {
        @Expose
        @SerializedName("status")
        public String status="";
        @Expose
        @SerializedName("count_row")
        public String countRow="";
        @Expose
        @SerializedName("data")
        public String data="";

    }
}
