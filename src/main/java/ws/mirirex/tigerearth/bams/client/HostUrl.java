/*
 * Builds a base URL for server calls from a scheme, host and path saved in a private
 * SharedPreferences file. The parts are joined as scheme + host + "/" + path + "/".
 */
package ws.mirirex.tigerearth.bams.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class HostUrl {

    public static final String BASE_URL_DEEMAP = "https://www.deemap.com";

    public static final String URL_IMAGE = "https://service.bams.in.th/BAMS/app_image.php?ftp_path=";
    public static final String BASE_URL_HTTP = "https://service.bams.in.th";
    public static final String BASE_URL = "https://service.bams.in.th";

    public static String host_url(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE);
        String url = sharedPreferences.getString("bamsTest.host","http://")+sharedPreferences.getString("bamsTest.WEB_IP","") +"/"+sharedPreferences.getString("bamsTest.WEB_PATH","")+"/";
        Log.d("TAG", "host_url: "+url);
        // For this one stored host name, https replaces whatever scheme was saved.
        if (sharedPreferences.getString("bamsTest.WEB_IP","").equals("new.bams.in.th")){
            return "https://"+sharedPreferences.getString("bamsTest.WEB_IP","") +"/"+sharedPreferences.getString("bamsTest.WEB_PATH","")+"/";
        }else {
            return sharedPreferences.getString("bamsTest.host","http://")+sharedPreferences.getString("bamsTest.WEB_IP","") +"/"+sharedPreferences.getString("bamsTest.WEB_PATH","")+"/";
        }
    }
}
