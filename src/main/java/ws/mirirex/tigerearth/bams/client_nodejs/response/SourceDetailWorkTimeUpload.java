package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One source_detail of a work-time upload reply: per row sent, its old and new id.
 */
public class SourceDetailWorkTimeUpload {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("data")
    @Expose
    public List<DatumWorkTimeUpload> data = null;

}
