/*
 * Drives a sales dashboard: a line chart of sale totals over a chosen period, and below it a list
 * for the point picked on the chart. Users with module access "1" or "2" pick a department and see
 * team data through getGrafSaleTeam, getUserByDateSelected and AdapterListSales. Everyone else
 * sees their own data through getGrafSale, getCustomerByDateSelected and AdapterListCustomer.
 * Period buttons set filter_date and the shared startDate/endDate before each request. Year mode
 * draws this year and last year as two lines via getSaleYear and setDataYear. Every chart load
 * rebuilds xValues, which the axis labels and onValueSelected read by index, and sets saleDatetime
 * for the list request.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.sale_dashboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client.structure.GrafSale;
import ws.mirirex.tigerearth.bams.client.structure.SaleYear;
import ws.mirirex.tigerearth.bams.client.structure.UserByDate;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CustomerByDateBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.GrafSaleTeam;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerByDateResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.GraphSaleResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleYearResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserByDateResponse;
import ws.mirirex.tigerearth.bams.controller.MyMarkerView;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.CustomerSaleListFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.FilterDateTimeFragment;
import ws.mirirex.tigerearth.bams.view.fragment.new_noti.NotificationFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

import static android.content.Context.MODE_PRIVATE;

/**
 * Listens to its own chart selections and period buttons. Network results come back through
 * DashboardSalesPresenter callbacks, which treat a response as usable only when err is empty; all
 * but the year callback also require status "1".
 */
public class DashboardSalesFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener {
    private static final String     TAG = "DashboardSalesFragment";
    /**
     * btn_date, btn_week, btn_month and btn_year choose the period, and exactly one of them
     * carries the selected background at a time. btnLastYear and btnNowYear show or hide the two
     * lines in year mode.
     */
    private Button                  btn_date, btn_week, btn_month, btn_year, btnLastYear, btnNowYear;
    private LineChart               chart;
    private TextView                tvName, tvDateSelected, tvTotal;
    private RecyclerView            recyclerView;
    /**
     * Unread-notification count read from the "COUNT_NEW" preferences file; it drives the badge
     * text and visibility.
     */
    private int                     count = 0;
    /**
     * Period mode: 0 is today, 1 this week, 2 this month, 3 a range passed in through the
     * arguments, 4 the current year. The same numbering is written back to the arguments under
     * "filter_date2".
     */
    int          filter_date = 0;
    /**
     * An empty department name means none is chosen yet, and onCreateView then falls back to the
     * user's own department.
     */
    String       departmentId = "", departmentName = "";
    private Spinner                 spinner;
    private TextView                tvTitle, tvdate_filter;
    TextView                        tvDepartment;
    private APIInterface            apiInterfaces;
    private Button                  menu_bar_profile;
    private BottomNavigationView    bottomNavigation;
    private ImageView               menu_filter, back, notif, imgDepartment;
    private TextView                tv_notif;
    /**
     * Granularity of the chart on screen, "Day" or "Month". Graph callbacks overwrite it with the
     * filter echoed by the server, and year mode forces "Month". onValueSelected uses it to pick
     * the date pattern for the tapped label.
     */
    private String                  mfilter                     = "Day";
    /**
     * One label per chart x index, dd-MM-yyyy for Day and MM-yyyy for Month, rebuilt on every
     * draw. It stays null until the first draw, which the callbacks and onValueSelected check for.
     */
    private ArrayList<String>       xValues                     = null;
    private String                  Module_access               = "";
    /**
     * True only for module access "1" or "2". It decides everywhere whether team or personal
     * endpoints are called.
     */
    boolean       isManagerAdmin      = false;
    /**
     * Bucket sent with the list request: yyyy-MM-dd for Day or yyyy-MM for Month. When it is
     * empty, the next team chart load selects the first bucket instead of keeping a previous
     * choice.
     */
    private String                  saleDatetime                = "";
    /**
     * Last Day/Month choice made in the radio group. While it is empty, a custom range picks its
     * granularity from the 31-day rule instead.
     */
    String                          mfilterResume = "";
    /**
     * 1 shows that year's line and 0 hides it; both start shown. Each value also sets the style of
     * its toggle button.
     */
    int          filterLastYear = 1,
                                    filterNowYear = 1;
    private DashboardSalesPresenter mDashboardSalesPresenter    = new DashboardSalesPresenter();
    /**
     * Kept from the last year response so the toggle buttons can redraw the chart without a new
     * request; both must be non-null before a toggle has any effect.
     */
    private List<SaleYearResponse.LastYear>  listLastYear;
    private List<SaleYearResponse.NowYear>   listNowYear;
    private LinearLayout            linearLayoutYear;
    private Gson                    gson;
    /**
     * Profile loaded from PreferencesData in onCreateView; username, department, name and module
     * access are all read from it.
     */
    PreferencesData.User  user;
    private String                  license;
    private FragmentManager         supportFragmentManager;
    /**
     * Departments offered by the spinner. The adapter is built from this list, so spinner position
     * i is listOfUsers.get(i).
     */
    ArrayList<DepartmentOnlineSpinner>  listOfUsers;
    private ArrayAdapter<DepartmentOnlineSpinner>   dataAdapter;
    /**
     * Fragment arguments. The period handlers write "filter_date2" back into them only when
     * arguments were supplied, so a view created again for this fragment starts on the same
     * period.
     */
    Bundle                          bundle;
    private RadioGroup              radioGroup;
    RadioButton     radioButtonDay, radioButtonMonth;
    /**
     * Static, so startDate and endDate are shared by every instance of this fragment and are first
     * set to Utils.getDate() when the class loads. Both are parsed as yyyy-MM-dd elsewhere in this
     * class.
     */
    static String startDate = Utils.getDate();
    static String endDate = Utils.getDate();
    /**
     * Creates the fragment with the given arguments; onCreateView reads "filter_date2",
     * "departmentId2", "departmentName2", "startDate2" and "endDate2" from them.
     */
    public static DashboardSalesFragment newInstance(Bundle bundle) {
        DashboardSalesFragment fragment = new DashboardSalesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        // Hands the shared toolbar back for the next screen: filter, badge and bell are hidden,
        // and profile and back are shown. onResume reverses each of these changes.
        super.onPause();
        menu_filter.setVisibility(View.GONE);
        menu_bar_profile.setVisibility(View.VISIBLE);
        tv_notif.setVisibility(View.GONE);
        notif.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Puts the toolbar back into dashboard state each time the screen returns to the front.
        super.onResume();
        menu_filter.setVisibility(View.VISIBLE);
        menu_bar_profile.setVisibility(View.GONE);
        tv_notif = ((MainActivity) getActivity()).getTv_notif();
        // The count is read again on every resume, so the badge reflects any change made while
        // this screen was paused.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("COUNT_NEW",MODE_PRIVATE);
        count = sharedPreferences.getInt("count",0);
        if (count > 0) {
            // Concatenating with "" turns the count into text; passing the int directly to setText
            // would be taken as a string resource id.
            tv_notif.setText(""+count);
            tv_notif.setVisibility(View.VISIBLE);
        } else {
            tv_notif.setVisibility(View.GONE);
        }
        notif.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);


        BottomNavigationView navigation = bottomNavigation;
        Menu menuNav = navigation.getMenu();
        // The home tab shows a chart icon and title when app_main_page is "0", and a menu icon and
        // title otherwise.
        if(user.getApp_main_page().equals("0")){
            menuNav.findItem(R.id.navigation_home).setIcon(R.drawable.dashboardicon);
            menuNav.findItem(R.id.navigation_home).setTitle(getText(R.string.nav_chart));
        }else{
            menuNav.findItem(R.id.navigation_home).setIcon(R.drawable.ic_menu);
            menuNav.findItem(R.id.navigation_home).setTitle(getString(R.string.nav_menu));
        }

        // Applies the font to each top-level menu item and to each item of its submenu, if it has
        // one.
        for (int i = 0; i < menuNav.size(); i++) {
            MenuItem menuItem = menuNav.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    Utils.applyFontToMenuItem(subMenuItem,getActivity());
                }
            }

            Utils.applyFontToMenuItem(menuItem,getActivity());
        }
    }

    /**
     * Opens the date-range filter screen seeded with the current range and page "1". It is added
     * to the back stack, so Back returns here.
     */
    public void clickFilterTimeSales(){
        // Cleared so that the next team chart load selects the first bucket of the new range.
        saleDatetime = "";
        Bundle bundle = new Bundle();
        bundle.putString("departmentId",         "");
        bundle.putString("departmentName",       "");
        bundle.putString("startDate",            startDate);
        bundle.putString("endDate",              endDate);
        bundle.putString("page",                 "1");

        // If a fragment is found under that id, it is shown again with its own earlier arguments;
        // only a newly created one receives this bundle.
        FilterDateTimeFragment filterDateTimeFragment = (FilterDateTimeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_time);
        if(filterDateTimeFragment == null) {
            FilterDateTimeFragment fragment = new FilterDateTimeFragment();
            fragment.setArguments(bundle);
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragment, "")
                    .addToBackStack(null)
                    .commit();
        }else{
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, filterDateTimeFragment, "")
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("departmentId2", departmentId);
        outState.putString("departmentName2", departmentName);
        outState.putString("startDate2",            startDate);
        outState.putString("endDate2",              endDate);

        outState.putInt("filter_date_2", filter_date);
        outState.putString("date_select", saleDatetime);
        outState.putString("mfilterResume", mfilterResume);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView in the fragment lifecycle. The restored values therefore reach
        // the handlers that run later, while the first setup in onCreateView has already used the
        // arguments and current fields.
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            departmentId   = savedInstanceState.getString("departmentId2", "");
            departmentName = savedInstanceState.getString("departmentName2", "");
            filter_date    = savedInstanceState.getInt("filter_date_2", 0);
            // Falls back to today when the key is absent.
            startDate      = savedInstanceState.getString("startDate2", Utils.getDate());
            endDate        = savedInstanceState.getString("endDate2", Utils.getDate());
            saleDatetime   = savedInstanceState.getString("date_select", saleDatetime);
            mfilterResume   = savedInstanceState.getString("mfilterResume", mfilterResume);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole screen. It wires toolbar views from MainActivity, restores the period
        // mode from the arguments and styles the period buttons. It then sets up the chart and
        // starts the first data request: for a manager when the department spinner reports its
        // selection, and otherwise directly at the end.
        View view = inflater.inflate(R.layout.fragment_dashboard_sales, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_home);
        // The user and license are loaded before anything else, because every request body and the
        // role check below read them.
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        supportFragmentManager = getActivity().getSupportFragmentManager();
            StatusSync.changeToStartAutoSync(getActivity());
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            gson = gsonBuilder.create();

            // Arguments override the current fields only for keys that are present; missing keys
            // keep the existing values as defaults.
            bundle = getArguments();
        if (bundle != null) {
            filter_date    = bundle.getInt("filter_date2", filter_date);
            departmentId   = bundle.getString("departmentId2", departmentId) ;
            departmentName = bundle.getString("departmentName2", departmentName);
        }

        // With no department chosen, the user's own department is used. For a manager, the spinner
        // later preselects it by name.
        if (departmentName.equals("")) {
            departmentName = user.getDep_name();
            departmentId   = user.getDep_id();
        }
        // Runs the auto-sync check off the main thread and starts auto sync only when StatusSync
        // reports it is not already running.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StatusSync.changeToStartAutoSync(getActivity());
                if (!StatusSync.isAutoSync(getActivity())) {
                    StatusSync.startAutoSync(getActivity());
                }
                return null;
            }
        }.execute();

        // Toolbar and navigation views belong to the host activity, so these casts require the
        // fragment to be hosted by MainActivity.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        bottomNavigation = ((MainActivity) getActivity()).getNavigation();
        bottomNavigation.setVisibility(View.VISIBLE);
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        menu_bar_profile = ((MainActivity) getActivity()).getMenu_bar_profile();
        menu_bar_profile.setVisibility(View.GONE);
        menu_filter = ((MainActivity) getActivity()).getMenu_filter();
        menu_filter.setVisibility(View.VISIBLE);
        back = ((MainActivity) getActivity()).getBack();
        back.setVisibility(View.GONE);
        notif = ((MainActivity) getActivity()).getNotif();
        notif.setVisibility(View.VISIBLE);
        // The bell opens the notification screen on the back stack. It reuses an instance found
        // under the notification id, or else creates a new one tagged "NOTIFICATION".
        notif.setOnClickListener(view1 -> {
            NotificationFragment notificationFragment = (NotificationFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_notification);
            if(notificationFragment == null) {
                NotificationFragment fragment = new NotificationFragment();
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.main_content, fragment, "NOTIFICATION")
                        .addToBackStack(null)
                        .commit();
            }else{
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.main_content, notificationFragment, "NOTIFICATION")
                        .addToBackStack(null)
                        .commit();
            }
        });
        // Same badge logic as onResume, so the badge is correct on first display before any
        // resume.
        tv_notif = ((MainActivity) getActivity()).getTv_notif();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("COUNT_NEW",MODE_PRIVATE);
        count = sharedPreferences.getInt("count",0);
        if (count > 0) {
            tv_notif.setText(""+count);
            tv_notif.setVisibility(View.VISIBLE);
        } else {
            tv_notif.setVisibility(View.GONE);
        }

        // The year row holds the last-year and this-year toggle buttons and is visible only in
        // mode 4.
        linearLayoutYear = (LinearLayout) view.findViewById(R.id.linearLayout19);
        btnLastYear = (Button) view.findViewById(R.id.btnLastYear);
        btnNowYear = (Button) view.findViewById(R.id.btnNowYear);
        btnLastYear.setOnClickListener(onclickButtonYear);
        btnNowYear.setOnClickListener(onclickButtonYear);

        // Hidden by default; only mode 3 with a span of 31 days or more makes the Day/Month choice
        // visible here.
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioButtonDay = (RadioButton) view.findViewById(R.id.radioButtonDay);
        radioButtonMonth = (RadioButton) view.findViewById(R.id.radioButtonMonth);
        radioGroup.setVisibility(View.GONE);

        tvName = view.findViewById(R.id.tvName);
        tvDateSelected = view.findViewById(R.id.tvDateSelected);
        tvTotal = view.findViewById(R.id.tvTotal);

        btn_date = view.findViewById(R.id.btn_date);
        btn_week = view.findViewById(R.id.btn_week);
        btn_month = view.findViewById(R.id.btn_month);
        btn_year = view.findViewById(R.id.btn_year);
        btn_date.setOnClickListener(this);
        btn_week.setOnClickListener(this);
        btn_month.setOnClickListener(this);
        btn_year.setOnClickListener(this);

        // The selected and unselected backgrounds and text colours are shared by every case below
        // and by onClick.
        Drawable drawableDateSelect = getResources().getDrawable(R.drawable.bg_select_date);
        Drawable drawableDate = getResources().getDrawable(R.drawable.bg_date);
        int colorWhite = getResources().getColor(R.color.white);
        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        // Sets the date range for the stored mode and highlights its button.
        switch (filter_date){
            // Today: start and end are the same date.
            case 0:
                linearLayoutYear.setVisibility(View.GONE);
                startDate = Utils.getDate();
                endDate = Utils.getDate();
                btn_month.setBackground(drawableDate);
                btn_week.setBackground(drawableDate);
                btn_date.setBackground(drawableDateSelect);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorWhite);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorPrimary);
                break;
            // This week, with the bounds given by Utils.firstDateOfWeek and Utils.lastDateOfWeek.
            case 1:
                linearLayoutYear.setVisibility(View.GONE);
                startDate = Utils.firstDateOfWeek();
                endDate = Utils.lastDateOfWeek();
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDateSelect);
                btn_month.setBackground(drawableDate);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorWhite);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorPrimary);
                break;
            // This month, from Utils.firstDateOfMonth to Utils.lastDateOfMonth.
            case 2:
                linearLayoutYear.setVisibility(View.GONE);
                startDate = Utils.firstDateOfMonth();
                endDate = Utils.lastDateOfMonth();
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDate);
                btn_month.setBackground(drawableDateSelect);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorWhite);
                btn_year.setTextColor(colorPrimary);
                break;
            // Custom range: the dates come from the arguments, and none of the four period buttons
            // is highlighted because none of them matches.
            case 3:
                linearLayoutYear.setVisibility(View.GONE);
                bundle = getArguments();
                if (bundle != null) {
                    startDate =  bundle.getString("startDate2", startDate);
                    endDate =  bundle.getString("endDate2", endDate);
                }
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDate);
                btn_month.setBackground(drawableDate);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorPrimary);

                // Dates are parsed as yyyy-MM-dd. A parse failure lands in the catch below and
                // leaves the radio group hidden.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int diffDays = Utils.getDaysDifference(simpleDateFormat.parse(startDate), simpleDateFormat.parse(endDate));
                    // A span of 31 days or more offers the Day/Month choice; for example, a span
                    // of 45 shows the group and a span of 30 keeps it hidden.
                    if (diffDays >= 31) {
                        radioGroup.setVisibility(View.VISIBLE);
                    } else {
                        radioGroup.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Year mode covers January 1 to December 31 of Utils.getYear() and shows the year
            // toggles.
            case 4:
                linearLayoutYear.setVisibility(View.VISIBLE);
                startDate = Utils.getYear()+"-01-01";
                endDate = Utils.getYear()+"-12-31";
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDate);
                btn_month.setBackground(drawableDate);
                btn_year.setBackground(drawableDateSelect);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorWhite);
                // The toggle buttons are restyled from the stored flags so they match which lines
                // setDataYear will draw.
                if (filterLastYear == 0) {
                    btnLastYear.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                    btnLastYear.setTextColor(getResources().getColor(R.color.b));
                } else {
                    btnLastYear.setBackground(getResources().getDrawable(R.drawable.bg_yellow));
                    btnLastYear.setTextColor(getResources().getColor(R.color.white));
                }
                if (filterNowYear == 0) {
                    btnNowYear.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                    btnNowYear.setTextColor(getResources().getColor(R.color.b));
                } else {
                    btnNowYear.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
                    btnNowYear.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }

        // Restores a previous Day/Month choice. The change listener is attached only after this,
        // so these setChecked calls do not send a request.
        if (radioGroup.getVisibility() == View.VISIBLE) {
            if (!mfilterResume.equals("")) {
                if (mfilterResume.equals("Day")) {
                    radioButtonDay.setChecked(true);
                    radioButtonMonth.setChecked(false);
                } else {
                    radioButtonDay.setChecked(false);
                    radioButtonMonth.setChecked(true);
                }
            }
        }

        // Each Day or Month choice reloads the chart at that granularity for the current range and
        // records the choice in mfilterResume.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
            // Ignores changes while the group is hidden; onClick hides it before its own requests.
            if (radioGroup.getVisibility() == View.GONE) {
                return;
            }
            switch (i) {
            case R.id.radioButtonDay:
                Log.d(TAG, "onCheckedChanged: Day");
                // The same span check as in mode 3, parsed from the shared startDate and endDate.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int diffDays = Utils.getDaysDifference(simpleDateFormat.parse(startDate), simpleDateFormat.parse(endDate));
                    // Day view is limited to spans under 90 days. For a span of 90 or more, a
                    // toast is shown and Month is checked instead. Checking Month fires this
                    // listener again with the Month id, which makes the Month request, so this
                    // call returns without requesting.
                    if (diffDays >= 90) {
                        Toast.makeText(getActivity(), "แสดงแบบรายวันได้สูงสุด 90 วัน", Toast.LENGTH_SHORT).show();
                        radioButtonDay.setChecked(false);
                        radioButtonMonth.setChecked(true);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Managers request the chart for the selected department; other users request it
                // for their own username.
                if (isManagerAdmin) {
                getGrafSaleTeam(departmentId, startDate, endDate, "Day");
            } else {
                getGrafSale(startDate, endDate, "Day", user.getUsername());
            }
            // Recorded only after the request is started, so a Day choice refused above leaves the
            // Month value set by the second listener call.
            mfilterResume = "Day";
                break;

            // Month has no span limit.
            case R.id.radioButtonMonth:
                Log.d(TAG, "onCheckedChanged: Month");
                if (isManagerAdmin) {
                    getGrafSaleTeam(departmentId, startDate, endDate, "Month");
                } else {
                    getGrafSale(startDate, endDate, "Month", user.getUsername());
                }
                mfilterResume = "Month";
                break;
        }
        });

        // The range label converts both dates from yyyy-MM-dd to the dd MMM yyyy pattern.
        String startDate1 = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
        String endDate1 = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
        tvdate_filter = view.findViewById(R.id.tvdate_filter);
        tvdate_filter.setText(startDate1+" - "+endDate1);

        tvDepartment = view.findViewById(R.id.tvDepartment);
        imgDepartment = view.findViewById(R.id.imgDepartment);
        // The department text and icon both open the spinner's dropdown, so the spinner widget
        // itself can stay out of sight.
        tvDepartment.setOnClickListener(v -> {
            spinner.performClick();
        });

        imgDepartment.setOnClickListener(v -> {
            spinner.performClick();
        });

        recyclerView = view.findViewById(R.id.recyclerView2);
        // Vertical list whose adapter is swapped by the list requests, or set to null when a chart
        // load fails or has no data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        spinner = view.findViewById(R.id.spinner1);

        // Chart setup that every later draw relies on: white background, no description and touch
        // enabled. The fragment itself receives value selections.
        chart = view.findViewById(R.id.linechart1);
        chart.setBackgroundColor(Color.WHITE);

        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);

        // The marker starts with no year data; setDataYear replaces it with one that carries both
        // years' values and labels.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, null,null, "", "");
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        // Drag and horizontal zoom only. Y scaling is off so that values stay measured from the
        // zero minimum set below.
        chart.setDragEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);

        chart.setPinchZoom(true);

        // X labels sit at the bottom, rotated 75 degrees so long dd-MM-yyyy labels do not overlap.
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.enableGridDashedLine(5f, 5f, 0f);
        x.setLabelRotationAngle(75f);

        // Both Y axes are hidden, but the left axis minimum of 0 still sets the bottom of the
        // plot, and the fill formatters read it.
        YAxis leftAxis = chart.getAxisLeft();
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMinimum(0f);

        // Plays the first reveal animation; the data callbacks run animateXY again after each
        // load.
        chart.animateX(1500);

        // get the legend
        Legend l = chart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);

        // Maps module access to the role: "1" and "2" give the team view and "3" the personal
        // view. Any other value leaves isManagerAdmin at its current value.
        Module_access = user.getModule_access();
        if (!Module_access.equals("")) {
            switch (Module_access) {
                case "1":
                case "2": {
                    isManagerAdmin = true;
                }break;
                case "3": {
                    isManagerAdmin = false;
                }break;
            }
        }

        // The team view hides the seller name and shows the department picker. Its data load waits
        // until the department list has arrived.
        if (isManagerAdmin) {
            tvName.setVisibility(View.GONE);
            imgDepartment.setVisibility(View.VISIBLE);
            DepartmentBody departmentBody = new DepartmentBody(user.getUsername(), license);
            // Called back with the parsed department list, or with a non-empty err on failure, in
            // which case the spinner stays empty and no chart is requested.
            mDashboardSalesPresenter.getDepartment(getActivity(), departmentBody, (source_detail, err) -> {
                if (err.equals("")) {
                    // Only the first source_detail and its first sourceDetail entry are read, and
                    // they are taken as the whole result.
                    if (source_detail.get(0).sourceDetail.get(0).status.equals("1")) {
                        listOfUsers = new ArrayList<>();
                        // Copies each department's id and name into a spinner entry, keeping the
                        // server's order.
                        for (int i = 0; i < source_detail.get(0).sourceDetail.get(0).data.size(); i++) {
                            listOfUsers.add(new DepartmentOnlineSpinner(source_detail.get(0).sourceDetail.get(0).data.get(i).departmentId, source_detail.get(0).sourceDetail.get(0).data.get(i).departmentName));
                        }

                        // Also published through Store.listOfUsers for other screens to read.
                        Store.listOfUsers = listOfUsers;
                        dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, listOfUsers);
                        spinner.setAdapter(dataAdapter);
                        // Preselects the current department by name, at the position
                        // Utils.getIndex reports for it.
                        if (dataAdapter != null) {
                            if (!departmentName.equals("")) {
                                spinner.setSelection(Utils.getIndex(spinner, departmentName));
                            }
                        }

                        // The spinner also delivers its initial selection to this listener, so
                        // this is where a manager's first chart request starts, as well as each
                        // later department change.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                DepartmentOnlineSpinner departmentOnlineSpinner = listOfUsers.get(i);
                                departmentId = departmentOnlineSpinner.getDepartmentId();
                                departmentName = departmentOnlineSpinner.getDepartmentName();
                                // Local granularity for this request; it defaults to Day for modes
                                // 0, 1 and 2.
                                String mfilter = "Day";
                                tvDepartment.setText(departmentOnlineSpinner.getDepartmentName());
                                // Year mode resets the range to the current year and loads both
                                // years, with "1" or "0" passed as the manager flag.
                                if (filter_date == 4){
                                    startDate = Utils.getYear()+"-01-01";
                                    endDate = Utils.getYear()+"-12-31";
                                    String yearNow = Utils.formateDateFromstring("yyyy-MM-dd", "yyyy", Utils.getDate());
                                    String isManager = isManagerAdmin ? "1" : "0";
                                    getSaleYear(yearNow, departmentId, user.getUsername(), isManager);
                                    // Keeps year mode in the arguments so that a view created
                                    // again for this fragment opens in year mode.
                                    if (bundle != null) {
                                        bundle = getArguments();
                                        bundle.putInt("filter_date2", 4);
                                    }
                                }else{
                                    // For a custom range, a stored Day/Month choice wins. Without
                                    // one, a span of 31 days or more uses Month and checks the
                                    // Month button. That check fires the radio listener, which
                                    // makes its own Month request as well.
                                    if (filter_date == 3){
                                        if (mfilterResume.equals("")){
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                int diffDays = Utils.getDaysDifference(simpleDateFormat.parse(startDate), simpleDateFormat.parse(endDate));
                                                Log.d(TAG, "onItemSelected: "+diffDays);
                                                Log.d(TAG, "onItemSelected: "+startDate);
                                                Log.d(TAG, "onItemSelected: "+endDate);
                                                if (diffDays >= 31) {
                                                    mfilter = "Month";
                                                    radioButtonDay.setChecked(false);
                                                    radioButtonMonth.setChecked(true);
                                                } else {
                                                    mfilter = "Day";
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            mfilter = mfilterResume;
                                        }
                                    }
                                    // The team chart is requested with the id taken straight from
                                    // the chosen entry, which at this point equals departmentId.
                                    getGrafSaleTeam(departmentOnlineSpinner.getDepartmentId(), startDate, endDate, mfilter);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
                return null;
            });
        } else {
            // Personal view: shows the user's name and department and loads the user's own data at
            // once, without any department list.
            imgDepartment.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(user.getName()+" "+user.getLastName());
            tvDepartment.setText(user.getDep_name());
            departmentName = user.getDep_name();
            departmentId = user.getDep_id();
            // Day unless a custom range calls for Month, under the same rules as the manager path.
            String mfilter = "Day";
            saleDatetime = "";

            // With no stored choice, a span of 31 days or more switches to Month. Checking the
            // button fires the radio listener, which makes a Month request of its own.
            if (filter_date == 3 && mfilterResume.equals("")){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int diffDays = Utils.getDaysDifference(simpleDateFormat.parse(startDate), simpleDateFormat.parse(endDate));
                    Log.d(TAG, "onItemSelected: "+diffDays);
                    Log.d(TAG, "onItemSelected: "+startDate);
                    Log.d(TAG, "onItemSelected: "+endDate);
                    if (diffDays >= 31) {
                        mfilter = "Month";
                        radioButtonDay.setChecked(false);
                        radioButtonMonth.setChecked(true);
                    } else {
                        mfilter = "Day";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (filter_date == 3) {
                mfilter = mfilterResume;
            }
            // Year mode uses the year endpoint with the manager flag "0"; every other mode uses
            // the personal chart endpoint.
            if (filter_date == 4) {
                String yearNow = Utils.formateDateFromstring("yyyy-MM-dd", "yyyy", Utils.getDate());
                getSaleYear(yearNow, departmentId, user.getUsername(), "0");
            } else {
                getGrafSale(startDate, endDate, mfilter, user.getUsername());
            }
        }
        return view;
    }

    /**
     * Loads the per-customer totals for one bucket of the personal chart and shows them in
     * AdapterListCustomer. Any exception while reading the response is logged, and the list keeps
     * its previous contents.
     */
    private void getCustomerByDateSelected(String startDate, String endDate, String username, String date_select, String filter, String license){
        CustomerByDateBody customerByDateBody = new CustomerByDateBody(startDate, endDate, date_select, license, username, filter);
        mDashboardSalesPresenter.getCustomerByDate(getActivity(), customerByDateBody, (source_detail, err) -> {
            try {
                if (err.equals("")) {
                    Log.d("Asd5asd52as", source_detail.source_detail.status);
                    if (source_detail.source_detail.status.equals("1")) {
                        recyclerView.setAdapter(new AdapterListCustomer(source_detail.source_detail.data));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    /**
     * Rows for the personal view: one customer name and that customer's sale total per row. Rows
     * have no click action.
     */
    private class AdapterListCustomer extends RecyclerView.Adapter<AdapterListCustomer.ViewHolder> {
        private List<CustomerByDateResponse.Data> userteamArray;

        AdapterListCustomer(List<CustomerByDateResponse.Data> userteamArray) {
            this.userteamArray = userteamArray;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_sale, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CustomerByDateResponse.Data data = userteamArray.get(position);
            holder.tvCustomerName.setText(data.CUSTOMERNAME);
            // "%,d" groups thousands using the default locale, so 1234567 reads 1,234,567 in an
            // English locale. sale_price must be an integral type, or formatting throws.
            holder.tvTotalPriceUser.setText(String.format("%,d", data.sale_price));
        }

        @Override
        public int getItemCount() {
            return userteamArray.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTotalPriceUser, tvCustomerName;
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
                tvTotalPriceUser = itemView.findViewById(R.id.tvTotalPriceUser);
            }
        }
    }

    /**
     * Loads the per-seller totals of a department for one bucket of the team chart. Unlike the
     * customer list, a failure while reading the response clears the list.
     */
    private void getUserByDateSelected(String startDate, String endDate, String departmentId, String selectDate, String filter){
        UserByDate userByDate = new UserByDate(startDate, endDate, selectDate, license, departmentId, filter);
        mDashboardSalesPresenter.getUserByDate(getActivity(), userByDate, (source_detail, err) -> {
            try {
                if (err.equals("")) {
                    if (source_detail.source_detail.status.equals("1")) {
                        // The range, bucket and filter are copied into the adapter so that a
                        // tapped row can open that seller's customer list for the same selection.
                        recyclerView.setAdapter(new AdapterListSales(source_detail.source_detail.data, selectDate, filter, startDate, endDate));
                    }
                }
            } catch (Exception e) {
                Log.d("s8asd8a",e.getMessage());
                recyclerView.setAdapter(null);
                e.printStackTrace();
            }
            return null;
        });
    }

    /**
     * Requests the team chart for a department and range at the given granularity. It draws the
     * chart, shows the total, and loads the seller list for the selected bucket, which is the
     * first bucket unless saleDatetime already holds one.
     */
    final void getGrafSaleTeam(String departmentId, String startDate, String endDate, String filter) {
        GrafSaleTeam grafSale = new GrafSaleTeam(startDate, endDate, license, departmentId, filter);
        mDashboardSalesPresenter.getGraphSaleTeam(getActivity(), grafSale, (source_detail, err) -> {
            if (err.equals("")) {
                // The server's echoed filter replaces mfilter, so the date patterns below follow
                // what was returned rather than what was requested.
                mfilter = source_detail.source_detail.filter;
                // If the server answered by month while the choice is visible, the Month button is
                // checked to match.
                if (radioGroup.getVisibility() == View.VISIBLE && mfilter.equals("Month")) {
                    radioButtonDay.setChecked(false);
                    radioButtonMonth.setChecked(true);
                }
                if (source_detail.source_detail.status.equals("1")) {
                    Log.d("ASd9as0d", source_detail.source_detail.status);
                    try {
                        List<GraphSaleResponse.Data> grafSaleResponse = source_detail.source_detail.data;
                        // An empty series clears the chart, the total and the list, rather than
                        // leaving the previous range on screen.
                        if (grafSaleResponse.size() > 0) {
                            chart.fitScreen();
                            // More than one data set means the two-line year chart is still
                            // loaded. setData would reuse its first set in place, so the chart is
                            // cleared and given a plain marker, and a fresh single set is built.
                            if (chart.getData() != null && chart.getData().getDataSetCount() > 1) {
                                chart.clear();
                                MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, null,null, "","");
                                mv.setChartView(chart); // For bounds control
                                chart.setMarker(mv); // Set the marker to the chart
                            }
                            // Draws with the requested filter, which chooses the label pattern for
                            // xValues.
                            setData(grafSaleResponse, filter);
                            chart.animateXY(1500, 1500);
                            // A zero total is shown as plain "0"; anything else is grouped by
                            // "%,d".
                            if (source_detail.source_detail.total != 0) {
                                tvTotal.setText(String.format("%,d", source_detail.source_detail.total));
                            } else  tvTotal.setText("0");
                                if (xValues != null) {
                                    if (xValues.size() > 0) {
                                        // With no earlier selection, the first label becomes the
                                        // selection. It is turned back into the request format, so
                                        // with Day the label 05-03-2024 becomes 2024-03-05.
                                        if (saleDatetime.equals("")) {
                                            tvDateSelected.setText(getString(R.string.sale_user)+" "+xValues.get(0));
                                            if (mfilter.equals("Day")) {
                                                saleDatetime = Utils.formateDateFromstring("dd-MM-yyyy","yyyy-MM-dd", xValues.get(0));
                                            } else {
                                                saleDatetime = Utils.formateDateFromstring("MM-yyyy","yyyy-MM", xValues.get(0));
                                            }
                                        } else {
                                            if (mfilter.equals("Day")) {
                                                tvDateSelected.setText(getString(R.string.sale_user)+" "+Utils.formateDateFromstring("yyyy-MM-dd","dd-MM-yyyy", saleDatetime));
                                            } else {
                                                tvDateSelected.setText(getString(R.string.sale_user)+" "+Utils.formateDateFromstring("yyyy-MM","MM-yyyy", saleDatetime));
                                            }
                                        }
                                        // The seller list follows whatever bucket ended up
                                        // selected.
                                        getUserByDateSelected(startDate, endDate, departmentId, saleDatetime, mfilter);
                                    }
                                } else {
                                    tvTotal.setText("0");
                                    recyclerView.setAdapter(null);
                                    chart.clear();
                                }
                        } else {
                            tvTotal.setText("0");
                            recyclerView.setAdapter(null);
                            chart.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recyclerView.setAdapter(null);
                        tvTotal.setText("0");
                        chart.clear();
                    }
                }
            }
            return null;
        });
    }

    /**
     * Requests the personal chart for one username. It draws it, shows the total, and always
     * selects the first bucket, without keeping an earlier saleDatetime, before loading the
     * customer list for it.
     */
    private void getGrafSale(String startDate, String endDate, String filter, String username) {
        // The fifth argument is passed as an empty string in every personal chart request.
        GrafSale grafSale = new GrafSale(startDate, endDate, license, username, "", filter);
        Log.d(TAG, "filter: "+filter);
        mDashboardSalesPresenter.getGraphSale(getActivity(), grafSale, (source_detail, err) -> {
            if (err.equals("")){
            // The echoed filter replaces mfilter here as well; a Month answer checks the Month
            // button while the choice is visible.
            mfilter = source_detail.source_detail.filter;
            if (radioGroup.getVisibility() == View.VISIBLE && mfilter.equals("Month")) {
                radioButtonDay.setChecked(false);
                radioButtonMonth.setChecked(true);
            }
            Log.d(TAG, "onPostExecute__: "+source_detail.source_detail.total);
                    if (source_detail.source_detail.status.equals("1")) {
                        try {
                            List<GraphSaleResponse.Data> grafSaleResponse = source_detail.source_detail.data;
                            if (grafSaleResponse.size() > 0) {
                                chart.fitScreen();
                                // As in the team load, data left over from the two-line year chart
                                // is cleared so that setData builds a new single set.
                                if (chart.getData() != null && chart.getData().getDataSetCount() > 1) {
                                    chart.clear();
                                    MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, null,null, "","");
                                    mv.setChartView(chart); // For bounds control
                                    chart.setMarker(mv); // Set the marker to the chart
                                }

                                setData(grafSaleResponse, filter);
                                chart.animateXY(1500, 1500);
                                if (source_detail.source_detail.total != 0) {
                                    tvTotal.setText(String.format("%,d", source_detail.source_detail.total));
                                } else {
                                    tvTotal.setText("0");
                                }
                                if (xValues != null) {
                                    if (xValues.size() > 0) {
                                        // The first bucket is always the selection here, in its
                                        // label form for the heading and in request form for the
                                        // list.
                                        tvDateSelected.setText(getString(R.string.sale_user) + " " + xValues.get(0));
                                        if (mfilter.equals("Day")) {
                                            saleDatetime = Utils.formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", xValues.get(0));
                                        } else {
                                            saleDatetime = Utils.formateDateFromstring("MM-yyyy", "yyyy-MM", xValues.get(0));
                                        }
                                        // The customer list is loaded for the same range and
                                        // username as the chart.
                                        getCustomerByDateSelected(startDate, endDate, username, saleDatetime, mfilter, license);
                                    }
                                } else {
                                    tvTotal.setText("0");
                                    recyclerView.setAdapter(null);
                                    chart.clear();
                                }
                            } else {
                                tvTotal.setText("0");
                                recyclerView.setAdapter(null);
                                chart.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            recyclerView.setAdapter(null);
                            tvTotal.setText("0");
                            chart.clear();
                        }
                    }
        }
                return null;
        });
    }



    /**
     * Year toggles: each tap flips one year's flag, restyles its button, and redraws both years
     * from the kept lists. Taps do nothing until a year response has filled both lists.
     */
    private View.OnClickListener onclickButtonYear = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnLastYear:
                    if (listNowYear != null && listLastYear != null) {
                        // 1 flips to 0 (hidden, neutral style) and 0 flips back to 1 (shown,
                        // yellow style for last year).
                        if (filterLastYear == 1) {
                            filterLastYear = 0;
                            btnLastYear.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                            btnLastYear.setTextColor(getResources().getColor(R.color.b));
                        } else {
                            filterLastYear = 1;
                            btnLastYear.setBackground(getResources().getDrawable(R.drawable.bg_yellow));
                            btnLastYear.setTextColor(getResources().getColor(R.color.white));
                        }
                        // Clearing removes the chart data, so setDataYear builds new data sets
                        // instead of updating the old ones.
                        chart.clear();
                        chart.fitScreen();
                        // Year data is monthly, so selections made after the redraw use the
                        // MM-yyyy label pattern.
                        mfilter = "Month";
                        setDataYear(listNowYear, listLastYear, mfilter, filterLastYear, filterNowYear);
                        chart.animateXY(1500, 1500);
                    } else return;
                    break;

                case R.id.btnNowYear:
                    if (listNowYear != null && listLastYear != null) {
                        // The same flip for this year's line, with its own shown style.
                        if (filterNowYear == 1) {
                            filterNowYear = 0;
                            btnNowYear.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                            btnNowYear.setTextColor(getResources().getColor(R.color.b));
                        } else {
                            filterNowYear = 1;
                            btnNowYear.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
                            btnNowYear.setTextColor(getResources().getColor(R.color.white));
                        }
                        chart.clear();
                        chart.fitScreen();
                        mfilter = "Month";
                        setDataYear(listNowYear, listLastYear, mfilter, filterLastYear, filterNowYear);
                        chart.animateXY(1500, 1500);
                    } else return;
                    break;
            }
        }
    };

    /**
     * Requests a year's monthly totals for this and the previous year, then draws both lines and
     * selects January. The isManagerAdmin parameter is the "1"/"0" string sent to the server, and
     * it hides the boolean field of the same name inside this method.
     */
    final void getSaleYear(String yearNow, String departmentId, String fname, String isManagerAdmin) {
        SaleYear saleYear = new SaleYear(yearNow, license, departmentId, fname, isManagerAdmin);
        mDashboardSalesPresenter.getSaleYear(getActivity(), saleYear, (source_detail1, err) -> {
            if (err.equals("")) {
                if (source_detail1.source_detail != null) {
                    try {
                        SaleYearResponse saleYearResponse = source_detail1;
                        // The year of the first total_nowYear entry drives the range label, the
                        // January selection and the button text.
                        String dateNow = saleYearResponse.source_detail.total_nowYear.get(0).year;
                        String startdate = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dateNow+"-01-01");
                        String enddate = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dateNow+"-12-31");
                        tvdate_filter.setText(startdate +" - "+enddate);
                        // Clearing first makes setDataYear create both data sets from scratch.
                        chart.clear();
                        chart.fitScreen();

                            mfilter = "Month";
                            // Kept so the toggle buttons can redraw without another request.
                            listNowYear = saleYearResponse.source_detail.nowYear;
                            listLastYear = saleYearResponse.source_detail.lastYear;
                            setDataYear(saleYearResponse.source_detail.nowYear, saleYearResponse.source_detail.lastYear, mfilter, filterLastYear, filterNowYear);
                            chart.animateXY(1500, 1500);
                            // January of the returned year becomes the selected bucket, so a year
                            // of 2024 gives 2024-01.
                            saleDatetime = Utils.formateDateFromstring("yyyy-MM-dd","yyyy-MM", dateNow+"-01-01");
                            tvDateSelected.setText(getString(R.string.sale_user)+" "+Utils.formateDateFromstring("yyyy-MM","MM-yyyy", saleDatetime));
                            // this.isManagerAdmin is the boolean field, because the parameter
                            // hides it. The lists use the shared startDate/endDate, not the
                            // returned year.
                            if (this.isManagerAdmin) {
                                getUserByDateSelected(startDate, endDate, departmentId, saleDatetime, mfilter);
                            } else {
                                getCustomerByDateSelected(startDate, endDate, user.getUsername(), saleDatetime, mfilter, license);
                            }
                            // The year buttons get their labels only when this year's total is
                            // non-zero; otherwise the total shows "0" and the buttons keep their
                            // old text.
                            if (saleYearResponse.source_detail.total_nowYear.get(0).total_price != 0) {
                                tvTotal.setText(String.format("%,d", saleYearResponse.source_detail.total_nowYear.get(0).total_price));
                                btnLastYear.setText(saleYearResponse.source_detail.total_lastYear.get(0).year);
                                btnNowYear.setText(saleYearResponse.source_detail.total_nowYear.get(0).year);
                            } else tvTotal.setText("0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        if (xValues != null) {
            // Entries are created with x equal to their position, so the highlight's x cast to int
            // is the index into xValues; the third point has x 2 and reads xValues.get(2).
            Log.d(TAG, "onValueSelected: "+xValues.get((int) h.getX()));
            tvDateSelected.setText(getString(R.string.sale_user)+" "+xValues.get((int) h.getX()));
            // The label pattern follows mfilter, so Day turns 05-03-2024 into 2024-03-05 and Month
            // turns 03-2024 into 2024-03.
            if (mfilter.equals("Day")) {
                saleDatetime = Utils.formateDateFromstring("dd-MM-yyyy","yyyy-MM-dd", xValues.get((int) h.getX()));
            } else {
                saleDatetime = Utils.formateDateFromstring("MM-yyyy","yyyy-MM", xValues.get((int) h.getX()));
            }
            // Managers get the seller list for the department; other users get their own customer
            // list.
            if (isManagerAdmin) {
                getUserByDateSelected(startDate, endDate, departmentId, saleDatetime, mfilter);
            } else {
                getCustomerByDateSelected(startDate, endDate, user.getUsername(), saleDatetime, mfilter, license);
            }
        }
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Draws one sale series. Each item becomes an entry at x equal to its index, with y equal to
     * its sale_price, and its Date becomes the matching label in xValues. Existing chart data has
     * its first set updated in place; otherwise a styled set is created.
     */
    private void setData(List<GraphSaleResponse.Data> grafSaleResponse, String filter) {

        ArrayList<Entry> values = new ArrayList<>();

        xValues = new ArrayList<>();
        for (int i = 0; i < grafSaleResponse.size(); i++) {
            // The sale_price value is widened to float for the chart entry.
            float val = grafSaleResponse.get(i).sale_price;
            values.add(new Entry(i, val, getResources().getDrawable(R.drawable.account)));
            // Day dates arrive as yyyy-MM-dd and Month dates as yyyy-MM, and they are stored in
            // the dd-MM-yyyy or MM-yyyy label form.
            if (filter.equals("Day")) {
                String convertToDate = Utils.formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", grafSaleResponse.get(i).Date);
                xValues.add(convertToDate);
            } else {
                String convertToDate = Utils.formateDateFromstring("yyyy-MM", "MM-yyyy", grafSaleResponse.get(i).Date);
                xValues.add(convertToDate);
            }

            Log.d(TAG, "setData: "+grafSaleResponse.get(i).sale_price);
            Log.d(TAG, "setData: "+grafSaleResponse.get(i).Date);
            Log.d(TAG, "setData: "+grafSaleResponse.get(i).sale_datetime);
        }

        // Update path: the new values replace those of the first set, and data, set and chart are
        // each notified so that the axis ranges are recomputed before the redraw.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

            // Turns an axis position into its label. Positions outside 0 to xValues.size()-1 get
            // an empty label, so no tick is ever labelled beyond the data.
            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    System.out.println(value);

                    int index = (int) value;
                    if (index < xValues.size() && index >= 0) {
                        return xValues.get(index);
                    } else {
                        return "";
                    }
                }
            };

            XAxis x = chart.getXAxis();
            x.setValueFormatter(formatter);
            // A granularity of 1 keeps ticks on whole indices, so zooming in does not repeat a
            // label at fractional positions.
            x.setGranularity(1f);
            chart.fitScreen();
            chart.invalidate();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");





            // Same label lookup as in the update path, installed once on the new data.
            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    System.out.println(value);

                    int index = (int) value;
                    if (index < xValues.size() && index >= 0) {
                        return xValues.get(index);
                    } else {
                        return "";
                    }
                }
            };

            XAxis xAxis = chart.getXAxis();
            xAxis.setValueFormatter(formatter);
            xAxis.setGranularity(1f);
            // Single-set styling: smooth cubic line, no value text or icons, and primary colour
            // with main3 circles. A tap highlight is drawn in white.
            set1.setDrawIcons(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setDrawValues(false);
            set1.enableDashedLine(10f, 0f, 0f);
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            set1.setCircleColor(getResources().getColor(R.color.main3));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.setHighlightEnabled(true);
            set1.enableDashedHighlightLine(0f, 0f, 0f);
            set1.setHighLightColor((int) Color.WHITE);

            // Fill is turned off. The fill settings below, measured from the left axis minimum,
            // take effect only if filling is turned on.
            set1.setDrawFilled(false);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // Fill drawables need API level 18; older versions fall back to a plain fill colour.
            if (Build.VERSION.SDK_INT >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            // Setting new data replaces any earlier data on the chart.
            chart.setData(data);
        }
    }

    /**
     * Draws this year and last year as two monthly lines, leaving out a year whose flag is 0.
     * lastYear must have at least as many entries as nowYear, because it is read at the same
     * index. xValues takes its labels from nowYear's dates.
     */
    private void setDataYear(List<SaleYearResponse.NowYear> nowYear, List<SaleYearResponse.LastYear> lastYear, String filter, int filterLastYear, int filterNowYear) {
        // With both years hidden, the chart is cleared and nothing is drawn, and xValues keeps its
        // earlier labels.
        if (filterNowYear == 0 && filterLastYear == 0) { chart.clear(); return ;}

        ArrayList<Entry> valuesNowYear = new ArrayList<>();
        ArrayList<Entry> valuesLastYear = new ArrayList<>();
        xValues = new ArrayList<>();
        String nowyear = "";
        String lastyear = "";
        // A hidden year keeps an empty value list, so its set still exists but draws nothing.
        for (int i = 0; i < nowYear.size(); i++) {
            if (filterNowYear == 1) {
                float valNow = nowYear.get(i).sale_price;
                valuesNowYear.add(new Entry(i, valNow, getResources().getDrawable(R.drawable.account)));
            }
            if (filterLastYear == 1) {
                float valLast = lastYear.get(i).sale_price;
                valuesLastYear.add(new Entry(i, valLast, getResources().getDrawable(R.drawable.account)));
            }

            // Each year's legend label is taken from the first Date, turned from yyyy-MM into
            // yyyy.
            if (nowyear.equals("")) {
                nowyear = Utils.formateDateFromstring("yyyy-MM", "yyyy", nowYear.get(i).Date);
            }

            if (lastyear.equals("")) {
                lastyear = Utils.formateDateFromstring("yyyy-MM", "yyyy", lastYear.get(i).Date);
            }

            // Labels come from this year's dates only; both years share the same month positions.
            String addToXValuer = Utils.formateDateFromstring("yyyy-MM", "MM-yyyy", nowYear.get(i).Date);
            xValues.add(addToXValuer);
        }

        // A new marker carries both years' values and labels so that a tap can show the two years
        // side by side.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, valuesNowYear,valuesLastYear, nowyear, lastyear);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // Update path: the first two data sets get the now-year and last-year values in that
        // order, and the chart is notified.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(valuesNowYear);
            set1.notifyDataSetChanged();

            LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set2.setValues(valuesLastYear);
            set2.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    System.out.println(value);

                    int index = (int) value;
                    if (index < xValues.size() && index >= 0) {
                        return xValues.get(index);
                    } else {
                        return "";
                    }
                }
            };

            XAxis x = chart.getXAxis();
            x.setValueFormatter(formatter);
            x.setGranularity(1f);
            chart.fitScreen();
            chart.invalidate();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(valuesNowYear, nowyear);
            // Each set takes its year as the legend label.
            LineDataSet set2 = new LineDataSet(valuesLastYear, lastyear);



            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    System.out.println(value);

                    int index = (int) value;
                    if (index < xValues.size() && index >= 0) {
                        return xValues.get(index);
                    } else {
                        return "";
                    }
                }
            };

            XAxis xAxis = chart.getXAxis();
            xAxis.setValueFormatter(formatter);
            xAxis.setGranularity(1f);
            set1.setDrawIcons(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set2.setDrawIcons(false);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setDrawValues(false);
            set2.setDrawValues(false);
            set1.enableDashedLine(10f, 0f, 0f);
            set2.enableDashedLine(10f, 0f, 0f);
            // This year is drawn in the primary colour and last year in yellow, matching the
            // styles of the two toggle buttons.
            set1.setColor(getResources().getColor(R.color.colorPrimary));
            set1.setCircleColor(getResources().getColor(R.color.main3));
            set2.setColor(getResources().getColor(R.color.yellow));
            set2.setCircleColor(getResources().getColor(R.color.yellow2));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set2.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set2.setFormLineWidth(1f);
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set2.setValueTextSize(9f);
            set1.setHighlightEnabled(true);
            set1.enableDashedHighlightLine(0f, 0f, 0f);
            set1.setHighLightColor((int) Color.WHITE);

            set2.setHighlightEnabled(true);
            set2.enableDashedHighlightLine(0f, 0f, 0f);
            set2.setHighLightColor((int) Color.WHITE);

            set1.setDrawFilled(false);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            set2.setDrawFilled(false);
            set2.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // Fill drawables need API level 18; older versions fall back to a plain fill colour.
            if (Build.VERSION.SDK_INT >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
                set2.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
                set2.setFillColor(Color.BLACK);
            }

            // Last year is added first, so it is data set 0 and is drawn beneath this year's line.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set2);
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            chart.setData(data);
        }
    }

    @Override
    public void onClick(View view) {
        Drawable drawableDateSelect = getResources().getDrawable(R.drawable.bg_select_date);
        Drawable drawableDate = getResources().getDrawable(R.drawable.bg_date);
        int colorWhite = getResources().getColor(R.color.white);
        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        // Local Day granularity for these requests; the field mfilter is set later by the
        // response.
        String mfilter = "Day";
        // The Day/Month choice only applies to custom ranges, so it is hidden here. The hidden
        // group also makes the radio listener ignore any changes.
        radioGroup.setVisibility(View.GONE);
        // Cleared so the first bucket of the new range becomes the selection.
        saleDatetime = "";
        switch (view.getId()) {
            // Today, at Day granularity.
            case R.id.btn_date:
                linearLayoutYear.setVisibility(View.GONE);
                filter_date = 0;
                btn_date.setBackground(drawableDateSelect);
                btn_week.setBackground(drawableDate);
                btn_month.setBackground(drawableDate);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorWhite);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorPrimary);
                startDate = Utils.getDate();
                endDate   = Utils.getDate();
                String sDate = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
                String eDate = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
                tvdate_filter.setText(sDate+" - "+eDate);
                if (isManagerAdmin) {
                    getGrafSaleTeam(departmentId, startDate, endDate, mfilter);
                } else {
                    getGrafSale(startDate, endDate, mfilter, user.getUsername());
                }
                // Stored so that a view created again for this fragment starts on today.
                if (bundle != null) {
                    bundle = getArguments();
                    bundle.putInt("filter_date2", 0);
                }
                break;

            // This week, at Day granularity.
            case R.id.btn_week:
                linearLayoutYear.setVisibility(View.GONE);
                filter_date = 1;
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDateSelect);
                btn_month.setBackground(drawableDate);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorWhite);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorPrimary);
                startDate = Utils.firstDateOfWeek();
                endDate = Utils.lastDateOfWeek();
                String sDateweek = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
                String eDateweek = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
                tvdate_filter.setText(sDateweek+" - "+eDateweek);
                if (isManagerAdmin) {
                    getGrafSaleTeam(departmentId, startDate, endDate, mfilter);
                } else {
                    getGrafSale(startDate, endDate, mfilter, user.getUsername());
                }
                if (bundle != null) {
                    bundle = getArguments();
                    bundle.putInt("filter_date2", 1);
                }
                break;

            // This month, still at Day granularity.
            case R.id.btn_month:
                linearLayoutYear.setVisibility(View.GONE);
                filter_date = 2;
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDate);
                btn_month.setBackground(drawableDateSelect);
                btn_year.setBackground(drawableDate);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorWhite);
                btn_year.setTextColor(colorPrimary);
                startDate = Utils.firstDateOfMonth();
                endDate = Utils.lastDateOfMonth();
                String sDatemonth = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
                String eDatemonth = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
                tvdate_filter.setText(sDatemonth+" - "+eDatemonth);
                if (isManagerAdmin) {
                    getGrafSaleTeam(departmentId, startDate, endDate, mfilter);
                } else {
                    getGrafSale(startDate, endDate, mfilter, user.getUsername());
                }
                if (bundle != null) {
                    bundle = getArguments();
                    bundle.putInt("filter_date2", 2);
                }
                break;

            // Year mode shows the toggle row, restyles the toggles from their flags, and loads
            // both years instead of a single chart.
            case R.id.btn_year:
                linearLayoutYear.setVisibility(View.VISIBLE);
                filter_date = 4;
                btn_date.setBackground(drawableDate);
                btn_week.setBackground(drawableDate);
                btn_month.setBackground(drawableDate);
                btn_year.setBackground(drawableDateSelect);
                btn_date.setTextColor(colorPrimary);
                btn_week.setTextColor(colorPrimary);
                btn_month.setTextColor(colorPrimary);
                btn_year.setTextColor(colorWhite);

                if (filterLastYear == 0) {
                    btnLastYear.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                    btnLastYear.setTextColor(getResources().getColor(R.color.b));
                } else {
                    btnLastYear.setBackground(getResources().getDrawable(R.drawable.bg_yellow));
                    btnLastYear.setTextColor(getResources().getColor(R.color.white));
                }
                if (filterNowYear == 0) {
                    btnNowYear.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                    btnNowYear.setTextColor(getResources().getColor(R.color.b));
                } else {
                    btnNowYear.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
                    btnNowYear.setTextColor(getResources().getColor(R.color.white));
                }
                startDate = Utils.getYear()+"-01-01";
                endDate = Utils.getYear()+"-12-31";
                String dateYear = Utils.formateDateFromstring("yyyy-MM-dd", "yyyy", Utils.getDate());
                // The boolean role becomes the "1"/"0" flag that the year request expects.
                String isManagerAdmin2 = this.isManagerAdmin ? "1" : "0";
                getSaleYear(dateYear, departmentId, user.getUsername(), isManagerAdmin2);
                if (bundle != null) {
                    bundle = getArguments();
                    bundle.putInt("filter_date2", 4);
                }
                break;
        }
    }

    /**
     * Rows for the team view: a seller's name, department and total. A tap opens that seller's
     * customer list for the range, bucket and filter captured when the adapter was built.
     */
    private class AdapterListSales extends RecyclerView.Adapter<AdapterListSales.ViewHolder> {
        private List<UserByDateResponse.Data> userteamArray;
        private String date_select, filter,
                        startDate, endDate;

        AdapterListSales(List<UserByDateResponse.Data> userteamArray, String date_select, String filter, String startDate, String endDate) {
            this.userteamArray = userteamArray;
            this.date_select = date_select;
            this.filter = filter;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_sale, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            UserByDateResponse.Data userteamResponse = userteamArray.get(position);
            String firstname = userteamResponse.firstname;
            String lastname  = userteamResponse.lastname;
            String department = userteamResponse.Department_name;
            holder.tvName.setText(firstname+" "+lastname);
            holder.tvDepartmentSales.setText(department);
            // "%,d" groups thousands using the default locale, and sale_price must be an integral
            // type.
            holder.tvTotalPriceUser.setText(String.format("%,d", userteamResponse.sale_price));
            // The click listener is replaced on each bind, so a recycled row always opens the
            // seller it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserByDateResponse.Data userteamResponse = userteamArray.get(position);
                    // If a fragment is found under the customer-sale id, it is shown with its own
                    // earlier arguments; only a newly created one receives this bundle.
                    CustomerSaleListFragment customerSaleListFragment = (CustomerSaleListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_sale);
                    Bundle bundle = new Bundle();
                    bundle.putString("firstname",       userteamResponse.firstname);
                    bundle.putString("lastname",        userteamResponse.lastname);
                    bundle.putString("username",        userteamResponse.username);
                    bundle.putString("startDate",       startDate);
                    bundle.putString("endDate",         endDate);
                    bundle.putString("date_select",     date_select);
                    bundle.putString("filter",          filter);

                    if(customerSaleListFragment == null) {
                        CustomerSaleListFragment fragment = new CustomerSaleListFragment();
                        fragment.setArguments(bundle);

                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.main_content, fragment, "")
                                .addToBackStack(null)
                                .commit();
                    }else{
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.main_content, customerSaleListFragment, "")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return userteamArray.size();
        }

        /**
         * Caches the row's three text views once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName, tvTotalPriceUser, tvDepartmentSales;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvNameLastname);
                tvDepartmentSales = itemView.findViewById(R.id.tvDepartmentSales);
                tvTotalPriceUser = itemView.findViewById(R.id.tvTotalPriceUser);
            }
        }
    }
}
