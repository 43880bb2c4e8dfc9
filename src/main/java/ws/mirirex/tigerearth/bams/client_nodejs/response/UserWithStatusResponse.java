/*
 * Gson mapping for a user list reply: a top-level status and one SourceDetail, which holds its own
 * status and a list of Data rows with name, department and username.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserWithStatusResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail = null;

    public class SourceDetail {

        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("data")
        @Expose
        public List<Data> data = null;

    }

    /**
     * Declared beside SourceDetail rather than inside it, yet it is the element type of
     * SourceDetail.data. Both are inner classes of this response.
     */
    public class Data {

        @SerializedName("firstname")
        @Expose
        public String firstname = "";
        @SerializedName("lastname")
        @Expose
        public String lastname = "";
        /**
         * The field name keeps the key's own casing, Department_name, so the annotation and the
         * Java name match.
         */
        @SerializedName("Department_name")
        @Expose
        public String Department_name = "";
       @SerializedName("username")
        @Expose
        public String username = "";


    }

}
