/*
 * Stand-in for the Google Play services app (stubs/playservices), for the Robolectric host only:
 * a client (the library's implementation class) connects, and tells its callbacks on the main
 * thread, as on a device.
 */
package standin.playservices;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.google.android.gms.common.api.internal.zabe")
public class ShadowGoogleApiClient {

    List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GoogleApiClient.ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        });
    }
}
