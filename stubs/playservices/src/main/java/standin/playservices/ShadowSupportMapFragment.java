/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * the map fragment hands its one map to each getMapAsync on the main thread, as on a device.
 */
package standin.playservices;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = ShadowGoogleMap.newMap();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** The fragment's map, once the app has asked for it. */
    public GoogleMap getMap() {
        return map;
    }
}
