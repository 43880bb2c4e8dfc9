/*
 * Builds Retrofit clients for the Node server. getNodeClient applies one timeout, in seconds, to
 * both connecting and reading, and takes its base URL from HostNode.host_url_node. It adds Gson
 * for the bodies and RxJava2 so that calls return Observable. getApiInstance turns that into an
 * APIInterfaceNode.
 */
package ws.mirirex.tigerearth.bams.client_nodejs;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientNode {

    public static final String URL_IMAGE = "https://appserver.example/app/app_image.php?ftp_path=";
    public static final long timeout_ui = 5L;
    public static final long timeout_upload_ui = 15L;
    /**
     * getNodeClient reads this with TimeUnit.SECONDS, so 2 * 60 means 120 seconds.
     */
    public static final long timeout_sync = 2 * 60L;
    public static final long timeout_syncPresent = 30L;

    /**
     * A new OkHttpClient and Retrofit are built on every call, and the host preference is read
     * again each time.
     */
    public static Retrofit getNodeClient(Context context, String host_prename, long timeOut) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .connectTimeout(timeOut, TimeUnit.SECONDS).build();
        return new Retrofit.Builder()
                .baseUrl(HostNode.host_url_node(context, host_prename))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Without a timeout argument this uses 30 seconds, the same value as timeout_syncPresent.
     */
    public static APIInterfaceNode getApiInstance(Context context, String host_prename) {
        return getNodeClient(context, host_prename, 30L).create(APIInterfaceNode.class);
    }

    public static APIInterfaceNode getApiInstance(Context context, String host_prename, long timeOut) {
        return getNodeClient(context, host_prename, timeOut).create(APIInterfaceNode.class);
    }

}
