/*
 * Builds the Node server base URL from a stored host preference, falling back to BASE_NODE_URL,
 * and appends a colon and the caller's value.
 */
package ws.mirirex.tigerearth.bams.client_nodejs;

import android.content.Context;
import android.util.Log;

import ws.mirirex.tigerearth.bams.controller.Constants;

public class HostNode {

    public static final String BASE_NODE_URL = "https://appserver.example";

    public static String host_url_node(Context context, String host_user) {
        // For example, with no stored host and host_user "3000", the result is BASE_NODE_URL
        // followed by ":3000".
        String host = context.getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE)
                .getString(Constants.NODE_HOST, BASE_NODE_URL);
        Log.d("TAG", host + ":" + host_user);
        return host + ":" + host_user;
    }

}
