/*
 * Gson maps the JSON keys status and message here, and a missing key leaves the default 0 or empty
 * string.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseLineMessage {
    @Expose
    @SerializedName("status")
    public Integer status = 0;
    @Expose
    @SerializedName("message")
    public String message = "";
}
