/*
 * Hosts the QR scanning mode: a toolbar, a bottom navigation bar and one content container. The
 * fragment in that container is swapped by replace transactions tagged HOME_DASHBOARD,
 * HOME_QR_SYNC, HOME_SCAN or MORE, and each transaction is pushed onto the back stack. onCreate
 * shows the dashboard on a fresh start, then runs a chain of permission requests: location first,
 * then read storage, then write storage, continued through onRequestPermissionsResult. Back
 * handling reads the fragment tags to choose between routing to the dashboard through the
 * navigation bar and popping the back stack. The DEPARTMENT shared preferences are reset to
 * defaults in onStop and when back is pressed on the dashboard.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;

import java.util.Objects;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode.DashboardFragment;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode.ScanFragment;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode.SyncCheckPointFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.MoreFragment;
import ws.mirirex.tigerearth.bams.view.profile.ProfileActivity;

public class MainQRScanningActivity extends AppCompatActivity {


    private static final String TAG = "MainQRScanningActivity";

    private PreferencesData.User user;

    private Toolbar toolbar;
    private Button menu_bar_profile;
    private ImageView back, notif;
    private TextView tvTitle;
    private TextView tv_notif;

    private BottomNavigationView navigation;


    /**
     * Cached in onCreate before FirstRun runs, and used for every content transaction below.
     */
    private FragmentManager supportFragmentManager;


    private SQLiteHelper db;
    /**
     * Request code for the combined fine and coarse location request; onRequestPermissionsResult
     * matches it to go on to the storage checks. The storage requests use the literal codes 3 and
     * 2.
     */
    private int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qrscanning);


        supportFragmentManager = getSupportFragmentManager();
        user = PreferencesData.user(getApplicationContext());
        setToolbar();
        // Runs only on a fresh start. After recreation the fragment manager restores the saved
        // back stack, and adding the dashboard again would stack a second copy.
        if (savedInstanceState == null) {
            FirstRun();
        }

        //get permission ---------------------------------------------------------------------------
        if (!this.checkPermissions()) {
            // While location is missing, the storage checks wait until the location answer arrives
            // in onRequestPermissionsResult.
            this.requestPermissions();
        } else if (isReadStoragePermissionGranted()) {
            isWriteStoragePermissionGranted();
        }
        //End get permission -----------------------------------------------------------------------

        //set SQLiteHelper
        db = new SQLiteHelper(this);

        navigation = findViewById(R.id.navigation_qr);
        // The listener is attached after FirstRun, so the first dashboard is not shown through it.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity; posting them on the ActivityResultBus queue lets
        // listeners on that bus, such as fragments, receive them as well.
        ActivityResultBus.getInstance().postQueue(
                new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    protected void onStop() {
        super.onStop();

        //delete setting department sharedpreferences
        SharedPreferences.Editor editorDEPARTMENT = getSharedPreferences("DEPARTMENT", MODE_PRIVATE).edit();
        // Restores the department filter to its defaults: empty id, name and status, zero for the
        // int values, group id "0" with the select-all label, and the spinner flag off. The same
        // block runs in onBackPressed when the dashboard is showing.
        editorDEPARTMENT.putString("departmentId", "");
        editorDEPARTMENT.putString("departmentName", "");
        editorDEPARTMENT.putInt("teamStatus", 0);
        editorDEPARTMENT.putInt("status_spinner_selected", 0);
        editorDEPARTMENT.putInt("spinner_group", 0);
        editorDEPARTMENT.putString("group_id", "0");
        editorDEPARTMENT.putString("group_name", this.getString(R.string.select_all));
        editorDEPARTMENT.putString("status_active", "");
        editorDEPARTMENT.putBoolean("status_spinner", false);
        // apply writes to disk asynchronously, so onStop does not wait for the write.
        editorDEPARTMENT.apply();

    }

    /**
     * Puts the dashboard into main_qr_content under tag HOME_DASHBOARD with one back stack entry,
     * so the stack count is 1 right after start; onBackPressed depends on that count.
     */
    private void FirstRun() {
        // Looked up by the fragment_dashboard id; when a fragment is found, that instance is
        // reused instead of creating a new one.
        DashboardFragment fragment = (DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard);
        if (fragment == null) {
            DashboardFragment fragment1 = new DashboardFragment();
            supportFragmentManager.beginTransaction()
                    .replace(R.id.main_qr_content, fragment1, "HOME_DASHBOARD")
                    .addToBackStack(null)
                    .commit();
        }else {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD")
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.text_toolbar);
        menu_bar_profile = (Button) findViewById(R.id.menu_bar_profile);
        back = (ImageView) findViewById(R.id.back);
        notif = (ImageView) findViewById(R.id.notif);
        tv_notif = (TextView) findViewById(R.id.tv_notif);

        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar, which stops onCreate at
        // once instead of failing later.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowCustomEnabled(false);

        tvTitle.setText(R.string.title_home);
        // Reads the preferences again rather than using the user field. The button shows the
        // employee code and opens ProfileActivity when clicked.
        menu_bar_profile.setText(PreferencesData.user(this).getEmp_code());

        menu_bar_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainQRScanningActivity.this.getApplicationContext(), ProfileActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * These getters expose the toolbar and navigation views, so code holding this activity can
     * change the title, back icon, notification views or navigation selection.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public Button getMenu_bar_profile() {
        return menu_bar_profile;
    }

    public TextView getTvTitle() {
        return tvTitle;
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

    public BottomNavigationView getNavigation() {
        return navigation;
    }

    /**
     * Each branch reuses a fragment found by id or creates a new one, replaces main_qr_content
     * with it under a fixed tag and adds a back stack entry, so every tap grows the stack by one.
     * Returning true marks the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment fragment;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    fragment =
                            (DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard);
                    if (fragment == null) {
                        fragment = new DashboardFragment();
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD")
                                .addToBackStack(null)
                                .commit();
                    }
                    return true;
                case R.id.navigation_sync:
                    fragment =
                            (SyncCheckPointFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_sync_checkpoint);
                    if (fragment == null) {
                        fragment = new SyncCheckPointFragment();
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.main_qr_content, fragment, "HOME_QR_SYNC")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.main_qr_content, fragment, "HOME_QR_SYNC")
                                .addToBackStack(null)
                                .commit();
                    }
                    return true;
                case R.id.navigation_more:
                    // The More screen slides in. If building or committing the animated
                    // transaction throws, the catch repeats the same replace without animations.
                    try {
                        fragment =
                                (MoreFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_more);
                        if (fragment == null) {
                            fragment = new MoreFragment();
                            supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                    .replace(R.id.main_qr_content, fragment, "MORE")
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            supportFragmentManager.beginTransaction()
                                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                    .replace(R.id.main_qr_content, fragment, "MORE")
                                    .addToBackStack(null)
                                    .commit();
                        }
                    } catch (Exception e) {
                        fragment =
                                (MoreFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_more);
                        if (fragment == null) {
                            fragment = new MoreFragment();
                            supportFragmentManager.beginTransaction()
                                    .replace(R.id.main_qr_content, fragment, "MORE")
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            supportFragmentManager.beginTransaction()
                                    .replace(R.id.main_qr_content, fragment, "MORE")
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                    return true;
                case R.id.navigation_scan:
                    fragment =
                            (ScanFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_scan);
                    if (fragment == null) {
                        fragment = new ScanFragment();
                        supportFragmentManager.beginTransaction()
                                .replace(R.id.main_qr_content, fragment, "HOME_SCAN")
                                .addToBackStack(null)
                                .commit();
                    } else {

                        supportFragmentManager.beginTransaction()
                                .replace(R.id.main_qr_content, fragment, "HOME_SCAN")
                                .addToBackStack(null)
                                .commit();
                    }
                    return true;
            }
            // An unknown item id returns false, so the bar keeps its previous selection and no
            // transaction is made.
            return false;
        }
    };


    /**
     * Only sets the checked state of the item whose id equals actionId; no fragment transaction
     * happens here. An id that is not in the menu changes nothing.
     */
    public void updateNavigationBarState(int actionId) {
        Menu menu = navigation.getMenu();

        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == actionId) {
                item.setChecked(true);
            }
        }
    }

    //------------------- get permission ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION
    public boolean checkPermissions() {
        // True only when both fine and coarse location are granted; if either is missing, onCreate
        // calls requestPermissions.
        int permissionState1 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState2 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        // If either flag is true, the rationale is shown before anything is requested.
        boolean shouldProvideRationale1 =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean shouldProvideRationale2 =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale1 || shouldProvideRationale2) {
            Log.i("TAG", "Displaying permission rationale to provide additional context.");

            // The snackbar stays on screen until dismissed, and the location request is sent only
            // when the user taps OK, so no permission callback arrives before that tap.
            showSnackbar(R.string.permission_rationale, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(MainQRScanningActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    });

        } else {
            // Both branches ask for fine and coarse location together under
            // REQUEST_PERMISSIONS_REQUEST_CODE, so one callback covers both.
            Log.i("TAG", "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(MainQRScanningActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Returns the current read-storage state. On SDK 23 or later, when the permission is missing,
     * it starts a request with code 3 and returns false, and the answer comes back through
     * onRequestPermissionsResult. Below SDK 23 it always returns true.
     */
    public  boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("MainQRScanningActivity","Permission is granted1");
                return true;
            } else {

                Log.v("MainQRScanningActivity","Permission is revoked1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("MainQRScanningActivity","Permission is granted1");
            return true;
        }
    }

    /**
     * Same pattern as the read check, but with WRITE_EXTERNAL_STORAGE and request code 2. No
     * branch in onRequestPermissionsResult handles code 2, so the chain ends there.
     */
    public  boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("MainQRScanningActivity","Permission is granted2");
                return true;
            } else {

                Log.v("MainQRScanningActivity","Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("MainQRScanningActivity","Permission is granted2");
            return true;
        }
    }

    /**
     * Continues the request chain from the request code, not from grantResults. Code 34 (location)
     * leads to the read check whatever the user chose, and code 3 (read) leads to the write check.
     * On a fresh install with nothing granted, the requests run 34, then 3, then 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (isReadStoragePermissionGranted()) {
                isWriteStoragePermissionGranted();
            }
        } else if (requestCode == 3) {
            isWriteStoragePermissionGranted();
        }
    }

    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // Anchored to the activity's content root with LENGTH_INDEFINITE, so it stays visible
        // until its action runs or it is dismissed.
        Snackbar.make(
                findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Takes a View so it matches the signature of a click handler declared in a layout; it just
     * forwards to onBackPressed.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * super.onBackPressed is never called, so back never finishes the activity from here. Each
     * press either routes to the dashboard through the navigation bar or pops the back stack.
     */
    @Override
    public void onBackPressed() {

        DashboardFragment dashBoardQRfragment = (DashboardFragment) getSupportFragmentManager().findFragmentByTag("HOME_DASHBOARD");
        // When the dashboard is showing, this resets the department filter the same way onStop
        // does and then selects home, which replaces the content with the dashboard again.
        if (dashBoardQRfragment != null && dashBoardQRfragment.isVisible()) {
            //delete setting department sharedpreferences
            SharedPreferences.Editor editorDEPARTMENT = getSharedPreferences("DEPARTMENT", MODE_PRIVATE).edit();
            editorDEPARTMENT.putString("departmentId", "");
            editorDEPARTMENT.putString("departmentName", "");
            editorDEPARTMENT.putInt("teamStatus", 0);
            editorDEPARTMENT.putInt("status_spinner_selected", 0);
            editorDEPARTMENT.putInt("spinner_group", 0);
            editorDEPARTMENT.putString("group_id", "0");
            editorDEPARTMENT.putString("group_name", this.getString(R.string.select_all));
            editorDEPARTMENT.putString("status_active", "");
            editorDEPARTMENT.putBoolean("status_spinner", false);
            editorDEPARTMENT.apply();
            navigation.setSelectedItemId(R.id.navigation_home);
        } else {

            ScanFragment scanFragment = (ScanFragment) getSupportFragmentManager().findFragmentByTag("HOME_SCAN");
            MoreFragment moreFragment = (MoreFragment) getSupportFragmentManager().findFragmentByTag("MORE");
            // Scan and More return to the dashboard through the navigation bar instead of popping.
            // The sync screen has no such check, so it falls through to the back stack branch.
            if (scanFragment != null && scanFragment.isVisible()) {
                navigation.setSelectedItemId(R.id.navigation_home);
            } else if (moreFragment != null && moreFragment.isVisible()) {
                navigation.setSelectedItemId(R.id.navigation_home);
            } else {

                FragmentManager fm = getSupportFragmentManager();
                int count = fm.getBackStackEntryCount();
                // With more than one entry, popBackStack is queued once for each tagged fragment
                // currently in the manager, so one press can remove several entries; for example,
                // two tagged fragments lead to two pops.
                if (count > 1) {
                    for (Fragment fragment : fm.getFragments()) {
                        if (fragment.getTag() != null) {
                            // Each tagged fragment is looked up again by its tag and asked for its
                            // own manager, which for fragments added in this activity is the
                            // support fragment manager.
                            getSupportFragmentManager().findFragmentByTag(fragment.getTag()).getFragmentManager().popBackStack();
                        }
                    }
                } else if (count == 1) {
                    // A single remaining entry is the one FirstRun added, so home is selected
                    // instead of popping to an empty container; with zero entries nothing happens.
                    navigation.setSelectedItemId(R.id.navigation_home);
                }
            }


        }
    }
}
