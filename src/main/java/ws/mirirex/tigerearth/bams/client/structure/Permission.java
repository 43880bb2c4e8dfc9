package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the sales permission (MEMBER.php?cmd=ModuleSP): source_detail.data is the
 * permission id, or false when the user has none.
 */
public class Permission {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("data")
        @Expose
        public String data = "";
    }

    private String username;
    private String dep_id;
    private String license;

    public Permission(String username, String dep_id, String license) {
        this.username = username;
        this.dep_id = dep_id;
        this.license = license;
    }
}
