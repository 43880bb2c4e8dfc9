package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.background_service_notification.AlarmReceiver;
import ws.mirirex.tigerearth.bams.background_service_notification.NotificationScheduler;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.CheckSync;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncUploadPresenter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import ws.mirirex.tigerearth.bams.client.structure.Customer;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import org.json.JSONArray;
import org.json.JSONTokener;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import android.annotation.SuppressLint;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatus;
import ws.mirirex.tigerearth.bams.client.structure.Permission;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.client.structure.AnswerChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.QuestionLog;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import java.io.File;
import retrofit2.Callback;
import ws.mirirex.tigerearth.bams.client.structure.Department;
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.Member;
import ws.mirirex.tigerearth.bams.client.structure.MemberRequest;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.view.worktime.WorkTimePresenter;
import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import ws.mirirex.tigerearth.bams.client.structure.UploadAllResponseBody;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImagePath;

/**
 * Background service that periodically runs the automatic sync (upload, sync check and download)
 * and schedules the visit reminder notifications.
 */
public class AutoSync extends Service {
    private SQLiteHelper db;

    private static final String TAG = "AutoSync";

    private APIInterface apiInterfaces;

    private String license;
    private PreferencesData.User user;
    private String device;

    private Handler h = new Handler();
    private Runnable runnable;
    /**
     * Interval between rounds: 15 * 60 * 1000 = 900000 ms, which is 15 minutes.
     */
    private int delay = 15 * 60 * 1000;

    // Notification
    private static final int NOTI_ID = 1232;
    private static final String EXTRA_STATED_FROM_NOTIFICATION = "ws.mirirex.tigerearth.bams.location.stated_from_notification_autosync";
    private static final String CHANNEL_ID = "my_channel_bams_autosync";
    private Gson gson;
    private NotificationManager mNotificationManager;
    private boolean isNotificationrunning;

    private ArrayList<PictureUpload> pictureUploadArrayList;
    /**
     * Both indexes are reset to 0 at the start of every round, before any upload step reads them.
     */
    int index_picture = 0;
    int index_file = 0;
    ArrayList<SQLiteTodoFile> TodoFileList = new ArrayList<>();

    private SyncPresenter mSyncPresenter = new SyncPresenter();
    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();
    /**
     * Holds the last non-null datumCheck returned by checkSync; a null result in a later round
     * keeps the older value.
     */
    private CheckSyncNodeResponse.DatumCheck mDatumCheck = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel has to exist on API 26 and later before any notification can be posted on
        // CHANNEL_ID. IMPORTANCE_LOW posts without sound.
        isNotificationrunning = false;
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        db = new SQLiteHelper(this.getApplicationContext());

        user = PreferencesData.user(this.getApplicationContext());
        license = PreferencesData.license(this.getApplicationContext());

        apiInterfaces = APIClient.getClient(HostUrl.host_url(this.getApplicationContext())).create(APIInterface.class);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Uses "hh", a 12-hour clock, so the "a" AM/PM marker is needed to tell morning from
        // afternoon times.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        device = Utils.getDevice(this.getApplicationContext());

        Log.d(TAG, "run: AUTO SYNC START");
        // One sync round. It does not reschedule itself when a sync starts. Each path that ends
        // the round calls postDelayed again, so the 15-minute loop keeps going only while every
        // such path reposts.
        runnable = new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "run: AUTO...");

                index_file = 0;
                index_picture = 0;

                // When auto-sync is switched off the loop keeps ticking without syncing, so it
                // resumes on its own once the setting is turned back on.
                if (!StatusSync.isAutoSync(getApplicationContext())) {
                    try {
                        h.removeCallbacks(runnable);
                        h.postDelayed(runnable, delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                    Log.d(TAG, "CheckSync: Stop");
                    return;
                }

                AsyncTask<Void, Void, Integer[]> task = new AsyncTask<Void, Void, Integer[]>() {

                    @Override
                    protected Integer[] doInBackground(Void... voids) {

                        Log.d(TAG, "run: doInBackground progress...");

                        // Marked as running before the counts are read, so other code sees the
                        // round as busy from this point.
                        StatusSync.setAutoSyncRunning(getApplicationContext(), true);

                        // ลูกค้า ที่อัพโหลดเสร็จแล้ว (/ทั้งหมด) -1
                        int customerAllSizeUploaded = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                        int customerAllSize = getCustomerAllSize();
                        // A zero total gives 0/0 = NaN, and the check below turns that into
                        // progress 100. A zero total with a nonzero uploaded count gives infinity,
                        // and the int cast of -Infinity yields Integer.MIN_VALUE.
                        float total_customer = (float) customerAllSizeUploaded / customerAllSize * 100;
                        // Progress is 100 minus the percentage, truncated toward zero. For
                        // example, 1 of 100 gives 1.0 and then 99, and 1 of 400 gives 0.25 and
                        // then (int) 99.75 = 99.
                        int progressST = (int) (100 - (Float.isNaN(total_customer) ? 0 : total_customer));

                        // เข้าเยี่ยม ที่อัพโหลดเสร็จแล้ว (/ทั้งหมด) -2
                        int visitAllSizeUploaded = db.getVisitSizeUpload();
                        int visitAllSize = getVisitAllSize();
                        float total_visit = (float) visitAllSizeUploaded / visitAllSize * 100;
                        int progressNT = (int) (100 - (Float.isNaN(total_visit) ? 0 : total_visit));

                        // บันทึกเยี่ยม ที่อัพโหลดเสร็จแล้ว (/ทั้งหมด) -3
                        int todolistAllSizeUploaded = db.getVisitLineTodoListSizeUpload()
                                + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload()
                                + db.getVisitTodoListFileSizeUpload()
                                + db.getVisitTodoListPictureSizeUpload();
                        int todolistAllSize = getTodoListAllSize();
                        float total_todolist = (float) todolistAllSizeUploaded / todolistAllSize * 100;
                        int progressPM = (int) (100 - (Float.isNaN(total_todolist) ? 0 : total_todolist));

                        // การทำงาน ที่อัพโหลดเสร็จแล้ว (/ทั้งหมด) -4
                        int timeAllSizeUploaded = db.getWorkTimeSizeUpload();
                        int timeAllSize = getWorkTimeAllSize();
                        float total_timework = (float) timeAllSizeUploaded / timeAllSize * 100;
                        int progressWT = (int) (100 - (Float.isNaN(total_timework) ? 0 : total_timework));

                        return new Integer[]{progressST, progressNT, progressPM, progressWT};
                    }

                    @Override
                    protected void onPostExecute(Integer[] progress) {
                        super.onPostExecute(progress);

                        // The setting is checked again because it may have changed while the
                        // counts were computed in the background.
                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d(TAG, "CheckSync: Stop");
                            return;
                        }

                        // Only when all four values are 100, meaning nothing is left to upload,
                        // does the round go to the download check. Any other value starts the
                        // round at uploadWorkTimeNode.
                        if (progress[0] == 100 && progress[1] == 100 && progress[2] == 100 && progress[3] == 100) {
                            if (NetworkConnectCheck.isNetworkConnected(getApplicationContext())) {
                                Log.d(TAG, "run: uploadAll ...");
                                StatusSync.setAutoSyncRunning(getApplicationContext(), true);

                                checkSyncNode();

                            } else {
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                // With no network the round is skipped and tried again after the
                                // next delay.
                                h.postDelayed(runnable, delay);
                            }
                        } else {
                            if (NetworkConnectCheck.isNetworkConnected(getApplicationContext())) {
                                Log.d(TAG, "run: uploadAll ...");
                                StatusSync.setAutoSyncRunning(getApplicationContext(), true);

                                uploadWorkTimeNode();

                            } else {
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                h.postDelayed(runnable, delay);
                            }
                        }
                    }
                };
                // execute() runs on AsyncTask's default executor, unlike CheckSync, which uses
                // THREAD_POOL_EXECUTOR.
                task.execute();

            }
        };
        // The first round runs one full delay after the service is created, not immediately.
        // removeCallbacks keeps only one pending run queued.
        h.removeCallbacks(runnable);
        h.postDelayed(runnable, delay);

    }

    private int getCustomerAllSize() {
        return db.getCustomerSize();
    }

    private int getVisitAllSize() {
        return db.getVisitSize();
    }

    private int getTodoListAllSize() {
        return db.getTodoListSize();
    }

    private int getWorkTimeAllSize() {
        return db.getWorkTimeSize();
    }

    /**
     * Replaces every visit reminder. It first cancels the IDs saved by the previous call, then
     * schedules new ones and saves their IDs.
     */
    public static void setNotif(Context context) {

        int NOTIFICATION_ID = 100;

        SharedPreferences preferences = context.getSharedPreferences("bamsTest.PREFERENCES_NOTIFICATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        String count_ = preferences.getString("bamsTest.COUNT", "");

        // An empty string means no IDs have been saved yet, so there is nothing to cancel.
        if (!count_.equals("")) {
            ArrayList<Integer> test = new Gson().fromJson(count_, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            for (Integer integer : test) {
                NotificationScheduler.cancelReminder(context, AlarmReceiver.class, integer);
            }
        }

        // IDs start at 100 and grow by 100 per reminder: 100, 200, 300, and so on. The 1-hour list
        // continues where the 10-minute list stopped, so no two reminders share an ID.
        ArrayList<Integer> count = new ArrayList<>();

        String notiTitle = context.getString(R.string.noti_visit_reminder);

        // These locals shadow the service fields and are built from the passed context.
        SQLiteHelper db = new SQLiteHelper(context);
        PreferencesData.User user = PreferencesData.user(context);
        // Each entry here is scheduled at the time returned by Utils.getDateTimeDelete10min for
        // its visit date.
        ArrayList<SQLiteEventOnDate> listApp10min = db.getVisitPlanNotification(user.getUsername(), 1);
        for (SQLiteEventOnDate SQLiteEventOnDate : listApp10min) {

            String time_text = context.getString(R.string.time);

            String date = SQLiteEventOnDate.getDateTime();
            String time = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", date);

            time_text += " " + time + " - " + SQLiteEventOnDate.getCustomerName().trim() + " (" + context.getString(R.string.min) + ")";

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());
            try {
                // Both the visit date and the shifted time are read as "yyyy-MM-dd HH:mm:ss". If
                // parsing fails the entry is skipped and does not use up an ID.
                Date date_ = formatter.parse(Utils.getDateTimeDelete10min(date));
                calendar.setTime(date_);
                NotificationScheduler.setReminder(context, AlarmReceiver.class, calendar, notiTitle, time_text, NOTIFICATION_ID);

                count.add(NOTIFICATION_ID);
                NOTIFICATION_ID += 100;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Each entry here is scheduled at the time returned by Utils.getDateTimeDelete1hour. The
        // ID sequence carries on from the first loop.
        ArrayList<SQLiteEventOnDate> listApp1hour = db.getVisitPlanNotification(user.getUsername(), 0);
        for (SQLiteEventOnDate SQLiteEventOnDate : listApp1hour) {

            String time_text = context.getString(R.string.time);

            String date = SQLiteEventOnDate.getDateTime();

            String time = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", date);

            time_text += " " + time + " - " + SQLiteEventOnDate.getCustomerName().trim() + " (" + context.getString(R.string.hour) + ")";

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());
            try {
                Date date_ = formatter.parse(Utils.getDateTimeDelete1hour(date));
                calendar.setTime(date_);
                NotificationScheduler.setReminder(context, AlarmReceiver.class, calendar, notiTitle, time_text, NOTIFICATION_ID);

                count.add(NOTIFICATION_ID);
                NOTIFICATION_ID += 100;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only the IDs scheduled in this call are saved, so the next call cancels exactly these.
        editor.putString("bamsTest.COUNT", new Gson().toJson(count));
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flags are cleared only when the screen is interactive and "isrun" has been stored as
        // false (a missing value defaults to true). The pending round is always dropped, so a
        // stopped service runs no more rounds.
        if (isScreenOn(getApplicationContext()) && !getSharedPreferences("RUN_SYNC", Context.MODE_PRIVATE).getBoolean("isrun", true)) {

            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            StatusSync.changeToStopAutoSync(getApplicationContext());

            Log.d(TAG, "onDestroy: stop");
        }
        h.removeCallbacks(runnable);

        // The notification is removed only if one was marked as running.
        if (isNotificationrunning) {
            stopNoti();
        }
        Log.d(TAG, "onDestroy: Kill");
    }

    private boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20. isScreenOn is used on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    /**
     * Download check after uploads are done. Every outcome either starts syncMember or reschedules
     * the next round and clears the notification.
     */
    private void checkSyncNode() {

        // The notification is shown before the auto-sync check, so the stop path below must clear
        // it again.
        onNewNoti("checkSync...");

        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            stopNoti();
            Log.d(TAG, "CheckSync: Stop");
            stopNoti();
            return;
        }

        mSyncPresenter.checkSync(db, "AutoSync", getApplicationContext(), new ListenerResponse.checkSync() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Integer[] progress, CheckSyncNodeResponse.DatumCheck datumCheck,
                                   CheckSyncNodeResponse mResponse, Integer[] progressUpload) {

                if (!StatusSync.isAutoSync(getApplicationContext())) {
                    try {
                        h.removeCallbacks(runnable);
                        h.postDelayed(runnable, delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                    Log.d(TAG, "CheckSync: Stop");
                    stopNoti();
                    return;
                }

                if (datumCheck != null) {
                    mDatumCheck = datumCheck;
                }

                // A null response is handled like "nothing to download": the round ends and the
                // next one is scheduled. The counts arrive as strings, and only an exact "0"
                // counts as zero.
                if (mResponse != null) {
                    // nothing left to download: wait for the next round
                    if (mResponse.data.sumCustomer.equals("0")
                            && mResponse.data.sumVisit.equals("0")
                            && mResponse.data.sumTodo.equals("0")
                            && mResponse.data.sumUser.equals("0")
                            && mResponse.data.sumWorktime.equals("0")) {

                        StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                        h.postDelayed(runnable, delay);
                        stopNoti();

                        Log.d(TAG, "onResponse: Sync All End !OK");
                    } else {
                        Log.d(TAG, "onResponse: Sync Download...");
                        StatusSync.setAutoSyncRunning(getApplicationContext(), true);
                        onNewNoti("Download...");
                        // The round continues in syncMember, so nothing is reposted here.
                        syncMember();
                    }
                } else {
                    StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                    h.postDelayed(runnable, delay);
                    stopNoti();
                    Log.d(TAG, "onResponse: Sync All End!");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a failure the round ends and is retried after the normal delay. No earlier
                // retry happens.
                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                h.postDelayed(runnable, delay);
                Log.d(TAG, "Sync All! onError: " + e.getMessage());
                stopNoti();
            }
        });
    }

    /**
     * Builds the sync check from the latest local modify dates and sends it over Retrofit. It
     * moves on to syncMember only when some count is not "0".
     */
    private void CheckSync() {

        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d(TAG, "CheckSync: Stop");
            return;
        }

        Log.d(TAG, "CheckSync: Modifydate ...");

        AsyncTask<Void, Void, CheckSync> task = new AsyncTask<Void, Void, CheckSync>() {
            @Override
            protected CheckSync doInBackground(Void... voids) {

                // This check runs off the main thread. It returns null, which onPostExecute
                // handles after checking the setting again.
                if (!StatusSync.isAutoSync(getApplicationContext())) {
                    try {
                        h.removeCallbacks(runnable);
                        h.postDelayed(runnable, delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                    Log.d(TAG, "CheckSync: Stop");
                    return null;
                }

                String customerModifydate = db.getCustomerLastModifydate();
                String addressModifydate = db.getCustomerAddressLastModifydate();
                String contractModifydate = db.getCustomerContactModifydate();
                String addressBookModifydate = db.getCustomerAddressTypeModifydate();
                String customertypeModifydate = db.getCustomerTypeLastUpdate();
                String customerGroupModifydate = db.getCustomerGroupLastUpdate();
                String thailandProvinceModifydate = db.getThailandMobileLastUpdate();

                String visitLineModifydate = db.getVisitPlanLineLastUpdate();
                String visitToDoLineLastModifydate = db.getVisitToDoLineLastUpdate();
                String visitTodoListModifydate = db.getTodoListLastUpdate();
                String visitTodoListLineModifydate = db.getTodoListLineLastUpdate();

                String questionModifydate = db.getQuestionLastUpdate();
                String questionFormModifydate = db.getQuestionFormLastUpdate();
                String questionFormLineModifydate = db.getQuestionFormLineLastUpdate();
                String questionLogModifydate = db.getQuestionLogLastUpdate();
                String questionChoiceModifydate = db.getQuestionChoiceLastUpdate();
                String answerChoiceModifydate = db.getAnswerChoiceLastUpdate();
                String visitSaleTargetModifydate = db.getVisitSaleTargetLastUpdate();

                String memberModifydate = db.getMemberLastUpdate();
                String departmentModifydate = db.getDepartmentLastUpdate();
                String workTimeModifydate = db.getWorkTimeLastUpdate();

                // The request carries the username, the license and the latest local modify date
                // of every synced table, in the order the CheckSync constructor expects.
                CheckSync checkSync = new CheckSync(user.getUsername(), license,
                        customerModifydate, addressModifydate, contractModifydate, addressBookModifydate, customertypeModifydate, customerGroupModifydate, thailandProvinceModifydate,
                        visitLineModifydate, visitToDoLineLastModifydate, visitTodoListModifydate, visitTodoListLineModifydate,
                        questionModifydate, questionFormModifydate, questionFormLineModifydate, questionLogModifydate, questionChoiceModifydate,
                        answerChoiceModifydate, visitSaleTargetModifydate,
                        memberModifydate, departmentModifydate, workTimeModifydate
                );

                Call<CheckSync> call = apiInterfaces.checkSync(checkSync);
                CheckSync data = null;
                try {
                    Response<CheckSync> response = call.execute();

                    // Only HTTP 200 yields a body. Any other status, or an IOException, leaves
                    // data null, and the round is then rescheduled.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        data = response.body();
                        call.cancel();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }
                return data;
            }

            @Override
            protected void onPostExecute(CheckSync checkSync) {
                super.onPostExecute(checkSync);

                if (!StatusSync.isAutoSync(getApplicationContext())) {
                    try {
                        h.removeCallbacks(runnable);
                        h.postDelayed(runnable, delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                    Log.d(TAG, "CheckSync: Stop");
                    return;
                }

                Log.d(TAG, "CheckSync: Modifydate success");

                if (checkSync != null) {
                    // Only the first element of sourceDetail.data is examined.
                    if (checkSync.sourceDetail.data.get(0).sumCustomer.equals("0")
                            && checkSync.sourceDetail.data.get(0).sumVisit.equals("0")
                            && checkSync.sourceDetail.data.get(0).sumTodo.equals("0")
                            && checkSync.sourceDetail.data.get(0).sumUser.equals("0")
                            && checkSync.sourceDetail.data.get(0).sumWorktime.equals("0")) {

                        StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                        h.postDelayed(runnable, delay);

                        Log.d(TAG, "onResponse: Sync All End !OK");
                    } else {
                        Log.d(TAG, "onResponse: Sync Download...");
                        StatusSync.setAutoSyncRunning(getApplicationContext(), true);
                        syncMember();
                    }
                } else {
                    StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                    h.postDelayed(runnable, delay);
                }
            }
        };
        // On API 11 and later the task runs on the shared thread pool instead of the default
        // executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    // ---- from AutoSync.2.java ----


    /**
     * First download batch. Each source is only built here; nothing runs until concatArray below
     * subscribes.
     */
    private void syncDownloadStep() {

        // The ternary recurs on every line so that a missing check result never causes a null
        // dereference.
        Observable<String> cusAva = mSyncPresenter.getCustomerAvailable(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus : "0", 120);
        Observable<String> cusNotAva = mSyncPresenter.getCustomerNotAvailable(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus : "0", 120);

        Observable<String> cusAddress = mSyncPresenter.getCustomerAddress(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_address : "0", 120);
        Observable<String> cusContact = mSyncPresenter.getContact(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_contact : "0", 120);
        Observable<String> cusAddType = mSyncPresenter.getCustomerAddressType(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_address_type : "0");
        Observable<String> cusType = mSyncPresenter.getCustomerType(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_type : "0");
        Observable<String> cusThailand = mSyncPresenter.getThailandMobile(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_thailand : "0");

        Observable<String> cusGroup = mSyncPresenter.getCustomerGroup(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_group : "0");

        Observable<String> visPlan = mSyncPresenter.getVisitPlan(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_visit_plan_line : "0");
        Observable<String> visPlanLine = mSyncPresenter.getVisitPlanLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_visit_plan_line : "0", 120);

        Observable<String> visitLineToDo = mSyncPresenter.getVisitTodoLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_visit_line_todo : "0", 120);
        Observable<String> visitSaleTarget = mSyncPresenter.getVisitSaleTarget(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_sale_target : "0", 120);

        Observable<String> todo = mSyncPresenter.getTodoList(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_todo : "0", 120);
        Observable<String> todoLine = mSyncPresenter.getTodoListLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_todo_line : "0", 120);

        Observable<String> ques = mSyncPresenter.getQuestion(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques : "0", 120);
        Observable<String> quesForm = mSyncPresenter.getQuestionForm(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_form : "0", 120);
        Observable<String> quesFormLine = mSyncPresenter.getQuestionFormLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_form_line : "0", 120);

        // concatArray subscribes to each source only after the previous one completes, so tables
        // download in this listed order. An error in one source ends the whole batch and skips the
        // sources after it.
        Observable.concatArray(
                cusAva, cusNotAva, cusAddress, cusContact,
                cusAddType, cusType, cusThailand, cusGroup,
                visPlan, visPlanLine,
                visitLineToDo, visitSaleTarget,
                todo, todoLine,
                ques, quesForm, quesFormLine
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String value) {
                        Log.d("AutoSync", "onNext: " + value);
                        onNewNoti(value + "...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("AutoSync", "onError: " + e.getMessage());
                        // Both error and completion move on to the second batch, so one failing
                        // table does not stop the later steps.
                        syncDownloadStep2();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("AutoSync", "onComplete: Customer");
                        syncDownloadStep2();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    /**
     * Second download batch, chained the same way as the first. Several sources here pass a fixed
     * "1" instead of a value from mDatumCheck.
     */
    private void syncDownloadStep2() {

        Observable<String> quesLog = mSyncPresenter.getQuestionLog(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_log : "0", 120);
        Observable<String> quesChoice = mSyncPresenter.getQuestionChoice(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_choice : "0", 120);
        Observable<String> ansChoice = mSyncPresenter.getAnswerChoice(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ans_choice : "0", 120);

        Observable<String> workTime = mSyncPresenter.getworktime(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_work_time : "0", 120);
        Observable<String> sysSetting = mSyncPresenter.getSysSetting(db, getApplicationContext(), "1", 120);

        Observable<String> cusAddDelLog = mSyncPresenter.getCustomerAddressDeleteLogNode(db, getApplicationContext(), "1", 120);
        Observable<String> cusContactDelLog = mSyncPresenter.getCustomerContactDeleteLogNode(db, getApplicationContext(), "1", 120);

        Observable<String> fileType = mSyncPresenter.getFileTypeNode(db, getApplicationContext(), "1", 120);
        Observable<String> visitSumHistory = mSyncPresenter.getVisitSummaryHistoryNode(db, getApplicationContext(), "1", 120);

        Observable.concatArray(
                quesLog, quesChoice, ansChoice, workTime, sysSetting,
                cusAddDelLog, cusContactDelLog, fileType, visitSumHistory
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String value) {
                        Log.d("AutoSync", "onNext: " + value);
                        onNewNoti(value + "...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("AutoSync", "onError: " + e.getMessage());
                        // Both outcomes continue to syncCustomerHistory, so this batch never ends
                        // the chain.
                        syncCustomerHistory();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("AutoSync", "onComplete: Customer");
                        // The visit plans are in: the reminders follow them.
                        setNotif(getApplicationContext());
                        syncCustomerHistory();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    /**
     * Downloads customers changed since the newest local modify date, then always continues with
     * syncCustomerAddress.
     */
    private void syncCustomer() {
        // If auto sync is off, no request is made. The next run is rescheduled and the running
        // flag is cleared.
        if (StatusSync.isAutoSync(getApplicationContext())) {
            new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // The local last-modify date is sent so that only newer rows come back.
                    String lastModifyDate = db.getCustomerLastModifydate();
                    Customer customer = new Customer(user.getUsername(), lastModifyDate, "", license);
                    Call<ResponseBody> call_customer = apiInterfaces.getCustomer(customer);
                    try {
                        // execute() blocks, which is why this runs inside doInBackground and not
                        // on the main thread.
                        Response<ResponseBody> response = call_customer.execute();
                        // Only HTTP 200 is handled. Any other code skips storing, reaches the end
                        // log and returns null, and the chain still continues in onPostExecute.
                        if (response.code() == 200) {
                            // The flag is checked again because auto sync may have been switched
                            // off while the blocking request was in flight.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    if (response.body() != null) {
                                        String mResponse = response.body().string();
                                        Log.d("AutoSync", "syncCustomer response: " + mResponse);
                                        JSONObject jsonObject = new JSONObject(mResponse);
                                        // count_row comes back as a string. Both "0" and "" mean
                                        // there is nothing to store.
                                        String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                                        if (!countRow.equals("0") && !countRow.equals("")) {
                                            Customer.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Customer.SourceDetail.class);
                                            // Rows are stored with the "SERVER" and "1" markers
                                            // passed to addCustomer.
                                            db.addCustomer(sourceDetail.data, "SERVER", "1");
                                            call_customer.cancel();
                                        } else {
                                            call_customer.cancel();
                                        }
                                    } else {
                                        call_customer.cancel();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call_customer.cancel();
                                }
                            } else {
                                try {
                                    // The pending callback is removed before posting, so at most
                                    // one delayed run stays queued.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The running flag is cleared only on this stop path. A normal
                                // pass leaves it for a later step in the chain.
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call_customer.cancel();
                            }
                            return null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call_customer.cancel();
                        return null;
                    }
                    Log.d("AutoSync", "doInBackground: end");
                    return null;
                }

                @Override
                protected void onPostExecute(Void avoid) {
                    super.onPostExecute(avoid);
                    syncCustomerAddress();
                }
            }.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }


    /**
     * Same pattern as syncCustomer, for customer addresses, then continues with
     * syncCustomerContact.
     */
    private void syncCustomerAddress() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    String lastModifyDate = db.getCustomerAddressLastModifydate();
                    CustomerAddress model_address = new CustomerAddress(user.getUsername(), lastModifyDate, "", license);
                    Call<ResponseBody> call_address = apiInterfaces.getCustomerAddress(model_address);
                    try {
                        Response<ResponseBody> response = call_address.execute();
                        // As in syncCustomer, a response code other than 200 stores nothing and
                        // falls through to return null.
                        if (response.code() == 200) {
                            // The flag is rechecked after the blocking call, for the same reason
                            // as in syncCustomer.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    String mResponse = response.body().string();
                                    if (mResponse == null){
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(mResponse);
                                    String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                                    // A count_row of "0" or "" means the server has no newer
                                    // addresses to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        CustomerAddress.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CustomerAddress.SourceDetail.class);
                                        Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);
                                        db.addCustomerAddress(sourceDetail.data, "SERVER", "1");
                                        call_address.cancel();
                                    } else {
                                        call_address.cancel();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call_address.cancel();
                                }
                            } else {
                                try {
                                    // The pending callback is removed first, so stopping here
                                    // leaves a single run scheduled after delay.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call_address.cancel();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call_address.cancel();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void avoid) {
                    super.onPostExecute(avoid);
                    syncCustomerContact();
                }
            }.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

    // ---- from AutoSync.3.java ----


    /**
     * First step of the contact branch. It runs only while auto-sync is on, and it hands over to
     * syncThailandMobile when done.
     */
    private void syncCustomerContact(){
        // Entry check. When auto-sync is off, the next run is scheduled and the run is marked as
        // finished. The return means no further step in the chain is started.
        if (!StatusSync.isAutoSync(this.getApplicationContext())) {
            try {
                // The pending runnable is removed before it is posted again, so at most one future
                // run waits on the handler. This matters because both the entry check and the
                // in-flight check can reach this path in one pass.
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(this.getApplicationContext(),false);
            Log.d("AutoSync","CheckSync: Stop");
            return;
        }
        AsyncTask<Void,String,Void> task = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // The stored last modify date is sent so the server can return only rows changed
                // after it.
                String last = db.getCustomerContactModifydate();

                Log.d("AutoSync","syncCustomerContact lastUpdate: "+last);

                final CustomerContact customerContact = new CustomerContact(
                        user.getUsername(),
                        last,
                        "",
                        license
                );

                Call<ResponseBody> call = apiInterfaces.getCustomerContact(customerContact);

                try {
                    Response response  = call.execute();

                    // Any code other than 200 falls past this block. Nothing is stored and the
                    // step still ends normally.
                    if (response.code()==200){

                        // The auto-sync flag is checked again after the request returns, because
                        // it can be switched off while the call is in flight. Returning here keeps
                        // rows from being written after the user has stopped syncing.
                        // onPostExecute still runs and starts the next step, and that step's own
                        // entry check stops the chain.
                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                            Log.d("AutoSync","CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        if (response.body()!=null) {
                            try {
                                // ResponseBody.string() consumes the body, so the text is kept in
                                // result for parsing.
                                String result = ((ResponseBody) response.body()).string();
                                Log.d("AutoSync","syncCustomerContact response: "+result);
                                JSONObject object = new JSONObject(result);
                                // count_row is compared as text. Both "0" and an empty value mean
                                // there is nothing new, and in that case nothing is parsed or
                                // stored.
                                String cRow = object.getJSONObject("source_detail").getString("count_row");
                                if (!cRow.equals("0") && !cRow.equals("")) {
                                    CustomerContact.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), CustomerContact.SourceDetail.class);
                                    Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);
                                    db.addCustomerContact(sourceDetail.data,"SERVER","1");
                                    call.cancel();
                                    return null;
                                } else {
                                    call.cancel();
                                    return null;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                        }else {
                           call.cancel();
                           return null;
                        }

                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                Log.d("AutoSync","doInBackground: end");
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncThailandMobile();
            }
        };
        // AsyncTask.execute runs doInBackground on a background thread. Network and database work
        // therefore stays off the main thread, while the next step is started back on it.
        task.execute();
    }


    /**
     * Syncs address types, then continues with syncCustomerType.
     */
    private void syncCustomerAddressType(){
        if (!StatusSync.isAutoSync(this.getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(this.getApplicationContext(),false);
            Log.d("AutoSync","CheckSync: Stop");
            return;
        }
        AsyncTask<Void,String,Void> task = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String last = db.getCustomerAddressTypeModifydate();

                Log.d("AutoSync","syncCustomer address type last: "+last);

                final CustomerAddressType customerAddressType = new CustomerAddressType(
                        user.getUsername(),
                        last,
                        "",
                        license
                );

                Call<ResponseBody> call = apiInterfaces.getCustomerAddressType(customerAddressType);

                try {
                    Response<ResponseBody>  resp = call.execute();

                    if (resp.code()==200) {

                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        String result;
                        try {
                            // ResponseBody.string() reads and closes the stream. Its text is kept
                            // in result, and the body is not read again.
                            result = ((ResponseBody) resp.body()).string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {

                            JSONObject object = new JSONObject(result);

                            String cRow = object.getJSONObject("source_detail").getString("count_row");

                            if (!cRow.equals("0") && !cRow.equals("")) {

                                CustomerAddressType.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), CustomerAddressType.SourceDetail.class);

                                Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);

                                db.addCustomerAddressType(sourceDetail.data);

                                call.cancel();
                                return null;
                            } else {
                                call.cancel();
                                return null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }

                Log.d("AutoSync","doInBackground: end");

                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncCustomerType();
            }
        };
        task.execute();
    }


    /**
     * Syncs customer types, then continues with syncCustomerGroup.
     */
    private void syncCustomerType(){
        if (!StatusSync.isAutoSync(this.getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(this.getApplicationContext(),false);
            Log.d("AutoSync","CheckSync: Stop");
            return;
        }
        AsyncTask<Void,String,Void> task = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String last = db.getCustomerTypeLastUpdate();

                final CustomerType customerType = new CustomerType(
                        user.getUsername(),
                        last,
                        "",
                        license
                );

                // call.execute() blocks this background thread until the reply or an IOException
                // arrives.
                Call<ResponseBody> call = apiInterfaces.getCustomerType(customerType);
                try {
                    Response response  = call.execute();
                    Log.d("AutoSync", "onResponse: "+response.code());
                    if (response.code()==200){

                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                            Log.d("AutoSync","CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String result;

                        try {
                            result = ((ResponseBody) response.body()).string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {

                            JSONObject object = new JSONObject(result);

                            String cRow = object.getJSONObject("source_detail").getString("count_row");

                            if (!cRow.equals("0") && !cRow.equals("")) {

                                CustomerType.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), CustomerType.SourceDetail.class);

                                Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);

                                // The stored rows carry a newer modify date. The next run then
                                // asks only for rows changed after them.
                                db.addCustomerType(sourceDetail.data);

                                call.cancel();
                                return null;
                            } else {
                                Log.d("AutoSync", "onResponse: customer type end");
                                call.cancel();
                                return null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                Log.d("AutoSync","doInBackground: end");
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncCustomerGroup();
            }
        };
        task.execute();
    }


    /**
     * Syncs customer groups, then continues with syncCustomerHistory.
     */
    private void syncCustomerGroup(){
        if (!StatusSync.isAutoSync(this.getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(this.getApplicationContext(),false);
            Log.d("AutoSync","CheckSync: Stop");
            return;
        }
        AsyncTask<Void,String,Void> task = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String last = db.getCustomerGroupLastUpdate();

                final CustomerGroup customerGroup = new CustomerGroup(
                        user.getUsername(),
                        last,
                        "",
                        license
                );

                Call<ResponseBody> call = apiInterfaces.getCustomerGroup(customerGroup);
                try {
                    Response response  = call.execute();
                    Log.d("AutoSync", "onResponse: "+response.code());
                    if (response.code()==200){


                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                            Log.d("AutoSync","CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String result;
                        try {
                            result = ((ResponseBody) response.body()).string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {

                            JSONObject object = new JSONObject(result);

                            String cRow = object.getJSONObject("source_detail").getString("count_row");

                            if (!cRow.equals("0") && !cRow.equals("")) {

                                CustomerGroup.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), CustomerGroup.SourceDetail.class);

                                Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);

                                db.addCustomerGroup(sourceDetail.data);

                                call.cancel();
                                return null;
                            } else {
                                call.cancel();
                                return null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                Log.d("AutoSync","doInBackground: end");
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncCustomerHistory();
            }
        };
        task.execute();
    }


    /**
     * Syncs customer history, then continues with syncDeletedAddress. This step alone shows a
     * notification while it runs.
     */
    private void syncCustomerHistory(){
        onNewNoti("syncCustomerHistory...");
        if (!StatusSync.isAutoSync(this.getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(this.getApplicationContext(),false);
            Log.d("AutoSync","CheckSync: Stop");
            // The notification shown above is cleared on this early stop path.
            stopNoti();
            return;
        }
        AsyncTask<Void,String,Void> task = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String last = db.getCustomerHistoryLastUpdate();

                final CustomerHistory customerHistory = new CustomerHistory(
                        user.getUsername(),
                        last,
                        "",
                        license
                );

                Call<ResponseBody> call = apiInterfaces.getCustomerHistory(customerHistory);
                Response<ResponseBody> response;
                try {
                    response  = call.execute();

                    if (response.code()==200){


                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                            Log.d("AutoSync","CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String result;
                        try {
                            result = ((ResponseBody) response.body()).string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {
                            JSONObject object;
                            // A null body text ends the step without parsing.
                            if (result!=null) {
                                object = new JSONObject(result);

                                String cRow = object.getJSONObject("source_detail").getString("count_row");

                                if (!cRow.equals("0") && !cRow.equals("")) {

                                    // The data member can come back either as an array or as a
                                    // non-array value. JSONTokener is used to tell them apart, and
                                    // only an array is handed to Gson. Any other shape is just
                                    // logged and the step ends with nothing stored.
                                    if (new JSONTokener(object.getJSONObject("source_detail").get("data").toString()).nextValue() instanceof JSONArray) {
                                        Log.d("AutoSync", "syncCustomerHistory: JSONArray");
                                        // Gson reports bad input with its own unchecked
                                        // exceptions, not JSONException. This broad catch keeps a
                                        // malformed history row from escaping doInBackground.
                                        try {
                                            CustomerHistory.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), CustomerHistory.SourceDetail.class);
                                            db.addCustomerHistory(sourceDetail.data);
                                            call.cancel();
                                            return null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            call.cancel();
                                            return null;
                                        }
                                    } else {
                                        Log.d("AutoSync", "syncCustomerHistory: String");
                                    }
                                } else {
                                    call.cancel();
                                    return null;
                                }
                            } else {
                                call.cancel();
                                return null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                // Reached for a non-200 code, or when history data was not an array.
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncDeletedAddress();
            }
        };
        task.execute();
    }


    /**
     * Syncs the address delete log and then continues with syncDeletedAddress. Nothing in this
     * class calls this method.
     */
    private void syncCustomerAddressDeleteLog(){
        if (!StatusSync.isAutoSync(this.getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(this.getApplicationContext(),false);
            Log.d("AutoSync","CheckSync: Stop");
            return;
        }
        AsyncTask<Void,String,Void> task = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Only delete-log entries newer than this stored date are requested.
                String last = db.getCustomerAddressDeleteLogLastUpdate();

                Log.d("AutoSync","syncCustomerAddressDeleteLog last: "+last);

                final CustomerAddressDeleteLog customerAddressDeleteLog = new CustomerAddressDeleteLog(
                        user.getUsername(),
                        last,
                        "",
                        license
                );

                Call<ResponseBody> call = apiInterfaces.getCustomerAddressDeleteLog(customerAddressDeleteLog);

                Response response;
                try {
                    response  = call.execute();
                    Log.d("AutoSync", "onResponse: "+response.code());
                    if (response.code()==200){

                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                            Log.d("AutoSync","CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        String result;
                        try {
                            result = ((ResponseBody) response.body()).string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {

                            JSONObject object = new JSONObject(result);

                            String cRow = object.getJSONObject("source_detail").getString("count_row");

                            // When data arrives as a JSON boolean instead of rows, the step ends
                            // here, before Gson is asked to map that boolean into
                            // SourceDetail.data. count_row is read above this check, so a reply
                            // without count_row still fails with a JSONException even when data is
                            // a boolean.
                            if (object.getJSONObject("source_detail").get("data") instanceof Boolean){
                                call.cancel();
                                return null;
                            }

                            if (!cRow.equals("0") && !cRow.equals("")) {

                                CustomerAddressDeleteLog.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), CustomerAddressDeleteLog.SourceDetail.class);

                                db.addCustomerAddressDeleteLog(sourceDetail.data,"1");

                                call.cancel();
                                return null;
                            } else {
                                call.cancel();
                                return null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncDeletedAddress();
            }
        };
        task.execute();
    }

    // ---- from AutoSync.4.java ----


    /**
     * The anonymous task keeps a reference to this service until it finishes; the lint warning for
     * that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void syncDeletedAddress() {
        onNewNoti("syncDeletedAddress...");

        // When auto sync is off the chain ends here. The next run is rescheduled after the delay,
        // the running flag is cleared and the notification is dropped.
        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                // The pending run is removed before reposting, so at most one future run is ever
                // queued.
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }

        // The ids are read on the calling thread and passed in as the task's only argument.
        ArrayList<String> addressIdList = db.getCustomerAddressDeleteLog();
        new AsyncTask<ArrayList<String>, Void, Void>() {
            @Override
            protected Void doInBackground(ArrayList<String>... addressIdList) {
                try {
                    // An empty log skips the delete. Any exception is only printed, so the chain
                    // still moves on.
                    if (addressIdList[0].size() > 0) {
                        db.deleteCustomerAddressSync(addressIdList[0]);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // onPostExecute runs on the main thread after doInBackground finishes, even when
                // that returned early or only printed an error. The next step therefore always
                // starts, and a failure in one step never halts the chain.
                super.onPostExecute(v);
                syncDeletedContact();
            }

        }.execute(addressIdList);
    }


    @SuppressLint("StaticFieldLeak")
    private void syncCustomerContactDeleteLog() {
        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }

        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String def = "";

                String lastUpdate = db.getCustomerContactDeleteLogLastUpdate();

                CustomerContactDeleteLog customerContactDeleteLog = new CustomerContactDeleteLog(user.getUsername(), lastUpdate, def, license);
                final Call<ResponseBody> call = apiInterfaces.getCustomerContactDeleteLog(customerContactDeleteLog);

                try {
                    Response response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    // Any status other than 200 skips parsing without an error, and onPostExecute
                    // still starts the next step.
                    if (response.code() == 200) {
                        // The flag is checked again after the network call because auto sync can
                        // be switched off while the request is in flight. Returning here skips the
                        // database write, and the next step started from onPostExecute sees the
                        // same flag and ends the chain.
                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        try {
                            String jsonResponse = "";
                            try {
                                // The body is read once as a string. If reading fails, the step
                                // ends without touching the database.
                                jsonResponse = ((ResponseBody) response.body()).string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }

                            JSONObject obj = new JSONObject(jsonResponse);

                            // getString throws JSONException when source_detail or count_row is
                            // missing. That is caught below, and the step ends without writing
                            // anything.
                            String check_count_row = obj.getJSONObject("source_detail").getString("count_row");
                            // A Boolean data value is tested before count_row, so Gson is never
                            // asked to map it.
                            if (obj.getJSONObject("source_detail").get("data") instanceof Boolean) {
                                call.cancel();
                                return null;
                            } else if (check_count_row.equals("0") || check_count_row.equals("")) {
                                call.cancel();
                                return null;
                            }

                            CustomerContactDeleteLog.SourceDetail sourceDetail =
                                    (gson.fromJson(obj.getJSONObject("source_detail").toString(), CustomerContactDeleteLog.SourceDetail.class));
                            Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);

                            // The log is stored before onPostExecute starts syncDeletedContact,
                            // which reads it back to delete the matching local contacts.
                            db.addCustomerContactDeleteLog(sourceDetail.data, "1");

                            call.cancel();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                syncDeletedContact();
            }
        }.execute();

    }


    private void syncDeletedContact() {
        onNewNoti("syncDeletedContact...");
        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }

        // The ids come from the contact delete log. They are read on the main thread and handed to
        // the task as its only argument.
        ArrayList<String> addressIdList = db.getCustomerContactDeleteLog();
        new AsyncTask<ArrayList<String>, Void, Void>() {
            @Override

            protected Void doInBackground(ArrayList<String>... addressIdList) {
                try {
                    if (addressIdList[0].size() > 0) {
                        db.deleteCustomerContactSync(addressIdList[0]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                syncPermission();

            }

        }.execute(addressIdList);
    }


    @SuppressLint("StaticFieldLeak")
    private void syncPermission() {
        onNewNoti("syncPermission...");
        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                license = PreferencesData.license(getApplicationContext());
                Permission permission = new Permission(user.getUsername(), user.getDep_id(), license);
                final Call<ResponseBody> call = apiInterfaces.getPermission(permission);

                try {
                    Response<ResponseBody> response = call.execute();

                    if (response.code() == 200) {

                        try {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }

                            // Only a Boolean false ends the step here. A true Boolean is passed on
                            // to the Gson parse below.
                            if (obj.getJSONObject("source_detail").get("data") instanceof Boolean && !obj.getJSONObject("source_detail").getBoolean("data")) {
                                call.cancel();
                                return null;
                            }

                            Permission.SourceDetail sourceDetail =
                                    (gson.fromJson(obj.getJSONObject("source_detail").toString(), Permission.SourceDetail.class));

                            SharedPreferences settings = getApplicationContext().getSharedPreferences("bamsTest.PREFERENCE_USER", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("bamsTest.P_ID", sourceDetail.data);
                            // P_ID is applied before data2 is read, so a JSON error in the loop
                            // keeps the new P_ID but leaves the previous P_EMP_CODE in place.
                            editor.apply();

                            // quoted, comma-separated emp codes of the other members
                            String arrr = "";
                            JSONArray jsonArray = obj.getJSONObject("source_detail").getJSONArray("data2");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The comparison ignores case, but the stored code keeps the
                                // server's case. Example: for user A02 and data2 codes A01, a02,
                                // B03 the result is "'A01','B03'". If the user is the only member,
                                // the string stays empty.
                                if (!user.getEmp_code().toUpperCase().equals(jsonArray.getJSONObject(i).get("empcode").toString().toUpperCase())) {
                                    if (arrr.equals("")) {
                                        arrr += "'" + jsonArray.getJSONObject(i).get("empcode").toString() + "'";
                                    } else {
                                        arrr += ",'" + jsonArray.getJSONObject(i).get("empcode").toString() + "'";
                                    }
                                }
                            }

                            editor.putString("bamsTest.P_EMP_CODE", arrr);
                            editor.apply();

                        } catch (JSONException e) {
                            Log.e("AutoSync", "onResponse: ", e);
                            call.cancel();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                TodolistConfig();

            }

        }.execute();

    }


    @SuppressLint("StaticFieldLeak")
    private void SystemSetting() {
        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String def = "";

                String lastUpdate = db.getSystemSettingLastUpdate();

                SystemSetting systemSetting = new SystemSetting(user.getUsername(), lastUpdate, def, license);
                final Call<ResponseBody> call = apiInterfaces.sysSetting(systemSetting);

                try {
                    Response<ResponseBody> response = call.execute();

                    if (response.code() == 200) {
                        // The flag is rechecked after the request so a switch-off during the call
                        // skips the settings write.
                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String jsonResponse = "";

                        try {
                            jsonResponse = ((ResponseBody) response.body()).string();
                            Log.d("AutoSync", "doInBackground: " + jsonResponse);
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject obj = new JSONObject(jsonResponse);
                            String check_count_row = obj.getJSONObject("source_detail").getString("count_row");
                            // A count_row of "0" or "" leaves the stored settings untouched and
                            // ends this step early.
                            if (check_count_row.equals("0") || check_count_row.equals("")) {
                                call.cancel();
                                return null;
                            }

                            SystemSetting.SourceDetail sourceDetail =
                                    (gson.fromJson(obj.getJSONObject("source_detail").toString(), SystemSetting.SourceDetail.class));
                            db.addSystemSetting(sourceDetail.data);
                            Log.d("AutoSync", "doInBackground: addSystemSetting");

                        } catch (JSONException e) {
                            Log.e("AutoSync", "onResponse: SystemSetting ", e);
                            call.cancel();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                TodolistConfig();

            }

        }.execute();

    }


    private void TodolistConfig() {
        onNewNoti("Config...");
        // This step and getMemberStatus do not check StatusSync.isAutoSync. Once reached, they
        // always run and hand on to checkSyncNode.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // A fixed early timestamp is sent instead of a stored last-update value, so
                // together with the delete below every run asks for the full config set.
                String lastUpdate = "1900-01-01 00:00:00.000";
                TodolistConfig todolistConfig = new TodolistConfig(user.getUsername(), lastUpdate, license, user.getDep_id());
                final Call<ResponseBody> call = apiInterfaces.getTodolistConfig(todolistConfig);

                try {
                    Response<ResponseBody> response = call.execute();

                    if (response.code() == 200) {

                        String jsonResponse = "";

                        try {
                            jsonResponse = response.body().string();
                            Log.d("AutoSync", "doInBackground TodolistConfig: " + jsonResponse);
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject obj = new JSONObject(jsonResponse);
                            String check_count_row = obj.getJSONObject("source_detail").getString("count_row");
                            db.deleteTodolistConfig();
                            if (check_count_row.equals("0") || check_count_row.equals("")) {
                                call.cancel();
                                return null;
                            }

                            TodolistConfig.SourceDetail sourceDetail =
                                    (gson.fromJson(obj.getJSONObject("source_detail").toString(), TodolistConfig.SourceDetail.class));
                            db.addTodolistConfig(sourceDetail.data);
                            Log.d("AutoSync", "doInBackground: addTodolistConfig");
                        } catch (JSONException e) {
                            Log.e("AutoSync", "onResponse: TodolistConfig ", e);
                            call.cancel();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                getMemberStatus();
            }

        }.execute();
    }


    private void getMemberStatus() {
        onNewNoti("syncMemberStatus...");
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                MemberStatus memberStatus = new MemberStatus(user.getUsername(), license, user.getDep_id());
                final Call<ResponseBody> call = apiInterfaces.memberStatus(memberStatus);
                try {
                    // The reply is neither checked nor read. An IOException is only printed, and
                    // checkSyncNode runs either way.
                    call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                checkSyncNode();

            }

        }.execute();
    }


    @SuppressLint("StaticFieldLeak")
    private void syncThailandMobile() {
        if (!StatusSync.isAutoSync(getApplicationContext())) {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }

        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String def = "";

                String lastUpdate = db.getThailandMobileLastUpdate();

                ThailandMobile thailandMobile = new ThailandMobile(user.getUsername(), lastUpdate, def, license);
                final Call<ResponseBody> call = apiInterfaces.getThailandMobile(thailandMobile);

                try {
                    Response response = call.execute();
                    Log.d("AutoSync", "thailand mobile onResponse: " + response.code());
                    if (response.code() == 200) {
                        // The flag is rechecked after the request so a switch-off during the call
                        // skips the mobile data write.
                        if (!StatusSync.isAutoSync(getApplicationContext())) {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        try {
                            String jsonResponse = "";
                            try {
                                // The body is read once as a string. If reading fails, the step
                                // ends before any parse or write.
                                jsonResponse = ((ResponseBody) response.body()).string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }

                            JSONObject obj = new JSONObject(jsonResponse);
                            String check_count_row = obj.getJSONObject("source_detail").getString("count_row");
                            if (check_count_row.equals("0") || check_count_row.equals("")) {
                                call.cancel();
                                return null;
                            }

                            ThailandMobile.SourceDetail SourceDetail =
                                    (gson.fromJson(obj.getJSONObject("source_detail").toString(), ThailandMobile.SourceDetail.class));
                            Log.d("AutoSync", "onResponse: " + SourceDetail.countRow);
                            db.addThailandMobile(SourceDetail.data, "SERVER", "1");

                            call.cancel();
                            return null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                // This line is reached only when the status is not 200; every other path returns
                // earlier.
                Log.d("AutoSync", "doInBackground: thailand mobile end");

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                syncCustomerAddressType();

            }

        }.execute();

    }

    // ---- from AutoSync.5.java ----



    /**
     * Third step of the chain: getVisitToDoLine, then getVisitPlanLine, then this, then
     * getTodoList, getTodoLisLine and getQuestion. It must be called on the main thread because it
     * calls AsyncTask.execute(). Every exit from doInBackground returns normally, so onPostExecute
     * always runs and moves the chain on, whether or not anything was stored.
     */
    private void getVisitPlan() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            // The anonymous task holds a reference to this service until it finishes.
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The locally stored last-update value goes into the request, so what the
                    // server returns depends on what the database already holds.
                    String lastUpdate = db.getVisitPlanLastUpdate();
                    Log.d("AutoSync", "getVisitPlan: " + lastUpdate);
                    VisitPlan visitPlan = new VisitPlan(user.getUsername(),lastUpdate,"",license);
                    Call<ResponseBody> visitPlanCall = apiInterfaces.getVisitPlan(visitPlan);
                    try {
                        // execute() blocks until the response arrives. That is acceptable here
                        // only because doInBackground runs off the main thread.
                        Response<ResponseBody> response = visitPlanCall.execute();
                        String json = null;
                        // Any status other than 200 falls through to the final return. Nothing is
                        // stored, and onPostExecute still starts the next step.
                        if (response.code() == 200){
                            // Checked again after the request because auto sync may have been
                            // switched off while the request ran. If it was, the body is never
                            // read and nothing is written. The next step then sees the flag off at
                            // its own entry and stops too.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    // OkHttp's string() reads the whole body and closes it, so the
                                    // body can be read only this once.
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    visitPlanCall.cancel();
                                    return null;
                                }

                                try {
                                    JSONObject object = new JSONObject(json);
                                    // getJSONObject and getString throw JSONException when
                                    // source_detail or count_row is absent. The catch below then
                                    // skips this step the same way an empty result does.
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    // A count_row of "0" or "" means there is nothing to store, so
                                    // Gson parsing and the database write are skipped. Android's
                                    // getString also turns a numeric 0 into "0", so both forms
                                    // stop here.
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        visitPlanCall.cancel();
                                        return null;
                                    }
                                    // source_detail is serialised again so Gson can map it onto
                                    // VisitPlan.SourceDetail. Its data list is what gets written.
                                    VisitPlan.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), VisitPlan.SourceDetail.class);
                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);


                                    db.addVisitPlan(sourceDetail.data, "SERVER", "1");
                                    visitPlanCall.cancel();
                                    return null;


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    visitPlanCall.cancel();
                                    return null;
                                }
                            } else {
                                try {
                                    // Removing before posting keeps at most one run of runnable
                                    // pending. Without it, this stop path and the next step's
                                    // entry check would both queue a run in the same cycle.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                visitPlanCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        visitPlanCall.cancel();
                        return null;

                    }
                    Log.d("AutoSync", "doInBackground: getVisitPlanLine end");
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread after doInBackground returns, including after early
                    // returns from the error paths.
                    setNotif(getApplicationContext());
                    getTodoList();
                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }





    /**
     * Second step: runs after getVisitToDoLine and starts getVisitPlan when done. The flow matches
     * getVisitPlan: an entry check, a second check after the response, and a skip on an empty
     * count_row.
     */
    private void getVisitPlanLine(){
        if (StatusSync.isAutoSync(getApplicationContext())) {

            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getVisitPlanLineLastUpdate();
                    VisitPlanLine visitPlanLine = new VisitPlanLine(user.getUsername(), lastUpdate,"",license);
                    Call<ResponseBody> visitPlanLineCall = apiInterfaces.getVisitPlanLine(visitPlanLine);

                    try {
                        Response<ResponseBody> response = visitPlanLineCall.execute();
                        String json = null;
                        if (response.code() == 200) {
                            // Auto sync may have been turned off during the request. In that case
                            // the response is dropped, runnable is rescheduled and the running
                            // flag is cleared.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    visitPlanLineCall.cancel();
                                    return null;
                                }

                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    /**
                                     * @countRow == "0" || countRow == "" : jika kondisi countRow == "0" atau countRow == kosong * */
                                    if (countRow.equals("0") || countRow.equals("")){
                                        visitPlanLineCall.cancel();
                                        return null;

                                    }
                                    VisitPlanLine.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), VisitPlanLine.SourceDetail.class);
                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);

                                    // Unlike the other steps, this database call takes an extra
                                    // empty-string argument.
                                    db.addVisitPlanLine(sourceDetail.data, "SERVER", "1","");
                                    visitPlanLineCall.cancel();
                                    return null;



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    visitPlanLineCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                visitPlanLineCall.cancel();
                                return null;
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        visitPlanLineCall.cancel();
                        return null;
                    }

                    return null;

                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: visit end");
                    // Starts the next step even when this one stored nothing or failed.
                    getVisitPlan();

                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }



    /**
     * First step of the chain: starts getVisitPlanLine when done. Same flow as getVisitPlan: an
     * entry check, a second check after the response, and a skip on an empty count_row.
     */
    private void getVisitToDoLine() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getVisitToDoLineLastUpdate();
                    VisitToDoLine visitToDoLine = new VisitToDoLine(user.getUsername(),lastUpdate,"",license);
                    Call<ResponseBody> visitTodoLineCall = apiInterfaces.getVisitTodoLine(visitToDoLine);
                    try {
                        Response<ResponseBody> response = visitTodoLineCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // The flag is checked again after the request, so a switch-off during
                            // the request stops the chain before anything is written.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    visitTodoLineCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        visitTodoLineCall.cancel();
                                        return null;
                                    }
                                    VisitToDoLine.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), VisitToDoLine.SourceDetail.class);
                                    db.addVisitToDoLine(sourceDetail.data, "SERVER", "1");
                                    visitTodoLineCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    visitTodoLineCall.cancel();
                                    return null;
                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                visitTodoLineCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        visitTodoLineCall.cancel();
                        return null;
                    }
                    Log.d("AutoSync", "doInBackground: getTodoLine end");
                    return null;


                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: getTodoLine end");
                    // Runs whether doInBackground stored rows, found none or failed.
                    getVisitPlanLine();
                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }


    /**
     * Fourth step: runs after getVisitPlan and starts getTodoLisLine when done. The rules are the
     * same as in getVisitPlan.
     */
    private void getTodoList() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    String lastUpdate = db.getTodoListLastUpdate();
                    TodoList todoList = new TodoList(user.getUsername(),lastUpdate,"",license);
                    Call<ResponseBody> todoListCall = apiInterfaces.getTodoList(todoList);
                    try {
                        Response<ResponseBody> response = todoListCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // A switch-off during the request drops the response and ends this
                            // cycle here.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    todoListCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        todoListCall.cancel();
                                        return null;
                                    }
                                    TodoList.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), TodoList.SourceDetail.class);

                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);

                                    db.addTodoList(sourceDetail.data, "SERVER", "1");
                                    todoListCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    todoListCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                todoListCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        todoListCall.cancel();
                        return null;

                    }
                    Log.d("AutoSync", "doInBackground: getTodoList end");
                    return null;

                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Only queues the next task or stops the chain, so logging after it does not
                    // change the order of the work.
                    getTodoLisLine();
                    Log.d("AutoSync", "onPostExecute: getTodoList end");

                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }



    /**
     * Fifth step: runs after getTodoList and starts getQuestion when done. The rules are the same
     * as in getVisitPlan.
     */
    private void getTodoLisLine() {
        if (StatusSync.isAutoSync(getApplicationContext())) {

            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {

                    String lastUpdate = db.getTodoListLineLastUpdate();
                    TodoListLine todoListLine = new TodoListLine(user.getUsername(), lastUpdate,"",license);
                    Call<ResponseBody> todoListLineCall = apiInterfaces.getTodoListLine(todoListLine);
                    try {
                        Response<ResponseBody> response = todoListLineCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // A switch-off during the request drops the response and ends this
                            // cycle here.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    todoListLineCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        todoListLineCall.cancel();
                                        return null;
                                    }
                                    TodoListLine.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), TodoListLine.SourceDetail.class);

                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);

                                    db.addTodoListLine(sourceDetail.data, "SERVER", "1");
                                    todoListLineCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    todoListLineCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                todoListLineCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        todoListLineCall.cancel();
                        return null;

                    }
                    return null;

                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: getTodoLisLine end");
                    getQuestion();

                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }



    /**
     * Sixth step: runs after getTodoLisLine and calls getQuestionFrom when done. The rules are the
     * same as in getVisitPlan.
     */
    private void getQuestion() {
        if (StatusSync.isAutoSync(getApplicationContext())) {

            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionLastUpdate();
                    Question question = new Question(user.getUsername(), lastUpdate,"",license);
                    Call<ResponseBody> questionCall = apiInterfaces.getQuestion(question);
                    try {
                        Response<ResponseBody> response = questionCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // A switch-off during the request drops the response and ends this
                            // cycle here.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    questionCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        questionCall.cancel();
                                        return null;
                                    }
                                    Question.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), Question.SourceDetail.class);
                                    db.addQuestion(sourceDetail.data, "SERVER", "1");
                                    questionCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    questionCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                questionCall.cancel();
                                return null;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        questionCall.cancel();
                        return null;

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: getQuestion end");
                    // Called even when this step stored nothing or hit an error.
                    getQuestionFrom();
                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }

    // ---- from AutoSync.6.java ----
 //15 min


    /**
     * First step of the chain. The auto-sync flag is checked before the request and again after a
     * 200 response. If it is off at either point, the chain stops and runnable is scheduled again
     * after delay.
     */
    private void getQuestionFrom() {
        if (StatusSync.isAutoSync(getApplicationContext())) {

            // call.execute() below blocks, so the request runs in doInBackground on a worker
            // thread, never on the main thread.
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The locally stored last-update value for this table is sent together with
                    // the username and license.
                    String lastUpdate = db.getQuestionFormLastUpdate();
                    QuestionForm form = new QuestionForm(
                            user.getUsername(), lastUpdate, "", license
                    );

                    final Call<ResponseBody> call = apiInterfaces.getQuestionForm(form);
                    try {
                        Response<ResponseBody> response = call.execute();
                        // Any code other than 200 stores nothing and falls through to return null.
                        // onPostExecute still runs, so the chain goes on to the next step.
                        if (response.code() == 200) {
                            // The flag is read again because it may have been turned off while the
                            // request was running. In that case the response is dropped unread.
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        // string() reads the whole body into memory, and the body
                                        // can be read only once.
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    // If source_detail or count_row is missing, a JSONException is
                                    // thrown and caught below. The step then ends without writing
                                    // anything.
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // count_row comes back as a string. "0" or "" means there are
                                    // no rows to store; a value such as "12" leads to a write.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        // The org.json pass above only checks the count.
                                        // source_detail is turned back into a string and parsed
                                        // again by Gson into the typed SourceDetail whose data is
                                        // stored.
                                        QuestionForm.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionForm.SourceDetail.class);

                                        // Every step passes the same "SERVER" and "1" arguments
                                        // with the rows it stores.
                                        db.addQuestionForm(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                try {
                                    // This path and the next step's opening check can both
                                    // reschedule in the same cycle. onPostExecute still starts the
                                    // next step, that step sees the flag off and takes its own
                                    // stop branch. Removing callbacks first keeps a single pending
                                    // run.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The running flag is cleared only on stop paths. A step that
                                // finishes normally leaves it as it is and passes control to the
                                // next step.
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        // A network or read failure ends only this step. Nothing is stored, and
                        // onPostExecute still starts the next step.
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }

                    return null;
                }

                // Runs on the main thread after every outcome of doInBackground: stored, empty,
                // non-200, error or stop. The next step therefore always starts and makes its own
                // flag check.
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: QuestionForm end");
                    getQuestionFromLine();
                }
            }.execute();

        } else {
            // The flag was off before any request was made. No AsyncTask is started, so no
            // onPostExecute follows, and the chain ends here until runnable fires again.
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");

        }

    }


    /**
     * Second step. Same flow as getQuestionFrom, applied to form lines; it then moves on to
     * getQuestionLog.
     */
    private void getQuestionFromLine() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionFormLineLastUpdate();
                    QuestionFormLine formLine = new QuestionFormLine(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getQuestionFormLine(formLine);
                    try {
                        Response<ResponseBody> response = call.execute();
                        // A non-200 response stores nothing, and the chain still moves on to
                        // getQuestionLog.
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }

                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // "0" or "" means there are no form lines to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        QuestionFormLine.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionFormLine.SourceDetail.class);
                                        db.addQuestionFormLine(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // This is called whatever happened in doInBackground. getQuestionLog checks
                    // the flag before doing any work.
                    getQuestionLog();
                    Log.d("AutoSync", "onPostExecute: QuestionFormLine end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");

        }

    }


    /**
     * Third step. Same flow, applied to question logs; it then moves on to getQuestionChoice.
     */
    private void getQuestionLog() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionLogLastUpdate();
                    QuestionLog log = new QuestionLog(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getQuestionLog(log);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");

                                    // "0" or "" means there are no logs to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        QuestionLog.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionLog.SourceDetail.class);
                                        db.addQuestionLog(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }
                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // This is called whatever happened in doInBackground, including the stop
                    // branch.
                    getQuestionChoice();
                    Log.d("AutoSync", "onPostExecute: QuestionLog end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");

        }
    }


    /**
     * Fourth step. Same flow, applied to question choices; it then moves on to getAnswerChoice.
     */
    private void getQuestionChoice() {

        if (StatusSync.isAutoSync(getApplicationContext())) {
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionChoiceLastUpdate();
                    QuestionChoice choice = new QuestionChoice(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getQuestionChoice(choice);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // "0" or "" means there are no choices to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        QuestionChoice.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionChoice.SourceDetail.class);
                                        // The count is logged from the Gson-parsed object, just
                                        // before the rows are written.
                                        Log.d("AutoSync", "onResponse: " + data.countRow);

                                        db.addQuestionChoiceTransaction(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // This is called whatever happened in doInBackground, including the stop
                    // branch.
                    getAnswerChoice();
                    Log.d("AutoSync", "onPostExecute: QuestionChoice end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");

        }
    }


    /**
     * Fifth step. Same flow, applied to answer choices; it then moves on to getVisitSaleTarget.
     */
    private void getAnswerChoice() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getAnswerChoiceLastUpdate();
                    AnswerChoice choice = new AnswerChoice(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getAnswerChoice(choice);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // "0" or "" means there are no answer choices to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        AnswerChoice.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), AnswerChoice.SourceDetail.class);
                                        // The count is logged from the Gson-parsed object, just
                                        // before the rows are written.
                                        Log.d("AutoSync", "onResponse: " + data.countRow);

                                        db.addAnswerChoice(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // This is called whatever happened in doInBackground, including the stop
                    // branch.
                    getVisitSaleTarget();
                    Log.d("AutoSync", "onPostExecute: AnswerChoice end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");

        }
    }


    /**
     * Last of the six table steps. Same flow, applied to visit sale targets; it then hands off to
     * syncCustomer.
     */
    private void getVisitSaleTarget() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getVisitSaleTargetLastUpdate();
                    VisitSaleTarget target = new VisitSaleTarget(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getVisitSaleTarget(target);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");

                                    // "0" or "" means there are no targets to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        VisitSaleTarget.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitSaleTarget.SourceDetail.class);

                                        db.addVisitSaleTarget(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }
                            } else {
                                // syncCustomer runs next regardless of this branch. Removing
                                // callbacks first keeps a single pending run of runnable.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Called after every outcome of this step, so syncCustomer always follows the
                    // six table pulls once the chain reaches this point.
                    syncCustomer();
                    Log.d("AutoSync", "onPostExecute: getVisitSaleTarget end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so neither this step nor syncCustomer runs in this
            // cycle.
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");

        }
    }

    // ---- from AutoSync.7.java ----


    /**
     * First download step: fetches members changed since the stored last update and stores them,
     * then hands off to syncDepartment.
     */
    private void syncMember()
    {
        onNewNoti("syncMember...");
        // Each step checks the flag before doing any work, so clearing it stops the chain at the
        // next step boundary.
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                // Removing before posting leaves exactly one pending run queued, so repeated stop
                // paths do not stack several future runs.
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }
        // The request runs on a background thread; doInBackground always returns null, so
        // onPostExecute moves to the next step whether the fetch succeeded, failed, was empty or
        // was not 200.
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String username = user.getUsername();
                // The stored last-update value makes the request incremental; only rows newer than
                // it are expected back.
                String last_update = db.getMemberLastUpdate();
                Log.d("AutoSync", "syncMember: " + last_update);
                MemberRequest memberRequest = new MemberRequest(
                        username,
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getMember(memberRequest);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());

                    // Any other status code falls through without touching the database.
                    if (response.code() == 200) {

                        // Checked again after the network round trip, because the flag can be
                        // cleared while the request is in flight; no rows are written in that
                        // case.
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            // The body stream can be read only once, so it is read into a string
                            // before parsing.
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");

                            // A count of "0" or an empty count means nothing changed, so Gson
                            // parsing and the database write are skipped; a missing count_row
                            // throws JSONException and is handled below.
                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            // Only the source_detail object is handed to Gson, matching the
                            // SourceDetail class layout.
                            Member.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), Member.SourceDetail.class);

                            db.addMember(sourceDetail.data);
                            call.cancel();
                            return null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }

                // Reached for non-200 responses.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after doInBackground, so the next step starts only after
                // this one has finished its database write.
                syncDepartment();
                Log.d("AutoSync", "onPostExecute: syncMember end");
            }
        }.execute();

    }


    /**
     * Second download step, same pattern as syncMember, then continues with syncDownloadStep.
     */
    private void syncDepartment()
    {
        onNewNoti("syncDepartment...");
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                String username = user.getUsername();
                // Department changes are fetched relative to their own stored last-update value,
                // independent of the member timestamp.
                String last_update = db.getDepartmentLastUpdate();
                Department department = new Department(
                        username,
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getDepartment(department);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());

                    if (response.code() == 200)
                    {

                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");

                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            Department.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), Department.SourceDetail.class);

                            db.addDepartment(sourceDetail.data, "");
                            call.cancel();
                            return null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }

                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Called even when this step wrote nothing; the top check of the next step is what
                // stops the chain.
                syncDownloadStep();
                Log.d("AutoSync", "onPostExecute: syncDepartment end");
            }
        }.execute();

    }


    /**
     * Work time download; unlike the first two steps it shows no notification and does not call
     * stopNoti when the flag is off.
     */
    private void syncWorkTime()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getWorkTimeLastUpdate();
                WorkTime workTime = new WorkTime(
                        user.getUsername(),
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getWorkTime(workTime);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    if (response.code() == 200)
                    {
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");
                            Log.d("AutoSync", "count_row: " + count_row);
                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            // getJSONArray throws JSONException when "data" is missing or not an
                            // array, so that case ends in the catch below rather than in Gson.
                            if (mainObject.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray)
                            {

                                WorkTime.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), WorkTime.SourceDetail.class);

                                // The fixed "1" and empty strings are passed as-is for every
                                // server row.
                                db.addWorkTime(sourceDetail.data,"1", "", "", "");

                            }
                            call.cancel();
                            return null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Continues with the file type download regardless of this step's outcome.
                syncFileType();
                Log.d("AutoSync", "onPostExecute: syncWorkTime end");
            }
        }.execute();
    }


    /**
     * File type download, same request, recheck and count_row pattern as the other download steps.
     */
    private void syncFileType()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getFileTypeLastUpdate();
                FileType fileType = new FileType(
                        user.getUsername(),
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getFileType(fileType);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    if (response.code() == 200)
                    {
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");
                            Log.d("AutoSync", "count_row: " + count_row);

                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            FileType.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), FileType.SourceDetail.class);

                            db.addFileType(sourceDetail.data);
                            call.cancel();
                            return null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Continues with the visit summary history download.
                syncVisitSummaryHistory();
            }
        }.execute();

    }


    /**
     * Visit summary history download; rows are stored tagged "SERVER" with "1".
     */
    private void syncVisitSummaryHistory()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String last_update = db.getVisitSummaryHistoryLastUpdate();
                VisitSummaryHistory visitSummary = new VisitSummaryHistory(
                        user.getUsername(),
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getVisitSummaryHistory(visitSummary);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    if (response.code() == 200)
                    {
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");
                            Log.d("AutoSync", "count_row: " + count_row);

                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            VisitSummaryHistory.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), VisitSummaryHistory.SourceDetail.class);

                            db.addVisitSummaryHistory(sourceDetail.data,"SERVER", "1");
                            call.cancel();

                            return null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Loops back to syncMember, so the download steps repeat in a cycle until one of
                // the isAutoSync checks finds the flag off and reschedules the runnable.
                syncMember();
            }
        }.execute();

    }


    /**
     * Runs the three upload observables in order, then checkSyncNode on success or a delayed rerun
     * on error.
     */
    private void uploadStep()
    {
        onNewNoti("uploadAll...");
        Observable<String> CallUploadAll = mSyncUploadPresenter.uploadAll(getApplicationContext(),"",120L);
        Observable<String> CallUploadPicture = mSyncUploadPresenter.uploadPicture(getApplicationContext(), 120L);
        Observable<String> CallUploadFile = mSyncUploadPresenter.uploadFile(getApplicationContext(), 120L);

        // concatArray subscribes to each source only after the previous one completes, so pictures
        // and files upload only after uploadAll finishes; an error in any of them skips the rest.
        Observable.concatArray(
                CallUploadAll,
                CallUploadPicture,
                CallUploadFile
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String string) {
                        Log.d("AutoSync", "onNext: " + string);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("AutoSync", "onError: " + e.getMessage());
                        StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                        stopNoti();
                        // On error the service reports itself as not running and tries again after
                        // the 15-minute delay.
                        h.postDelayed(runnable, delay);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("AutoSync", "onComplete: Customer");
                        onNewNoti("uploadAllEnd");
                        stopNoti();
                        // Reached only when all three uploads complete without error.
                        checkSyncNode();
                    }
                });
    }


    /**
     * Uploads pending work times first, then always continues with uploadStep.
     */
    private void uploadWorkTimeNode()
    {
        onNewNoti("uploadWorkTime...");
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            stopNoti();
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        String dt = Utils.getDateTime();
        ArrayList<WorkTimeUpload.Data> list = db.getWorkTimeToUpload(license);

        // Null and empty lists both skip the work time request and go straight to the general
        // uploads.
        if (list == null) {
            uploadStep();
            return;
        }
        if (list.size() < 1) {
            uploadStep();
            return;
        }
        WorkTimeUpload upload = new WorkTimeUpload(dt, device, list, license);
        WorkTimePresenter workTimePresenter = new WorkTimePresenter();
        // uploadStep is passed as the completion callback, so the general uploads start only after
        // the work time upload returns.
        workTimePresenter.workTimeUpload(getApplicationContext(), upload, db, () -> uploadStep());
    }


    private void endTodoFilePass()
    {
        StatusSync.setAutoSyncRunning(getApplicationContext(), false);
        h.removeCallbacks(runnable);
        h.postDelayed(runnable, delay);
    }


    private void uploadTodoFile()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        Log.d("AutoSync", "uploadTodoFile: ");
        // Only at the start of a pass is the list reread, so a pass walks a fixed snapshot even if
        // new rows are added meanwhile.
        if (index_file == 0)
        {
            TodoFileList = db.getTodoFileUpload();
        }

        // A null or empty list, or an exhausted index, ends the pass and schedules the next round
        // without calling any further step.
        if (TodoFileList == null)
        {
            endTodoFilePass();
            return;
        }
        if (TodoFileList.size() == 0)
        {
            endTodoFilePass();
            return;
        }
        if (index_file >= TodoFileList.size())
        {
            endTodoFilePass();
            return;
        }
        SQLiteTodoFile todoFile = TodoFileList.get(index_file);
        String rowid = todoFile.getNumber();
        String todolist_line_id = todoFile.getTodolist_line_id();
        String filename = todoFile.getFilepath();
        String file_name = todoFile.getFilename();
        String file_size = todoFile.getFilesize();
        File file = new File(filename);
        // The file content goes out as a base64 data URI with a text/plain prefix whatever the
        // file type.
        String image_str = "data:text/plain;base64," + Utils.convertFileToByteArray(file);
        // Incremented before the request is queued, so every callback moves on to the next file; a
        // failed file is not retried in this pass.
        index_file++;
        UploadTodoFile uploadTodoFile = new UploadTodoFile(
                todolist_line_id,
                user.getUsername(),
                file_size,
                file_name,
                image_str,
                license);
        // enqueue runs the request off the main thread and delivers the callbacks on the main
        // thread.
        apiInterfaces.upload_todo_file(uploadTodoFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("AutoSync", "onResponse: " + response.code());
                if (response.code() == 200)
                {
                    String json = null;
                    try {
                        json = response.body().string();
                        Log.d("AutoSync", "onResponse: " + json);
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject response_body = jsonObject.getJSONObject("source_detail");
                        String status = response_body.getString("status");


                        // Only status "1" marks the row as uploaded; any other status leaves it
                        // pending for a later pass.
                        if (status.equals("1"))
                        {
                            long success = db.updateTodoFile(rowid);
                            // -1 is treated as a failed local update; the file stays on the server
                            // either way.
                            if (success != -1)
                            {
                                Log.d("AutoSync", "onResponse: success" + success);

                            }else
                            {
                                Log.d("AutoSync", "onResponse: update error " + success);
                            }
                        }


                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                    // Moves on to the next file even when the body could not be read or parsed.
                    uploadTodoFile();
                }else
                {
                    uploadTodoFile();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure still advances to the next file, since index_file was
                // already incremented.
                call.cancel();
                uploadTodoFile();
                Log.e("AutoSync", "onFailure: " + t.getMessage(), t);
            }
        });

    }

    // ---- from AutoSync.8.java ----



    /**
     * Uploads the pending pictures one by one. Once every picture is done or there are none, it
     * sends the list of picture paths and then continues with uploadTodoFile.
     */
    public void uploadPicture(){
        if(StatusSync.isAutoSync(getApplicationContext())){
            // A null list and an empty list are handled the same way, so this step can be skipped
            // without a prior call to uploadAll.
            if (pictureUploadArrayList == null){
                uploadTodoFile();
            }else {
                if (pictureUploadArrayList.size() == 0){
                    uploadTodoFile();
                }else{
                    // All pictures have been tried, so the whole list is reported once by path.
                    if (index_picture >= pictureUploadArrayList.size()){
                        uploadImagePath(pictureUploadArrayList);
                    }else{
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                PictureUpload picUpload = pictureUploadArrayList.get(index_picture);
                                String questionlog_id = picUpload.getQuestionLogID();
                                String path_picture   = picUpload.getPath();
                                String filename       = path_picture.substring(path_picture.lastIndexOf("/") + 1);
                                // This drops the last four characters, such as ".jpg". For example
                                // "IMG_01.jpg" gives "IMG_01". The file name must be at least four
                                // characters long, or substring throws.
                                String img_name       = filename.substring(0, (filename.length() - 4));
                                String username       = user.getUsername();
                                String base64         = Utils.getBase64String(picUpload.getPath());
                                // The index moves forward before the upload is tried, so a picture
                                // that fails is not retried in this pass. It stays in the database
                                // for the next call to db.getPicture.
                                index_picture++;

                                // A picture with no base64 content is marked "99" locally and no
                                // request is sent for it.
                                if(base64.equals("")){
                                    db.updatePictureNew(picUpload,"99");
                                }else {
                                    // The image is sent as a data URI, so the JPEG prefix is added
                                    // before the encoded bytes.
                                    base64 = "data:image/jpeg;base64," + base64;
                                    UploadImageBase64 input = new UploadImageBase64(username, questionlog_id, base64, device,img_name,license);

                                    Log.i("AutoSync", input.toString());

                                    Call<ResponseBody> uploadpicture = apiInterfaces.uploadPicture(input);

                                    try{

                                        // execute() is synchronous. That is allowed here because
                                        // doInBackground runs off the main thread.
                                        Response<ResponseBody> response = uploadpicture.execute();

                                        if (response.code() == 200 && response.body() != null) {
                                        String json = response.body().string();
                                        Log.d("AutoSync", "onResponse: อัพโหลดรูปสำเร็จ" + json);
                                        if (new JSONObject(json).getJSONObject("source_detail").getString("status").equals("1")) {
                                            // The row is marked "1" before the file is deleted, so
                                            // a failed delete leaves the local file but does not
                                            // cause a second upload.
                                            db.updatePictureNew(picUpload,"1");

                                            File file = new File(path_picture);
                                            if(file.exists()){
                                                if(file.delete()){
                                                    System.out.println("file Deleted :" + path_picture);
                                                }else{
                                                    System.out.println("file not Deleted :" + path_picture);
                                                }
                                            }
                                        }
                                        }
                                    }catch (IOException | JSONException e) {
                                        e.printStackTrace();

                                        // Cancel
                                        uploadpicture.cancel();
                                        // On a network error nothing is written for this picture,
                                        // and onPostExecute still moves on to the next one.
                                        return null;
                                    }

                                    // Cancel
                                    uploadpicture.cancel();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // This runs on the main thread and starts the next picture.
                                // Pictures therefore upload one at a time, in list order, and auto
                                // sync is checked again before each one. Turning auto sync off
                                // stops the chain between two pictures.
                                uploadPicture();
                            }
                        }.execute();
                    }
                }
            }
        }else{
            try {
                // Any pending run is removed before posting, so only one scheduled run is queued
                // at a time.
                h.removeCallbacks(runnable);

                h.postDelayed(runnable, delay);
            } catch (Exception e){
                e.printStackTrace();
            }
            // Clears the running flag so a later check can start a new sync.
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

    /**
     * Reports all pictures in the list by path in one request, then always moves on to
     * uploadTodoFile.
     */
    public void uploadImagePath(final ArrayList<PictureUpload> pictureUploadArrayList){

        UploadImagePath input = new UploadImagePath(user.getUsername(),Utils.getDateTime(),device,pictureUploadArrayList);

        Call<ResponseBody> call = apiInterfaces.uploadPicturePath(input);
        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the Android
        // main thread.
        call.enqueue(new Callback<ResponseBody>(){
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){

                // A parse error, a non-200 reply and a network failure all continue to
                // uploadTodoFile, so the sync chain never stops at this step.
                if(response.code() == 200){
                    Log.d("AutoSync", "onResponse: success");
                    try{

                        String json = response.body().string();
                        JSONObject jObjResponse = new JSONObject(json);
                        UploadImagePath.SourceDetail sourceDetail = gson.fromJson(jObjResponse.getJSONObject("source_detail").toString(), UploadImagePath.SourceDetail.class);
                        if(sourceDetail.status.equals("1")){
                        }

                    }catch (IOException| JSONException e){
                        e.printStackTrace();
                    }

                    // ไปต่อ
                    uploadTodoFile();

                }else{
                    uploadTodoFile();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                uploadTodoFile();
                Log.e("AutoSync", "onFailure: " + t.getMessage(), t);
            }
        });
    }


    public void uploadAll(){
        if (StatusSync.isAutoSync(getApplicationContext())) {
            Log.d("AutoSync", "upload all start...");
            new AsyncTask<Void, Void, Void>() {

                // Holds -1 until a branch sets it, 1 when the upload succeeded or there was
                // nothing to send, and 0 on any failure. It stays -1 only when auto sync was
                // turned off before the network call, and in that case onPostExecute goes to
                // checkSyncNode.
                private int is_sync = -1;

                @Override
                protected Void doInBackground(Void... params) {

                    UploadAll input;
                    try {
                        ArrayList<UploadAll.Customer> customer_list = new ArrayList<>();
                        ArrayList<UploadAll.Customer.CustomerData> customer_data = db.getCustomerAllNew();


                        for (UploadAll.Customer.CustomerData cus_data : customer_data) {

                            ArrayList<UploadAll.Customer.Address> address_list = new ArrayList<>();

                            ArrayList<UploadAll.Customer.Address.CustomerAddressData> address_list_data = db.getCustomerAddressDataNew(cus_data.getCUSTOMER_CODE());
                            for (UploadAll.Customer.Address.CustomerAddressData address_data : address_list_data) {
                                // Contacts are loaded per address, so each address carries only
                                // its own contacts.
                                ArrayList<UploadAll.Customer.Address.Contact> contact_list = db.getCustomerContactDataNew(address_data.getCUSTOMER_ADDRESS_ID());

                                address_list.add(new UploadAll.Customer.Address(address_data, contact_list));
                            }

                            ArrayList<UploadAll.Customer.Visitplanline> visitplanline_list = new ArrayList<>();

                            ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> visitplanline_data = db.getVisitPlanLineDataNew(cus_data.getCUSTOMER_CODE());
                            for (UploadAll.Customer.Visitplanline.VisitplanlineData vsp_data : visitplanline_data) {

                                ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolist_list = new ArrayList<>();
                                ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> todolist_data = db.getTodolistDataNew(vsp_data.getVisit_plan_line_id());
                                for (UploadAll.Customer.Visitplanline.Todolist.TodolistData todo_data : todolist_data) {

                                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> questionlog_list = new ArrayList<>();
                                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> qlog_data = db.getQuestionLogDataNew(todo_data.getVisit_line_todo_id());
                                    int idx = 0;
                                    for (UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData q_data : qlog_data) {
                                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> answer_choice = db.getAnswerchoiceDataNew(q_data.getQuestion_log_id());
                                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> sale_target = new ArrayList<>();
                                        if(q_data.getAns_type().equals("writenumber")){
                                            String id = db.getVisitSaleTargetID(q_data.getQuestion_log_id());
                                            id = id.equals("") ? q_data.getUsername() + q_data.getVisit_line_todo_id() + "||" + idx : id;
                                            if(!q_data.getPrice().equals("")){
                                                sale_target.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, q_data.getQuestion_log_id(), q_data.getPrice(), q_data.getUpdate_date(),q_data.getUpdate_date(),q_data.getCREATE_FROM(),q_data.getUPLOAD_STATUS(),q_data.getLAST_UPDATE_DATE()));
                                            }else if(!q_data.getQuantity().equals("")) {
                                                sale_target.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, q_data.getQuestion_log_id(), q_data.getQuantity(), q_data.getUpdate_date(), q_data.getUpdate_date(), q_data.getCREATE_FROM(), q_data.getUPLOAD_STATUS(), q_data.getLAST_UPDATE_DATE()));
                                            }
                                            idx++;
                                        }

                                        questionlog_list.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog(q_data,answer_choice,sale_target));
                                    }

                                    todolist_list.add(new UploadAll.Customer.Visitplanline.Todolist(todo_data,questionlog_list));
                                }

                                visitplanline_list.add(new UploadAll.Customer.Visitplanline(vsp_data,todolist_list));
                            }

                            customer_list.add(new UploadAll.Customer(cus_data, address_list,visitplanline_list));
                        }

                        // When there is no pending customer data the upload is skipped and counted
                        // as success, so the picture upload still runs.
                        if(customer_list.size() <= 0) {
                            is_sync = 1;
                            return null;
                        }
                        input = new UploadAll(user.getUsername(), Utils.getDateTime(), device, license, customer_list);

                    } catch(Exception e){
                        // Any failure while reading the database aborts this pass before anything
                        // is sent.
                        is_sync = 0;
                        return null;
                    }

                    // Auto sync is checked again here because building the payload can take time
                    // and the user may have turned it off meanwhile.
                    if(StatusSync.isAutoSync(getApplicationContext())) {
                        Call<ResponseBody> upload_all = apiInterfaces.uploadAll(input);
                        try {
                            Response<ResponseBody> response = upload_all.execute();

                            if(response.code() == 200){
                                String json = response.body().string();
                                JSONObject jObjResponse = new JSONObject(json);
                                // Any status except "error" counts as success. The server reply
                                // then maps each old local code to the code the server assigned.
                                if (!jObjResponse.getJSONObject("source_detail").get("status").toString().equals("error")) {

                                    is_sync = 1;
                                    UploadAllResponseBody.SourceDetail sourceDetail = gson.fromJson(jObjResponse.getJSONObject("source_detail").toString(), UploadAllResponseBody.SourceDetail.class);

                                    for (UploadAllResponseBody.SourceDetail.Datum data : sourceDetail.data) {


                                        for (UploadAllResponseBody.SourceDetail.Datum.Customer customer : data.customer) {
                                            if (customer.status.equals("1")) {
                                                // A record is renamed only when its own status is
                                                // "1" and both codes are present. Any other entry
                                                // leaves the local row untouched.
                                                if (!customer.oLDCUSTCODE.equals("") && !customer.nEWCUSTCODE.equals("")) {
                                                    db.updateCustomer(customer.oLDCUSTCODE, customer.nEWCUSTCODE, "10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Address address : data.address) {
                                            if (address.status.equals("1")) {
                                                if (!address.oLDADDRCODE.equals("") && !address.nEWADDRCODE.equals("")) {
                                                    db.updateAddress(address.oLDADDRCODE, address.nEWADDRCODE, "10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Contact contact : data.contact) {
                                            if (contact.status.equals("1")) {
                                                if (!contact.oLDCONTCODE.equals("") && !contact.nEWCONTCODE.equals("")) {
                                                    db.updateContact(contact.oLDCONTCODE, contact.nEWCONTCODE, "10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Visit vst : data.visit) {
                                            if (vst.status.equals("1")) {
                                                if (!vst.oLDVISITCODE.equals("") && !vst.nEWVISITCODE.equals("")) {
                                                    db.updateVisit(vst.oLDVISITCODE, vst.nEWVISITCODE, "10");
                                                    db.updateVisitTodo(vst.oLDVISITCODE,vst.nEWVISITCODE,"10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Todo todo : data.todo) {
                                            if (todo.status.equals("1")) {
                                                if (!todo.oLDTODOCODE.equals("") && !todo.nEWTODOCODE.equals("")) {
                                                    db.updateVisitLineTodoList(todo);
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Qlog qlog : data.qlog) {
                                            if (qlog.status.equals("1")) {
                                                if (!qlog.nEWQLOGCODE.equals("") && !qlog.oLDQLOGCODE.equals("")) {
                                                    db.updateQlog(qlog.oLDQLOGCODE, qlog.nEWQLOGCODE, "10");
                                                }
                                            }
                                        }


                                        for (UploadAllResponseBody.SourceDetail.Datum.Answer ans : data.answer) {
                                            if (ans.status.equals("1")) {
                                                if (!ans.nEWANSCODE.equals("") && !ans.oLDANSCODE.equals("")) {
                                                    db.updateAnswer(ans.oLDANSCODE, ans.nEWANSCODE, "10");
                                                }
                                            }
                                        }
                                    }

                                    // Cancel
                                    upload_all.cancel();
                                    return null;
                                }
                                else {

                                    is_sync = 0;
                                    if(jObjResponse.getJSONObject("source_detail").has("data")){
                                        // Only the first element of data is examined in the error
                                        // reply.
                                        JSONObject obj = jObjResponse.getJSONObject("source_detail").getJSONArray("data").getJSONObject(0);
                                        if(obj.has("status")) {
                                            String status = obj.getString("status");
                                            // Only status "99" leads to the per-record handling
                                            // below. Each nested record whose UPLOAD_STATUS is "0"
                                            // gets its local status updated through the matching
                                            // db call.
                                            if (status.equals("99")) {
                                                Log.d("AutoSync", "doInBackground: Status >>> 99");

                                                JSONObject object = obj.getJSONObject("customer");
                                                JSONObject customer_data = object.getJSONObject("customer_data");
                                                if(customer_data != null) {
                                                    String upload_status_customer = customer_data.getString("UPLOAD_STATUS");

                                                    if (upload_status_customer.equals("0")) {
                                                        String customer_code = customer_data.getString("CUSTOMER_CODE");

                                                        db.updateCustomerStatus(customer_code);
                                                    }
                                                }

                                                if(object.has("address")) {
                                                    JSONArray address = object.getJSONArray("address");

                                                    if (address != null) {
                                                        for (int i = 0; i < address.length(); i++) {
                                                            JSONObject address_data = address.getJSONObject(i);
                                                            if(address_data.has("customer_address_data")) {
                                                                JSONObject customer_address_data = address_data.getJSONObject("customer_address_data");
                                                                if (customer_address_data != null) {
                                                                    String upload_status_customer_address = customer_address_data.getString("UPLOAD_STATUS");
                                                                    if (upload_status_customer_address.equals("0")) {
                                                                        String customer_address_id = customer_address_data.getString("CUSTOMER_ADDRESS_ID");

                                                                        db.updateAddressStatus(customer_address_id);
                                                                    }
                                                                }
                                                            }

                                                            if(address_data.has("contact")) {
                                                                JSONObject contact = address_data.getJSONObject("contact");
                                                                if (contact != null) {
                                                                    String contact_upload_status = contact.getString("UPLOAD_STATUS");
                                                                    if (contact_upload_status.equals("0")) {
                                                                        String customer_address_id = contact.getString("CUSTOMER_ADDRESS_ID");

                                                                        db.updateContactStatus(customer_address_id);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                JSONArray visitplanline = object.getJSONArray("visitplanline");
                                                if(visitplanline != null) {
                                                    for (int i = 0; i < visitplanline.length(); i++) {
                                                        JSONObject visitplanline_data = visitplanline.getJSONObject(i);
                                                        if(visitplanline_data.has("visitplanline_data")) {
                                                            JSONObject visitplanline_data_data = visitplanline_data.getJSONObject("visitplanline_data");
                                                            if (visitplanline_data_data != null) {
                                                                String upload_status_visit_plan_line = visitplanline_data_data.getString("UPLOAD_STATUS");
                                                                if (upload_status_visit_plan_line.equals("0")) {
                                                                    String visitplanline_id = visitplanline_data_data.getString("visit_plan_line_id");
                                                                    db.updateVisitStatus(visitplanline_id);
                                                                }
                                                            }
                                                        }

                                                        if(visitplanline_data.has("todolist")) {
                                                            JSONArray todolist_arr = visitplanline_data.getJSONArray("todolist");
                                                            if (todolist_arr != null) {
                                                                for (int tl = 0; tl < todolist_arr.length(); tl++) {
                                                                    JSONObject todolist = todolist_arr.getJSONObject(tl);
                                                                    if(todolist.has("todolist_data")) {
                                                                        JSONObject todolist_data = todolist.getJSONObject("todolist_data");
                                                                        if (todolist_data != null) {
                                                                            String upload_status_todolist = todolist_data.getString("UPLOAD_STATUS");
                                                                            if (upload_status_todolist.equals("0")) {
                                                                                String todolist_id = todolist_data.getString("visit_line_todo_id");

                                                                                db.updateVisitLineTodoListStatus(todolist_id);
                                                                            }
                                                                        }
                                                                    }

                                                                    if(todolist.has("questionlog")) {
                                                                        JSONArray question_arr = todolist_arr.getJSONObject(tl).getJSONArray("questionlog");
                                                                        for (int qg = 0; qg < question_arr.length(); qg++) {
                                                                            JSONObject question_data = question_arr.getJSONObject(qg);
                                                                            if(question_data.has("qlog_data")) {
                                                                                JSONObject qlog_data = question_data.getJSONObject("qlog_data");
                                                                                if (qlog_data != null) {
                                                                                    String upload_status_qlog = qlog_data.getString("UPLOAD_STATUS");
                                                                                    if (upload_status_qlog.equals("0")) {
                                                                                        String qlog_id = qlog_data.getString("question_log_id");

                                                                                        db.updateQlogStatus(qlog_id);
                                                                                    }
                                                                                }
                                                                            }

                                                                            if(question_data.has("answerchoice")) {
                                                                                JSONObject answerchoice = question_data.getJSONObject("answerchoice");
                                                                                if (answerchoice != null) {
                                                                                    String upload_status_answerchoice = answerchoice.getString("UPLOAD_STATUS");
                                                                                    if (upload_status_answerchoice.equals("0")) {
                                                                                        String answerchoice_id = answerchoice.getString("answer_id");

                                                                                        db.updateAnswerStatus(answerchoice_id);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }else {
                                // A reply other than HTTP 200 counts as failure without reading
                                // the body.
                                is_sync = 0;
                            }
                            return null;
                        } catch (IOException|JSONException e) {
                            e.printStackTrace();
                            is_sync = 0;
                            // Cancel
                            upload_all.cancel();
                            return null;
                        }
                    }else{
                        // Same rescheduling as in uploadPicture, but here it runs on the
                        // background thread.
                        try {
                            h.removeCallbacks(runnable);

                            h.postDelayed(runnable, delay);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                        Log.d("AutoSync", "CheckSync: Stop");
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (is_sync == 1) {
                        index_picture = 0;
                        // The picture list is reloaded and the index reset together, so the
                        // picture chain starts again from the first pending picture after each
                        // successful data upload.
                        pictureUploadArrayList = db.getPicture(license,user.getUsername());
                        uploadPicture();
                    }else {
                        // Both failure and an auto sync switched off mid-way lead here instead of
                        // to the picture upload.
                        checkSyncNode();
                    }
                }
            }.execute();
        }else{
            // กลับไปเช็คใหม่
            try {
                h.removeCallbacks(runnable);

                h.postDelayed(runnable, delay);
            } catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

    /**
     * Always posts under the same id, so each call replaces the one notification instead of adding
     * another.
     */
    private void onNewNoti(String text) {
        // Issues the notification
        isNotificationrunning = true;
        mNotificationManager.notify(1232, getNotification(text));
    }


    private Notification getNotification(String text) {
        // setOngoing keeps the notification from being swiped away until stopNoti cancels it.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setContentText(text)
                        .setContentTitle("AutoSync")
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(text)
                        .setWhen(System.currentTimeMillis());
        // From Android 8.0 a notification needs a channel id. Earlier versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_bams_autosync";
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }


    private void stopNoti() {
        isNotificationrunning = false;
        // The manager may not be set yet, so the null check lets this be called at any time.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1232);
        }
    }



    /**
     * The service is only started, never bound, so no binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
