package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the PHP file-type download: request fields, and source_detail as SourceDetail.
 */
public class FileType {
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
            @SerializedName("file_type")
            @Expose
            public String fileType = "";
            @SerializedName("typename")
            @Expose
            public String typename = "";
            @SerializedName("mdate")
            @Expose
            public String mdate = "";
        }
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public FileType(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
