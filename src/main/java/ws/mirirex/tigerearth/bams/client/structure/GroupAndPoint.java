/*
 * Models a request for checkpoint groups filtered by license, username, a date range, a group
 * checkpoint id and an active status, plus its parsed response. Gson fills sourceDetail from
 * "source_detail", which has a status and a list of entries. Each entry pairs one group object
 * with its own list of checkpoint names and counts. This response has no count_row key.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupAndPoint {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;
    private String license;
    private String username;
    private String start_date;
    private String end_date;
    private String group_checkpoint_id;
    private String status_active;

    public GroupAndPoint(String license, String username, String start_date, String end_date, String group_checkpoint_id, String status_active) {
        this.license = license;
        this.username = username;
        this.start_date = start_date;
        this.end_date = end_date;
        this.group_checkpoint_id = group_checkpoint_id;
        this.status_active = status_active;
    }

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        /**
         * Checkpoints sit inside their group's entry, so a caller walks data and then checkPoint,
         * with no id matching between separate lists.
         */
        public class Datum {
            @SerializedName("group")
            @Expose
            public Group group;
            /**
             * The key is the camel-case "checkPoint", and Gson matches it case-sensitively; the
             * list stays null when the key is absent.
             */
            @SerializedName("checkPoint")
            @Expose
            public List<Checkpoint> checkPoint = null;

            public class Checkpoint {
                @SerializedName("NAMECHECKPOINT")
                @Expose
                public String nAMECHECKPOINT = "";
                /**
                 * The count arrives as a String, so numeric use needs parsing.
                 */
                @SerializedName("count_checkpoint")
                @Expose
                public String countCheckpoint = "";
            }

            public class Group {
                @SerializedName("IDGROUPCHECKPOINT")
                @Expose
                public String iDGROUPCHECKPOINT = "";
                @SerializedName("NAMEGROUPCHECKPOINT")
                @Expose
                public String nAMEGROUPCHECKPOINT = "";
            }
        }
    }
}
