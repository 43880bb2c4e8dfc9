/*
 * Holds string constants used as keys and identifiers across the app, plus two interval values;
 * every member is a compile-time constant and the class keeps no state. Most values carry a
 * "bamsTest." prefix, while many others, such as HOME or CALENDAR_MORE, are bare words equal to
 * their constant names. Several constants share one value, so they are interchangeable wherever
 * these strings are compared by value. The two trailing ints are durations in milliseconds.
 */
package ws.mirirex.tigerearth.bams.controller;

public class Constants {
    /**
     * WEB_PATH and WEB_IP hold prefixed key strings, while the WEP_* constants below, one letter
     * apart in name, hold a scheme, a host name and a path string instead.
     */
    public static final String WEB_PATH  =  "bamsTest.WEB_PATH";
    public static final String WEB_IP  =  "bamsTest.WEB_IP";

    public static final String WEP_HOST          = "http://";
    public static final String WEP_IP            = "api.service.example";
    public static final String WEP_PATH          = "SERVICE_PATH";

    public static final String PREFERENCE_HOST_USER = "bamsTest.PREFERENCE_HOST_USER";
    /** Scheme and host of the Node server, e.g. "http://127.0.0.1"; HostNode.BASE_NODE_URL when unset. */
    public static final String NODE_HOST = "bamsTest.NODE_HOST";

    //config พอร์ทสำหรับ ย้ายค่าตั้งต้นมาจาก API
    public static final String key_port_tracking    = "key_port_tracking";       //ติดตาม
    /**
     * Each key_port_* value spells out its own constant name, with no bamsTest. prefix.
     */
    public static final String key_port_noti        = "key_port_noti";           //แจ้งเตือน
    public static final String key_port_sale        = "key_port_sale";           //ข้อมูลการขาย
    public static final String key_port_workfromhome= "key_port_workfromhome";   //ทำงานที่บ้าน
    public static final String key_port_profile     = "key_port_profile";        //ประวัติ
    public static final String key_port_worktime    = "key_port_worktime";       //ลงเวลา
    public static final String key_port_other       = "key_port_other";          //อื่น ๆ

    public static final String key_port_download    = "key_port_download";       //download
    public static final String key_port_upload      = "key_port_upload";         //upload
    /**
     * Unlike its neighbours, this value lacks the key_ prefix that its constant name has.
     */
    public static final String key_port_download_visit = "port_download_visit";  //download visit dashboard
    public static final String key_port_dashboard   = "key_port_dashboard";      //ไว้สำหรับ dashboard








    /**
     * The two values differ only in the _note suffix, so they stay distinct strings.
     */
    public static final String CUSTOMER_SendTo_sale    = "bamsTest.SendTo";
    public static final String CUSTOMER_SendTo_note    = "bamsTest.SendTo_note";
    public static final String isFirstRun              = "bamsTest.isFirstRun";

    public static final String P_EMP_CODE        = "bamsTest.P_EMP_CODE";
    public static final String P_ID              = "bamsTest.P_ID";

    public static final String CUSTOMER_FILTER   =  "bamsTest.filter";
    public static final String MODULE_DEP        =  "bamsTest.MODULE_DEP";
    public static final String USER_BY_MODULE_DEP=  "bamsTest.USER_BY_MODULE_DEP";
    public static final String noti_start        =  "bamsTest.noti_start";
    public static final String noti_end          =  "bamsTest.noti_end";
    public static final String noti_worktime     =  "bamsTest.noti_worktime";

    public static final String PLAN_SALE         =  "bamsTest.SalePlan";
    public static final String force_activity    =  "bamsTest.force_activity";
    public static final String sale_record       =  "bamsTest.sale_record";
    public static final String dashboard         =  "bamsTest.dashboard";
    public static final String SUB_ADDRESS_ID    =  "bamsTest.SUB_ADDRESS_ID";//สาขาต่าง  ๆ
    public static final String CUSTOMER_CODE     =  "bamsTest.customer_code"; //customer code
    public static final String ROLE_ID           =  "bamsTest.ROLE_ID";
    public static final String ROLE_NAME         =  "bamsTest.ROLE_NAME";
    public static final String DEP_ID            =  "bamsTest.DEP_ID";
    public static final String DEP_NAME          =  "bamsTest.DEP_NAME";
    public static final String EMP_NAME          =  "bamsTest.EMP_NAME";
    /**
     * DATE and PLAN_DATE hold the identical string, so they are interchangeable wherever strings
     * are compared by value.
     */
    public static final String DATE              =  "bamsTest.date";
    public static final String PLAN_DATE         =  "bamsTest.date";
    /**
     * STATUS ("bamsTest.STATUS") and status_sync ("bamsTest.status") differ only in letter case,
     * so a case-sensitive comparison such as String.equals keeps them apart; sync_status is a
     * third, separate value.
     */
    public static final String STATUS            =  "bamsTest.STATUS";
    public static final String STATUS_CONNECT    =  "bamsTest.STATUS_CONNECT";
    public static final String status_sync       =  "bamsTest.status";
    public static final String activity_done_status  =  "bamsTest.activity_done_status";
    public static final String sync_status       =  "bamsTest.sync_status";
    public static final String sync_running      =  "bamsTest.sync_running";
    /**
     * The value ends in COUNT alone, not in the constant's full NOTIF_COUNT name.
     */
    public static final String NOTIF_COUNT       =  "bamsTest.COUNT";

    public static final String VisitPlanLineID   = "bamsTest.VisitPlanLineID";
    public static final String VisitLineTodoID   = "bamsTest.VisitLineTodoID";
    public static final String SubVisitLineTodoID= "bamsTest.SubVisitLineTodoID";


    /**
     * License and PREFERENCE_LICENSE further down hold different strings, so they never name the
     * same entry.
     */
    public static final String License      = "bamsTest.license";
    public static final String USERIMAGEPATH    = "bamsTest.userimg";
    public static final String SETTING_ID       = "bamsTest.customer.getStatus";
    /**
     * CUSTOMER_DETAIL and its two siblings carry no prefix; each value equals its constant name.
     */
    public static final String CUSTOMER_DETAIL  = "CUSTOMER_DETAIL";
    public static final String CUSTOMER_DETAIL_CALENDAR  = "CUSTOMER_DETAIL_CALENDAR";
    public static final String CUSTOMER_DETAIL_MORE  = "CUSTOMER_DETAIL_MORE";
    public static final String HOST             = "bamsTest.host";
    public static final String USEREmail        = "bamsTest.userEmail";
    public static final String USERtel          = "bamsTest.usertel";
    public static final String CONTACT_ID       = "bamsTest.contactID";
    /**
     * CUSTOMER_ADDRESS_ID and addressID below share one value, so they are interchangeable, while
     * SELECT_ADDRESS_ID is a separate key.
     */
    public static final String CUSTOMER_ADDRESS_ID= "bamsTest.addressID";//ที่อยู่ & ลูกค้า
    public static final String addressID        = "bamsTest.addressID";
    public static final String CUSTOMER_CONTACT_ID = "bamsTest.customerContactID";//ผู้ติดต่อ & ความสัมพันธ์ ของลูกค้า
    public static final String CUSTOMER_EMPCODE = "bamsTest.empCode";
    /**
     * Extends CUSTOMER_EMPCODE's value with a .list suffix, so the two remain distinct.
     */
    public static final String CUSTOMER_EMPCODELIST = "bamsTest.empCode.list";
    public static final String CUSTOMER_NEW     = "bamsTest.CUSTOMER.NEW";
    public static final String CUSTOMER_NAME    = "bamsTest.CUSTOMER_NAME";
    public static final String CUSTOMER_Approve    = "bamsTest.Approve";
    public static final String CUSTOMER_TXTSEARCH    = "bamsTest.txtSearch";
    public static final String CUSTOMER         = "bamsTest.customer";
    public static final String Security_Guard   = "bamsTest.security_Guard";
    public static final String Username         = "bamsTest.Username";
    public static final String Password         = "bamsTest.Password";
    public static final String RC4KEY           = "RC4_KEY_PLACEHOLDER";
    public static final String CONTACT_NEW      = "bamsTest.contact.new";
    public static final String SELECT_ADDRESS_ID= "bamsTest.SELECT_ADDRESS_ID";//เลือกทีอยู่ & ลูกค้า
    public static final String firstname        = "bamsTest.firstname";
    public static final String lastname         = "bamsTest.lastname";
    public static final String ParentID         = "bamsTest.ParentID";
    public static final String TodoListID       = "bamsTest.TodoListID";
    public static final String Activity         = "bamsTest.Activity";
    /**
     * Constant names mix PREFERENCES_ and PREFERENCE_, and values do not always follow them; e.g.
     * PREFERENCES_USER holds "bamsTest.PREFERENCE_USER" and PREFERENCES_HOME holds
     * "bamsTest.PREFERENCE_ACTIVITY_HOME", so match on the value.
     */
    public static final String PREFERENCES_USER           = "bamsTest.PREFERENCE_USER";
    public static final String PREFERENCES_ADDRESS_ID     = "bamsTest.PREFERENCE_ADDRESS_ID";
    public static final String PREFERENCES_SYNC           = "bamsTest.PREFERENCE_SYNC";
    public static final String Session          = "bamsTest.Session";
    public static final String T_module_access  = "bamsTest.module_access";
    public static final String T_module_visit   = "bamsTest.T_module_visit";
    public static final String PREFERENCE_LICENSE         = "bamsTest.PREFERENCE_LICENSE";
    public static final String PREFERENCE_FIRST           = "bamsTest.PREFERENCE_FIRST";
    public static final String PREFERENCE_AUTO_SYNC       = "bamsTest.PREFERENCE_AUTO_SYNC";
    public static final String PREFERENCES_HOME           = "bamsTest.PREFERENCE_ACTIVITY_HOME";
    public static final String PREFERENCES_NOTIFICATION   = "bamsTest.PREFERENCES_NOTIFICATION";
    public static final String PREFERENCES_DATE           = "bamsTest.PREFERENCES_DATE";
    public static final String SQLITE_EVENT_ON_DATE       = "bamsTest.SQLiteEventOnDate";
    /**
     * Values from here on are mostly bare and equal to their names; DETAILED_DASHBOARD uses a
     * camel-case value, and APP_MAIN_PAGE, T_CONFIG, the language keys and CUSTOMER_SALES still
     * carry the prefix.
     */
    public static final String SELECT_ADDRESS   = "SELECT_ADDRESS";
    public static final String ADD_CUSTOMER     = "ADD_CUSTOMER";
    public static final String EDIT_ADDRESS     = "EDIT_ADDRESS";
    public static final String ADD_ADDRESS      = "ADD_ADDRESS";
    public static final String ADD_CONTACT      = "ADD_CONTACT";
    public static final String ADD_ACTIVITY     = "ADD_ACTIVITY";
    public static final String DETAILED_DASHBOARD = "DetailedDashboard";
    public static final String APP_MAIN_PAGE    = "bamsTest.app_main_page";
    public static final String MORE             = "MORE";
    public static final String T_CONFIG         = "bamsTest.T_config";
    public static final String LANGUAGE_KEY     = "bamsTest.LANGUAGE";
    /**
     * The value's spelling differs from the constant name, so any comparison must use this exact
     * string.
     */
    public static final String LANGUAGE_CHANGE_KEY = "bamsTest.LANGUAGE_CHANGUaGE_KEY";
    public static final String PREFERENCE_LANGUAGE = "bamsTest.Language_Locale";
    public static final String SYNCDATA         = "SYNCDATA";
    public static final String SYNCDATA_MORE    = "SYNCDATA_MORE";
    public static final String TRACKING_USER    = "TRACKING_USER";
    public static final String NOTIFICATION     = "NOTIFICATION";
    public static final String VISIT            = "VISIT";
    public static final String CUSTOMER_SALES   = "bamsTest.CUSTOMER_SALES";
    public static final String TOKEN            = "TOKEN";
    public static final String CUSTOMER_INFO    = "CUSTOMER_INFO";
    public static final String CALENDAR         = "CALENDAR";
    public static final String CALENDAR_MORE    = "CALENDAR_MORE";
    public static final String HOME_DASHBOARD   = "HOME_DASHBOARD";
    public static final String HOME_DASHBOARD_DETAIL   = "HOME_DASHBOARD_DETAIL";
    public static final String HOME_DASHBOARD_CHECKPOINT_DETAIL   = "HOME_DASHBOARD_CHECKPOINT_DETAIL";
    public static final String HOME_CHART       = "HOME_CHART";
    public static final String HOME_PAGER_CHART = "HOME_PAGER_CHART";

    public static final String HOME_CHART_SALES = "HOME_CHART_SALES";
    public static final String HOME_CHART_MORE  = "HOME_CHART_MORE";
    public static final String MemberStatus     = "MemberStatus";
    public static final String MemberStatus_MORE= "MemberStatus_MORE";
    public static final String FULLIMAGE        = "FULLIMAGE";
    public static final String HOME             = "HOME";
    public static final String HOME_QR          = "HOME_QR";
    public static final String HOME_QR_SYNC     = "HOME_QR_SYNC";
    public static final String HOME_SCAN        = "HOME_SCAN";
    public static final String WORK_TIME        = "WORK_TIME";
    public static final String WORK_TIME_HISTORY= "WORK_TIME_HISTORY";
    public static final String FORWAROD_JOB     = "FORWAROD_JOB";
    public static final String WORK_TIME_MORE     = "WORK_TIME_MORE";
    public static final String VISIT_HISTORY    = "VISIT_HISTORY";
    public static final String VISIT_HISTORY_MORE= "VISIT_HISTORY_MORE";
    public static final String TODAY_VISIT_LIST   = "TODAY_VISIT_LIST";
    public static final String TODAY_VISIT_LIST_MORE= "TODAY_VISIT_LIST_MORE";
    public static final String VISITING         = "VISITING";
    public static final String WEBVIEW_HISTORY  = "WEBVIEW_HISTORY";

    /**
     * Both values are milliseconds: 600000 / 1000 / 60 gives the 10 minutes noted, and the fastest
     * interval is exactly half of it.
     */
    public static final int LOCATION_INTERVAL = 600000;  // 10 minutes
    public static final int FASTEST_LOCATION_INTERVAL = 300000;// 5 minutes

}
