/*
 * Runs the work-time screen: it shows the signed-in user, a live date and clock, and two buttons
 * that record a check-in or a check-out. When the view is created, a loading task pauses auto sync
 * if needed, creates the SQLite helper and loads the profile image. On first use (local
 * last-update value "1900-01-01") and with a network connection, it downloads work-time data; it
 * then reads the local check-in state to set the buttons. Either button opens one reusable
 * confirmation dialog with a GPS-tracking map. Confirming writes the check-in or check-out row
 * locally, uploads pending rows when online, speaks a confirmation and opens the history screen.
 * The db, isCheckINOut, latLng, dialog and locationListener fields are the state these steps
 * share, and db exists only after the loading task finishes.
 */
package ws.mirirex.tigerearth.bams.view.worktime;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.controller.MyTTS;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.RoundedImageBorderView;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;
import ws.mirirex.tigerearth.bams.view.profile.AccountActivity;

public class NewWorktimeFragment extends Fragment implements LifecycleOwner {
    /**
     * Sends the pending local work-time rows in uploadWorkTimeNode; its completion callback is
     * what dismisses the syncing dialog and opens the history screen.
     */
    private WorkTimePresenter mWorkTimePresenter;
    private Button profile;
    /**
     * btnCheckIn and btnCheckOut hold the screen's two main buttons; every enable, background and
     * text-colour change goes through this pair.
     */
    private Button btnCheckIn;
    private Button btnCheckOut;
    private Toolbar toolbar;
    private Toolbar toolbar_main;
    private ImageView back;
    private ImageView notif;
    private TextView tv_notif;
    private View view;
    private TextView tvTitle;
    private SQLiteHelper db;
    private FragmentManager supportFragmentManager;
    /**
     * Point to the same views as btnCheckIn and btnCheckOut because they are looked up by the same
     * ids; only the click listeners are attached through this pair.
     */
    private Button button_check_in;
    private Button button_check_out;
    /**
     * Holds the last result of db.isWorkTimeCheckIn as read by checkWorkTimeInOut, the only place
     * that assigns it; dialogWorktime uses it to choose between check-out and check-in wording and
     * colour.
     */
    private Boolean isCheckINOut = false;
    /**
     * Confirmation dialog built on the first call to dialogWorktime and reused afterwards, so only
     * one instance exists per fragment.
     */
    private Dialog dialog;
    private GoogleMap mGoogleMap;
    /**
     * Latest position from the GPS listener or the last known network location; null until a fix
     * arrives, in which case the confirm button falls back to the coordinates stored in shared
     * preferences.
     */
    private LatLng latLng;
    /**
     * Current map marker; each new position removes it before adding a replacement, so the map
     * shows at most one marker.
     */
    private Marker perth;
    /**
     * GPS listener currently registered with LocationManager; non-null means registered, and
     * removeLocationUpdates unregisters it and sets it back to null.
     */
    private LocationListener locationListener;
    /**
     * Retrofit service built for the host returned by HostUrl; uploadWorkTime posts work-time
     * batches through it.
     */
    private APIInterface apiInterfaces;
    /**
     * Built in onCreateView with a 12-hour date pattern that has an AM/PM marker.
     */
    private Gson gson;
    /**
     * License string from preferences; it selects which rows db.getWorkTimeToUpload returns and is
     * sent inside each WorkTimeUpload.
     */
    private String license;
    private String TAG = "NewWorkTimeFragment";
    /**
     * Profile read from preferences: name and department for the header, image path for the
     * avatar, and username for the creator and modifier fields of a check-in.
     */
    private PreferencesData.User user;

    /**
     * Supplies the Observable that performs the first-run work-time download in onCreateView.
     */
    private SyncPresenter mSyncPresenter;

    /**
     * Android re-creates fragments through a public no-argument constructor, so both presenters
     * are created here instead of being passed in.
     */
    public NewWorktimeFragment() {
        mWorkTimePresenter = new WorkTimePresenter();
        mSyncPresenter = new SyncPresenter();
    }

    /**
     * Auto sync is marked stopped while this screen is in front, and onPause marks it started
     * again. The toolbar title, back and profile buttons belong to MainActivity, so they are set
     * again each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusSync.changeToStopAutoSync(getActivity());
        tvTitle.setText(R.string.work_time_data);
        back.setVisibility(View.VISIBLE);

        profile.setVisibility(View.VISIBLE);

        notif.setVisibility(View.GONE);

        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_work_time);

        // The check-in and check-out timestamps come from Utils.getDateTime and Utils.getDate. For
        // that reason the user is warned whenever automatic time or automatic time zone is off.
        // The try block makes any failure in these checks only get printed.
        try {
            // The dialog cannot be cancelled, so its only button, which opens the date settings,
            // is the way to leave it. Both checks use the same message, and if both settings are
            // off, two dialogs are shown on top of each other.
            if (!Utils.isTimeAutomatic(getActivity())) {
                Utils.alertDialog(
                                getActivity(),
                                getString(R.string.alert),
                                getString(R.string.error_auto_time),
                                R.drawable.alert)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.setting,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Opening the settings screen can throw when no activity
                                        // handles the intent; the exception is printed and the
                                        // dialog is simply dismissed.
                                        try {
                                            startActivity(
                                                    new Intent(
                                                            Settings.ACTION_DATE_SETTINGS));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                        .show();
            }

            // Second check with an identical dialog, shown when the time zone is not set
            // automatically.
            if (!Utils.isTimeZoneAutomatic(getActivity())) {
                Utils.alertDialog(
                                getActivity(),
                                getString(R.string.alert),
                                getString(R.string.error_auto_time),
                                R.drawable.alert)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.setting,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        try {
                                            startActivity(
                                                    new Intent(
                                                            Settings.ACTION_DATE_SETTINGS));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reverses onResume: it records that auto sync should run, then starts it if StatusSync
     * reports that it is not already running.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatusSync.changeToStartAutoSync(getActivity());
        if (!StatusSync.isAutoSync(getActivity())) {
            StatusSync.startAutoSync(getActivity());
        }
    }

    /**
     * Unregisters the GPS listener before the view goes away, so location updates do not keep
     * reaching a map and marker that belong to a destroyed screen.
     */
    @Override
    public void onDestroyView() {
        removeLocationUpdates();
        super.onDestroyView();
    }

    /**
     * Safe to call repeatedly. It does nothing when no listener is registered or the fragment is
     * detached, and it clears the field after unregistering. It is called on dialog dismiss, in
     * onDestroyView and before registering a new listener.
     */
    private void removeLocationUpdates() {
        if (locationListener != null && getActivity() != null) {
            LocationManager lm =
                    (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    /**
     * Steps: inflate the layout and take the toolbar views owned by MainActivity; read the user,
     * license and API client; fill in the header and clock; wire the buttons; then start the
     * loading task that creates db and sets the button state.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_new_worktime, container, false);

        // Cached for the fragment transactions in the history button and in openHistory.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        toolbar_main = ((MainActivity) getActivity()).getToolbar();

        // find view

        profile = ((MainActivity) getActivity()).getMenu_bar_profile();

        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.work_time_data);
        back = ((MainActivity) getActivity()).getBack();
        back.setVisibility(View.VISIBLE);

        notif = ((MainActivity) getActivity()).getNotif();
        notif.setVisibility(View.GONE);

        // The notification counter is looked up but left unchanged here, while the notification
        // icon is hidden above.
        tv_notif = ((MainActivity) getActivity()).getTv_notif();

        ((MainActivity) getActivity()).onClickMenuProfile();

        // user
        user = PreferencesData.user(getActivity());
        // Requests READ_PHONE_STATE (request code 0) if it is not granted. The screen does not
        // wait for the answer, and this class does not handle the result.
        license = PreferencesData.license(getActivity());
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.READ_PHONE_STATE}, 0);
        }
        // The base URL comes from HostUrl, which reads it from the activity, so the API host is
        // resolved per fragment instance.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvPosition = view.findViewById(R.id.tvPosition);

        // Shows first and last name joined by one space, and the department below.
        tvName.setText(user.getName() + " " + user.getLastName());
        tvPosition.setText(user.getDep_name());

        btnCheckIn = view.findViewById(R.id.button_check_in);
        btnCheckOut = view.findViewById(R.id.button_check_out);

        TextClock tvClockTime = view.findViewById(R.id.tvClockTime);
        TextClock tvClockDate = view.findViewById(R.id.tvClockDate);
        tvClockDate.setTextLocale(Utils.getLocale());

        // Day and month names are worked out once, at creation, and embedded as quoted literals,
        // so TextClock prints them as they are and only formats dd and yyyy. For a Monday in March
        // with an English locale, the pattern becomes 'Monday' dd 'March' yyyy: the day name, the
        // two-digit day, the month name, then the four-digit year.
        Locale locale = getResources().getConfiguration().locale;
        Calendar calendar = GregorianCalendar.getInstance(TimeZone.getDefault(), locale);
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale);
        // The 12-hour and 24-hour patterns are the same, so the date looks identical whichever
        // time mode the device uses.
        tvClockDate.setFormat12Hour("'" + dayOfWeek + "' dd '" + month + "' yyyy");
        tvClockDate.setFormat24Hour("'" + dayOfWeek + "' dd '" + month + "' yyyy");
        Typeface face = ResourcesCompat.getFont(getActivity(), R.font.kanit_light);
        tvClockDate.setTypeface(face);
        tvClockTime.setTypeface(face);

        final RoundedImageBorderView roundedImageBorderView =
                view.findViewById(R.id.roundedImageBorderView);
        // Gives the avatar a white 10-unit border; tapping it opens the account screen.
        roundedImageBorderView.setStrokeColor("#FFFFFF");
        roundedImageBorderView.setStrokeSize(10);
        roundedImageBorderView.setOnClickListener(
                v -> startActivity(new Intent(getActivity(), AccountActivity.class)));

        // button
        button_check_in = view.findViewById(R.id.button_check_in);
        // Check-in and check-out both open the same dialog, which uses isCheckINOut to decide what
        // it confirms. When Utils.gpsEnabled is false, an alert offering the location settings is
        // shown instead.
        button_check_in.setOnClickListener(
                v -> {
                    if (Utils.gpsEnabled(getActivity())) {
                        dialogWorktime();
                    } else {
                        AlertDialog.Builder adb;
                        // From API 21 the alert uses the Material dialog theme; older devices get
                        // the default builder theme.
                        if (Build.VERSION.SDK_INT >= 21) {
                            adb =
                                    new AlertDialog.Builder(
                                            getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            adb = new AlertDialog.Builder(getActivity());
                        }
                        adb.setCancelable(true);
                        adb.setIcon(R.drawable.my_location);
                        adb.setTitle(getResources().getString(R.string.location_l));
                        adb.setMessage(
                                getResources().getString(R.string.gps_network_not_enabled)
                                        + " \n"
                                        + getResources().getString(R.string.please_turn_on_your_gps));
                        adb.setPositiveButton(
                                getResources().getString(R.string.open_location_settings),
                                (dialog, which) -> {
                                    // Any failure to open the location settings is silently
                                    // ignored.
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                });
                        adb.show();
                    }
                });

        button_check_out = view.findViewById(R.id.button_check_out);
        button_check_out.setOnClickListener(
                v -> {
                    // Same GPS gate as the check-in button; only the listener style differs.
                    if (Utils.gpsEnabled(getActivity())) {
                        dialogWorktime();
                    } else {
                        AlertDialog.Builder adb;
                        if (Build.VERSION.SDK_INT >= 21) {
                            adb =
                                    new AlertDialog.Builder(
                                            getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            adb = new AlertDialog.Builder(getActivity());
                        }
                        adb.setCancelable(true);
                        adb.setIcon(R.drawable.my_location);
                        adb.setTitle(getResources().getString(R.string.location_l));
                        adb.setMessage(
                                getResources().getString(R.string.gps_network_not_enabled)
                                        + " \n"
                                        + getResources().getString(R.string.please_turn_on_your_gps));
                        adb.setPositiveButton(
                                getResources().getString(R.string.open_location_settings),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent =
                                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                        adb.show();
                    }
                });

        // Looks for an existing history fragment by container id. Both branches run the same
        // animated transaction: replace main_content with the tag "WORK_TIME_HISTORY" and add it
        // to the back stack, so Back returns to this screen.
        Button btnHistoryWorktime = view.findViewById(R.id.button_history_worktime);
        btnHistoryWorktime.setOnClickListener(
                v1 -> {
                    HistoryWorktimeFragment historyWorktimeFragment =
                            (HistoryWorktimeFragment)
                                    getActivity()
                                            .getSupportFragmentManager()
                                            .findFragmentById(R.id.fragment_history_worktime);
                    if (historyWorktimeFragment == null) {
                        historyWorktimeFragment = new HistoryWorktimeFragment();
                        supportFragmentManager
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.anim.left_to_right_animation,
                                        R.anim.right_to_left_animation,
                                        R.anim.left_to_right_animation_out,
                                        R.anim.right_to_left_animation_out)
                                .replace(R.id.main_content, historyWorktimeFragment, "WORK_TIME_HISTORY")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        supportFragmentManager
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.anim.left_to_right_animation,
                                        R.anim.right_to_left_animation,
                                        R.anim.left_to_right_animation_out,
                                        R.anim.right_to_left_animation_out)
                                .replace(R.id.main_content, historyWorktimeFragment, "WORK_TIME_HISTORY")
                                .addToBackStack(null)
                                .commit();
                    }
                });

        // Startup task. onPreExecute shows a loading dialog on the main thread. doInBackground
        // only stops auto sync when it is running while its flag says off. onPostExecute runs on
        // the main thread, creates db and decides whether to download before reading the check-in
        // state.
        new AsyncTask<Void, Void, Void>() {
            private Dialog dl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = Utils.dialogLoading(getActivity());
                dl.show();
            }

            @Override
            protected Void doInBackground(Void... p) {

                if (StatusSync.isAutoSyncRunning(getActivity())
                        && !StatusSync.isAutoSync(getActivity())) {
                    StatusSync.stopAutoSync(getActivity());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // db is first assigned here; checkWorkTimeInOut and syncWorkTimes read it, so they
                // work only after this step has run.
                db = new SQLiteHelper(getActivity());
                // A null image path would make isEmpty throw; the catch prints the error and the
                // avatar is left without an image.
                try {
                    String imgProfile = user.getUserimg();
                    // A non-empty path is appended to the image service URL, with bam_logo_big
                    // shown if the load fails; an empty path shows the local account drawable in
                    // every state.
                    if (!imgProfile.isEmpty()) {
                        Picasso.get()
                                .load(
                                        "https://media.worktime.example/app_image.php?ftp_path="
                                                + imgProfile)
                                .error(R.drawable.bam_logo_big)
                                .into(roundedImageBorderView);
                    } else {
                        Picasso.get()
                                .load(R.drawable.account)
                                .placeholder(R.drawable.account)
                                .error(R.drawable.account)
                                .into(roundedImageBorderView);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Offline, the download is skipped and the button state comes from whatever is
                // already stored locally.
                if (NetworkConnectCheck.isNetworkConnected(getActivity())) {
                    // The local last-update value "1900-01-01" marks that no work-time data has
                    // been downloaded yet, so only that case triggers the download.
                    if (db.getWorkTimeLastUpdate().equals("1900-01-01")) {

                        Observable<String> getWorkTime =
                                mSyncPresenter.getworktime(db, getActivity(), "1", 5L);

                        // concatArray with a single source just runs getWorkTime. The work runs on
                        // the io scheduler and the results are delivered on the main thread.
                        // Emitted items are ignored, and both onError and onComplete refresh the
                        // buttons and dismiss the loading dialog, so a failed download still
                        // leaves a usable screen.
                        Observable.concatArray(getWorkTime)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Observer<String>() {

                                            @Override
                                            public void onSubscribe(Disposable d) {}

                                            @Override
                                            public void onNext(@NonNull String s) {}

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                checkWorkTimeInOut();
                                                dl.dismiss();
                                            }

                                            @Override
                                            public void onComplete() {
                                                checkWorkTimeInOut();
                                                dl.dismiss();
                                            }
                                        });

                    } else {
                        checkWorkTimeInOut();
                        dl.dismiss();
                    }
                } else {
                    checkWorkTimeInOut();
                    dl.dismiss();
                }
            }
        }.execute();

        return view;
    }

    /**
     * Reads whether an open check-in exists on a background thread, then on the main thread stores
     * it in isCheckINOut and styles the buttons. True enables only check-out, with the
     * bg_check_out background and white text; false enables only check-in. Auto sync is restarted
     * afterwards if it is not running.
     */
    private void checkWorkTimeInOut() {

        // check work time
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return db.isWorkTimeCheckIn();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                isCheckINOut = result;

                if (result) {
                    // checkIn is Success
                    btnCheckOut.setEnabled(true);
                    // The disabled button gets the neutral bg_check_inout background and grey
                    // text, so the single active action stands out.
                    btnCheckIn.setEnabled(false);

                    btnCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_check_out));
                    btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));

                    btnCheckOut.setTextColor(Color.WHITE);
                    btnCheckIn.setTextColor(Color.GRAY);

                } else {
                    btnCheckOut.setEnabled(false);
                    btnCheckIn.setEnabled(true);

                    btnCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                    btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_in));

                    btnCheckOut.setTextColor(Color.GRAY);
                    btnCheckIn.setTextColor(Color.WHITE);
                }

                // Balances the stop done in the startup task, so auto sync resumes once the screen
                // state is known.
                if (!StatusSync.isAutoSync(getActivity())) {
                    StatusSync.startAutoSync(getActivity());
                }
            }
        }.execute();
    }

    /**
     * The dialog is built and shown only on the first call; later calls just show it again if it
     * is hidden. Everything below runs on every call, so the labels, click listeners, avatar and
     * map are set up again each time the dialog opens.
     */
    private void dialogWorktime() {
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_worktime);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            // Dismissing the dialog by any route unregisters the GPS listener, so location updates
            // only run while the dialog is on screen.
            dialog.setOnDismissListener(d -> removeLocationUpdates());
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }

        // Uses the same fixed day-and-month date pattern as the main screen, recomputed for each
        // opening.
        TextClock tvClockDate = dialog.findViewById(R.id.tvClockDate);
        Locale locale = getResources().getConfiguration().locale;
        Calendar calendar = GregorianCalendar.getInstance(TimeZone.getDefault(), locale);
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale);
        tvClockDate.setFormat12Hour("'" + dayOfWeek + "' dd '" + month + "' yyyy");
        tvClockDate.setFormat24Hour("'" + dayOfWeek + "' dd '" + month + "' yyyy");

        TextClock tvClockTime = dialog.findViewById(R.id.tvClockTime);

        // get the Typeface which is loaded from the font file
        Typeface face = ResourcesCompat.getFont(getActivity(), R.font.kanit_light);

        // set the Typeface in the TextClock
        tvClockDate.setTypeface(face);
        tvClockTime.setTypeface(face);

        final RoundedImageBorderView roundedImageBorderView =
                dialog.findViewById(R.id.roundedImageBorderView2);
        roundedImageBorderView.setStrokeColor("#FFFFFF");
        roundedImageBorderView.setStrokeSize(10);
        // Same avatar rule as the main screen: the remote image for a non-empty path, otherwise
        // the account drawable.
        try {
            String imgProfile = user.getUserimg();
            if (!imgProfile.isEmpty()) {
                Picasso.get()
                        .load(
                                "https://media.worktime.example/app_image.php?ftp_path="
                                        + imgProfile)
                        .error(R.drawable.bam_logo_big)
                        .into(roundedImageBorderView);
            } else {
                Picasso.get()
                        .load(R.drawable.account)
                        .placeholder(R.drawable.account)
                        .error(R.drawable.account)
                        .into(roundedImageBorderView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Uses the cached isCheckINOut rather than querying db, so the prompt reflects the state
        // last read by checkWorkTimeInOut.
        TextView tvCheckInOut = dialog.findViewById(R.id.tvCheckInOut);
        Button button_check_inout = dialog.findViewById(R.id.btn_check_inout);
        if (isCheckINOut) {
            button_check_inout.setBackground(getResources().getDrawable(R.drawable.bg_check_out));
            tvCheckInOut.setText(R.string.a_confirm_check_out);
        } else {
            button_check_inout.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
            tvCheckInOut.setText(R.string.a_confirm_check_in);
        }

        // With GPS on, the live fix in latLng wins. Otherwise the coordinates saved by the
        // location service are used, defaulting to "0.0" each. For example, with no fix and
        // nothing saved, syncWorkTimes receives "0.0" and "0.0". The dialog is dismissed right
        // away because syncWorkTimes only starts an AsyncTask.
        button_check_inout.setOnClickListener(
                v -> {
                    if (Utils.gpsEnabled(getActivity())) {

                        SharedPreferences sharedPref =
                                getActivity()
                                        .getSharedPreferences(
                                                LocationMonitoringService.MY_LOCATION_BAMS, Context.MODE_PRIVATE);
                        String getLat = sharedPref.getString("bams.extra_latitude", "0.0");
                        String getLng = sharedPref.getString("bams.extra_longitude", "0.0");
                        if (latLng != null) {
                            // String.valueOf turns the doubles into text, so a latitude of 13.75
                            // is passed as "13.75".
                            syncWorkTimes(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                        } else {
                            syncWorkTimes(getLat, getLng);
                        }
                        dialog.dismiss();
                    } else {
                        AlertDialog.Builder adb;
                        if (Build.VERSION.SDK_INT >= 21) {
                            adb =
                                    new AlertDialog.Builder(
                                            getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            adb = new AlertDialog.Builder(getActivity());
                        }
                        adb.setCancelable(true);
                        adb.setIcon(R.drawable.my_location);
                        adb.setTitle(getResources().getString(R.string.location_l));
                        adb.setMessage(
                                getResources().getString(R.string.gps_network_not_enabled)
                                        + " \n"
                                        + getResources().getString(R.string.please_turn_on_your_gps));
                        adb.setPositiveButton(
                                getResources().getString(R.string.open_location_settings),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent =
                                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                        adb.show();
                    }
                });

        // Cancel and Close both just dismiss, which also stops GPS updates through the dismiss
        // listener.
        Button btnCancel = dialog.findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // MapView is not managed by a fragment here, so its lifecycle is forwarded by hand:
        // initialize Maps, then call onCreate with the dialog's saved state and onResume so it
        // renders. Any exception in this block shows the location-settings alert instead.
        try {
            MapView mapView = dialog.findViewById(R.id.mapView);

            MapsInitializer.initialize(getActivity());

            mapView.onCreate(dialog.onSaveInstanceState());
            mapView.onResume();

            mapView.getMapAsync(
                    new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            // The map is kept in a field because the location listener moves its
                            // camera; gestures are disabled so the view stays on the user's
                            // position.
                            mGoogleMap = googleMap;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ContextCompat.checkSelfPermission(
                                        getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                            mGoogleMap.getUiSettings().setAllGesturesEnabled(false);

                            // Below Android Q there is no separate background-location permission,
                            // so it counts as granted. The early return happens only when fine,
                            // coarse and background location are all denied, and because of that
                            // default it can only happen on Q and later.
                            int hasBgLoPermission = PackageManager.PERMISSION_GRANTED;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                hasBgLoPermission =
                                        ActivityCompat.checkSelfPermission(
                                                requireActivity(),
                                                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                            }
                            LocationManager locationManager =
                                    (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                            if (ActivityCompat.checkSelfPermission(
                                            getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(
                                            getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED
                                    && hasBgLoPermission != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Any earlier listener is removed first, so reopening the dialog never
                            // leaves two listeners registered. GPS updates are requested with a
                            // minimum time and distance of 0, so every fix is delivered.
                            removeLocationUpdates();
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    0,
                                    0,
                                    locationListener = new LocationListener() {
                                        @Override
                                        public void onLocationChanged(Location location) {
                                            double lat;
                                            double lng;
                                            // For each fix, the code stores latLng, centres the
                                            // camera at zoom 15 and replaces the marker.
                                            if (location != null) {
                                                lat = location.getLatitude();
                                                lng = location.getLongitude();

                                                latLng = new LatLng(lat, lng);
                                                CameraUpdate cameraUpdate =
                                                        CameraUpdateFactory.newLatLngZoom(latLng, 15);
                                                mGoogleMap.moveCamera(cameraUpdate);

                                                if (perth != null) {
                                                    perth.remove();
                                                }
                                                perth =
                                                        mGoogleMap.addMarker(
                                                                new MarkerOptions().position(latLng).draggable(true));
                                            }
                                        }

                                        @Override
                                        public void onStatusChanged(String provider, int status, Bundle extras) {}

                                        @Override
                                        public void onProviderEnabled(String provider) {}

                                        @Override
                                        public void onProviderDisabled(String provider) {}
                                    });

                            // Seeds the map with the last known network position so something
                            // shows before the first GPS fix. latLng is reset first, so a position
                            // from an earlier opening is never reused when none is known.
                            Location location =
                                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            latLng = null;
                            if (location != null) {
                                double lat = location.getLatitude();
                                double lng = location.getLongitude();

                                latLng = new LatLng(lat, lng);
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                                mGoogleMap.moveCamera(cameraUpdate);

                                if (perth != null) {
                                    perth.remove();
                                }
                                perth = mGoogleMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
                            }
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();

            // Same location-settings alert as the buttons, shown when map setup throws.
            AlertDialog.Builder adb;
            if (Build.VERSION.SDK_INT >= 21) {
                adb =
                        new AlertDialog.Builder(
                                getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                adb = new AlertDialog.Builder(getActivity());
            }
            adb.setCancelable(true);
            adb.setIcon(R.drawable.my_location);
            adb.setTitle(getResources().getString(R.string.location_l));
            adb.setMessage(
                    getResources().getString(R.string.gps_network_not_enabled)
                            + " \n"
                            + getResources().getString(R.string.please_turn_on_your_gps));
            adb.setPositiveButton(
                    getResources().getString(R.string.open_location_settings),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });
            adb.show();
        }
    }

    /**
     * The timestamp and date are taken once, at the start, so the stored times are the moment of
     * confirmation. Both buttons stay disabled until the result is known. The database work
     * happens in onPostExecute on the main thread, after the background step has stopped auto sync
     * if needed.
     */
    private void syncWorkTimes(String latitude, String longitude) {
        final String dateTime = Utils.getDateTime();
        final String date = Utils.getDate();

        btnCheckIn.setEnabled(false);
        btnCheckOut.setEnabled(false);

        new AsyncTask<Void, Void, Void>() {
            private Dialog dl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = Utils.dialogSyncing(getActivity());
                dl.show();
            }

            @Override
            protected Void doInBackground(Void... p) {

                if (StatusSync.isAutoSyncRunning(getActivity())
                        && !StatusSync.isAutoSync(getActivity())) {
                    StatusSync.stopAutoSync(getActivity());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                super.onPostExecute(param);

                // not checked in yet: check in, otherwise check out
                if (!db.isWorkTimeCheckIn()) {
                    // The CheckIn stores the username as creator and modifier, uses dateTime for
                    // the start, create, modify and last-update fields, and sets status "0" and
                    // direction "IN".
                    try {
                        // add worktime check in
                        CheckIn checkIn =
                                new CheckIn(
                                        user.getUsername(),
                                        date,
                                        dateTime,
                                        latitude,
                                        longitude,
                                        "0",
                                        dateTime,
                                        user.getUsername(),
                                        dateTime,
                                        user.getUsername(),
                                        "IN",
                                        dateTime);
                        // A second timestamp is taken at insertion time and passed separately; it
                        // can be later than dateTime by the length of the syncing dialog's
                        // start-up.
                        final String checkInDateTime = Utils.getDateTime();
                        // A return value of -1 is treated as a failed insert; any other value
                        // counts as success and switches the buttons to the checked-in state.
                        if (db.addNewWorkTimeCheckIn(checkIn, checkInDateTime) != -1) {

                            btnCheckIn.setEnabled(false);
                            btnCheckOut.setEnabled(true);
                            btnCheckOut.setBackground(
                                    getResources().getDrawable(R.drawable.bg_check_out));
                            btnCheckIn.setBackground(
                                    getResources().getDrawable(R.drawable.bg_check_inout));
                            btnCheckIn.setTextColor(Color.GRAY);
                            btnCheckOut.setTextColor(Color.WHITE);

                            // Online, uploadWorkTimeNode sends pending rows and later dismisses
                            // the dialog and opens history. Offline, the row stays only in the
                            // local database and history opens at once.
                            if (NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                uploadWorkTimeNode(dl);
                            } else {
                                if (dl.isShowing()) {
                                    dl.dismiss();
                                }

                                openHistory();
                            }

                            // After a successful check-in, the confirmation is spoken and
                            // MainActivity's location service starts; a successful check-out stops
                            // it.
                            speak();

                            ((MainActivity) getActivity()).startServiceLocation();

                        } else {
                            // Insert failed: the buttons go back to the not-checked-in state so
                            // the user can try again.
                            if (dl.isShowing()) {
                                dl.dismiss();
                            }

                            btnCheckIn.setEnabled(true);
                            btnCheckOut.setEnabled(false);
                            btnCheckOut.setBackground(
                                    getResources().getDrawable(R.drawable.bg_check_inout));
                            btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
                        }
                    } catch (Exception ex) {
                        // On an exception, power-save mode gets a dialog that links to the battery
                        // saver settings; otherwise the generic check-in failure message is shown.
                        // The buttons are restored first in both cases.
                        Log.e(TAG, "onClick: ", ex);

                        if (dl.isShowing()) {
                            dl.dismiss();
                        }

                        btnCheckIn.setEnabled(true);
                        btnCheckOut.setEnabled(false);
                        btnCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));
                        btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_in));

                        PowerManager powerManager =
                                (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                        if (powerManager.isPowerSaveMode()) {
                            Utils.alertDialog(
                                            getActivity(),
                                            getString(R.string.save_mode),
                                            getString(R.string.msg_save_mode),
                                            R.drawable.alert)
                                    .setPositiveButton(
                                            R.string.setting,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        Intent intent =
                                                                new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                                                        startActivity(intent);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            })
                                    .show();
                        } else {
                            Utils.alertDialog(
                                            getActivity(),
                                            getString(R.string.alert),
                                            getString(R.string.msg_work_time_in),
                                            R.drawable.alert)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        }
                    }

                } else {
                    try {
                        // The open check-in row is found by its number. An empty number shows a
                        // short toast and closes the syncing dialog, and both buttons stay
                        // disabled as set at the start of this method.
                        String pstrNumberCheckIn = db.getWorkTimeNumberCheckIn();
                        if (pstrNumberCheckIn.equals("")) {
                            Toast.makeText(getActivity(), "Number null", Toast.LENGTH_SHORT).show();

                            if (dl.isShowing()) {
                                dl.dismiss();
                            }
                        } else {
                            // The check-out carries the end time, coordinates and the direction
                            // marker "IN | OUT" used to update the open row.
                            CheckOut checkOut = new CheckOut(dateTime, latitude, longitude, "IN | OUT");

                            // -1 is treated as a failed update. On success the buttons return to
                            // the ready-to-check-in state, with white check-in text and grey
                            // check-out text.
                            if (db.updateNewWorkTimeCheckOut(checkOut, pstrNumberCheckIn) != -1) {

                                btnCheckIn.setEnabled(true);
                                btnCheckOut.setEnabled(false);
                                btnCheckOut.setBackground(
                                        getResources().getDrawable(R.drawable.bg_check_inout));
                                btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
                                btnCheckIn.setTextColor(Color.WHITE);
                                btnCheckOut.setTextColor(Color.GRAY);

                                if (NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                    // Upload
                                    uploadWorkTimeNode(dl);
                                } else {
                                    if (dl.isShowing()) {
                                        dl.dismiss();
                                    }

                                    openHistory();
                                }

                                speak();

                                ((MainActivity) getActivity()).stopServiceLocation();

                            } else {
                                // Update failed: the checked-in state is restored so check-out can
                                // be tried again.
                                if (dl.isShowing()) {
                                    dl.dismiss();
                                }

                                btnCheckIn.setEnabled(false);
                                btnCheckOut.setEnabled(true);
                                btnCheckOut.setBackground(
                                        getResources().getDrawable(R.drawable.bg_check_out));
                                btnCheckIn.setBackground(
                                        getResources().getDrawable(R.drawable.bg_check_inout));
                            }
                        }
                    } catch (Exception ex) {
                        // Same recovery as a failed update, followed by the power-save or generic
                        // check-out failure dialog.
                        if (dl.isShowing()) {
                            dl.dismiss();
                        }

                        btnCheckIn.setEnabled(false);
                        btnCheckOut.setEnabled(true);
                        btnCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_check_out));
                        btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_inout));

                        Log.e(TAG, "onClick: ", ex);
                        PowerManager powerManager =
                                (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                        if (powerManager.isPowerSaveMode()) {
                            Utils.alertDialog(
                                            getActivity(),
                                            getString(R.string.save_mode),
                                            getString(R.string.msg_save_mode),
                                            R.drawable.alert)
                                    .setPositiveButton(
                                            R.string.setting,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        Intent intent =
                                                                new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                                                        startActivity(intent);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            })
                                    .show();
                        } else {
                            Utils.alertDialog(
                                            getActivity(),
                                            getString(R.string.alert),
                                            getString(R.string.msg_work_time_out),
                                            R.drawable.alert)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Immutable set of values for a new check-in row, passed to db.addNewWorkTimeCheckIn. All
     * fields are strings, and constructor argument order matches the field order, so swapping two
     * arguments of the same type goes unnoticed by the compiler.
     */
    public class CheckIn {
        private final String username;
        private final String workDate;
        private final String workStartTime;
        private final String latitude;
        private final String longitude;
        private final String workTimeStatus;
        private final String modifyDate;
        private final String modifyBy;
        private final String createdate;
        private final String createBy;
        private final String inOut;
        private final String lastUpdate;

        CheckIn(
                String username,
                String workDate,
                String workStartTime,
                String latitude,
                String longitude,
                String workTimeStatus,
                String modifyDate,
                String modifyBy,
                String createdate,
                String createBy,
                String inOut,
                String lastUpdate) {

            this.username = username;
            this.workDate = workDate;
            this.workStartTime = workStartTime;
            this.latitude = latitude;
            this.longitude = longitude;
            this.workTimeStatus = workTimeStatus;
            this.modifyDate = modifyDate;
            this.modifyBy = modifyBy;
            this.createdate = createdate;
            this.createBy = createBy;
            this.inOut = inOut;
            this.lastUpdate = lastUpdate;
        }

        public String getUsername() { return username; }

        public String getWorkDate() { return workDate; }

        public String getWorkStartTime() {
            return workStartTime;
        }

        public String getLatitude() { return latitude; }

        public String getLongitude() {
            return longitude;
        }

        public String getWorkTimeStatus() {
            return workTimeStatus;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public String getModifyBy() {
            return modifyBy;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getInOut() {
            return inOut;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }
    }

    /**
     * Immutable set of values used by db.updateNewWorkTimeCheckOut to close the open check-in row;
     * the row itself is chosen by its check-in number, not by a field here.
     */
    public class CheckOut {
        private final String workEndTime;
        private final String latitude;
        private final String longitude;
        private final String inOut;

        CheckOut(String workEndTime, String latitude, String longitude, String inOut) {
            this.workEndTime = workEndTime;
            this.latitude = latitude;
            this.longitude = longitude;
            this.inOut = inOut;
        }

        public String getWorkEndTime() {
            return workEndTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getInOut() {
            return inOut;
        }
    }

    /**
     * Turns AppBarLayout offsets into three states and calls onStateChanged only when the state
     * changes. Offsets run from 0 down to minus the scroll range. With a range of 200: an offset
     * of 0 gives EXPANDED, -200 or lower gives COLLAPSED, and -80 gives IDLE.
     */
    public abstract static class AppBarStateChangeListener
            implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starts as IDLE, so a first offset somewhere in the middle produces no callback, while a
         * first offset of 0 reports EXPANDED.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        /**
         * Subclasses receive only transitions, never repeated reports of the same state.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    /**
     * Shows the history screen with the same animated replace-and-back-stack transaction as the
     * history button; both branches commit the same transaction.
     */
    private void openHistory() {
        HistoryWorktimeFragment historyWorktimeFragment =
                (HistoryWorktimeFragment)
                        getActivity()
                                .getSupportFragmentManager()
                                .findFragmentById(R.id.fragment_history_worktime);
        if (historyWorktimeFragment == null) {
            historyWorktimeFragment = new HistoryWorktimeFragment();
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.left_to_right_animation,
                            R.anim.right_to_left_animation,
                            R.anim.left_to_right_animation_out,
                            R.anim.right_to_left_animation_out)
                    .replace(R.id.main_content, historyWorktimeFragment, "WORK_TIME_HISTORY")
                    .addToBackStack(null)
                    .commit();
        } else {
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.left_to_right_animation,
                            R.anim.right_to_left_animation,
                            R.anim.left_to_right_animation_out,
                            R.anim.right_to_left_animation_out)
                    .replace(R.id.main_content, historyWorktimeFragment, "WORK_TIME_HISTORY")
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Collects the rows waiting for upload under the current license. A null list means nothing to
     * send, so the dialog is closed and history opens. Otherwise the upload carries the current
     * timestamp and the device value from Utils.getDevice, and the presenter's callback does the
     * same closing steps when it finishes.
     */
    private void uploadWorkTimeNode(final Dialog dl) {

        String imeiNumber = Utils.getDevice(getActivity());
        String dateTime = Utils.getDateTime();
        ArrayList<WorkTimeUpload.Data> worktime = db.getWorkTimeToUpload(license);

        if (worktime == null) {
            if (dl.isShowing()) {
                dl.dismiss();
            }
            openHistory();
        } else {
            WorkTimeUpload workTimeUpload =
                    new WorkTimeUpload(dateTime, imeiNumber, worktime, license);
            mWorkTimePresenter.workTimeUpload(
                    getActivity(),
                    workTimeUpload,
                    db,
                    () -> {
                        if (dl.isShowing()) {
                            dl.dismiss();
                        }
                        openHistory();
                    });
        }
    }

    /**
     * Posts pending rows directly through Retrofit. On HTTP 200 it applies each OLD_CODE to
     * NEW_CODE pair from source_detail.data through db.updateWorkTime. It then styles the buttons
     * from the stored check-in state whatever the status code, and opens history.
     */
    private void uploadWorkTime(final Dialog dl) {
        String imeiNumber = Utils.getDevice(getActivity());
        String dateTime = Utils.getDateTime();
        ArrayList<WorkTimeUpload.Data> worktime = db.getWorkTimeToUpload(license);
        WorkTimeUpload workTimeUpload = new WorkTimeUpload(dateTime, imeiNumber, worktime, license);
        Log.d(TAG, "uploadWorkTime: " + workTimeUpload);

        apiInterfaces
                .uploadWorkTime(workTimeUpload)
                .enqueue(
                        new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(
                                    Call<ResponseBody> call, Response<ResponseBody> response) {

                                if (response.code() == 200) {
                                    try {
                                        // The body can be read only once. For example, data
                                        // [{"OLD_CODE":"A1","NEW_CODE":"B7"}] leads to
                                        // updateWorkTime("B7","A1"). A missing key throws
                                        // JSONException partway through, leaving earlier pairs
                                        // applied and later ones skipped.
                                        String str = response.body().string();
                                        Log.d(TAG, "onResponse: " + str);

                                        JSONObject objPlan = new JSONObject(str);
                                        JSONObject objSourceDetail = objPlan.getJSONObject("source_detail");
                                        JSONArray objArray = objSourceDetail.getJSONArray("data");
                                        for (int j = 0; j < objArray.length(); j++) {
                                            String oldCode = objArray.getJSONObject(j).getString("OLD_CODE");
                                            String newCode = objArray.getJSONObject(j).getString("NEW_CODE");

                                            long rs = db.updateWorkTime(newCode, oldCode);
                                            Log.d(TAG, "onResponse: " + rs);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.e(TAG, "onResponse: ", e);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e(TAG, "onResponse: ", e);
                                    }
                                }
                                // The button state is read from the database again instead of
                                // being inferred from the response, so it matches the stored rows
                                // even when the upload returned a non-200 status.
                                boolean status = db.isWorkTimeCheckIn();
                                if (status) {
                                    // checkIn is Success
                                    btnCheckIn.setEnabled(false);
                                    btnCheckOut.setEnabled(true);
                                    btnCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_check_out));
                                    btnCheckIn.setBackground(
                                            getResources().getDrawable(R.drawable.bg_check_inout));

                                    btnCheckIn.setTextColor(Color.GRAY);
                                    btnCheckOut.setTextColor(Color.WHITE);

                                } else {
                                    btnCheckIn.setEnabled(true);
                                    btnCheckOut.setEnabled(false);
                                    btnCheckOut.setBackground(
                                            getResources().getDrawable(R.drawable.bg_check_inout));
                                    btnCheckIn.setBackground(getResources().getDrawable(R.drawable.bg_check_in));
                                    btnCheckIn.setTextColor(Color.WHITE);
                                    btnCheckOut.setTextColor(Color.GRAY);
                                }

                                if (dl.isShowing()) {
                                    dl.dismiss();
                                }
                                openHistory();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // On a network failure the call is cancelled, the dialog closed
                                // and history opened; the buttons keep their current state.
                                call.cancel();
                                if (dl.isShowing()) {
                                    dl.dismiss();
                                }
                                openHistory();
                            }
                        });
    }

    /**
     * Speaks a fixed Thai confirmation phrase through the named speech engine with a Thai locale.
     * Any exception is printed so that a speech problem never interrupts recording.
     */
    private void speak() {
        try {
            MyTTS.getInstance(getActivity())
                    .setEngine("com.google.android.tts")
                    .setLocale(new Locale("th", "TH"))
                    .speak("บันทึกสำเร็จ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
