/*
 * Reads stored app settings from three SharedPreferences files and returns them as single strings
 * or as a User snapshot. license and getUserByModuleDep each return one string from their own
 * file. user reads every remaining key from the user file in one pass and hands the values to
 * User's private constructor. Nothing here writes: a missing key yields an empty string, false, or
 * the fixed default written into user. A User built earlier does not change when the stored values
 * change.
 */
package ws.mirirex.tigerearth.bams.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesData {

    /**
     * File and key for the license string; license() reads only this pair.
     */
    private static final String PREF_LICENSE = "bamsTest.PREFERENCE_LICENSE";
    private static final String KEY_LICENSE = "bamsTest.license";
    /**
     * MODULE_DEP names a separate file from the user file, and USER_BY_MODULE_DEP is the only key
     * read from it.
     */
    private static final String MODULE_DEP = "bamsTest.MODULE_DEP";
    private static final String USER_BY_MODULE_DEP = "bamsTest.USER_BY_MODULE_DEP";
    /**
     * Name of the file that holds every key from here on; user() reads all of them from it.
     */
    private static final String PREF_USER = "bamsTest.PREFERENCE_USER";
    /**
     * These strings identify saved data on the device. Changing the text of any key leaves earlier
     * saved values under the old key, where user() no longer finds them, and whatever code writes
     * these values must use the same strings.
     */
    private static final String KEY_STATUS_SESSION = "bamsTest.Session";
    private static final String KEY_STATUS_CONNECT = "bamsTest.STATUS_CONNECT";
    private static final String KEY_USERNAME = "bamsTest.Username";
    private static final String KEY_PASSWORD = "bamsTest.Password";
    private static final String KEY_NAME = "bamsTest.firstname";
    private static final String KEY_Lastname = "bamsTest.lastname";
    private static final String KEY_ROLE_ID = "bamsTest.ROLE_ID";
    private static final String KEY_ROLE_NAME = "bamsTest.ROLE_NAME";
    private static final String KEY_DEP_ID = "bamsTest.DEP_ID";
    private static final String KEY_DEP_NAME = "bamsTest.DEP_NAME";
    /**
     * user() loads this key's value into emp_code.
     */
    private static final String KEY_EMP_NAME = "bamsTest.EMP_NAME";
    private static final String KEY_P_ID = "bamsTest.P_ID";
    private static final String KEY_P_EMP_CODE = "bamsTest.P_EMP_CODE";
    private static final String KEY_T_CONFIG = "bamsTest.T_config";
    private static final String KEY_MODULE_ACCESS = "bamsTest.module_access";
    private static final String KEY_MODULE_VISIT = "bamsTest.T_module_visit";
    private static final String KEY_APP_MAIN_PAGE = "bamsTest.app_main_page";
    private static final String KEY_SECURITY_GUARD = "bamsTest.security_Guard";
    private static final String KEY_DASHBOARD = "bamsTest.dashboard";
    private static final String KEY_SALE_RECORD = "bamsTest.sale_record";
    private static final String KEY_FORCE_ACTIVITY = "bamsTest.force_activity";
    private static final String KEY_NOTI_WORKTIME = "bamsTest.noti_worktime";
    private static final String KEY_NOTI_START = "bamsTest.noti_start";
    private static final String KEY_NOTI_END = "bamsTest.noti_end";
    private static final String KEY_USER_IMG = "bamsTest.userimg";
    private static final String KEY_MAIL = "bamsTest.userEmail";
    private static final String KEY_TEL = "bamsTest.usertel";
    /**
     * From here on, keys mostly lack the "bamsTest." prefix used above, but they are still read
     * from the same user file.
     */
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_PORT_OTHER = "key_port_other";
    private static final String KEY_PORT_DOWNLOAD = "key_port_download";
    private static final String KEY_PORT_UPLOAD = "key_port_upload";
    private static final String KEY_PORT_NOTI = "key_port_noti";
    private static final String KEY_PORT_SALE = "key_port_sale";
    private static final String KEY_PORT_DAHSBOARD = "key_port_dashboard";
    private static final String KEY_PORT_WORKTIME = "key_port_worktime";
    private static final String KEY_PORT_PROFILE = "key_port_profile";
    private static final String KEY_PORT_TRACKING = "key_port_tracking";
    private static final String KEY_PORT_WORKINGHOME = "key_port_workfromhome";
    private static final String KEY_ACTIVITY_DONE_STATUS = "bamsTest.activity_done_status";
    private static final String KEY_PORT_DOWNLOAD_VISIT = "port_download_visit";

    /**
     * Returns an empty string, not null, when no license has been saved.
     */
    public static String license(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_LICENSE, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LICENSE,"");
    }

    /**
     * Returns the single value kept in the MODULE_DEP file, or an empty string if none was saved.
     */
    public static String getUserByModuleDep(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MODULE_DEP, Context.MODE_PRIVATE);
        return prefs.getString(USER_BY_MODULE_DEP,"");
    }

    /**
     * Holds the values of one read of the user file. It has no setters and only a private
     * constructor, so instances come from user() and reflect the file as it was at that call.
     */
    public static class User {
        private boolean session;
        private boolean isConnect;
        private String username;
        private String password;
        private String name;
        private String emp_code;
        private String lastName;
        private String role_id;
        private String role_name;
        private String dep_id;
        private String dep_name;
        private String p_id;
        private String p_emp_code;
        private String t_coonfig;
        private String module_access;
        private String module_visit;
        private String app_main_page;
        private String security_Guard;
        private String dashboard_config;
        private String saleRecord;
        private String mForce_activity;
        private String mNoti_worktime;
        private String mNoti_start;
        private String mNoti_end;
        private String userimg;
        private String useremail;
        private String usertel;
        /**
         * The fields from token down are final. The ones above are not, but nothing in the class
         * reassigns them after construction.
         */
        private final String token;
        private final String port_other;
        private final String port_download;
        private final String port_download_visit;
        private final String port_upload;
        private final String port_noti;
        private final String port_sale;
        private final String port_dashboard;
        private final String port_worktime;
        private final String port_profile;
        private final String port_tracking;
        private final String port_workfromhome;
        private final String activity_done_status;

        /**
         * Takes two booleans followed by 38 Strings, all by position. emp_code comes after
         * dep_name and port_download_visit after port_workfromhome, which differs from the field
         * order. Because the Strings are interchangeable to the compiler, a swapped argument
         * compiles and lands in the wrong field.
         */
        private User(boolean session, boolean isConnect, String username, String password, String name, String lastName, String role_id, String role_name, String dep_id, String dep_name, String emp_code, String p_id, String p_emp_code, String t_coonfig, String module_access, String module_visit, String app_main_page, String security_Guard, String dashboard_config, String saleRecord, String mForce_activity, String mNoti_worktime, String mNoti_start, String mNoti_end, String userimg, String useremail, String usertel, String token, String port_other, String port_download, String port_upload, String port_noti, String port_sale, String port_dashboard, String port_worktime, String port_profile, String port_tracking, String port_workfromhome, String port_download_visit, String activity_done_status) {
            this.session = session;
            this.isConnect = isConnect;
            this.username = username;
            this.password = password;
            this.name = name;
            this.lastName = lastName;
            this.role_id = role_id;
            this.role_name = role_name;
            this.dep_id = dep_id;
            this.dep_name = dep_name;
            this.emp_code = emp_code;
            this.p_id = p_id;
            this.p_emp_code = p_emp_code;
            this.t_coonfig = t_coonfig;
            this.module_access = module_access;
            this.module_visit = module_visit;
            this.app_main_page = app_main_page;
            this.security_Guard = security_Guard;
            this.dashboard_config = dashboard_config;
            this.saleRecord = saleRecord;
            this.mForce_activity = mForce_activity;
            this.mNoti_worktime = mNoti_worktime;
            this.mNoti_start = mNoti_start;
            this.mNoti_end = mNoti_end;
            this.userimg = userimg;
            this.useremail = useremail;
            this.usertel = usertel;
            this.token = token;
            this.port_other = port_other;
            this.port_download = port_download;
            this.port_upload = port_upload;
            this.port_noti = port_noti;
            this.port_sale = port_sale;
            this.port_dashboard = port_dashboard;
            this.port_worktime = port_worktime;
            this.port_profile = port_profile;
            this.port_tracking = port_tracking;
            this.port_workfromhome = port_workfromhome;
            this.port_download_visit= port_download_visit;
            this.activity_done_status = activity_done_status;
        }

        /**
         * False when the session key was never written.
         */
        public boolean isSession() {
            return session;
        }

        public boolean isConnect() {
            return isConnect;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getName() {
            return name;
        }

        public String getLastName() {
            return lastName;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getDep_name() {
            return dep_name;
        }

        /**
         * Holds the value user() read from KEY_EMP_NAME.
         */
        public String getEmp_code() {
            return emp_code;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getDep_id() {
            return dep_id;
        }

        public String getP_id() {
            return p_id;
        }

        public String getP_emp_code() {
            return p_emp_code;
        }

        /**
         * Returns the KEY_T_CONFIG value, or an empty string when unset.
         */
        public String getT_coonfig() {
            return t_coonfig;
        }

        public String getModule_access() {
            return module_access;
        }

        public String getApp_main_page() {
            return app_main_page;
        }

        public String getSecurity_Guard() {
            return security_Guard;
        }

        /**
         * Returns the KEY_DASHBOARD value, which defaults to "1" when unset.
         */
        public String getDashboard() {
            return dashboard_config;
        }

        public String getSaleRecord() {
            return saleRecord;
        }

        public String getmForce_activity() {
            return mForce_activity;
        }

        public String getmNoti_worktime() {
            return mNoti_worktime;
        }

        /**
         * Text in the shape of the default "08:00:00.000" unless something else was stored;
         * nothing here parses it.
         */
        public String getmNoti_start() {
            return mNoti_start;
        }

        /**
         * Defaults to "17:00:00.000", in the same text shape as the start time.
         */
        public String getmNoti_end() {
            return mNoti_end;
        }

        public String getToken() {
            return token;
        }

        /**
         * The port accessors drop the get prefix. Each returns the stored text, or user()'s digit
         * default, without parsing it.
         */
        public String port_other() {
            return port_other;
        }

        public String port_download() {
            return port_download;
        }

        public String port_upload() {
            return port_upload;
        }

        public String port_noti() {
            return port_noti;
        }

        public String port_sale() {
            return port_sale;
        }

        public String port_dashboard() {
            return port_dashboard;
        }

        public String port_worktime() {
            return port_worktime;
        }

        public String port_profile() {
            return port_profile;
        }

        public String port_tracking() {
            return port_tracking;
        }

        public String port_workfromhome() {
            return port_workfromhome;
        }

        public String getUserimg() {
            return userimg;
        }

        public String getUseremail() {
            return useremail;
        }

        public String getUsertel() {
            return usertel;
        }

        /**
         * Defaults to "6" rather than an empty string.
         */
        public String getModule_visit() {
            return module_visit;
        }

        /**
         * Defaults to "0" when unset.
         */
        public String getActivity_done_status() {
            return activity_done_status;
        }
        /**
         * Defaults to "1251" when unset, returned as text like the other ports.
         */
        public String port_download_visit() {
            return port_download_visit;
        }

    }

    /**
     * Opens the user file once, reads each key with its own fallback, and builds a fresh User.
     * Calling it again after the settings change gives a new snapshot, while older User objects
     * keep their values.
     */
    public static User user(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
        // Both flags default to false, so a file with nothing saved reads as false for each.
        boolean session = prefs.getBoolean(KEY_STATUS_SESSION,false);
        boolean isConnect = prefs.getBoolean(KEY_STATUS_CONNECT,false);
        // Text fields from username through module_access fall back to an empty string, so callers
        // can test isEmpty() without a null check.
        String username = prefs.getString(KEY_USERNAME,"");
        String password = prefs.getString(KEY_PASSWORD,"");
        String name = prefs.getString(KEY_NAME,"");
        String lastname = prefs.getString(KEY_Lastname,"");
        String role_id = prefs.getString(KEY_ROLE_ID,"");
        String role_name = prefs.getString(KEY_ROLE_NAME,"");
        String dep_id = prefs.getString(KEY_DEP_ID,"");
        String dep_name = prefs.getString(KEY_DEP_NAME,"");
        String emp_code = prefs.getString(KEY_EMP_NAME,"");
        String p_id = prefs.getString(KEY_P_ID,"");
        String p_emp_code = prefs.getString(KEY_P_EMP_CODE,"");
        String t_config = prefs.getString(KEY_T_CONFIG,"");
        String module_access = prefs.getString(KEY_MODULE_ACCESS,"");
        // From here the fallbacks are not empty: digit strings and fixed times that are kept as
        // text for callers to parse.
        String module_visit = prefs.getString(KEY_MODULE_VISIT,"6");
        String app_main_page = prefs.getString(KEY_APP_MAIN_PAGE,"0");
        String security_guard = prefs.getString(KEY_SECURITY_GUARD,"0");
        String dashboard = prefs.getString(KEY_DASHBOARD,"1");
        String saleRecord = prefs.getString(KEY_SALE_RECORD,"0");
        String forceActivity = prefs.getString(KEY_FORCE_ACTIVITY,"0");
        String noti_workTime = prefs.getString(KEY_NOTI_WORKTIME,"0");
        String noti_start = prefs.getString(KEY_NOTI_START,"08:00:00.000");
        String noti_end = prefs.getString(KEY_NOTI_END,"17:00:00.000");
        // Image, email, telephone and token go back to empty-string fallbacks.
        String user_img = prefs.getString(KEY_USER_IMG,"");
        String user_email = prefs.getString(KEY_MAIL,"");
        String user_tel = prefs.getString(KEY_TEL,"");
        String token = prefs.getString(KEY_TOKEN,"");
        // Each port has its own digit default, returned as text, which a value saved under the key
        // replaces.
        String port_other =  prefs.getString(KEY_PORT_OTHER,"5000");
        String port_download = prefs.getString(KEY_PORT_DOWNLOAD,"1001");
        String port_upload = prefs.getString(KEY_PORT_UPLOAD,"2001");
        String port_noti = prefs.getString(KEY_PORT_NOTI,"3001");
        String port_sale = prefs.getString(KEY_PORT_SALE,"3500");
        String port_dashboard = prefs.getString(KEY_PORT_DAHSBOARD,"4000");
        String port_worktime = prefs.getString(KEY_PORT_WORKTIME,"6000");
        String port_profile = prefs.getString(KEY_PORT_PROFILE,"7000");
        String port_tracking = prefs.getString(KEY_PORT_TRACKING,"8000");
        String port_workfromhome = prefs.getString(KEY_PORT_WORKINGHOME,"9001");
        String port_download_visit = prefs.getString(KEY_PORT_DOWNLOAD_VISIT,"1251");
        String activity_done_status = prefs.getString(KEY_ACTIVITY_DONE_STATUS,"0");
        // Passes lastname into lastName and t_config into t_coonfig. The argument order shown must
        // match the constructor's parameters exactly, not the field declarations.
        return new User(session, isConnect, username, password, name, lastname, role_id, role_name, dep_id, dep_name, emp_code, p_id, p_emp_code, t_config,
                module_access,module_visit,app_main_page, security_guard,dashboard, saleRecord, forceActivity,
                noti_workTime, noti_start, noti_end,user_img,user_email,user_tel,token,port_other,port_download,port_upload,port_noti,port_sale,port_dashboard
                ,port_worktime,port_profile,port_tracking,port_workfromhome,port_download_visit,activity_done_status);
    }


}
