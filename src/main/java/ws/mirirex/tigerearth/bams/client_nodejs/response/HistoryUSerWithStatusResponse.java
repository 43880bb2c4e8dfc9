package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryUSerWithStatusResponse {

    @SerializedName("status")
    @Expose
    public String status = "";

    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail = null;

    public class Todo {

        @SerializedName("visit_line_id")
        @Expose
        public String visit_line_id = "";

        @SerializedName("visit_line_todo_id")
        @Expose
        public String visit_line_todo_id = "";

        @SerializedName("name")
        @Expose
        public String name = "";

        @SerializedName("activity")
        @Expose
        public String activity = "";

        @SerializedName("todolist_line_id")
        @Expose
        public String todolist_line_id = "";

        /**
         * Unlike the other id fields, this one is a boxed Integer with no initializer. It stays
         * null when the key is absent, and unboxing it then throws NullPointerException.
         */
        @SerializedName("todolist_id")
        @Expose
        public Integer todolist_id;

        @SerializedName("status")
        @Expose
        public String status = "";
    }

    public class PLan {

        @SerializedName("visitDateIn")
        @Expose
        public String visitDateIn = "";

        @SerializedName("visitDateOut")
        @Expose
        public String visitDateOut = "";

        /**
         * The JSON key is upper-case CUSTOMERNAME while the field is lower-case, and only the
         * annotation links them.
         */
        @SerializedName("CUSTOMERNAME")
        @Expose
        public String customername = "";

        @SerializedName("datetime")
        @Expose
        public String datetime = "";

        @SerializedName("datetimeEnd")
        @Expose
        public String datetimeEnd = "";

        @SerializedName("visit_plan_line_id")
        @Expose
        public String visit_plan_line_id = "";

    }


    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("todo")
        @Expose
        public List<Todo> todo = null;

        @SerializedName("plan")
        @Expose
        public List<PLan> plan = null;

    }
}
