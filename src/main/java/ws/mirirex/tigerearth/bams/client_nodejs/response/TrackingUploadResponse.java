/*
 * Maps a reply whose source_detail is an array of entries. Each entry has a status and a data
 * array of rows that pair a locationId with a numeric type_status.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingUploadResponse {

    @SerializedName("source_detail")
    @Expose
    public List<SourceDetail> source_detail = null;

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";

        /**
         * Null when the key is absent, as is the outer source_detail list.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;



        public class Datum {

            @SerializedName("locationId")
            @Expose
            public String locationId;

            /**
             * A boxed Integer initialized to 0, but an explicit JSON null sets it to null, so
             * unboxing it needs a check.
             */
            @SerializedName("type_status")
            @Expose
            public Integer type_status = 0;

        }

    }

}
