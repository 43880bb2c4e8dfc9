package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdamenuconfig: the menus (ids "1".."8", or "all") the role may open.
 */
public class MenuconfigResponse {
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {
        @SerializedName("role_id")
        @Expose
        public String roleId = "";
        @SerializedName("menu")
        @Expose
        public String menu = "";
        @SerializedName("name")
        @Expose
        public String name = "";
        @SerializedName("modify_date")
        @Expose
        public String modifyDate = "";
        @SerializedName("modify_by")
        @Expose
        public String modifyBy = "";
        @SerializedName("create_date")
        @Expose
        public String createDate = "";
        @SerializedName("create_by")
        @Expose
        public String createBy = "";
    }
}
