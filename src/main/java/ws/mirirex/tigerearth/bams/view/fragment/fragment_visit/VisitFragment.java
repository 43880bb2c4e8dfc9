/*
 * Runs the screen for one customer visit on a visit plan line. It reads the visit's identifiers
 * from the fragment arguments and loads that line's activities from SQLite. It groups them by name
 * into a list of nested lists, where each activity can be opened, cancelled or re-enabled. The
 * user can also open the customer's details, add an activity, or end the visit. Ending the visit
 * checks GPS, required questions and the forced-activity setting, then records the end point and
 * either leaves at once when offline or uploads first and leaves when the upload stream ends.
 * Several fields are shared across these steps. The db field is only assigned when a list load
 * finishes, and the click handlers use it after that. The dl field is shared between the end-visit
 * task and the upload observer. mLocation is written by the location listener and read when the
 * visit ends.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.controller.SwipeHelper;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.QuestionRequired;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.CustomerInfoFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail.AddActivityFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncUploadPresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The class itself is the click listener for the customer-info icon and the add-activity button,
 * which are routed through onClick by view id. The end-visit button has its own listener inside
 * onCreateView.
 */
public class VisitFragment extends Fragment implements View.OnClickListener {
    private BottomNavigationView bottomNavigation;
    private TextView tvTitle;
    /**
     * Logged-in user profile. Its username filters every activity query, its employee code decides
     * whether the customer's last visit is updated, and its force-activity flag controls whether a
     * visit may end with no activities.
     */
    private PreferencesData.User user;
    private APIInterface apiInterfaces;
    private String license;
    private String device;
    private FragmentManager supportFragmentManager;
    /**
     * Customer code from the arguments. It is shown in the title, passed to the other screens, and
     * used to update the last visit and as the upload key.
     */
    private String customerID;
    private String customerName;
    private String customerAddressID;
    private TextView tvCustomerName;
    /**
     * Plan line key used by every activity query and by endVisit. It defaults to an empty string
     * when the argument is absent, and the add-activity handler refuses that value.
     */
    private String visitPlanLineID;
    private String visitPlanLineNewID;
    private RecyclerView recyclerActivityList;
    private TextView tvListNull;
    private Gson gson;
    /**
     * Loading dialog shared by the end-visit task and the upload observer, which dismisses it when
     * the stream ends. The list-loading tasks declare their own dl and do not touch this one.
     */
    private Dialog dl;
    /**
     * Assigned only in the onPostExecute of the list-loading tasks. Click handlers that query it
     * depend on a list load having finished first.
     */
    private SQLiteHelper db;
    private LocationRequest mLocationRequest;
    /**
     * Latest fix from the location listener, or the last known GPS fix. When it is null at the end
     * of a visit, the coordinates stored by LocationMonitoringService are used instead.
     */
    private Location mLocation;
    /**
     * Kept together with mLocationListener so that onDestroyView can unregister the updates
     * requested in onCreateView.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    /**
     * Employee code of the visit's owner, taken from the arguments. The customer's last visit is
     * updated only when it equals the logged-in user's code.
     */
    private String sales = "";
    private boolean isFinishTodolist = true;
    private String customerNewID;
    /**
     * Approval value from the arguments. It is only passed on to the customer-info screen.
     */
    private String Approve = "";

    private SyncPresenter mSyncPresenter = new SyncPresenter();
    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();
    /**
     * Forwarding target and its note from the arguments. A non-empty SendTo shows the collapsible
     * forwarding block.
     */
    private String SendTo = "";
    private String SendTo_note = "";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. All
     * inputs therefore come through the arguments bundle.
     */
    public VisitFragment() {
    }

    /**
     * Builds the view, reads the arguments, wires the forwarding toggle and the buttons, starts
     * the first list load, and registers for location updates. The activity list is filled
     * asynchronously, so db stays null until that load finishes.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit, container, false);
        // The host must be MainActivity. Its title view and bottom navigation are kept in fields
        // so onResume can reset them.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        bottomNavigation = ((MainActivity) getActivity()).getNavigation();
        bottomNavigation.setVisibility(View.GONE);
        supportFragmentManager = getActivity().getSupportFragmentManager();

        StatusSync.changeToStopAutoSync(getActivity());


        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

        license = PreferencesData.license(getActivity());
        device = Utils.getDevice(getActivity());
        user = PreferencesData.user(getActivity());
        // Callers must supply an arguments bundle. Most keys default to an empty string, but the
        // customer name has no default and may be null.
        Bundle bundle = getArguments();
        visitPlanLineID = bundle.getString("bamsTest.VisitPlanLineID", "");
        customerID = bundle.getString("bamsTest.customer_code", "");
        customerName = bundle.getString("bamsTest.CUSTOMER_NAME");
        customerAddressID = bundle.getString("bamsTest.addressID", "");
        sales = bundle.getString("bamsTest.empCode", "");
        Approve = bundle.getString("bamsTest.Approve", "");

        SendTo = bundle.getString("bamsTest.SendTo", "");
        SendTo_note = bundle.getString("bamsTest.SendTo_note", "");
        LinearLayout layout_forward_v = view.findViewById(R.id.layout_forward_v);
        TextView tvForward_v = view.findViewById(R.id.tvForward_v);
        TextView tvForwardNoteTo_v = view.findViewById(R.id.tvForwardNoteTo_v);
        ImageView imgNodeto_v = view.findViewById(R.id.imgNodeto_v);


        // The forwarding block appears only when a SendTo value was passed. It starts collapsed,
        // with the note hidden and the down arrow shown.
        if (!SendTo.equals("")) {
            layout_forward_v.setVisibility(View.VISIBLE);
            tvForwardNoteTo_v.setVisibility(View.GONE);

            tvForward_v.setText(SendTo);
            tvForwardNoteTo_v.setText(getString(R.string.note) + ":" + SendTo_note);
            // Toggles the note's visibility and flips the arrow between down and up. The arrow
            // icon and the note itself forward their clicks here, so all three views act as one
            // toggle.
            tvForward_v.setOnClickListener(v -> {
                if (tvForwardNoteTo_v.getVisibility() == View.VISIBLE) {
                    tvForwardNoteTo_v.setVisibility(View.GONE);
                    imgNodeto_v.setImageResource(R.drawable.arrow_down);
                } else {
                    tvForwardNoteTo_v.setVisibility(View.VISIBLE);
                    imgNodeto_v.setImageResource(R.drawable.ic_up);
                }
            });
            imgNodeto_v.setOnClickListener(v -> tvForward_v.performClick());
            tvForwardNoteTo_v.setOnClickListener(v -> tvForward_v.performClick());
        } else {
            layout_forward_v.setVisibility(View.GONE);
        }

        tvTitle.setText(getString(R.string.code) + " : " + customerID);
        tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        tvCustomerName.setText(customerName);

        ImageView imgCustomerInfo = (ImageView) view.findViewById(R.id.imgCustomerInfo);
        imgCustomerInfo.setOnClickListener(this);

        recyclerActivityList = (RecyclerView) view.findViewById(R.id.recyclerActivity);
        recyclerActivityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        tvListNull = (TextView) view.findViewById(R.id.tvNoActivity);
        // First list load. Its onPreExecute resets isFinishTodolist before any row is bound, and
        // its onPostExecute builds the grouped adapter on the main thread.
        new AsyncTask<Void, Void, Void>() {
            // Local dialog for this load only. It shadows the field so the end-visit flow's dialog
            // is not replaced.
            Dialog dl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = Utils.dialogLoading(getActivity());
                dl.show();
                isFinishTodolist = true;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread. stopAutoSync is called only when StatusSync reports a
                // running auto sync and isAutoSync returns false.
                if (StatusSync.isAutoSyncRunning(getActivity())) {
                    if (!StatusSync.isAutoSync(getActivity())) {
                        // stop sync
                        StatusSync.stopAutoSync(getActivity());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dl.dismiss();
                // First point where db becomes non-null. The end-visit and add-activity handlers
                // query it later.
                db = new SQLiteHelper(getActivity());
                ArrayList<ActivityObject> objlist = db.getActivityList(user.getUsername(), visitPlanLineID);
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (ActivityObject obj : objlist) {
                    stringArrayList.add(obj.getName());
                }
                // Removes duplicate activity names by passing them through a HashSet. For example,
                // names [A, B, A] become {A, B}, and the resulting order follows the set, not the
                // database order.
                HashSet hashSet = new HashSet();
                hashSet.addAll(stringArrayList);
                stringArrayList.clear();
                stringArrayList.addAll(hashSet);

                // Maps each distinct name to every activity with that name. With activities a1(A),
                // b1(B), a2(A), this gives A → [a1, a2] and B → [b1].
                HashMap<String, ArrayList<ActivityObject>> hashHashMap = new HashMap<>();
                for (String str : stringArrayList) {
                    ArrayList<ActivityObject> objectArrayList = new ArrayList<>();
                    for (ActivityObject activityObject : objlist) {
                        if (str.equals(activityObject.getName()))
                            objectArrayList.add(activityObject);
                    }
                    hashHashMap.put(str, objectArrayList);
                }


                // Group headers come from the map's key set. The outer adapter shows one row per
                // distinct name, in the key set's iteration order.
                ArrayList<String> listHead = new ArrayList<>(hashHashMap.keySet());
                AdapterActivityList mAdapter = new AdapterActivityList(listHead, hashHashMap);
                recyclerActivityList.setAdapter(mAdapter);

                // Shows the empty-list label only when there are no groups at all.
                if (recyclerActivityList.getAdapter().getItemCount() > 0)
                    tvListNull.setVisibility(View.GONE);
                else
                    tvListNull.setVisibility(View.VISIBLE);

            }
        }.execute();


        Button buttonAddActivity = (Button) view.findViewById(R.id.buttonAddActivity);
        buttonAddActivity.setOnClickListener(this);

        Button buttonEndVisiting = (Button) view.findViewById(R.id.buttonEndVisiting);
        buttonEndVisiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without GPS the visit cannot end. Utils.dialogEnable is shown instead.
                if (Utils.gpsEnabled(getActivity())) {

                    // A non-empty result means some required questions are still unanswered. Each
                    // one is added to the message as a " - name -> activity" line.
                    ArrayList<QuestionRequired> requiredList = db.isQuestionRequired(visitPlanLineID, user.getUsername());
                    String stringreq = "";
                    // isRequired stays true only when no required question is outstanding.
                    // isForceActivity stays true unless activities are forced and the plan line
                    // has none.
                    boolean isRequired = true, isForceActivity = true;

                    if (requiredList != null) {
                        if (requiredList.size() > 0) {
                            isRequired = false;
                            for (QuestionRequired required : requiredList) {
                                stringreq += " - " + required.getName() + " -> " + required.getActivityObject() + "\n";
                            }
                        }
                    }

                    final ArrayList<ActivityObject> listCheck = db.getActivityList(user.getUsername(), visitPlanLineID);
                    // When the user's force-activity flag is "1", an empty or null activity list
                    // blocks ending the visit.
                    if (user.getmForce_activity().equals("1")) {
                        if (listCheck == null || listCheck.size() < 1) {
                            isForceActivity = false;
                        }
                    }

                    Log.d("TAG", "onClick isRequired:" + isRequired + ", isForceActivity:" + isForceActivity + ", visitPlanLineID:" + visitPlanLineID);

                    // Example: one unanswered question gives isRequired false, so the
                    // required-questions alert is shown. No questions pending, force flag "1" and
                    // zero activities gives the force-activity alert. Only when both flags are
                    // true is the confirmation offered.
                    if (isRequired && isForceActivity) {
                        String message = getString(R.string.msg_end_visiting);
                        // isFinishTodolist was cleared during binding if any visible row is still
                        // pending. The user is then asked to confirm despite unfinished items.
                        if (!isFinishTodolist)
                            message = getString(R.string.msg_end_visiting_wait_todolist);

                        Utils.alertDialog(getActivity(), getString(R.string.end_visiting), message, R.drawable.ic_visit)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Confirmed end of visit. After the same auto-sync check
                                        // as the list loads, it saves the end point on the main
                                        // thread and then leaves the screen.
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                // Assigns the shared field, not a local. That is
                                                // what lets syncUploadOnly's observer dismiss this
                                                // dialog later.
                                                dl = Utils.dialogLoading(getActivity());
                                                dl.show();
                                            }

                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                if (StatusSync.isAutoSyncRunning(getActivity())) {
                                                    if (!StatusSync.isAutoSync(getActivity())) {
                                                        // stop sync
                                                        StatusSync.stopAutoSync(getActivity());
                                                    }
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                String latitude, longitude;
                                                // Prefers the live fix. Otherwise it reads the
                                                // coordinates stored by LocationMonitoringService,
                                                // which default to "0.0" when none were stored.
                                                if (mLocation == null) {
                                                    SharedPreferences sp = getActivity().getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, Activity.MODE_PRIVATE);
                                                    latitude = sp.getString("bams.extra_latitude", "0.0");
                                                    longitude = sp.getString("bams.extra_longitude", "0.0");

                                                } else {
                                                    latitude = String.valueOf(mLocation.getLatitude());
                                                    longitude = String.valueOf(mLocation.getLongitude());
                                                }

                                                try {
                                                    if (db.endVisit(visitPlanLineID, latitude, longitude) != 0) {
                                                        db.updateVisitTodoLineForwardByPlanID(visitPlanLineID);
                                                        if (sales.equals(user.getEmp_code()))
                                                            db.updateCustomerLastVisit(customerID);

                                                        // Offline, the screen is left at once. Online, the
                                                        // dialog stays up and the upload observer pops the
                                                        // back stack and dismisses it when the stream
                                                        // finishes.
                                                        if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                                            getActivity().getSupportFragmentManager().popBackStack();
                                                            if (dl.isShowing())
                                                                dl.dismiss();
                                                        } else {
                                                            Store.isSpinner = true;
                                                            Store.status = 0;
                                                            syncUploadOnly(customerID);
                                                        }
                                                    } else {
                                                        // A zero result keeps the user on this screen with
                                                        // the dialog closed.
                                                        dl.dismiss();
                                                    }
                                                } catch (Exception e) {
                                                    Utils.alertDialog(getActivity(), getString(R.string.alert),
                                                            getString(R.string.save_fail) + "\nerror:" + e.getMessage(), R.drawable.alert)
                                                            .setPositiveButton(R.string.ok, null)
                                                            .show();
                                                    dl.dismiss();
                                                }
                                            }
                                        }.execute();


                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();

                    } else if (!isRequired) {
                        // Lists every unanswered required question gathered above.
                        Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_required)
                                + "\n" + stringreq, R.drawable.cus_alert)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    } else {
                        // stringreq is always empty in this branch, because it is only filled when
                        // isRequired is false.
                        Utils.alertDialog(getActivity(),
                                getString(R.string.alert),
                                getString(R.string.msg_ForceActivity) + "\n" + stringreq,
                                R.drawable.cus_alert)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }

                } else {
                    // GPS is off, so no checks run and the visit stays open.
                    Utils.dialogEnable(getActivity());
                }
            }
        });

        if (Utils.gpsEnabled(getActivity())) {
            try {
                if (mLocationRequest.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY) {
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    android.os.Process.setThreadPriority(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Location updates are registered only when GPS is enabled. Otherwise mLocation stays
            // null and the stored coordinates are used.
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // The double negation means updates are requested when either fine or coarse location
            // permission is granted.
            if (!(ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                // The listener only records the newest fix. Provider status changes are ignored.
                LocationListener locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        mLocation = location;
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

                // Both GPS and network providers feed the same listener, each at no more than one
                // update per 10 seconds and only after a move of 500 metres.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 500, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 500, locationListener);
                mLocationManager = locationManager;
                mLocationListener = locationListener;
                // Seeds mLocation with the last GPS fix so a value can exist before the first
                // update. The result may be null.
                mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }


        return view;
    }


    /**
     * Unregisters location updates when the view goes away, so the listener stops writing
     * mLocation. The fields are then cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationManager != null && mLocationListener != null)
            mLocationManager.removeUpdates(mLocationListener);
        mLocationManager = null;
        mLocationListener = null;
    }

    /**
     * Restores the title and hides the bottom navigation when the screen returns from a child
     * screen. It reloads the activity list the same way onCreateView does. The swipe dialogs also
     * call it directly to refresh the list after a change.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(getString(R.string.code) + " : " + customerID);
        bottomNavigation.setVisibility(View.GONE);
        new AsyncTask<Void, Void, Void>() {
            Dialog dl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = Utils.dialogLoading(getActivity());
                dl.show();
                isFinishTodolist = true;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (StatusSync.isAutoSyncRunning(getActivity())) {
                    if (!StatusSync.isAutoSync(getActivity())) {
                        // stop sync
                        StatusSync.stopAutoSync(getActivity());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dl.dismiss();
                db = new SQLiteHelper(getActivity());
                ArrayList<ActivityObject> objlist = db.getActivityList(user.getUsername(), visitPlanLineID);
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (ActivityObject obj : objlist) {
                    stringArrayList.add(obj.getName());
                }
                HashSet hashSet = new HashSet();
                hashSet.addAll(stringArrayList);
                stringArrayList.clear();
                stringArrayList.addAll(hashSet);

                HashMap<String, ArrayList<ActivityObject>> hashHashMap = new HashMap<>();
                for (String str : stringArrayList) {
                    ArrayList<ActivityObject> objectArrayList = new ArrayList<>();
                    for (ActivityObject activityObject : objlist) {
                        if (str.equals(activityObject.getName()))
                            objectArrayList.add(activityObject);
                    }
                    hashHashMap.put(str, objectArrayList);
                }

                ArrayList<String> listHead = new ArrayList<>(hashHashMap.keySet());
                AdapterActivityList mAdapter = new AdapterActivityList(listHead, hashHashMap);
                recyclerActivityList.setAdapter(mAdapter);

                if (recyclerActivityList.getAdapter().getItemCount() > 0)
                    tvListNull.setVisibility(View.GONE);
                else
                    tvListNull.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens customer details with this visit's customer and the user's employee codes,
            // using the fixed filter "All customer".
            case R.id.imgCustomerInfo:
                Bundle bundle = new Bundle();
                bundle.putString("bamsTest.customer_code", customerID);
                bundle.putString("bamsTest.txtSearch", customerName);
                bundle.putString("bamsTest.empCode", user.getEmp_code());
                bundle.putString("bamsTest.filter", "All customer");
                bundle.putString("bamsTest.empCode.list", user.getP_emp_code());
                bundle.putString("bamsTest.CUSTOMER_NAME", customerName);
                bundle.putString("bamsTest.CUSTOMER_SALES", sales);
                bundle.putString("bamsTest.Approve", Approve);

                // Reuses a fragment already found under that id, which keeps its earlier arguments
                // because the new bundle is applied only to a newly created fragment. The screen
                // is replaced and added to the back stack so Back returns here.
                CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_info);
                if (customerInfoFragment == null) {
                    CustomerInfoFragment fragment = new CustomerInfoFragment();
                    fragment.setArguments(bundle);
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "CUSTOMER_INFO").addToBackStack(null).commit();
                } else
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO").addToBackStack(null).commit();
                break;

            case R.id.buttonAddActivity:
                // The limit counts the activities of the plan line, as on the plan-line screen.
                if (db.getActivityList(user.getUsername(), visitPlanLineID).size() < 10) {
                    // Checked after the activity limit. A plan line with an empty id shows a toast
                    // and opens nothing.
                    if (visitPlanLineID.equals("")) {
                        Toast.makeText(getActivity(), "visitPlanLineID null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("Constraints", "visitPlanLineNewID AddActivity: " + visitPlanLineID);

                    // Only the plan line id is passed to AddActivityFragment. The reuse rule is
                    // the same as for customer info.
                    AddActivityFragment addActivityFragment = (AddActivityFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_add_activity);
                    Bundle bundleActivity = new Bundle();
                    bundleActivity.putString("bamsTest.VisitPlanLineID", visitPlanLineID);
                    if (addActivityFragment == null) {
                        AddActivityFragment activityFragment = new AddActivityFragment();
                        activityFragment.setArguments(bundleActivity);
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, activityFragment, "ADD_ACTIVITY").addToBackStack(null).commit();
                    } else
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, addActivityFragment, "ADD_ACTIVITY").addToBackStack(null).commit();
                } else {
                    // Shown once the plan line already has 10 or more activities. Its OK handler
                    // does nothing beyond closing the dialog.
                    Utils.alertDialog(getActivity(), getActivity().getString(R.string.limit_activity), getActivity().getString(R.string.limit_activity_detail), R.drawable.ic_sync)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }

                break;
        }

    }

    /**
     * Outer list with one row per distinct activity name. Each row hosts a nested list of that
     * name's activities and its own swipe buttons.
     */
    private class AdapterActivityList extends RecyclerView.Adapter<AdapterActivityList.ViewHolder> {
        private final HashMap<String, ArrayList<ActivityObject>> listHashMap;
        private final ArrayList listHead;

        AdapterActivityList(ArrayList listHead, HashMap<String, ArrayList<ActivityObject>> listHashMap) {
            this.listHead = listHead;
            this.listHashMap = listHashMap;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_visiting, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Each bind creates a new nested adapter and a new SwipeHelper for the row's inner list,
         * using the group's activities looked up by name.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder h, int i) {
            h.tvName.setText(listHead.get(i).toString());
            final ArrayList<ActivityObject> values = listHashMap.get(listHead.get(i).toString());
            AdapterSubActivity mAdapter = new AdapterSubActivity(values);
            h.recyclerSubActivity.setAdapter(mAdapter);


            SwipeHelper swipeHelper = new SwipeHelper(getActivity(), h.recyclerSubActivity, 180) {
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                    int position = viewHolder.getAdapterPosition();
                    if (values.get(position).getStatus().equals("finish"))
                        return;

                    if (values.get(position).getCancel().equals("1"))
                        underlayButtons.add(new UnderlayButton(getActivity(), getString(R.string.enable_activity),
                                BitmapFactory.decodeResource(getResources(), R.drawable.ed_activity),
                                Color.parseColor("#00AEEF"), new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(final int position) {
                                Utils.alertDialog(getActivity(), "Enable activity!", getString(R.string.msg_enable_activity), R.drawable.alert)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ActivityObject act = values.get(position);
                                                try {
                                                    if (db.uncancelActivity(act.getVisitLineTodoID()) != -1)
                                                        Toast.makeText(getActivity(), "Enable", Toast.LENGTH_SHORT).show();
                                                    else
                                                        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "error db", Toast.LENGTH_SHORT).show();
                                                }
                                                onResume();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // Cancelling also reloads the list, which redraws
                                                // the swiped row back in place.
                                                onResume();
                                            }
                                        })
                                        .show();
                            }
                        }));
                    else
                        underlayButtons.add(new UnderlayButton(getActivity(), getString(R.string.disable_activity),
                                BitmapFactory.decodeResource(getResources(), R.drawable.ed_activity),
                                Color.parseColor("#f45d5d"), new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(final int position) {
                                Utils.alertDialog(getActivity(), "Disable activity!", getString(R.string.msg_disable_activity), R.drawable.alert)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ActivityObject act = values.get(position);
                                                try {
                                                    if (db.cancelActivity(act.getVisitLineTodoID()) != -1)
                                                        Toast.makeText(getActivity(), "Disable", Toast.LENGTH_SHORT).show();
                                                    else
                                                        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "error db", Toast.LENGTH_SHORT).show();
                                                }
                                                onResume();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                onResume();
                                            }
                                        }).show();
                            }
                        }));


                }
            };

        }

        /**
         * Counts groups, not activities. The empty-list label depends on this count.
         */
        @Override
        public int getItemCount() {
            return listHead.size();
        }

        /**
         * Sets the nested list's layout manager once per holder. Later binds only swap its
         * adapter.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            RecyclerView recyclerSubActivity;

            public ViewHolder(@NonNull View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
                recyclerSubActivity = (RecyclerView) view.findViewById(R.id.recyclerSubActivity);
                recyclerSubActivity.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            }
        }
    }

    private class AdapterSubActivity extends RecyclerView.Adapter<AdapterSubActivity.ViewHolder> {
        private ArrayList<ActivityObject> values;

        AdapterSubActivity(ArrayList<ActivityObject> values) {
            this.values = values;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_subvisiting, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Icon priority is finished, then cancelled, then pending. Binding a pending row also
         * clears isFinishTodolist, so only rows bound so far affect the end-visit message.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder h, int i) {
            final ActivityObject item = values.get(i);
            if (item.getStatus().equals("finish")) {
                h.imageView.setImageResource(R.drawable.ic_success);
            } else {
                if (item.getCancel().equals("1")) {
                    h.imageView.setImageResource(R.drawable.cancel_activity);
                } else {
                    h.imageView.setImageResource(R.drawable.ic_right);
                    isFinishTodolist = false;
                }
            }
            h.tvActivity.setText(item.getActivity());
            h.tvVisitToDoListID.setText(getString(R.string.code) + ":" + item.getVisitLineTodoID());

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnswerQuestionFragment answerQuestionFragment = (AnswerQuestionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_answer_question);
                    Bundle bundle = new Bundle();
                    bundle.putString("bamsTest.VisitLineTodoID", item.getVisitLineTodoID());
                    bundle.putString("bamsTest.VisitPlanLineID", item.getVisitLineID());
                    bundle.putString("bamsTest.TodoListID", item.getTodoListID());
                    bundle.putString("bamsTest.Activity", item.getActivity());
                    bundle.putString("bamsTest.SubVisitLineTodoID", item.getSubVisitLineTodoID());
                    bundle.putString("bamsTest.ParentID", item.getParentID());
                    bundle.putString("bamsTest.addressID", customerAddressID);
                    bundle.putString("bamsTest.customer_code", customerID);
                    bundle.putString("bamsTest.CUSTOMER_NAME", customerName);

                    // Reuses an AnswerQuestionFragment already found under that id, which then
                    // keeps its earlier arguments. Otherwise it creates one with the bundle above.
                    if (answerQuestionFragment == null) {
                        AnswerQuestionFragment questionFragment = new AnswerQuestionFragment();
                        questionFragment.setArguments(bundle);
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, questionFragment, "CUSTOMER_INFO").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, answerQuestionFragment, "CUSTOMER_INFO").addToBackStack(null).commit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        /**
         * Holds the status icon, activity text and code views of one activity row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tvActivity, tvVisitToDoListID;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView25);
                tvActivity = (TextView) itemView.findViewById(R.id.tvActivity);
                tvVisitToDoListID = (TextView) itemView.findViewById(R.id.tvVisitToDoListID);
            }
        }
    }

    private void syncDownloadStep(String customerId) {
        Observable.concatArray(mSyncUploadPresenter.uploadAll(getActivity(), customerId, 15L),
                mSyncPresenter.getCustomerAvailable(db, getActivity(), "1", 5L),
                mSyncPresenter.getCustomerNotAvailable(db, getActivity(), "1", 5L),
                mSyncPresenter.getCustomerAddress(db, getActivity(), "1", 5L),
                mSyncPresenter.getContact(db, getActivity(), "1", 5L),
                mSyncPresenter.getVisitPlanLine(db, getActivity(), "1", 5L),
                mSyncPresenter.getVisitTodoLine(db, getActivity(), "1", 5L),
                mSyncPresenter.getTodoList(db, getActivity(), "1", 5L),
                mSyncPresenter.getTodoListLine(db, getActivity(), "1", 5L),
                mSyncPresenter.getQuestionLog(db, getActivity(), "1", 5L),
                mSyncPresenter.getQuestionChoice(db, getActivity(), "1", 5L),
                mSyncPresenter.getAnswerChoice(db, getActivity(), "1", 5L)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.d("Constraints", "onNext: " + s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d("Constraints", "onError: " + e.getMessage());
                        getActivity().getSupportFragmentManager().popBackStack();
                        if (dl != null && dl.isShowing())
                            dl.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Constraints", "onComplete: Customer");
                        getActivity().getSupportFragmentManager().popBackStack();
                        if (dl != null && dl.isShowing())
                            dl.dismiss();
                    }
                });
    }

    /**
     * Uploads this customer's pending data on an IO thread and delivers results on the main
     * thread. It is wrapped in concatArray with a single source, so it behaves like that one
     * observable.
     */
    private void syncUploadOnly(String customerId) {
        Observable.concatArray(mSyncUploadPresenter.uploadAll(getActivity(), customerId, 15L)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.d("Constraints", "onNext: " + s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d("Constraints", "onError: " + e.getMessage());
                        getActivity().getSupportFragmentManager().popBackStack();
                        if (dl != null && dl.isShowing())
                            dl.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("Constraints", "onComplete: Customer");
                        getActivity().getSupportFragmentManager().popBackStack();
                        if (dl != null && dl.isShowing())
                            dl.dismiss();
                    }
                });
    }

}
