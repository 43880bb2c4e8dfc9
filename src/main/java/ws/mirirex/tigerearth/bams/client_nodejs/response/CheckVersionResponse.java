/*
 * Maps a JSON version-check reply: a status and a list whose entries each carry a license status
 * and a version status string. The list is null until the reply supplies data and may also be
 * empty, so check both before reading the first entry.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckVersionResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("data")
    @Expose
    public List<DataCheck> data = null;

    public class DataCheck {

        @SerializedName("license_status")
        @Expose
        public String license_status = "";
        @SerializedName("version_status")
        @Expose
        public String version_status = "";

    }

}
