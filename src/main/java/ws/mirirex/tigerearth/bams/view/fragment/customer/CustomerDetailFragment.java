/*
 * Shows a searchable list of customers from the local SQLite store for the signed-in sales user.
 * It also offers a filter dialog, swipe buttons per row and a row action dialog for calling,
 * opening customer info, adding a visit plan line or recording a sale. onCreateView wires the
 * views and picks a default filter from the user's P_id, then runs a background task that may
 * fetch the permission and the system setting from the API before the first local search. Every
 * search that runs stores its result in the shared searchCustomer list, which the swipe handlers
 * index by adapter position, and reads the fields txtSearch, txt_filter, ModuleSP and user. The
 * sale and plan dialogs share the static sDate and tvDateFrom with DatePickerFragment, which
 * writes picked dates back into them, and both finish by replacing the main content with a
 * CalendarFragment.
 */
package ws.mirirex.tigerearth.bams.view.fragment.customer;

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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client.structure.Permission;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.UploadSale;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.RoundedImageView;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.SwipeHelper;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddVisitPlanLine;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardTo;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.AddCustomerFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.CustomerInfoFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sale.SalePresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The fragment is its own SearchView query and close listener and its own click listener, so
 * onQueryTextSubmit, onQueryTextChange, onClose and onClick below are called by the search view,
 * the search button and the filter icon registered in onCreateView.
 */
public class CustomerDetailFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener {

    private final static String TAG = "CustomerDetailFragment";
    private SearchView searchView;
    private SQLiteHelper db;
    private BottomNavigationView buttomNavigation;
    private RecyclerView recyclerView;
    private FloatingActionButton floatingAddCustomer;
    private FragmentManager supportFragmentManager;
    /**
     * Last search result, shared by the background tasks, the swipe handlers and the adapters. It
     * is reassigned on a worker thread by each search and read on the main thread by
     * instantiateUnderlayButton with the adapter position, so it has to be the same list the
     * current adapter shows; every search that sets an adapter assigns it first.
     */
    private List<SQLiteSearchCustomer> searchCustomer;
    private SwipeHelper swipeHelper;
    /**
     * Filter key passed to searchCustomerAll and matched against the English strings in the
     * switches below: "All customer", "My customer", "Team's customer", "Other's customer" or
     * "Independent customer". The text the user sees comes from string resources instead.
     */
    private String txt_filter = "My customer";
    private ImageView imageViewFilter;
    private TextView tv_filter_name;
    private TextView tvPleaseSearchCustomer, tvCountList;
    private Button bSearch, imgSysUnique;
    /**
     * Current query text, kept in step by onQueryTextChange and onQueryTextSubmit; it is empty
     * until the user types, so the first load in onCreateView searches with an empty string.
     */
    private String txtSearch = "";
    /**
     * Request code sent with the CALL_PHONE permission request from the swipe call button; the row
     * dialog's call button uses 0 instead.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;
    /**
     * ModuleSP copies the user's P_id and selects the default filter, the swipe rules and the row
     * icons, with "4", "5" and "6" having their own branches. license is sent in every API request
     * body.
     */
    private String ModuleSP = "", license;
    private String lastUpdate;
    /**
     * Guards the default-filter choice so it runs once per fragment instance; when the view is
     * recreated from the back stack, the filter the user picked is kept because the fields
     * survive.
     */
    private boolean isFirst = true;
    private TextView tvTitle;
    /**
     * Static so the static DatePickerFragment can write the picked date into it; each sale or plan
     * dialog points it at its own date view when it opens, so picks go to the most recently opened
     * dialog.
     */
    private static TextView tvDateFrom;
    private String departmentName = "", departmentId = "";
    private String username_sale = "";
    private APIInterface apiInterfaces;
    private String bFirstname = "";
    private String bLastname = "";
    private String uEmpCode = "";
    private PreferencesData.User user;
    /**
     * True when module access is "1" or "2"; it decides whether the sale dialog loads every
     * department from the API or offers only the user's own department and name.
     */
    private boolean isManagerAdmin = false;
    /**
     * Chosen date as "yyyy-MM-dd", shared with DatePickerFragment; the sale and plan dialogs reset
     * it each time they open.
     */
    private static String sDate = "";
    private Gson gson;
    /**
     * Loading dialog of the first load in onCreateView; it is created and shown only while this
     * field is null, so it appears on the first view creation of this instance only.
     */
    private Dialog dialog;
    /**
     * Sends the sale upload and reports back through the ListenerResponse.Sale callbacks
     * implemented in the sale dialog.
     */
    private SalePresenter mSalePresenter = new SalePresenter();

    /**
     * Blocks a second submit search while one is running; it is cleared before the task starts and
     * set back in the task's onPostExecute.
     */
    private boolean isRunSubmit = true;

    private TextView tvTime;
    private TextView tvTimeEnd;
    /**
     * Start and end times as "HH:mm" for the plan dialog; sTime is set by the start picker, and
     * both are read again from the text views when OK is pressed.
     */
    private String sTime="";
    private String sTimeEnd="";
    /**
     * Hour and minute of the plan start, used by the end-time picker to refuse an end not after
     * the start; set to the current time when the plan dialog opens and to the picked time by the
     * start picker.
     */
    int selectedHourStart,selectedMinuteStart;
    /**
     * Id of the radio button matching txt_filter, used to pre-check the filter dialog.
     */
    private int idRadio;

    /**
     * Guards the search button against overlapping searches; it is cleared inside the task's
     * doInBackground and set back in onPostExecute.
     */
    private boolean isRun = true;
    private String device;

    @Override
    public void onResume() {
        // MainActivity owns the title and the bottom navigation, so both are set again every time
        // this fragment resumes, not only when its view is created.
        super.onResume();
        tvTitle.setText(R.string.title_customer_detail);
        buttomNavigation.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_detail, container, false);

        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);
        // The casts to MainActivity mean this fragment has to be hosted by that activity; the
        // bottom navigation and title view kept here are the activity's own.
        buttomNavigation = ((MainActivity) getActivity()).getNavigation();
        buttomNavigation.setVisibility(View.VISIBLE);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_customer_detail);
        supportFragmentManager = getActivity().getSupportFragmentManager();
        // Auto sync is switched off on entry, and the background tasks below also stop a running
        // sync before their API calls and local work.
        StatusSync.changeToStopAutoSync(getActivity());
        db = new SQLiteHelper(getActivity());
        license = PreferencesData.license(getActivity());
        user = PreferencesData.user(getActivity());
        device = Utils.getDevice(getActivity());
        // ModuleSP may be empty here; the first background task then fetches the permission from
        // the API and fills it in.
        ModuleSP = user.getP_id();

        // Retrofit interface built for the stored host URL; used for the permission, system
        // setting and department calls.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson reads dates in the API JSON with the pattern "M/d/yy hh:mm a", a 12-hour clock with
        // an AM/PM marker; it parses the Permission and SystemSetting source_detail objects.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();



        // Button that lists customers through searchCustomerBySYSUNIQUEID instead of the text
        // search; its handler is attached near the end of this method.
        imgSysUnique = view.findViewById(R.id.imgSysUnique);

        searchView = view.findViewById(R.id.searchView);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        // The field opens at once with setIconified(false) although it is iconified by default,
        // and clearFocus keeps it from holding focus when the screen appears.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();



        floatingAddCustomer = view.findViewById(R.id.floatingAddCustomer);
        floatingAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).hideSoftKeyBoardOnTabClicked(v);

                // AddCustomerFragment replaces the main content and the change goes on the back
                // stack so Back returns here; an instance already found by id is reused.
                AddCustomerFragment addCustomerFragment = (AddCustomerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_add_customer);
                if (addCustomerFragment == null) {
                    AddCustomerFragment addCustomer = new AddCustomerFragment();
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, addCustomer, "ADD_CUSTOMER")
                            .addToBackStack(null)
                            .commit();
                } else {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, addCustomerFragment, "ADD_CUSTOMER")
                            .addToBackStack(null)
                            .commit();
                }
            }
        });


        // Default filter from the permission id: "4" shows all customers, "5" the team's, and "6"
        // or any other value only the user's own.
        if (isFirst) {
            isFirst = false;
            switch (ModuleSP) {
                case "4":
                    txt_filter = "All customer";
                    break;
                case "5":
                    txt_filter = "Team's customer";
                    break;
                case "6":
                    txt_filter = "My customer";
                    break;
                default:
                    txt_filter = "My customer";
                    break;
            }
        }

        String user_access = user.getModule_access();
        // Module access "1" and "2" mark a manager or admin and "3" does not; an empty or other
        // value leaves isManagerAdmin as it was, false on a new instance.
        if (!user_access.equals("")) {
            switch (user_access) {
                case "1":
                    isManagerAdmin = true;
                    break;
                case "2":
                    isManagerAdmin = true;
                    break;
                case "3":
                    isManagerAdmin = false;
                    break;
            }
        }


        bSearch = view.findViewById(R.id.bSearch);
        // The search button and the filter icon both route to onClick below with this fragment as
        // listener.
        bSearch.setOnClickListener(this);
        tv_filter_name = view.findViewById(R.id.tv_filter_name);
        tvCountList = view.findViewById(R.id.tvCountList);

        // Maps the filter key to its label and radio id; every value assigned above matches a
        // case, so idRadio is set before the filter dialog reads it.
        switch (txt_filter) {
            case "All customer":
                tv_filter_name.setText(R.string.filter_all_customer);
                idRadio = R.id.rdoAllCustomer;
                break;
            case "My customer":
                tv_filter_name.setText(R.string.filter_my_customer);
                idRadio = R.id.rdoMyCustomer;
                break;
            case "Independent customer":
                tv_filter_name.setText(R.string.filter_independent_customer);
                idRadio = R.id.rdoIndependentCustomer;
                break;
            case "Other's customer":
                tv_filter_name.setText(R.string.filter_other_customer);
                idRadio = R.id.rdoOtherCustomer;
                break;
            case "Team's customer":
                tv_filter_name.setText(R.string.filter_team_customer);
                idRadio = R.id.rdoTeamCustomer;
                break;

        }

        imageViewFilter = view.findViewById(R.id.imageViewFilter);
        imageViewFilter.setOnClickListener(this);

        // The prompt text is shown whenever a search leaves no adapter; after an empty search
        // result it is switched to the not-found message.
        tvPleaseSearchCustomer = view.findViewById(R.id.tvPleaseSearchCustomer);
        recyclerView = view.findViewById(R.id.recycler_customer);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The divider between rows uses the app's own divider drawable in place of the default
        // one.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        // First load: on a worker thread it may stop auto sync, fetch the permission and the
        // system setting with blocking Retrofit calls, then run the local search; onPostExecute
        // then shows the result or the prompt text.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (dialog == null) {
                    dialog = Utils.dialogLoading(getActivity());
                    dialog.show();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // When StatusSync reports a sync in progress and isAutoSync is false, the sync is
                // stopped before the API calls and the search.
                if (StatusSync.isAutoSyncRunning(getActivity())) {
                    if (!StatusSync.isAutoSync(getActivity())) {
                        StatusSync.stopAutoSync(getActivity());
                    }
                }

                // The permission is fetched only when no permission id is stored. call.execute
                // blocks, which is allowed here because doInBackground runs off the main thread;
                // network and read errors are printed and the task goes on to the system setting
                // step.
                if (ModuleSP.equals("")) {
                    Permission permission = new Permission(user.getUsername(),user.getDep_id(),license);
                    Call<ResponseBody> call = apiInterfaces.getPermission(permission);

                    try {
                        Response<ResponseBody> response = call.execute();
                        // Only a 200 response is read; any other code skips the permission step
                        // without a message.
                        if(response.code()==200){
                            String responseRecieved = null;
                            // A failed body read leaves responseRecieved null, so the JSON step
                            // below is skipped.
                            try {
                                responseRecieved = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                            }
                            if (responseRecieved != null) try {
                                JSONObject responseJsonObject = new JSONObject(responseRecieved);
                                // A boolean false in source_detail.data means no permission: the
                                // task returns at once, skipping the system setting and the
                                // search, so searchCustomer keeps its value and onPostExecute
                                // shows the prompt when that value is null or empty.
                                if (responseJsonObject.getJSONObject("source_detail").get("data") instanceof Boolean) {
                                    if (!responseJsonObject.getJSONObject("source_detail").getBoolean("data")) {
                                        call.cancel();
                                        return null;
                                    }
                                }
                                // Otherwise data is read as the permission id and written under
                                // bamsTest.P_ID with apply, which updates the in-memory
                                // preferences at once and writes to disk in the background.
                                Permission.SourceDetail permissionSource = gson.fromJson(responseJsonObject.getJSONObject("source_detail").toString(), Permission.SourceDetail.class);
                                SharedPreferences preferences = getActivity().getSharedPreferences("bamsTest.PREFERENCE_USER", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("bamsTest.P_ID", permissionSource.data);
                                editor.apply();
                                ModuleSP = user.getP_id();

                                SharedPreferences.Editor editor1 = preferences.edit();
                                JSONArray jsonArray = responseJsonObject.getJSONObject("source_detail").getJSONArray("data2");
                                // Builds a comma list of quoted employee codes from data2, leaving
                                // out the signed-in user's own code, compared ignoring case. With
                                // the user's code "E1" and data2 codes "e1", "E2", "E3", the
                                // result is "'E2','E3'"; an empty data2 gives an empty string.
                                String empcode = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (!user.getEmp_code().toUpperCase().equals(jsonArray.getJSONObject(i).get("empcode").toString().toUpperCase())) {
                                        if (empcode.equals("")) {
                                            empcode = empcode + "'" + jsonArray.getJSONObject(i).get("empcode").toString() + "'";
                                        } else {
                                            empcode = empcode + "," + "'" + jsonArray.getJSONObject(i).get("empcode").toString() + "'";
                                        }
                                    }
                                }
                                Log.d(TAG, "empcode: " + empcode);
                                editor1.putString("bamsTest.P_EMP_CODE", empcode);
                                editor1.apply();
                                // user is reloaded from PreferencesData after both writes, and
                                // ModuleSP is read again from the reloaded object before the
                                // search below.
                                user = PreferencesData.user(getActivity());
                                ModuleSP = user.getP_id();

                            } catch (JSONException e) {
                                Log.e(TAG, "onResponse: ", e);
                                call.cancel();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                    }
                }

                // System settings are fetched only when the local Setting() value is empty; the
                // request carries the last stored update time read from the database.
                if (db.Setting().equals("")) {
                    String updateTime = db.getSystemSettingLastUpdate();
                    SystemSetting systemSetting = new SystemSetting(user.getUsername(), updateTime, "",license);
                    Call<ResponseBody> call = apiInterfaces.sysSetting(systemSetting);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            String responseRecieved = null;
                            try {
                                responseRecieved = response.body().string();
                                Log.d(TAG, "doInBackground: " + responseRecieved);
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                            }

                            if (responseRecieved != null) try {
                                JSONObject jsonObject = new JSONObject(responseRecieved);
                                String count = jsonObject.getJSONObject("source_detail").getString("count_row");
                                // A count_row of "0" or "" means there is nothing to store;
                                // otherwise the source_detail data is saved through
                                // addSystemSetting. JSON errors are logged and the search still
                                // runs.
                                if (!count.equals("0") && !count.equals("")) {
                                    SystemSetting.SourceDetail systemSettingSource = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), SystemSetting.SourceDetail.class);
                                    db.addSystemSetting(systemSettingSource.data);
                                    Log.d(TAG, "doInBackground: addSystemSetting");
                                } else {
                                    call.cancel();
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "onResponse: SystemSetting ", e);
                                call.cancel();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                    }

                }



                // An empty P_emp_code is passed as it is; otherwise the list is sent three times,
                // upper case, lower case and as stored. With P_emp_code "'Ab1'" the list becomes
                // "'AB1','ab1','Ab1'".
                if (user.getP_emp_code().equals("")) {
                    searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, user.getP_emp_code(), ModuleSP, db.Setting(), db.Setting2());
                } else {
                    String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();

                    searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, emp_lower, ModuleSP, db.Setting(), db.Setting2());
                }
                // Sorts by the status string ignoring case, which is text order, not numeric:
                // statuses "2", "0", "99", "1" come out as "0", "1", "2", "99", and a status "10"
                // would sort before "2".
                Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                    @Override
                    public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null list, left by the early permission return, and an empty list both clear
                // the adapter and show the prompt text.
                if (searchCustomer != null && searchCustomer.size() > 0) {
                    Log.d(TAG, "onPostExecute:22 " + searchCustomer.size());
                    // A new adapter is built for every result instead of updating the old one.
                    recyclerView.setAdapter(new AdapterCustomer(searchCustomer));
                    tvPleaseSearchCustomer.setVisibility(View.GONE);
                } else {
                    recyclerView.setAdapter(null);
                    tvPleaseSearchCustomer.setVisibility(View.VISIBLE);
                }
            }
        }.execute();


        int size = 180;
        // Value passed to SwipeHelper's constructor: 140 when the user's sale record flag is "1",
        // otherwise 180.
        if (user.getSaleRecord().equals("1")) {
            size = 140;
        }

        // SwipeHelper asks instantiateUnderlayButton for the buttons of each swiped row; when a
        // rule below refuses the row, status(0) is reported and the method returns before any
        // button is added.
        swipeHelper = new SwipeHelper(getActivity(), recyclerView,size) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, final List<UnderlayButton> underlayButtons) {
                int position = viewHolder.getAdapterPosition();
                // The row is looked up by adapter position in the fragment's searchCustomer field,
                // which works because every search that sets an adapter also assigns that field.
                SQLiteSearchCustomer customer = searchCustomer.get(position);

                // Only customers with status "1" get the swipe buttons
                if (ModuleSP.equals("4") || customer.getSetting2().equals("1")) {
                    if (customer.getStatus().equals("1")) {
                        swipeHelper.status(1);
                    } else if (customer.getStatus().equals("99")) {
                        swipeHelper.status(0);
                        return;
                    } else if (customer.getStatus().equals("2")) {
                        swipeHelper.status(0);
                        return;
                    } else if (customer.getStatus().equals("0") && customer.getSetting().equals("1")) {
                        swipeHelper.status(0);
                        return;
                    } else {
                        swipeHelper.status(0);
                        return;
                    }
                } else {
                    // Outside "4" and setting2 "1", the rules follow ModuleSP: for "5" and "6"
                    // only status "1" goes on. For any other ModuleSP with setting2 not "1",
                    // neither branch runs, no status is reported and all buttons below are added.
                    if (ModuleSP.equals("5")) {
                        if (customer.getStatus().equals("1")) {
                            swipeHelper.status(1);
                        } else if (customer.getStatus().equals("2")) {
                            swipeHelper.status(0);
                            return;
                        } else if (customer.getStatus().equals("99")) {
                            swipeHelper.status(0);
                            return;
                        } else if (customer.getStatus().equals("0") && customer.getSetting().equals("1")) {
                            swipeHelper.status(0);
                            return;
                        } else {
                            swipeHelper.status(0);
                            return;
                        }
                    } else if (ModuleSP.equals("6")) {
                        if (customer.getStatus().equals("1")) {
                            swipeHelper.status(1);
                        } else if (customer.getStatus().equals("0") && customer.getSetting().equals("1")) {
                            swipeHelper.status(0);
                            return;
                        } else if (customer.getStatus().equals("99")) {
                            swipeHelper.status(0);
                            return;
                        } else {
                            swipeHelper.status(0);
                            return;
                        }
                    }
                }

                // Buttons are added in the order sale record, call, info, add plan, and the sale
                // record button only when the user's sale record flag is "1". Each click listener
                // reads the customer again by the clicked position.
                if (user.getSaleRecord().equals("1")) {
                    underlayButtons.add(new SwipeHelper.UnderlayButton(
                            getActivity(),
                            getString(R.string.add_sale_record),
                            BitmapFactory.decodeResource(getResources(), R.drawable.ic_money),
                            Color.parseColor("#0096CF"),
                            new SwipeHelper.UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    SQLiteSearchCustomer customer = searchCustomer.get(pos);
                                    dialogAddSaleRecord(customer);
                                }
                            }
                    ));
                }

                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getActivity(),
                        getString(R.string.call),
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_call),
                        Color.parseColor("#B6EBFF"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                SQLiteSearchCustomer customer = searchCustomer.get(pos);
                                // A missing or empty phone number only shows an alert; otherwise
                                // the number is shown for confirmation before dialling.
                                if (customer.getPhoneNumber() == null || customer.getPhoneNumber().equals("")) {
                                    AlertDialog.Builder builder = Utils.alertDialog(getActivity(), "", getString(R.string.a_no_phone), R.drawable.ic_call);
                                    builder.setCancelable(true);
                                    builder.show();
                                } else {
                                    AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.call), getString(R.string.phone_edit) + " : " + customer.getPhoneNumber(), R.drawable.ic_call);
                                    builder.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // The trimmed number goes after the tel: scheme.
                                                // ACTION_CALL dials at once and needs CALL_PHONE;
                                                // without it the permission is requested with code
                                                // 101 and the click ends, so the user has to tap
                                                // Call again after granting. Any exception while
                                                // starting the call shows the cannot-call alert.
                                                String uri = "tel:" + customer.getPhoneNumber().trim();
                                                Intent intent = new Intent(Intent.ACTION_CALL);
                                                intent.setData(Uri.parse(uri));
                                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                                    return;
                                                }
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.a_not_call), getString(R.string.a_msg_call), R.drawable.ic_call);
                                                builder.setCancelable(true);
                                                builder.show();
                                            }
                                        }
                                    });
                                    // Cancel only closes the confirmation without dialling.
                                    builder.setNegativeButton(R.string.cancel, null);
                                    builder.show();
                                }
                            }
                        }
                ));



                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getActivity(),
                        getString(R.string.info),
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_book),
                        Color.parseColor("#5AD2FF"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(final int pos) {

                                SQLiteSearchCustomer customer = searchCustomer.get(pos);
                                String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                                // A customer without a code cannot open the info screen, so null
                                // and empty codes end the click with nothing shown.
                                if (customer.getCustomerCode() == null) {
                                    return;
                                } else {
                                    if (customer.getCustomerCode().equals("")) {
                                        return;
                                    }
                                }

                                Bundle bundle = new Bundle();
                                // The bundle carries the search state along with the customer;
                                // empCode.list is the three-case list when P_emp_code is set and
                                // the empty P_emp_code otherwise. Unlike the row dialog's info
                                // button, no Parcelable customer is added here.
                                if (!user.getP_emp_code().equals("")) {

                                    bundle.putString("bamsTest.customer_code", customer.getCustomerCode());
                                    bundle.putString("bamsTest.txtSearch", txtSearch);
                                    bundle.putString("bamsTest.empCode", user.getEmp_code());
                                    bundle.putString("bamsTest.filter", txt_filter);
                                    bundle.putString("bamsTest.empCode.list", emp_lower);
                                    bundle.putString("bamsTest.CUSTOMER_NAME", customer.getCustomerName());
                                    bundle.putString("bamsTest.CUSTOMER_SALES", customer.getSales());
                                    bundle.putString("bamsTest.Approve", customer.getApprove());

                                } else {

                                    bundle.putString("bamsTest.customer_code", customer.getCustomerCode());
                                    bundle.putString("bamsTest.txtSearch", txtSearch);
                                    bundle.putString("bamsTest.empCode", user.getEmp_code());
                                    bundle.putString("bamsTest.filter", txt_filter);
                                    bundle.putString("bamsTest.empCode.list", user.getP_emp_code());
                                    bundle.putString("bamsTest.CUSTOMER_NAME", customer.getCustomerName());
                                    bundle.putString("bamsTest.CUSTOMER_SALES", customer.getSales());
                                    bundle.putString("bamsTest.Approve", customer.getApprove());

                                }

                                CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getActivity()
                                        .getSupportFragmentManager()
                                        .findFragmentById(R.id.fragment_customer_info);
                                // A CustomerInfoFragment found by id is reused as it is, without
                                // the new bundle; only a newly created one receives these
                                // arguments.
                                if (customerInfoFragment == null) {
                                    CustomerInfoFragment addFragment = new CustomerInfoFragment();
                                    addFragment.setArguments(bundle);
                                    supportFragmentManager.beginTransaction()
                                            .replace(R.id.main_content, addFragment, "CUSTOMER_INFO")
                                            .addToBackStack(null)
                                            .commit();
                                } else {
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO")
                                            .addToBackStack(null).commit();
                                }
                            }
                        }
                ));

                underlayButtons.add(new UnderlayButton(
                        getActivity(),
                        getString(R.string.add_plan),
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_add),
                        Color.parseColor("#00AEEF"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                SQLiteSearchCustomer customer = searchCustomer.get(pos);
                                // The customer status is passed as settingID and ends up in the
                                // calendar bundle after the plan is saved.
                                dialogAddVisitPlanLine(customer.getCustomerCode(), customer.getCustomerAddressID(), customer.getStatus(), customer.getCustomerName());
                            }
                        }
                ));

            }
        };

        imgSysUnique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs searchCustomerBySYSUNIQUEID off the main thread with the same employee code
                // list rules as the text search. The result is stored in searchCustomer too, so
                // the swipe handlers index the list now shown; no status sort is applied to it.
                new AsyncTask<Void, Void, List<SQLiteSearchCustomer>>() {

                    private Dialog mDialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialog = Utils.dialogLoading(getActivity());
                        mDialog.show();
                    }

                    @Override
                    protected List<SQLiteSearchCustomer> doInBackground(Void... avoids) {
                        if (user.getP_emp_code().equals("")) {
                            searchCustomer = db.searchCustomerBySYSUNIQUEID(user.getEmp_code(), user.getP_emp_code(), db.Setting(), db.Setting2());
                        } else {
                            String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                            searchCustomer = db.searchCustomerBySYSUNIQUEID(user.getEmp_code(), emp_lower, db.Setting(), db.Setting2());
                        }

                        return searchCustomer;
                    }

                    @Override
                    protected void onPostExecute(List<SQLiteSearchCustomer> customers) {
                        super.onPostExecute(customers);
                        if (customers.size() > 0) {

                            recyclerView.setAdapter(new AdapterCustomer(customers));
                            tvPleaseSearchCustomer.setVisibility(View.GONE);
                        } else {
                            recyclerView.setAdapter(null);
                            tvPleaseSearchCustomer.setVisibility(View.VISIBLE);
                        }
                        mDialog.dismiss();
                    }
                }.execute();
            }
        });

        return view;
    }

    /**
     * Opens the sale record dialog for one customer: the user picks the date, the department and
     * the seller, the price and date are checked, and the sale is uploaded through mSalePresenter.
     * On success the main content becomes a CalendarFragment carrying the chosen seller.
     */
    private void dialogAddSaleRecord(SQLiteSearchCustomer customer) {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialog_add_sale_record);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The date starts as the fragment's "dateClicked" argument when one is set and not empty,
        // otherwise as Utils.getDateN(); either value is read as "yyyy-MM-dd" and shown as "dd MMM
        // yyyy".
        Bundle args = getArguments();
        if (args != null) {
            if (!args.getString("dateClicked").equals("")) {
                sDate = args.getString("dateClicked");
            } else {
                sDate = Utils.getDateN();
            }
        } else {
            sDate = Utils.getDateN();
        }

        TextView tvCustomerName = mDialog.findViewById(R.id.tvCustomerName);
        tvCustomerName.setText(customer.getCustomerName());

        // tvDateFrom is pointed at this dialog's date view so that DatePickerFragment writes the
        // picked date here; the picker goes through the platform fragment manager because it is an
        // android.app.DialogFragment.
        tvDateFrom = mDialog.findViewById(R.id.tvDateSale);
        tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDate));
        ImageView buttonDate = mDialog.findViewById(R.id.buttonDate);
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red warning colour left by a refused future date is cleared whenever the
                // picker is opened again.
                tvDateFrom.setTextColor(Color.BLACK);
                DialogFragment newFragment = new CustomerDetailFragment.DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });


        // The seller fields start as the signed-in user; selections in the manager spinners
        // overwrite them, and the success callback reads them for the calendar bundle.
        username_sale = user.getUsername();
        departmentName = user.getDep_name();
        departmentId = user.getDep_id();

        ProgressBar progressBarDep = mDialog.findViewById(R.id.progressBarDep);
        Spinner spinnerDepartment = mDialog.findViewById(R.id.spinnerDepartment);
        Spinner spinnerUserSale = mDialog.findViewById(R.id.spinnerUserSale);
        EditText editTextPrice = mDialog.findViewById(R.id.editTextPrice);
        EditText editTextNote = mDialog.findViewById(R.id.editTextNote);

        Button buttonOK = mDialog.findViewById(R.id.buttonOK);
        Button buttonCancel = mDialog.findViewById(R.id.buttonCancel);

        LinearLayout linearLayout17 = mDialog.findViewById(R.id.linearLayout17);
        // Tapping the note row focuses the note field and opens the keyboard, so the whole row
        // reacts like the field.
        linearLayout17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextNote.requestFocus();
                Utils.showKeyboard(getActivity());
            }
        });

        // Managers and admins get the department list from the API asynchronously, with the
        // progress bar showing until a callback runs; Retrofit on Android runs both callbacks on
        // the main thread, so the spinners are set directly.
        if (isManagerAdmin) {
            progressBarDep.setVisibility(View.VISIBLE);
            DepartmentBody body = new DepartmentBody(user.getUsername(), license);
            apiInterfaces.getDepartment(body)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code()==200) {
                                try {
                                    String result;
                                    result = response.body().string();

                                    Log.d(TAG, "responseRecieved chartVisit: " + result);
                                    // Only a non-empty body whose source_detail.status is
                                    // "success" fills the spinner, each data entry giving
                                    // Department_id and Department_name. Read or parse errors are
                                    // printed and the spinner stays empty; non-200 responses only
                                    // hide the progress bar.
                                    if (!(result == null) && !result.equals("")) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if (jsonObject.getJSONObject("source_detail").getString("status").equals("success")) {

                                            final JSONArray jsonArray = jsonObject.getJSONObject("source_detail").getJSONArray("data");

                                            final ArrayList<DepartmentOnlineSpinner> listOfUsers = new ArrayList<>();

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                DepartmentOnlineSpinner model = new DepartmentOnlineSpinner(jsonObject1.getString("Department_id"),
                                                        jsonObject1.getString("Department_name"));
                                                listOfUsers.add(model);
                                            }

                                            ArrayAdapter<DepartmentOnlineSpinner> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, listOfUsers);
                                            spinnerDepartment.setAdapter(adapter);
                                            // The user's own department is preselected by matching
                                            // its name through Utils.getIndex.
                                            if (!departmentName.equals("")) {
                                                spinnerDepartment.setSelection(Utils.getIndex(spinnerDepartment, departmentName));
                                            }
                                            spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                    // Choosing a department stores its id and name and
                                                    // refills the seller spinner with that department's
                                                    // users from the local database, preselecting the
                                                    // signed-in user by the label "(empCode) - first
                                                    // last".
                                                    DepartmentOnlineSpinner isSelected = listOfUsers.get(position);
                                                    departmentId = isSelected.getDepartmentId();
                                                    departmentName = isSelected.getDepartmentName();

                                                    final ArrayList<ForwardTo> forwardTos = db.getUserByDepId(departmentId);

                                                    ArrayAdapter<ForwardTo> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, forwardTos);
                                                    spinnerUserSale.setAdapter(adapter);
                                                    if (!user.getUsername().equals("")) {
                                                        spinnerUserSale.setSelection(Utils.getIndex(spinnerUserSale, "(" + user.getEmp_code() + ") - " + user.getName() + " " + user.getLastName()));
                                                    }
                                                    spinnerUserSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                                            // The chosen seller's username, names and employee
                                                            // code are kept in fields for the upload and the
                                                            // calendar bundle.
                                                            final ForwardTo selectForwardTo = forwardTos.get(position);
                                                            username_sale = selectForwardTo.getUsername();
                                                            bFirstname = selectForwardTo.getFirstName();
                                                            bLastname = selectForwardTo.getLastName();
                                                            uEmpCode = selectForwardTo.getEmpCode();
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    });




                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {



                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                progressBarDep.setVisibility(View.GONE);
                            } else {
                                progressBarDep.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On network failure the department spinner stays empty and the seller
                            // fields keep the signed-in user's values.
                            call.cancel();
                            progressBarDep.setVisibility(View.GONE);
                        }
                    });


        } else {
            // Other users can record sales only for themselves: each spinner holds a single entry
            // built from the user's own department and details, and the seller fields are set here
            // rather than by a selection.
            departmentId = user.getDep_id();
            departmentName = user.getDep_name();
            username_sale = user.getUsername();
            uEmpCode = user.getEmp_code();
            bFirstname = user.getName();
            bLastname = user.getLastName();


            ArrayList<DepartmentOnlineSpinner> listOfUsers = new ArrayList<>();
            DepartmentOnlineSpinner model = new DepartmentOnlineSpinner(user.getDep_id(),user.getDep_name());
            listOfUsers.add(model);
            ArrayAdapter<DepartmentOnlineSpinner> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, listOfUsers);
            spinnerDepartment.setAdapter(adapter1);

            ForwardTo forwardTo = new ForwardTo("0", user.getEmp_code(), user.getUsername(), user.getName(), user.getLastName(), user.getDep_id());
            ArrayList<ForwardTo> listOfUsers1 = new ArrayList<>();
            listOfUsers1.add(forwardTo);
            ArrayAdapter<ForwardTo> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, listOfUsers1);
            spinnerUserSale.setAdapter(adapter2);



        }


        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String price = editTextPrice.getText().toString();
                String note = editTextNote.getText().toString();

                // The sale date must not be a later day: cal1 is now and cal2 is sDate at
                // midnight, so today passes and any later day fails. If sDate cannot be parsed,
                // cal2 keeps its creation time, which is not before cal1's, so the check fails.
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                try {
                    cal2.setTime(dateFormat.parse(sDate));
                    cal1.setTime(cal1.getTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                boolean dateAfter = cal1.after(cal2);


                // An empty price sets an error on the price field, and a later date turns the date
                // red with a toast; only a filled price with an allowed date is uploaded.
                if (!price.equals("")) {

                    if (dateAfter) {
                        String today = Utils.getDateTime();

                        List<UploadSale.Data> data = new ArrayList<>();
                        // One data row is built: the sale time is sDate followed by
                        // Utils.getTimeSec(), the same "today" stamp is passed twice with the
                        // signed-in username after each, and username_sale is the chosen seller.
                        data.add(new UploadSale.Data(customer.getCustomerCode(), username_sale, price, (sDate + " " + Utils.getTimeSec()), today, user.getUsername(), today,user.getUsername(), note,"0"));

                        // The upload carries the signed-in username, the single data row, the
                        // device id and the license.
                        UploadSale uploadSale = new UploadSale(user.getUsername(), data, Utils.getDevice(getActivity()),license);

                        mSalePresenter.addSale(getActivity(), uploadSale, new ListenerResponse.Sale() {
                            private Dialog dialogSyncing;
                            @Override
                            public void onStart() {
                                // onStart shows a syncing dialog that each of the other callbacks
                                // dismisses.
                                dialogSyncing = Utils.dialogSyncing(getActivity());
                                dialogSyncing.show();
                            }

                            @Override
                            public void onResponse(SaleResponse sales) {

                                CalendarFragment calendarFragment = (CalendarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_calendar);
                                // On success the main content becomes a CalendarFragment for the
                                // sale date with SalePlan "1" and the selected department and
                                // seller; a CalendarFragment already found by id is reused without
                                // these arguments.
                                Bundle bundle = new Bundle();
                                bundle.putString("bamsTest.date", sDate);
                                bundle.putString("bamsTest.SalePlan", "1");
                                bundle.putString("b.departmentId", departmentId);
                                bundle.putString("b.departmentName", departmentName);
                                bundle.putString("b.username_sale", username_sale);
                                bundle.putString("b.uEmpCode", uEmpCode);
                                bundle.putString("b.bFirstname", bFirstname);
                                bundle.putString("b.bLastname", bLastname);

                                if (calendarFragment == null) {
                                    CalendarFragment calendar = new CalendarFragment();
                                    calendar.setArguments(bundle);
                                    supportFragmentManager.beginTransaction()
                                            .replace(R.id.main_content, calendar, "CALENDAR")
                                            .addToBackStack(null)
                                            .commit();
                                } else {
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, calendarFragment, "CALENDAR")
                                            .addToBackStack(null)
                                            .commit();
                                }
                                mDialog.dismiss();
                                dialogSyncing.dismiss();
                            }

                            @Override
                            public void onFail(String message) {
                                // The failure text depends on the customer code: a code containing
                                // "||" followed by the signed-in username gets an alert asking to
                                // sync data first because the customer is new, and any other code
                                // gets a general retry alert.
                                if (!customer.getCustomerCode().contains("||" + user.getUsername())) {
                                    Utils.alertDialog(getActivity(), "บันทึกยอดขายล้มเหลว", "ไม่สามารถบันทึกยอดขายได้ กรุณาลองใหม่อีกครั้ง", R.drawable.alert)
                                            .setPositiveButton(R.string.ok, (dialog1, which) -> {
                                                dialog1.dismiss();
                                            }).show();
                                } else {
                                    Utils.alertDialog(getActivity(), "บันทึกยอดขายล้มเหลว", "กรุณา Sync Data ก่อนเพิ่มยอดขาย เนื่องจากเป็นลูกใหม่จึงไม่สามารถบันทึกยอดขายได้", R.drawable.alert)
                                            .setPositiveButton(R.string.ok, (dialog1, which) -> {
                                                dialog1.dismiss();
                                            }).show();
                                }

                                dialogSyncing.dismiss();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Errors show the throwable's message in a toast, and the sale
                                // dialog stays open for another try.
                                Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                dialogSyncing.dismiss();
                            }
                        });

                    } else {
                        tvDateFrom.setTextColor(Color.RED);
                        Toast.makeText(getActivity(), "ไม่สามารถเพิ่มยอดขายในอนาคตได้", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    editTextPrice.setError("กรุณากรอกยอดขาย");
                }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and hides the keyboard that the note field may have
                // opened.
                mDialog.dismiss();
                Utils.closeKeyboard(getActivity());
            }
        });

        mDialog.show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        txtSearch = query;

        // Queries shorter than three characters are refused with an alert; longer ones start a
        // local search unless a submit search is still running.
        if (txtSearch.length() >= 3) {

            if (isRunSubmit) {
                isRunSubmit = false;
                new AsyncTask<Void, Void, Void>() {
                    public Dialog mDialogLoading;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialogLoading = Utils.dialogLoading(getActivity());
                        mDialogLoading.show();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        isRunSubmit = false;
                        // Same search and status sort as the first load, with the current filter
                        // and employee code list.
                        if (user.getP_emp_code().equals("")) {
                            searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, user.getP_emp_code(), ModuleSP, db.Setting(), db.Setting2());

                        } else {
                            String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                            searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, emp_lower, ModuleSP, db.Setting(), db.Setting2());
                        }
                        Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                            @Override
                            public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                                return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                            }
                        });
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        // An empty result switches the prompt text to the not-found message, so
                        // the initial prompt is no longer shown after it.
                        if (searchCustomer.size() > 0) {
                            recyclerView.setAdapter(new AdapterCustomer(searchCustomer));
                            tvPleaseSearchCustomer.setVisibility(View.GONE);

                        } else {
                            recyclerView.setAdapter(null);
                            tvPleaseSearchCustomer.setText(R.string.not_found);
                            tvPleaseSearchCustomer.setVisibility(View.VISIBLE);
                        }
                        if (mDialogLoading.isShowing()) {
                            mDialogLoading.dismiss();
                        }
                        // The flag is reset only after the adapter and the loading dialog are
                        // handled, allowing the next submit.
                        isRunSubmit = true;
                    }
                }.execute();
            }

        } else {
            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.search) + "!", getString(R.string.search_characters), R.drawable.ic_search);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }

        // Returning false lets SearchView carry out its default submit action after this handler.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        txtSearch = newText;
        // Every edit is kept in txtSearch so the search button and the filter dialog use the
        // current text; returning false keeps SearchView's default handling.
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning true tells SearchView the close was handled, so it neither clears the text nor
        // collapses.
        return true;
    }

    @Override
    public void onClick(final View v) {
        // The search button repeats the submit search with its own guard and hides the keyboard
        // first; the filter icon opens the filter dialog.
        switch (v.getId()) {
            case R.id.bSearch:
                if (txtSearch.length() >= 3) {
                    ((MainActivity) getActivity()).hideSoftKeyBoardOnTabClicked(v);
                    if (isRun) {
                        new AsyncTask<Void, Void, Void>() {
                            public Dialog mDialogLoading;

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                mDialogLoading = Utils.dialogLoading(getActivity());
                                mDialogLoading.show();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                // isRun is cleared here on the worker thread and set back in
                                // onPostExecute on the main thread.
                                isRun = false;

                                if (user.getP_emp_code().equals("")) {
                                    searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, user.getP_emp_code(), ModuleSP, db.Setting(), db.Setting2());

                                } else {
                                    String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                                    searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, emp_lower, ModuleSP, db.Setting(), db.Setting2());

                                }
                                Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                                    @Override
                                    public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                                    }
                                });

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                if (searchCustomer.size() > 0) {
                                    recyclerView.setAdapter(new AdapterCustomer(searchCustomer));
                                    tvPleaseSearchCustomer.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setAdapter(null);
                                    tvPleaseSearchCustomer.setText(R.string.not_found);
                                    tvPleaseSearchCustomer.setVisibility(View.VISIBLE);
                                }
                                if (mDialogLoading.isShowing()) {
                                    mDialogLoading.dismiss();
                                }
                                isRun = true;
                            }
                        }.execute();
                    }
                } else {
                    // The same three-character minimum as for a submitted query applies to the
                    // search button.
                    AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.search) + "!", getString(R.string.search_characters), R.drawable.ic_search);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();
                }
                break;
            case R.id.imageViewFilter:
                dialog();
                break;
        }
    }

    /**
     * Builds the filter dialog: it shows only the radios allowed for the user's P_id, adds the
     * independent option when the system setting allows it, checks the current filter, and on OK
     * updates the label and runs the search.
     */
    private void dialog() {


        final Dialog dialog = new Dialog(getActivity());
        // The dialog has no title bar and is cancelable, so Back or a tap outside counts as a
        // cancel.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter);
        dialog.setCancelable(true);

        RadioGroup radio_group_filter = (RadioGroup) dialog.findViewById(R.id.radioGroupFilter);

        RadioButton rdo_all_customer = (RadioButton) dialog.findViewById(R.id.rdoAllCustomer);
        RadioButton rdo_my_customer = (RadioButton) dialog.findViewById(R.id.rdoMyCustomer);
        RadioButton rdo_other_customer = (RadioButton) dialog.findViewById(R.id.rdoOtherCustomer);
        RadioButton rdo_team_customer = (RadioButton) dialog.findViewById(R.id.rdoTeamCustomer);
        RadioButton rdo_independent_customer = (RadioButton) dialog.findViewById(R.id.rdoIndependentCustomer);

        // All radios start hidden and the switch below shows the allowed ones: "4" gets all, my
        // and other's; "5" gets all, my and team's; "6" gets all and my; any other id shows none
        // of these.
        rdo_all_customer.setVisibility(View.GONE);
        rdo_my_customer.setVisibility(View.GONE);
        rdo_other_customer.setVisibility(View.GONE);
        rdo_team_customer.setVisibility(View.GONE);
        rdo_independent_customer.setVisibility(View.GONE);

        // user is reloaded from preferences so the radios follow the stored permission id.
        user = PreferencesData.user(getActivity());

        switch (user.getP_id()) {
            case "4":
                rdo_all_customer.setVisibility(View.VISIBLE);
                rdo_my_customer.setVisibility(View.VISIBLE);
                rdo_other_customer.setVisibility(View.VISIBLE);


                break;
            case "5":
                rdo_all_customer.setVisibility(View.VISIBLE);
                rdo_my_customer.setVisibility(View.VISIBLE);
                rdo_team_customer.setVisibility(View.VISIBLE);
                break;
            case "6":
                rdo_all_customer.setVisibility(View.VISIBLE);
                rdo_my_customer.setVisibility(View.VISIBLE);
                break;
        }

        try {
            // Independent customers are offered only when getSystemSettingStatusByID returns 1; if
            // reading it throws, the radio stays hidden.
            int setting = db.getSystemSettingStatusByID();
            Log.d(TAG, "dialog: " + setting);
            if (setting == 1) {
                rdo_independent_customer.setVisibility(View.VISIBLE);
            } else {
                rdo_independent_customer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The change listener is attached only after this pre-check, so checking a radio here does
        // not rewrite txt_filter or idRadio.
        switch (idRadio) {
            case R.id.rdoAllCustomer:
                rdo_all_customer.setChecked(true);
                break;
            case R.id.rdoTeamCustomer:
                rdo_team_customer.setChecked(true);
                break;
            case R.id.rdoOtherCustomer:
                rdo_other_customer.setChecked(true);
                break;
            case R.id.rdoMyCustomer:
                rdo_my_customer.setChecked(true);
                break;
            case R.id.rdoIndependentCustomer:
                rdo_independent_customer.setChecked(true);
                break;
        }

        // txt_filter and idRadio change as soon as a radio is checked, before OK is pressed.
        // Cancelling the dialog puts back the filter it opened with. The label is updated only on OK.
        final String filterAtOpen = txt_filter;
        final int radioAtOpen = idRadio;
        // Dialog.cancel triggers this listener and dismiss does not, so the OK button, which
        // dismisses, keeps the newly chosen filter.
        dialog.setOnCancelListener(d -> {
            txt_filter = filterAtOpen;
            idRadio = radioAtOpen;
        });
        radio_group_filter
                .setOnCheckedChangeListener((group, checkedId) -> {
                    // The checked radio's id becomes idRadio and its filter key replaces
                    // txt_filter.
                    RadioButton rBtn = (RadioButton) group.findViewById(checkedId);
                    if (rBtn.isChecked()) {
                        idRadio = rBtn.getId();
                        switch (idRadio) {
                            case R.id.rdoAllCustomer:
                                txt_filter = "All customer";
                                break;
                            case R.id.rdoMyCustomer:
                                txt_filter = "My customer";
                                break;
                            case R.id.rdoOtherCustomer:
                                txt_filter = "Other's customer";
                                break;
                            case R.id.rdoIndependentCustomer:
                                txt_filter = "Independent customer";
                                break;
                            case R.id.rdoTeamCustomer:
                                txt_filter = "Team's customer";
                                break;
                        }
                    }
                });

        // This button is the cancel button.
        Button buttonOK = (Button) dialog.findViewById(R.id.button_ft_cancel);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener puts back the filter the
                // dialog opened with.
                dialog.cancel();

            }
        });

        Button button_ft_ok = (Button) dialog.findViewById(R.id.button_ft_ok);
        button_ft_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The label follows the filter key chosen in the dialog, and the dialog is
                // dismissed before the search starts.
                switch (txt_filter) {
                    case "All customer":
                        tv_filter_name.setText(R.string.filter_all_customer);
                        break;
                    case "My customer":
                        tv_filter_name.setText(R.string.filter_my_customer);
                        break;
                    case "Other's customer":
                        tv_filter_name.setText(R.string.filter_other_customer);
                        break;
                    case "Independent customer":
                        tv_filter_name.setText(R.string.filter_independent_customer);
                        break;
                    case "Team's customer":
                        tv_filter_name.setText(R.string.filter_team_customer);
                        break;
                }

                dialog.dismiss();

                new AsyncTask<Void, Void, List<SQLiteSearchCustomer>>() {

                    Dialog mDialogLoading;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mDialogLoading = Utils.dialogLoading(getActivity());
                        mDialogLoading.show();
                    }

                    @Override
                    protected List<SQLiteSearchCustomer> doInBackground(Void... voids) {
                        // The query runs when the search text is empty or has at least 3
                        // characters and the filter is not "My customer", or for "My customer"
                        // with any text.
                        if ((txtSearch.equals("") || txtSearch.length() >= 3) && !txt_filter.equals("My customer")) {
                            // The two branches differ only in the employee code list passed; both
                            // sort the result by status.
                            if (user.getP_emp_code().equals("")) {
                                searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, user.getP_emp_code(), ModuleSP, db.Setting(), db.Setting2());
                                Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                                    @Override
                                    public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                                    }
                                });
                            } else {
                                String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                                searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, emp_lower, ModuleSP, db.Setting(), db.Setting2());
                                Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                                    @Override
                                    public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                                    }
                                });
                            }
                            return searchCustomer;
                        } else if (txt_filter.equals("My customer")) {
                            if (user.getP_emp_code().equals("")) {
                                searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, user.getP_emp_code(), ModuleSP, db.Setting(), db.Setting2());
                                Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                                    @Override
                                    public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                                    }
                                });
                            } else {
                                String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                                searchCustomer = db.searchCustomerAll(txtSearch, user.getEmp_code(), txt_filter, emp_lower, ModuleSP, db.Setting(), db.Setting2());
                                Collections.sort(searchCustomer, new Comparator<SQLiteSearchCustomer>() {
                                    @Override
                                    public int compare(SQLiteSearchCustomer o1, SQLiteSearchCustomer o2) {
                                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                                    }
                                });
                            }
                            return searchCustomer;
                        }
                        // Reached with one or two characters of text and any filter other than "My
                        // customer": no query runs, searchCustomer keeps its old list, and
                        // onPostExecute shows the not-found text with no adapter.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(List<SQLiteSearchCustomer> customers) {
                        super.onPostExecute(customers);
                        if (customers != null) {
                            if (customers.size() > 0) {
                                recyclerView.setAdapter(new AdapterCustomer(customers));
                                tvPleaseSearchCustomer.setVisibility(View.GONE);
                            } else {
                                recyclerView.setAdapter(null);
                                tvPleaseSearchCustomer.setText(R.string.not_found);
                                tvPleaseSearchCustomer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setAdapter(null);
                            tvPleaseSearchCustomer.setText(R.string.not_found);
                            tvPleaseSearchCustomer.setVisibility(View.VISIBLE);
                        }

                        // The loading dialog is dismissed in every case, including a null result.
                        mDialogLoading.dismiss();
                    }
                }.execute();
            }
        });

        if (!dialog.isShowing())
            dialog.show();
    }


    /**
     * Opens the visit plan dialog for one customer: the date and the start and end times are
     * picked and checked against the current time, then OK stores a new plan line in the local
     * database and opens the calendar for that date. The dialog ignores Back and outside taps, so
     * only its own buttons close it.
     */
    private void dialogAddVisitPlanLine(final String customerCode, final String addressID, final String settingID, String customerName) {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialog_visit_plan);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);

        // The date starts the same way as in the sale dialog, from the "dateClicked" argument when
        // set, else from Utils.getDateN().
        Bundle args = getArguments();
        if (args != null) {
            if (!args.getString("dateClicked").equals("")) {
                sDate = args.getString("dateClicked");
            } else {
                sDate = Utils.getDateN();
            }
        } else {
            sDate = Utils.getDateN();
        }

        String mTime = Utils.getCurrentTimePlus3min();
        // The default start and end come from Utils.getCurrentTimePlus3min and
        // Utils.getTimePlus1hour of a second call to it, and are shown as they are returned.
        String mTimeEnd = Utils.getTimePlus1hour(Utils.getCurrentTimePlus3min());


        tvDateFrom = (TextView) mDialog.findViewById(R.id.tvDate);
        tvTime = (TextView) mDialog.findViewById(R.id.tvTime);
        tvTimeEnd = (TextView) mDialog.findViewById(R.id.tvTimeEnd);

        tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDate));

        tvTime.setText(mTime);
        tvTimeEnd.setText(mTimeEnd);


        ImageView buttonDate = (ImageView) mDialog.findViewById(R.id.buttonDate);
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        // The start used by the end-time check begins as the current hour and minute, not the
        // default shown in the start field, until the start picker sets it.
        final Calendar cal = Calendar.getInstance();
        selectedHourStart = cal.get(Calendar.HOUR_OF_DAY);
        selectedMinuteStart = cal.get(Calendar.MINUTE);

        ImageView buttonTime = (ImageView) mDialog.findViewById(R.id.buttonTime);
        buttonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current time is captured when the picker opens, and a picked time is
                // compared with that moment.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                        Calendar cal1 = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                        try {
                            cal1.setTime(dateFormat.parse(sDate));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The picked hour and minute are applied to sDate, so a time earlier than
                        // now is accepted for a later day and refused for today; if sDate fails to
                        // parse, today's date is used.
                        cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal1.set(Calendar.MINUTE, selectedMinute);

                        Date datePlus = cal1.getTime();

                        Date current = mcurrentTime.getTime();

                        if (datePlus.after(current)) {
                            Log.d(TAG, "onTimeSet: after");

                            // Accepted times are zero-padded, so hour 9 and minute 5 become
                            // "09:05", and they become the new start for the end-time check.
                            sTime = String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute);
                            tvTime.setText(sTime);

                            selectedHourStart = selectedHour;
                            selectedMinuteStart = selectedMinute;

                            try {
                                // The end is moved to the value Utils.getDateTimePlus1hour gives
                                // for the new start and shown as "HH:mm"; any exception leaves the
                                // end text as it was.
                                String result = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", Utils.getDateTimePlus1hour(sDate + " " + sTime + ":00"));
                                tvTimeEnd.setText(result);
                            } catch (Exception e) {

                            }


                        } else {
                            // Times not after the moment the picker opened are refused with an
                            // alert and change nothing.
                            Log.d(TAG, "onTimeSet: before");
                            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan), R.drawable.ic_time);
                            builder.setPositiveButton(R.string.ok, null);
                            builder.show();
                        }


                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        ImageView buttonTimeEnd = (ImageView) mDialog.findViewById(R.id.buttonTimeEnd);
        buttonTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                // The end picker opens at the current minute of the next hour.
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                        Calendar cal1 = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                        try {
                            cal1.setTime(dateFormat.parse(sDate));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        cal1.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal1.set(Calendar.MINUTE, selectedMinute);

                        Date datePlus = cal1.getTime();

                        Date current = mcurrentTime.getTime();


                        // An end must be after now on sDate and after the start; cal2 puts the
                        // start hour and minute on today's date, while the end is on sDate. A
                        // refused end shows the matching alert and leaves the field unchanged.
                        if (datePlus.after(current)) {

                            Calendar cal2 = Calendar.getInstance();

                            cal2.set(Calendar.HOUR_OF_DAY, selectedHourStart);
                            cal2.set(Calendar.MINUTE, selectedMinuteStart);

                            if (datePlus.after(cal2.getTime())) {
                                tvTimeEnd.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                            } else {
                                AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan_time_end), R.drawable.ic_time);
                                builder.setPositiveButton(R.string.ok, null);
                                builder.show();
                            }


                        } else {
                            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan), R.drawable.ic_time);
                            builder.setPositiveButton(R.string.ok, null);
                            builder.show();
                        }


                    }
                }, hour + 1, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        Button buttonOk = (Button) mDialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();

                // OK reads both times from the text views, so the defaults count even if no picker
                // was used; an empty end falls back to Utils.getDateTimePlus1hour of the start.
                // Both are joined to sDate with ":00" seconds as "yyyy-MM-dd HH:mm:ss".
                sTime = tvTime.getText().toString();
                sTimeEnd = tvTimeEnd.getText().toString();

                final String mDateTime = sDate + " " + sTime +":00";
                final String mDateTimeEnd;
                if(!sTimeEnd.equals("")) {
                    mDateTimeEnd = sDate + " " + sTimeEnd +":00";
                } else {
                    mDateTimeEnd = Utils.getDateTimePlus1hour(mDateTime);
                }

                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());
                try {
                    cal1.setTime(dateFormat.parse(mDateTime));
                    cal2.setTime(dateFormat.parse(mDateTimeEnd));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The plan is saved only when the start is after now and the end after the start;
                // otherwise a date alert is shown and the dialog stays open.
                if (cal1.after(cal) && cal2.after(cal1)) {

                    // The worker step only stops a running sync; the local insert, the navigation
                    // and the dismissals all happen in onPostExecute on the main thread.
                    new AsyncTask<Void, Void, Void>() {

                        Dialog dl;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            dl = Utils.dialogLoading(getActivity());
                            dl.show();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {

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


                            String aID = "";
                            // An address id that is null, empty or "0" is replaced by the one
                            // stored for the customer code.
                            if (addressID == null || addressID.equals("") || addressID.equals("0")) {
                                aID = db.getCustomerAddressID(customerCode);
                            } else {
                                aID = addressID;
                            }

                            // The new line has the state "wait", the signed-in username and the
                            // start and end date-times.
                            AddVisitPlanLine addVisitPlanLine = new AddVisitPlanLine(customerCode, aID, mDateTime, sDate, "wait", user.getUsername(),mDateTimeEnd);

                            // The local id is Utils.getDateTime() followed by "||" and the
                            // username; addNewVisitPlanLine receives an empty string as its third
                            // argument.
                            String id = Utils.getDateTime() + "||" + user.getUsername();
                            db.addNewVisitPlanLine(addVisitPlanLine, id, "");

                            ((MainActivity) getActivity()).setNotif(getActivity());
                            ((MainActivity) getActivity()).setBadge(null, getActivity());

                            // This screen's back stack entry is popped and the stored date
                            // preferences are cleared before the calendar is shown;
                            // FragmentManager runs the pop before the replace committed after it.
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSharedPreferences("bamsTest.PREFERENCES_DATE", Context.MODE_PRIVATE).edit().clear().apply();

                            CalendarFragment calendarFragment = (CalendarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_calendar);

                            // The calendar gets the plan date and the customer status under
                            // "bamsTest.customer.getStatus"; a CalendarFragment already found by
                            // id is reused without them.
                            Bundle bundle = new Bundle();
                            bundle.putString("bamsTest.date", sDate);
                            bundle.putString("bamsTest.customer.getStatus", settingID);

                            if (calendarFragment == null) {
                                CalendarFragment calendar = new CalendarFragment();
                                calendar.setArguments(bundle);
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.main_content, calendar, "CALENDAR")
                                        .addToBackStack(null)
                                        .commit();
                            } else {
                                supportFragmentManager
                                        .beginTransaction()
                                        .replace(R.id.main_content, calendarFragment, "CALENDAR")
                                        .addToBackStack(null)
                                        .commit();
                            }

                            // The loading dialog and the plan dialog are each dismissed only if
                            // still showing.
                            if (dl.isShowing()) {
                                dl.dismiss();
                            }

                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    }.execute();


                } else {
                    AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.t_date), getString(R.string.error_add_plan), R.drawable.ic_date);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();
                }
            }
        });

        // Cancel is the only way to leave the plan dialog without saving, since the dialog itself
        // cannot be cancelled.
        Button buttonCancel = (Button) mDialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


        if (!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * Date picker shared by the sale and plan dialogs. Being static, it has no reference to the
     * fragment, so it writes into the static tvDateFrom and sDate that the last opened dialog set
     * up.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker always opens on today's date, not on the date already in sDate.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            String dayString = String.format("%02d", day);
            // DatePickerDialog reports a zero-based month, so one is added before padding: month
            // index 0 and day 5 become "01" and "05", joined with the year as "yyyy-MM-dd".
            month = month + 1;
            String monthString = String.format("%02d", month);

            String date = year + "-" + monthString + "-" + dayString;

            tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));

            // sDate changes after the label, so the next OK or time check uses the picked date;
            // the picker itself accepts any day.
            sDate = date;

        }
    }

    /**
     * Adapter over one search result list; it binds the name, the joined address, the approval
     * badge and the status icon, and opens the plan dialog or the row action dialog on tap.
     */
    private class AdapterCustomer extends RecyclerView.Adapter<AdapterCustomer.ViewHolder> {

        /**
         * Its own reference to the list passed in; the click handlers read rows from it, not from
         * the fragment's field.
         */
        private List<SQLiteSearchCustomer> searchCustomer;

        AdapterCustomer(List<SQLiteSearchCustomer> searchCustomer) {
            this.searchCustomer = searchCustomer;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_customer, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SQLiteSearchCustomer customer = searchCustomer.get(position);

            // Line feeds are removed after trimming, so a multi-line name shows as one run of
            // text.
            holder.tvCustomerName.setText(customer.getCustomerName().trim().replace("\n", ""));

            // The eight address parts are joined with single spaces after "(blank)" markers are
            // removed and each part is trimmed; empty parts leave double spaces inside and only
            // the ends are trimmed. Number "12", moo "(blank)" and road "Main" start the text as
            // "12  Main".
            String customerAddress = customer.getAddNumber().replace("(blank)", "").trim() + " " + customer.getMoo().replace("(blank)", "").trim() + " "
                    + customer.getRoad().replace("(blank)", "").trim() + " " + customer.getSoi().replace("(blank)", "").trim() + " "
                    + customer.getProvince().replace("(blank)", "").trim() + " " + customer.getAmphur().replace("(blank)", "").trim() + " "
                    + customer.getTambol().replace("(blank)", "").trim() + " " + customer.getPostCode().replace("(blank)", "").trim();
            holder.tvCustomerAddress.setText(customerAddress.trim());


            // The rounded image shows for approved customers ("1") and for those with an ERP code
            // other than "" or "0"; all others show imageView2 instead.
            if (customer.getApprove().equals("1")) {
                holder.imageView2.setVisibility(View.INVISIBLE);
                holder.roundedImageView.setVisibility(View.VISIBLE);

            } else {
                if (customer.getOnERPCode().equals("") || customer.getOnERPCode().equals("0")) {
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.roundedImageView.setVisibility(View.INVISIBLE);
                } else {
                    holder.imageView2.setVisibility(View.INVISIBLE);
                    holder.roundedImageView.setVisibility(View.VISIBLE);
                }
            }
            Log.d(TAG, "onBindViewHolder: ModuleSP " + ModuleSP);

            // Icon and second line follow the same ModuleSP and status cases as the swipe rules:
            // status "1" gets the cus_lift icon with the address, the listed cases get cus_add,
            // and everything else the alert icon with mName. Status "99" gets cus_add under "4" or
            // setting2 "1" but the alert icon under "5" and "6".
            if (ModuleSP.equals("4") || customer.getSetting2().equals("1")) {
                if (customer.getStatus().equals("1")) {
                    holder.imageView.setImageResource(R.drawable.cus_lift);
                    holder.tvCustomerAddress.setText(customerAddress.trim());
                } else if (customer.getStatus().equals("99")) {
                    holder.imageView.setImageResource(R.drawable.cus_add);
                    holder.tvCustomerAddress.setText(customer.getmName());
                } else if (customer.getStatus().equals("2")) {
                    holder.imageView.setImageResource(R.drawable.cus_add);
                    holder.tvCustomerAddress.setText(customer.getmName());
                } else if (customer.getStatus().equals("0") && customer.getSetting().equals("1")) {
                    holder.imageView.setImageResource(R.drawable.cus_add);
                    holder.tvCustomerAddress.setText(customerAddress.trim());
                } else {
                    holder.imageView.setImageResource(R.drawable.cus_alert);
                    holder.tvCustomerAddress.setText(customer.getmName());
                }
            } else {
                if (ModuleSP.equals("5")) {
                    if (customer.getStatus().equals("1")) {
                        holder.imageView.setImageResource(R.drawable.cus_lift);
                        holder.tvCustomerAddress.setText(customerAddress.trim());
                    } else if (customer.getStatus().equals("2")) {
                        holder.imageView.setImageResource(R.drawable.cus_add);
                        holder.tvCustomerAddress.setText(customer.getmName());
                    } else if (customer.getStatus().equals("99")) {
                        holder.imageView.setImageResource(R.drawable.cus_alert);
                        holder.tvCustomerAddress.setText(customer.getmName());
                    } else if (customer.getStatus().equals("0") && customer.getSetting().equals("1")) {
                        holder.imageView.setImageResource(R.drawable.cus_add);
                        holder.tvCustomerAddress.setText(customerAddress.trim());
                    } else {
                        holder.imageView.setImageResource(R.drawable.cus_alert);
                        holder.tvCustomerAddress.setText(customer.getmName());
                    }
                } else if (ModuleSP.equals("6")) {
                    if (customer.getStatus().equals("1")) {
                        holder.imageView.setImageResource(R.drawable.cus_lift);
                        holder.tvCustomerAddress.setText(customerAddress.trim());
                    } else if (customer.getStatus().equals("0") && customer.getSetting().equals("1")) {
                        holder.imageView.setImageResource(R.drawable.cus_add);
                        holder.tvCustomerAddress.setText(customerAddress.trim());
                    } else if (customer.getStatus().equals("99")) {
                        holder.imageView.setImageResource(R.drawable.cus_alert);
                        holder.tvCustomerAddress.setText(customer.getmName());
                    } else {
                        holder.imageView.setImageResource(R.drawable.cus_alert);
                        holder.tvCustomerAddress.setText(customer.getmName());
                    }
                }
            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the icon opens the plan dialog only for allowed statuses: under "4"
                    // or setting2 "1" these are "1", "99", "2" and "0" with setting "1"; under "5"
                    // they are "1", "2" and "0" with setting "1"; under "6" "1" and "0" with
                    // setting "1". Any other ModuleSP lets every row through.
                    if (ModuleSP.equals("4") || customer.getSetting2().equals("1")) {
                        if (customer.getStatus().equals("1") || customer.getStatus().equals("99") || customer.getStatus().equals("2") || (customer.getStatus().equals("0") && customer.getSetting().equals("1"))) {

                        } else {
                            return;
                        }
                    } else {
                        if (ModuleSP.equals("5")) {
                            if (customer.getStatus().equals("1") || customer.getStatus().equals("2") || (customer.getStatus().equals("0") && customer.getSetting().equals("1"))) {

                            } else {
                                return;
                            }
                        } else if (ModuleSP.equals("6")) {
                            if (customer.getStatus().equals("1") || (customer.getStatus().equals("0") && customer.getSetting().equals("1"))) {

                            } else {
                                return;
                            }
                        }
                    }
                    // position is the one captured at bind time, read from this adapter's list.
                    final SQLiteSearchCustomer searchCustomer = AdapterCustomer.this.searchCustomer.get(position);
                    dialogAddVisitPlanLine(searchCustomer.getCustomerCode(), searchCustomer.getCustomerAddressID(), searchCustomer.getStatus(), searchCustomer.getCustomerName());

                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row applies the same status rules, then opens an action dialog
                    // with sale record, add plan, info and call buttons that only its own cancel
                    // button or actions close.
                    if (ModuleSP.equals("4") || customer.getSetting2().equals("1")) {
                        if (customer.getStatus().equals("1") || customer.getStatus().equals("99") || customer.getStatus().equals("2") || (customer.getStatus().equals("0") && customer.getSetting().equals("1"))) {

                        } else {
                            return;
                        }
                    } else {
                        if (ModuleSP.equals("5")) {
                            if (customer.getStatus().equals("1") || customer.getStatus().equals("2") || (customer.getStatus().equals("0") && customer.getSetting().equals("1"))) {

                            } else {
                                return;
                            }
                        } else if (ModuleSP.equals("6")) {
                            if (customer.getStatus().equals("1") || (customer.getStatus().equals("0") && customer.getSetting().equals("1"))) {

                            } else {
                                return;
                            }
                        }
                    }

                    final Dialog dialog_customer = new Dialog(getActivity());
                    dialog_customer.setContentView(R.layout.dialog_customer);
                    dialog_customer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog_customer.setCancelable(false);

                    Button button_cancel = (Button) dialog_customer.findViewById(R.id.button_cancel);
                    button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_customer.cancel();
                        }
                    });

                    TextView mCustomerName = dialog_customer.findViewById(R.id.tvName);
                    mCustomerName.setText(customer.getCustomerName());
                    Button buttonAddSaleRecord = dialog_customer.findViewById(R.id.buttonAddSaleRecord);
                    Button buttonAddPlan = (Button) dialog_customer.findViewById(R.id.buttonAddPlan);
                    Button buttonCusInfo = (Button) dialog_customer.findViewById(R.id.buttonCusInfo);
                    Button buttonCall = (Button) dialog_customer.findViewById(R.id.buttonCall);


                    // The sale record button shows only when the user's sale record flag is "1".
                    if (user.getSaleRecord().equals("1")) {
                        buttonAddSaleRecord.setVisibility(View.VISIBLE);
                    } else {
                        buttonAddSaleRecord.setVisibility(View.GONE);
                    }

                    buttonAddSaleRecord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action dialog is cancelled before the next dialog opens, so only
                            // one is on screen.
                            dialog_customer.cancel();
                            final SQLiteSearchCustomer searchCustomer = AdapterCustomer.this.searchCustomer.get(position);
                            dialogAddSaleRecord(searchCustomer);
                        }
                    });

                    buttonAddPlan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_customer.cancel();
                            final SQLiteSearchCustomer searchCustomer = AdapterCustomer.this.searchCustomer.get(position);
                            dialogAddVisitPlanLine(searchCustomer.getCustomerCode(), searchCustomer.getCustomerAddressID(), searchCustomer.getStatus(), searchCustomer.getCustomerName());

                        }
                    });

                    buttonCusInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This info bundle also carries the customer as a Parcelable under
                            // "bamsTest.customer"; empCode.list is the three-case list only when
                            // P_emp_code is set.
                            final SQLiteSearchCustomer customer = AdapterCustomer.this.searchCustomer.get(position);
                            String emp_lower = user.getP_emp_code().toUpperCase() + "," + user.getP_emp_code().toLowerCase() + "," + user.getP_emp_code();
                            Bundle bundle = new Bundle();

                            if (user.getP_emp_code().equals("")) {

                                bundle.putParcelable("bamsTest.customer", customer);
                                bundle.putString("bamsTest.customer_code", customer.getCustomerCode());
                                bundle.putString("bamsTest.txtSearch", txtSearch);
                                bundle.putString("bamsTest.empCode", user.getEmp_code());
                                bundle.putString("bamsTest.filter", txt_filter);
                                bundle.putString("bamsTest.empCode.list", user.getP_emp_code());
                                bundle.putString("bamsTest.CUSTOMER_NAME", customer.getCustomerName());
                                bundle.putString("bamsTest.CUSTOMER_SALES", customer.getSales());
                                bundle.putString("bamsTest.Approve", customer.getApprove());

                            } else {

                                bundle.putParcelable("bamsTest.customer", customer);
                                bundle.putString("bamsTest.customer_code", customer.getCustomerCode());
                                bundle.putString("bamsTest.txtSearch", txtSearch);
                                bundle.putString("bamsTest.empCode", user.getEmp_code());
                                bundle.putString("bamsTest.filter", txt_filter);
                                bundle.putString("bamsTest.empCode.list", emp_lower);
                                bundle.putString("bamsTest.CUSTOMER_NAME", customer.getCustomerName());
                                bundle.putString("bamsTest.CUSTOMER_SALES", customer.getSales());
                                bundle.putString("bamsTest.Approve", customer.getApprove());

                            }

                            CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getActivity()
                                    .getSupportFragmentManager()
                                    .findFragmentById(R.id.fragment_customer_info);
                            if (customerInfoFragment == null) {
                                CustomerInfoFragment addFragment = new CustomerInfoFragment();
                                addFragment.setArguments(bundle);
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.main_content, addFragment, "CUSTOMER_INFO")
                                        .addToBackStack(null)
                                        .commit();
                            } else {
                                supportFragmentManager
                                        .beginTransaction()
                                        .replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO")
                                        .addToBackStack(null).commit();
                            }

                            // The action dialog is dismissed after the transaction is committed.
                            dialog_customer.dismiss();
                        }
                    });

                    buttonCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same confirm-and-dial flow as the swipe call button, with a
                            // different confirmation text and request code 0 for the permission
                            // request.
                            final SQLiteSearchCustomer customer = AdapterCustomer.this.searchCustomer.get(position);

                            if (customer.getPhoneNumber() == null || customer.getPhoneNumber().equals("")) {
                                AlertDialog.Builder builder = Utils.alertDialog(getActivity(), "", getString(R.string.a_no_phone), R.drawable.ic_call);
                                builder.setCancelable(true);
                                builder.show();
                            } else {
                                AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.a_call), getString(R.string.a_confirm_call) + "\n" + customer.getPhoneNumber(), R.drawable.ic_call);
                                builder.setPositiveButton(R.string.a_call, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            String uri = "tel:" + customer.getPhoneNumber().trim();
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse(uri));
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                                                return;
                                            }
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.a_not_call), getString(R.string.a_msg_call), R.drawable.ic_call);
                                            builder.setCancelable(true);
                                            builder.show();
                                        }
                                    }
                                });
                                builder.setNegativeButton(R.string.cancel, null);
                                builder.show();
                            }
                        }
                    });

                    dialog_customer.show();

                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts this adapter's own list.
            return searchCustomer.size();
        }

        /**
         * Holds the row views looked up once per inflated item: the two badge images, the name,
         * the address and the status icon.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private RoundedImageView roundedImageView;
            private ImageView imageView2;
            private TextView tvCustomerName;
            private TextView tvCustomerAddress;
            private ConstraintLayout layout_item;
            private ImageView imageView;

            ViewHolder(View itemView) {
                super(itemView);

                roundedImageView = itemView.findViewById(R.id.roundedImageView2);
                imageView2 = itemView.findViewById(R.id.imageView2);
                tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
                tvCustomerAddress = itemView.findViewById(R.id.tvCustomerAddress);
                layout_item = itemView.findViewById(R.id.layout_item);
                imageView = itemView.findViewById(R.id.imageView12);


            }


        }
    }


}
