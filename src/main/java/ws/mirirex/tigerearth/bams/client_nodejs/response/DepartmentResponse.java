package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdaTracking_department: the departments for the dashboards and the member map.
 */
public class DepartmentResponse {
    @SerializedName("source_detail")
    @Expose
    public List<SourceDetail> sourceDetail = null;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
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
        }
    }
}
