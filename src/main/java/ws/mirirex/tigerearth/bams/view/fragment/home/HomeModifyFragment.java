/*
 * Shows a dashboard of visit plans over a date range: a pie chart of status counts, and a list
 * under it for the chosen status. When departmentId is empty (personal mode), the counts and
 * visits come from the local SQLite helper and fill an expandable list of visits with their
 * activities. Otherwise a Person request is posted and the rows are employees, shown in a
 * RecyclerView. The filter dialog changes departmentId, departmentName, noplan and the static date
 * range, then reruns the same load. eventOnDateChart and the xData, yData and VORDIPLOM_COLORS
 * arrays carry each load into setData and onValueSelected, and the static dates and text views are
 * shared with the nested DatePickerFragment. A background task also refreshes the unread news
 * count behind the toolbar badge.
 */
package ws.mirirex.tigerearth.bams.view.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import ws.mirirex.tigerearth.bams.client.structure.DepartmentSpinner;
import ws.mirirex.tigerearth.bams.client.structure.NewRequest;
import ws.mirirex.tigerearth.bams.client.structure.Person;
import ws.mirirex.tigerearth.bams.client.structure.Team;
import ws.mirirex.tigerearth.bams.controller.CustomTypefaceSpan;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.NonScrollExpandableListView;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.DataChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.EventOnDateChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.view.fragment.customer.CustomerDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.VisitFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail.VisitPlanDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.new_noti.NotificationFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Implements the chart listener so a tapped slice reaches onValueSelected, which swaps the list
 * below the chart to that slice's status. The fragment relies on MainActivity for its toolbar,
 * badge and bottom navigation, and on FragmentManager replaces of R.id.main_content for every
 * screen it opens.
 */
public class HomeModifyFragment extends Fragment implements OnChartValueSelectedListener {

    private static final String TAG = "HomeModifyFragment";

    private BottomNavigationView bottomNavigation;
    private Button bntProfile;
    private ImageView back, notif;
    private TextView tv_notif, tvTitle;
    /**
     * Unread news count cached in the "COUNT_NEW" preferences under "count". It is read in
     * onCreateView, onResume and onPostExecute of the news task, and the badge tv_notif is shown
     * only while it is above zero.
     */
    private int count = 0;

    private PieChart chart;

    /**
     * Static because DatePickerFragment is a static nested class and cannot reach instance fields.
     * The From button sets it to 0 and the To button sets it to 1 just before the picker is shown,
     * and onDateSet switches on it to decide which end of the range the picked day replaces.
     */
    private static int clickDatePicker;
    /**
     * Parallel to xData: slice values in percent, index for index. It starts as a single zero
     * slice so setData can run before any data is loaded.
     */
    private float[] yData = {0};
    /**
     * Slice labels in the form "status [n]", for example "wait [3]". onValueSelected splits a
     * label on a space and switches on the first word, so this label format has to stay in step
     * with that switch.
     */
    private String[] xData = {""};

    /**
     * Slice colors handed to the data set in setData. Every successful load replaces it with the
     * colors built for that load, so slice i gets color i; the five values here only apply before
     * the first load.
     */
    public static int[] VORDIPLOM_COLORS = {
            Color.rgb(255, 140, 157), Color.rgb(255, 208, 140), Color.rgb(192, 255, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 247, 140)
    };

    /**
     * Static so DatePickerFragment.onDateSet can write to them. tvDateFrom and tvDateTo are found
     * again each time dialogDateTime opens and tvCDateTime in onCreateView, so a picker can only
     * run after the dialog has set the first two.
     */
    private static TextView tvDateFrom, tvDateTo, tvCDateTime;
    /**
     * Start of the range as a "yyyy-MM-dd" string, static and shared with the picker, so a new
     * fragment instance keeps the last chosen range. Server requests widen it to the start of the
     * day by appending " 00:00:00".
     */
    private static String beforeDate = Utils.getDate();
    /**
     * End of the range in the same "yyyy-MM-dd" form. Requests append " 23:59:59", so the whole
     * last day is counted. onDateSet keeps it from falling before beforeDate.
     */
    private static String currentDate = Utils.getDate();

    private NonScrollExpandableListView expandableListView;
    private ExpandableListAdapter expandableListAdapter;
    private HashMap<String, ArrayList<ActivityObject>> listHashMap;

    private SQLiteHelper db;
    /**
     * Data behind the chart and list. In personal mode it comes from getVisitEventOnDateChart and
     * its List_* getters are used; in department mode it is built from the Person response and its
     * Sql* getters and getDatanoplan are used. onValueSelected reads whichever set matches
     * departmentId.
     */
    private EventOnDateChart eventOnDateChart;

    private FragmentManager supportFragmentManager;
    private Button buttonAddPlan;

    private RecyclerView recycler_plan;
    private FloatingActionButton floatingActionButtonFilter;
    private Dialog dialogLoading;
    private TextView tvMName;
    /**
     * departmentId empty means personal mode. With a department, noplan "" asks for status counts
     * and "true" asks for the no-plan entries. Module_access "3" clears the department in
     * onCreateView, so that user starts in personal mode.
     */
    private String Module_access = "", departmentId = "", noplan = "", departmentName = "";

    /**
     * Built with the date format "M/d/yy hh:mm a"; here it only turns request bodies into JSON for
     * the debug log.
     */
    private Gson gson;
    private APIInterface apiInterfaces;
    private PreferencesData.User user;
    private String license;

    public HomeModifyFragment() {
    }

    /**
     * Turns dp into pixels. The added 0.5 makes the int cast round to the nearest pixel: 50 dp at
     * density 2.0 gives 100.5, cast to 100; 10 dp at density 2.625 gives 26.75, cast to 26.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the mode and both dates; departmentName is not in the bundle and comes back from
        // preferences instead.
        super.onSaveInstanceState(outState);
        outState.putString("departmentId", departmentId);
        outState.putString("noplan", noplan);
        outState.putString("beforeDate", beforeDate);
        outState.putString("currentDate", currentDate);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the restored values replace the ones read from preferences
        // there. Only the date label is redrawn here; the chart and list keep what onCreateView
        // loaded.
        if (savedInstanceState != null) {
            departmentId = savedInstanceState.getString("departmentId", "");
            noplan = savedInstanceState.getString("noplan", "");
            beforeDate = savedInstanceState.getString("beforeDate", Utils.getDate());
            currentDate = savedInstanceState.getString("currentDate", Utils.getDate());
            String text = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate)
                    + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate);
            tvCDateTime.setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up the shared toolbar, starts auto sync, reads the stored filter, configures the
        // chart, then loads data for the current mode and finally starts the news count task. The
        // department branch may return early when offline.
        View rootView = inflater.inflate(R.layout.fragment_home_modify, container, false);

        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_home);

        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        bottomNavigation = ((MainActivity) getActivity()).getNavigation();
        bottomNavigation.setVisibility(View.VISIBLE);
        bntProfile = ((MainActivity) getActivity()).getMenu_bar_profile();
        bntProfile.setVisibility(View.VISIBLE);
        back = ((MainActivity) getActivity()).getBack();
        back.setVisibility(View.GONE);
        notif = ((MainActivity) getActivity()).getNotif();
        notif.setVisibility(View.VISIBLE);
        tv_notif = ((MainActivity) getActivity()).getTv_notif();
        // Shows the count stored by the last news task run; the task at the end of this method
        // refreshes it in the background.
        SharedPreferences preferencesCount = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = preferencesCount.getInt("count", 0);
        if (count > 0) {
            tv_notif.setText(count + "");
            tv_notif.setVisibility(View.VISIBLE);
        } else tv_notif.setVisibility(View.GONE);
        tvTitle.setText(R.string.dashboard_page);

        // Prompts only when the GPS provider reports disabled.
        dialogGPS();

        // Runs the sync status switch and, when auto sync is not running, starts it on a worker
        // thread, so the UI thread is not held while it runs.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> changeToStartAutoSync = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                StatusSync.changeToStartAutoSync(getActivity());
                if (!StatusSync.isAutoSync(getActivity())) {
                    StatusSync.startAutoSync(getActivity());
                }
                return null;
            }
        };
        changeToStartAutoSync.execute();

        // The filter dialog's OK button stores these three values, so the dashboard reopens in the
        // last chosen mode and department.
        SharedPreferences preferencesDepartment = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
        departmentId = preferencesDepartment.getString("departmentId", "");
        departmentName = preferencesDepartment.getString("departmentName", "");
        noplan = preferencesDepartment.getString("noplan", "");

        // Retrofit interface for the host URL stored for this activity; used for the Person, Team
        // and news requests.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        @SuppressLint("SimpleDateFormat") GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        supportFragmentManager = getActivity().getSupportFragmentManager();

        // Called once more on the UI thread here, apart from the background task started above.
        StatusSync.changeToStartAutoSync(getActivity());

        Menu menu = bottomNavigation.getMenu();
        // App_main_page "0" gives the home item a chart icon and the profile button a left icon
        // with start-aligned text; any other value gives a menu icon and centered text. onResume
        // repeats the button part and onPause resets it.
        if (user.getApp_main_page().equals("0")) {
            menu.findItem(R.id.navigation_home).setIcon(R.drawable.dashboardicon);
            menu.findItem(R.id.navigation_home).setTitle(getText(R.string.nav_chart));
            bntProfile.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.drawable.ic_account_w), null, null, null);
            bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else {
            menu.findItem(R.id.navigation_home).setIcon(R.drawable.ic_menu);
            menu.findItem(R.id.navigation_home).setTitle(getString(R.string.nav_menu));
            bntProfile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // Every top-level item and each item of its sub-menu gets the app font through
        // Utils.applyFontToMenuItem.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    Utils.applyFontToMenuItem(subMenuItem, getActivity());
                }
            }
            Utils.applyFontToMenuItem(menuItem, getActivity());
        }

        // Both branches replace main_content with the tag "NOTIFICATION" and add the step to the
        // back stack, so Back returns here; the lookup by id only decides whether a new instance
        // is created.
        notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment notificationFragment = (NotificationFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_notification);
                if (notificationFragment == null) {
                    notificationFragment = new NotificationFragment();
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, notificationFragment, "NOTIFICATION").addToBackStack(null).commit();
                } else
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, notificationFragment, "NOTIFICATION").addToBackStack(null).commit();
            }
        });

        // "3" clears the stored department so this user always starts in personal mode; "1" and
        // "2" keep it, and other values leave it as read.
        if (!(Module_access = user.getModule_access()).equals(""))
            switch (Module_access) {
                case "1":
                case "2":
                    break;
                case "3":
                    departmentId = "";
                    departmentName = "";
                    break;
            }

        buttonAddPlan = rootView.findViewById(R.id.buttonAddPlan);
        // Opens CustomerDetailFragment the same way as the bell. Each loader shows this button
        // only when its list ends up with no rows.
        buttonAddPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailFragment customerDetailFragment = (CustomerDetailFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_customer_detail);
                if (customerDetailFragment == null) {
                    customerDetailFragment = new CustomerDetailFragment();
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL").addToBackStack(null).commit();
                } else
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL").addToBackStack(null).commit();
            }
        });

        recycler_plan = rootView.findViewById(R.id.recycler_plan);
        // Nested scrolling is off so the list scrolls together with the outer scroll view.
        recycler_plan.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_plan.setNestedScrollingEnabled(false);

        floatingActionButtonFilter = rootView.findViewById(R.id.floatingActionButtonFilter);
        floatingActionButtonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDateTime();
            }
        });

        tvCDateTime = rootView.findViewById(R.id.tvCDateTime);
        tvCDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The label shows the range as "dd MMM yyyy - dd MMM yyyy", converted from the stored
        // "yyyy-MM-dd" strings.
        String text = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate)
                + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate);
        tvCDateTime.setText(text);
        tvMName = rootView.findViewById(R.id.tvMName);
        // Personal mode shows "(emp_code) - first last" of the user; department mode shows
        // "(departmentId) - departmentName". The OK handler in the filter dialog builds the same
        // text.
        if (departmentId.equals(""))
            tvMName.setText("(" + user.getEmp_code() + ") - " + user.getName() + " " + user.getLastName());
        else
            tvMName.setText("(" + departmentId + ") - " + departmentName);

        expandableListView = rootView.findViewById(R.id.expandableListView);
        // Puts the expand indicator near the right edge, from 50 dp to 10 dp short of the screen
        // width; on a 1080 px screen at density 3 that is 930 to 1050 px.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        expandableListView.setIndicatorBounds(screenWidth - GetPixelFromDips(50), screenWidth - GetPixelFromDips(10));
        // Returning false lets the list expand or collapse the group itself; the 100 ms delay lets
        // that happen first, then the clicked group is scrolled to the top.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition, long id) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parent.smoothScrollToPositionFromTop(groupPosition, 0);
                    }
                }, 100);
                return false;
            }
        });
        chart = rootView.findViewById(R.id.chart1);
        // Slices show their share of the total in percent. The values passed in are already
        // percentages that add up to 100, so the shown numbers match them.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterTextTypeface(Typeface.DEFAULT);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        // The hole covers 40% of the radius and the translucent ring reaches 50%, leaving room for
        // the total in the center text.
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);

        // Animates the slices in over 1400 ms on this first draw; later loads call invalidate
        // without an animation.
        chart.animateY(1400, Easing.EaseInOutQuad);

        // The legend sits outside the pie at the top right, one entry per line.
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        legend.setFormSize(10f);

        chart.setEntryLabelColor(Color.rgb(255, 255, 255));
        chart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        chart.setEntryLabelTextSize(14f);

        // A 5 ms animation of scrollY to 0 puts the outer scroll view back at the top.
        ObjectAnimator.ofInt(rootView.findViewById(R.id.scrollView), "scrollY", new int[]{0}).setDuration(5L).start();

        // Used by the personal load here, by the OK handler, and by the expandable adapter, which
        // queries activities each time it counts or draws children.
        db = new SQLiteHelper(getActivity());
        Log.d(TAG, "departmentId: " + departmentId);
        if (departmentId.equals("")) {
            recycler_plan.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            // Personal mode reads only the local database, so it needs no network check.
            eventOnDateChart = db.getVisitEventOnDateChart(user.getUsername(), beforeDate, currentDate, 1);
            // When the query returns null, xData, yData and the colors keep their earlier values
            // and setData below still runs with them, while the center text says there is no data.
            if (eventOnDateChart != null) {
                xData = eventOnDateChart.getLable();
                yData = eventOnDateChart.getValues();
                VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                String text_centerText = "Total \n" + eventOnDateChart.getCount();
                chart.setCenterText(generateCenterSpannableText(text_centerText));
            } else {
                String sdf = "No Data Chart";
                chart.setCenterText(generateCenterSpannableText(sdf));
            }
            setData();
            if (eventOnDateChart != null) {
                // Opens on the first non-empty list in the order wait, visited, visiting, cancel.
                // When all four are empty it falls back to the empty wait list, which leaves zero
                // groups and shows the add-plan button.
                if (eventOnDateChart.getList_wait().size() > 0)
                    expandableListAdapter =
                            new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_wait(), "wait");
                else if (eventOnDateChart.getList_visited().size() > 0)
                    expandableListAdapter =
                            new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_visited(), "visited");
                else if (eventOnDateChart.getList_visiting().size() > 0)
                    expandableListAdapter =
                            new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_visiting(), "visiting");
                else if (eventOnDateChart.getList_cancel().size() > 0)
                    expandableListAdapter =
                            new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_cancel(), "cancel");
                else
                    expandableListAdapter =
                            new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_wait(), "wait");
                expandableListView.setAdapter(expandableListAdapter);
                if (expandableListAdapter.getGroupCount() > 0)
                    buttonAddPlan.setVisibility(View.GONE);
                else
                    buttonAddPlan.setVisibility(View.VISIBLE);
            } else {
                // The cast picks the ExpandableListAdapter overload of setAdapter, since a bare
                // null would match more than one.
                expandableListView.setAdapter((ExpandableListAdapter) null);
                buttonAddPlan.setVisibility(View.VISIBLE);
            }
        } else {
            // Department mode: the chart and the employee list come from the server, so a
            // connection is required.
            recycler_plan.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);

            // Offline, an alert offers the network operator settings and the method returns at
            // once, which also skips the news count task at the end.
            if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                else
                    builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setIcon(R.drawable.notconnected);
                builder.setTitle(getResources().getString(R.string.alert));
                builder.setMessage(getResources().getString(R.string.not_connected));
                builder.setPositiveButton(getResources().getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return rootView;
            }

            // The loading dialog stays up until either callback dismisses it.
            dialogLoading = Utils.dialogLoading(getActivity());
            dialogLoading.show();
            // Sends the range widened to whole days, the license, the user, the department and the
            // noplan flag; the server answer drives both chart and list.
            Person person = new Person(beforeDate + " 00:00:00", currentDate + " 23:59:59", license, user.getUsername(), departmentId, noplan);
            Log.d(TAG, "Person: " + gson.toJson(person));
            apiInterfaces.getPerson(person).enqueue(new Callback<Person>() {
                @Override
                public void onResponse(Call<Person> call, Response<Person> response) {
                    Log.d(TAG, "onResponse Person: " + response.code());
                    // Any code other than 200 leaves the chart and list as they were; only the
                    // loading dialog is dismissed below.
                    if (response.code() == 200) {
                        Person obj = response.body();
                        assert obj != null;
                        Log.d(TAG, "onResponse Person: " + obj.sourceDetail.status);
                        int wait = 0, visited = 0, visitting = 0, calcen = 0;
                        int noplan = 0;

                        // HomeModifyFragment.this is needed because the local int noplan hides the
                        // field. An empty flag reads the four status counts, sent as strings, from
                        // the first chart entry; "true" counts only the no-plan entries.
                        if (HomeModifyFragment.this.noplan.equals("")) {
                            Person.SourceDetail.Chart chart = obj.sourceDetail.chart.get(0);
                            wait = Integer.parseInt(chart.wait);
                            visited = Integer.parseInt(chart.visited);
                            visitting = Integer.parseInt(chart.visitting);
                            calcen = Integer.parseInt(chart.cANCEL);
                        } else {
                            noplan = obj.sourceDetail.datanoplan != null ? obj.sourceDetail.datanoplan.size() : 0;
                        }

                        // Total of all counts, also used as the center text; for example wait 3
                        // and visited 1 give 4.
                        int count = wait + visited + visitting + calcen + noplan;
                        ArrayList<DataChart> arrayList = new ArrayList<>();
                        // Only non-zero counts become slices, so label, value and color arrays
                        // stay index-aligned with the slices and each label reads like "wait [3]".
                        if (wait != 0)
                            arrayList.add(new DataChart(wait, "wait [" + wait + "]", Color.rgb(0, 174, 239)));
                        if (visited != 0)
                            arrayList.add(new DataChart(visited, "visited [" + visited + "]", Color.rgb(161, 229, 93)));
                        if (visitting != 0)
                            arrayList.add(new DataChart(visitting, "visiting [" + visitting + "]", Color.rgb(254, 183, 116)));
                        if (calcen != 0)
                            arrayList.add(new DataChart(calcen, "cancel [" + calcen + "]", Color.rgb(244, 93, 93)));
                        if (noplan != 0)
                            arrayList.add(new DataChart(noplan, "noplan [" + noplan + "]", Color.rgb(244, 93, 93)));

                        String[] lable = new String[arrayList.size()];
                        float[] values = new float[arrayList.size()];
                        int[] rgb = new int[arrayList.size()];
                        int iX = 0;
                        for (DataChart dataChart : arrayList) {
                            lable[iX] = dataChart.getLable();
                            // Each value is its share of the total: with wait 3 and visited 1, 3 /
                            // 4 * 100 = 75.0 and 1 / 4 * 100 = 25.0. When the total is 0 the list
                            // is empty and this loop never runs.
                            values[iX] = (float) dataChart.getValue() / count * 100;
                            rgb[iX] = dataChart.getRgb();
                            iX++;
                        }

                        // Wraps the server lists with the chart arrays in the same type the SQLite
                        // path uses; the list getters used later are the Sql* and Datanoplan ones.
                        eventOnDateChart = new EventOnDateChart(
                                obj.sourceDetail.wait,
                                obj.sourceDetail.sqlvisited,
                                obj.sourceDetail.visitting,
                                obj.sourceDetail.sqlCANCEL,
                                obj.sourceDetail.datanoplan, lable, values, count, rgb);

                        // A zero total clears the chart and removes the list adapter, and the
                        // add-plan button is shown.
                        if (eventOnDateChart.getCount() > 0) {
                            xData = eventOnDateChart.getLable();
                            yData = eventOnDateChart.getValues();
                            VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                            setData();
                            String text_centerText = "Total \n" + eventOnDateChart.getCount();
                            chart.setCenterText(generateCenterSpannableText(text_centerText));

                            AdapterPlanList adapterPlanList = new AdapterPlanList();
                            // Picks the first non-empty list in the order wait, visited, visiting,
                            // cancel, then noplan. If every list is null or empty, no setter is
                            // called, which leaves the adapter with status "" and zero items, so
                            // buttonAddPlan is shown.
                            if (eventOnDateChart.getSqlwait() != null && eventOnDateChart.getSqlwait().size() > 0)
                                    adapterPlanList.AdapterPlanListWait(eventOnDateChart.getSqlwait(), "wait");
                            else if (eventOnDateChart.getSqlvisited() != null && eventOnDateChart.getSqlvisited().size() > 0)
                                    adapterPlanList.AdapterPlanListVisited(eventOnDateChart.getSqlvisited(), "visited");
                            else if (eventOnDateChart.getSqlvisitting() != null && eventOnDateChart.getSqlvisitting().size() > 0)
                                    adapterPlanList.AdapterPlanListVisiting(eventOnDateChart.getSqlvisitting(), "visiting");
                            else if (eventOnDateChart.getSqlCANCEL() != null && eventOnDateChart.getSqlCANCEL().size() > 0)
                                    adapterPlanList.AdapterPlanListCancel(eventOnDateChart.getSqlCANCEL(), "cancel");
                            else
                                if (eventOnDateChart.getDatanoplan() != null && eventOnDateChart.getDatanoplan().size() > 0)
                                adapterPlanList.AdapterPlanListNoplan(eventOnDateChart.getDatanoplan(), "noplan");
                            // The add-plan button is hidden whenever the chosen list has at least
                            // one row.
                            recycler_plan.setAdapter(adapterPlanList);
                            if (adapterPlanList.getItemCount() > 0)
                                buttonAddPlan.setVisibility(View.GONE);
                            else
                                buttonAddPlan.setVisibility(View.VISIBLE);
                        } else {
                            recycler_plan.setAdapter(null);
                            chart.clear();
                            String sdf = "No Data Chart";
                            chart.setCenterText(generateCenterSpannableText(sdf));
                            buttonAddPlan.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for every response code, so the loading dialog never stays up after an
                    // answer.
                    dialogLoading.dismiss();
                }

                @Override
                public void onFailure(Call<Person> call, Throwable t) {
                    // On a network or parse failure the chart and list stay as they were; the call
                    // is canceled and the error logged.
                    call.cancel();
                    dialogLoading.dismiss();
                    Log.e(TAG, "onFailure Person: ", t);
                }
            });
        }

        // Taken up front so doInBackground can open the preferences without calling getActivity
        // from the worker thread.
        final Context appContext = getActivity().getApplicationContext();
        // Fetches the news list synchronously on a worker thread, stores the unread count, and
        // updates the badge afterwards if this screen is still showing.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, JSONArray> fileUpload_ = new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... voids) {
                NewRequest newRequest = new NewRequest(user.getUsername(), license);
                Call<ResponseBody> call = apiInterfaces.getNews(newRequest);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d(TAG, "response: " + response.code());
                    // Any other code returns null, which leaves the stored count as it was.
                    if (response.code() == 200) {
                        String customerObj;
                        try {
                            assert response.body() != null;
                            customerObj = response.body().string();
                            Log.d(TAG, "doInBackground: " + customerObj);
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        // Expects a body with a "source_detail" object holding a "data" array; a
                        // missing key throws JSONException, caught below, which returns null.
                        JSONObject jsonObject = new JSONObject(customerObj);
                        JSONObject keyValues = jsonObject.getJSONObject("source_detail");
                        JSONArray jsonArray = keyValues.getJSONArray("data");

                        Gson gson = new Gson();
                        SharedPreferences preferences = appContext.getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
                        String countStr = preferences.getString("list_newId", "");
                        ArrayList<String> list_newId = new ArrayList<>();
                        // "list_newId" holds a JSON array of the ids already seen; when the entry
                        // is empty no ids count as seen.
                        if (!countStr.equals("")) {
                            Type listType = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            list_newId = gson.fromJson(countStr, listType);
                        }
                        // Unread equals total minus seen: 10 items with 4 stored ids give 6. An
                        // empty data array gives 0 whatever is stored.
                        int count = jsonArray.length() > 0 ? jsonArray.length() - list_newId.size() : 0;
                        // apply updates the in-memory preferences at once, so onPostExecute reads
                        // the new value back even before it reaches disk.
                        preferences.edit().putInt("count", count).apply();
                        return jsonArray;
                    }
                    return null;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONArray jsonArray) {
                super.onPostExecute(jsonArray);
                // The fragment may have been detached while the request ran; without an activity
                // there is nothing to update.
                if (getActivity() == null) return;
                SharedPreferences preferences = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
                count = preferences.getInt("count", 0);

                // Only a visible fragment tagged "HOME_CHART" gets its badge updated; otherwise
                // the stored count waits for the next onResume.
                HomeModifyFragment homeModifyFragment = (HomeModifyFragment) getActivity().getSupportFragmentManager().findFragmentByTag("HOME_CHART");
                if (homeModifyFragment != null && homeModifyFragment.isVisible())
                    if (count > 0) {
                        tv_notif.setText(count + "");
                        tv_notif.setVisibility(View.VISIBLE);
                    } else tv_notif.setVisibility(View.GONE);
            }
        };
        fileUpload_.execute();
        return rootView;
    }

    /**
     * Asks the user to turn on location when the GPS provider is off. A failed provider query
     * counts as disabled, so the prompt appears in that case too.
     */
    private void dialogGPS() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            else
                builder = new AlertDialog.Builder(getActivity());
            // Not cancelable: the only way out is the button, which opens the system location
            // settings; a failing intent is ignored.
            builder.setCancelable(false);
            builder.setIcon(R.drawable.my_location);
            builder.setTitle(getResources().getString(R.string.location_l));
            builder.setMessage(getResources().getString(R.string.gps_network_not_enabled)
                    + " \n"
                    + getResources().getString(R.string.please_turn_on_your_gps));
            builder.setPositiveButton(getResources().getString(R.string.open_location_settings),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }
                    });
            builder.show();
        }
    }

    /**
     * Filter dialog with three modes. Sale is personal (departmentId empty). Team shows a
     * department's status counts (noplan empty). Noplan shows a department's no-plan entries
     * (noplan "true"). Spinner picks, mode buttons and date picks write the fields straight away.
     * Cancel puts the earlier department and mode back, but not the dates.
     */
    private void dialogDateTime() {
        // Not cancelable, so the dialog only closes through OK, Cancel or the end of an OK load.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_datetime_dashboard);
        dialog.setCancelable(false);
        tvDateFrom = dialog.findViewById(R.id.tvDateFrom);
        tvDateTo = dialog.findViewById(R.id.tvDateTo);
        LinearLayout linearTeam = dialog.findViewById(R.id.linearTeam);
        LinearLayout linearLayoutFilter = dialog.findViewById(R.id.linearLayoutFilter);
        Button buttonSale = dialog.findViewById(R.id.buttonSale);
        Button buttonTeam = dialog.findViewById(R.id.buttonTeam);
        Button buttonNoplan = dialog.findViewById(R.id.buttonNoplan);
        Spinner spinnerDepartment = dialog.findViewById(R.id.spinnerDepartment);
        final ProgressBar progressBarDep = dialog.findViewById(R.id.progressBarDep);
        // Taken before any control runs, because the spinner and mode buttons write the fields
        // straight away and Cancel needs these to put them back.
        final String oldDepartmentId = departmentId, oldDepartmentName = departmentName, oldNoplan = noplan;

        // Access "1" and "2" may filter by department, so the filter row is shown; "3" hides the
        // filter and team rows and marks Sale as chosen.
        if (!(Module_access = user.getModule_access()).equals("")) {
            switch (Module_access) {
                case "1":
                    linearLayoutFilter.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    linearLayoutFilter.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    linearLayoutFilter.setVisibility(View.GONE);
                    linearTeam.setVisibility(View.GONE);
                    buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_add));
                    buttonSale.setTextColor(Color.WHITE);
                    buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonTeam.setTextColor(Color.BLACK);
                    buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonNoplan.setTextColor(Color.BLACK);
                    break;
            }
        }

        final View.OnClickListener teamClickListener;
        // Team highlights itself, fades the team row in, and after the 300 ms animation loads the
        // department list. A pick from that list sets the department and clears noplan to "",
        // giving status counts.
        buttonTeam.setOnClickListener(teamClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                        buttonSale.setTextColor(Color.BLACK);
                        buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                        buttonNoplan.setTextColor(Color.BLACK);
                        buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_add));
                        buttonTeam.setTextColor(Color.WHITE);
                        linearTeam.animate()
                                .translationY(0)
                                .alpha(1.0f)
                                .setDuration(300)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        linearTeam.setVisibility(View.VISIBLE);
                                        // Offline, an alert offers network settings and the
                                        // department list is not requested, so the spinner stays
                                        // empty.
                                        if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                            AlertDialog.Builder builder;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                                            else
                                                builder = new AlertDialog.Builder(getActivity());
                                            builder.setCancelable(true);
                                            builder.setIcon(R.drawable.notconnected);
                                            builder.setTitle(getResources().getString(R.string.alert));
                                            builder.setMessage(getResources().getString(R.string.not_connected));
                                            builder.setPositiveButton(getResources().getString(R.string.setting),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            try {
                                                                Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                                                startActivity(intent);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    });
                                            builder.setNegativeButton(R.string.cancel, null);
                                            builder.show();
                                            return;
                                        }

                                        progressBarDep.setVisibility(View.VISIBLE);
                                        // The request sends fixed literal dates with the license
                                        // and username; the answer lists the departments the user
                                        // can pick.
                                        Team person = new Team("1900-01-01", "1900-01-01", license, user.getUsername());
                                        Log.d(TAG, "Team: " + gson.toJson(person));
                                        apiInterfaces.getTeam(person).enqueue(new Callback<Team>() {
                                            @Override
                                            public void onResponse(Call<Team> call, Response<Team> response) {
                                                Log.d(TAG, "onResponse Team: " + response.code());
                                                if (response.code() == 200) {
                                                    Team obj = response.body();
                                                    assert obj != null;
                                                    Log.d(TAG, "onResponse Person: " + obj.sourceDetail.status);
                                                    final ArrayList<DepartmentSpinner> arrayList = new ArrayList<>();

                                                    for (Team.SourceDetail.Datum datum : obj.sourceDetail.data)
                                                        arrayList.add(new DepartmentSpinner(datum.departmentId, datum.departmentName, datum.gLevel));

                                                    // Sorted by gLevel in ascending order through
                                                    // CustomComparator before being shown.
                                                    Collections.sort(arrayList, new CustomComparator());
                                                    ArrayAdapter<DepartmentSpinner> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
                                                    spinnerDepartment.setAdapter(dataAdapter);
                                                    // A spinner also reports its first item as selected
                                                    // once an adapter is set, so the first department
                                                    // takes effect even without a tap.
                                                    spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                            DepartmentSpinner departmentSpinner = arrayList.get(position);
                                                            Log.d(TAG, "onItemClick: " + departmentSpinner.getDepartmentId() + " - " + departmentSpinner.getDepartmentName());
                                                            departmentId = departmentSpinner.getDepartmentId();
                                                            departmentName = departmentSpinner.getDepartmentName();
                                                            noplan = "";
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> parent) {
                                                        }
                                                    });
                                                }
                                                progressBarDep.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFailure(Call<Team> call, Throwable t) {
                                                call.cancel();
                                                progressBarDep.setVisibility(View.GONE);
                                                Log.e(TAG, "onFailure Team: ", t);
                                            }
                                        });
                                    }
                                });
                    }
                }
        );

        // Same flow as Team, but a department picked here sets noplan to "true", which makes OK
        // request the no-plan entries.
        buttonNoplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonSale.setTextColor(Color.BLACK);
                buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonTeam.setTextColor(Color.BLACK);
                buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonNoplan.setTextColor(Color.WHITE);
                linearTeam.animate()
                        .translationY(0)
                        .alpha(1.0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                linearTeam.setVisibility(View.VISIBLE);
                                if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                    AlertDialog.Builder builder;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                                    else
                                        builder = new AlertDialog.Builder(getActivity());
                                    builder.setCancelable(true);
                                    builder.setIcon(R.drawable.notconnected);
                                    builder.setTitle(getResources().getString(R.string.alert));
                                    builder.setMessage(getResources().getString(R.string.not_connected));
                                    builder.setPositiveButton(getResources().getString(R.string.setting),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                    builder.setNegativeButton(R.string.cancel, null);
                                    builder.show();
                                    return;
                                }

                                progressBarDep.setVisibility(View.VISIBLE);
                                Team person = new Team("1900-01-01", "1900-01-01", license, user.getUsername());
                                Log.d(TAG, "Team: " + gson.toJson(person));
                                apiInterfaces.getTeam(person).enqueue(new Callback<Team>() {
                                    @Override
                                    public void onResponse(Call<Team> call, Response<Team> response) {
                                        Log.d(TAG, "onResponse Team: " + response.code());
                                        if (response.code() == 200) {
                                            Team obj = response.body();
                                            assert obj != null;
                                            Log.d(TAG, "onResponse Person: " + obj.sourceDetail.status);
                                            final ArrayList<DepartmentSpinner> arrayList = new ArrayList<>();

                                            for (Team.SourceDetail.Datum datum : obj.sourceDetail.data)
                                                arrayList.add(new DepartmentSpinner(datum.departmentId, datum.departmentName, datum.gLevel));

                                            Collections.sort(arrayList, new CustomComparator());
                                            ArrayAdapter<DepartmentSpinner> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
                                            spinnerDepartment.setAdapter(dataAdapter);
                                            spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                    DepartmentSpinner departmentSpinner = arrayList.get(position);
                                                    Log.d(TAG, "onItemClick: " + departmentSpinner.getDepartmentId() + " - " + departmentSpinner.getDepartmentName());
                                                    departmentId = departmentSpinner.getDepartmentId();
                                                    departmentName = departmentSpinner.getDepartmentName();
                                                    noplan = "true";
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {
                                                }
                                            });
                                        }
                                        progressBarDep.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(Call<Team> call, Throwable t) {
                                        call.cancel();
                                        progressBarDep.setVisibility(View.GONE);
                                        Log.e(TAG, "onFailure Team: ", t);
                                    }
                                });
                            }
                        });
            }
        });

        // Acts only while the team row is showing: it marks Sale, fades the row out and, when the
        // fade ends, removes the department list and resets the fields to personal mode. When the
        // row is already hidden a tap does nothing.
        buttonSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearTeam.getVisibility() == View.VISIBLE) {
                    buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_add));
                    buttonSale.setTextColor(Color.WHITE);
                    buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonTeam.setTextColor(Color.BLACK);
                    buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonNoplan.setTextColor(Color.BLACK);
                    linearTeam.animate()
                            .translationY(0)
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    linearTeam.setVisibility(View.GONE);
                                    spinnerDepartment.setAdapter(null);
                                    departmentId = "";
                                    departmentName = "";
                                    noplan = "";
                                }
                            });
                }
            }
        });

        // The dialog shows the range already in force; each pick updates these views through the
        // static fields.
        tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate));
        tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));

        Button buttonDateForm = dialog.findViewById(R.id.buttonDateForm);
        buttonDateForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the start date as the target before the picker opens. DatePickerFragment
                // is an android.app.DialogFragment, so it is shown through the activity's
                // framework fragment manager.
                clickDatePicker = 0;

                DialogFragment newFragment = new DatePickerFragment(beforeDate);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        Button buttonDateTo = dialog.findViewById(R.id.buttonDateTo);
        buttonDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the end date as the target; the picker opens on the current end date.
                clickDatePicker = 1;

                DialogFragment newFragment = new DatePickerFragment(currentDate);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the department fields are stored; the dates live in the static fields and
                // are not written to preferences.
                SharedPreferences preferences = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("departmentId", departmentId);
                editor.putString("departmentName", departmentName);
                editor.putString("noplan", noplan);
                editor.apply();
                // The header and which list is visible follow the new mode right away, before any
                // data is loaded.
                if (departmentId.equals("")) {
                    tvMName.setText("(" + user.getEmp_code() + ") - " + user.getName() + " " + user.getLastName());
                    expandableListView.setVisibility(View.VISIBLE);
                    recycler_plan.setVisibility(View.GONE);
                } else {
                    tvMName.setText("(" + departmentId + ") - " + departmentName);
                    expandableListView.setVisibility(View.GONE);
                    recycler_plan.setVisibility(View.VISIBLE);
                }

                if (departmentId.equals("")) {
                    // Reloads the personal data for the new range. A null result clears the chart,
                    // while a result of any size is redrawn through setData.
                    eventOnDateChart = db.getVisitEventOnDateChart(user.getUsername(), beforeDate, currentDate, 1);
                    if (eventOnDateChart != null) {
                        xData = eventOnDateChart.getLable();
                        yData = eventOnDateChart.getValues();
                        VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                    }
                    setData();

                    if (eventOnDateChart != null) {
                        // Same choice of first non-empty list as in onCreateView, ending with the
                        // empty wait list.
                        if (eventOnDateChart.getList_wait().size() > 0)
                            expandableListAdapter =
                                    new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_wait(), "wait");
                        else if (eventOnDateChart.getList_visited().size() > 0)
                            expandableListAdapter =
                                    new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_visited(), "visited");
                        else if (eventOnDateChart.getList_visiting().size() > 0)
                            expandableListAdapter =
                                    new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_visiting(), "visiting");
                        else if (eventOnDateChart.getList_cancel().size() > 0)
                            expandableListAdapter =
                                    new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_cancel(), "cancel");
                        else
                            expandableListAdapter =
                                    new CustomExpandableListAdapter(getActivity(), eventOnDateChart.getList_wait(), "wait");
                        expandableListView.setAdapter(expandableListAdapter);

                        String text_centerText = "Total \n" + eventOnDateChart.getCount();
                        chart.setCenterText(generateCenterSpannableText(text_centerText));

                        if (expandableListAdapter.getGroupCount() > 0)
                            buttonAddPlan.setVisibility(View.GONE);
                        else
                            buttonAddPlan.setVisibility(View.VISIBLE);
                    } else {
                        expandableListView.setAdapter((ExpandableListAdapter) null);
                        chart.clear();
                        String sdf = "No Data Chart";
                        chart.setCenterText(generateCenterSpannableText(sdf));
                        buttonAddPlan.setVisibility(View.VISIBLE);
                    }

                    // Personal loads are synchronous, so the dialog can close at once.
                    dialog.dismiss();
                } else {
                    // Offline, the alert appears and the filter dialog stays open; the department
                    // choice is already stored in preferences by then.
                    if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                        else
                            builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(true);
                        builder.setIcon(R.drawable.notconnected);
                        builder.setTitle(getResources().getString(R.string.alert));
                        builder.setMessage(getResources().getString(R.string.not_connected));
                        builder.setPositiveButton(getResources().getString(R.string.setting),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                        return;
                    }
                    dialogLoading = Utils.dialogLoading(getActivity());
                    dialogLoading.show();

                    // Same request as the initial load, now built from the values picked in the
                    // dialog.
                    Person person = new Person(beforeDate + " 00:00:00", currentDate + " 23:59:59", license, user.getUsername(), departmentId, noplan);
                    Log.d(TAG, "Person: " + gson.toJson(person));
                    apiInterfaces.getPerson(person).enqueue(new Callback<Person>() {
                        @Override
                        public void onResponse(Call<Person> call, Response<Person> response) {
                            Log.d(TAG, "onResponse Person: " + response.code());
                            if (response.code() == 200) {
                                Person obj = response.body();
                                assert obj != null;
                                Log.d(TAG, "onResponse Person: " + obj.sourceDetail.status);
                                int wait = 0, visited = 0, visitting = 0, cancel = 0;
                                int noplan = 0;

                                // The field is named through the outer class because the local int
                                // noplan hides it; the flag picks status counts or the no-plan
                                // count as in onCreateView.
                                if (HomeModifyFragment.this.noplan.equals("")) {
                                    Person.SourceDetail.Chart chart = obj.sourceDetail.chart.get(0);
                                    wait = Integer.parseInt(chart.wait);
                                    visited = Integer.parseInt(chart.visited);
                                    visitting = Integer.parseInt(chart.visitting);
                                    cancel = Integer.parseInt(chart.cANCEL);
                                } else {
                                    noplan = obj.sourceDetail.datanoplan != null ? obj.sourceDetail.datanoplan.size() : 0;
                                }

                                // With wait 2, visited 0, visiting 1 and cancel 1 the total is 4,
                                // and the three non-zero counts become slices of 50, 25 and 25
                                // percent.
                                int count = wait + visited + visitting + cancel + noplan;
                                ArrayList<DataChart> arrayList = new ArrayList<>();
                                if (wait != 0)
                                    arrayList.add(new DataChart(wait, "wait [" + wait + "]", Color.rgb(0, 174, 239)));
                                if (visited != 0)
                                    arrayList.add(new DataChart(visited, "visited [" + visited + "]", Color.rgb(161, 229, 93)));
                                if (visitting != 0)
                                    arrayList.add(new DataChart(visitting, "visiting [" + visitting + "]", Color.rgb(254, 183, 116)));
                                if (cancel != 0)
                                    arrayList.add(new DataChart(cancel, "cancel [" + cancel + "]", Color.rgb(244, 93, 93)));
                                if (noplan != 0)
                                    arrayList.add(new DataChart(noplan, "noplan [" + noplan + "]", Color.rgb(244, 93, 93)));

                                String[] lable = new String[arrayList.size()];
                                float[] values = new float[arrayList.size()];
                                int[] rgb = new int[arrayList.size()];
                                int iX = 0;
                                for (DataChart dataChart : arrayList) {
                                    lable[iX] = dataChart.getLable();
                                    values[iX] = (float) dataChart.getValue() / count * 100;
                                    rgb[iX] = dataChart.getRgb();
                                    iX++;
                                }

                                eventOnDateChart = new EventOnDateChart(
                                        obj.sourceDetail.wait,
                                        obj.sourceDetail.sqlvisited,
                                        obj.sourceDetail.visitting,
                                        obj.sourceDetail.sqlCANCEL,
                                        obj.sourceDetail.datanoplan, lable, values, count, rgb);

                                // A zero total clears the chart and removes the list adapter, the
                                // same as the initial load.
                                if (eventOnDateChart.getCount() > 0) {
                                    xData = eventOnDateChart.getLable();
                                    yData = eventOnDateChart.getValues();
                                    VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                                    setData();

                                    String text_centerText = "Total \n" + eventOnDateChart.getCount();
                                    chart.setCenterText(generateCenterSpannableText(text_centerText));

                                    AdapterPlanList adapterPlanList = new AdapterPlanList();
                                    // Same order and non-empty test as the initial load. When every
                                    // list is null or empty the adapter stays empty.
                                    if (eventOnDateChart.getSqlwait() != null && eventOnDateChart.getSqlwait().size() > 0)
                                            adapterPlanList.AdapterPlanListWait(eventOnDateChart.getSqlwait(), "wait");
                                    else if (eventOnDateChart.getSqlvisited() != null && eventOnDateChart.getSqlvisited().size() > 0)
                                            adapterPlanList.AdapterPlanListVisited(eventOnDateChart.getSqlvisited(), "visited");
                                    else if (eventOnDateChart.getSqlvisitting() != null && eventOnDateChart.getSqlvisitting().size() > 0)
                                            adapterPlanList.AdapterPlanListVisiting(eventOnDateChart.getSqlvisitting(), "visiting");
                                    else if (eventOnDateChart.getSqlCANCEL() != null && eventOnDateChart.getSqlCANCEL().size() > 0)
                                            adapterPlanList.AdapterPlanListCancel(eventOnDateChart.getSqlCANCEL(), "cancel");
                                    else if (eventOnDateChart.getDatanoplan() != null && eventOnDateChart.getDatanoplan().size() > 0)
                                        adapterPlanList.AdapterPlanListNoplan(eventOnDateChart.getDatanoplan(), "noplan");

                                    recycler_plan.setAdapter(adapterPlanList);
                                    if (adapterPlanList.getItemCount() > 0)
                                        buttonAddPlan.setVisibility(View.GONE);
                                    else
                                        buttonAddPlan.setVisibility(View.VISIBLE);
                                } else {
                                    recycler_plan.setAdapter(null);
                                    chart.clear();
                                    String sdf = "No Data Chart";
                                    chart.setCenterText(generateCenterSpannableText(sdf));
                                    buttonAddPlan.setVisibility(View.VISIBLE);
                                }
                            }
                            // The filter dialog and the loading dialog close only when the answer
                            // arrives, whatever its code.
                            dialog.dismiss();
                            dialogLoading.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Person> call, Throwable t) {
                            // On failure both dialogs close and the previous chart and list stay
                            // on screen.
                            call.cancel();
                            dialog.dismiss();
                            dialogLoading.dismiss();
                            Log.e(TAG, "onFailure Person: ", t);
                        }
                    });
                }
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences stay untouched, since only OK writes them.
                departmentId = oldDepartmentId;
                departmentName = oldDepartmentName;
                noplan = oldNoplan;
                dialog.dismiss();
            }
        });
        dialog.show();

        // Marks the button for the mode already in force: Sale for personal mode, Noplan when
        // noplan is "true", Team otherwise.
        if (departmentId.equals("")) {
            linearTeam.setVisibility(View.GONE);
            buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_add));
            buttonSale.setTextColor(Color.WHITE);
            buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
            buttonTeam.setTextColor(Color.BLACK);
            buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
            buttonNoplan.setTextColor(Color.BLACK);
        } else {
            if (noplan.equals("true")) {
                buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonTeam.setTextColor(Color.BLACK);
                buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonSale.setTextColor(Color.BLACK);
                buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonNoplan.setTextColor(Color.WHITE);
            } else {
                buttonNoplan.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonNoplan.setTextColor(Color.BLACK);
                buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonSale.setTextColor(Color.BLACK);
                buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonTeam.setTextColor(Color.WHITE);
            }

            // Unlike the button handlers, there is no return after this alert, so the department
            // request below still runs.
            if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                else
                    builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setIcon(R.drawable.notconnected);
                builder.setTitle(getResources().getString(R.string.alert));
                builder.setMessage(getResources().getString(R.string.not_connected));
                builder.setPositiveButton(getResources().getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }

            progressBarDep.setVisibility(View.VISIBLE);
            // With a department already chosen, the team row opens directly and the department
            // list is fetched so the current choice can be selected.
            linearTeam.setVisibility(View.VISIBLE);

            Team person = new Team("1900-01-01", "1900-01-01", license, user.getUsername());
            Log.d(TAG, "Team: " + gson.toJson(person));
            apiInterfaces.getTeam(person).enqueue(new Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    Log.d(TAG, "onResponse Team: " + response.code());
                    if (response.code() == 200) {
                        Team obj = response.body();
                        assert obj != null;
                        Log.d(TAG, "onResponse Person: " + obj.sourceDetail.status);
                        final ArrayList<DepartmentSpinner> arrayList = new ArrayList<>();

                        for (Team.SourceDetail.Datum datum : obj.sourceDetail.data)
                            arrayList.add(new DepartmentSpinner(datum.departmentId, datum.departmentName, datum.gLevel));

                        Collections.sort(arrayList, new CustomComparator());
                        ArrayAdapter<DepartmentSpinner> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
                        spinnerDepartment.setAdapter(dataAdapter);
                        // Selects the item whose text matches "[id] - name" of the current
                        // department, ignoring case; with no match getIndex returns 0 and the
                        // first item is selected.
                        spinnerDepartment.setSelection(getIndex(spinnerDepartment, "[" + departmentId + "] - " + departmentName));
                        spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // This listener changes only the department; noplan keeps the mode
                                // the dialog opened with until Team or Noplan is pressed.
                                DepartmentSpinner departmentSpinner = arrayList.get(position);
                                Log.d(TAG, "onItemClick: " + departmentSpinner.getDepartmentId() + " - " + departmentSpinner.getDepartmentName());
                                departmentId = departmentSpinner.getDepartmentId();
                                departmentName = departmentSpinner.getDepartmentName();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                    progressBarDep.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    call.cancel();
                    progressBarDep.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure Team: ", t);
                }
            });
        }
    }

    /**
     * Linear search over the spinner items by their text, ignoring case. Returns the first
     * matching position, or 0 when nothing matches or the spinner is empty.
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString))
                return i;
        return 0;
    }

    /**
     * Builds one pie entry per yData value with the xData label at the same index, so xData must
     * be at least as long as yData. Since i stays below yData.length, i % yData.length is just i.
     */
    private void setData() {
        Log.d(TAG, "setData: " + departmentId);
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < yData.length; i++) {
            entries.add(new PieEntry(yData[i % yData.length], xData[i], getResources().getDrawable(R.drawable.account)));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Results");
        // Each entry carries a drawable, but drawing icons is off, so only labels and values show.
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // Slice i takes color i of the array set by the last load.
        dataSet.setColors(VORDIPLOM_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.rgb(255, 255, 255));
        data.setValueTypeface(Typeface.DEFAULT);

        chart.setData(data);
        // Clears any slice highlighted before the data changed, then redraws.
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Styles the center text as a whole: 1.7 times larger, normal style and holo blue, each span
     * running from 0 to the full length. For example "Total \n4" shows the word on one line and
     * the total below.
     */
    private SpannableString generateCenterSpannableText(String text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        return s;
    }

    /**
     * Swaps the list under the chart to the tapped slice's status. h.getX() is the slice index
     * into xData, and the label's first word names the status, e.g. "visited [1]" splits to
     * "visited".
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ",Data: " + xData[(int) h.getX()] + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());

        String data_status = xData[(int) h.getX()];
        String[] data_ = data_status.split(" ");
        // Personal mode uses the local lists. A word without a case, such as "noplan", leaves the
        // empty list created above, which shows zero groups and still hides the add-plan button.
        if (departmentId.equals("")) {
            ArrayList<SQLiteEventOnDate> list = new ArrayList<>();
            switch (data_[0]) {
                case "wait":
                    list = eventOnDateChart.getList_wait();
                    break;
                case "visited":
                    list = eventOnDateChart.getList_visited();
                    break;
                case "visiting":
                    list = eventOnDateChart.getList_visiting();
                    break;
                case "cancel":
                    list = eventOnDateChart.getList_cancel();
                    break;
            }
            // A null list from a getter removes the adapter and shows the add-plan button.
            if (list != null) {
                expandableListAdapter = new CustomExpandableListAdapter(getActivity(), list, data_[0]);
                expandableListView.setAdapter(expandableListAdapter);
                buttonAddPlan.setVisibility(View.GONE);
            } else {
                expandableListView.setAdapter((ExpandableListAdapter) null);
                buttonAddPlan.setVisibility(View.VISIBLE);
            }
        } else {
            // Department mode fills a new adapter from the server list for that status; an unknown
            // word leaves it with status "" and no rows, which shows the add-plan button.
            AdapterPlanList adapterPlanList = new AdapterPlanList();
            switch (data_[0]) {
                case "wait":
                    adapterPlanList.AdapterPlanListWait(eventOnDateChart.getSqlwait(), "wait");
                    break;
                case "visited":
                    adapterPlanList.AdapterPlanListVisited(eventOnDateChart.getSqlvisited(), "visited");
                    break;
                case "visiting":
                    adapterPlanList.AdapterPlanListVisiting(eventOnDateChart.getSqlvisitting(), "visiting");
                    break;
                case "cancel":
                    adapterPlanList.AdapterPlanListCancel(eventOnDateChart.getSqlCANCEL(), "cancel");
                    break;
                case "noplan":
                    adapterPlanList.AdapterPlanListNoplan(eventOnDateChart.getDatanoplan(), "noplan");
                    break;
            }
            recycler_plan.setAdapter(adapterPlanList);
            if (adapterPlanList.getItemCount() > 0)
                buttonAddPlan.setVisibility(View.GONE);
            else
                buttonAddPlan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected() {
        Log.d(TAG, "onNothingSelected: ");
    }

    /**
     * Puts back the toolbar state that onPause changed, rereads the stored badge count, and makes
     * sure auto sync runs; errors from the sync calls are printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.dashboard_page);
        back.setVisibility(View.GONE);
        notif.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        if (user.getApp_main_page().equals("0")) {
            bntProfile.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.drawable.ic_account_w), null, null, null);
            bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else {
            bntProfile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        SharedPreferences preferences = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = preferences.getInt("count", 0);
        if (count > 0) {
            tv_notif.setText(count + "");
            tv_notif.setVisibility(View.VISIBLE);
        } else tv_notif.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setBadge(null, getActivity());
        try {
            StatusSync.changeToStartAutoSync(getActivity());
            if (!StatusSync.isAutoSync(getActivity())) {
                StatusSync.startAutoSync(getActivity());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves the shared toolbar ready for the next screen: the badge and bell are hidden, the back
     * arrow shown, and the profile button loses its icon and is centered.
     */
    @Override
    public void onPause() {
        super.onPause();
        tv_notif.setVisibility(View.GONE);
        notif.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        bntProfile.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Wraps the title in a CustomTypefaceSpan with the kanit_light font over its whole length,
     * with inclusive flags at both ends.
     */
    private void applyFontToMenuItem(MenuItem menuItem) {
        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.kanit_light);
        SpannableString title = new SpannableString(menuItem.getTitle());
        title.setSpan(new CustomTypefaceSpan("", font), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(title);
    }

    /**
     * Picks one day and writes it into the static range of HomeModifyFragment, choosing the end by
     * clickDatePicker. It also updates the static date views, so dialogDateTime must have found
     * them first.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private final String date;

        /**
         * The framework needs a no-argument constructor to recreate the fragment; the date then
         * comes from the saved arguments bundle.
         */
        public DatePickerFragment() {
            this.date = null;
        }

        /**
         * The date is kept both in the field and in the arguments, so a recreated instance still
         * opens on the same day.
         */
        public DatePickerFragment(String date) {
            this.date = date;
            Bundle args = new Bundle();
            args.putString("date", date);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Parses the "yyyy-MM-dd" date, taking the arguments first, and opens the picker on
            // it. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            Calendar c = Calendar.getInstance();
            Date startDateData = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                startDateData = simpleDateFormat.parse(getArguments() != null ? getArguments().getString("date") : date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(startDateData);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month is zero-based, hence the plus one; month and day are zero-padded to two
            // digits, so month 0 and day 5 end in "-01-05". The result is "yyyy-MM-dd", the same
            // format the rest of the code reads.
            String date = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);

            switch (clickDatePicker) {
                case 0:
                    HomeModifyFragment.beforeDate = date;
                    tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", HomeModifyFragment.beforeDate));
                    // A From later than To pulls To along, so the range stays ordered.
                    if (date.compareTo(HomeModifyFragment.currentDate) > 0) {
                        HomeModifyFragment.currentDate = date;
                        tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));
                    }
                    break;
                case 1:
                    // To is kept only if it is after the day before From, which accepts To equal
                    // to From. With From on the 10th, a To of the 10th is after the 9th and is
                    // kept, while the 9th is rejected with a toast.
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date startDateData = null;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        // the end date may not lie before the start date
                        startDateData = simpleDateFormat.parse(HomeModifyFragment.beforeDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startDateData);
                        calendar.add(Calendar.DATE, -1);
                        startDateData.setTime(calendar.getTimeInMillis());

                        Date dateObject = curFormater.parse(date);
                        if(dateObject.after(startDateData)) {
                            HomeModifyFragment.currentDate = date;
                            tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", HomeModifyFragment.currentDate));
                        } else
                            Toast.makeText(getActivity(), getString(R.string.error_selected_data), Toast.LENGTH_SHORT).show();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }

            // Refreshes the combined label on the dashboard for either end, even when a pick was
            // rejected.
            String text = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", HomeModifyFragment.beforeDate)
                    + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", HomeModifyFragment.currentDate);
            HomeModifyFragment.tvCDateTime.setText(text);
        }
    }

    /**
     * Groups are the visits of one status; the children of a visit are the distinct activity names
     * found by db.getActivityList for its plan line id. An inner class so it can reach db, user
     * and supportFragmentManager.
     */
    private class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<SQLiteEventOnDate> expandableListTitle;
        private final String status;
        private HashMap<String, ArrayList<ActivityObject>> expandableListDetail;

        CustomExpandableListAdapter(Context context, List<SQLiteEventOnDate> expandableListTitle, String status) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.status = status;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {
            // Queries the database on every call and returns the whole name-to-activities map, not
            // a single child; getChildView then picks the entry by position. Each call also
            // replaces expandableListDetail.
            String visitPlanLineID = expandableListTitle.get(listPosition).getVplVisitPlanLineID();
            ArrayList<ActivityObject> listActivity = db.getActivityList(user.getUsername(), visitPlanLineID);
            ArrayList<String> listHashMap = new ArrayList<>();
            for (ActivityObject activityObject : listActivity) {
                listHashMap.add(activityObject.getName());
            }

            // Passing through a HashSet drops repeated names, so every name becomes one key.
            Set<String> hs = new HashSet<>();
            hs.addAll(listHashMap);
            listHashMap.clear();
            listHashMap.addAll(hs);

            expandableListDetail = new HashMap<>();
            for (String name: listHashMap) {
                ArrayList<ActivityObject> arrayList = new ArrayList<>();
                // Collects every activity that shares the name, so a name with three activities
                // maps to a list of three.
                for (ActivityObject activityObject : listActivity) {
                    if (name.equals(activityObject.getName()))
                        arrayList.add(activityObject);
                }
                expandableListDetail.put(name, arrayList);
            }
            return this.expandableListDetail;
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            @SuppressWarnings("unchecked") HashMap<String, ArrayList<ActivityObject>> hashMap =
                    (HashMap<String, ArrayList<ActivityObject>>) this.getChild(listPosition, expandedListPosition);
            // The child position indexes the key order of the returned map, and that key's
            // activities fill the row.
            String key = new ArrayList<>(hashMap.keySet()).get(expandedListPosition);
            ArrayList<ActivityObject> activityObjectArrayList = hashMap.get(key);

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_item, null);
            }

            LinearLayout linearBox = convertView.findViewById(R.id.linearBox);
            // Rows can be recycled, so the activity lines of an earlier child are removed before
            // new ones are added.
            linearBox.removeAllViews();
            // Stays "-" when the name has no activities, and the row title shows it.
            String name = "-";
            for (ActivityObject activityObject : activityObjectArrayList) {
                name = activityObject.getName();

                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                ImageView imageView = new ImageView(getActivity());
                TextView textView = new TextView(getActivity());
                textView.setText(activityObject.getActivity());
                textView.setTextColor(Color.GRAY);
                CheckBox checkBox = new CheckBox(getActivity());
                checkBox.setText(activityObject.getActivity());

                // Status "finish" shows the checked image; every other status shows the unchecked
                // one.
                if (activityObject.getStatus().equals("finish")) {
                    checkBox.setChecked(true);
                    imageView.setImageResource(R.drawable.checkbok);
                } else {
                    checkBox.setChecked(false);
                    imageView.setImageResource(R.drawable.uncheckbok);
                }

                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                linearBox.addView(linearLayout);

                Log.d(TAG, "getChildView: " + expandedListPosition + " <> " + activityObject.getName() + " - " + activityObject.getActivity());
            }

            final TextView expandedListTextView = convertView.findViewById(R.id.expandedListItem);
            expandedListTextView.setText(name);

            return convertView;
        }

        /**
         * Counts distinct activity names for the visit: names A, A and B give 2. It repeats the
         * same query and grouping as getChild.
         */
        @Override
        public int getChildrenCount(int listPosition) {
            String visitPlanLineID = expandableListTitle.get(listPosition).getVplVisitPlanLineID();
            ArrayList<ActivityObject> listActivity = db.getActivityList(user.getUsername(), visitPlanLineID);
            ArrayList<String> listHashMap = new ArrayList<>();
            for (ActivityObject activityObject : listActivity) {
                listHashMap.add(activityObject.getName());
            }

            Set<String> hs = new HashSet<>();
            hs.addAll(listHashMap);
            listHashMap.clear();
            listHashMap.addAll(hs);

            expandableListDetail = new HashMap<>();
            for (String name: listHashMap) {
                ArrayList<ActivityObject> arrayList = new ArrayList<>();
                for (ActivityObject activityObject : listActivity) {
                    if (name.equals(activityObject.getName()))
                        arrayList.add(activityObject);
                }
                expandableListDetail.put(name, arrayList);
            }

            return new ArrayList<>(this.expandableListDetail.keySet()).size();
        }

        @Override
        public Object getGroup(int listPosition) {
            return expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(final int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final SQLiteEventOnDate sqLiteEventOnDate = (SQLiteEventOnDate) this.getGroup(listPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_group, null);
            }

            final ImageView imgGroup = convertView.findViewById(R.id.img_group);
            try {
                if (isExpanded) {
                    imgGroup.setImageResource(R.drawable.ic_down_list);
                } else {
                    imgGroup.setImageResource(R.drawable.ic_right_list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ImageView imageStatus = convertView.findViewById(R.id.imgStatus);
            // Picks the icon from the visit's own status. These exact strings, including "CANCEL"
            // and "visitting", are matched; any other value leaves the image as it was, which can
            // come from a recycled row.
            switch (sqLiteEventOnDate.getVplStatus()) {
                case "CANCEL":
                    imageStatus.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
                    break;
                case "visitting":
                    imageStatus.setImageDrawable(getResources().getDrawable(R.drawable.visiting_status));
                    break;
                case "visited":
                    imageStatus.setImageDrawable(getResources().getDrawable(R.drawable.visited));
                    break;
                case "wait":
                    imageStatus.setImageDrawable(getResources().getDrawable(R.drawable.wait_status));
                    break;
            }

            final TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
            TextView tvCTime = convertView.findViewById(R.id.tvCTime);
            TextView tvEnd = convertView.findViewById(R.id.tvEnd);
            final TextView tvCTimeOut = convertView.findViewById(R.id.tvCTimeOut);
            final TextView tvCTimeIn = convertView.findViewById(R.id.tvCTimeIn);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(sqLiteEventOnDate.getCustomerName());
            // Times are converted from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy HH:mm"; an empty value
            // shows "-".
            tvCTime.setText(!sqLiteEventOnDate.getDateTime().equals("") ? Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", sqLiteEventOnDate.getDateTime()) : "-");
            tvEnd.setText(!sqLiteEventOnDate.getDateTimeEnd().equals("") ? Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", sqLiteEventOnDate.getDateTimeEnd()) : "-");
            // In and out times also show "-" when they equal the fixed literal tested here.
            tvCTimeIn.setText(!sqLiteEventOnDate.getVplVistiDateIn().equals("") && !sqLiteEventOnDate.getVplVistiDateIn().equals("1900-01-01 00:00:00.000") ? Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", sqLiteEventOnDate.getVplVistiDateIn()) : "-");
            tvCTimeOut.setText(!sqLiteEventOnDate.getVplVistiDateOut().equals("") && !sqLiteEventOnDate.getVplVistiDateOut().equals("1900-01-01 00:00:00.000") ? Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", sqLiteEventOnDate.getVplVistiDateOut()) : "-");

            // Rows become clickable only when the adapter's status is "wait" or "visiting"; the
            // adapter status is checked, not the row's own.
            if (status.equals("wait") || status.equals("visiting"))
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A waiting visit opens VisitPlanDetailFragment with the whole visit as a
                        // parcelable; a visit in progress opens VisitFragment with its ids, names
                        // and send-to fields as strings. When a fragment is found by id it is
                        // reused and gets no new arguments.
                        if (status.equals("wait")) {
                            final SQLiteEventOnDate sqLiteEventOnDate = (SQLiteEventOnDate) getGroup(listPosition);
                            VisitPlanDetailFragment visitPlanDetailFragment = (VisitPlanDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit_plan_detail);
                            Bundle argument = new Bundle();
                            argument.putParcelable("bamsTest.SQLiteEventOnDate", sqLiteEventOnDate);
                            if (visitPlanDetailFragment == null) {
                                visitPlanDetailFragment = new VisitPlanDetailFragment();
                                visitPlanDetailFragment.setArguments(argument);
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.main_content, visitPlanDetailFragment, "VISIT")
                                        .addToBackStack(null)
                                        .commit();
                            } else {
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.main_content, visitPlanDetailFragment, "VISIT")
                                        .addToBackStack(null)
                                        .commit();
                            }
                        } else if (status.equals("visiting")) {
                            final SQLiteEventOnDate sqLiteEventOnDate = (SQLiteEventOnDate) getGroup(listPosition);
                            VisitFragment visitFragment = (VisitFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                            Bundle argument = new Bundle();
                            argument.putString("bamsTest.VisitPlanLineID", sqLiteEventOnDate.getVplVisitPlanLineID());
                            argument.putString("bamsTest.customer_code", sqLiteEventOnDate.getCustomerCode());
                            argument.putString("bamsTest.CUSTOMER_NAME", sqLiteEventOnDate.getCustomerName());
                            argument.putString("bamsTest.addressID", sqLiteEventOnDate.getCustomerAddressID());
                            argument.putString("bamsTest.empCode", sqLiteEventOnDate.getSales());

                            argument.putString("bamsTest.Approve", sqLiteEventOnDate.getApprove());
                            argument.putString("bamsTest.SendTo", sqLiteEventOnDate.getSendTo());
                            argument.putString("bamsTest.SendTo_note", sqLiteEventOnDate.getNoteTo());

                            if (visitFragment == null) {
                                visitFragment = new VisitFragment();
                                visitFragment.setArguments(argument);
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.main_content, visitFragment, "VISITING")
                                        .addToBackStack(null)
                                        .commit();
                            } else {
                                supportFragmentManager.beginTransaction()
                                        .replace(R.id.main_content, visitFragment, "VISITING")
                                        .addToBackStack(null)
                                        .commit();
                            }
                        }
                    }
                });

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they do not stay stable when the data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            return true;
        }
    }

    /**
     * Orders departments by gLevel in ascending order, delegating to its compareTo.
     */
    public class CustomComparator implements Comparator<DepartmentSpinner> {
        @Override
        public int compare(DepartmentSpinner o1, DepartmentSpinner o2) {
            return o1.getgLevel().compareTo(o2.getgLevel());
        }
    }

    /**
     * Shows employee rows for one status. Exactly one setter is called after construction; it
     * stores that list and sets status, and status then chooses the list in binding, clicks and
     * counting. With no setter called, status stays "" and the count is 0.
     */
    private class AdapterPlanList extends RecyclerView.Adapter<AdapterPlanList.ViewHolder> {

        private List<Person.SourceDetail.Wait> list_wait = null;
        private List<Person.SourceDetail.Sqlvisited> list_visited = null;
        private List<Person.SourceDetail.Visitting> list_visiting = null;
        private List<Person.SourceDetail.SqlCANCEL> list_calcen = null;
        private List<Person.SourceDetail.Datanoplan> list_noplan = null;
        private String status = "";

        void AdapterPlanListWait(List<Person.SourceDetail.Wait> list, String status) {
            this.list_wait = list;
            this.status = status;
        }

        void AdapterPlanListVisited(List<Person.SourceDetail.Sqlvisited> list, String status) {
            this.list_visited = list;
            this.status = status;
        }

        void AdapterPlanListVisiting(List<Person.SourceDetail.Visitting> list, String status) {
            this.list_visiting = list;
            this.status = status;
        }

        void AdapterPlanListCancel(List<Person.SourceDetail.SqlCANCEL> list, String status) {
            this.list_calcen = list;
            this.status = status;
        }

        void AdapterPlanListNoplan(List<Person.SourceDetail.Datanoplan> list, String status) {
            this.list_noplan = list;
            this.status = status;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvItem;
            private ImageView imgStatus;

            public ViewHolder(View itemView) {
                super(itemView);

                tvItem = itemView.findViewById(R.id.tvItem);
                imgStatus = itemView.findViewById(R.id.imgStatus);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_plan, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Shows "(empcode) - first last" with the status icon; no-plan rows use the cancel icon
         * too.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            switch (status) {
                case "wait":
                    Person.SourceDetail.Wait wait = list_wait.get(position);
                    holder.tvItem.setText("(" + wait.empcode + ") - " + wait.firstname + " " + wait.lastname);
                    holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.wait_status));
                    break;
                case "visited":
                    Person.SourceDetail.Sqlvisited visited = list_visited.get(position);
                    holder.tvItem.setText("(" + visited.empcode + ") - " + visited.firstname + " " + visited.lastname);
                    holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.visited));
                    break;
                case "visiting":
                    Person.SourceDetail.Visitting visiting = list_visiting.get(position);
                    holder.tvItem.setText("(" + visiting.empcode + ") - " + visiting.firstname + " " + visiting.lastname);
                    holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.visiting_status));
                    break;
                case "cancel":
                    Person.SourceDetail.SqlCANCEL cancel = list_calcen.get(position);
                    holder.tvItem.setText("(" + cancel.empcode + ") - " + cancel.firstname + " " + cancel.lastname);
                    holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
                    break;
                case "noplan":
                    Person.SourceDetail.Datanoplan noplan = list_noplan.get(position);
                    holder.tvItem.setText("(" + noplan.empcode + ") - " + noplan.firstname + " " + noplan.lastname);
                    holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
                    break;
            }

            // Opens DetailedDashboardFragment for the employee in that row. "noplan" has no case
            // here, so username stays "" and the click does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String username = "", firstname = "", lastname = "", empcode = "";
                    switch (status) {
                        case "wait":
                            Person.SourceDetail.Wait wait = list_wait.get(position);
                            username = wait.username;
                            firstname = wait.firstname;
                            lastname = wait.lastname;
                            empcode = wait.empcode;
                            break;
                        case "visited":
                            Person.SourceDetail.Sqlvisited visited = list_visited.get(position);
                            username = visited.username;
                            firstname = visited.firstname;
                            lastname = visited.lastname;
                            empcode = visited.empcode;
                            break;
                        case "visiting":
                            Person.SourceDetail.Visitting visiting = list_visiting.get(position);
                            username = visiting.username;
                            firstname = visiting.firstname;
                            lastname = visiting.lastname;
                            empcode = visiting.empcode;
                            break;
                        case "cancel":
                            Person.SourceDetail.SqlCANCEL cancel = list_calcen.get(position);
                            username = cancel.username;
                            firstname = cancel.firstname;
                            lastname = cancel.lastname;
                            empcode = cancel.empcode;
                            break;
                    }

                    if (!username.equals("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bams.status", status);
                        bundle.putString("bams.empcode", empcode);
                        bundle.putString("bams.username", username);
                        bundle.putString("bams.firstname", firstname);
                        bundle.putString("bams.lastname", lastname);
                        // The range goes along, so the detail screen covers the same days as this
                        // chart.
                        bundle.putString("bams.beforeDate", beforeDate);
                        bundle.putString("bams.currentDate", currentDate);

                        DetailedDashboardFragment detailedDashboardFragment = (DetailedDashboardFragment) getActivity().getSupportFragmentManager()
                                .findFragmentById(R.id.fragment_notification);
                        // Either branch replaces main_content with the tag "DetailedDashboard" and
                        // adds the step to the back stack; arguments are only set on a new
                        // instance.
                        if (detailedDashboardFragment == null) {
                            detailedDashboardFragment = new DetailedDashboardFragment();
                            detailedDashboardFragment.setArguments(bundle);
                            supportFragmentManager.beginTransaction()
                                    .replace(R.id.main_content, detailedDashboardFragment, "DetailedDashboard")
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            supportFragmentManager.beginTransaction()
                                    .replace(R.id.main_content, detailedDashboardFragment, "DetailedDashboard")
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the same status switch as onBindViewHolder, so a status is counted only
            // through the list its setter stored.
            switch (status) {
                case "wait":
                    return list_wait.size();
                case "visited":
                    return list_visited.size();
                case "visiting":
                    return list_visiting.size();
                case "cancel":
                    return list_calcen.size();
                case "noplan":
                    return list_noplan.size();
                default:
                    return 0;
            }
        }
    }
}
