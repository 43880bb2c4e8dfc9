package ws.mirirex.tigerearth.bams.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.background_servcice_auto_sync.AutoSync;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.controller.Constants;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.ViewPagerDashboardFragment;
import ws.mirirex.tigerearth.bams.view.fragment.home.HomeFragment;
import ws.mirirex.tigerearth.bams.view.fragment.home.HomeModifyFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.MoreFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment;
import ws.mirirex.tigerearth.bams.view.profile.ProfileActivity;
import ws.mirirex.tigerearth.bams.view.worktime.NewWorktimeFragment;

/**
 * Host of the staff screens: a toolbar the fragments adjust, one container, main_content, and
 * the bottom navigation home / calendar / work time / today (sync) / more. It starts the auto
 * sync, the location tracking while checked in, and the visit reminders.
 */
public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvTitle, tv_notif;
    private Button menu_bar_profile;
    private ImageView back, notif, menu_filter;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.checkLanguae(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.text_toolbar);
        tv_notif = findViewById(R.id.tv_notif);
        menu_bar_profile = findViewById(R.id.menu_bar_profile);
        back = findViewById(R.id.back);
        notif = findViewById(R.id.notif);
        menu_filter = findViewById(R.id.menu_filter);
        navigation = findViewById(R.id.navigation);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        back.setOnClickListener(v -> onBackPressed());
        onClickMenuProfile();
        navigation.setOnNavigationItemSelectedListener(item -> {
            show(item.getItemId());
            return true;
        });
        // Whether the app came up online; the member screens read it as PreferencesData.user().isConnect().
        getSharedPreferences(Constants.PREFERENCES_USER, MODE_PRIVATE).edit()
                .putBoolean(Constants.STATUS_CONNECT, NetworkConnectCheck.isNetworkConnected(this)).apply();
        if (savedInstanceState == null) show(R.id.navigation_home);

        StatusSync.startAutoSync(this);
        if (new SQLiteHelper(this).isWorkTimeCheckIn()) startServiceLocation();
        setNotif(this);
    }

    /** The screen of a tab; home follows the user's main page and dashboard settings. */
    private void show(int itemId) {
        PreferencesData.User user = PreferencesData.user(this);
        Fragment fragment;
        String tag;
        if (itemId == R.id.navigation_calender) {
            fragment = new CalendarFragment();
            Bundle args = new Bundle();
            args.putString("bamsTest.date", "");
            fragment.setArguments(args);
            tag = "CALENDAR";
        } else if (itemId == R.id.navigation_work_time) {
            fragment = new NewWorktimeFragment();
            tag = "WORK_TIME";
        } else if (itemId == R.id.navigation_today) {
            fragment = new SyncDataFragment();
            tag = "SYNCDATA";
        } else if (itemId == R.id.navigation_more) {
            fragment = new MoreFragment();
            tag = "MORE";
        } else if ("1".equals(user.getApp_main_page())) {
            fragment = new HomeFragment();
            tag = "HOME";
        } else if ("1".equals(user.getDashboard())) {
            fragment = new HomeModifyFragment();
            tag = "HOME_CHART";
        } else {
            fragment = new ViewPagerDashboardFragment();
            tag = "HOME_PAGER_CHART";
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment, tag).commit();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public Button getMenu_bar_profile() {
        return menu_bar_profile;
    }

    public ImageView getBack() {
        return back;
    }

    public ImageView getNotif() {
        return notif;
    }

    public TextView getTv_notif() {
        return tv_notif;
    }

    public ImageView getMenu_filter() {
        return menu_filter;
    }

    public BottomNavigationView getNavigation() {
        return navigation;
    }

    /** Checks the item without running the tab listener. */
    public void updateNavigationBarState(int itemId) {
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == itemId) item.setChecked(true);
        }
    }

    /** The profile button shows the employee code and opens the profile. */
    public void onClickMenuProfile() {
        menu_bar_profile.setText(PreferencesData.user(this).getEmp_code());
        menu_bar_profile.setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));
    }

    public void hideSoftKeyBoardOnTabClicked(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void startServiceLocation() {
        startService(new Intent(this, LocationMonitoringService.class));
    }

    public void stopServiceLocation() {
        stopService(new Intent(this, LocationMonitoringService.class));
    }

    /** Reschedules the visit reminders from the plans in SQLite. */
    public void setNotif(Context context) {
        AutoSync.setNotif(context);
    }

    /** Shows today's open visits on the calendar tab; a null count is counted from SQLite. */
    public void setBadge(String count, Context context) {
        int open = count != null ? Integer.parseInt(count)
                : new SQLiteHelper(context).getVisitEventOnDateBadgeToDisplay(PreferencesData.user(context).getUsername(), Utils.getDate());
        if (open > 0) {
            BadgeDrawable badge = navigation.getOrCreateBadge(R.id.navigation_calender);
            badge.setNumber(open);
        } else {
            navigation.removeBadge(R.id.navigation_calender);
        }
    }
}
