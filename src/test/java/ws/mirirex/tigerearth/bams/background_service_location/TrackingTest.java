package ws.mirirex.tigerearth.bams.background_service_location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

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
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationMonitoringService.class).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        SharedPreferences kept = context.getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, Context.MODE_PRIVATE);
        waitUntil(() -> kept.getString("bams.extra_latitude", "").equals("13.7563"));
        waitUntil(() -> kept.getString("bams.DATA_TRACKING", "").equals("[]"));
    }
}
