package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of /api/pdaGetUserByModuleDep: data is the comma list of sales codes the user may see.
 */
public class ModuleDepResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("data")
    @Expose
    public String data = "";
}
