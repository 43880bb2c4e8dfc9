package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the Node photo and file uploads: status "1" when stored.
 */
public class ResponseStatus {
    @SerializedName("status")
    @Expose
    public String status = "";
}
