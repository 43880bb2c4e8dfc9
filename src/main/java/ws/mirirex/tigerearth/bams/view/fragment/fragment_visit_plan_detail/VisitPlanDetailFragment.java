/*
 * Shows one visit-plan line received as a parcelable event: customer code, name and visit time, an
 * optional forwarded note, the activities attached to the line, and a map with the customer's
 * location and a circle sized by an area value. A background task loads the chosen address from
 * SQLite and derives mAreaSize. Separately, onMapReady tracks the device position and draws the
 * customer marker and circle from the event, the customer's default address or the stored address.
 * Click handlers use that state to save the device position as the customer location, start a
 * visit, shift or cancel the line, or open related screens. The chosen address ID for each
 * customer and plan line pair is kept in shared preferences, and onCreateView, onMapReady and
 * several handlers read it. Shift and cancel write to the local database first, upload only when a
 * network is present, and both end by popping the back stack.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StaticData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddVisitPlanLine;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContactAddress;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoList;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.CustomerInfoFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncUploadPresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;
import ws.mirirex.tigerearth.bams.view.visiting.VisitingActivity;

/**
 * The fragment is its own map-ready callback, the click listener for the buttons wired in
 * onCreateView, and the Play Services connection callback. All of these entry points read and
 * write the fields below.
 */
public class VisitPlanDetailFragment extends Fragment implements
        OnMapReadyCallback, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created by the first background task in onCreateView or by onMapReady, whichever runs first,
     * and replaced by a new helper in each marker-loading task started from onMapReady; click
     * handlers and later tasks read whichever instance was assigned last.
     */
    SQLiteHelper db;
    private ImageView imgMarkerPosition;
    private Button btnNavigate;
    private TextView tvTitle;
    private BottomNavigationView bottomNavigation;
    private APIInterface apiInterfaces;
    private Bundle bundle;
    protected GoogleApiClient mGoogleApiClient;
    private SQLiteEventOnDate event;
    private String license;
    private PreferencesData.User user;
    /**
     * Radius of the customer circle on the map and the threshold for several zoom choices. It
     * stays 200 until the loading task in onCreateView has parsed an area size, and every parse
     * failure there falls back to 200.
     */
    private int mAreaSize = 200;
    /**
     * Download presenter used only by syncDownloadStep, which chains its steps after an upload.
     */
    private SyncPresenter mSyncPresenter = new SyncPresenter();
    /**
     * Upload presenter whose uploadAll observable drives syncUploadOnly after a shift or cancel.
     */
    SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();
    private TextView tvTitleDialog;
    /**
     * Static so that the static DatePickerFragment can show the picked date; it points at the date
     * view of the most recently opened shift dialog.
     */
    private static TextView tvDateFrom;
    /**
     * Shift date in "yyyy-MM-dd" form, shared between the shift dialog and DatePickerFragment, so
     * only one shift date exists at a time across instances.
     */
    private static String sDate = "";
    /**
     * Shift start time in "HH:mm" form; set to the default when the dialog opens, updated by the
     * start picker, and reread from tvTime when OK is pressed.
     */
    private String sTime = "";
    /**
     * Shift end time read from tvTimeEnd when OK is pressed; empty text makes OK use one hour
     * after the start.
     */
    private String sTimeEnd = "";
    private TextView tvTime;
    private TextView tvTimeEnd;
    private Gson gson;
    String visitPlanLineNewID, customerNewID;
    private String device;
    private SQLiteContactAddress address;
    /**
     * Starts as the event's address ID, but onCreateView replaces it with the ID saved in shared
     * preferences for this customer and plan line when one is stored; the address lookup, the
     * approval check and SelectAddressFragment's arguments all use this value.
     */
    String customerAddressID;
    /**
     * Latest device position from the network provider's last fix, GPS updates or the fused last
     * location; it stays null until one arrives, and the save-location and my-location handlers do
     * nothing while it is null.
     */
    LatLng latLng;
    private GoogleMap mGoogleMap;
    /**
     * Customer-location marker; every placement removes the previous one first, so the map holds
     * at most one, and the navigate and marker-position handlers act only while it is set.
     */
    private Marker mMarker;
    /**
     * Request code sent with the fine-location permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 999;
    /**
     * Device-position marker, replaced on every GPS fix and when the fused client connects.
     */
    private Marker mMarkerMyLocation;
    /**
     * Circle of radius mAreaSize around mMarker; it is removed and redrawn together with the
     * marker so the two stay at one position.
     */
    private Circle mapCircle;
    private SupportMapFragment mapFragment;
    Dialog dialog;
    /**
     * Start hour and minute of the shift dialog, parsed from the default start when the dialog
     * opens and updated when a later start is picked; the end picker compares its choice against
     * them.
     */
    int selectedHourStart;
    int selectedMinuteStart;
    /**
     * Kept so releaseLocationUpdates can unregister the GPS listener in onPause and before
     * onMapReady registers a new one.
     */
    private LocationManager locationManager;
    private LocationListener mLocationListener;
    FragmentManager supportFragmentManager;
    /**
     * Customer coordinates decoded in onMapReady; they are fields because the async tasks there
     * assign them after onMapReady returns, and 0 in either one means no usable location.
     */
    double lat = 0.0;
    double lng = 0.0;
    private static final String TAG = "VisitPlanDetailFragment";
    /**
     * Builds the screen from the event argument, runs the address and area-size loading in the
     * background, wires every button to onClick, and attaches a map fragment whose readiness
     * triggers onMapReady. The title and bottom navigation come from MainActivity, so this
     * fragment must be hosted there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_plan_detail, container, false);

        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_visit);

        bottomNavigation = ((MainActivity) getActivity()).getNavigation();
        // Bottom navigation is hidden while this screen is shown; onResume hides it again on every
        // resume.
        bottomNavigation.setVisibility(View.GONE);

        // Auto sync is switched off when the screen opens, and the background tasks below stop any
        // run still in progress.
        StatusSync.changeToStopAutoSync(getActivity());

        supportFragmentManager = getActivity().getSupportFragmentManager();
        // Builds the API interface against the host URL stored for this device, and a Gson
        // instance whose date pattern is a 12-hour clock with an AM/PM marker.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat("M/d/yy hh:mm a");
        gson = gsonb.create();
        license = PreferencesData.license(getActivity());
        device = Utils.getDevice(getActivity());
        user = PreferencesData.user(getActivity());
        bundle = getArguments();
        // The argument bundle must carry the event under this key; without it, getParcelable or
        // the calls on event that follow fail.
        event = bundle.getParcelable("bamsTest.SQLiteEventOnDate");
        customerAddressID = event.getCustomerAddressID();
        // The preference key joins the customer code and plan line ID with no separator, so code
        // "C01" and line "77" give the key suffix "C0177".
        SharedPreferences sharedref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", Context.MODE_PRIVATE);

        String cus_id = sharedref.getString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), "");
        // On the first visit to this plan line the event's own address ID is stored under the key;
        // once a value is stored, it replaces the event's ID in customerAddressID.
        if (cus_id.equals("")) {
            SharedPreferences.Editor spe = sharedref.edit();
            spe.putString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), customerAddressID);
            spe.apply();
        } else {
            customerAddressID = sharedref.getString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), "");
        }

        LinearLayout layoutForward = (LinearLayout) view.findViewById(R.id.layout_forward);
        TextView tvForward = (TextView) view.findViewById(R.id.tvForward);
        TextView tvForwardNoteTo = (TextView) view.findViewById(R.id.tvForwardNoteTo);
        ImageView imgNodeTo = view.findViewById(R.id.imgNodeto);
        // The forward section appears only when the event has a send-to value; the note starts
        // expanded and each tap toggles it and swaps the arrow icon.
        if (!event.getSendTo().equals("")) {
            layoutForward.setVisibility(View.VISIBLE);
            tvForwardNoteTo.setVisibility(View.VISIBLE);
            tvForward.setText(event.getSendTo());
            tvForwardNoteTo.setText(getString(R.string.note)+":" + event.getNoteTo());
            tvForward.setOnClickListener(v -> {
                if(tvForwardNoteTo.getVisibility()==View.VISIBLE){
                    tvForwardNoteTo.setVisibility(View.GONE);
                    imgNodeTo.setImageResource(R.drawable.arrow_down);
                }else{
                    tvForwardNoteTo.setVisibility(View.VISIBLE);
                    imgNodeTo.setImageResource(R.drawable.ic_up);
                }
            });
            // Taps on the arrow and on the note text are forwarded to tvForward's listener, so all
            // three share one toggle.
            imgNodeTo.setOnClickListener(v->{
                tvForward.performClick();
            });
            tvForwardNoteTo.setOnClickListener(v->{
                tvForward.performClick();
            });
        } else {
            layoutForward.setVisibility(View.GONE);
        }

        // The list gets its adapter only in onPostExecute below, because the activity rows come
        // from the database helper created in that task.
        RecyclerView rvActivityList = (RecyclerView) view.findViewById(R.id.recyclerActivityList);
        rvActivityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        TextView tvArea = (TextView) view.findViewById(R.id.tvArea);

        Button btnCusAddress = (Button) view.findViewById(R.id.btnCusAddress);


        // db is assigned on this background thread (onMapReady may create it earlier) and read in onPostExecute and later click
        // handlers. The loading dialog stays up until the address lookup and area-size setup below
        // have finished.
        new AsyncTask<Void, Void, Void>() {
            // Loading dialog created in onPreExecute on the main thread and dismissed once all the
            // area-size setup in onPostExecute has finished.
            Dialog dl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = Utils.dialogLoading(getActivity());
                dl.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Replaces any helper onMapReady may have created already with a new one.
                db = new SQLiteHelper(getActivity());
                // An empty ID skips the lookup and leaves address null, which sends onPostExecute
                // down the event-only branch.
                if (!customerAddressID.equals("")) {
                    address = db.getCustomerAddressByID(customerAddressID);
                }
                // A running auto sync is stopped only when StatusSync also reports isAutoSync as
                // false.
                if (StatusSync.isAutoSyncRunning(getActivity())) {
                    if (!StatusSync.isAutoSync(getActivity())) {
                        StatusSync.stopAutoSync(getActivity());
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Activities are read on the main thread by username and plan line ID; an empty
                // list shows tvListNull instead of rows.
                ArrayList<ActivityObject> arrayActivity = db.getActivityList(user.getUsername(), event.getVplVisitPlanLineID());
                rvActivityList.setAdapter(new AdapterActivityList(arrayActivity));
                TextView tvListNull = (TextView) view.findViewById(R.id.tvListNull);
                if (rvActivityList.getAdapter().getItemCount() > 0) {
                    tvListNull.setVisibility(View.GONE);
                } else {
                    tvListNull.setVisibility(View.VISIBLE);
                }

                // Area size and approval come from the event when the chosen address is the
                // event's own, from the loaded address when a different one was chosen, and from
                // the event when no address was loaded. In the event branches "" or "0" falls back
                // to 200: event area "0" shows "0" in tvArea while mAreaSize becomes 200, and
                // "350" gives 350.
                try {
                    if (!customerAddressID.equals("") && address != null) {
                        if (customerAddressID.equals(event.getCustomerAddressID())) {
                            if (!event.getAreaSize().equals("")) {
                                tvArea.setText(event.getAreaSize());
                                try {
                                    String str = "";
                                    if (!event.getAreaSize().equals("") && !event.getAreaSize().equals("0")) {
                                        str = event.getAreaSize();
                                    } else {
                                        str = "200";
                                    }
                                    mAreaSize = Integer.parseInt(str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAreaSize = 200;
                                }
                            } else {
                                tvArea.setText("200");
                                mAreaSize = 200;
                            }
                            if (event.getApprove().equals("1")) {
                                btnCusAddress.setAlpha(0.5F);
                            } else {
                                btnCusAddress.setAlpha(1F);
                            }
                        } else {
                            // Here the address value goes straight to parseInt, so "0" gives a
                            // radius of 0 and text such as "abc" lands in the catch and gives 200.
                            if (!address.getAreaSize().equals("")) {
                                tvArea.setText(address.getAreaSize());
                                try {
                                    mAreaSize = Integer.parseInt(address.getAreaSize());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAreaSize = 200;
                                }
                            } else {
                                tvArea.setText("200");
                                mAreaSize = 200;
                            }

                            // A half-transparent btnCusAddress marks an approved address; onClick
                            // repeats the same choice of source before it lets the location be
                            // changed.
                            if (address.getApprove().equals("1")) {
                                btnCusAddress.setAlpha(0.5F);
                            } else {
                                btnCusAddress.setAlpha(1F);
                            }
                        }
                    } else {
                        // Only null is checked here; an empty or "0" value still shows in tvArea,
                        // while mAreaSize falls back to 200 through the same rule as above.
                        if (event.getAreaSize() != null) {
                            tvArea.setText(event.getAreaSize());
                            try {
                                String str = "";
                                if (!event.getAreaSize().equals("") && !event.getAreaSize().equals("0")) {
                                    str = event.getAreaSize();
                                } else {
                                    str = "200";
                                }
                                mAreaSize = Integer.parseInt(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mAreaSize = 200;
                            }
                            if (event.getApprove().equals("1")) {
                                btnCusAddress.setAlpha(0.5F);
                            } else {
                                btnCusAddress.setAlpha(1F);
                            }
                        } else {
                            tvArea.setText("200");
                            mAreaSize = 200;
                        }
                    }
                } catch (Exception e) {
                    // The outer catch covers any exception thrown while reading these values, for
                    // example a null returned by getApprove, and shows and uses 200.
                    e.printStackTrace();
                    tvArea.setText("200");
                    mAreaSize = 200;
                }
                // Dismissed last so the spinner covers the whole setup, including the list and the
                // area size.
                dl.dismiss();

            }
        }.execute();

        Button btnAddActivity = (Button) view.findViewById(R.id.btnAddActivity);
        btnAddActivity.setOnClickListener(this);

        Button btnShift = (Button) view.findViewById(R.id.buttonShift);
        btnShift.setOnClickListener(this);

        Button btnLocal = (Button) view.findViewById(R.id.buttonVisit);
        btnLocal.setOnClickListener(this);

        Button btnCancel = (Button) view.findViewById(R.id.buttonCancel);
        btnCancel.setOnClickListener(this);

        //Data Customer info
        Button btnCustomerInfo = (Button) view.findViewById(R.id.buttonCustomerInfo);
        btnCustomerInfo.setOnClickListener(this);

        // Button Navigate
        btnNavigate = (Button) view.findViewById(R.id.btnNavigate);
        btnNavigate.setOnClickListener(this);

        Button btnSelectMap = (Button) view.findViewById(R.id.btnSelectAddress);
        btnSelectMap.setOnClickListener(this);
        btnCusAddress.setOnClickListener(this);


        ImageView btnImgMyLocation = (ImageView) view.findViewById(R.id.imgMyLocation);
        imgMarkerPosition = (ImageView) view.findViewById(R.id.imgMarkerPosition);
        btnImgMyLocation.setOnClickListener(this);
        imgMarkerPosition.setOnClickListener(this);


        TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
        TextView tvSvmsCode = (TextView) view.findViewById(R.id.tvSvmsCode);
        TextView tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        TextView tvVisitTime = (TextView) view.findViewById(R.id.tvTime);
        if (license.equals("dtc01") && !event.getRemark1().equals("")) {
            tvCode.setText(event.getRemark1());
        } else {
            tvCode.setText(event.getCustomerCode());
        }

        tvCustomerName.setText(event.getCustomerName());
        tvVisitTime.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm", event.getDateTime()));


        // The map fragment is created once per instance, but it is placed into map_visit each time
        // the view is built; onResume requests the map again, so onMapReady can run more than
        // once.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.map_visit, mapFragment).commit();

        return view;
    }

    /**
     * Dispatches every wired button by view ID; the handlers depend on db, event and user set in
     * onCreateView, and the map handlers also need onMapReady to have stored mGoogleMap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCusAddress:
                // An approved address blocks the change: the source is the event when the chosen
                // ID equals the event's, the loaded address when it differs, and the event when
                // nothing was loaded; an approved source shows an alert and breaks before the
                // confirmation.
                if (!customerAddressID.equals("") && address != null) {
                    if (customerAddressID.equals(event.getCustomerAddressID())) {
                        if (event.getApprove().equals("1")) {
                            Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.approve_address), R.drawable.alert).setPositiveButton(R.string.ok, null).show();
                            break;
                        }
                    } else if (address.getApprove().equals("1")) {
                        Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.approve_address), R.drawable.alert).setPositiveButton(R.string.ok, null).show();
                        break;
                    }
                } else if (event.getApprove().equals("1")) {
                    Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.approve_address), R.drawable.alert).setPositiveButton(R.string.ok, null).show();
                    break;
                }
                // After confirmation the current device position becomes the customer's stored
                // coordinates, but only with GPS on, a network present and latLng known; a null
                // latLng leaves the dialog closed with nothing saved.
                Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.a_confirm_change_address), R.drawable.ic_location).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (Utils.gpsEnabled(getActivity())) {
                            if (NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                Log.d(TAG, "onClick: latLng null");
                                if (latLng != null) {
                                    Log.d(TAG, "onClick: latLng ok");

                                    // The stored ID is read again here rather than taken from
                                    // customerAddressID, so the value saved at confirmation time
                                    // decides which address row receives the coordinates.
                                    SharedPreferences sharedref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", Context.MODE_PRIVATE);
                                    String cus_id = sharedref.getString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), "");
                                    Log.d(TAG, "onClick: customerAddressID " + cus_id);
                                    // "0" and "" both mean no specific address; in that case the
                                    // customer's address ID is taken from the database, and an
                                    // empty result reports a save failure.
                                    if (!cus_id.equals("0") && !cus_id.equals("")) {
                                        // Coordinates are stored as the decimal text of the
                                        // doubles, so a latitude of 13.75 is written as "13.75".
                                        String lat = String.valueOf(latLng.latitude);
                                        String lng = String.valueOf(latLng.longitude);
                                        db.updateCustomerAddressLatLng(cus_id, lat, lng);
                                        // After saving, the customer marker is redrawn at the
                                        // device position with a circle of radius mAreaSize, the
                                        // camera zooms to 14 and btnNavigate becomes fully opaque.
                                        if (latLng != null) {
                                            if (mMarker != null) {
                                                mMarker.remove();
                                            }
                                            Log.d(TAG, "onClick: 1");
                                            mMarker = mGoogleMap.addMarker(new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));

                                            try {
                                                CircleOptions circleOptions = new CircleOptions(); // Area limit
                                                circleOptions.center(mMarker.getPosition());
                                                circleOptions.radius(mAreaSize);
                                                circleOptions.strokeWidth(2);
                                                circleOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.danger));
                                                circleOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.bg_map));
                                                if (mapCircle != null) {
                                                    mapCircle.remove();
                                                }
                                                mapCircle = mGoogleMap.addCircle(circleOptions);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            //Move the camera
                                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                                            // Full opacity acts as the enabled flag for
                                            // navigation: the btnNavigate handler only launches
                                            // when alpha is exactly 1.
                                            btnNavigate.setAlpha(1f);
                                        }
                                    } else {
                                        // Fallback when no specific address is stored: the
                                        // customer's address ID from the database receives the
                                        // coordinates, and the map is redrawn in the same way.
                                        String id = db.getCustomerAddressID(event.getCustomerCode());
                                        if (id.equals("")) {
                                            Utils.alertDialog(getActivity(), getString(R.string.save_location_error), getString(R.string.fail_save_locate), R.drawable.cus_alert).setPositiveButton(R.string.ok, null).show();
                                        } else if (!id.equals("")) {
                                            String lat = String.valueOf(latLng.latitude);
                                            String lng = String.valueOf(latLng.longitude);
                                            db.updateCustomerAddressLatLng(id, lat, lng);
                                            if (latLng != null) {
                                                if (mMarker != null) {
                                                    mMarker.remove();
                                                }
                                                Log.d(TAG, "onClick: 1");
                                                mMarker = mGoogleMap.addMarker(new MarkerOptions()
                                                        .position(latLng)
                                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));

                                                try {
                                                    CircleOptions circleOptions = new CircleOptions(); // Area limit
                                                    circleOptions.center(mMarker.getPosition());
                                                    circleOptions.radius(mAreaSize);
                                                    circleOptions.strokeWidth(2);
                                                    circleOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.danger));
                                                    circleOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.bg_map));
                                                    if (mapCircle != null) {
                                                        mapCircle.remove();
                                                    }
                                                    mapCircle = mGoogleMap.addCircle(circleOptions);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                //Move the camera
                                                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                                                btnNavigate.setAlpha(1f);
                                            }
                                        }
                                    }
                                }
                            } else {

                                // No network: the dialog offers Wi-Fi settings, and any failure to
                                // start that screen is ignored.
                                AlertDialog.Builder alertDialogBuilder;
                                if (Build.VERSION.SDK_INT >= 21) {
                                    alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                }
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setIcon(R.drawable.alert);
                                alertDialogBuilder.setTitle(getResources().getString(R.string.title_alert_no_intenet));
                                alertDialogBuilder.setMessage(getResources().getString(R.string.msg_alert_no_internet));
                                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                                alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                                alertDialogBuilder.show();

                                btnNavigate.setAlpha(1f);
                            }
                        } else {
                            // GPS is off: the dialog offers the location source settings and has
                            // no cancel button, but it can still be dismissed because it is
                            // cancelable.
                            AlertDialog.Builder alertDialogBuilder;
                            if (Build.VERSION.SDK_INT >= 21) {
                                alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            }
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setIcon(R.drawable.my_location);
                            alertDialogBuilder.setTitle(getResources().getString(R.string.location_l));
                            alertDialogBuilder.setMessage(getResources().getString(R.string.gps_network_not_enabled) + " " + getResources().getString(R.string.please_turn_on_your_gps));
                            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    try {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                    }
                                }
                            });

                            alertDialogBuilder.show();
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
                break;
            // A new activity can be added only while fewer than 10 exist; with 9 the add screen
            // opens, and with 10 the limit alert shows instead.
            case R.id.btnAddActivity: {
                ArrayList<ActivityObject> arrActivityObject = db.getActivityList(user.getUsername(), event.getVplVisitPlanLineID());
                if (arrActivityObject.size() < 10) {
                    // An existing add-activity fragment found by ID is reused without receiving
                    // the new arguments; only a newly created one gets the plan line ID.
                    AddActivityFragment fragment = (AddActivityFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_add_activity);
                    Bundle bundle = new Bundle();
                    bundle.putString("bamsTest.VisitPlanLineID", event.getVplVisitPlanLineID());
                    if (fragment == null) {
                        fragment = new AddActivityFragment();
                        fragment.setArguments(bundle);
                        // Added to the back stack, so returning brings this screen back and
                        // onResume reapplies the title, the hidden navigation and the map request.
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "ADD_ACTIVITY").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "ADD_ACTIVITY").addToBackStack(null).commit();
                    }
                } else {
                    AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getActivity().getString(R.string.limit_activity), getActivity().getString(R.string.limit_activity_detail), R.drawable.ic_sync);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                        }
                    });
                    builder.show();
                }
                break;
            }
            case R.id.buttonShift:
                setDialogShiftVisitPlan();
                break;
            case R.id.buttonVisit:
                // The visit check uses the event's coordinates when no address ID is stored, and
                // otherwise the stored address row's coordinates; a missing row or empty field
                // leaves "".
                SharedPreferences sharedref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", Context.MODE_PRIVATE);
                String cus_id = sharedref.getString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), "");
                if (cus_id.equals("0")) {
                    Log.d(TAG, "onClick: customerAddressID3 " + db.getCustomerAddressID(event.getCustomerCode()));
                }
                String lat = "", lon = "";
                if(cus_id.equals("")) {
                    if(!event.getLat().equals("") && !event.getLon().equals("")){
                        lat = event.getLat();
                        lon = event.getLon();
                    }
                }else{
                    SQLiteContactAddress address = db.getCustomerAddressByID(cus_id);
                    if(address!=null){
                        if(!address.getLat().equals("")){
                            lat = address.getLat();
                        }
                        if(!address.getLon().equals("")){
                            lon = address.getLon();
                        }
                    }
                }
                // With usable customer coordinates the user only confirms the visit; otherwise a
                // prompt offers to save the device position as the customer location first, or to
                // skip straight to the confirmation.
                if(!lat.equals("")&&!lon.equals("")&&!lat.equals("0.0")&&(!lon.equals("0.0")||latLng==null)){
                    AlertDialog.Builder builder3 = Utils.alertDialog(getActivity(), getString(R.string.confirm), getString(R.string.do_you_want), R.drawable.ic_visit);
                    builder3.setNegativeButton(R.string.cancel, null);
                    builder3.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToVisiting(event);
                        }
                    });
                    builder3.show();

                }else{
                    // The location prompt names the customer; Skip leads to the same visit
                    // confirmation without saving anything.
                    AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.location), getString(R.string.addLocation)+" : "+event.getCustomerName(), R.drawable.ic_room);
                    builder.setNegativeButton(R.string.skip, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            AlertDialog.Builder builder3 = Utils.alertDialog(getActivity(), getString(R.string.confirm), getString(R.string.do_you_want), R.drawable.ic_visit);
                            builder3.setNegativeButton(R.string.cancel, null);
                            builder3.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToVisiting(event);
                                }
                            });
                            builder3.show();
                        }
                    });
                    // Saving here follows the same GPS, network and latLng checks as
                    // btnCusAddress, then shows a success dialog that leads to the visit
                    // confirmation.
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (Utils.gpsEnabled(getActivity())) {
                                if (NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                    if (latLng != null) {
                                        SharedPreferences sharedref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", Context.MODE_PRIVATE);
                                        String cus_id = sharedref.getString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), "");
                                        // With a specific stored address only the database row is
                                        // updated; the map markers are redrawn only in the
                                        // fallback branch below.
                                        if (!cus_id.equals("0") && !cus_id.equals("")) {
                                            String lat = String.valueOf(latLng.latitude);
                                            String lng = String.valueOf(latLng.longitude);
                                            db.updateCustomerAddressLatLng(cus_id, lat, lng);
                                            AlertDialog.Builder bd = Utils.alertDialog(getActivity(), getString(R.string.save), getString(R.string.save_location) + " " + getString(R.string.success), R.drawable.ic_location);
                                            // Not cancelable, so the visit confirmation is reached
                                            // only through the OK button.
                                            bd.setCancelable(false);
                                            bd.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    AlertDialog.Builder builder3 = Utils.alertDialog(getActivity(), getString(R.string.confirm), getString(R.string.do_you_want), R.drawable.ic_visit);
                                                    builder3.setNegativeButton(R.string.cancel, null);
                                                    builder3.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            goToVisiting(event);
                                                        }
                                                    });
                                                    builder3.show();
                                                }
                                            }).show();
                                        } else {
                                            // Fallback to the customer's address ID from the
                                            // database; an empty ID shows the failure alert and no
                                            // visit confirmation follows.
                                            String id = db.getCustomerAddressID(event.getCustomerCode());
                                            Log.d(TAG, "onClick: customerAddressID4 " + id);
                                            if (id.equals("")) {
                                                Utils.alertDialog(getActivity(), getString(R.string.save_location_error), getString(R.string.fail_save_locate), R.drawable.cus_alert).setPositiveButton(R.string.ok, null).show();
                                            } else if (!id.equals("")) {
                                                String lat = String.valueOf(latLng.latitude);
                                                String lng = String.valueOf(latLng.longitude);
                                                db.updateCustomerAddressLatLng(id, lat, lng);
                                                if (latLng != null) {
                                                    if (mMarker != null) {
                                                        mMarker.remove();
                                                    }
                                                    Log.d(TAG, "onClick: 1");
                                                    mMarker = mGoogleMap.addMarker(new MarkerOptions()
                                                            .position(latLng)
                                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));


                                                    try {
                                                        CircleOptions circleOptions = new CircleOptions(); // Area limit
                                                        circleOptions.center(mMarker.getPosition());
                                                        circleOptions.radius(mAreaSize);
                                                        circleOptions.strokeWidth(2);
                                                        circleOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.danger));
                                                        circleOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.bg_map));
                                                        if (mapCircle != null) {
                                                            mapCircle.remove();
                                                        }
                                                        mapCircle = mGoogleMap.addCircle(circleOptions);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    //Move the camera
                                                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                                                }
                                                AlertDialog.Builder bd = Utils.alertDialog(getActivity(), getString(R.string.save), getString(R.string.save_location) + " " + getString(R.string.success), R.drawable.ic_location);
                                                bd.setCancelable(false);
                                                bd.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                        AlertDialog.Builder builder3 = Utils.alertDialog(getActivity(), getString(R.string.confirm), getString(R.string.do_you_want), R.drawable.ic_visit);
                                                        builder3.setNegativeButton(R.string.cancel, null);
                                                        builder3.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                goToVisiting(event);
                                                            }
                                                        });
                                                        builder3.show();
                                                    }
                                                }).show();
                                            }
                                        }
                                    }
                                } else {

                                    AlertDialog.Builder alertDialogBuilder;
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                                    } else {
                                        alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    }
                                    alertDialogBuilder.setCancelable(true);
                                    alertDialogBuilder.setIcon(R.drawable.alert);
                                    alertDialogBuilder.setTitle(getResources().getString(R.string.title_alert_no_intenet));
                                    alertDialogBuilder.setMessage(getResources().getString(R.string.msg_alert_no_internet));
                                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                                startActivity(intent);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    });
                                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                                    alertDialogBuilder.show();
                                }
                            } else {
                                AlertDialog.Builder alertDialogBuilder;
                                if (Build.VERSION.SDK_INT >= 21) {
                                    alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                }
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setIcon(R.drawable.my_location);
                                alertDialogBuilder.setTitle(getResources().getString(R.string.location_l));
                                alertDialogBuilder.setMessage(getResources().getString(R.string.gps_network_not_enabled) + " " + getResources().getString(R.string.please_turn_on_your_gps));
                                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        try {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                        }
                                    }
                                });

                                alertDialogBuilder.show();
                            }
                        }
                    });
                    builder.show();
                }
                break;
            // Cancelling needs two confirmations; the plan line is then marked cancelled in the
            // database on a background thread before any upload.
            case R.id.buttonCancel:
                Utils.alertDialog(getActivity(), getString(R.string.cancel_work), getString(R.string.msg_cancel_work), R.drawable.ic_doc)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Utils.alertDialog(getActivity(), getString(R.string.confrim_work), getString(R.string.msg_confrim_work), R.drawable.ic_doc)
                                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                new AsyncTask<Void, Void, Boolean>() {
                                                    Dialog dl;

                                                    @Override
                                                    protected void onPreExecute() {
                                                        super.onPreExecute();
                                                        dl = Utils.dialogLoading(getActivity());
                                                        dl.show();
                                                    }

                                                    @Override
                                                    protected Boolean doInBackground(Void... voids) {
                                                        // The local update runs before the network check, so
                                                        // the cancellation is stored even when offline.
                                                        db.updateVisitPlanLineCancel(event.getVplVisitPlanLineID());
                                                        if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                                            return false;
                                                        } else {
                                                            return true;
                                                        }
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Boolean status) {
                                                        super.onPostExecute(status);
                                                        // Store.isSpinner and Store.status are set on both
                                                        // the online and offline paths before the screen is
                                                        // left.
                                                        Store.isSpinner = true;
                                                        Store.status = 0;
                                                        if (status) {
                                                            // Online, the loading dialog stays up through
                                                            // syncUploadOnly, which pops the back stack when the
                                                            // upload completes or fails.
                                                            syncUploadOnly(dl, event.getCustomerCode());
                                                        } else {
                                                            // Offline, the screen is popped at once and the
                                                            // notification state is refreshed through
                                                            // MainActivity.
                                                            getActivity().getSupportFragmentManager().popBackStack();
                                                            ((MainActivity) getActivity()).setNotif(getActivity());
                                                            if (dl.isShowing()) {
                                                                dl.dismiss();
                                                            }
                                                        }
                                                    }
                                                }.execute();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, null)
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                ;

                break;

            case R.id.buttonCustomerInfo:
                // The customer info screen receives the customer code, the name both as search
                // text and as name, the employee codes, the "All customer" filter, the sales value
                // and the approval flag.
                Bundle bundle2 = new Bundle();
                bundle2.putString("bamsTest.customer_code", event.getCustomerCode());
                bundle2.putString("bamsTest.txtSearch", event.getCustomerName());
                bundle2.putString("bamsTest.empCode", user.getEmp_code());
                bundle2.putString("bamsTest.filter", "All customer");
                bundle2.putString("bamsTest.empCode.list", user.getP_emp_code());
                bundle2.putString("bamsTest.CUSTOMER_NAME", event.getCustomerName());
                bundle2.putString("bamsTest.CUSTOMER_SALES", event.getSales());
                bundle2.putString("bamsTest.Approve", event.getApprove());
                CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_info);
                if (customerInfoFragment == null) {
                    customerInfoFragment = new CustomerInfoFragment();
                    customerInfoFragment.setArguments(bundle2);
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO").addToBackStack(null).commit();
                }
                break;

            case R.id.btnNavigate:

                // Navigation needs a customer marker and an opaque button; both opacity values are
                // set by onMapReady and the save-location paths.
                try {
                    if (mMarker != null) {
                        if (btnNavigate.getAlpha() == 1f) {
                            try {
                                // The geo URI centres on the marker and labels it with the
                                // customer name, for example "geo:13.7,100.5?q=13.7,100.5(Shop)".
                                Uri uri = Uri.parse("geo:"
                                        + mMarker.getPosition().latitude + ","
                                        + mMarker.getPosition().longitude + "?q="
                                        + mMarker.getPosition().latitude + ","
                                        + mMarker.getPosition().longitude + "(" + event.getCustomerName() + ")");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // The intent is limited to the maps app package and starts only if
                                // an activity resolves it, so nothing happens when that app is
                                // absent.
                                intent.setPackage("com.google.android.apps.maps");
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "onClick: ", e);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // The address picker receives the current customerAddressID as the selected ID, along
            // with the customer code and plan line ID.
            case R.id.btnSelectAddress:
                SelectAddressFragment selectAddressFragment = (SelectAddressFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_select_address);
                Bundle bundle = new Bundle();
                bundle.putString("bamsTest.customer_code", event.getCustomerCode());
                bundle.putString("bamsTest.SELECT_ADDRESS_ID", customerAddressID);
                bundle.putString("bamsTest.VisitPlanLineID", event.getVplVisitPlanLineID());
                if (selectAddressFragment == null) {
                    selectAddressFragment = new SelectAddressFragment();
                    selectAddressFragment.setArguments(bundle);
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, selectAddressFragment, "SELECT_ADDRESS").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, selectAddressFragment, "SELECT_ADDRESS").addToBackStack(null).commit();
                }
                break;
            case R.id.imgMyLocation:
                // Recentring on the device needs a network and a known latLng; an area of 500 or
                // more zooms to 12, so 500 gives 12 and 499 gives 14.
                if (NetworkConnectCheck.isNetworkConnected(getActivity())) {
                    if (latLng != null) {
                        // Move map to the current location
                        if (mAreaSize >= 500) {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(latLng.latitude, latLng.longitude), 12.0f));
                        } else {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(latLng.latitude, latLng.longitude), 14.0f));
                        }
                    }
                }

                break;
            case R.id.imgMarkerPosition:
                if (mMarker != null) {
                    if (imgMarkerPosition.getAlpha() == 1f) {
                        // The customer marker is centred at zoom 14 when the area is above 200 and
                        // at 16 otherwise, so the default 200 gives 16.
                        if (mAreaSize > 200) {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMarker.getPosition(), 14.0f));
                        } else {
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMarker.getPosition(), 16.0f));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void goToVisiting(SQLiteEventOnDate event) {
        customerNewID = event.getCustomerCode();
        visitPlanLineNewID = event.getVplVisitPlanLineID();
        // With GPS off, Utils.dialogEnable is shown instead.
        if(Utils.gpsEnabled(getActivity())){
            new AsyncTask<Void, Void, ArrayList<SQLiteTodoList>>(){
                Dialog dl;
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dl = Utils.dialogLoading(getActivity());
                    dl.show();
                }

                @Override
                protected ArrayList<SQLiteTodoList> doInBackground(Void... voids) {
                    return db.getTodoListLineActivate(user.getUsername(), visitPlanLineNewID);
                }

                @Override
                protected void onPostExecute(ArrayList<SQLiteTodoList> activeTodoList) {
                    super.onPostExecute(activeTodoList);
                    if(dl.isShowing())dl.dismiss();
                    if (activeTodoList.isEmpty()) {
                        Intent intent = new Intent(getActivity(), VisitingActivity.class);
                        Bundle bundle = new Bundle();
                        // StaticData receives the plan ID, customer name, code and address ID as
                        // globals, alongside the bundle extras.
                        StaticData.visit_plan_id = event.getPlan_id();
                        StaticData.customerName = event.getCustomerName();
                        StaticData.customerID = event.getCustomerCode();
                        // The visit gets the device position when known, and otherwise the event's
                        // stored coordinates, which may be empty strings.
                        if(latLng!=null) {
                            StaticData.lat =  String.valueOf(latLng.latitude);
                            StaticData.lng =  String.valueOf(latLng.longitude);
                        }else{
                            StaticData.lat = event.getLat();
                            StaticData.lng = event.getLon();
                        }
                        bundle.putString(StaticData.CUSTOMER_CODE, event.getCustomerCode());
                        bundle.putString(StaticData.CUSTOMER_NAME, event.getCustomerName());
                        bundle.putString(StaticData.VISIT_PLAN_LINE_ID, event.getVplVisitPlanLineID());
                        bundle.putString(StaticData.CUSTOMER_SALES, event.getSales());
                        bundle.putString(StaticData.CUSTOMER_ADDRESS_ID, event.getCustomerAddressID());
                        bundle.putString(StaticData.REMARK1, event.getRemark1());
                        bundle.putString(StaticData.REMARK2, event.getRemark2());
                        bundle.putString(StaticData.REMARK3, event.getRemark3());
                        StaticData.customerAddressID = event.getCustomerAddressID();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Log.d(TAG, "goToVisiting: -1");
                    }

                }
            }.execute();
        }else{
            Utils.dialogEnable(getActivity());
        }

    }

    private class AdapterActivityList extends RecyclerView.Adapter<AdapterActivityList.ViewHolder> {
        private final ArrayList<ActivityObject> list;

        AdapterActivityList(ArrayList<ActivityObject> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows bind directly by position; a change to the list needs a notify call for the
            // views to update.
            final ActivityObject o = list.get(position);
            holder.tvName.setText(o.getName());
            holder.tvActivity.setText(o.getActivity());
            holder.tvVisitToDoListID.setText(o.getVisitLineTodoID());

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvActivity;
            TextView tvVisitToDoListID;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName =  itemView.findViewById(R.id.tvName);
                tvActivity =  itemView.findViewById(R.id.tvActivity);
                tvVisitToDoListID =  itemView.findViewById(R.id.tvVisitToDoListID);
            }
        }
    }

    /**
     * Reapplied on every resume, including a return from the back stack; requesting the map again
     * reruns onMapReady, which re-registers location updates and redraws the customer marker from
     * the currently stored address ID.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.title_visit);
        bottomNavigation.setVisibility(View.GONE);
        // mapFragment is set in onCreateView, which runs before onResume.
        mapFragment.getMapAsync(this);
    }

    /**
     * Stops GPS updates and the Play Services client while the screen is paused; onMapReady,
     * called again through onResume, restarts both.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseLocationUpdates();
    }

    /**
     * Each step runs only if its object exists, so it works before anything has been registered;
     * clearing mLocationListener makes a second call skip removeUpdates.
     */
    private void releaseLocationUpdates() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (locationManager != null && mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
            mLocationListener = null;
        }
    }

    //method construct google locatio lat,lng
    private void buildGoogleApiClient() {
        // Each call builds a new client, so callers disconnect the previous one through
        // releaseLocationUpdates before calling this.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Stores the map, enables the my-location layer or asks for permission, restarts the location
     * client and GPS listener, seeds latLng from the last network fix, then draws the customer
     * marker and circle from one of three sources chosen by the stored address ID.
     */
    @Override
    public void onMapReady(GoogleMap mapGoogle) {

        mGoogleMap = mapGoogle;
        //Initialize Google Play Services
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permission exists from API 23; below that the permission was granted at
            // install, so the layer is enabled directly.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        //Location Service
        releaseLocationUpdates();
        // Cleared first so that repeated onMapReady calls do not stack clients or GPS listeners.
        buildGoogleApiClient();
        mGoogleApiClient.connect();

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        /*getting current latitude and longitude*/
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission it returns here, so on this call no GPS listener
            // is registered and no customer marker is drawn.
            return;
        }
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each GPS fix replaces latLng and the device marker but leaves the camera where
                // it is.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (mMarkerMyLocation != null) {
                    mMarkerMyLocation.remove();
                }
                mMarkerMyLocation = mGoogleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location))
                        .anchor(0.5f, 0.5f));
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        // update latlng
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        // Zero minimum time and distance mean every GPS fix reaches the listener; keeping it in
        // the field lets onPause remove it.
        mLocationListener = locationListener;
        // Seeded from the network provider's last fix so latLng may be usable before the first GPS
        // fix; onConnected and later GPS fixes overwrite it.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            latLng = new LatLng(lat, lng);
        }

        SharedPreferences sharedref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", Context.MODE_PRIVATE);
        String cus_id = sharedref.getString("bamsTest.addressID" + event.getCustomerCode() + event.getVplVisitPlanLineID(), "");
        Log.d(TAG, "onClick: customerAddressID0.5 "+cus_id);
        // Covers the case where onMapReady runs before the loading task in onCreateView has
        // created the helper.
        if (db == null) {
            db = new SQLiteHelper(getActivity());
        }
        if (cus_id.equals("0")) {
            Log.d(TAG, "onClick: customerAddressID5 " + db.getCustomerAddressID(event.getCustomerCode()));
        }

        // Reset so a position from an earlier call is not reused; both stay 0 when no source gives
        // coordinates.
        lat = 0;
        lng = 0;

        // No stored ID uses the event's coordinates at once; "0" uses the customer's address ID
        // from the database; any other value uses that stored address row, read in a background
        // task.
        if (cus_id.equals("")) {
            Log.d(TAG, "onClick: customerAddressID5 "+" if (customerAddressID.equals()");
            // Both values must be non-empty before either is parsed with Double.parseDouble.
            if(!event.getLat().equals("") && !event.getLon().equals("")){
                lat = Double.parseDouble(event.getLat());
                lng = Double.parseDouble(event.getLon());
            }

            if (mMarker != null) {
                mMarker.remove();
            }
            if (mapCircle != null) {
                mapCircle.remove();
            }
            // A position counts only when both values are nonzero; otherwise the marker and
            // navigate buttons are dimmed to 0.5, which disables their handlers.
            if (lat != 0 && lng != 0) {
                imgMarkerPosition.setAlpha(1f);
                btnNavigate.setAlpha(1f);

                Log.d(TAG, "onClick: 2");
                mMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lng))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));

                try {
                    CircleOptions circleOptions = new CircleOptions(); // Area limit
                    circleOptions.center(mMarker.getPosition());
                    // The radius is whatever mAreaSize holds at this moment; if the loading task
                    // in onCreateView has not finished, the circle uses 200.
                    circleOptions.radius(mAreaSize);
                    circleOptions.strokeWidth(2);
                    circleOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.danger));
                    circleOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.bg_map));
                    mapCircle = mGoogleMap.addCircle(circleOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                imgMarkerPosition.setAlpha(0.5f);
                btnNavigate.setAlpha(0.5f);
            }

        } else {
            Log.d(TAG, "onClick: customerAddressID5 "+"Else");
            if (cus_id.equals("0")) {
                Log.d(TAG, "onClick: customerAddressID5 "+"Else \u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e44\u0e21\u0e48\u0e21\u0e35\u0e48\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48");
                // The ID is looked up on the main thread before the task starts; the task's
                // background step only stops auto sync, and coordinates are read in onPostExecute.
                String id = db.getCustomerAddressID(event.getCustomerCode());

                new AsyncTask<Void, Void, Void>() {
                    Dialog dl;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        dl = Utils.dialogLoading(getActivity());
                        dl.show();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        if (StatusSync.isAutoSyncRunning(getActivity())) {
                            if (!StatusSync.isAutoSync(getActivity())) {
                                StatusSync.stopAutoSync(getActivity());
                            }
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        dl.dismiss();
                        Log.d(TAG, "onClick: id:" + id);
                        // A new helper replaces db here, on the main thread.
                        db = new SQLiteHelper(getActivity());
                        SQLiteContactAddress contactAddress = db.getCustomerAddressByID(id);
                        if (contactAddress != null) {
                            if (contactAddress.getLat() != null && !contactAddress.getLat().equals("")) {
                                lat = Double.parseDouble(contactAddress.getLat());
                            }
                            if (contactAddress.getLon() != null && !contactAddress.getLon().equals("")) {
                                lng = Double.parseDouble(contactAddress.getLon());
                            }
                        }

                        if (mMarker != null) {
                            mMarker.remove();
                        }
                        if (mapCircle != null) {
                            mapCircle.remove();
                        }
                        // Same nonzero rule as above: a row with only a latitude leaves the marker
                        // undrawn and the buttons dimmed.
                        if (lat != 0 && lng != 0) {
                            imgMarkerPosition.setAlpha(1f);
                            btnNavigate.setAlpha(1f);

                            Log.d(TAG, "onClick: 3");
                            mMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(lat, lng))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));

                            try {
                                CircleOptions circleOptions = new CircleOptions(); // Area limit
                                circleOptions.center(mMarker.getPosition());
                                circleOptions.radius(mAreaSize);
                                circleOptions.strokeWidth(2);
                                circleOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.danger));
                                circleOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.bg_map));
                                mapCircle = mGoogleMap.addCircle(circleOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            imgMarkerPosition.setAlpha(0.5f);
                            btnNavigate.setAlpha(0.5f);
                        }
                    }
                }.execute();
            } else {
                Log.d(TAG, "onClick: customerAddressID5 "+"Else \u0e21\u0e35\u0e48\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48");
                // The stored ID itself selects the address row; the same drawing and dimming rules
                // apply.
                new AsyncTask<Void, Void, Void>() {
                    Dialog dl;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        dl = Utils.dialogLoading(getActivity());
                        dl.show();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        if (StatusSync.isAutoSyncRunning(getActivity())) {
                            if (!StatusSync.isAutoSync(getActivity())) {
                                StatusSync.stopAutoSync(getActivity());
                            }
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        dl.dismiss();
                        Log.d(TAG, "onClick: id2:" + cus_id);
                        db = new SQLiteHelper(getActivity());
                        // cus_id comes from the enclosing method and cannot change while the task
                        // runs.
                        SQLiteContactAddress contactAddress = db.getCustomerAddressByID(cus_id);
                        if (contactAddress != null) {
                            if (contactAddress.getLat() != null && !contactAddress.getLat().equals("")) {
                                lat = Double.parseDouble(contactAddress.getLat());
                            }
                            if (contactAddress.getLon() != null && !contactAddress.getLon().equals("")) {
                                lng = Double.parseDouble(contactAddress.getLon());
                            }
                        }

                        if (mMarker != null) {
                            mMarker.remove();
                        }
                        if (mapCircle != null) {
                            mapCircle.remove();
                        }
                        if (lat != 0 && lng != 0) {
                            imgMarkerPosition.setAlpha(1f);
                            btnNavigate.setAlpha(1f);
                            Log.d(TAG, "onClick: 3");
                            mMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(lat, lng))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));

                            try {
                                CircleOptions circleOptions = new CircleOptions(); // Area limit
                                circleOptions.center(mMarker.getPosition());
                                circleOptions.radius(mAreaSize);
                                circleOptions.strokeWidth(2);
                                circleOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.danger));
                                circleOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.bg_map));
                                mapCircle = mGoogleMap.addCircle(circleOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            imgMarkerPosition.setAlpha(0.5f);
                            btnNavigate.setAlpha(0.5f);
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * Once the Play Services client connects, the fused last location replaces latLng, the camera
     * jumps without animation to zoom 14 when the area is above 200 or 16 otherwise, and the
     * device marker is redrawn; without permission or a last location nothing changes.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLocation != null) {
            double currentLatitude = mLocation.getLatitude();
            double currentLongitude = mLocation.getLongitude();

            latLng = new LatLng(currentLatitude, currentLongitude);
            if (mAreaSize > 200) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
            } else {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
            }

            if (mMarkerMyLocation != null) {
                mMarkerMyLocation.remove();
            }
            mMarkerMyLocation = mGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location))
                    .anchor(0.5f, 0.5f));
        }
    }

    /**
     * A suspended connection is ignored; the GPS listener keeps updating latLng.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is only logged, so latLng then depends on the LocationManager sources
     * alone.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult.getErrorMessage());
    }

    /**
     * Asks for fine location only; when the platform says a rationale should be shown, an
     * explanation dialog comes first and its OK sends the request.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Prompt the user once explanation has been shown
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                }).create().show();

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Only the location request code is handled; a grant enables the my-location layer after
     * re-checking the permission, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permisssion was granted
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mGoogleMap.setMyLocationEnabled(true);
                    }

                } else {

                    //Permission denied
                    Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    /**
     * Static with a no-argument constructor that reads the current sDate, so the framework can
     * recreate it; the picked date goes back into the static tvDateFrom and sDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private final String strDate;

        public DatePickerFragment() {
            this(sDate);
        }

        public DatePickerFragment(String strDate) {
            this.strDate = strDate;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // An empty or unparsable date leaves the picker on today's date.
            if (!strDate.equals("")) {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                try {
                    c.setTime(fmt.parse(strDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The picker's month is zero-based, so month 0 and day 5 produce "-01-05" after the
            // year.
            String date = String.valueOf(year) + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
            tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));
            sDate = date;
        }
    }

    /**
     * Builds the shift dialog with defaults of today, a start a few minutes ahead and an end one
     * hour later; the pickers reject past times, and OK marks the current plan line through
     * updateVisitPlanLine, adds a new line with copies of its activities, then uploads or leaves.
     */
    private void setDialogShiftVisitPlan() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_visit_plan);
        dialog.setCancelable(false);
        Log.d(TAG, "setDialogShiftVisitPlan: "+event.getDateTime());
        // The defaults overwrite the static sDate each time the dialog opens, discarding a date
        // picked earlier.
        sDate = Utils.getDateN();
        sTime = Utils.getCurrentTimePlus3min();
        // The default end time is derived from the default start by Utils.getTimePlus1hour.
        String timeEnd = Utils.getTimePlus1hour(sTime);
        tvTitleDialog = (TextView) dialog.findViewById(R.id.tvTitleDialog);
        tvDateFrom = (TextView) dialog.findViewById(R.id.tvDate);
        tvTime = (TextView) dialog.findViewById(R.id.tvTime);
        tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDate));
        tvTime.setText(sTime);
        tvTitleDialog.setText(R.string.shift_visit);

        tvTimeEnd = dialog.findViewById(R.id.tvTimeEnd);
        tvTimeEnd.setText(timeEnd);
        ImageView imgButtonDate = (ImageView) dialog.findViewById(R.id.buttonDate);
        imgButtonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts on the dialog's current date.
                DialogFragment newFragment = new DatePickerFragment(sDate);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });
        // The default start is parsed back into hour and minute, so a start of "14:05" gives 14
        // and 5; a parse failure leaves the current time.
        Calendar mCal = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());
        try {
            mCal.setTime(fmt.parse(sDate + " " + sTime + ":00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectedHourStart = mCal.get(Calendar.HOUR_OF_DAY);
        selectedMinuteStart = mCal.get(Calendar.MINUTE);
        ImageView imgButtonTime = (ImageView) dialog.findViewById(R.id.buttonTime);
        imgButtonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current time is captured when the picker opens, and the picked time is
                // compared with that moment.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Calendar mc = Calendar.getInstance();
                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                        try {
                            // The picked time is combined with the date held in sDate, so any hour
                            // is accepted on a later day while a past hour is rejected today.
                            mc.setTime(f.parse(sDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mc.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mc.set(Calendar.MINUTE, selectedMinute);
                        if (mc.getTime().after(mcurrentTime.getTime())) {
                            Log.d(TAG, "onTimeSet: after");
                            sTime = String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute);
                            tvTime.setText(sTime);
                            selectedHourStart = selectedHour;
                            selectedMinuteStart = selectedMinute;
                            try {
                                // A new start also moves the end to one hour later, so 14:05 sets
                                // 15:05; errors in that step leave the end unchanged.
                                String dateActivity = sDate + " " + sTime + ":00";
                                String nextHour = Utils.getDateTimePlus1hour(dateActivity);
                                String timem = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", nextHour);
                                tvTimeEnd.setText(timem);
                            } catch (Exception e) {
                            }
                        } else {
                            Log.d(TAG, "onTimeSet: before");
                            Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan), R.drawable.ic_time)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        }
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        ImageView imgButtonTimeEnd = (ImageView) dialog.findViewById(R.id.buttonTimeEnd);
        imgButtonTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                // The end picker opens one hour after the current hour.
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY) + 1;
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Calendar mc = Calendar.getInstance();
                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                        try {
                            mc.setTime(f.parse(sDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mc.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mc.set(Calendar.MINUTE, selectedMinute);
                        Date mDate = mc.getTime();
                        // The end must be after the moment the picker opened and strictly after
                        // the start on the same date; with a 14:05 start, both 14:00 and 14:05 are
                        // rejected.
                        if (mDate.after(mcurrentTime.getTime())) {
                            Calendar mc2 = Calendar.getInstance();
                            mc2.setTime(mDate);
                            mc2.set(Calendar.HOUR_OF_DAY, selectedHourStart);
                            mc2.set(Calendar.MINUTE, selectedMinuteStart);
                            if (mDate.after(mc2.getTime())) {
                                tvTimeEnd.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                            } else {
                                Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan_time_end), R.drawable.ic_time)
                                        .setPositiveButton(R.string.ok, null)
                                        .show();
                            }
                        } else {
                            Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan), R.drawable.ic_time)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        }

                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        Button btnOK = (Button) dialog.findViewById(R.id.buttonOk);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mNow = Calendar.getInstance();
                // The shown text is used, so whatever the pickers last accepted becomes the saved
                // start and end.
                sTime = tvTime.getText().toString();
                sTimeEnd = tvTimeEnd.getText().toString();

                String dateTime = sDate + " " + sTime + ":00";
                String dateTimeEnd = "";
                // An empty end falls back to one hour after the start.
                if (!sTimeEnd.equals("")) {
                    dateTimeEnd = sDate + " " + sTimeEnd + ":00";
                } else {
                    dateTimeEnd = Utils.getDateTimePlus1hour(dateTime);
                }

                Calendar mCal = Calendar.getInstance();
                Calendar mCalEnd = Calendar.getInstance();

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());
                try {
                    mCal.setTime(fmt.parse(dateTime));
                    mCalEnd.setTime(fmt.parse(dateTimeEnd));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The start must be after now and the end strictly after the start; otherwise a
                // date error is shown and the dialog stays open.
                if (mCal.after(mNow) && mCalEnd.after(mCal)) {
                    final String mDateTime = dateTime;
                    final String mDateTimeEnd = dateTimeEnd;
                    // The outer task only stops auto sync, the inner task does the database work,
                    // and the loading dialog dl spans both plus the upload.
                    new AsyncTask<Void, Void, Void>() {
                        Dialog dl;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            dl = Utils.dialogLoading(getActivity());
                            dl.show();
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {
                            if (StatusSync.isAutoSyncRunning(getActivity())) {
                                if (!StatusSync.isAutoSync(getActivity())) {
                                    StatusSync.stopAutoSync(getActivity());
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            new AsyncTask<Void, Void, Boolean>() {

                                @Override
                                protected Boolean doInBackground(Void... voids) {
                                    // The current line is updated through updateVisitPlanLine
                                    // before the new line is added; the copy and the upload go
                                    // ahead only if neither call returns -1.
                                    long updateVisitPlanLine = db.updateVisitPlanLine(event.getVplVisitPlanLineID());
                                    String customer_address_id = "";
                                    // The new line keeps the current customerAddressID unless it
                                    // is null, "" or "0", in which case the customer's address ID
                                    // is taken from the database.
                                    if (customerAddressID != null && !customerAddressID.equals("") && !customerAddressID.equals("0")) {
                                        customer_address_id = customerAddressID;
                                    } else {
                                        customer_address_id = db.getCustomerAddressID(event.getCustomerCode());
                                    }
                                    // The new line uses the start both as its plan time and as its
                                    // date, status "wait", the username and the end time.
                                    AddVisitPlanLine addVisitPlanLine = new AddVisitPlanLine(event.getCustomerCode(), customer_address_id, mDateTime, mDateTime, "wait", user.getUsername(), mDateTimeEnd);
                                    String dateTime = Utils.getDateTime();
                                    String plan_log_id = dateTime + "||" + user.getUsername();
                                    long addNewVisitPlanLineShift = db.addNewVisitPlanLineShift(addVisitPlanLine, plan_log_id, event.getDateTime());

                                    if (updateVisitPlanLine != -1 && addNewVisitPlanLineShift != -1) {
                                        ArrayList<ActivityObject> arrayActivity = db.getActivityList(user.getUsername(), event.getVplVisitPlanLineID());

                                        int index1 = 0;
                                        for (ActivityObject activityObject : arrayActivity) {
                                            Log.d(TAG, "onClick shift: " + arrayActivity.size());

                                            String customer_code = activityObject.getTodoListLineID();

                                            String visitLineTodoID = Utils.getDateTime() + "||" + user.getUsername() + "_" + index1;
                                            long isExTodoList = db.AddVisitLineTodoList(visitLineTodoID, user.getUsername(), plan_log_id, activityObject.getTodoListID(), customer_code, dateTime);
                                            if (isExTodoList != -1) {
                                                ArrayList<SQLiteTodoList> arrTodoList = db.getTodoList(visitLineTodoID, activityObject.getTodoListID(), customer_code);
                                                int index2 = 0;
                                                for (SQLiteTodoList todoList : arrTodoList) {

                                                    String dateScan = Utils.getDateTime();
                                                    String scanID = dateScan + "||" + user.getUsername() + "_" + index2;
                                                    db.addQuestionLog(todoList, scanID, user.getUsername(), dateScan, "0");
                                                    index2++;
                                                }
                                            }
                                            index1++;
                                        }

                                        // True only when both writes succeeded and a network is
                                        // present, which leads to the upload.
                                        if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    } else {
                                        // A failed write returns false and takes the same path as
                                        // offline: the screen pops without an upload.
                                        return false;
                                    }
                                }

                                @Override
                                protected void onPostExecute(Boolean status) {
                                    super.onPostExecute(status);

                                    Store.isSpinner = true;
                                    Store.status = 0;
                                    if (status) {
                                        syncUploadOnly(dl, event.getCustomerCode());
                                    } else {
                                        getActivity().getSupportFragmentManager().popBackStack();
                                        ((MainActivity) getActivity()).setNotif(getActivity());
                                        if (dl.isShowing()) {
                                            dl.dismiss();
                                        }
                                    }
                                }
                            }.execute();
                        }
                    }.execute();
                    // The shift dialog closes as soon as the tasks start, and the loading dialog
                    // shows the progress.
                    dialog.dismiss();
                } else {
                    Utils.alertDialog(getActivity(), getString(R.string.t_date), getString(R.string.error_add_plan), R.drawable.ic_date)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        });
        Button btnCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs uploadAll for the customer, with 15 as its last argument, on the io scheduler and
     * delivers results on the main thread; completion and error end the same way, by popping this
     * screen, refreshing notifications through MainActivity and dismissing the given loading
     * dialog.
     */
    private void syncUploadOnly(Dialog dl, String cus_id) {
        Observable.concatArray(
                mSyncUploadPresenter.uploadAll(getActivity(), cus_id, 15)
        ).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new Observer<String>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull String s) {
                                Log.d(TAG, "onNext: " + s);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Log.d(TAG, "onError: " + e.getMessage());
                                getActivity().getSupportFragmentManager().popBackStack();
                                ((MainActivity) getActivity()).setNotif(getActivity());
                                if (dl.isShowing()) {
                                    dl.dismiss();
                                }
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onComplete: Customer");
                                getActivity().getSupportFragmentManager().popBackStack();
                                ((MainActivity) getActivity()).setNotif(getActivity());
                                if (dl.isShowing()) {
                                    dl.dismiss();
                                }
                            }
                        }
                );
    }

    /**
     * Chains an upload with nine download steps; concatArray subscribes to each step only after
     * the previous one completes, and the first error skips the rest and ends as onError, which
     * pops the screen just like completion.
     */
    private void syncDownloadStep(Dialog dialog, String cus_id) {
        Observable.concatArray(
                mSyncUploadPresenter.uploadAll(getActivity(), cus_id, 15),
                mSyncPresenter.getCustomerAvailable(db, getActivity(), "1", 5),
                mSyncPresenter.getCustomerNotAvailable(db, getActivity(), "1", 5),
                mSyncPresenter.getCustomerAddress(db, getActivity(), "1", 5),
                mSyncPresenter.getContact(db, getActivity(), "1", 5),
                mSyncPresenter.getVisitPlanLine(db, getActivity(), "1", 5),
                mSyncPresenter.getVisitTodoLine(db, getActivity(), "1", 5),
                mSyncPresenter.getTodoList(db, getActivity(), "1", 5),
                mSyncPresenter.getTodoListLine(db, getActivity(), "1", 5),
                mSyncPresenter.getQuestionLog(db, getActivity(), "1", 5)
        ).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new Observer<String>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull String s) {
                                Log.d(TAG, "onNext: " + s);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Log.d(TAG, "onError: " + e.getMessage());
                                getActivity().getSupportFragmentManager().popBackStack();
                                ((MainActivity) getActivity()).setNotif(getActivity());
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onComplete: Customer");
                                getActivity().getSupportFragmentManager().popBackStack();
                                ((MainActivity) getActivity()).setNotif(getActivity());
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                );
    }
}
