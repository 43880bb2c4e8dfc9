/*
 * Shows a pie chart of visit plans split by status (visited, waiting, visiting, cancelled) for a
 * chosen date range, with team and no-plan counts, and opens list screens when a slice or status
 * tile is tapped. The user's module access picks the data source: offline users get a chart built
 * from local SQLite for their own username, and online users pick a department in a spinner while
 * the chart comes from a server call through NewDashboardPresenter. Chart arrays, percentages,
 * counts and the department list are cached in static Store fields, so a rebuilt view can redraw
 * without a request. The date range and department move between arguments, saved state and the
 * static startDate/endDate fields, and the fragment borrows MainActivity's toolbar widgets,
 * showing them in onResume and hiding them in onPause.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.new_dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartVisitResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DepartmentResponse;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.DataChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.EventOnDateChart;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.FilterDateTimeFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_list.PlanListFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_person_list.PlanPersonListFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.team_list.TeamListFragment;
import ws.mirirex.tigerearth.bams.view.fragment.new_noti.NotificationFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class NewDashboardFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener{
    private static final String TAG = "NewDashboardFragment";
    private APIInterface apiInterfaces;
    /**
     * Static, so every instance of the fragment shares one range, and it outlives a rebuilt view.
     * It starts at today and is kept as yyyy-MM-dd text, which is the input pattern given to
     * Utils.formateDateFromstring for display.
     */
    private static String startDate = Utils.getDate();
    private static String endDate = Utils.getDate();
    /**
     * The chart now on screen: labels, slice values, colours and a count, which is used as the
     * centre text. It is replaced by the SQLite load, by the server response, or by one of the
     * Store caches.
     */
    private EventOnDateChart eventOnDateChart;
    private ImageView notif;
    /**
     * Status tiles. Each click handler sends a status code (0 visited, 1 wait, 2 visiting, 3
     * cancel) to a list screen through onClick.
     */
    private LinearLayout layout_visited,layout_wait,layout_visiting,layout_cancel;
    private TextView tvTitle,tvDepartment,tvName,percent_visited,percent_wait,percent_visiting,percent_cancel;
    private TextView tvCountTeam, tvCountNoplan;
    private Button btn_date, btn_week, btn_month;
    /**
     * The activity's FragmentManager, set in onCreateView. Every navigation from here replaces
     * main_content and is added to the back stack, so Back returns to this dashboard.
     */
    private FragmentManager supportFragmentManager;
    private PieChart chart;
    LatLng latLng;
    private Button menu_bar_profile;
    /**
     * The fragment's arguments as read in onCreateView. onClick writes the chosen filter_date back
     * into it, so a view rebuilt from the back stack starts on the same range button.
     */
    private Bundle bundle;
    private Spinner spinner;
    private ImageView imgDepartment, menu_filter, back;

    /**
     * Keys read from the arguments are filter_date, departmentId and departmentName. startDate and
     * endDate are also read, but only when filter_date is 3 (custom range).
     */
    public static NewDashboardFragment newInstance(Bundle arg) {
        NewDashboardFragment fragment = new NewDashboardFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Saves the department, range and filter under keys that onActivityCreated reads back. The
     * filter is stored as "filter_date_", a key apart from the argument key "filter_date".
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("departmentId" , departmentId);
        outState.putString("departmentName" , departmentName);
        outState.putString("startDate" , startDate);
        outState.putString("endDate" , endDate);
        outState.putInt("filter_date_" ,filter_date);
    }

    /**
     * Restores what onSaveInstanceState stored. This runs after onCreateView has built the view
     * from the arguments, so the restored values feed later filter clicks and chart loads. Missing
     * keys fall back to an empty department, filter 0 and today's date.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null){
            departmentId = savedInstanceState.getString("departmentId", "");
            departmentName = savedInstanceState.getString("departmentName", "");
            filter_date = savedInstanceState.getInt("filter_date_" , 0);
            startDate = savedInstanceState.getString("startDate" , Utils.getDate());
            endDate = savedInstanceState.getString("endDate" , Utils.getDate());
        }
    }
    /**
     * Notification badge owned by MainActivity. It is fetched again in onResume, because onPause
     * touches it and the activity may have changed it.
     */
    private TextView tv_notif;
    /**
     * Puts the shared toolbar back the way other screens expect it: filter and notification icons
     * hidden, profile and back buttons shown. onResume undoes each of these changes.
     */
    @Override
    public void onPause() {
        super.onPause();
        menu_filter.setVisibility(View.GONE);
        menu_bar_profile.setVisibility(View.VISIBLE);
        tv_notif.setVisibility(View.GONE);
        notif.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies the dashboard toolbar state, refreshes the badge from the "COUNT_NEW" preference,
     * and relabels the home tab of the bottom navigation. For example, a stored count of 3 shows
     * "3", and 0 hides the badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(getString(R.string.title_new_dashboard));
        menu_filter.setVisibility(View.VISIBLE);
        menu_bar_profile.setVisibility(View.GONE);
        tv_notif = ((MainActivity) getActivity()).getTv_notif();
        SharedPreferences preferences = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = preferences.getInt("count",0);
        if(count>0){
            tv_notif.setText(""+count);
            tv_notif.setVisibility(View.VISIBLE);
        }else{
            tv_notif.setVisibility(View.GONE);
        }
        notif.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        BottomNavigationView navigation = bottomNavigation;
        Menu menu = navigation.getMenu();
        // An app_main_page of "0" marks the home tab as the chart. Any other value marks it as the
        // menu, with the menu icon and title.
        if(user.getApp_main_page().equals("0")){
            menu.findItem(R.id.navigation_home).setIcon(R.drawable.dashboardicon);
            menu.findItem(R.id.navigation_home).setTitle((CharSequence) getText(R.string.nav_chart));
        }else{
            menu.findItem(R.id.navigation_home).setIcon(R.drawable.ic_menu);
            menu.findItem(R.id.navigation_home).setTitle(getString(R.string.nav_menu));
        }
        // Applies the app font to every top-level item and to each item of any non-empty submenu,
        // because resetting the icon and title above does not restyle them.
        for (int i = 0; i < menu.size(); i++) {

            MenuItem menuItem = menu.getItem(i);

            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    Utils.applyFontToMenuItem(subMenu.getItem(j), getActivity());
                }
            }

            Utils.applyFontToMenuItem(menuItem, getActivity());
        }

    }

    /**
     * Opens the date/time filter screen with the current department and range; "page" is "0". If a
     * FilterDateTimeFragment already sits in the container, it is reused as is and does not get
     * this bundle.
     */
    public void clickFilterTime(){
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("departmentName", departmentName);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putString("page", "0");

        FilterDateTimeFragment filterFragment = (FilterDateTimeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_filter_date_time);
        // The same lookup pattern is used for every screen opened here. A new fragment gets fresh
        // arguments, while a fragment found by id keeps the arguments it already had.
        if (filterFragment == null) {
            filterFragment = new FilterDateTimeFragment();
            filterFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().replace(R.id.main_content,
                    filterFragment , "").addToBackStack(null).commit();
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.main_content,
                    filterFragment, "").addToBackStack(null).commit();
        }
    }

    /**
     * Decides the data path everywhere: false means local SQLite and PlanListFragment, true means
     * the server, the department spinner and PlanPersonListFragment. It is set from Module_access
     * in onCreateView.
     */
    private boolean isOnline = false;
    private BottomNavigationView bottomNavigation;
    private String license = "", Module_access = "";
    private PreferencesData.User user;
    /**
     * Presenter that does the department and chart-visit requests and reports back through
     * ListenerResponse callbacks.
     */
    private NewDashboardPresenter mNewDashboardPresenter = new NewDashboardPresenter();
    /**
     * Builds the view. It reads user and license data, applies the arguments, sets up the shared
     * toolbar, starts auto sync, wires the tiles and range buttons, and sets up the chart. It then
     * loads data either from SQLite or through the department spinner, whose selection callback
     * does the online chart load.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_dashboard, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_home);
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        supportFragmentManager = getActivity().getSupportFragmentManager();
        StatusSync.changeToStartAutoSync(getActivity());
        bundle = this.getArguments();
        // Each default is the field's current value, so a key missing from the arguments leaves
        // the earlier (possibly restored) value unchanged.
        if(bundle != null){
            filter_date = bundle.getInt("filter_date" , filter_date);
            departmentId = bundle.getString("departmentId", departmentId);
            departmentName = bundle.getString("departmentName", departmentName);
        }
        // With no department chosen yet, the dashboard opens on the logged-in user's own
        // department.
        if(departmentName.equals("")){
            departmentName = user.getDep_name();
            departmentId = user.getDep_id();
        }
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
        // Opens the notification list. As with the other screens, an existing NotificationFragment
        // found by id is reused and is added under the tag "NOTIFICATION".
        notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                NotificationFragment newOderItemFragment = (NotificationFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_notification);
                if (newOderItemFragment == null) {

                    newOderItemFragment = new NotificationFragment();
                    supportFragmentManager.beginTransaction().
                            replace(R.id.main_content, newOderItemFragment, "NOTIFICATION").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().
                            replace(R.id.main_content, newOderItemFragment, "NOTIFICATION").addToBackStack(null).commit();

                }
            }
        });
        tv_notif = ((MainActivity) getActivity()).getTv_notif();
        // Same badge logic as in onResume, run here so the badge is correct on first display.
        SharedPreferences preferences = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = preferences.getInt("count",0);
        if(count>0){
            tv_notif.setText(""+count);
            tv_notif.setVisibility(View.VISIBLE);
        }else{
            tv_notif.setVisibility(View.GONE);
        }
        // Prompts for location settings when GPS is off. The check runs on each view creation.
        dialogGPS();
        // Starts auto sync off the main thread unless StatusSync reports it is already running.
        // The fragment is not told when this finishes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                StatusSync.changeToStartAutoSync(getActivity());
                if(!StatusSync.isAutoSync(getActivity())){
                    StatusSync.startAutoSync(getActivity());
                }
                return null;
            }
        }.execute();
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(getString(R.string.title_new_dashboard));
        progressBarChat = view.findViewById(R.id.progressBarChat);
        layoutTeamAndNoPlan = view.findViewById(R.id.layoutTeamAndNoPlan);
        layout_visited = view.findViewById(R.id.layout_visited);
        layout_wait = view.findViewById(R.id.layout_wait);
        layout_visiting = view.findViewById(R.id.layout_visiting);
        layout_cancel = view.findViewById(R.id.layout_cancel);
        layout_visited.setOnClickListener(this);
        layout_wait.setOnClickListener(this);
        layout_visiting.setOnClickListener(this);
        layout_cancel.setOnClickListener(this);
        layout_teamall = view.findViewById(R.id.layout_teamall);
        // The "whole team" tile opens TeamListFragment with status 5. The no-plan tile below uses
        // status 4, with the same department and range.
        layout_teamall.setOnClickListener((v) ->{

            Bundle bundle = new Bundle();
            bundle.putInt("status",5);
            bundle.putString("depIDTeam",departmentId);
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);

            TeamListFragment planListFragment = (TeamListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_team_list);

            if (planListFragment == null) {
                planListFragment = new TeamListFragment();
                planListFragment.setArguments(bundle);
                supportFragmentManager.beginTransaction().replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
            }

        });
        tvCountTeam = view.findViewById(R.id.tvCountTeam);
        tvCountNoplan = view.findViewById(R.id.tvCountNoplan);
        percent_visited = view.findViewById(R.id.percent_visited);
        percent_wait = view.findViewById(R.id.percent_wait);
        percent_visiting = view.findViewById(R.id.percent_visiting);
        percent_cancel = view.findViewById(R.id.percent_cancel);
        tvdate_filter = (TextView) view.findViewById(R.id.tvdate_filter);
        btn_date = (Button) view.findViewById(R.id.btn_date);
        btn_week = (Button) view.findViewById(R.id.btn_week);
        btn_month = (Button) view.findViewById(R.id.btn_month);
        btn_date.setOnClickListener(this);
        btn_week.setOnClickListener(this);
        btn_month.setOnClickListener(this);
        // Selected range buttons get the bg_select_date background with white text; the others get
        // bg_date with primary-coloured text.
        Drawable drawable_focus = getResources().getDrawable(R.drawable.bg_select_date);
        Drawable drawable_unfocus = getResources().getDrawable(R.drawable.bg_date);
        int c_white = getResources().getColor(R.color.white);
        int c_primary = getResources().getColor(R.color.colorPrimary);
        // filter_date 0 is today, 1 is the current week, 2 is the current month, and 3 is a custom
        // range. Only cases 0–2 recompute startDate/endDate from Utils.
        switch (filter_date){
            case 0:
                startDate = Utils.getDate();
                endDate = Utils.getDate();
                btn_month.setBackground(drawable_unfocus);
                btn_week.setBackground(drawable_unfocus);
                btn_date.setBackground(drawable_focus);
                btn_date.setTextColor(c_white);
                btn_week.setTextColor(c_primary);
                btn_month.setTextColor(c_primary);
                break ;
            case 1:
                startDate = Utils.firstDateOfWeek();
                endDate = Utils.lastDateOfWeek();
                btn_date.setBackground(drawable_unfocus);
                btn_week.setBackground(drawable_focus);
                btn_month.setBackground(drawable_unfocus);
                btn_date.setTextColor(c_primary);
                btn_week.setTextColor(c_white);
                btn_month.setTextColor(c_primary);
                break ;
            case 2:
                startDate = Utils.firstDateOfMonth();
                endDate = Utils.lastDateOfMonth();
                btn_date.setBackground(drawable_unfocus);
                btn_week.setBackground(drawable_unfocus);
                btn_month.setBackground(drawable_focus);
                btn_date.setTextColor(c_primary);
                btn_week.setTextColor(c_primary);
                btn_month.setTextColor(c_white);
                break ;
            // Custom range: the dates come from the arguments and no button is highlighted. If
            // there are no arguments, the static dates are kept as they were.
            case 3:
                bundle = this.getArguments();
                if(bundle != null){
                    startDate = bundle.getString("startDate", startDate);
                    endDate = bundle.getString("endDate", endDate);
                }
                btn_date.setBackground(drawable_unfocus);
                btn_week.setBackground(drawable_unfocus);
                btn_month.setBackground(drawable_unfocus);
                btn_date.setTextColor(c_primary);
                btn_week.setTextColor(c_primary);
                btn_month.setTextColor(c_primary);
                break ;
        }
        // Converts the stored yyyy-MM-dd dates into dd MMM yyyy for the label shown above the
        // chart.
        String dateStart = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
        String dateEnd = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
        tvdate_filter.setText(dateStart + " - " + dateEnd);

        LinearLayout ly_noplan = view.findViewById(R.id.ly_noplan);
        ly_noplan.setOnClickListener((v) ->{

            Bundle bundle = new Bundle();
            bundle.putInt("status",4);
            bundle.putString("depIDTeam",departmentId);
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);

            TeamListFragment planListFragment = (TeamListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_team_list);

            if (planListFragment == null) {
                planListFragment = new TeamListFragment();
                planListFragment.setArguments(bundle);
                supportFragmentManager.beginTransaction().replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
            }

        });

        // Shows slices as percentages with a hole in the middle, so the plan count can sit in the
        // centre text. Rotation is off, and a tap highlights a slice and calls onValueSelected.
        chart = view.findViewById(R.id.chart1);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterTextTypeface(Typeface.DEFAULT);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setFormSize(10);
        l.setEnabled(false);

        // The Kanit medium font is used for slice labels and centre text. The later
        // setEntryLabelTypeface call replaces the default typeface set just before it.
        Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.kanit_medium);
        chart.setEntryLabelColor(Color.rgb(255,255,255));
        chart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        chart.setEntryLabelTextSize(14f);
        chart.setEntryLabelTypeface(typeface);
        chart.setCenterTextTypeface(typeface);

        spinner = view.findViewById(R.id.spinner1);
        tvName = view.findViewById(R.id.tvName);
        tvDepartment = view.findViewById(R.id.tvDepartment);
        imgDepartment = view.findViewById(R.id.imgDepartment);
        // Setting Store.isSpinner before opening the dropdown marks the next selection as made by
        // the user. In the cached-list branch this makes it load from the server instead of
        // showing the cached first chart.
        tvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Store.isSpinner = true;
                spinner.performClick();
            }
        });
        imgDepartment.setOnClickListener((listener) ->{
            Store.isSpinner = true;
            spinner.performClick();
        });

        // "1" or "2" means online and "3" means offline. An empty or other value leaves isOnline
        // at false, so those users get the SQLite chart.
        if(!(Module_access = user.getModule_access()).equals("")) {
            switch (Module_access) {
                case "1":
                    isOnline = true;
                    break;
                case "2":
                    isOnline = true;
                    break;
                case "3":
                    isOnline = false;
                    break;
            }
        }
        // Local database used by setSQLiteToChart for the offline chart.
        db = new SQLiteHelper(getActivity());
        // Offline users see only their own chart, so the department picker and the team/no-plan
        // row are hidden inside setSQLiteToChart. Online users get both, and the name line is
        // hidden.
        if(!isOnline){
            setSQLiteToChart();
        }else{
            imgDepartment.setVisibility(View.VISIBLE);
            layoutTeamAndNoPlan.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            // Without a network connection, only the dialog is shown. No spinner is filled and no
            // chart is requested until the view is built again.
            if(!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                builder.setCancelable(true);
                builder.setIcon(R.drawable.notconnected);
                builder.setTitle(getResources().getString(R.string.alert));
                builder.setMessage(getResources().getString(R.string.not_connected));
                builder.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }

            });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();

            }else{
                // There are three paths. An adapter left from an earlier view of this instance is
                // reused. Otherwise the department list cached in Store is used, unless the filter
                // is a custom range. Otherwise the list is fetched from the server.
                if(dataAdapter == null){
                    listOfUsers = Store.listOfUsers;
                    // A custom range (filter 3) always refetches the department list, so a chart
                    // from the cached selection callback is not shown for a range it was not built
                    // for.
                    if(listOfUsers != null && filter_date != 3){
                        if(spinner != null){
                            Log.d(TAG, "onCreateView: savedInstanceState listOfUsers");
                            dataAdapter = new ArrayAdapter<DepartmentOnlineSpinner>(getActivity(), R.layout.spinner_item, listOfUsers);
                            spinner.setAdapter(dataAdapter);
                            // getIndex falls back to position 0 when the name is not found. The
                            // chart itself is loaded from the selection callback set below, not by
                            // a direct setChart call here.
                            if(dataAdapter != null && !departmentName.equals("")){
                                spinner.setSelection(getIndex(spinner , departmentName));
                            }

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    DepartmentOnlineSpinner selectedUser = listOfUsers.get(position);
                                    departmentId = selectedUser.getDepartmentId();
                                    departmentName = selectedUser.getDepartmentName();
                                    tvDepartment.setText(selectedUser.getDepartmentName()); // update Department
                                    // The first selection with Store.isSpinner false shows the
                                    // cached first chart (mode 1) without a request and sets the
                                    // flag. A selection made while the flag is true (as set by the
                                    // department label or icon) loads from the server (mode 0) and
                                    // clears the flag.
                                    if(!Store.isSpinner ){
                                        Store.isSpinner = true;
                                        Log.d(TAG, "onCreateView: spinner 00");
                                        setChart(1);
                                    }else{
                                        Log.d(TAG, "onCreateView: spinner 01");
                                        setChart(0);
                                        Store.isSpinner = false;
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }else{
                        // The progress bar is shown now and hidden by the error callback, by a
                        // non-"1" status, or later by the chart load that the spinner selection
                        // triggers.
                        progressBarChat.setVisibility(View.VISIBLE);
                        mNewDashboardPresenter.getDepartment(getActivity(), user.getUsername(), license, new ListenerResponse.DepartmentDashboard() {
                            @Override
                            public void value(List<DepartmentResponse> body) {
                                // Expects at least one response element with at least one
                                // sourceDetail. Its data entries become spinner items in server
                                // order.
                                List<DepartmentResponse.SourceDetail.Datum> mData = body.get(0).sourceDetail.get(0).data;
                                ArrayList<DepartmentOnlineSpinner> listOfUsers_ = new ArrayList<>();
                                for (DepartmentResponse.SourceDetail.Datum data : mData) {
                                    listOfUsers_.add(new DepartmentOnlineSpinner(data.departmentId, data.departmentName));
                                }
                                Log.d("5as6a2sd9",  body.get(0).sourceDetail.get(0).status);
                                // Only a status of "1" fills the spinner. A leading entry with id
                                // "0" comes before the server departments, and the combined list
                                // is cached in Store.listOfUsers so later views can skip this
                                // request.
                                if (body.get(0).sourceDetail.get(0).status.equals("1")) {
                                    listOfUsers = new ArrayList<>();
                                    listOfUsers.add(new DepartmentOnlineSpinner("0", "ทั้งหมด"));
                                    listOfUsers.addAll(listOfUsers_);
                                    Store.listOfUsers = listOfUsers;
                                    dataAdapter = new ArrayAdapter<DepartmentOnlineSpinner>(getActivity(), R.layout.spinner_item, listOfUsers);
                                    if (spinner != null){
                                        spinner.setAdapter(dataAdapter);
                                        if(dataAdapter != null && !departmentName.equals("")){
                                            spinner.setSelection(getIndex(spinner , departmentName));
                                        }
                                        // After a fresh fetch, every selection, including the
                                        // first one, loads from the server.
                                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                DepartmentOnlineSpinner selectedUser = listOfUsers.get(position);
                                                departmentId = selectedUser.getDepartmentId();
                                                departmentName = selectedUser.getDepartmentName();
                                                tvDepartment.setText(selectedUser.getDepartmentName());
                                                setChart(0);
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });
                                    }

                                } else {
                                    if(progressBarChat != null){
                                        progressBarChat.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void error(String t) {
                                if(progressBarChat != null){
                                    progressBarChat.setVisibility(View.GONE);
                                }
                            }
                        });
                        Log.d(TAG, "onCreateView: sync listOfUsers");
                    }
                }else {
                    // Reuses the adapter kept in this fragment instance, as when returning from
                    // the back stack. The spinner's own list still comes from listOfUsers, which
                    // holds the same list.
                    Log.d(TAG, "onCreateView: dataAdapter listOfUsers");
                    if(spinner != null){
                        spinner.setAdapter(dataAdapter);
                        if(dataAdapter != null && departmentName != null){
                            if(!departmentName.equals("")){
                                spinner.setSelection(getIndex(spinner , departmentName));
                            }
                        }
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                DepartmentOnlineSpinner selectedUser = listOfUsers.get(position);
                                // Choosing a different department loads from the server.
                                // Re-selecting the same one (such as the initial selection on a
                                // rebuilt view) redraws the last cached chart (mode 2) with no
                                // request.
                                if(!selectedUser.getDepartmentId().equals(departmentId)){
                                    departmentId = selectedUser.getDepartmentId();
                                    departmentName = selectedUser.getDepartmentName();
                                    tvDepartment.setText(selectedUser.getDepartmentName());
                                    setChart(0);
                                } else {
                                    departmentId = selectedUser.getDepartmentId();
                                    departmentName = selectedUser.getDepartmentName();
                                    tvDepartment.setText(selectedUser.getDepartmentName());
                                    setChart(2);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                }
            }
        }
        return view;
    }

    /**
     * Department id sent to the server and passed to list screens as depIDTeam. An id of "0" is
     * the leading spinner entry added after the department fetch.
     */
    private String departmentId = "";
    private String departmentName = "";
    /**
     * Range mode: 0 day, 1 week, 2 month, 3 custom range from arguments. onClick sets it from the
     * range buttons.
     */
    private int filter_date = 0;
    /**
     * Status codes of the slices in slice order. onValueSelected uses it to map a tapped slice
     * index to a status, because slices exist only for statuses with a non-zero count.
     */
    private ArrayList<String> status_visit;
    private ArrayList<DepartmentOnlineSpinner> listOfUsers;
    /**
     * Kept for as long as the fragment instance lives, so it survives view rebuilds while the
     * fragment sits on the back stack. Its presence picks the reuse path in onCreateView.
     */
    private ArrayAdapter<DepartmentOnlineSpinner> dataAdapter;
    private int count = 0;
    private ProgressBar progressBarChat;
    private LinearLayout layoutTeamAndNoPlan, layout_teamall;
    /**
     * Slice percentages and labels read by setData. The starting one-element arrays stand until a
     * load replaces them.
     */
    private float[] yData = new float[]{0.0f};
    private String[] xData = new String[]{""};
    /**
     * Returns the first position whose item text matches myString, ignoring case, or 0 if none
     * matches. For example, with items ["A","Sales"] and name "sales" it returns 1, and with "HR"
     * it returns 0, the first item.
     */
    private int getIndex(Spinner spinner, String myString){
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString )){
                return i;
            }
        }
        return 0;
    }

    // 1: first cached chart, 2: last cached chart, otherwise load from the server
    private void setChart(int isOnlineOffChart) {
        // Callbacks can arrive after the view is gone. A null chart means there is nothing to
        // draw.
        if(chart == null) return;
        // Mode 1 uses the f_ values and Store.eventOnDateChart, which are captured from the first
        // successful server load while Store.status was 0. If that chart is null or empty, the
        // text fields update but the pie keeps whatever it showed before.
        if(isOnlineOffChart == 1){
            tvCountNoplan.setText(Store.f_countuserNoplan);
            tvCountTeam.setText(Store.f_countUser);
            percent_visited.setText(Store.f_visited);
            percent_wait.setText(Store.f_wait);
            percent_visiting.setText(Store.f_visiting);
            percent_cancel.setText(Store.f_cancel);
            Log.d(TAG, "onCreateView setChart: 1");
            eventOnDateChart = Store.eventOnDateChart;
            if(eventOnDateChart != null){
                if(eventOnDateChart.getCount() > 0){
                    status_visit = Store.F_Status_visit;
                    xData = eventOnDateChart.getLable();
                    yData = eventOnDateChart.getValues();
                    VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                    chart.setCenterText(generateCenterSpannableText2(eventOnDateChart.getCount() + "\n " + getString(R.string.plan)));
                    setData();
                }
            }
        }else if (isOnlineOffChart == 2){
            tvCountNoplan.setText(Store.countuserNoplan);
            tvCountTeam.setText(Store.countUser);
            percent_visited.setText(Store.visited);
            percent_wait.setText(Store.wait);
            percent_visiting.setText(Store.visiting);
            percent_cancel.setText(Store.cancel);
            Log.d(TAG, "onCreateView setChart: 2");
            eventOnDateChart = Store.lastEventOnDateChart;
            if(eventOnDateChart != null){
                if(eventOnDateChart.getCount() > 0){
                    status_visit = Store.Status_visit;
                    xData = eventOnDateChart.getLable();
                    yData = eventOnDateChart.getValues();
                    VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                    chart.setCenterText(generateCenterSpannableText2(eventOnDateChart.getCount() + "\n " + getString(R.string.plan)));
                    setData();
                }
            }

        }else{
            Log.d(TAG, "onCreateView setChart: 0");
            // The progress bar doubles as a check that the view exists; without it the request is
            // not sent.
            if(progressBarChat == null) return;
            progressBarChat.setVisibility(View.VISIBLE);
            Log.d(TAG, "setChart: 0" + startDate +" - "+ endDate );
            // The request uses the current department and the static range. The callback
            // overwrites fields, Store caches and views in place, so the last response to arrive
            // is the one shown.
            mNewDashboardPresenter.getChartVisits(getActivity(), license, departmentId, user.getUsername(), startDate, endDate, new ListenerResponse.chartVisit() {
                @Override
                public void value(ChartVisitResponse response) {
                    try{
                        // Any status other than "success" only hides the progress bar, so the
                        // previous chart and numbers stay on screen.
                        if(response.sourceDetail.status.equals("success")){
                            Log.d(TAG, "status: success");
                            // The counts come back as objects and are shown through toString().
                            // They are also cached for mode 2 and, while Store.status is 0, copied
                            // into the f_ fields for mode 1.
                            String countUser = response.sourceDetail.userNoplan.count.toString();
                            tvCountNoplan.setText(countUser);
                            Store.countuserNoplan = countUser;
                            countUser = response.sourceDetail.userteam.count.toString();
                            tvCountTeam.setText(countUser);
                            Store.countUser = countUser;
                            // Store.status 0 means the first chart has not yet been captured. It
                            // becomes 1 in the chart branches below, so the f_ fields hold the
                            // first successful load until something resets Store.status.
                            if(Store.status == 0){
                                Store.f_countuserNoplan = Store.countuserNoplan;
                                Store.f_countUser = Store.countUser;
                            }
                            if(response.sourceDetail.dataChart != null) {
                                String wait = response.sourceDetail.dataChart.wait.toString();
                                String visited = response.sourceDetail.dataChart.visited.toString();
                                String visiting = response.sourceDetail.dataChart.visiting.toString();
                                String cancel = response.sourceDetail.dataChart.cancel.toString();
                                // Empty or literal "null" counts become 0. Any other non-numeric
                                // text makes parseInt throw, which the catch at the end turns into
                                // the "no data chart" state.
                                int c_wait = Integer.parseInt(wait.isEmpty() || wait.equals("null") ? "0" : wait);
                                int c_visited = Integer.parseInt(visited.isEmpty() ||  visited.equals("null")  ? "0" : visited);
                                int c_visiting = Integer.parseInt(visiting.isEmpty() ||  visiting.equals("null")  ? "0" : visiting);
                                int c_cancel = Integer.parseInt(cancel.isEmpty() ||  cancel.equals("null") ? "0" : cancel);
                                // The sum of all four counts, used as the denominator for every
                                // percentage and slice. Each division below is inside a non-zero
                                // branch, so total is at least that count.
                                int total = c_wait + c_visited + c_visiting + c_cancel;
                                float temp_float = 0;
                                float value = 0;
                                ArrayList<DataChart> arrayList = new ArrayList<>();
                                status_visit = new ArrayList<>();
                                DataChart dataChart;
                                // For each status, a non-zero count adds a slice and its code to
                                // status_visit, and a zero count only shows 0%. The tiles show
                                // whole percents truncated, with shares under 1% raised to 1%. For
                                // example, visited 1 and wait 199 give total 200, so visited is
                                // 0.5% and shows 1%, while wait is 99.5% and shows 99%.
                                if (c_visited != 0) {
                                    value = (float) c_visited / total;
                                    temp_float = value * 100;
                                    if(temp_float > 0 && temp_float < 1){
                                        percent_visited.setText("1"+"%");
                                        temp_float = 1;
                                    }else {
                                        percent_visited.setText((int) temp_float + "" + "%");
                                    }
                                    // A slice is stored with its raw count as both value and
                                    // label, so labels show counts, not percents. The colour is
                                    // fixed per status and matches the order of the default
                                    // VORDIPLOM_COLORS.
                                    dataChart = new DataChart(Integer.parseInt(""+c_visited), c_visited + "", Color.rgb(62, 213, 203));
                                    arrayList.add(dataChart);
                                    status_visit.add("0");
                                    Store.visited = (int)temp_float + "%";
                                    if(Store.status == 0){
                                        Store.f_visited = (int)temp_float + "%";
                                    }
                                } else {
                                    percent_visited.setText("0" + "%");
                                    Store.visited = "0%";
                                    if(Store.status == 0){
                                        Store.f_visited = "0%";
                                    }
                                }
                                // Same steps as visited, for waiting plans, with status code "1".
                                if (c_wait != 0) {
                                    value = (float) c_wait / total;

                                    temp_float = value * 100;
                                    if(temp_float > 0 && temp_float < 1){
                                        percent_wait.setText("1"+"%");
                                        temp_float = 1;
                                    }else {
                                        percent_wait.setText((int) temp_float + "" + "%");
                                    }
                                    dataChart = new DataChart(Integer.parseInt(""+c_wait), c_wait + "", Color.rgb(90, 210, 255));
                                    arrayList.add(dataChart);
                                    status_visit.add("1");
                                    Store.wait = (int)temp_float + "%";
                                    if(Store.status == 0) {
                                        Store.f_wait = (int)temp_float + "%";
                                    }
                                } else {
                                    percent_wait.setText("0" + "%");
                                    Store.wait = "0%";
                                    if(Store.status == 0) {
                                        Store.f_wait = "0%";
                                    }
                                }
                                // Same steps for plans being visited, status code "2".
                                if (c_visiting != 0) {
                                    value = (float) c_visiting / total;

                                    temp_float = value * 100;
                                    if(temp_float > 0 && temp_float < 1){
                                        percent_visiting.setText("1"+"%");
                                        temp_float = 1;
                                    }else {
                                        percent_visiting.setText((int) temp_float + "" + "%");
                                    }
                                    dataChart = new DataChart(Integer.parseInt(""+c_visiting), c_visiting + "", Color.rgb(254, 183, 116));
                                    arrayList.add(dataChart);
                                    status_visit.add("2");
                                    Store.visiting = (int)temp_float + "%";
                                    if(Store.status == 0) {
                                        Store.f_visiting = (int)temp_float + "%";
                                    }
                                } else {
                                    percent_visiting.setText("0" + "%");
                                    Store.visiting = "0%";
                                    if(Store.status == 0) {
                                        Store.f_visiting = "0%";
                                    }
                                }
                                // Same steps for cancelled plans, status code "3".
                                if (c_cancel != 0) {
                                    value = (float) c_cancel / total;

                                    temp_float = value * 100;
                                    if(temp_float > 0 && temp_float < 1){
                                        percent_cancel.setText("1"+"%");
                                        temp_float = 1;
                                    }else {
                                        percent_cancel.setText((int) temp_float + "" + "%");
                                    }
                                    dataChart = new DataChart(Integer.parseInt(""+c_cancel), c_cancel + "", Color.rgb(244, 93, 93));
                                    arrayList.add(dataChart);
                                    status_visit.add("3");
                                    Store.cancel = (int)temp_float + "%";
                                    if(Store.status == 0) {
                                        Store.f_cancel = (int)temp_float + "%";
                                    }
                                } else {
                                    percent_cancel.setText("0" + "%");
                                    Store.cancel = "0%";
                                    if(Store.status == 0) {
                                        Store.f_cancel = "0%";
                                    }
                                }
                                // Local arrays, with the same names as the fields, hold only the
                                // non-zero slices in the order visited, wait, visiting, cancel.
                                // They are copied to the fields through NewDashboardFragment.this
                                // further down.
                                String[] xData = new String[arrayList.size()];
                                float[] yData = new float[arrayList.size()];
                                int[] VORDIPLOM = new int[arrayList.size()];
                                int count = 0;
                                for (DataChart data : arrayList) {
                                    xData[count] = data.getLable();
                                    value = (float) data.getValue() / total;
                                    // Slice values are exact shares of total times 100 and are not
                                    // rounded or raised like the tile text. So 1 of 200 becomes a
                                    // 0.5 slice while its tile reads 1%.
                                    yData[count] = value * 100;
                                    VORDIPLOM[count] = data.getRgb();
                                    count++;
                                }
                                // Only labels, values, total and colours are filled in; the other
                                // constructor arguments are null.
                                eventOnDateChart = new EventOnDateChart(null, null, null, null, null, xData, yData, total, VORDIPLOM);
                                if (eventOnDateChart.getCount() > 0) {
                                    // The first-chart cache (mode 1) is written on the first
                                    // successful load, or on any load while no department list is
                                    // cached. The last-chart cache (mode 2) is written every time.
                                    if(Store.status == 0 || Store.listOfUsers== null){
                                        Store.eventOnDateChart = eventOnDateChart;
                                        Store.status = 1;
                                        Store.F_Status_visit = status_visit;
                                    }
                                    Store.Status_visit = status_visit;
                                    Store.lastEventOnDateChart = eventOnDateChart;

                                    NewDashboardFragment.this.xData = eventOnDateChart.getLable();
                                    NewDashboardFragment.this.yData = eventOnDateChart.getValues();
                                    VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                                    chart.setCenterText(generateCenterSpannableText2(total + "\n " + getString(R.string.plan)));
                                    setData();
                                } else {
                                    if(Store.status == 0 || Store.listOfUsers== null){
                                        Store.eventOnDateChart = null;
                                        Store.status = 1;
                                        Store.F_Status_visit = status_visit;
                                    }
                                    Store.Status_visit = status_visit;
                                    Store.lastEventOnDateChart = eventOnDateChart;
                                    NewDashboardFragment.this.xData = eventOnDateChart.getLable();
                                    NewDashboardFragment.this.yData = eventOnDateChart.getValues();
                                    chart.clear();
                                    chart.setCenterText(generateCenterSpannableText("no data chart"));
                                }
                            } else {
                                status_visit = new ArrayList<>();
                                eventOnDateChart = new EventOnDateChart(null, null, null, null, null, new String[0], new float[0], 0, new int[0]);
                                if(Store.status == 0 || Store.listOfUsers== null){
                                    Store.eventOnDateChart = null;
                                    Store.status = 1;
                                    Store.F_Status_visit = status_visit;
                                }
                                Store.Status_visit = status_visit;
                                Store.lastEventOnDateChart = eventOnDateChart;
                                NewDashboardFragment.this.xData = eventOnDateChart.getLable();
                                NewDashboardFragment.this.yData = eventOnDateChart.getValues();
                                chart.clear();
                                chart.setCenterText(generateCenterSpannableText("no data chart"));
                            }
                            if(progressBarChat != null){
                                progressBarChat.setVisibility(View.GONE);
                            }
                        } else {
                            if(progressBarChat != null){
                                progressBarChat.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if(progressBarChat != null){
                            progressBarChat.setVisibility(View.GONE);
                            chart.clear();
                            chart.setCenterText(generateCenterSpannableText("no data chart"));
                        }
                    }
                }

                @Override
                public void error(String t) {
                    Log.d("As5dasd6", t);
                    if(progressBarChat != null){
                        progressBarChat.setVisibility(View.GONE);
                        chart.clear();
                        chart.setCenterText(generateCenterSpannableText("no data chart"));
                        if(getActivity() != null){
                            Toast.makeText(getActivity(), "Failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }



    }

    private SQLiteHelper db;
    private TextView tvdate_filter;
    /**
     * The range buttons set filter_date and the static dates, highlight themselves, and reload
     * through the current data path. The status tiles open the list for codes 0–3, going to
     * PlanListFragment offline or PlanPersonListFragment online.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Drawable drawable_focus = getResources().getDrawable(R.drawable.bg_select_date);
        Drawable drawable_unfocus = getResources().getDrawable(R.drawable.bg_date);
        int c_white = getResources().getColor(R.color.white);
        int c_primary = getResources().getColor(R.color.colorPrimary);
        switch (id){
            case R.id.btn_date:
                filter_date = 0;
                btn_date.setBackground(drawable_focus);
                btn_week.setBackground(drawable_unfocus);
                btn_month.setBackground(drawable_unfocus);
                btn_date.setTextColor(c_white);
                btn_week.setTextColor(c_primary);
                btn_month.setTextColor(c_primary);
                startDate = Utils.getDate();
                endDate = Utils.getDate();
                String dateStart = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
                String dateEnd = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
                tvdate_filter.setText(dateStart + " - " + dateEnd);
                if(!isOnline){
                    setSQLiteToChart();
                }else{
                    setChart(0);
                }
                // Writes the chosen filter into the arguments so a view rebuilt from the back
                // stack starts on this button. Nothing is written when the fragment was created
                // without arguments.
                if(bundle != null){
                    bundle = this.getArguments();
                    bundle.putInt("filter_date" , 0);
                }
                break;
            case R.id.btn_week:
                filter_date = 1;
                btn_date.setBackground(drawable_unfocus);
                btn_week.setBackground(drawable_focus);
                btn_month.setBackground(drawable_unfocus);
                btn_date.setTextColor(c_primary);
                btn_week.setTextColor(c_white);
                btn_month.setTextColor(c_primary);
                startDate = Utils.firstDateOfWeek();
                endDate = Utils.lastDateOfWeek();
                String dateStart_ = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
                String dateEnd_ = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
                tvdate_filter.setText( dateStart_ + " - "+ dateEnd_);
                if(!isOnline){
                    setSQLiteToChart();
                }else{
                    setChart(0);
                }
                if(bundle != null){
                    bundle = this.getArguments();
                    bundle.putInt("filter_date" , 1);
                }
                break;
            case R.id.btn_month:
                filter_date = 2;
                btn_date.setBackground(drawable_unfocus);
                btn_week.setBackground(drawable_unfocus);
                btn_month.setBackground(drawable_focus);
                btn_date.setTextColor(c_primary);
                btn_week.setTextColor(c_primary);
                btn_month.setTextColor(c_white);
                startDate = Utils.firstDateOfMonth();
                endDate = Utils.lastDateOfMonth();
                String dateStart__ = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate);
                String dateEnd__ = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate);
                tvdate_filter.setText(dateStart__ + " - "+ dateEnd__);
                if(!isOnline){
                    setSQLiteToChart();
                }else{
                    setChart(0);
                }
                if(bundle != null){
                    bundle = this.getArguments();
                    bundle.putInt("filter_date" , 2);
                }
                break;
            case R.id.layout_visited:
                if(!isOnline){
                    openToPlanList(0);
                }else{
                    openToPlanPersonList(0);
                }
                break;
            case R.id.layout_wait:
                if(!isOnline){
                    openToPlanList(1);
                }else{
                    openToPlanPersonList(1);
                }
                break;
            case R.id.layout_visiting:
                if(!isOnline){
                    openToPlanList(2);
                }else{
                    openToPlanPersonList(2);
                }
                break;
            case R.id.layout_cancel:
                if(!isOnline){
                    openToPlanList(3);
                }else{
                    openToPlanPersonList(3);
                }
                break;
        }
    }

    /**
     * Builds the offline chart from SQLite for the logged-in user and the static range. It hides
     * the department picker, shows the user's name, and fills the slices and status percentages
     * from the returned EventOnDateChart.
     */
    private void setSQLiteToChart() {
        imgDepartment.setVisibility(View.GONE);
        layoutTeamAndNoPlan.setVisibility(View.GONE);
        spinner.setAdapter(null);
        tvDepartment.setText(user.getDep_name());
        tvName.setVisibility(View.VISIBLE);
        tvName.setText(user.getName() + " " + user.getLastName());
        status_visit = new ArrayList<>();
        // The last argument, 0, is passed through to the database query as is. A null result means
        // no data for the range and leads to the "No Data Chart" branch.
        eventOnDateChart = db.getVisitEventOnDateChart(user.getUsername(), startDate, endDate, 0);
        // All four tiles start at 0%, so any status missing from the result keeps 0%.
        percent_visited.setText("0%");
        percent_wait.setText("0%");
        percent_visiting.setText("0%");
        percent_cancel.setText("0%");
        if(eventOnDateChart != null) {
            xData = eventOnDateChart.getLable();
            yData = eventOnDateChart.getValues();
            VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();

            // Slice order comes from the database, so the status codes returned with it are kept
            // in status_visit, which onValueSelected uses to map a tapped slice back to a status.
            status_visit = eventOnDateChart.getStatusVisit();
            // Statuses missing from the list show 0%, as set above.
            for(int i=0; i < eventOnDateChart.getStatusVisit().size(); i++){
                // The chart's count is the denominator and each label is read as a number. For
                // example, a label "3" with count 12 gives 25%, and 1 of 150 (about 0.67%) shows
                // as 1%. Each label must parse as a float.
                int count_ = eventOnDateChart.getCount();
                switch (eventOnDateChart.getStatusVisit().get(i)){
                    case "0": // visited
                        float visited = Float.parseFloat(eventOnDateChart.getLable()[i]);
                        if(visited > 0){
                            float value = visited / count_;
                            float temp_percent= value*100;
                            if(temp_percent > 0 && temp_percent < 1){
                                percent_visited.setText("1"+"%");
                            }else {
                                percent_visited.setText((int) temp_percent + "" + "%");
                            }
                        }else{
                            percent_visited.setText("0%");
                        }
                        break;
                    case "1": // wait
                        float wait = Float.parseFloat(eventOnDateChart.getLable()[i]);
                        if(wait > 0){
                            float value = wait / count_;
                            float temp_percent= value*100;
                            if(temp_percent > 0 && temp_percent < 1){
                                percent_wait.setText("1"+"%");
                            }else {
                                percent_wait.setText((int) temp_percent + "" + "%");
                            }
                        }else{
                            percent_wait.setText("0%");
                        }
                        break;
                    case "2": // visiting
                        float visiting = Float.parseFloat(eventOnDateChart.getLable()[i]);
                        if(visiting > 0){
                            float value = visiting / count_;
                            float temp_percent= value*100;
                            if(temp_percent > 0 && temp_percent < 1){
                                percent_visiting.setText("1"+"%");
                            }else {
                                percent_visiting.setText((int) temp_percent + "" + "%");
                            }
                        }else{
                            percent_visiting.setText("0%");
                        }
                        break;
                    case "3": // cancel
                        float cancel = Float.parseFloat(eventOnDateChart.getLable()[i]);
                        if(cancel > 0){
                            float value = cancel / count_;
                            float temp_percent= value*100;
                            if(temp_percent > 0 && temp_percent < 1){
                                percent_cancel.setText("1"+"%");
                            }else {
                                percent_cancel.setText((int) temp_percent + "" + "%");
                            }
                        }else{
                            percent_cancel.setText("0%");
                        }
                        break;
                }
            }
            String centerText = eventOnDateChart.getCount() + "\n "+ getString(R.string.plan);
            chart.setCenterText(generateCenterSpannableText2(centerText));
            setData();
        }else{
            chart.setCenterText(generateCenterSpannableText2("No Data Chart"));
            chart.clear();
        }
    }


    /**
     * Online list for one status within the current department and range. The -1 guard matches the
     * "no status" value used in onValueSelected.
     */
    private void openToPlanPersonList(int status_visit){
        if(status_visit == -1) return;
        Bundle bundle = new Bundle();
        bundle.putInt("status",status_visit);
        bundle.putString("depIDTeam",departmentId);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);

        PlanPersonListFragment planListFragment = (PlanPersonListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_plan_person_list);

        if (planListFragment == null) {
            planListFragment = new PlanPersonListFragment();
            planListFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().
                    replace(R.id.main_content, planListFragment , "").addToBackStack(null).commit();
        } else {
            supportFragmentManager.beginTransaction().
                    replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
        }
    }

    /**
     * Offline list for one status. Department and username are sent empty and isOnline is passed
     * along, with the current range.
     */
    private void openToPlanList(int status_visit) {
        if(status_visit == -1) return;

        Bundle bundle = new Bundle();
        bundle.putInt("status",status_visit);
        bundle.putBoolean("isOnline",isOnline);
        bundle.putString("depIDTeam","");
        bundle.putString("username","");
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);

        PlanListFragment planListFragment = (PlanListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_person_plan_list);

        if (planListFragment == null) {
            planListFragment = new PlanListFragment();
            planListFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().
                    replace(R.id.main_content, planListFragment , "").addToBackStack(null).commit();
        } else {
            supportFragmentManager.beginTransaction().
                    replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
        }
    }
    /**
     * Slice colours read by setData. The initial order matches the status order visited, wait,
     * visiting, cancel, and each load replaces the array with colours for just the slices it has.
     * The field is static, so every instance shares it.
     */
    public static int[] VORDIPLOM_COLORS = {
            Color.rgb(62,213,203), Color.rgb(90,210,255), Color.rgb(254,183,116), Color.rgb(244,93,93)
    };
    /**
     * Maps the tapped slice index to a status code through status_visit and opens the same list
     * screen a status tile would, offline or online. If no status list is available, nothing
     * happens.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        // This log reads xData and yData at the tapped index, so those arrays must line up with
        // the slices now drawn.
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ",DataX: " + xData[(int) h.getX()] + ",DataY:" + yData[(int) h.getX()] +
                        ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
        int selectedIndex = (int) h.getX();
        Log.d(TAG, "onValueSelected: " + selectedIndex);
        // -1 means no status list is loaded. An index past the end of status_visit would throw
        // from get.
        int status_visit_ = -1;
        if(status_visit != null){
            if(status_visit.size() > 0){
                status_visit_ = Integer.parseInt(status_visit.get(selectedIndex));
            }
        }
        if(status_visit_ == -1) return;
        if(!isOnline){
            Bundle bundle = new Bundle();
            bundle.putInt("status",status_visit_);
            bundle.putBoolean("isOnline",isOnline);
            bundle.putString("depIDTeam","");
            bundle.putString("username","");
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);

            PlanListFragment planListFragment = (PlanListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_person_plan_list);

            if (planListFragment == null) {
                planListFragment = new PlanListFragment();
                planListFragment.setArguments(bundle);
                supportFragmentManager.beginTransaction().
                        replace(R.id.main_content, planListFragment , "").addToBackStack(null).commit();
            } else {
                supportFragmentManager.beginTransaction().
                        replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
            }
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("status",status_visit_);
            bundle.putString("depIDTeam",departmentId);
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);

            PlanPersonListFragment planListFragment = (PlanPersonListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_plan_person_list);

            if (planListFragment == null) {
                planListFragment = new PlanPersonListFragment();
                planListFragment.setArguments(bundle);
                supportFragmentManager.beginTransaction().
                        replace(R.id.main_content, planListFragment , "").addToBackStack(null).commit();
            } else {
                supportFragmentManager.beginTransaction().
                        replace(R.id.main_content, planListFragment, "").addToBackStack(null).commit();
            }
        }

    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Rebuilds the pie data from the yData, xData and VORDIPLOM_COLORS fields, so callers set all
     * three first. It then clears any highlight and redraws.
     */
    private void setData() {
        if(chart == null) return;
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            // Since i is below yData.length, the modulo always yields i. Each slice gets its
            // percentage, its label text and an icon, but icons are turned off just below.
            entries.add(new PieEntry(yData[i % yData.length],
                    xData[i],
                    getResources().getDrawable(R.drawable.account)));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // The colours are applied by slice index; if there are fewer colours than slices, the
        // chart library reuses them in turn.
        dataSet.setColors(VORDIPLOM_COLORS);

        PieData data = new PieData(dataSet);
        // Values are formatted as percents but not drawn, so only the entry labels (the counts)
        // appear on the slices.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.rgb(255,255,255));
        data.setValueTypeface(Typeface.DEFAULT);

        chart.setData(data);
        // Clears the previous selection so a stale highlighted slice is not carried over to the
        // new data.
        chart.highlightValues(null);

        chart.invalidate();
    }
    /**
     * Centre text for the empty and error states: 1.7 times larger, normal weight, in the
     * library's holo blue.
     */
    private SpannableString generateCenterSpannableText(String name) {
        SpannableString s = new SpannableString(name);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        return s;
    }
    /**
     * Centre text for counts: 1.4 times larger and bold, in the chart's default colour.
     */
    private SpannableString generateCenterSpannableText2(String name) {
        SpannableString s = new SpannableString(name);
        s.setSpan(new RelativeSizeSpan(1.4f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        return s;
    }
    /**
     * Shows the R.menu.popup menu anchored to v. API 22 and above use the centred style overload.
     * The item listener returns false, so clicks are not consumed here.
     */
    private void showPopup(View v) {
        PopupMenu popup = null;
        if (Build.VERSION.SDK_INT >= 22) {
            popup = new PopupMenu(getActivity(), v,Gravity.CENTER,0, R.style.PopupMenuMoreCentralized);
        } else {
            popup = new PopupMenu(getActivity(), v);
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                return false;
            }
        });
        popup.show();
    }

    /**
     * Shows a non-cancelable dialog that only opens the location settings when the GPS provider is
     * off. An exception from isProviderEnabled leaves the flag false, so the dialog appears in
     * that case too.
     */
    private void dialogGPS() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }


        if (!gps_enabled) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(getActivity());
            }
            builder.setCancelable(false);
            builder.setIcon(R.drawable.my_location);
            builder.setTitle(getResources().getString(R.string.location_l));
            builder.setMessage(getResources().getString(R.string.gps_network_not_enabled)+" \n"+getResources().getString(R.string.please_turn_on_your_gps));
            builder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    try {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    } catch (Exception e) {
                    }
                }
            });
            builder.show();
        }
    }
}
