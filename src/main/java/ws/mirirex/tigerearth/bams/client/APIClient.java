package ws.mirirex.tigerearth.bams.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the PHP server (APIInterface). The fixed bases come from the system
 * properties bams.BASE_URL, bams.BASE_URL_HTTP and bams.BASE_URL_DEEMAP, with the HostUrl
 * constants as defaults.
 */
public class APIClient {

    private static final long TIMEOUT = 30L;

    public static Retrofit getClient(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = System.getProperty("bams.BASE_URL", HostUrl.BASE_URL);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public static Retrofit getClientHttp() {
        return getClient(System.getProperty("bams.BASE_URL_HTTP", HostUrl.BASE_URL_HTTP));
    }

    public static Retrofit getNodeClient() {
        return getClient("");
    }

    public static Retrofit getClientDeeMap() {
        return getClient(System.getProperty("bams.BASE_URL_DEEMAP", HostUrl.BASE_URL_DEEMAP));
    }
}
