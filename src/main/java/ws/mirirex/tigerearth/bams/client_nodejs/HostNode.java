package ws.mirirex.tigerearth.bams.client_nodejs;

import android.content.Context;
import android.util.Log;

public class HostNode {

    public static final String BASE_NODE_URL = "http://appserver.example";

    public static String host_url_node(Context context, String host_user) {
        context.getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE);
        Log.d("TAG", BASE_NODE_URL + ":" + host_user);
        return BASE_NODE_URL + ":" + host_user;
    }

}
