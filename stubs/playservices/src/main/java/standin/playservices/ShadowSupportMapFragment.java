/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * the map fragment hands its one map to each getMapAsync on the main thread, as on a device, and
 * its view is a plain, empty map area where the library would say that Play services are missing.
 */
package standin.playservices;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    @RealObject
    private SupportMapFragment real;
    private GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = reflector(SupportMapFragmentReflector.class, real).onCreateView(inflater, container, savedInstanceState);
        ShadowMapView.showEmpty((FrameLayout) view);
        return view;
    }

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

    @ForType(SupportMapFragment.class)
    interface SupportMapFragmentReflector {
        @Direct
        View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    }
}
