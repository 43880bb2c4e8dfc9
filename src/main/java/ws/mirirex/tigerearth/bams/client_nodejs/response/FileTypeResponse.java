package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdaGetFileType: the file types a visit activity accepts.
 */
public class FileTypeResponse {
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
