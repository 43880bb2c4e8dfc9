package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdaWorktime_upload.
 */
public class WorkTimeUploadResponse {
    @SerializedName("source_detail")
    @Expose
    public List<SourceDetailWorkTimeUpload> source_detail = null;

}
