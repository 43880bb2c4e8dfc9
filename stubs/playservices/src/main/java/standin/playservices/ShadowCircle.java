/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * a circle leaves its ShadowGoogleMap when it is removed.
 */
package standin.playservices;

import com.google.android.gms.maps.model.Circle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Circle.class)
public class ShadowCircle {

    @RealObject
    private Circle real;
    ShadowGoogleMap map;

    @Implementation
    protected void remove() {
        map.circles.remove(real);
    }
}
