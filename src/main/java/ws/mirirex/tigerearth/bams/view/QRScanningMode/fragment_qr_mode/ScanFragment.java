/*
 * Runs the scan screen: it starts a QR scan, keeps the device's latest position and NMEA altitude
 * in fields, and records a checkpoint stamp when a scanned code passes its checks. The location
 * listeners registered in onCreateView fill mLocation and mLastMslAltitude, and the scan result's
 * confirmation handler reads them at that moment. With no network the stamp only goes to the local
 * database; with network the server first confirms the checkpoint, then the stamp is stored,
 * uploaded and its ID corrected. After a successful upload three AsyncTasks run in a fixed order,
 * stamps, checkpoints and groups, each starting the next from onPostExecute. The last task closes
 * the loading dialog, resets the department preferences and shows the dashboard.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.StatedFragment;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.CheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.CheckpointActive;
import ws.mirirex.tigerearth.bams.client.structure.GroupCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.StampCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.UploadCheckPoint;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;

/**
 * A fragment hosted by MainQRScanningActivity, which it casts to for the title view and permission
 * checks. The GoogleApiClient callbacks only fire for a client built by buildGoogleApiClient and
 * then connected.
 */
public class ScanFragment extends StatedFragment implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "ScanFragment";

    /**
     * Retrofit API, rebuilt in onCreateView for the configured host URL; every call on it is made
     * synchronously with execute() inside an AsyncTask background thread.
     */
    private APIInterface apiInterfaces;

    /**
     * Parses each server "source_detail" object into its structure class and formats log output;
     * built in onCreateView with a 12-hour clock and AM/PM date format.
     */
    private Gson gson;

    /**
     * Logged-in user from preferences; its username is part of each local stamp ID and of every
     * request body.
     */
    private PreferencesData.User user;

    /**
     * License string from preferences, sent with the active check, the upload and each of the
     * three sync requests.
     */
    private String license;

    /**
     * Local database holding stamps, checkpoints and groups; the sync steps read their last-update
     * markers from it.
     */
    private SQLiteHelper db;

    private TextView tvTitle;

    /**
     * Captured in onCreateView and used afterwards for the dashboard transactions, including those
     * run from async callbacks.
     */
    private FragmentManager supportFragmentManager;

    /**
     * Latest known position, written by the location listener, the last known GPS fix and
     * onConnected. If it is still null when a scan is confirmed, a 0,0 location is put here and
     * kept for later scans.
     */
    private Location mLocation;
    /** The NMEA and location listeners onCreateView registers; onDestroyView removes them. */
    private OnNmeaMessageListener nmeaListener;
    /**
     * One listener is given to both the GPS and the network provider, so whichever reports last
     * sets mLocation.
     */
    private LocationListener locationListener2;

    /**
     * Location
     */

    protected GoogleApiClient mGoogleApiClient;

   private LocationRequest mLocationRequest;

    /**
     * Set only by onConnected from the fused provider's last location.
     */
    private LatLng latLng;




    public ScanFragment() {
        // Required empty public constructor
    }


    /**
     * Wires the view, the API client, the user data and the scan button, then starts location
     * tracking only when the activity's permission check passes, GPS is on and a location
     * permission is granted. In each other case no listener is registered and mLocation stays as
     * it is.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_scan, container, false);

        // Taken once here; the dashboard transactions later reuse it.
        supportFragmentManager = getActivity().getSupportFragmentManager();

        // The title view belongs to the host activity and other screens change it, which is why
        // onResume sets it again.
        tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.scan);

        // A new client is built on each view creation, so a changed host URL takes effect the next
        // time this view is created.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

        // User, license and database are read once per view; the async tasks use these captured
        // values.
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        db = new SQLiteHelper(getActivity());


        // Tapping the QR image is the only place a scan is started.
        ImageView imgQR = (ImageView) view.findViewById(R.id.img_scan);
        imgQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integrator is built for the host activity, so the result comes back through
                // the activity's result handling to onActivityResult below.
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.initiateScan();
            }
        });

        // When the activity reports missing permissions, only a log line is written and no
        // location source is set up.
        if (((MainQRScanningActivity) getActivity()).checkPermissions()) {
            // When GPS is off, the user is only offered location settings; no listener is
            // registered for this view, so a scan records 0,0 unless onConnected has set a
            // position.
            if (Utils.gpsEnabled(getActivity())) {

                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // Either fine or coarse permission is enough; only when both are missing are
                // permissions requested again, and then no listener is set up for this view.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ((MainQRScanningActivity) getActivity()).requestPermissions();
                }else {
                    // OnNmeaMessageListener exists from API 24; below that this method registers
                    // no NMEA source and the altitude sent stays at its current value, initially
                    // 0.0.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (locationManager != null) {
                            // The listener is assigned to the field inside the call so
                            // onDestroyView can remove the same object.
                            locationManager.addNmeaListener(nmeaListener = new OnNmeaMessageListener() {
                                @Override
                                public void onNmeaMessage(String message, long timestamp) {
                                    parseNmeaString(message);
                                }
                            });
                        }
                    }

                    // Stores each new fix into mLocation; the status and provider callbacks do
                    // nothing.
                    locationListener2 = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            mLocation = location;
                            Log.d(TAG, "checkPermissions: true ->>" + location.getLatitude() + " " + location.getLongitude());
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
                    };

                    // Both providers get the same hints, a 10000 ms minimum interval and a 500 m
                    // minimum distance, so small moves may not update mLocation.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 500, locationListener2);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 500, locationListener2);

                    // Seeds mLocation with the last GPS fix so a scan made before any update still
                    // has a position; this may be null.
                    mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (mLocation != null) {
                        Log.d(TAG, "checkPermissions: true >" + mLocation.getLatitude() + " " + mLocation.getLongitude());
                    }
                }
            } else {
                AlertDialog.Builder alertBuilder;
                // From Lollipop on the dialog uses the Material alert theme; older versions use
                // the default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    alertBuilder = new AlertDialog.Builder(getActivity());
                }
                alertBuilder.setCancelable(true);
                alertBuilder.setIcon(R.drawable.my_location);
                alertBuilder.setTitle(getResources().getString(R.string.location_l));
                alertBuilder.setMessage(getResources().getString(R.string.gps_network_not_enabled) + " \n" + getResources().getString(R.string.please_turn_on_your_gps));
                alertBuilder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Starting the settings screen is wrapped so a device without that
                        // activity only logs the error instead of crashing.
                        try {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                alertBuilder.show();
            }
        }else {
            Log.d(TAG, "checkPermissions: false");
        }

        return view;
    }

    /**
     * Restores the shared title, which another screen may have changed while this one was in the
     * back stack.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.scan);
    }

    /**
     * Unregisters the listeners before the view goes, so no further fixes or NMEA sentences reach
     * this fragment; clearing the fields makes a second call skip the removal.
     */
    @Override
    public void onDestroyView() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationListener2 != null) {
            locationManager.removeUpdates(locationListener2);
            locationListener2 = null;
        }
        if (nmeaListener != null) {
            locationManager.removeNmeaListener(nmeaListener);
            nmeaListener = null;
        }
        super.onDestroyView();
    }




    /**
     * gps ditambahkan untuk mendapatkan altitude
     */

    private double mLastMslAltitude = 0.0d;
    /**
     * Legacy NMEA listener that feeds the same parser; onCreateView registers the newer
     * OnNmeaMessageListener, not this one.
     */
    private GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
        public void onNmeaReceived(long timestamp, String nmea) {
            parseNmeaString(nmea);
        }
    };

    /**
     * Keeps the mean-sea-level altitude from GGA sentences. Example:
     * "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47" splits on commas and
     * index 9 is "545.4", so mLastMslAltitude becomes 545.4; the unit field is not checked.
     */
    private void parseNmeaString(String nmeaData) {
        if (!nmeaData.startsWith("$")) {
            return;
        }
        String[] fields = nmeaData.split(",");
        // Only the "$GPGGA" talker prefix matches, so GGA sentences with other prefixes such as
        // "$GNGGA" leave the altitude unchanged.
        if (fields[0].startsWith("$GPGGA")) {
            // An empty altitude field, as sent without a fix, keeps the previous value.
            if (fields[9].isEmpty()) {
                return;
            }
            mLastMslAltitude = Double.parseDouble(fields[9]);
            Log.d(TAG, "mAltitude: " + mLastMslAltitude);
        }
    }

    /*****
     * Kalo ada perubahan lokasi
     */
    double lat = 0.0;
    double lng = 0.0;

    /**
     * Handles the scanner's result: a cancelled scan shows a toast, a code that passes the checks
     * opens a confirmation dialog, and only its OK button records the stamp.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Returns null for results that did not come from the scanner; those go to the superclass
        // at the end.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {

            // Null contents means the scan was left without reading a code.
            if (scanResult.getContents() == null) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                // Splits the code text on "/". Example: "BAMS/C01/CP9" gives parts "BAMS", "C01"
                // and "CP9", so C01 becomes the customer code and CP9 the checkpoint ID; segments
                // after the third are ignored.
                final String[] parts = scanResult.getContents().split("/");

                for (String part : parts) {
                    Log.d(TAG, "onClick: "+part);
                }

                // The code has at least three segments and the first equals "BAMS" exactly, with
                // matching case; any other code only shows the Failed dialog and stores nothing.
                if (parts.length >= 3 && parts[0].equals("BAMS")) {
                    // The dialog shows the raw code text; nothing is stored until OK is pressed.
                    AlertDialog.Builder dialog = Utils.alertDialog(getActivity(), "Result", "" + scanResult.getContents(), R.drawable.nav_qr);

                    // Not cancelable, so the dialog can only be closed through OK, which starts
                    // the recording.
                    dialog.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // A stamp made without any known fix gets latitude and longitude 0.0
                            // rather than failing.
                            if(mLocation == null){
                                mLocation = new Location(LocationManager.GPS_PROVIDER);
                                mLocation.setLatitude(0.0);
                                mLocation.setLongitude(0.0);
                            }

                            // The timestamp is captured once so the stamp's two time fields and
                            // its ID hold the same value.
                            final String current_time = Utils.getDateTime();
                            // Local ID is the time, "||" and the username, for example "T||ana"
                            // for time T and user "ana"; in online mode the upload response may
                            // map it to a server ID.
                            final String ID = current_time + "||" + user.getUsername();
                            final String CustomerCode = parts[1];
                            final String CheckPointID = parts[2];
                            // Coordinates travel as decimal strings, for example -6.2 becomes
                            // "-6.2".
                            final String lat = String.valueOf(mLocation.getLatitude());
                            final String lon = String.valueOf(mLocation.getLongitude());
                            // Altitude is the last GGA value parsed, or 0.0 when none has been.
                            final String mAltitude =String.valueOf(mLastMslAltitude);

                            // Offline path: the stamp is kept only in the local database and
                            // nothing is uploaded here.
                            if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {

                                // The database decides whether this checkpoint ID may be stamped
                                // offline; when it may not, the same alert as for an inactive
                                // checkpoint appears and nothing is stored.
                                if (db.isStampCheckpoint(CheckPointID)) {
                                    // Store into Stamp Checkpoint
                                    db.addStampCheckpoint(ID, CheckPointID, CustomerCode, user.getUsername(), current_time,
                                            current_time, lat, lon, mAltitude);
                                    Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();

                                    //remove department data on preferences
                                    SharedPreferences.Editor editor_setDept = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE).edit();
                                    // Clears the stored department and group choices;
                                    // SyncGroupCheckPoint writes the same keys with the same
                                    // values, so the two blocks must change together.
                                    editor_setDept.putString("departmentId","");
                                    editor_setDept.putString("departmentName","");
                                    editor_setDept.putInt("teamStatus",0);
                                    editor_setDept.putInt("status_spinner_selected",0);

                                    // group
                                    editor_setDept.putInt("spinner_group", 0);
                                    // Group falls back to ID "0" labelled with the select-all
                                    // text.
                                    editor_setDept.putString("group_id","0");
                                    editor_setDept.putString("group_name",getString(R.string.select_all));
                                    editor_setDept.putBoolean("status_spinner",false);
                                    editor_setDept.apply();

                                    // An existing dashboard is reused, otherwise a new one is
                                    // created; either replaces this screen and is added to the
                                    // back stack.
                                    DashboardFragment dashboardFragment = (DashboardFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard);
                                    if (dashboardFragment == null) {
                                        DashboardFragment fragment = new DashboardFragment();
                                        supportFragmentManager
                                                .beginTransaction()
                                                .replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD")
                                                .addToBackStack(null)
                                                .commit();

                                    } else {

                                        supportFragmentManager
                                                .beginTransaction()
                                                .replace(R.id.main_qr_content, dashboardFragment, "HOME_DASHBOARD")
                                                .addToBackStack(null)
                                                .commit();
                                    }
                                } else {
                                    Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_checkpoint_active), R.drawable.alert)
                                            .setCancelable(false)
                                            .setPositiveButton(R.string.cancel, null).show();
                                }
                            }else {

                                /*---------online mode ---------*/

                                new AsyncTask<Void, Void, Boolean>() {

                                    // Shown before the active check and handed through the upload
                                    // to the sync chain; each failure path closes it, and
                                    // otherwise the last sync step does.
                                    private Dialog dialogLoading;

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        dialogLoading = Utils.dialogLoading(getActivity());
                                        dialogLoading.show();

                                    }

                                    @Override
                                    protected Boolean doInBackground(Void... voids) {
                                        // Returns true only on HTTP 200 with source_detail.status
                                        // "1" and an active flag set in the parsed detail. Any
                                        // other code, another status, a JSON error or an IO error
                                        // returns false.
                                        CheckpointActive checkpointActive = new CheckpointActive(license, CheckPointID);
                                        Call<ResponseBody> apiInterface = apiInterfaces.isCheckpointActive(checkpointActive);
                                        try {
                                            Response<ResponseBody> rsp = apiInterface.execute();
                                            if (rsp.code() == 200) {
                                                try {
                                                    String responses = rsp.body().string();
                                                    JSONObject jsonObject = new JSONObject(responses);

                                                    String status = jsonObject.getJSONObject("source_detail").getString("status");
                                                    Log.d("TAG", "doInBackground: " + gson.toJson(jsonObject));
                                                    // Status is compared as the text "1", so a numeric 1
                                                    // in the JSON also matches because getString
                                                    // converts it.
                                                    if (status.equals(String.valueOf(1))) {

                                                        CheckpointActive.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CheckpointActive.SourceDetail.class);
                                                        return sourceDetail.isActive;

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    return false;
                                                }
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            return false;
                                        }
                                        return false;
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean isActive) {
                                        super.onPostExecute(isActive);
                                        // The stamp is written locally before the upload, so it
                                        // stays in the database even if the upload fails.
                                        if (isActive) {

                                            /**
                                             * masuk ke Stamp_Checkpoint
                                             */
                                            db.addStampCheckpoint(ID, CheckPointID, CustomerCode, user.getUsername(), current_time,
                                                    current_time, lat, lon, mAltitude);


                                            // Uploads the same stamp values as a one-item list,
                                            // wrapped with device ID, username and license.
                                            new AsyncTask<Void, Void, JSONArray>() {

                                                @Override
                                                protected JSONArray doInBackground(Void... voids) {
                                                    UploadCheckPoint.Data data = new UploadCheckPoint.Data(ID,
                                                            CheckPointID,
                                                            CustomerCode,
                                                            user.getUsername(),
                                                            current_time,
                                                            current_time,
                                                            lat,
                                                            lon,
                                                            mAltitude);

                                                    // save to list and convert to json
                                                    ArrayList<UploadCheckPoint.Data> dataList = new ArrayList<>();
                                                    dataList.add(data);

                                                    Log.d(TAG, "doInBackground: "+gson.toJson(dataList));

                                                    // save to main structure
                                                    UploadCheckPoint mainStructure = new UploadCheckPoint(
                                                            Utils.getDevice(getActivity()),
                                                            user.getUsername(),
                                                            license,
                                                            dataList);

                                                    // Run synchronously on this background thread.
                                                    Call<ResponseBody> upload_checkpoint = apiInterfaces.upload_checkpoint(mainStructure);
                                                    try {
                                                        Response<ResponseBody> response = upload_checkpoint.execute();
                                                        // Only HTTP 200 with a JSON array body yields a
                                                        // result; any other code, a parse error or an IO
                                                        // error returns null, which onPostExecute reports as
                                                        // a failure.
                                                        if (response.code() == 200) {
                                                            try {
                                                                String object = response.body().string();
                                                                JSONArray jsonObject = new JSONArray(object);
                                                                return jsonObject;
                                                            } catch
                                                            (JSONException e) {
                                                                e.printStackTrace();
                                                                return null;
                                                            }
                                                        }
                                                        return null;
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        return null;
                                                    }
                                                }

                                                @Override
                                                protected void onPostExecute(JSONArray jsonArray) {
                                                    super.onPostExecute(jsonArray);
                                                    try {
                                                        if (jsonArray != null) {
                                                            // Only the first element of the response is
                                                            // examined, and only its status "1" counts as
                                                            // success.
                                                            JSONObject jsonObjectDetail = jsonArray.getJSONObject(0);
                                                            if (jsonObjectDetail.getString("status").equals(String.valueOf(1))) {
                                                                // set correction ID data
                                                                JSONArray jsonArrayData = jsonObjectDetail.getJSONArray("data2");
                                                                if (jsonArrayData != null) {
                                                                    // Each entry pairs a server ID with the local ID it
                                                                    // replaces.
                                                                    for (int i = 0; i < jsonArrayData.length(); i++) {
                                                                        JSONObject jsonObjDataDetail = jsonArrayData.getJSONObject(i);
                                                                        String newID = jsonObjDataDetail.getString("ID");
                                                                        String oldID = jsonObjDataDetail.getString("OLD_ID");
                                                                        // Rewrites the local stamp's ID to the one the
                                                                        // server assigned.
                                                                        db.updateStampCheckpoint(newID, oldID);
                                                                    }
                                                                }
                                                                // The sync chain starts only after a successful
                                                                // upload. On every failure path the loading dialog
                                                                // is dismissed here instead and nothing is synced.
                                                                // A screen whose activity went meanwhile has no context for it.
                                                                if (getActivity() == null) return;
                                                                // The loading dialog goes to the chain so its last
                                                                // step closes it.
                                                                SyncStampCheckPoint(dialogLoading);
                                                            } else {
                                                                dialogLoading.dismiss();
                                                                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            dialogLoading.dismiss();
                                                            Toast.makeText(getActivity(), "Failed jsonArray null", Toast.LENGTH_SHORT).show();
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        dialogLoading.dismiss();
                                                        Toast.makeText(getActivity(), "Failed error", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }.execute();

                                        } else {
                                            // An inactive checkpoint and any failed check end
                                            // here: the dialog closes, an alert appears and
                                            // nothing is stored.
                                            dialogLoading.dismiss();
                                            Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_checkpoint_active), R.drawable.alert)
                                                    .setCancelable(false)
                                                    .setPositiveButton(R.string.cancel, null).show();
                                        }
                                    }

                                }.execute();
                            }

                        }
                    }).show();

                } else {
                    AlertDialog.Builder dialog = Utils.alertDialog(getActivity(), "Failed", "" + scanResult.getContents(), R.drawable.alert);

                    dialog.setCancelable(false).setPositiveButton(R.string.cancel, null).show();
                }
            }
        } else {
            // Results that are not from the scanner go to the normal fragment handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * First chain step: asks the server for stamps changed after the database's stamp last-update
     * marker and stores them with flag "1". A non-200 code, a JSON error or an IO error stores
     * nothing, and the chain still moves on.
     */
    private void SyncStampCheckPoint(final Dialog dialog) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // The marker keeps the request incremental, so only rows newer than what the
                // database already has are requested.
                String last_update = db.getStampCheckpointLastUpdate();
                String imei = Utils.getDevice(getActivity());
                StampCheckpoint stamp = new StampCheckpoint(user.getUsername(), last_update, license, imei);

                Call<ResponseBody> apiInterface = apiInterfaces.stamp_checkpoint(stamp);
                try {
                    Response<ResponseBody> rsp = apiInterface.execute();
                    if (rsp.code() == 200) {
                        try {
                            String responses = rsp.body().string();
                            Log.d(TAG, "doInBackground stampCheckpoint: " + responses);
                            JSONObject jsonObject = new JSONObject(responses);
                            // Rows are stored only for status "1" with a count_row other than "0".
                            if (jsonObject.getJSONObject("source_detail").getString("status").equals("1")) {
                                if (!jsonObject.getJSONObject("source_detail").getString("count_row").equals("0")) {
                                    StampCheckpoint.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), StampCheckpoint.SourceDetail.class);
                                    db.addStampCheckpointServer(sourceDetail.data, "1");
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: stampCheckpoint ", e);
                            apiInterface.cancel();
                        }
                    }
                    // Always returns null, so onPostExecute cannot tell success from failure and
                    // always continues.
                    return null;

                } catch (IOException e) {
                    e.printStackTrace();
                    apiInterface.cancel();

                    return null;
                }

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The activity went (a rotation): the chain stops, as its steps need it.
                if (getActivity() == null) return;
                SyncCheckPoint(dialog);
            }
        }.execute();

    }

    /**
     * Second chain step: the same incremental pull for checkpoints, keyed on the checkpoint
     * last-update marker and stored with flag "1"; errors are dropped and the chain continues.
     */
    private void SyncCheckPoint(final Dialog dialog) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getCheckpointLastUpdate();
                String imei = Utils.getDevice(getActivity());
                CheckPoint checkPoint = new CheckPoint(user.getUsername(), last_update, license, imei);

                Call<ResponseBody> apiInterface = apiInterfaces.checkpoint(checkPoint);
                try {
                    Response<ResponseBody> rsp = apiInterface.execute();
                    if (rsp.code() == 200) {
                        try {
                            String responses = rsp.body().string();
                            JSONObject jsonObject = new JSONObject(responses);
                            // As in the stamp step, rows are written only when status is "1" and
                            // count_row is not "0".
                            if (jsonObject.getJSONObject("source_detail").getString("status").equals("1")) {
                                if (!jsonObject.getJSONObject("source_detail").getString("count_row").equals("0")) {
                                    CheckPoint.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CheckPoint.SourceDetail.class);
                                    db.addCheckpointServer(sourceDetail.data, "1");
                                }
                            }
                        } catch (JSONException e) {
                            apiInterface.cancel();
                        }
                    }
                    return null;

                } catch (IOException e) {
                    e.printStackTrace();
                    apiInterface.cancel();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;
                // Continues to the group step with the same loading dialog.
                SyncGroupCheckPoint(dialog);

            }
        }.execute();

    }

    /**
     * Last chain step: pulls changed groups the same way, then finishes the whole scan by closing
     * the dialog, showing success, resetting preferences and opening the dashboard.
     */
    private void SyncGroupCheckPoint(final Dialog dialog) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getGroupCheckpointLastUpdate();
                String imei = Utils.getDevice(getActivity());
                GroupCheckpoint stamp = new GroupCheckpoint(user.getUsername(), last_update, license, imei);

                Call<ResponseBody> apiInterface = apiInterfaces.group_checkpoint(stamp);
                try {
                    Response<ResponseBody> rsp = apiInterface.execute();
                    if (rsp.code() == 200) {
                        try {
                            String responses = rsp.body().string();
                            JSONObject jsonObject = new JSONObject(responses);
                            // Groups are stored only for status "1" and a count_row other than
                            // "0".
                            if (jsonObject.getJSONObject("source_detail").getString("status").equals("1")) {
                                if (!jsonObject.getJSONObject("source_detail").getString("count_row").equals("0")) {
                                    GroupCheckpoint.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), GroupCheckpoint.SourceDetail.class);
                                    db.addGroupCheckpointServer(sourceDetail.data, "1");
                                }
                            }
                        } catch (JSONException e) {
                            apiInterface.cancel();
                        }
                    }
                    return null;

                } catch (IOException e) {
                    e.printStackTrace();
                    apiInterface.cancel();

                    return null;
                }

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getActivity() == null) return;
                // Checked first because the dialog may already have been closed, for example by
                // the window being torn down.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();

                //remove department data on preferences
                SharedPreferences.Editor editor_setDept = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE).edit();
                // Same preference reset as the offline path, so both ways of finishing a scan
                // leave the same department and group state.
                editor_setDept.putString("departmentId","");
                editor_setDept.putString("departmentName","");
                editor_setDept.putInt("teamStatus",0);
                editor_setDept.putInt("status_spinner_selected",0);

                // group
                editor_setDept.putInt("spinner_group", 0);
                editor_setDept.putString("group_id","0");
                editor_setDept.putString("group_name",getString(R.string.select_all));
                editor_setDept.putBoolean("status_spinner",false);
                editor_setDept.apply();

                // The user may have gone to another app while the chain ran, after the state was saved.
                DashboardFragment dashboardFragment = (DashboardFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard);
                // Reuses a dashboard found in the fragment_dashboard container, otherwise creates
                // one; back navigation then returns to this screen.
                if (dashboardFragment == null) {
                    DashboardFragment fragment = new DashboardFragment();
                    supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();

                } else {

                    supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.main_qr_content, dashboardFragment, "HOME_DASHBOARD")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }

            }
        }.execute();

    }

    /**
     * Location
     */
    private void buildGoogleApiClient() {
        // Builds a fused-location client that reports to this fragment; onConnected fires only
        // after the client is connected.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    /**
     * Fills mLocation and the lat, lng and latLng fields from the fused provider's last location,
     * if any.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Returns without reading a location unless fine or coarse permission is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }

        Location location = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);

        // A null last location leaves every location field unchanged.
        if(location != null){
            mLocation = location;
            lat = location.getLatitude();
            lng = location.getLongitude();

            latLng = new LatLng(lat,lng);
            Log.d(TAG, "onConnected: "+ latLng.latitude);
        }

    }

    /**
     * A suspended connection leaves the current location values as they are.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is ignored; mLocation then only comes from the LocationManager
     * listeners.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * END LOCATION
     */
}
