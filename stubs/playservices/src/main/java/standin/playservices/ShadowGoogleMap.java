/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only.
 * A device draws maps and finds its position through that app; Robolectric has none, so these
 * shadows, listed in src/test/resources/robolectric.properties, take its place: a map keeps what
 * the app puts on it (markers, circles, lines, the camera, the listeners) and draws no tiles.
 */
package standin.playservices;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(GoogleMap.class)
public class ShadowGoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    final Map<Circle, CircleOptions> circles = new LinkedHashMap<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private Object camera;
    private boolean myLocationEnabled;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    private GoogleMap.OnMyLocationClickListener myLocationClickListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    /** A map as the Play services app hands it to getMapAsync. */
    static GoogleMap newMap() {
        initFactories();
        return new GoogleMap(delegate(IGoogleMapDelegate.class));
    }

    /** What MapsInitializer does on a device: the camera and icon factories get their delegates. */
    static void initFactories() {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(delegate(com.google.android.gms.internal.maps.zzi.class));
    }

    /**
     * A delegate of the Play services app that keeps nothing: where it is asked for an object
     * wrapper it wraps its first argument (the camera's target, the icon's source), where it is
     * asked for another delegate it gives one, and it is equal only to itself.
     */
    static <T> T delegate(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (method.getName().equals("toString")) {
                return type.getSimpleName();
            } else if (result == boolean.class) {
                return args != null && args.length == 1 && args[0] == proxy;
            } else if (result == IObjectWrapper.class) {
                return ObjectWrapper.wrap(args == null ? null : args[0]);
            } else if (result.isInterface()) {
                return delegate(result);
            }
            return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        }));
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(delegate(com.google.android.gms.internal.maps.zzx.class));
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.options = options;
        shadow.map = this;
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(delegate(com.google.android.gms.internal.maps.zzl.class));
        ((ShadowCircle) Shadow.extract(circle)).map = this;
        circles.put(circle, options);
        return circle;
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(delegate(com.google.android.gms.internal.maps.zzad.class));
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        camera = ObjectWrapper.unwrap(update.zza());
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Implementation
    protected void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        infoWindowMarker = null;
        infoWindow = null;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Implementation
    protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Implementation
    protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Implementation
    protected void setOnMyLocationClickListener(GoogleMap.OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    void remove(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** The marker's info window, from the app's adapter where it gives one, as a device shows it. */
    void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null) {
                infoWindow = infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    // What a user sees and does on the map.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<CircleOptions> getCircles() {
        return new ArrayList<>(circles.values());
    }

    public List<PolylineOptions> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Where the camera went last: a LatLng, or the LatLngBounds it was fitted to. */
    public Object getCamera() {
        return camera;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The open info window's view from the app's adapter, or null for the map's own one. */
    public View getInfoWindow() {
        return infoWindow;
    }

    /** A tap on a marker: the map shows its info window, as a device does without a marker listener. */
    public void click(Marker marker) {
        marker.showInfoWindow();
    }

    /** A tap on the open info window. */
    public void clickInfoWindow() {
        if (infoWindowClickListener != null && infoWindowMarker != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /** A tap on the blue dot of the device's position. */
    public void clickMyLocation(android.location.Location location) {
        if (myLocationClickListener != null) {
            myLocationClickListener.onMyLocationClick(location);
        }
    }
}
