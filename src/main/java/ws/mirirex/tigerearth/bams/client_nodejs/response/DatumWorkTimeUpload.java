/*
 * Maps one JSON object with OLD_CODE and NEW_CODE string keys, and either field stays null when
 * its key is absent.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DatumWorkTimeUpload {

    @SerializedName("OLD_CODE")
    @Expose
    public String OLD_CODE;

    @SerializedName("NEW_CODE")
    @Expose
    public String NEW_CODE;

}
