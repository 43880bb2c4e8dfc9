package ws.mirirex.tigerearth.bams.client.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Used both ways for the system settings (SYSTEM.php?cmd=sys_setting).
 */
public class SystemSetting {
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
            @SerializedName("SettingID")
            @Expose
            public String settingID = "";
            @SerializedName("SettingName")
            @Expose
            public String settingNAME = "";
            @SerializedName("SettingStatus")
            @Expose
            public String settingSTATUS = "";
            @SerializedName("CreatedDate")
            @Expose
            public String createdDate = "";
            @SerializedName("ModifiedDate")
            @Expose
            public String modifiedDate = "";
        }
    }

    private String username;
    private String last_update_date;
    private String device;
    private String license;

    public SystemSetting(String username, String last_update_date, String device, String license) {
        this.username = username;
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
    }
}
