package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the PHP work-time download (VISIT.php?cmd=WORKTIME2); the rows have the keys
 * of WorkTimeResponse.
 */
public class WorkTime {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;


        public class Datum {
            @SerializedName("id")
            @Expose
            public String id = "";
            @SerializedName("work_date")
            @Expose
            public String workDate = "";
            @SerializedName("username")
            @Expose
            public String username = "";
            @SerializedName("work_start_time")
            @Expose
            public String workStartTime = "";
            @SerializedName("work_end_time")
            @Expose
            public String workEndTime = "";
            @SerializedName("latitude_start")
            @Expose
            public String latitudeStart = "";
            @SerializedName("longtitude_start")
            @Expose
            public String longtitudeStart = "";
            @SerializedName("latitude_end")
            @Expose
            public String latitudeEnd = "";
            @SerializedName("longtitude_end")
            @Expose
            public String longtitudeEnd = "";
            @SerializedName("remark")
            @Expose
            public String remark = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
        }
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public WorkTime(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
