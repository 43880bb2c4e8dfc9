/*
 * Maps a reply whose only top-level key, source_detail, is an array rather than a single object,
 * and each element holds a status and a data array of per-user rows. Each row carries name and
 * image fields, an update date, current latitude and longitude as text, c_track, c_track2,
 * battery, online and a department name. All of these row values are strings.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberStatusOnMapResponse {

    @SerializedName("source_detail")
    @Expose
    public List<SourceDetail> sourceDetail = null;

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status;

        /**
         * Null when the key is absent, as is the outer sourceDetail list, so both levels need a
         * null check before iterating.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;


        public  class Datum {

            @SerializedName("username")
            @Expose
            public String username = "";

            @SerializedName("firstname")
            @Expose
            public String firstname = "";

            @SerializedName("lastname")
            @Expose
            public String lastname = "";

            @SerializedName("userimg")
            @Expose
            public String userimg = "";

            @SerializedName("update_date")
            @Expose
            public String updateDate = "";

            @SerializedName("latitude_now")
            @Expose
            public String latitudeNow = "";

            /**
             * The annotation carries the exact key longtitude_now, and changing that spelling
             * would stop this field from being filled.
             */
            @SerializedName("longtitude_now")
            @Expose
            public String longtitudeNow = "";

            @SerializedName("c_track")
            @Expose
            public String cTrack = "";

            @SerializedName("c_track2")
            @Expose
            public String cTrack2 = "";

            @SerializedName("battery")
            @Expose
            public String battery = "";

            @SerializedName("online")
            @Expose
            public String online = "";

            /**
             * The key's mixed case, Department_name, must match the JSON exactly, because Gson
             * compares key names with case.
             */
            @SerializedName("Department_name")
            @Expose
            public String departmentName = "";

        }
    }

}
