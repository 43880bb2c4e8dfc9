/*
 * Maps a visit sale target reply, and holds the username, last update date, device and license
 * passed to the constructor. sourceDetail, filled from source_detail, holds a status, a string row
 * count and a list of Datum rows. Each row ties a value to a question_log_id with create and
 * modify dates, all as strings. SourceDetailEnd handles replies whose data is a single string.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitSaleTarget {

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    /**
     * Null until a reply is parsed into this object.
     */
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public VisitSaleTarget(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        /**
         * Null when the reply carries no data key.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("id")
            @Expose
            public String id = "";
            @SerializedName("question_log_id")
            @Expose
            public String questionLogId = "";
            /**
             * value is a String, so numeric targets need parsing before any arithmetic.
             */
            @SerializedName("value")
            @Expose
            public String value = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
            @SerializedName("mdate")
            @Expose
            public String mdate = "";

        }

    }

    /**
     * Not used inside this class, so callers pick it as the target type.
     */
    public class SourceDetailEnd {

        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        @SerializedName("data")
        @Expose
        public String data = "";

    }

}
