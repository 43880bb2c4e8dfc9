package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways: the private fields form the request of MEMBER.php?cmd=DEPARTMENT, and the
 * reply's source_detail is read as SourceDetail.
 */
public class Department {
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
            @SerializedName("Department_id")
            @Expose
            public String departmentId = "";
            @SerializedName("Department_name")
            @Expose
            public String departmentName = "";
            @SerializedName("type")
            @Expose
            public String type = "";
            @SerializedName("active")
            @Expose
            public String active = "";
            @SerializedName("cby")
            @Expose
            public String cby = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
            @SerializedName("mby")
            @Expose
            public String mby = "";
            @SerializedName("mddate")
            @Expose
            public String mddate = "";
        }
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public Department(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
