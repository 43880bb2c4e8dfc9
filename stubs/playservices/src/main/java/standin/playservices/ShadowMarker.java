/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * a marker of a ShadowGoogleMap keeps its options, its tag and whether its info window is open.
 */
package standin.playservices;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Marker.class)
public class ShadowMarker {

    @RealObject
    private Marker real;
    MarkerOptions options;
    ShadowGoogleMap map;
    private Object tag;

    @Implementation
    protected LatLng getPosition() {
        return options.getPosition();
    }

    @Implementation
    protected String getTitle() {
        return options.getTitle();
    }

    @Implementation
    protected String getSnippet() {
        return options.getSnippet();
    }

    @Implementation
    protected void setTag(Object tag) {
        this.tag = tag;
    }

    @Implementation
    protected Object getTag() {
        return tag;
    }

    @Implementation
    protected void remove() {
        map.remove(real);
    }

    @Implementation
    protected void showInfoWindow() {
        map.showInfoWindow(real);
    }

    @Implementation
    protected void hideInfoWindow() {
        map.hideInfoWindow(real);
    }

    @Implementation
    protected boolean isInfoWindowShown() {
        return map.isInfoWindowShown(real);
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
