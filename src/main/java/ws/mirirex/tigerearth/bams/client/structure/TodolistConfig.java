package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodolistConfig {
    /**
     * Null until a reply is parsed into this object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String username;
    private String modify_date;
    private String license;
    private String dep_id;

    public TodolistConfig(String username, String modify_date, String license, String dep_id) {
        this.username = username;
        this.modify_date = modify_date;
        this.license = license;
        this.dep_id = dep_id;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        /**
         * Stays null if the reply has no data key.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("dep_id")
            @Expose
            public String dep_id = "";
            @SerializedName("todolist_id")
            @Expose
            public String todolist_id = "";
            @SerializedName("modify_date")
            @Expose
            public String modify_date = "";
            @SerializedName("modify_by")
            @Expose
            public String modify_by = "";
            @SerializedName("create_date")
            @Expose
            public String create_date = "";
            @SerializedName("create_by")
            @Expose
            public String create_by = "";
        }
    }

    /**
     * Unreferenced in this class, so callers pick it as the target type themselves.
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
