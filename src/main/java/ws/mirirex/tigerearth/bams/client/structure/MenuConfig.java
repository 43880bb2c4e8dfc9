package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the PHP menu config: role_id and license form the request, source_detail
 * holds the menus the role may open.
 */
public class MenuConfig {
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

    private String role_id;
    private String license;

    public MenuConfig(String role_id, String license) {
        this.role_id = role_id;
        this.license = license;
    }
}
