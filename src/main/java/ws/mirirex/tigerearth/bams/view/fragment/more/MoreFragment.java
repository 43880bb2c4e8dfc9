/*
 * Shows a menu screen of navigation tiles and settings actions inside one of two host activities,
 * chosen by the user's security-guard flag. onCreateView applies the stored locale, inflates the
 * layout, decides which tiles are visible from that flag and the SQLite menu configuration, and
 * registers the fragment as the click listener for every tile. onClick either swaps a destination
 * fragment into the host's content container with a back-stack entry, or opens a dialog (home
 * page, language, logout) that writes SharedPreferences and restarts an activity. The home-page
 * choice is sent to the server through Retrofit and stored locally only after the server accepts
 * it. Fields set in onCreateView, such as user, db, license and apiInterfaces, are read later by
 * onClick, so clicks depend on the view having been created first.
 */
package ws.mirirex.tigerearth.bams.view.fragment.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.StatedFragment;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.upload.MainPage;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode.SyncCheckPointFragment;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.customer.CustomerDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.new_dashboard.NewDashboardFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_route.MemberStatusMapFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_route.TrackingUserFragment;
import ws.mirirex.tigerearth.bams.view.fragment.home.HomeModifyFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment;
import ws.mirirex.tigerearth.bams.view.login.LoginActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;
import ws.mirirex.tigerearth.bams.view.worktime.NewWorktimeFragment;

/**
 * Implements View.OnClickListener so that one onClick method serves every tile registered in
 * onCreateView, with each tile told apart by its view id.
 */
public class MoreFragment extends StatedFragment implements View.OnClickListener {
    private TextView tvTitle;
    /**
     * Pending language choice in the language dialog: 0 means English and 1 means Thai. It is set
     * when the dialog opens and on every radio change, and read when OK is pressed.
     */
    private int radio_language = 0;
    /**
     * Pending home-page choice in the home-page dialog, kept as the string sent to the server and
     * saved to preferences: "0" for the dashboard radio and "1" for the menu radio.
     */
    private String radio_main_page = "0";
    /**
     * Fragment manager of the host activity, captured in onCreateView and used for every replace
     * transaction in onClick.
     */
    private FragmentManager supportFragmentManager;
    /**
     * Retrofit service built for the host returned by HostUrl; used only by the home-page dialog's
     * OK button.
     */
    private APIInterface apiInterfaces;
    /**
     * Gson instance configured with the pattern "M/d/yy hh:mm a" for parsing and formatting dates.
     */
    private Gson gson;
    /**
     * Current user read from preferences. It decides the host activity cast, tile visibility and
     * several destinations, and the home-page dialog reloads it from preferences before reading
     * its home-page value.
     */
    private PreferencesData.User user;
    /**
     * License value from preferences, sent as part of the home-page change request.
     */
    private String license;
    /**
     * Local SQLite helper, used for the menu configuration and the member image lookup.
     */
    private SQLiteHelper db;

    /**
     * Runs the whole screen setup in order: locale first, so that the layout inflated afterwards
     * resolves its strings in the chosen language; then the host activity wiring, then tile
     * visibility. It returns the inflated view with all listeners attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup inContainer, Bundle savedInstanceState) {
        // Reads the stored language. A missing key is treated as "THAI" here, so a first run shows
        // Thai text.
        SharedPreferences language_change = getActivity().getSharedPreferences("bamsTest.Language_Locale", 0);
        // Applying a fresh Configuration with only the locale set changes the resources used by
        // this fragment's inflation and every later getString call.
        if (language_change.getString("bamsTest.LANGUAGE", "THAI").equals("THAI")) {
            Configuration config = new Configuration();
            config.locale = new Locale("th");
            getResources().updateConfiguration(config, null);
            // Writes the resolved value back, so a missing key becomes a stored "THAI" after the
            // first visit to this screen.
            language_change.edit().putString("bamsTest.LANGUAGE", "THAI").apply();
        } else {
            Configuration config = new Configuration();
            config.locale = Locale.ENGLISH;
            getResources().updateConfiguration(config, null);
            language_change.edit().putString("bamsTest.LANGUAGE", "ENGLISH").apply();
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, inContainer, false);
        // Opened per view creation; read later for the menu configuration and, in onClick, for the
        // member image path.
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());
        // The host must be MainQRScanningActivity when Security_Guard is "1" and MainActivity
        // otherwise; any other host fails the cast. Both hosts expose the shared title TextView
        // and a bottom navigation bar, whose selection is moved to the "more" item.
        if (user.getSecurity_Guard().equals("1")) {
            ((MainQRScanningActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);
            tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        } else {
            ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);
            tvTitle = ((MainActivity) getActivity()).getTvTitle();
        }
        // The title view belongs to the host activity, so other screens can change it; onResume
        // sets it again for that reason.
        tvTitle.setText(R.string.title_more);

        // Stored because click callbacks run after this method returns and need the same manager
        // for their transactions.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        // The base URL comes from HostUrl at view creation, so a changed host takes effect the
        // next time the view is built.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        // Builds the Gson field with a month/day/two-digit-year plus 12-hour clock with AM/PM date
        // pattern.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        // Read once here and reused in every home-page request made while this view exists.
        license = PreferencesData.license(getActivity());

        // Tiles whose visibility depends on the user and the menu configuration. Sync data has no
        // visibility rule, so it stays as the layout defines it.
        ConstraintLayout c_worktime = (ConstraintLayout) view.findViewById(R.id.constraintLayoutWorkTime);
        ConstraintLayout c_calendar = (ConstraintLayout) view.findViewById(R.id.constraintLayoutCalender);
        ConstraintLayout c_today_visit = (ConstraintLayout) view.findViewById(R.id.constraintLayoutToday);
        ConstraintLayout c_visit_history = (ConstraintLayout) view.findViewById(R.id.constraintLayoutVisitHistory);
        ConstraintLayout c_customer = (ConstraintLayout) view.findViewById(R.id.constraintLayoutCustomerDetail);
        ConstraintLayout c_member_status = (ConstraintLayout) view.findViewById(R.id.constraintLayoutMemberStatus);
        ConstraintLayout c_sync_data = (ConstraintLayout) view.findViewById(R.id.constraintLayoutSyncData);
        ConstraintLayout c_chart = (ConstraintLayout) view.findViewById(R.id.constraintLayoutChart);
        ConstraintLayout c_change_page = (ConstraintLayout) view.findViewById(R.id.changePage);


        // All tiles report to this fragment's onClick; the view id selects the action there.
        c_worktime.setOnClickListener(this);
        c_calendar.setOnClickListener(this);
        c_today_visit.setOnClickListener(this);
        c_visit_history.setOnClickListener(this);
        c_customer.setOnClickListener(this);
        c_member_status.setOnClickListener(this);
        c_sync_data.setOnClickListener(this);
        c_chart.setOnClickListener(this);
        c_change_page.setOnClickListener(this);

        // Guard users see only the tiles that are never hidden here, such as sync data, manual,
        // language and logout; every configurable tile is hidden.
        if (user.getSecurity_Guard().equals("1")) {
            c_worktime.setVisibility(View.GONE);
            c_calendar.setVisibility(View.GONE);
            c_today_visit.setVisibility(View.GONE);
            c_visit_history.setVisibility(View.GONE);
            c_customer.setVisibility(View.GONE);
            c_member_status.setVisibility(View.GONE);
            c_chart.setVisibility(View.GONE);
            c_change_page.setVisibility(View.GONE);
        } else {
            // When the database reports the full menu configuration, every configurable tile is
            // shown; otherwise all are hidden first and only the ids listed in the configuration
            // are turned back on.
            if (db.isMenuConfigAll()) {
                c_worktime.setVisibility(View.VISIBLE);
                c_calendar.setVisibility(View.VISIBLE);
                c_today_visit.setVisibility(View.VISIBLE);
                c_visit_history.setVisibility(View.VISIBLE);
                c_customer.setVisibility(View.VISIBLE);
                c_member_status.setVisibility(View.VISIBLE);
                c_chart.setVisibility(View.VISIBLE);
                c_change_page.setVisibility(View.VISIBLE);
            } else {
                c_worktime.setVisibility(View.GONE);
                c_calendar.setVisibility(View.GONE);
                c_today_visit.setVisibility(View.GONE);
                c_visit_history.setVisibility(View.GONE);
                c_customer.setVisibility(View.GONE);
                c_member_status.setVisibility(View.GONE);
                c_chart.setVisibility(View.GONE);
                c_change_page.setVisibility(View.GONE);
                // Each entry is a menu id string. Example: a list of "2" and "6" shows only the
                // customer detail and visit history tiles; an empty list leaves all of them
                // hidden; duplicate ids only repeat the same call.
                java.util.ArrayList<String> menuId = db.getMenuConfig();
                for (String s : menuId) {
                    // Id "1" turns on two tiles, the chart and the home-page choice, since both
                    // concern the dashboard.
                    if ("1".equals(s)) {//Chart
                        c_chart.setVisibility(View.VISIBLE);
                        c_change_page.setVisibility(View.VISIBLE);
                    } else if ("2".equals(s)) {//Customer Detail
                        c_customer.setVisibility(View.VISIBLE);
                    } else if ("3".equals(s)) {//Worktime
                        c_worktime.setVisibility(View.VISIBLE);
                    } else if ("4".equals(s)) {//Calendar
                        c_calendar.setVisibility(View.VISIBLE);
                    } else if ("5".equals(s)) {//TodoList
                        c_today_visit.setVisibility(View.VISIBLE);
                    } else if ("6".equals(s)) {//History
                        c_visit_history.setVisibility(View.VISIBLE);
                    } else if ("7".equals(s)) {
                        // no menu item for this id
                    } else if ("8".equals(s)) {//sale map
                        // Id "8" controls the member status tile, whose click opens either a map
                        // of members or the user's own tracking, depending on role.
                        c_member_status.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // These two lines run after every branch above, so the worktime and calendar tiles end up
        // hidden for every user, whatever the menu configuration says.
        c_worktime.setVisibility(View.GONE);
        c_calendar.setVisibility(View.GONE);

        // Manual, logout and language tiles have no visibility rule and are shown to every user.
        ConstraintLayout c_manual = (ConstraintLayout) view.findViewById(R.id.manual);
        ConstraintLayout c_logout = (ConstraintLayout) view.findViewById(R.id.logout);
        ConstraintLayout c_language = (ConstraintLayout) view.findViewById(R.id.language);
        c_manual.setOnClickListener(this);
        c_logout.setOnClickListener(this);
        c_language.setOnClickListener(this);

        TextView tv_version = (TextView) view.findViewById(R.id.textView5);
        tv_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    /**
     * Sets the title again because the shared title TextView may have been changed by another
     * screen shown over this one.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.title_more);
    }

    /**
     * Dispatches on the clicked view id. Navigation cases share one pattern: look up a fragment by
     * its container id, create it when the lookup returns null, then replace the host's content
     * container with it, tag it and add the change to the back stack so Back returns here.
     */
    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.constraintLayoutWorkTime:
                // Both branches open NewWorktimeFragment under the same tag.
                if (user.getDashboard().equals("1")) {
                    NewWorktimeFragment workTimeFragment = (NewWorktimeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_work_time);
                    // findFragmentById searches the host's fragment manager for that id; with no
                    // match a new instance is built. The transaction is the same either way, so
                    // the only difference is whether a fresh instance is created.
                    if (workTimeFragment == null) {
                        workTimeFragment = new NewWorktimeFragment();
                        // The four animations are enter, exit, pop-enter and pop-exit, so the
                        // slide is reversed when the user goes back.
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, workTimeFragment, "WORK_TIME_MORE").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, workTimeFragment, "WORK_TIME_MORE").addToBackStack(null).commit();
                    }
                } else {
                    NewWorktimeFragment newWorktimeFragment = (NewWorktimeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_work_time);
                    if (newWorktimeFragment == null) {
                        newWorktimeFragment = new NewWorktimeFragment();
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, newWorktimeFragment, "WORK_TIME_MORE").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, newWorktimeFragment, "WORK_TIME_MORE").addToBackStack(null).commit();
                    }
                }
                break;
            case R.id.constraintLayoutCalender:
                // Clears every saved date preference before opening the calendar, so it does not
                // resume a previously chosen date.
                getActivity().getSharedPreferences("bamsTest.PREFERENCES_DATE", 0).edit().clear().apply();
                CalendarFragment calendarFragment = (CalendarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_calendar);
                Bundle bundle = new Bundle();
                // An empty date argument is attached only to a newly created calendar; an instance
                // found by the lookup keeps whatever arguments it already has.
                bundle.putString("bamsTest.date", "");
                if (calendarFragment == null) {
                    calendarFragment = new CalendarFragment();
                    calendarFragment.setArguments(bundle);
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, calendarFragment, "CALENDAR_MORE").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, calendarFragment, "CALENDAR_MORE").addToBackStack(null).commit();
                }
                break;
            case R.id.constraintLayoutToday:
                // Opens the today visit list with the same find-or-create and replace steps,
                // tagged "TODAY_VISIT_LIST_MORE".
                TodoVisitListFragment fragmentTodoVisitList = (TodoVisitListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_todo_visit_list);
                if (fragmentTodoVisitList == null) {
                    fragmentTodoVisitList = new TodoVisitListFragment();
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, fragmentTodoVisitList, "TODAY_VISIT_LIST_MORE").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, fragmentTodoVisitList, "TODAY_VISIT_LIST_MORE").addToBackStack(null).commit();
                }
                break;
            case R.id.constraintLayoutVisitHistory:
                // Opens visit history the same way, tagged "VISIT_HISTORY_MORE".
                HistoryFragment historyFragment = (HistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_history);
                if (historyFragment == null) {
                    historyFragment = new HistoryFragment();
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, historyFragment, "VISIT_HISTORY_MORE").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, historyFragment, "VISIT_HISTORY_MORE").addToBackStack(null).commit();
                }
                break;
            case R.id.constraintLayoutCustomerDetail:
                // Opens customer detail the same way, tagged "CUSTOMER_DETAIL_MORE".
                CustomerDetailFragment customerDetailFragment = (CustomerDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_detail);
                if (customerDetailFragment == null) {
                    customerDetailFragment = new CustomerDetailFragment();
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL_MORE").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL_MORE").addToBackStack(null).commit();
                }
                break;
            case R.id.constraintLayoutMemberStatus:
                // Managers and admins, as judged by Utils, get the member status map; every other
                // user is sent to tracking of their own account instead.
                if (Utils.isManagerAdmin(getActivity())) {
                    MemberStatusMapFragment memberStatusMapFragment = (MemberStatusMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_member_status);
                    if (memberStatusMapFragment == null) {
                        memberStatusMapFragment = new MemberStatusMapFragment();
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, memberStatusMapFragment, "MemberStatus_MORE").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, memberStatusMapFragment, "MemberStatus_MORE").addToBackStack(null).commit();
                    }
                } else {
                    // Looks up the stored image path for the current username; the following check
                    // assumes a non-null result.
                    String image = db.getMemberImageByUsername(user.getUsername());
                    String img = "";
                    // An empty path leaves the image argument as an empty string; otherwise the
                    // path is appended as the query value of the image service address.
                    if (!image.equals("")) {
                        img = "https://service.vendor.example/app/app_image.php?ftp_path=" + image;
                    }

                    Bundle b_tracking_user = new Bundle();
                    // The tracking screen reads its user from these keys: username, a display name
                    // joined from first and last name with one space, the image address, and a
                    // status of "1".
                    b_tracking_user.putString("tracking.username", user.getUsername());
                    b_tracking_user.putString("tracking.FirstAndLastname", user.getName() + " " + user.getLastName());
                    b_tracking_user.putString("tracking.Img", img);
                    b_tracking_user.putString("tracking.Status", "1");

                    TrackingUserFragment f = (TrackingUserFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_tracking_user);
                    if (f == null) {
                        f = new TrackingUserFragment();
                        // As with the calendar, arguments are set only on a newly created
                        // instance; a found instance keeps its earlier arguments.
                        f.setArguments(b_tracking_user);
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, f, "TRACKING_USER").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, f, "TRACKING_USER").addToBackStack(null).commit();
                    }
                }
                break;
            case R.id.constraintLayoutSyncData:
                // Guard users live in the QR host, so their sync screen goes into that activity's
                // main_qr_content container under the tag "HOME_QR_SYNC"; other users get the
                // regular sync screen in main_content.
                if (user.getSecurity_Guard().equals("1")) {
                    SyncCheckPointFragment syncCheckPointFragment = (SyncCheckPointFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_sync_checkpoint);
                    if (syncCheckPointFragment == null) {
                        syncCheckPointFragment = new SyncCheckPointFragment();
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_qr_content, syncCheckPointFragment, "HOME_QR_SYNC").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_qr_content, syncCheckPointFragment, "HOME_QR_SYNC").addToBackStack(null).commit();
                    }
                } else {
                    SyncDataFragment syncDataFragment = (SyncDataFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_sync_data);
                    if (syncDataFragment == null) {
                        syncDataFragment = new SyncDataFragment();
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, syncDataFragment, "SYNCDATA_MORE").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, syncDataFragment, "SYNCDATA_MORE").addToBackStack(null).commit();
                    }
                }
                break;
            case R.id.constraintLayoutChart:
                // The Dashboard flag picks the chart screen: "1" opens HomeModifyFragment,
                // anything else opens NewDashboardFragment.
                if (user.getDashboard().equals("1")) {
                    HomeModifyFragment homeModifyFragment = (HomeModifyFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_home_modify);
                    if (homeModifyFragment == null) {
                        homeModifyFragment = new HomeModifyFragment();
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, homeModifyFragment, "HOME_CHART_MORE").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, homeModifyFragment, "HOME_CHART_MORE").addToBackStack(null).commit();
                    }
                } else {
                    NewDashboardFragment newDashboardFragment = (NewDashboardFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_new_dashboard);
                    if (newDashboardFragment == null) {
                        newDashboardFragment = new NewDashboardFragment();
                        // Both chart screens use the tag "HOME_CHART_MORE", so a lookup by that
                        // tag finds whichever one was opened last.
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, newDashboardFragment, "HOME_CHART_MORE").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out).replace(R.id.main_content, newDashboardFragment, "HOME_CHART_MORE").addToBackStack(null).commit();
                    }
                }
                break;
            case R.id.changePage:
                // Builds a cancelable, title-less dialog for choosing the home page; the choice is
                // only kept after the server accepts it.
                Dialog dialog_main_page = new Dialog(getActivity());
                dialog_main_page.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_main_page.setContentView(R.layout.dialog_main_page);
                dialog_main_page.setCancelable(true);

                RadioGroup rg = (RadioGroup) dialog_main_page.findViewById(R.id.radioGroup21);
                // Registered before the radios are checked below, so checking one in code also
                // runs this listener and sets radio_main_page.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.radio_dashboard:
                                radio_main_page = "0";
                                break;
                            case R.id.radio_menu:
                                radio_main_page = "1";
                                break;
                        }
                    }
                });

                RadioButton ra_dashboard = (RadioButton) dialog_main_page.findViewById(R.id.radio_dashboard);
                RadioButton radio_menu = (RadioButton) dialog_main_page.findViewById(R.id.radio_menu);

                // Reloads the user so the dialog reflects the latest saved home page, including
                // one saved by a previous change. This replaces the field for all later clicks
                // too.
                user = PreferencesData.user(getActivity());
                // Preselects the stored page. A value other than "0" or "1" checks neither radio
                // and leaves radio_main_page at its previous value, which starts as "0".
                if (user.getApp_main_page().equals("0")) {
                    ra_dashboard.setChecked(true);
                    radio_main_page = "0";
                } else if (user.getApp_main_page().equals("1")) {
                    radio_menu.setChecked(true);
                    radio_main_page = "1";
                }

                Button bt_ok_d = (Button) dialog_main_page.findViewById(R.id.buttonOK);
                bt_ok_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog stays up until a response or failure arrives; each
                        // exit path below dismisses it.
                        final Dialog dialog = Utils.dialogLoading(getActivity());
                        dialog.show();

                        // The request carries the username twice, once at top level and once
                        // inside the member object with the selected page, plus the license.
                        final MainPage.Member member = new MainPage.Member(
                                user.getUsername(), radio_main_page
                        );
                        final MainPage url = new MainPage(
                                user.getUsername(), member, license
                        );

                        // enqueue runs the call asynchronously; Retrofit delivers the callbacks on
                        // Android's main thread, so the dialogs and toasts can be touched directly
                        // from them.
                        Call<ResponseBody> login = apiInterfaces.editMainPage(url);
                        login.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                Log.d("MoreFragment", "onResponse: " + response.code());
                                // Only HTTP 200 is parsed. Any other code just closes the loading
                                // dialog with no message, and the choice dialog stays open.
                                if (response.code() == 200) {
                                    try {
                                        String res = response.body().string();
                                        JSONObject jsonObject = new JSONObject(res);

                                        // A "status" of "1" in the JSON body counts as success;
                                        // any other value shows a toast. A body without "status"
                                        // or with invalid JSON throws JSONException, which is
                                        // caught below.
                                        if (jsonObject.getString("status").equals("1")) {
                                            // save PREFERENCE_USER
                                            SharedPreferences user = getActivity().getSharedPreferences("bamsTest.PREFERENCE_USER", 0);
                                            SharedPreferences.Editor user_edit = user.edit();
                                            // Saved only after server success, so the local value
                                            // and the server value change together.
                                            user_edit.putString("bamsTest.app_main_page", radio_main_page);
                                            user_edit.apply();

                                            // clear DEPARTMENT data
                                            SharedPreferences sharedDP = getActivity().getSharedPreferences("DEPARTMENT", 0);
                                            SharedPreferences.Editor departmentEditor = sharedDP.edit();
                                            departmentEditor.putString("departmentId", "");
                                            departmentEditor.putString("departmentName", "");
                                            departmentEditor.apply();

                                            // isFirstRun is set to true before the restart, which
                                            // the home screen can read to treat the next launch as
                                            // a first run.
                                            SharedPreferences switchHome = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ACTIVITY_HOME", 0);
                                            switchHome.edit().putBoolean("bamsTest.isFirstRun", true).apply();

                                            // The choice dialog closes, then MainActivity is
                                            // started fresh and the current activity finished with
                                            // no transition animation, so the new home page takes
                                            // effect at once.
                                            dialog_main_page.cancel();
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            startActivity(intent);
                                            getActivity().finish();
                                            getActivity().overridePendingTransition(0, 0);
                                        } else {
                                            Toast.makeText(getActivity(), "change failed", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (IOException | JSONException e) {
                                        // Read or parse errors are logged; the loading dialog is
                                        // closed and the method returns early, skipping the
                                        // dismiss below.
                                        e.printStackTrace();
                                        dialog.dismiss();
                                        return;
                                    }
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // On a network failure the user sees "change failed" and the
                                // loading dialog closes; the choice dialog stays open so the user
                                // can try again.
                                call.cancel();
                                Toast.makeText(getActivity(), "change failed", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                    }
                });
                Button bt_cancel_d = (Button) dialog_main_page.findViewById(R.id.buttonCancel);
                bt_cancel_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; nothing is sent or saved.
                        dialog_main_page.cancel();
                    }
                });
                dialog_main_page.show();
                break;
            case R.id.manual:
                try {
                    // Maps Module_access to a section number: "1" gives 0, "2" gives 1, "3" gives
                    // 2, and empty or any other value leaves -1. Example: "2" gives 1, which
                    // selects the second manual below; "3" gives 2 and keeps the default one.
                    int secID = -1;
                    final String access = user.getModule_access();
                    if (!access.equals("")) {
                        switch (access) {
                            case "1":
                                secID = 0;
                                break;
                            case "2":
                                secID = 1;
                                break;
                            case "3":
                                secID = 2;
                                break;
                        }
                    }
                    // Default manual address, replaced only for section 0 or 1.
                    String url = "https://service.vendor.example/app/manual/User_Guide_App_New_Dashboard_Sales.pdf";
                    if (secID == 0 || secID == 1) {
                        url = "https://service.vendor.example/app/manual/User_Guide_App_NewDashboard_Admin_Manager.pdf";
                    }

                    // Opens the manual address in whatever app handles web links. If none can,
                    // startActivity throws and the catch below shows the in-app manual instead.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    // Fallback path: the manual fragment goes into the container of the current
                    // host, main_qr_content for guard users and main_content otherwise, without
                    // the custom animations used elsewhere.
                    e.printStackTrace();
                    if (user.getSecurity_Guard().equals("1")) {
                        ManualFragment manualFragment = (ManualFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_manual);
                        if (manualFragment == null) {
                            manualFragment = new ManualFragment();
                            supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, manualFragment, "ManualFragment").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, manualFragment, "ManualFragment").addToBackStack(null).commit();
                        }
                    } else {
                        ManualFragment manualFragment = (ManualFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_manual);
                        if (manualFragment == null) {
                            manualFragment = new ManualFragment();
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, manualFragment, "ManualFragment").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, manualFragment, "ManualFragment").addToBackStack(null).commit();
                        }
                    }
                }
                break;
            case R.id.language:
                // Builds a cancelable, title-less dialog for choosing English or Thai.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_language);
                dialog.setCancelable(true);

                RadioGroup rg_2 = (RadioGroup) dialog.findViewById(R.id.radioGroup2);
                // Changes the resource locale as soon as a radio is checked, before OK is pressed.
                // Cancel does not undo it; the stored language is applied again the next time
                // onCreateView runs.
                rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.radio_en:
                                radio_language = 0;
                                // A new Configuration carrying only the locale is applied, the
                                // same way onCreateView does it.
                                Configuration config_en = new Configuration();
                                config_en.locale = Locale.ENGLISH;
                                getResources().updateConfiguration(config_en, null);
                                break;
                            case R.id.radio_th:
                                radio_language = 1;
                                Configuration config_th = new Configuration();
                                config_th.locale = new Locale("th");
                                getResources().updateConfiguration(config_th, null);
                                break;
                        }
                    }
                });

                RadioButton radio_en = (RadioButton) dialog.findViewById(R.id.radio_en);
                RadioButton radio_th = (RadioButton) dialog.findViewById(R.id.radio_th);

                // Unlike onCreateView, a missing key here defaults to "ENGLISH", so the English
                // radio is preselected when nothing has been stored.
                final SharedPreferences Language_Locale = getActivity().getSharedPreferences("bamsTest.Language_Locale", 0);
                if (Language_Locale.getString("bamsTest.LANGUAGE", "ENGLISH").equals("THAI")) {
                    // Checking in code fires the listener above, so the current language is
                    // applied again and radio_language is set by it as well as by the next line.
                    radio_th.setChecked(true);
                    radio_language = 1;
                } else {
                    radio_en.setChecked(true);
                    radio_language = 0;
                }

                Button bt_ok = (Button) dialog.findViewById(R.id.buttonOK);
                bt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // radio_language 0 stores "ENGLISH" and 1 stores "THAI"; the listener only
                        // ever sets those two values.
                        switch (radio_language) {
                            case 0:
                                Language_Locale.edit().putString("bamsTest.LANGUAGE", "ENGLISH").apply();
                                // Each value goes through its own editor; both writes also store a
                                // change-key marker alongside the language.
                                Language_Locale.edit().putString("bamsTest.LANGUAGE_CHANGUaGE_KEY", "CHANGE_KEY").apply();
                                break;
                            case 1:
                                Language_Locale.edit().putString("bamsTest.LANGUAGE", "THAI").apply();
                                Language_Locale.edit().putString("bamsTest.LANGUAGE_CHANGUaGE_KEY", "CHANGE_KEY").apply();
                                break;
                        }
                        // isFirstRun is set to false here, the opposite of the home-page and
                        // logout paths, before the activity restart.
                        SharedPreferences switchHome = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ACTIVITY_HOME", 0);
                        switchHome.edit().putBoolean("bamsTest.isFirstRun", false).apply();

                        dialog.cancel();
                        // Restarts the same kind of host that is showing this fragment, without
                        // animation, so every screen is rebuilt in the new language.
                        if (user.getSecurity_Guard().equals("1")) {
                            Intent intent = new Intent(getActivity(), MainQRScanningActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                });

                Button bt_cancel = (Button) dialog.findViewById(R.id.buttonCancel);
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog without storing anything; any locale already applied
                        // by the radio listener stays for now.
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;
            case R.id.logout:
                AlertDialog.Builder builder;
                // The Material alert theme exists only from Lollipop on; older devices fall back
                // to the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                builder.setTitle(R.string.logout)
                        .setMessage(R.string.a_logout)
                        .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Logout marks the next launch as a first run and turns the stored
                                // session off, so the app no longer treats the user as logged in.
                                SharedPreferences switchHome = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ACTIVITY_HOME", 0);
                                switchHome.edit().putBoolean("bamsTest.isFirstRun", true).apply();

                                SharedPreferences user = getActivity().getSharedPreferences("bamsTest.PREFERENCE_USER", 0);
                                user.edit().putBoolean("bamsTest.Session", false).apply();

                                // Department selection is cleared the same way as after a
                                // home-page change.
                                SharedPreferences sharedDP = getActivity().getSharedPreferences("DEPARTMENT", 0);
                                SharedPreferences.Editor departmentEditor = sharedDP.edit();
                                departmentEditor.putString("departmentId", "");
                                departmentEditor.putString("departmentName", "");
                                departmentEditor.apply();

                                // LoginActivity is started and the current activity finished, so
                                // Back from the login screen does not return here. The cancel
                                // button has no listener and simply closes the alert.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setIcon(R.mipmap.ic_launcher)
                        .show();
                break;
        }
    }

}
