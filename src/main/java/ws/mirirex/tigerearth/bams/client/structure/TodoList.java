/*
 * Maps a to-do list JSON reply onto Java fields, alongside the username, last update date, device
 * and license passed to the constructor. The private fields have no getters and change only in the
 * constructor. sourceDetail is filled from the source_detail key and holds a status, a row count
 * kept as a string, and a list of Datum records with each entry's id, name, status and
 * create/update stamps. SourceDetailEnd describes a second shape whose data is one string instead
 * of a list.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodoList {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Null until a reply is deserialized into this object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public TodoList(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";
        /**
         * count_row arrives as a string, so parse it before comparing it with data's size.
         */
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        /**
         * Null when the reply omits data, so guard before iterating.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("todolist_id")
            @Expose
            public String todolistId = "";
            @SerializedName("name")
            @Expose
            public String name = "";
            @SerializedName("create_date")
            @Expose
            public String createDate = "";
            @SerializedName("create_by")
            @Expose
            public String createBy = "";
            @SerializedName("status")
            @Expose
            public String status = "";
            @SerializedName("update_by")
            @Expose
            public String updateBy = "";
            @SerializedName("update_date")
            @Expose
            public String updateDate = "";
            @SerializedName("nextstep")
            @Expose
            public String nextstep = "";
            @SerializedName("ItemType")
            @Expose
            public String itemType = "";
            @SerializedName("trash")
            @Expose
            public String trash = "";

        }

    }

    /**
     * Nothing in this class refers to this type, so a caller must name it as the target type when
     * the reply's data is a plain string.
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
