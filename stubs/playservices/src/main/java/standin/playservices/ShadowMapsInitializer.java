/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * maps initialise as where the app is installed.
 */
package standin.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MapsInitializer.class)
public class ShadowMapsInitializer {

    @Implementation
    protected static int initialize(Context context) {
        ShadowGoogleMap.initFactories();
        return ConnectionResult.SUCCESS;
    }
}
