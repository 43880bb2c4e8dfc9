package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the Node sale add / edit / activate: status "1", and "success" for each stored row.
 */
public class SaleResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("data")
    @Expose
    public List<Data> data = null;

    public class Data {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("id")
        @Expose
        public String id = "";
    }
}
