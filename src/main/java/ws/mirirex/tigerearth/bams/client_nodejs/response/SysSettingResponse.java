package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of /api/pdaGetSysSetting: the system settings rows.
 */
public class SysSettingResponse {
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
