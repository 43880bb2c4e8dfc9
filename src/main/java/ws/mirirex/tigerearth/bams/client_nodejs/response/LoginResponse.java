/*
 * Maps a login reply into one flat object: status and msg, the user's identity, role and
 * department, several strings that default to "0" or "1", two latitude and longitude pairs,
 * notification hours and a set of port values kept as strings. Every String field has an
 * initializer, so a key the server omits leaves that default rather than null. Only the four Float
 * coordinates start as null.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    @Expose
    public String status = "";

    @SerializedName("msg")
    @Expose
    public String msg = "";

    /**
     * The field is capitalised Username while the JSON key is lower-case username.
     */
    @SerializedName("username")
    @Expose
    public String Username = "";

    @SerializedName("role_id")
    @Expose
    public String role_id = "";

    @SerializedName("role_name")
    @Expose
    public String role_name = "";

    @SerializedName("firstname")
    @Expose
    public String firstname = "";

    @SerializedName("lastname")
    @Expose
    public String lastname = "";

    @SerializedName("dep_id")
    @Expose
    public String dep_id = "";

    @SerializedName("dep_name")
    @Expose
    public String dep_name = "";

    @SerializedName("emp_code")
    @Expose
    public String emp_code = "";

    @SerializedName("T_config")
    @Expose
    public String t_config = "";

    @SerializedName("Return_Values")
    @Expose
    public String Return_Values = "";

    @SerializedName("module_access")
    @Expose
    public String module_access = "";

    @SerializedName("module_visit")
    @Expose
    public String module_visit = "";

    @SerializedName("app_main_page")
    @Expose
    public String app_main_page = "";

    @SerializedName("security_Guard")
    @Expose
    public String security_Guard = "";

    /**
     * A boxed Float with no initializer, as are lng_1, lat_2 and lng_2, so each stays null when
     * absent, and unboxing one into a float without a check throws NullPointerException.
     */
    @SerializedName("lat_1")
    @Expose
    public Float lat_1;

    @SerializedName("lng_1")
    @Expose
    public Float lng_1;

    @SerializedName("lat_2")
    @Expose
    public Float lat_2;

    @SerializedName("lng_2")
    @Expose
    public Float lng_2;

    /**
     * This field and the next three default to non-empty values: dashboard to "1", and
     * sale_record, force_activity and noti_worktime to "0".
     */
    @SerializedName("dashboard")
    @Expose
    public String dashboard = "1";

    @SerializedName("sale_record")
    @Expose
    public String sale_record  = "0";

    @SerializedName("force_activity")
    @Expose
    public String force_activity  = "0";

    @SerializedName("noti_worktime")
    @Expose
    public String noti_worktime = "0";

    /**
     * Times are kept as text in hour:minute:second.millisecond form, with 08:00:00.000 as the
     * default here and 17:00:00.000 in noti_end; nothing here parses them.
     */
    @SerializedName("noti_start")
    @Expose
    public String noti_start = "08:00:00.000";

    @SerializedName("noti_end")
    @Expose
    public String noti_end = "17:00:00.000";

    @SerializedName("useremail")
    @Expose
    public String useremail = "";

    @SerializedName("usertel")
    @Expose
    public String usertel = "";

    @SerializedName("userimg")
    @Expose
    public String userimg= "";

    /**
     * Each port_* value is a string, not a number, so it must be parsed before numeric use. The
     * defaults run from "1000" for port_download to "9001" for port_workfromhome.
     */
    @SerializedName("port_other")
    @Expose
    public String port_other = "5000";

    @SerializedName("port_download")
    @Expose
    public String port_download = "1000";

    @SerializedName("port_download_visit")
    @Expose
    public String port_download_visit = "1251";

    @SerializedName("port_upload")
    @Expose
    public String port_upload = "2001";

    @SerializedName("port_noti")
    @Expose
    public String port_noti = "3001";

    @SerializedName("port_sale")
    @Expose
    public String port_sale = "3500";

    @SerializedName("port_dashboard")
    @Expose
    public String port_dashboard = "4000";

    @SerializedName("port_worktime")
    @Expose
    public String port_worktime = "6000";

    @SerializedName("port_profile")
    @Expose
    public String port_profile = "7000";

    @SerializedName("port_tracking")
    @Expose
    public String port_tracking = "8000";

    @SerializedName("port_workfromhome")
    @Expose
    public String port_workfromhome = "9001";

    /**
     * Defaults to "0" when the key is absent.
     */
    @SerializedName("activity_done_status")
    @Expose
    public String activity_done_status = "0";

}
