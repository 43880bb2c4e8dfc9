/*
 * Gson mapping for work-time records: a list of SourceDetail entries, each with a status, a row
 * count and Datum rows. Each row describes one user's work day, with start and end times and
 * coordinates. Every value is a String.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkTimeResponse {
    /**
     * The field is a List, so source_detail must be a JSON array. An object there makes Gson throw
     * a JsonSyntaxException.
     */
    @SerializedName("source_detail")
    @Expose
    public List<SourceDetail> sourceDetail = null;

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        public class Datum {

            @SerializedName("id")
            @Expose
            public String id = "";
            @SerializedName("work_date")
            @Expose
            public String workDate = "";
            @SerializedName("username")
            @Expose
            public String username = "";
            @SerializedName("member_id")
            @Expose
            public String memberId = "";
            @SerializedName("work_start_time")
            @Expose
            public String workStartTime = "";
            @SerializedName("work_end_time")
            @Expose
            public String workEndTime = "";
            @SerializedName("latitude_start")
            @Expose
            public String latitudeStart = "";
            /**
             * The keys longtitude_start and longtitude_end are matched letter for letter.
             */
            @SerializedName("longtitude_start")
            @Expose
            public String longtitudeStart = "";
            @SerializedName("latitude_end")
            @Expose
            public String latitudeEnd = "";
            @SerializedName("longtitude_end")
            @Expose
            public String longtitudeEnd = "";
            @SerializedName("remark")
            @Expose
            public String remark = "";
            @SerializedName("cdate")
            @Expose
            public String cdate = "";
            /**
             * workId is separate from id. Both are Strings, and nothing here relates them.
             */
            @SerializedName("work_id")
            @Expose
            public String workId = "";

        }


    }
}
