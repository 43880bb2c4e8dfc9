package ws.mirirex.tigerearth.bams.background_service_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ws.mirirex.tigerearth.bams.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends StandInTest {

    @Test
    public void positionsAreKeptThenUploaded() {
        login("sale01", "demo1234");
        allowGps();
        Robolectric.buildService(LocationMonitoringService.class).create().startCommand(0, 1);
        gpsFix(13.7563, 100.5018);
        SharedPreferences kept = context.getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, Context.MODE_PRIVATE);
        waitUntil(() -> kept.getString("bams.extra_latitude", "").equals("13.7563"));
        waitUntil(() -> kept.getString("bams.DATA_TRACKING", "").equals("[]"));
    }

    @Test
    public void aPositionIsQueuedOnce() {
        login("sale01", "demo1234");
        allowGps();
        // offline, so the queue keeps what it gets
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildService(LocationMonitoringService.class).create().startCommand(0, 1);
        gpsFix(13.7563, 100.5018);
        String queue = context.getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, Context.MODE_PRIVATE).getString("bams.DATA_TRACKING", "");
        assertEquals(1, queue.split("locationId").length - 1);
    }
}
