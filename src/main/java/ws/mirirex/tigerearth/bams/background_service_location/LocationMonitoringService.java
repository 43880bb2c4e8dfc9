package ws.mirirex.tigerearth.bams.background_service_location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ws.mirirex.tigerearth.bams.client.structure.upload.DataTracking;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadTracking;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TrackingUploadResponse;
import ws.mirirex.tigerearth.bams.controller.Constants;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

/**
 * Runs while the user is checked in: keeps the last position ("bams.extra_latitude/longitude"),
 * queues each position as a DataTracking under "bams.DATA_TRACKING", and uploads the queue to the
 * tracking server when the network is up; the points the server acknowledges leave the queue.
 */
public class LocationMonitoringService extends Service implements LocationListener {

    public static final String MY_LOCATION_BAMS = "bams.MY_LOCATION";
    private static final String TAG = "LocationMonitoring";

    private LocationManager locationManager;
    private Disposable upload;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                // GPS and network only: the passive provider hands on their positions a second time
                if (!provider.equals(LocationManager.GPS_PROVIDER) && !provider.equals(LocationManager.NETWORK_PROVIDER)) continue;
                locationManager.requestLocationUpdates(provider, Constants.FASTEST_LOCATION_INTERVAL, 0, this);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        if (upload != null) upload.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static ArrayList<DataTracking> queue(SharedPreferences prefs) {
        ArrayList<DataTracking> points = Utils.getGson().fromJson(prefs.getString("bams.DATA_TRACKING", ""),
                new TypeToken<ArrayList<DataTracking>>() {
                }.getType());
        return points == null ? new ArrayList<>() : points;
    }

    @Override
    public void onLocationChanged(Location location) {
        SharedPreferences prefs = getSharedPreferences(MY_LOCATION_BAMS, Context.MODE_PRIVATE);
        ArrayList<DataTracking> points = queue(prefs);
        BatteryManager battery = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        String level = battery == null ? "" : String.valueOf(battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        String time = Utils.getDateTime();
        String username = PreferencesData.user(this).getUsername();
        points.add(new DataTracking(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), time,
                time + "||" + username, "1", level));
        prefs.edit()
                .putString("bams.extra_latitude", String.valueOf(location.getLatitude()))
                .putString("bams.extra_longitude", String.valueOf(location.getLongitude()))
                .putString("bams.DATA_TRACKING", Utils.getGson().toJson(points))
                .apply();
        if (NetworkConnectCheck.isNetworkConnected(this)) upload(points);
    }

    private void upload(ArrayList<DataTracking> points) {
        if (upload != null && !upload.isDisposed()) return;
        UploadTracking body = new UploadTracking(PreferencesData.user(this).getUsername(), points,
                PreferencesData.license(this), Utils.getDevice(this));
        upload = APIClientNode.getApiInstance(this, PreferencesData.user(this).port_tracking())
                .tracking_upload(body)
                .subscribeOn(Schedulers.io())
                .subscribe(replies -> {
                    ArrayList<String> done = new ArrayList<>();
                    for (TrackingUploadResponse reply : replies) {
                        for (TrackingUploadResponse.SourceDetail detail : reply.source_detail) {
                            if (!"1".equals(detail.status) || detail.data == null) continue;
                            for (TrackingUploadResponse.SourceDetail.Datum d : detail.data) done.add(d.locationId);
                        }
                    }
                    SharedPreferences prefs = getSharedPreferences(MY_LOCATION_BAMS, Context.MODE_PRIVATE);
                    ArrayList<DataTracking> left = queue(prefs);
                    left.removeIf(p -> done.contains(p.getLocationId()));
                    prefs.edit().putString("bams.DATA_TRACKING", Utils.getGson().toJson(left)).apply();
                }, e -> Log.e(TAG, "tracking upload", e));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
