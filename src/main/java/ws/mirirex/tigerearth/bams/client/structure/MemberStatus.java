package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the online / offline members (onlineUser.php).
 */
public class MemberStatus {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("online")
        @Expose
        public List<Online> online = null;
        @SerializedName("offline")
        @Expose
        public List<Offline> offline = null;

        public class Online {
            @SerializedName("username")
            @Expose
            public String username = "";
        }
        public class Offline {
            @SerializedName("username")
            @Expose
            public String username = "";
        }
    }

    private String username;
    private String license;
    private String dep_id;

    public MemberStatus(String username, String license, String dep_id) {
        this.username = username;
        this.license = license;
        this.dep_id = dep_id;
    }
}
