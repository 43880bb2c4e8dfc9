/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * the map view hands its one map to each getMapAsync on the main thread, as on a device, and
 * shows a plain, empty map area where the library would say that Play services are missing.
 */
package standin.playservices;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(MapView.class)
public class ShadowMapView extends org.robolectric.shadows.ShadowViewGroup {

    private static final int EMPTY_MAP = Color.rgb(232, 238, 228);

    @RealObject
    private MapView real;
    private GoogleMap map;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        reflector(MapViewReflector.class, real).onCreate(savedInstanceState);
        showEmpty(real);
    }

    /** A map area with its missing-services message taken out: one plain colour. */
    static void showEmpty(FrameLayout area) {
        area.removeAllViews();
        area.setBackgroundColor(EMPTY_MAP);
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = ShadowGoogleMap.newMap();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** The view's map, once the app has asked for it. */
    public GoogleMap getMap() {
        return map;
    }

    @ForType(MapView.class)
    interface MapViewReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
