package ws.mirirex.tigerearth.bams.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.HostNode;
import ws.mirirex.tigerearth.bams.controller.Constants;

@RunWith(RobolectricTestRunner.class)
public class HostSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearProperty() {
        System.clearProperty("bams.BASE_URL");
    }

    @Test
    public void hostPreferencesReachBothServers() {
        // no host set: the company server, over TLS
        assertEquals("https://appserver.example:5000", HostNode.host_url_node(context, "5000"));

        context.getSharedPreferences(Constants.PREFERENCE_HOST_USER, Context.MODE_PRIVATE).edit()
                .putString(Constants.NODE_HOST, "http://127.0.0.1")
                .remove(Constants.HOST)
                .putString(Constants.WEB_IP, "127.0.0.1:8080")
                .putString(Constants.WEB_PATH, "bams")
                .commit();
        assertEquals("http://127.0.0.1:8080/bams/", HostUrl.host_url(context));
        assertEquals("http://127.0.0.1:8080/bams/", APIClient.getClient(HostUrl.host_url(context)).baseUrl().toString());
        assertEquals("http://127.0.0.1:6000/", APIClientNode.getNodeClient(context, "6000", 5).baseUrl().toString());
    }

    @Test
    public void emptyPhpBaseFallsBackToTheServiceSetting() {
        System.clearProperty("bams.BASE_URL");
        assertEquals(HostUrl.BASE_URL + "/", APIClient.getClient("").baseUrl().toString());
        System.setProperty("bams.BASE_URL", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/", APIClient.getClient("").baseUrl().toString());
    }
}
