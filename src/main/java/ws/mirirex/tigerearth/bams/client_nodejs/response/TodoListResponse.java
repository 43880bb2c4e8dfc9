package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodoListResponse {

        @SerializedName("status")
        @Expose
        public String status = "";

        @SerializedName("count_row")
        @Expose
        public String countRow = "";

        /**
         * Null when the reply has no data key.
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

            /**
             * The JSON key is capitalised ItemType while the field is itemType, and only the
             * annotation links them.
             */
            @SerializedName("ItemType")
            @Expose
            public String itemType = "";

            @SerializedName("trash")
            @Expose
            public String trash = "";
        }

}
