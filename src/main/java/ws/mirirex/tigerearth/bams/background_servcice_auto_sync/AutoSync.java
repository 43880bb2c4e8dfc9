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

                        // Only when all four values are exactly 99 does the round go to the
                        // download check. Any other value starts the round at uploadWorkTimeNode.
                        if (progress[0] == 99 && progress[1] == 99 && progress[2] == 99 && progress[3] == 99) {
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
    public void setNotif(Context context) {

        int NOTIFICATION_ID = 100;

        SharedPreferences preferences = getSharedPreferences("bamsTest.PREFERENCES_NOTIFICATION", Context.MODE_PRIVATE);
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

        // The loop is stopped only when the screen is interactive and "isrun" has been stored as
        // false. A missing value defaults to true, and in that case the pending round stays queued
        // on the handler.
        if (isScreenOn(getApplicationContext()) && !getSharedPreferences("RUN_SYNC", Context.MODE_PRIVATE).getBoolean("isrun", true)) {

            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            StatusSync.changeToStopAutoSync(getApplicationContext());

            h.removeCallbacks(runnable);
            Log.d(TAG, "onDestroy: stop");
        }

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

}
