/*
 * Maps a JSON chart reply for one user: a top-level status and a source_detail object holding its
 * own status plus four visit counts (wait, visiting, visited, cancel). The nested objects have no
 * initial value, so sourceDetail or dataChart is null whenever the reply omits it.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChartByUserResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class DataChart {
        @SerializedName("wait")
        @Expose
        public Integer wait = 0;
        @SerializedName("visiting")
        @Expose
        public Integer visiting = 0;
        @SerializedName("visited")
        @Expose
        public Integer visited = 0;
        @SerializedName("cancel")
        @Expose
        public Integer cancel = 0;
    }

    public class SourceDetail {

        @SerializedName("dataChart")
        @Expose
        public DataChart dataChart;
        @SerializedName("status")
        @Expose
        public String status = "";

    }
}
