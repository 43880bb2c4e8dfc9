package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Request of one user's route for a day; the Node reply is TrackingUserNodeResponse.
 */
public class TrackingUser {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {
            @SerializedName("Tag")
            @Expose
            public String tag = "";
            @SerializedName("visit_plan_line_id")
            @Expose
            public String visitPlanLineId = "";
            @SerializedName("CustomerName")
            @Expose
            public String CustomerName = "";
        }
    }

    private String username;
    private String date;
    private String license;

    public TrackingUser(String username, String date, String license) {
        this.username = username;
        this.date = date;
        this.license = license;
    }
}
