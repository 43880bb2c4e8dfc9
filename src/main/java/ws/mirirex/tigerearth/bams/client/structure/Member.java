package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the member download (MEMBER.php?cmd=MEMBER): source_detail as SourceDetail; the request
 * is MemberRequest.
 */
public class Member {
    @SerializedName("source_detail")
    @Expose
    public SourceDetail sourceDetail;

    public class SourceDetail {
        @SerializedName("status")
        @Expose
        public String status = "";
        @SerializedName("count_row")
        @Expose
        public String countRow = "";
        @SerializedName("data")
        @Expose
        public List<Data> data = null;


        public class Data {
            @SerializedName("id")
            @Expose
            public String id = "";
            @SerializedName("username")
            @Expose
            public String username = "";
            @SerializedName("firstname")
            @Expose
            public String firstname = "";
            @SerializedName("lastname")
            @Expose
            public String lastname = "";
            @SerializedName("enfirstname")
            @Expose
            public String enfirstname = "";
            @SerializedName("enlastname")
            @Expose
            public String enlastname = "";
            @SerializedName("useremail")
            @Expose
            public String useremail = "";
            @SerializedName("usertel")
            @Expose
            public String usertel = "";
            @SerializedName("userimg")
            @Expose
            public String userimg = "";
            @SerializedName("empcode")
            @Expose
            public String empcode = "";
            @SerializedName("dep_id")
            @Expose
            public String depId = "";
            @SerializedName("role_id")
            @Expose
            public String roleId = "";
            @SerializedName("active")
            @Expose
            public String active = "";
            @SerializedName("mdate")
            @Expose
            public String mdate = "";
        }
    }
}
