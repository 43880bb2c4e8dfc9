/*
 * Maps a JSON visit-chart reply whose source_detail nests four parts: the four visit counts, a
 * team user block, a no-plan user block and an inner status. Each user block pairs a count with a
 * list typed as List<Object>. Gson therefore delivers each JSON object in those lists as a map
 * keyed by its JSON names, and callers read entries by key.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChartVisitResponse {

    @SerializedName("status")
    @Expose
    public String status = "";
    /**
     * Null when the reply omits source_detail, so check it before reaching dataChart or either
     * user block.
     */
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

    public class Userteam {

        /**
         * The count is read from the reply as given, and nothing here checks it against the size
         * of the user list.
         */
        @SerializedName("count")
        @Expose
        public Integer count = 0;
        @SerializedName("user")
        @Expose
        public List<Object> user = null;

    }


    /**
     * Names the per-user keys: username, employee code, first and last name, and department. The
     * keys must match the JSON exactly, including the mixed-case Department_name.
     */
    public class User {

        @SerializedName("username")
        @Expose
        public String username = "";
        @SerializedName("empcode")
        @Expose
        public String empcode = "";
        @SerializedName("firstname")
        @Expose
        public String firstname = "";
        @SerializedName("lastname")
        @Expose
        public String lastname = "";
        @SerializedName("Department_name")
        @Expose
        public String Department_name = "";

    }


    public class UserNoplan {

        @SerializedName("count")
        @Expose
        public Integer count = 0;
        @SerializedName("user")
        @Expose
        public List<Object> user = null;

    }



    public class SourceDetail {

        @SerializedName("dataChart")
        @Expose
        public DataChart dataChart;
        @SerializedName("userNoplan")
        @Expose
        public UserNoplan userNoplan;
        @SerializedName("userteam")
        @Expose
        public Userteam userteam;
        @SerializedName("status")
        @Expose
        public String status = "";

    }

}
