package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.Getdomain;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;
import ws.mirirex.tigerearth.bams.view.login.LoginActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;
import java.io.IOException;
import ws.mirirex.tigerearth.bams.client.structure.CheckSync;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Store;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import ws.mirirex.tigerearth.bams.client.structure.Customer;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import org.json.JSONArray;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatus;
import ws.mirirex.tigerearth.bams.client.structure.MenuConfig;
import ws.mirirex.tigerearth.bams.client.structure.Permission;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.client.structure.upload.DataTracking;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadTracking;
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.client.structure.AnswerChoice;
import ws.mirirex.tigerearth.bams.client.structure.Department;
import ws.mirirex.tigerearth.bams.client.structure.Member;
import ws.mirirex.tigerearth.bams.client.structure.MemberRequest;
import ws.mirirex.tigerearth.bams.client.structure.QuestionChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.QuestionLog;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import android.content.Intent;
import android.net.Uri;
import io.reactivex.Observable;
import org.json.JSONTokener;
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.view.worktime.WorkTimePresenter;
import ws.mirirex.tigerearth.bams.client.structure.UploadAllResponseBody;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImagePath;

/**
 * Fragment that shows the download/upload progress of the local data and runs the sync
 * with the service.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SyncDataFragment";
    /**
     * Shared SQLite helper that every step reads and writes. It is replaced by a new SQLiteHelper
     * after the BTDB upload deletes the database, and again at the start of syncPermission's
     * background work, so any step that runs after either point uses the new instance.
     */
    private SQLiteHelper db;
    private FloatingActionButton buttonSync;
    /**
     * Each data group has a download bar and, except user setting, an upload bar. Each bar is
     * paired with a TextView that shows the same value as a number followed by a percent sign.
     */
    private ProgressBar progressBarCustomer, progressBarCustomerUpload;
    private ProgressBar progressBarVisit, progressBarVisitUpload;
    private ProgressBar progressBarTodoList, progressBarTodoListUpload;
    private ProgressBar progressBarUserSetting;
    private ProgressBar progressBarWorkTime, progressBarWorkTimeUpload;
    private TextView textView, textView12;
    private TextView tvCustomer, tvCustomerUpload;
    private TextView tvVisit, tvVisitUpload;
    private TextView tvWorkTime, tvWorkTimeUpload;
    private TextView tvTodoList, tvTodoListUpload;
    private TextView tvUserSetting;
    /**
     * tvTitle is the host activity's title view. tvStatus shows the phase of the current run:
     * syncing, upload, download, success or fail.
     */
    private TextView tvTitle, tvStatus;
    /**
     * apiInterface (built with an empty base URL) and apiInterface_http serve the host lookup and
     * its plain-HTTP retry. apiInterfaces is built from the stored host, is rebuilt after a lookup
     * stores a new one, and carries every per-table request in this class. apiInterface_node is
     * created alongside them in onCreateView.
     */
    private APIInterface apiInterfaces, apiInterface, apiInterface_node, apiInterface_http;
    /**
     * Static, so it is shared by every instance of the fragment and by syncDownloadVisitOnly.
     * Several methods replace it with a new loading or syncing dialog, and each dismiss call acts
     * on whichever dialog was assigned last, not on the one that method showed.
     */
    private static Dialog dialog;
    private String license;
    private PreferencesData.User user;
    private Gson gson;
    private int tap;
    /**
     * Countdown for the hidden export on textView29. Five taps bring it from 5 to 0 and trigger
     * the export, and the tap after that resets it to 5.
     */
    private int tapEx;
    /**
     * Server-side row totals per group, used as the denominators of every download percentage.
     * They stay 0 until checkSyncNode or CheckSync fills them. A float division by a zero count
     * gives NaN or infinity, and the int casts in the progress code turn those into 0 or
     * Integer.MAX_VALUE.
     */
    private int CustomerCountInService, VisitCountInService, TodoListCountInService, UserSettingCountInService, WorkTimeCountInService;
    /**
     * Device identifier from Utils.getDevice. It is sent with the tracking, work time, picture,
     * picture path and bulk uploads.
     */
    private String device = "";
    private Button BTDB;
    /**
     * isRun stays false until the first check result arrives. While it is false, checkUpload shows
     * the loading dialog and the check callbacks write success or fail into tvStatus. isRunEnd
     * marks a run that has finished or failed, so the next checkUpload shows a syncing dialog and
     * the next check result closes it.
     */
    private boolean isRun = false, isRunEnd = false;
    /**
     * Helper used by the static syncDownloadVisitOnly, which creates it anew on each call because
     * no fragment instance, and so no db field, is available there.
     */
    private static SQLiteHelper dbvisit;
    /**
     * mSyncPresenter runs the pre-check, the server check and the RxJava download streams.
     * mSyncUploadPresenter builds the upload streams and the long-press database upload.
     */
    private SyncPresenter mSyncPresenter = new SyncPresenter();
    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();
    /**
     * Static presenter for syncDownloadVisitOnly, kept apart from the instance presenter so the
     * static method can run without a fragment.
     */
    private static SyncPresenter mSyncPresenterVisit = new SyncPresenter();
    /**
     * Last non-null check result from checkSyncNode. Each download stream takes its chk_* flag
     * from it, or passes "0" while it is still null.
     */
    private CheckSyncNodeResponse.DatumCheck mDatumCheck = null;
    private static CheckSyncNodeResponse.DatumCheck mDatumCheckVisit = null;
    /**
     * Picture rows that uploadAll loads after a successful bulk upload. uploadPicture walks them
     * with index_picture, one picture per background task.
     */
    private ArrayList<PictureUpload> pictureUploadArrayList;
    int index_file = 0;
    ArrayList<SQLiteTodoFile> TodoFileList = new ArrayList<>();
    /**
     * Cursor into pictureUploadArrayList. uploadAll resets it to 0 right before each picture pass.
     */
    int index_picture = 0;

    /**
     * Inflates the screen, binds the views and listeners, builds the API clients and the field
     * Gson, and reads the user and license. It then starts the host lookup, which leads into
     * checkUpload. The host activity must be a MainActivity, because it is cast to reach the
     * navigation bar and the title view; any other host throws ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_data, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_today);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_sync);
        // Download and upload bars are bound in pairs with their labels. The upload labels are
        // written by checkUpload, uploadAll and the work time uploads, and the download labels by
        // the check callbacks and the download steps.
        progressBarCustomer = view.findViewById(R.id.progressBarCustomer);
        tvCustomer = view.findViewById(R.id.textViewCustomer);

        progressBarCustomerUpload = view.findViewById(R.id.progressBarCustomerUpload);
        tvCustomerUpload = view.findViewById(R.id.textViewCustomerUpload);

        progressBarVisit = view.findViewById(R.id.progressBarVisit);
        tvVisit = view.findViewById(R.id.textViewVisit);

        progressBarVisitUpload = view.findViewById(R.id.progressBarVisitUpload);
        tvVisitUpload = view.findViewById(R.id.textViewVisitUpload);

        progressBarTodoList = view.findViewById(R.id.progressBarTodoList);
        tvTodoList = view.findViewById(R.id.textViewTodoList);

        progressBarTodoListUpload = view.findViewById(R.id.progressBarTodoListUpload);
        tvTodoListUpload = view.findViewById(R.id.textViewTodoListUpload);

        progressBarUserSetting = view.findViewById(R.id.progressBarUserSetting);
        tvUserSetting = view.findViewById(R.id.textViewUserSetting);

        progressBarWorkTime = view.findViewById(R.id.progressBarWorkTime);
        tvWorkTime = view.findViewById(R.id.textViewWorkTime);

        progressBarWorkTimeUpload = view.findViewById(R.id.progressBarWorkTimeUpload);
        tvWorkTimeUpload = view.findViewById(R.id.tvUploadWorkTime);

        // Hidden button that uploads a copy of the database after a password prompt, then deletes
        // and recreates the local database and refreshes the screen.
        BTDB = view.findViewById(R.id.BTDB);
        BTDB.setOnClickListener(new View.OnClickListener() {


                                    SimpleDateFormat sdf;
                                    // currentDateandTime is computed once, when this listener
                                    // object is built in onCreateView. The expected password
                                    // therefore stays the date on which the view was created, even
                                    // if the dialog is opened after midnight.
                                    String currentDateandTime = (sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date());
                                    private String m_Text = "";
                                    // Kept so the database-deleted toast can cancel an earlier one
                                    // shown by this listener instead of queuing behind it.
                                    Toast toastMessage;

                                    @Override
                                    public void onClick(View v) {
                                        // The dialog holds a single EditText for the password. OK
                                        // compares it against the stored date, and Cancel closes
                                        // the dialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                        builder.setTitle(R.string.title_send_db);

                                        // Set up the input
                                        final EditText input = new EditText(v.getContext());
                                        input.setHint(R.string.hint_please_input_pass);
                                        builder.setView(input);

                                        // Set up the buttons
                                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Both the typed text and the expected date are
                                                // trimmed before the comparison, so spaces around
                                                // the typed date are ignored.
                                                m_Text = input.getText().toString();
                                                // The password is today's date (yyyyMMdd)
                                                if (currentDateandTime.trim().equals(m_Text.trim())) {
                                                    Toast.makeText(v.getContext(), "True", Toast.LENGTH_SHORT).show();

                                                    // Loading dialog for the export and upload.
                                                    // onPostExecute dismisses it, or the else branch
                                                    // below does at once when the export fails.
                                                    Dialog dialogLoading = Utils.dialogLoading(v.getContext());
                                                    dialogLoading.show();


                                                    // Path of the live database file, as the helper
                                                    // reports it. The copy is made from this path.
                                                    File dbFile = db.getPathDB(v.getContext());
                                                    Log.d(TAG, "onClick: " + dbFile);
                                                    // Copies go to a bams folder at the root of external
                                                    // storage, which is created when it does not exist.
                                                    File folder = new File(Environment.getExternalStorageDirectory() + "/bams");
                                                    if (!folder.exists()) {
                                                        folder.mkdirs();
                                                    }
                                                    // exportDB reports success as a boolean. The target
                                                    // name is the username, a dash and Utils.getDateDB()
                                                    // with a .db suffix. Both export paths in this class
                                                    // build the same name, so the same user and date
                                                    // value give the same file.
                                                    boolean audioFileCheck = LoginActivity.exportDB(v.getContext(), dbFile.getPath(), folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");

                                                    if (audioFileCheck) {
                                                        // The name is rebuilt here rather than reused, so it
                                                        // must stay identical to the one passed to exportDB
                                                        // above.
                                                        File fileDB = new File(folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");

                                                        // Uploads the copy off the main thread.
                                                        // onPostExecute then reports the result and resets
                                                        // the local database on the main thread.
                                                        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> UploadFile = new AsyncTask<Void, Void, String>() {

                                                            @Override
                                                            protected String doInBackground(Void... voids) {
                                                                // uploadFileDB's string result goes straight to
                                                                // onPostExecute, where a null result is shown as the
                                                                // text null.
                                                                return LoginActivity.uploadFileDB(v.getContext(), fileDB);
                                                            }

                                                            @Override
                                                            protected void onPostExecute(String s) {
                                                                super.onPostExecute(s);
                                                                if (s != null) {
                                                                    Toast.makeText(v.getContext(), s, Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(v.getContext(), "null", Toast.LENGTH_SHORT).show();
                                                                }

                                                                // The database is deleted whether or not the upload
                                                                // returned a message, since this line runs for a
                                                                // null result too.
                                                                SQLiteHelper.deleteDatabase(getActivity());
                                                                if (toastMessage != null) {
                                                                    toastMessage.cancel();
                                                                }
                                                                toastMessage = Toast.makeText(getActivity(), "Database deleted", Toast.LENGTH_SHORT);
                                                                toastMessage.show();

                                                                // db is replaced so that later steps work on the
                                                                // recreated database. checkUpload then recomputes
                                                                // the upload bars and runs the server check again
                                                                // against it.
                                                                db = new SQLiteHelper(getActivity());
                                                                checkUpload();
                                                                dialogLoading.dismiss();
                                                            }
                                                        };
                                                        UploadFile.execute();

                                                    } else {
                                                        // The export failed, so nothing is uploaded and the
                                                        // local database is kept as it is.
                                                        dialogLoading.dismiss();
                                                    }

                                                } else {
                                                    // Wrong password: only a toast is shown, and the
                                                    // dialog closes as any AlertDialog button closes it
                                                    // by default.
                                                    Toast.makeText(v.getContext(), "Fales", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });

                                        builder.show();
                                    }
                                }

        );
        // Initial value of the static dialog. loginSyncToService replaces it with a loading dialog
        // before the first network call.
        dialog = Utils.dialogSyncing(getActivity());
        db = new SQLiteHelper(getActivity());
        // A failure here is only logged. The client fields that were not yet assigned stay null,
        // and apiInterfaces is built separately below.
        try {
            apiInterface = APIClient.getClient("").create(APIInterface.class);
            apiInterface_http = APIClient.getClientHttp().create(APIInterface.class);
            apiInterface_node = APIClient.getNodeClient().create(APIInterface.class);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
        // Built from the host already stored in preferences, so any request made before the lookup
        // finishes goes to the previously stored host.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern is month, day, two-digit year and 12-hour time with an AM/PM marker. It
        // governs how every gson.fromJson call on this field parses dates; the local Gson
        // instances made elsewhere in this class do not use it.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        // The user and license are read once per view creation. syncPermission rereads the license
        // later, on a background thread.
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        TextView tvDownload = view.findViewById(R.id.tvDownload);
        tvStatus = view.findViewById(R.id.tvStatus);
        textView12 = view.findViewById(R.id.textView12);
        // A long press on textView12 starts mSyncUploadPresenter.getDBUpload with the host
        // activity. Returning false leaves the long-click event unconsumed.
        textView12.setOnLongClickListener(v -> {
            mSyncUploadPresenter.getDBUpload(requireActivity());
            return false;
        });

        // textView10 is hidden here. The first check result makes it visible together with the
        // sync button.
        buttonSync = (FloatingActionButton) view.findViewById(R.id.floatingActionButton);
        textView = view.findViewById(R.id.textView10);
        textView.setVisibility(View.GONE);
        buttonSync.setOnClickListener(this);
        // Starts the host lookup at view creation. That lookup ends in checkUpload, which leads to
        // the first server check and fills the bars.
        loginSyncToService(user.getPassword(), user.getUsername(), license);

        // The permission request is asynchronous. Utils.getDevice runs right after it, before the
        // user can answer, so on a first launch it runs while the permission is still not granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    0);
        }
        device = Utils.getDevice(getActivity());
        tap = 9;
        TextView tvVersion = view.findViewById(R.id.textView10);
        tvVersion.setOnClickListener(new View.OnClickListener() {

                                         Toast toastMessage;

                                         @Override
                                         public void onClick(View view) {
                                         }
                                     }

        );

        tapEx = 5;
        // Tapping textView29 counts tapEx down and exports the database on the fifth tap.
        TextView tvVersion2 = view.findViewById(R.id.textView29);
        tvVersion2.setOnClickListener(new View.OnClickListener() {
                                          Toast toastMessage;

                                          @Override
                                          public void onClick(View view) {

                                              // A tap after the count reached zero only resets it
                                              // to 5 and hides any toast, so the next export needs
                                              // five more taps.
                                              if (SyncDataFragment.this.tapEx <= 0) {
                                                  SyncDataFragment.this.tapEx = 5;
                                                  if (toastMessage != null) {
                                                      toastMessage.cancel();
                                                  }
                                              } else {

                                                  // Trace from 5: taps one to five leave 4, 3, 2, 1
                                                  // and 0, and only the fifth tap reaches the export
                                                  // below.
                                                  SyncDataFragment.this.tapEx--;
                                                  if (toastMessage != null) {
                                                      toastMessage.cancel();
                                                  }
                                                  // The toast text includes the remaining count. Any
                                                  // earlier toast is cancelled first, so the toasts do
                                                  // not pile up.
                                                  toastMessage = Toast.makeText(getActivity(), "\u0e01\u0e14\u0e2d\u0e35\u0e01(" + tapEx + ")\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e2a\u0e48\u0e07\u0e2d\u0e2d\u0e01\u0e10\u0e32\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25", Toast.LENGTH_SHORT);
                                                  toastMessage.show();

                                                  // Export the database to external storage after enough taps
                                                  if (SyncDataFragment.this.tapEx == 0) {
                                                      // Unlike the BTDB path, this export neither uploads
                                                      // nor deletes anything. It only writes the copy to
                                                      // the bams folder.
                                                      File dbFile = db.getPathDB(view.getContext());
                                                      Log.d(TAG, "onClick: " + dbFile);
                                                      File folder = new File(Environment.getExternalStorageDirectory() + "/bams");
                                                      if (!folder.exists()) {
                                                          folder.mkdirs();
                                                      }
                                                      boolean audioFileCheck = LoginActivity.exportDB(view.getContext(), dbFile.getPath(), folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");

                                                      if (audioFileCheck) {
                                                          File map = new File(folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");
                                                          // A toast is shown only on success; a failed export
                                                          // gives no feedback.
                                                          toastMessage = Toast.makeText(getActivity(), "Database Expord", Toast.LENGTH_SHORT);
                                                          toastMessage.show();
                                                      }
                                                  }

                                              }
                                          }
                                      }

        );
        return view;
    }

    /**
     * Asks the server which host to use, sending the app version and the license. On success it
     * stores the host parts and rebuilds apiInterfaces. Every reply then continues with
     * checkUpload: a fail result or a non-200 code keeps the stored host. A transport failure
     * retries the lookup once through loginSyncToServiceHttp.
     */
    private void loginSyncToService(String password, String username, String license) {
        tvStatus.setText(getString(R.string.syncing_data));

        // Replaces the syncing dialog from onCreateView with a loading dialog. checkUpload reuses
        // it, and the first check result dismisses it.
        dialog = Utils.dialogLoading(getActivity());
        dialog.show();
        String versionStr = null;
        PackageInfo pinfinfo = null;
        // versionName comes from the package manager. If the package is not found, the
        // bams_version string resource is sent instead.
        try {
            pinfinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionStr = pinfinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionStr = getResources().getString(R.string.bams_version);
        }
        // The request names the action request_connection and carries the license.
        Getdomain getdomain = new Getdomain("request_connection", license);
        // Retrofit's enqueue delivers these callbacks on the main thread, so they can touch views
        // and preferences directly.
        apiInterface.getdomain(versionStr, getdomain).enqueue(new Callback<List<Getdomain>>() {
            @Override
            public void onResponse(Call<List<Getdomain>> call, Response<List<Getdomain>> response) {
                Log.d(TAG, "onResponse: " + response.code());
                if (response.code() == 200) {
                    // The reply must be a list with at least one element, because only the first
                    // element is read.
                    Getdomain getdomain = response.body().get(0);
                    // A fail result keeps the previously stored host and moves on to checkUpload.
                    if (getdomain.result != null && getdomain.result.equals("fail")) {
                        checkUpload();
                    } else {
                        SharedPreferences sharedPref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("bamsTest.host", "http://");
                        editor.putString("bamsTest.WEB_IP", getdomain.WEB_IP);
                        editor.putString("bamsTest.WEB_PATH", getdomain.WEB_PATH);
                        editor.apply();
                        call.cancel();
                        // Rebuilt so that every later request in this class goes to the host just
                        // stored.
                        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
                        checkUpload();
                    }
                } else {
                    // Non-200: the host update is skipped and the flow continues with the stored
                    // host.
                    checkUpload();
                }
            }

            @Override
            public void onFailure(Call<List<Getdomain>> call, Throwable t) {
                call.cancel();
                // Retry the domain lookup over the plain HTTP client
                loginSyncToServiceHttp(password, username, license);
            }

        });
    }

    /**
     * Same lookup as loginSyncToService, sent over the plain HTTP client. A transport failure here
     * goes straight to checkUpload, so the lookup is tried at most twice in total. This method
     * opens no dialog of its own and relies on the loading dialog that loginSyncToService showed.
     */
    private void loginSyncToServiceHttp(String password, String username, String license) {

        String versionStr = null;
        PackageInfo pinfinfo = null;
        try {
            pinfinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionStr = pinfinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionStr = getResources().getString(R.string.bams_version);
        }
        Getdomain getdomain = new Getdomain("request_connection", license);
        apiInterface_http.getdomain(versionStr, getdomain).enqueue(new Callback<List<Getdomain>>() {
            @Override
            public void onResponse(Call<List<Getdomain>> call, Response<List<Getdomain>> response) {
                Log.d(TAG, "onResponse: " + response.code());
                if (response.code() == 200) {
                    Getdomain getdomain = response.body().get(0);

                    // Handled as in loginSyncToService: fail keeps the stored host, and any other
                    // result stores the returned WEB_IP and WEB_PATH and rebuilds apiInterfaces.
                    if (getdomain.result != null && getdomain.result.equals("fail")) {
                        checkUpload();
                    } else {
                        SharedPreferences sharedPref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("bamsTest.host", "http://");
                        editor.putString("bamsTest.WEB_IP", getdomain.WEB_IP);
                        editor.putString("bamsTest.WEB_PATH", getdomain.WEB_PATH);
                        editor.apply();
                        call.cancel();
                        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
                        checkUpload();
                    }
                } else {
                    checkUpload();
                }
            }

            @Override
            public void onFailure(Call<List<Getdomain>> call, Throwable t) {
                // Both lookups failed. The check still runs, against the host stored earlier.
                call.cancel();
                checkUpload();
            }

        });
    }

    /**
     * Refreshes the upload bars from the local pending counts, then hands off through
     * mSyncPresenter.moduleDep to checkSyncNode. Several paths rejoin the flow here: the host
     * lookup, the BTDB reset, and the end or failure of a sync run. At the end or failure of a
     * run, isRunEnd is set before the call.
     */
    private void checkUpload() {
        // Before the first check result, the loading dialog is shown: a new one is created if none
        // exists, and an existing one is shown again if it was dismissed.
        if (!isRun) {
            tvStatus.setText(getString(R.string.syncing_data));
            if (dialog == null) {
                dialog = Utils.dialogLoading(getActivity());
                dialog.show();
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
        // At the end of a run, a fresh syncing dialog replaces the static one. checkSyncNode
        // closes it once the new server counts arrive.
        if (isRunEnd) {
            dialog = Utils.dialogSyncing(getActivity());
            dialog.show();
        }
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Integer[]> checkSize = new AsyncTask<Void, Void, Integer[]>() {

            // Percentage of records per module that are already uploaded
            @Override
            protected Integer[] doInBackground(Void... voids) {
                // The pending counts of customers, addresses and contacts are added together but
                // divided by the customer count alone. Example: 3 + 1 + 1 = 5 pending over 20
                // customers is 25 %, shown as 75. When the pending sum exceeds the customer count
                // the value drops below zero: 30 pending over 20 gives 150, shown as -50.
                float customer = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                int customerAll = getCustomerAllSize();
                float customer1 = (float) customer / (float) customerAll * (float) 100;
                // 0/0 gives NaN, which is treated as nothing pending, so an empty table shows 100.
                customer1 = 100 - (Float.isNaN(customer1) ? 0 : customer1);

                // Visit pending count over the visit total, in the same 100-minus form: 2 of 10
                // pending gives 20 and shows 80.
                float visit = (float) db.getVisitSizeUpload();
                int visitAll = getVisitAllSize();
                float visit1 = ((float) visit / (float) visitAll * (float) 100);
                visit1 = 100 - (Float.isNaN(visit1) ? 0 : visit1);


                float todoListAll = (float) (db.getVisitLineTodoListSizeUpload() + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload() + db.getVisitTodoListFileSizeUpload() + db.getVisitTodoListPictureSizeUpload());
                int todoListAll1 = getTodoListAllSize();
                float todoListAll_ = (todoListAll / (float) todoListAll1 * (float) 100);
                todoListAll_ = 100 - (Float.isNaN(todoListAll_) ? 0 : todoListAll_);

                // Work time uses the same form: 0 pending of 8 gives 0 % pending and shows 100.
                float workTime = (float) db.getWorkTimeSizeUpload();
                int workTime1 = getWorkTimeAllSize();
                float workTimeAll = (workTime / (float) workTime1 * (float) 100);
                workTimeAll = 100 - (Float.isNaN(workTimeAll) ? 0 : workTimeAll);

                return new Integer[]{(int) customer1, (int) visit1, (int) todoListAll_, (int) workTimeAll};


            }


            @Override
            protected void onPostExecute(Integer[] result) {
                super.onPostExecute(result);

                if (result != null) {
                    progressBarCustomerUpload.setProgress(result[0]);
                    tvCustomerUpload.setText(result[0] + "%");
                    progressBarVisitUpload.setProgress(result[1]);
                    tvVisitUpload.setText(result[1] + "%");
                    progressBarTodoListUpload.setProgress(result[2]);
                    String s = result[2] + "%";
                    tvTodoListUpload.setText(s);
                    progressBarWorkTimeUpload.setProgress(result[3]);
                    String t = result[3] + "%";
                    tvWorkTimeUpload.setText(t);


                }
                // The server check starts from the presenter's callback rather than directly, so
                // checkSyncNode runs when moduleDep calls back, whatever the bars showed.
                mSyncPresenter.moduleDep(getActivity(), () -> checkSyncNode());
            }
        };
        checkSize.execute();


    }

    // ---- from SyncDataFragment.2.java ----


    private void updateCustomerAvailable() {
        // Applies the stored USER_BY_MODULE_DEP value from the bamsTest.MODULE_DEP preferences to
        // local customer availability, then updates the create dates of visit plan lines, both off
        // the main thread. An empty or missing value skips both updates. It runs after the
        // end-of-run check result and after any check error.
        final SharedPreferences preferences = getActivity().getSharedPreferences("bamsTest.MODULE_DEP", Context.MODE_PRIVATE);
        if (!preferences.getString("bamsTest.USER_BY_MODULE_DEP", "").equals("")) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... ComId) {
                    db.updateCustomerAvailable2(preferences.getString("bamsTest.USER_BY_MODULE_DEP", ""));
                    db.updateCreateDateVisitPlanLine();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                }
            }.execute();
        }
    }


    /**
     * Only the floating sync button is handled. It shows the syncing dialog and stops auto sync
     * off the main thread. Then, on the main thread, it starts the upload half of the run with
     * uploadWorkTimeNode and sets Store.isSpinner and Store.status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingActionButton:
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The static dialog becomes a syncing dialog. The last step of the run, or
                        // a failing step, dismisses it later.
                        dialog = Utils.dialogSyncing(getActivity());
                        dialog.show();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Auto sync is stopped only while it is active. onPause starts it again
                        // when the screen is left.
                        if (StatusSync.isAutoSync(getActivity())) {
                            StatusSync.stopAutoSync(getActivity());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        tvStatus.setText(getString(R.string.upload));
                        // The upload starts with work time. The chain then goes through
                        // uploadStep, tracking, member status and the download steps.
                        uploadWorkTimeNode();
                        Store.isSpinner = true;
                        Store.status = 0;
                    }
                }.execute();
                break;
        }
    }


    /**
     * Starts auto sync again whenever the screen pauses while auto sync is off. This includes a
     * pause in the middle of a run after the sync button stopped it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!StatusSync.isAutoSync(getActivity())) {
            StatusSync.startAutoSync(getActivity());
        }
    }


    /**
     * Asks mSyncPresenter for the server counts and check flags and applies them. counts become
     * the download denominators, p becomes the download bar values, and datumCheck becomes the
     * flags the download streams use. The first result sets tvStatus to success or fail and closes
     * the loading dialog. At the end of a run, the result closes the syncing dialog and runs
     * updateCustomerAvailable.
     */
    private void checkSyncNode() {
        mSyncPresenter.checkSync(db, "Sync", getActivity(), new ListenerResponse.checkSync() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Integer[] p, CheckSyncNodeResponse.DatumCheck datumCheck,
                                   CheckSyncNodeResponse mCheckSyncResponse, Integer[] counts) {
                // The sync button and textView10 become visible on every response, including one
                // without data.
                buttonSync.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);

                // A null datumCheck keeps the previous flags instead of clearing them.
                if (datumCheck != null) {
                    mDatumCheck = datumCheck;
                }
                if (p != null) {
                    CustomerCountInService = counts[0];
                    VisitCountInService = counts[1];
                    TodoListCountInService = counts[2];
                    UserSettingCountInService = counts[3];
                    WorkTimeCountInService = counts[4];
                    // Only the first result sets tvStatus and closes the dialog; later results
                    // leave the status text to the sync steps.
                    if (!isRun) {
                        tvStatus.setText(getString(R.string.success));
                        isRun = true;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // p holds the five download percentages in the same order as counts, and each
                    // value goes to the bar and, with a percent sign, to its label.
                    progressBarCustomer.setProgress(p[0]);
                    tvCustomer.setText(p[0].toString() + " %");
                    progressBarVisit.setProgress(p[1]);
                    tvVisit.setText(p[1].toString() + " %");
                    progressBarTodoList.setProgress(p[2]);
                    tvTodoList.setText(p[2].toString() + " %");
                    progressBarUserSetting.setProgress(p[3]);
                    tvUserSetting.setText(p[3].toString() + " %");
                    progressBarWorkTime.setProgress(p[4]);
                    tvWorkTime.setText(p[4].toString() + " %");
                } else {
                    // A result without data is reported as a failure only the first time. On later
                    // results, the bars keep their previous values.
                    if (!isRun) {
                        tvStatus.setText(getString(R.string.fail));
                        isRun = true;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
                if (isRunEnd) {
                    isRunEnd = false;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    updateCustomerAvailable();
                    Log.d("SyncDataFragment", "onPostExecute: END");
                }
            }

            @Override
            public void onError(Throwable th) {
                // A message containing timeout is shown as it is, and any other error gets a fixed
                // text. isRunEnd keeps its value, and updateCustomerAvailable runs in either case.
                Log.d("SyncDataFragment", "onError: " + th.getMessage());
                if (th.getMessage() != null && th.getMessage().contains("timeout")) {
                    Toast.makeText(getActivity(), "" + th.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "check sync failed", Toast.LENGTH_SHORT).show();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                updateCustomerAvailable();
            }
        });
    }



    /**
     * Blocking variant of the server check. It sends the last update time of each of 21 local
     * tables and adds the server's remaining sums to the local counts to get the five totals. It
     * then turns local rows over total into percentages. The count fields are written from the
     * background thread, and onPostExecute shows the result the same way checkSyncNode does.
     */
    private void CheckSync() {

        new AsyncTask<Void, Void, Integer[]>() {
            @Override
            protected Integer[] doInBackground(Void... ComId) {
                String customer_last_update = db.getCustomerLastModifydate();
                String customer_address_last_update = db.getCustomerAddressLastModifydate();
                String customer_contact_last_update = db.getCustomerContactModifydate();
                String customer_address_type_last_update = db.getCustomerAddressTypeModifydate();
                String customer_type_last_update = db.getCustomerTypeLastUpdate();
                String customer_group_last_update = db.getCustomerGroupLastUpdate();
                String thailand_mobile_last_update = db.getThailandMobileLastUpdate();
                String visitplanline_last_update = db.getVisitPlanLineLastUpdate();
                String visittodoline_last_update = db.getVisitToDoLineLastUpdate();
                String todolist_last_update = db.getTodoListLastUpdate();
                String todolistline_last_update = db.getTodoListLineLastUpdate();
                String question_last_update = db.getQuestionLastUpdate();
                String questionform_last_update = db.getQuestionFormLastUpdate();
                String questionformline_last_update = db.getQuestionFormLineLastUpdate();
                String questionlog_last_update = db.getQuestionLogLastUpdate();
                String questionchoice_last_update = db.getQuestionChoiceLastUpdate();
                String answerchoice_last_update = db.getAnswerChoiceLastUpdate();
                String visitsaletarget_last_update = db.getVisitSaleTargetLastUpdate();
                String member_last_update = db.getMemberLastUpdate();
                String department_last_update = db.getDepartmentLastUpdate();
                String worktime_last_update = db.getWorkTimeLastUpdate();

                // The arguments follow the CheckSync constructor's order: username, license, then
                // the 21 last-update strings.
                CheckSync c = new CheckSync(user.getUsername(), license, customer_last_update, customer_address_last_update,
                        customer_contact_last_update, customer_address_type_last_update, customer_type_last_update, customer_group_last_update,
                        thailand_mobile_last_update, visitplanline_last_update, visittodoline_last_update, todolist_last_update
                        , todolistline_last_update, question_last_update, questionform_last_update, questionformline_last_update
                        , questionlog_last_update, questionchoice_last_update, answerchoice_last_update, visitsaletarget_last_update
                        , member_last_update, department_last_update, worktime_last_update);
                Call<CheckSync> call = apiInterfaces.checkSync(c);
                try {
                    // A blocking call, which is allowed here because doInBackground runs off the
                    // main thread.
                    Response<CheckSync> response = call.execute();
                    if (response.code() == 200) {
                        // The sums must be numeric strings: Integer.parseInt throws on anything
                        // else, and only IOException is caught around this block.
                        CheckSync checkSync = response.body();
                        Log.d("SyncDataFragment", "doInBackground sync : " + new Gson().toJson(checkSync.sourceDetail.data));
                        // Each total is the local rows plus the rows the server reports: 300 local
                        // customers and a sumCustomer of 100 give 400.
                        CustomerCountInService = getCustomerAllSize() + Integer.parseInt(checkSync.sourceDetail.data.get(0).sumCustomer);
                        VisitCountInService = getVisitAllSize() + Integer.parseInt(checkSync.sourceDetail.data.get(0).sumVisit);
                        TodoListCountInService = getTodoListAllSize() + Integer.parseInt(checkSync.sourceDetail.data.get(0).sumTodo);
                        UserSettingCountInService = getUserSettingAllSize() + Integer.parseInt(checkSync.sourceDetail.data.get(0).sumUser);
                        WorkTimeCountInService = getWorkTimeAllSize() + Integer.parseInt(checkSync.sourceDetail.data.get(0).sumWorktime);
                        int customerPercent = 0;
                        int visitPercent = 0;
                        int todoPercent = 0;
                        int userSettingPercent = 0;
                        int workTimePercent = 0;
                        // A zero server sum shows 100. Otherwise the percentage is local rows over
                        // the total: 300 of 400 gives 75.
                        if (!checkSync.sourceDetail.data.get(0).sumCustomer.equals("0")) {
                            float a = 0;
                            a = (float) ((float) getCustomerAllSize() / CustomerCountInService) * 100;
                            if (!Float.isNaN(a)) {
                                customerPercent = (int) a;
                            } else {
                                customerPercent = 100;
                            }
                        } else {
                            customerPercent = 100;
                        }
                        // Of the five percentages, only the visit percentage is capped at 100.
                        if (!checkSync.sourceDetail.data.get(0).sumVisit.equals("0")) {
                            float a;
                            a = (float) ((float) getVisitAllSize() / VisitCountInService) * 100;
                            if (!Float.isNaN(a)) {
                                visitPercent = (int) a;
                                if (visitPercent > 100) {
                                    visitPercent = 100;
                                }
                            } else {
                                visitPercent = 100;
                            }
                        } else {
                            visitPercent = 100;
                        }
                        if (!checkSync.sourceDetail.data.get(0).sumTodo.equals("0")) {
                            float a;
                            a = (float) ((float) getTodoListAllSize() / TodoListCountInService) * 100;
                            if (!Float.isNaN(a)) {
                                todoPercent = (int) a;

                            } else {
                                todoPercent = 100;
                            }


                        } else {
                            todoPercent = 100;

                        }
                        if (!checkSync.sourceDetail.data.get(0).sumUser.equals("0")) {
                            float a;
                            a = (float) ((float) getUserSettingAllSize() / UserSettingCountInService) * 100;
                            if (!Float.isNaN(a)) {
                                userSettingPercent = (int) a;
                            } else {
                                userSettingPercent = 100;
                            }
                        } else {
                            userSettingPercent = 100;
                        }
                        if (!checkSync.sourceDetail.data.get(0).sumWorktime.equals("0")) {
                            float a = 0;
                            a = (float) ((float) getWorkTimeAllSize() / WorkTimeCountInService) * 100;
                            if (!Float.isNaN(a)) {
                                workTimePercent = (int) a;
                            } else {
                                workTimePercent = 100;
                            }
                        } else {
                            workTimePercent = 100;
                        }

                        return new Integer[]{customerPercent, visitPercent, todoPercent, userSettingPercent, workTimePercent};
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A non-200 reply or an IOException yields five zeros, which show as 0 % on every
                // bar.
                return new Integer[]{0, 0, 0, 0, 0};
            }

            @Override
            protected void onPostExecute(Integer[] p) {
                super.onPostExecute(p);
                if (p != null) {
                    buttonSync.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    // Same first-result and end-of-run handling as checkSyncNode, except that
                    // updateCustomerAvailable is not called.
                    if (!isRun) {
                        tvStatus.setText(getString(R.string.success));
                        isRun = true;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    progressBarCustomer.setProgress(p[0]);
                    tvCustomer.setText(p[0].toString() + " %");
                    progressBarVisit.setProgress(p[1]);
                    tvVisit.setText(p[1].toString() + " %");
                    progressBarTodoList.setProgress(p[2]);
                    tvTodoList.setText(p[2].toString() + " %");
                    progressBarUserSetting.setProgress(p[3]);
                    tvUserSetting.setText(p[3].toString() + " %");
                    progressBarWorkTime.setProgress(p[4]);
                    tvWorkTime.setText(p[4].toString() + " %");
                } else {
                    if (!isRun) {
                        tvStatus.setText(getString(R.string.fail));
                        isRun = true;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
                if (isRunEnd) {
                    isRunEnd = false;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.d("SyncDataFragment", "onPostExecute: END");
                }
            }
        }.execute();
    }


    /**
     * Local customer rows. This is the numerator of the customer download percentage and the
     * denominator of the customer upload percentage.
     */
    private int getCustomerAllSize() {
        return db.getCustomerSize();
    }


    /**
     * Local visit rows, used for both the visit download percentage and the visit upload
     * percentage.
     */
    private int getVisitAllSize() {
        return db.getVisitSize();
    }


    private int getTodoListAllSize() {
        return db.getTodoListSize();
    }


    /**
     * Local user setting rows, which the member and department steps both report against
     * UserSettingCountInService.
     */
    private int getUserSettingAllSize() {
        return db.getUserSettingSize();
    }


    /**
     * Local work time rows: the numerator for the work time download bar and the denominator for
     * the work time upload bar.
     */
    private int getWorkTimeAllSize() {
        return db.getWorkTimeSize();
    }


    /**
     * Entry to the download half of the run. It shows the existing dialog again if it was hidden,
     * and skips that when the dialog is null. It then sets the status to download and starts
     * syncMember, which leads to syncDepartment and syncDownloadStep.
     */
    private void SyncDataAll() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        tvStatus.setText(getString(R.string.download));
        syncMember();
    }

    // ---- from SyncDataFragment.3.java ----


    private void syncDownloadStep() {
        mSyncPresenter.getCustomerAvailable(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus : "0", 120L)
                .concatWith(mSyncPresenter.getCustomerNotAvailable(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus : "0", 120L))
                .concatWith(mSyncPresenter.getCustomerAddress(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus_address : "0", 120L))
                .concatWith(mSyncPresenter.getContact(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus_contact : "0", 120L))
                .concatWith(mSyncPresenter.getCustomerAddressType(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus_address_type : "0"))
                .concatWith(mSyncPresenter.getCustomerType(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus_type : "0"))
                .concatWith(mSyncPresenter.getThailandMobile(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_thailand : "0"))
                .concatWith(mSyncPresenter.getCustomerGroup(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_cus_group : "0"))
                .concatWith(mSyncPresenter.getVisitPlan(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_visit_plan_line : "0"))
                .concatWith(mSyncPresenter.getVisitPlanLine(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_visit_plan_line : "0", 120L))
                .concatWith(mSyncPresenter.getVisitTodoLine(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_visit_line_todo : "0", 120L))
                .concatWith(mSyncPresenter.getVisitSaleTarget(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_sale_target : "0", 120L))
                .concatWith(mSyncPresenter.getTodoList(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_todo : "0", 120L))
                .concatWith(mSyncPresenter.getTodoListLine(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_todo_line : "0", 120L))
                .concatWith(mSyncPresenter.getQuestion(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques : "0", 120L))
                .concatWith(mSyncPresenter.getQuestionForm(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques_form : "0", 120L))
                .concatWith(mSyncPresenter.getQuestionFormLine(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques_form_line : "0", 120L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // observeOn puts onNext on the main thread, so it can set the bar
                        // directly. Messages are only logged unless they start with Contact.
                        Log.d("SyncDataFragment", "onNext: " + s);
                        // The bar is refreshed once the contacts, the last customer table, are in.
                        if (s.startsWith("Contact")) {
                            int size = getCustomerAllSize();

                            // Example: 150 local customers against 200 on the server gives 75.
                            // Values above 100, including the Integer.MAX_VALUE that a zero count
                            // with local rows gives, pin the bar to 100. 0/0 casts to 0.
                            int percentProgress = (int) (((float) size / CustomerCountInService) * 100);

                            if (percentProgress <= 100)
                                progressBarCustomer.setProgress(percentProgress);
                            else
                                progressBarCustomer.setProgress(100);
                        }
                    }

                    // On failure, step 2 and the history sync are skipped. The status shows the
                    // failure, and the flow moves on to checkUpload.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());
                        if (dialog.isShowing())
                            dialog.dismiss();

                        tvStatus.setText(getString(R.string.fail));
                        // isRunEnd is set so the refresh that follows closes its syncing dialog
                        // after the next check result.
                        isRunEnd = true;

                        checkUpload();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");
                        // Step 2 starts only after every source of the first chain has completed.
                        syncDownloadStep2();
                    }
                });
    }


    /**
     * Second download chain. Question logs, choices, answers and work time take their chk_* flags,
     * while system settings, the two delete logs, file types and visit summary history always
     * request with "1". The chain runs on the io scheduler with results on the main thread, and it
     * continues with syncCustomerHistory whether it completes or fails.
     */
    private void syncDownloadStep2() {
        if (mDatumCheck != null) {
            Log.d("SyncDataFragment", "keemsyncDownloadStep2: mDatumCheck " + mDatumCheck.chk_ques_log);
            Log.d("SyncDataFragment", "keemsyncDownloadStep2: mDatumCheck2 " + mDatumCheck.toString());
        }
        // built but never subscribed
        mSyncPresenter.getQuestionLog(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques_log : "0", 120L);
        mSyncPresenter.getQuestionLog(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques_log : "0", 120L)
                .concatWith(mSyncPresenter.getQuestionChoice(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques_choice : "0", 120L))
                .concatWith(mSyncPresenter.getAnswerChoice(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ans_choice : "0", 120L))
                .concatWith(mSyncPresenter.getworktime(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_work_time : "0", 120L))
                .concatWith(mSyncPresenter.getSysSetting(db, getActivity(), "1", 120L))
                .concatWith(mSyncPresenter.getCustomerAddressDeleteLogNode(db, getActivity(), "1", 120L))
                .concatWith(mSyncPresenter.getCustomerContactDeleteLogNode(db, getActivity(), "1", 120L))
                .concatWith(mSyncPresenter.getFileTypeNode(db, getActivity(), "1", 120L))
                .concatWith(mSyncPresenter.getVisitSummaryHistoryNode(db, getActivity(), "1", 120L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("SyncDataFragment", "onNext: " + s);


                    }

                    // A failure is logged and the sync goes on with the history, as on completion.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());
                        syncCustomerHistory();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");

                        syncCustomerHistory();
                    }
                });
    }


    public static void syncDownloadVisitOnly(Context context) {
        dialog = Utils.dialogLoading(context);
        // A new helper is created on every call and kept in the static dbvisit for the sources
        // below.
        dbvisit = new SQLiteHelper(context);
        dialog.show();


        mSyncPresenterVisit.NocheckSync_getVisitPlan(dbvisit, context)
                .concatWith(mSyncPresenterVisit.NocheckSync_getVisitPlanLine(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getVisitTodoLine(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getTodoList(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getTodoListLine(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getQuestion(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getQuestionForm(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getQuestionFormLine(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getQuestionLog(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getQuestionChoice(dbvisit, context, 120L))
                .concatWith(mSyncPresenterVisit.NocheckSync_getAnswerChoice(dbvisit, context, 120L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("SyncDataFragment", "onNext: " + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error the later sources are not subscribed; the dialog is still
                        // closed.
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");
                        if (dialog.isShowing())
                            dialog.dismiss();

                    }
                });

    }


    /**
     * Fetches customers changed since the newest local modify date, stores them as SERVER rows,
     * publishes the customer download percentage, and then moves on to syncCustomerAddress. Every
     * early return still reaches onPostExecute, so a failed or empty reply does not stop the
     * chain; it only skips the progress update.
     */
    private void syncCustomer() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarCustomer.getProgress() <= 100) {
                    progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                    tvCustomer.setText(values[0] + "%");
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String lastModifyDate = db.getCustomerLastModifydate();
                Log.d("SyncDataFragment", "doInBackground: customer " + lastModifyDate);
                // The request carries the username, the last modify date, an empty third field and
                // the license. The per-table requests in this class pass the empty field the same
                // way.
                Customer mCustomerReq = new Customer(user.getUsername(), lastModifyDate, "", license);

                Call<ResponseBody> responseBodyCall = apiInterfaces.getCustomer(mCustomerReq);
                try {
                    Response<ResponseBody> response = responseBodyCall.execute();

                    if (response.code() == 200) {

                        // An empty body skips the insert but still reaches the progress update
                        // below.
                        String res = response.body().string();

                        if (res != null && !res.equals("")) {

                            JSONObject json = new JSONObject(res);
                            String count_row = json.getJSONObject("source_detail").getString("count_row");

                            // A count_row of 0 or an empty count_row returns before parsing, and
                            // so before any progress is published.
                            if (count_row.equals("0") || count_row.equals(""))
                                return null;

                            // Only the source_detail object is mapped, through the field gson and
                            // its date pattern.
                            Customer.SourceDetail mCustomerResData = gson.fromJson(json.getJSONObject("source_detail").toString(), Customer.SourceDetail.class);

                            // Rows are added with the SERVER and 1 arguments, the same pair that
                            // most downloads in this class pass.
                            db.addCustomer(mCustomerResData.data, "SERVER", "1");
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // On any failure the call is cancelled and the task returns. The next step
                    // still runs from onPostExecute.
                    responseBodyCall.cancel();
                    return null;
                }

                int size = getCustomerAllSize();

                // Example: 180 local customers out of 200 gives 90. The count must already have
                // been set by a check, otherwise the division is by zero.
                int percentProgress = (int) (((float) size / CustomerCountInService) * 100);

                publishProgress(String.valueOf(percentProgress));

                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                syncCustomerAddress();
            }
        }.execute();
    }

    // ---- from SyncDataFragment.4.java ----


    private void syncCustomerAddress() {
        // Fetches addresses newer than the local last modify date, stores them as SERVER rows,
        // publishes the customer percentage and continues with syncCustomerAddress's successor,
        // syncCustomerContact. IO and JSON errors cancel the call and return early, as does an
        // empty reply. Only a 200 reply with rows, or a non-200 reply, reaches the progress
        // update.
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String lastModifyDate = db.getCustomerAddressLastModifydate();

                CustomerAddress customerAddress = new CustomerAddress(user.getUsername(),
                        lastModifyDate, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerAddress(customerAddress);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                CustomerAddress.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerAddress.SourceDetail.class);
                                db.addCustomerAddress(sourceDetail.data, "SERVER", "1");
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
                // The address step still reports customer rows over CustomerCountInService,
                // because the whole customer group shares one bar.
                float getPerc = (((float) getCustomerAllSize() / CustomerCountInService) * 100f);
                this.publishProgress(String.valueOf((int) getPerc));
                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Once the bar is at 100, further updates are dropped, so it does not move back
                // down during this chain.
                if (progressBarCustomer.getProgress() >= 100) return;
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncCustomerContact();
            }
        }.execute();
    }


    /**
     * Same pattern for contacts, keyed by getCustomerContactModifydate. It continues with
     * syncThailandMobile, not with the address type step.
     */
    private void syncCustomerContact() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String lastModifyDate = db.getCustomerContactModifydate();
                Log.d("SyncDataFragment", "getCustomerContactModifydate: " + lastModifyDate);
                CustomerContact customerContact = new CustomerContact(user.getUsername(),
                        lastModifyDate, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerContact(customerContact);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                CustomerContact.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerContact.SourceDetail.class);
                                db.addCustomerContact(sourceDetail.data, "SERVER", "1");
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
                float getPerc = (((float) getCustomerAllSize() / CustomerCountInService) * 100f);
                this.publishProgress(String.valueOf((int) getPerc));
                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarCustomer.getProgress() >= 100) return;
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncThailandMobile();
            }
        }.execute();
    }


    /**
     * Fetches address types newer than the local value and stores them without the SERVER and 1
     * pair that the customer tables use, then continues with syncCustomerType. The progress still
     * reflects customer rows.
     */
    private void syncCustomerAddressType() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String lastModify = db.getCustomerAddressTypeModifydate();
                Log.d("SyncDataFragment", "syncCustomer address type last: " + lastModify);
                CustomerAddressType customerAddress = new CustomerAddressType(user.getUsername(),
                        lastModify, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerAddressType(customerAddress);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                CustomerAddressType.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerAddressType.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addCustomerAddressType(sourceDetail.data);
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
                float getPerc = (((float) getCustomerAllSize() / CustomerCountInService) * 100f);
                this.publishProgress(String.valueOf((int) getPerc));
                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarCustomer.getProgress() >= 100) return;
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncCustomerType();
            }
        }.execute();

    }


    /**
     * Customer types, fetched and stored the same way as address types. It continues with
     * syncCustomerGroup.
     */
    private void syncCustomerType() {
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String lastModify = db.getCustomerTypeLastUpdate();

                CustomerType customerType = new CustomerType(user.getUsername(),
                        lastModify, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerType(customerType);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                CustomerType.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerType.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addCustomerType(sourceDetail.data);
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
                float getPerc = (((float) getCustomerAllSize() / CustomerCountInService) * 100f);
                this.publishProgress(String.valueOf((int) getPerc));
                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarCustomer.getProgress() >= 100) return;
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncCustomerGroup();
            }
        }.execute();
    }


    /**
     * Customer groups. It continues with syncCustomerHistory, which closes the per-table customer
     * chain that starts at syncCustomer.
     */
    private void syncCustomerGroup() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String LastUpdate = db.getCustomerGroupLastUpdate();
                Log.d("SyncDataFragment", "doInBackground: getCustomerGroupLastUpdate - " + LastUpdate);
                CustomerGroup customerGroup = new CustomerGroup(user.getUsername(),
                        LastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerGroup(customerGroup);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                CustomerGroup.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerGroup.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addCustomerGroup(sourceDetail.data);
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
                float getPerc = (((float) getCustomerAllSize() / CustomerCountInService) * 100f);
                this.publishProgress(String.valueOf((int) getPerc));
                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarCustomer.getProgress() >= 100) return;
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncCustomerHistory();
            }
        }.execute();
    }


    /**
     * Fetches customer history newer than the local value. Unlike the other table steps, it
     * catches any exception from mapping or storing, so such an exception cancels the call and
     * returns instead of escaping doInBackground. It publishes no progress and continues with
     * syncDeletedAddress. Both the per-table chain and syncDownloadStep2 pass through here.
     */
    private void syncCustomerHistory() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String LastUpdate = db.getCustomerHistoryLastUpdate();
                Log.d("SyncDataFragment", "CustomerHistory getCustomerHistoryLastUpdate : " + LastUpdate);
                CustomerHistory customerHistory = new CustomerHistory(user.getUsername(),
                        LastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerHistory(customerHistory);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "CustomerHistory count_row: " + numberOfData);
                            if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                try {
                                    CustomerHistory.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerHistory.SourceDetail.class);
                                    db.addCustomerHistory(sourceDetail.data);
                                } catch (Exception e) {
                                    e.printStackTrace();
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
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncDeletedAddress();
            }
        }.execute();
    }


    /**
     * Fetches address delete-log rows newer than the local last update and stores them with 1.
     * syncDeletedAddress then applies the log. A JSON error here cancels the call and falls
     * through to the same final return.
     */
    private void syncCustomerAddressDeleteLog() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String LastUpdate = db.getCustomerAddressDeleteLogLastUpdate();
                Log.d("SyncDataFragment", "syncCustomerAddressDeleteLog last: " + LastUpdate);
                CustomerAddressDeleteLog customerAddressDeleteLog = new CustomerAddressDeleteLog(user.getUsername(),
                        LastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerAddressDeleteLog(customerAddressDeleteLog);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            // The server sends a boolean instead of a list when there is nothing to delete
                            if (!(jsonRoot.getJSONObject("source_detail").get("data") instanceof Boolean)) {
                                if (!numberOfData.equals("0") && !numberOfData.equals("")) {
                                    CustomerAddressDeleteLog.SourceDetail sourceDetail = gson.fromJson(jsonRoot.getJSONObject("source_detail").toString(), CustomerAddressDeleteLog.SourceDetail.class);
                                    db.addCustomerAddressDeleteLog(sourceDetail.data, "1");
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
                syncDeletedAddress();
            }
        }.execute();
    }


    /**
     * Reads the address delete log on the calling thread, then deletes the listed addresses in the
     * background. An empty list skips the delete, and any exception is only printed.
     * syncDeletedContact follows in every case.
     */
    private void syncDeletedAddress() {
        ArrayList<String> listCustomerAddressDeleteRef = db.getCustomerAddressDeleteLog();
        new AsyncTask<ArrayList<String>, Void, Void>() {
            @Override
            protected Void doInBackground(ArrayList<String>... arrayLists) {
                try {
                    if (arrayLists[0].size() > 0) {
                        db.deleteCustomerAddressSync(arrayLists[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncDeletedContact();
            }
        }.execute(listCustomerAddressDeleteRef);
    }

    // ---- from SyncDataFragment.5.java ----


    //sync contact
    private void syncCustomerContactDeleteLog() {
        // Contact counterpart of syncCustomerAddressDeleteLog. A Boolean data field or a zero
        // count ends the task early, rows are stored with 1, and syncDeletedContact follows. IO
        // and JSON errors are printed and cancel the call without an early return.
        AsyncTask<Void, String, Void> lastUpdate = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {


                String lastUpdateCustomerContactDeleteLog = db.getCustomerContactDeleteLogLastUpdate();

                final CustomerContactDeleteLog customerContactDeleteLog = new CustomerContactDeleteLog(
                        user.getUsername(),
                        lastUpdateCustomerContactDeleteLog,
                        "",
                        license
                );
                Call<ResponseBody> getCustomerContactDeleteLogCall = apiInterfaces.getCustomerContactDeleteLog(customerContactDeleteLog);
                try {
                    Response<ResponseBody> response = getCustomerContactDeleteLogCall.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String responseData;
                            try {
                                responseData = response.body().string();
                            } catch (final IOException e) {
                                e.printStackTrace();
                                getCustomerContactDeleteLogCall.cancel();
                                return null;
                            }

                            JSONObject jsonObject = new JSONObject(responseData);
                            String count_row = jsonObject.getJSONObject("source_detail").getString("count_row");
                            Object data = jsonObject.getJSONObject("source_detail").get("data");

                            // The Boolean shape of data is checked before count_row, so that shape
                            // never reaches Gson.
                            if (data instanceof Boolean) {
                                getCustomerContactDeleteLogCall.cancel();
                                return null;
                            }

                            if (count_row.equals("0") || count_row.equals("")) {
                                getCustomerContactDeleteLogCall.cancel();
                                return null;
                            }

                            CustomerContactDeleteLog.SourceDetail sourceData = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CustomerContactDeleteLog.SourceDetail.class);

                            Log.d("SyncDataFragment", "onResponse: 0012" + sourceData.countRow);
                            db.addCustomerContactDeleteLog(sourceData.data, "1");

                        } catch (final JSONException e) {
                            e.printStackTrace();
                            getCustomerContactDeleteLogCall.cancel();
                        }

                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    getCustomerContactDeleteLogCall.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncDeletedContact();
            }
        };
        lastUpdate.execute();
    }


    /**
     * Same as syncDeletedAddress, but for contacts: the list is read on the calling thread, the
     * delete runs in the background, and syncPermission follows in every case.
     */
    private void syncDeletedContact(){
        final ArrayList<String> CPID = db.getCustomerContactDeleteLog();

        AsyncTask<ArrayList<String>, Void, Void> syncDeletedContact = new AsyncTask<ArrayList<String>, Void, Void>() {
            @Override
            protected Void doInBackground(ArrayList<String>... voids) {
                try {

                    if (voids[0].size() > 0) {
                        db.deleteCustomerContactSync(voids[0]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncPermission();
            }
        };
        syncDeletedContact.execute(CPID);
    }


    //sync permission
    private void syncPermission() {

        AsyncTask<Void, Void, Void> permission = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                db = new SQLiteHelper(getActivity());
                license = PreferencesData.license(getActivity());


                final Permission Api_permission = new Permission(
                        user.getUsername(),
                        user.getDep_id(),
                        license
                );
                Call<ResponseBody> getPermissionCall = apiInterfaces.getPermission(Api_permission);
                try {
                    Response<ResponseBody> response = getPermissionCall.execute();

                    if (response.code() == 200) {
                        try {
                            String responseData;
                            try {
                                responseData = response.body().string();
                            } catch (final IOException e) {
                                e.printStackTrace();
                                getPermissionCall.cancel();
                                return null;
                            }

                            JSONObject jsonObject = new JSONObject(responseData);
                            Object data = jsonObject.getJSONObject("source_detail").get("data");

                            // Only a data value of false stops here; a data value of true falls
                            // through to Gson.
                            if (data instanceof Boolean && !jsonObject.getJSONObject("source_detail").getBoolean("data")) {
                                getPermissionCall.cancel();
                                return null;
                            }

                            Permission.SourceDetail permission = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Permission.SourceDetail.class);

                            SharedPreferences.Editor editor_permission = getActivity().getSharedPreferences(
                                    "bamsTest.PREFERENCE_USER",
                                    0).edit();

                            // P_ID is applied before data2 is read, so a reply without data2 still
                            // stores P_ID but leaves the previous P_EMP_CODE in place.
                            editor_permission.putString("bamsTest.P_ID", permission.data);
                            editor_permission.apply();

                            JSONArray UserListArray = jsonObject.getJSONObject("source_detail").getJSONArray("data2");

                            // quoted, comma separated emp codes of the other users
                            StringBuilder userLists = new StringBuilder();
                            // Example: for emp code E01 and data2 codes e01, E02 and E03, the
                            // comparison ignores case and yields 'E02','E03'. When no other users
                            // are listed, the empty string is stored.
                            for (int i = 0; i < UserListArray.length(); i++) {
                                if (! user.getEmp_code().toUpperCase().equals(UserListArray.getJSONObject(i).get("empcode").toString().toUpperCase())) {
                                    if (userLists.toString().equals("")) {
                                        userLists = new StringBuilder("'" + UserListArray.getJSONObject(i).get("empcode").toString() + "'");
                                    } else {
                                        userLists.append(",'").append(UserListArray.getJSONObject(i).get("empcode").toString()).append("'");
                                    }
                                }
                            }

                            // A second apply on the same editor writes P_EMP_CODE; the first apply
                            // has already put P_ID into the in-memory preferences.
                            editor_permission.putString("bamsTest.P_EMP_CODE", userLists.toString());
                            editor_permission.apply();

                        } catch (final JSONException e) {
                            Log.e("SyncDataFragment", "onResponse: ", e);
                            getPermissionCall.cancel();
                        }
                    }

                } catch (final IOException e) {
                    e.printStackTrace();
                    getPermissionCall.cancel();
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                TodolistConfig();
            }
        };
        permission.execute();
    }


    //SystemSetting
    private void SystemSetting() {
        AsyncTask<Void, Void, Void> SystemSetting = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getSystemSettingLastUpdate();


                final SystemSetting SystemSetting = new SystemSetting(
                        user.getUsername(),
                        lastUpdate,
                        "",
                        license
                );

                Call<ResponseBody> getCallSystemSetting = apiInterfaces.sysSetting(SystemSetting);
                try {
                    Response<ResponseBody> response = getCallSystemSetting.execute();

                    if (response.code() == 200) {
                        String responseData;
                        try {
                            responseData = response.body().string();
                            Log.d("SyncDataFragment", "doInBackground 0013: " + responseData);
                        } catch (final IOException e) {
                            e.printStackTrace();
                            getCallSystemSetting.cancel();
                            return null;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            String count_row = jsonObject.getJSONObject("source_detail").getString("count_row");

                            if (count_row.equals("0") || count_row.equals("")) {
                                getCallSystemSetting.cancel();
                                return null;
                            }

                            SystemSetting.SourceDetail system_setting = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), SystemSetting.SourceDetail.class);

                            db.addSystemSetting(system_setting.data);
                            Log.d("SyncDataFragment", "doInBackground: addSystemSetting");

                        } catch (final JSONException e) {
                            Log.e("SyncDataFragment", "onResponse: SystemSetting ", e);
                            getCallSystemSetting.cancel();
                        }
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    getCallSystemSetting.cancel();
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                TodolistConfig();

            }
        };
        SystemSetting.execute();
    }


    //todolist config
    private void TodolistConfig() {
        AsyncTask<Void, Void, Void> TodolistConfig = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                final TodolistConfig todolistConfig = new TodolistConfig(
                        user.getUsername(),
                        "1900-01-01 00:00:00.000",
                        license,
                        user.getDep_id()
                );

                Call<ResponseBody> getTodolistConfig = apiInterfaces.getTodolistConfig(todolistConfig);
                try {
                    Response<ResponseBody> response = getTodolistConfig.execute();

                    if (response.code() == 200) {
                        String responseData;
                        try {
                            responseData = response.body().string();
                            Log.d("SyncDataFragment", "doInBackground TodolistConfig: " + responseData);
                        } catch (final IOException e) {
                            e.printStackTrace();
                            getTodolistConfig.cancel();
                            return null;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            String count_row = jsonObject.getJSONObject("source_detail").getString("count_row");

                            // The local configuration is cleared before the count is checked, so a
                            // reply with no rows leaves the table empty. A non-200 reply or an IO
                            // failure keeps the old configuration.
                            db.deleteTodolistConfig();

                            if (count_row.equals("0") || count_row.equals("")) {
                                getTodolistConfig.cancel();
                                return null;
                            }

                            TodolistConfig.SourceDetail todolist_config = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), TodolistConfig.SourceDetail.class);

                            db.addTodolistConfig(todolist_config.data);
                            Log.d("SyncDataFragment", "doInBackground: addTodolistConfig");

                        } catch (final JSONException e) {
                            Log.e("SyncDataFragment", "onResponse: TodolistConfig ", e);
                            getTodolistConfig.cancel();
                        }
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    getTodolistConfig.cancel();
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // End of a run: the status shows success and isRunEnd is set. checkUpload then
                // refreshes the upload bars and shows a syncing dialog, and the next check result
                // closes it and runs updateCustomerAvailable.
                if (dialog.isShowing()) dialog.dismiss();
                tvStatus.setText(getString(R.string.success));
                Log.d("SyncDataFragment", "doInBackground SyncTracking END: ");
                isRunEnd = true;
                checkUpload();

            }
        };
        TodolistConfig.execute();
    }


    //tracking
    private void SyncTracking() {
        // Uploads the queued location points, kept as a JSON list under bams.DATA_TRACKING in the
        // location service's preferences. It then continues with getMemberStatus whatever
        // happened.
        Log.d("SyncDataFragment", "doInBackground SyncTracking 0: ");
        AsyncTask<Void, Void, Void> tracking = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String username = user.getUsername();

                Log.d("SyncDataFragment", "doInBackground SyncTracking 1: " + username);

                ArrayList<DataTracking> trackings = new ArrayList<>();

                final Type listType = new TypeToken<ArrayList<DataTracking>>() {
                }.getType();

                SharedPreferences my_location = getActivity().getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, 0);
                // This local plain Gson shadows the field, so the tracking points are parsed
                // without the field's date pattern.
                Gson gson = new Gson();
                String json = my_location.getString("bams.DATA_TRACKING", "");
                Log.d("SyncDataFragment", "doInBackground: json " + json);
                // An empty value means nothing is queued, so no request is made.
                if (!json.equals("")) {
                    trackings.addAll(gson.fromJson(json, listType));

                    final UploadTracking upLoadTracking = new UploadTracking(
                            username,
                            trackings,
                            license,
                            device
                    );

                    Log.d("SyncDataFragment", "doInBackground: UploadTracking " + gson.toJson(upLoadTracking));

                    Call<ResponseBody> getUploadTracking = apiInterfaces.tracking(upLoadTracking);
                    try {
                        Response<ResponseBody> response = getUploadTracking.execute();

                        Log.d("SyncDataFragment", "doInBackground: SyncTracking response code " +response.code());
                        if (response.code() == 200) {
                            SharedPreferences.Editor my_location_edit = getActivity().getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, 0).edit();
                            // Points queued while the request was in flight keep the key for the next sync.
                            if (json.equals(my_location.getString("bams.DATA_TRACKING", ""))) {
                                my_location_edit.remove("bams.DATA_TRACKING");
                            }
                            my_location_edit.apply();

                            try {
                                // The body is read only for the log; its content does not affect
                                // whether the key was removed.
                                Log.d("SyncDataFragment", "doInBackground: SyncTracking response body " + response.body().string());
                            } catch (final IOException e) {
                                e.printStackTrace();
                                getUploadTracking.cancel();
                                return null;
                            }
                        }

                    } catch (final IOException e) {
                        e.printStackTrace();
                        getUploadTracking.cancel();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getMemberStatus();
            }
        };
        tracking.execute();
    }


    /**
     * Reports member status for the user's department. The response is not read, and SyncDataAll
     * follows in every case, including an IO failure.
     */
    private void getMemberStatus() {
        AsyncTask<Void, Void, Void> MemberStatus = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                final MemberStatus memberStatus = new MemberStatus(
                        user.getUsername(),
                        license,
                        user.getDep_id()
                );

                Call<ResponseBody> getStatusMember = apiInterfaces.memberStatus(memberStatus);

                try {
                    getStatusMember.execute();
                } catch (final IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                SyncDataAll();
            }
        };
        MemberStatus.execute();
    }


    // menu config
    private void syncMenuConfig(){

        AsyncTask<Void, String, Void> syncMenuConfig = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                final MenuConfig config = new MenuConfig(
                        user.getRole_id(),
                        license
                );

                Call<ResponseBody> getMenuConfigCall = apiInterfaces.menu_config(config);
                try {
                    Response<ResponseBody> response = getMenuConfigCall.execute();

                    if (response.code() == 200) {
                        String responseData = null;
                        try {
                            responseData = response.body().string();
                        } catch (final IOException e) {
                            e.printStackTrace();
                            return null;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            String status = jsonObject.getJSONObject("source_detail").getString("status");
                            if(status.equals("1")){
                                // The old rows are deleted before the new ones are mapped and
                                // added.
                                db.deleteMenuConfig();
                                MenuConfig.SourceDetail menu_config = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), MenuConfig.SourceDetail.class);
                                db.addMenuConfig(menu_config.data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    getMenuConfigCall.cancel();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (dialog.isShowing()) dialog.dismiss();
                tvStatus.setText(getString(R.string.success));
                Log.d("SyncDataFragment", "doInBackground SyncTracking END: ");
                isRunEnd = true;
                checkUpload();
            }
        };
        syncMenuConfig.execute();
    }


    /**
     * Fetches Thai mobile entries newer than the local value, stores them as SERVER rows, updates
     * the customer bar, and continues with syncCustomerAddressType.
     */
    private void syncThailandMobile(){
        AsyncTask<Void, String, Void> syncThailandMobile = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if(progressBarCustomer.getProgress() >= 100) return;
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String ThailandMobileLastUpdate = db.getThailandMobileLastUpdate();

                final ThailandMobile thailandMobile = new ThailandMobile(
                        user.getUsername(),
                        ThailandMobileLastUpdate,
                        "",
                        license
                );

                Call<ResponseBody> getThailandMobileCall = apiInterfaces.getThailandMobile(thailandMobile);
                try {
                    Response<ResponseBody> response = getThailandMobileCall.execute();
                    Log.d("SyncDataFragment", "thailand mobile onResponse: " + response.code());
                    if (response.code() == 200) {
                        String responseData;
                        try {
                            responseData = response.body().string();
                        } catch (final IOException e) {
                            e.printStackTrace();
                            getThailandMobileCall.cancel();
                            return null;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            String count_row = jsonObject.getJSONObject("source_detail").getString("count_row");

                            if (count_row.equals("0") || count_row.equals("")) {
                                getThailandMobileCall.cancel();
                                return null;
                            }

                            ThailandMobile.SourceDetail sourceData = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), ThailandMobile.SourceDetail.class);

                            Log.d("SyncDataFragment", "onResponse: " + sourceData.countRow);
                            db.addThailandMobile(sourceData.data, "SERVER", "1");

                        } catch (final JSONException e) {
                            e.printStackTrace();
                            getThailandMobileCall.cancel();
                            return null;
                        }

                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    getThailandMobileCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getCustomerAllSize() / CustomerCountInService * 100)));

                Log.d("SyncDataFragment", "doInBackground: thailand mobile end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncCustomerAddressType();
            }
        };
        syncThailandMobile.execute();
    }

    // ---- from SyncDataFragment.6.java ----


    private void getVisitPlan() {
         // Fetches visit plans newer than the local value and stores them as SERVER rows. It
         // publishes no progress and continues with getTodoList.
         new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getVisitPlanLastUpdate();
                Log.d("SyncDataFragment", "getVisitPlan: " + lastUpdate);
                VisitPlan plan = new VisitPlan(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitPlan(plan);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                VisitPlan.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitPlan.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addVisitPlan(sourceDetail.data, "SERVER", "1");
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
                Log.d("SyncDataFragment", "doInBackground: getVisitPlanLine end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTodoList();
            }
        }.execute();
    }

    /**
     * Fetches visit plan lines and stores them as SERVER rows with an extra empty argument. It
     * then shows the visit percentage and continues with getVisitPlan.
     */
    private void getVisitPlanLine(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                // Values of 100 or more are shown as exactly 100 %: 250 local lines over a count
                // of 200 gives 125 and shows 100.
                if (Integer.parseInt(values[0]) >= 100){
                    progressBarVisit.setProgress(100);
                    tvVisit.setText("100 %");
                }else {
                    progressBarVisit.setProgress(Integer.parseInt(values[0]));
                    tvVisit.setText(values[0] + "%");
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getVisitPlanLineLastUpdate();
                Log.d("SyncDataFragment", "doInBackground lastUpdate VisitPlanLine: " + lastUpdate);
                VisitPlanLine visit_plan = new VisitPlanLine(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitPlanLine(visit_plan);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                VisitPlanLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitPlanLine.SourceDetail.class);
                                db.addVisitPlanLine(sourceDetail.data, "SERVER", "1", "");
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
                // A zero VisitCountInService makes the float division return NaN or infinity. The
                // int cast turns those into 0 or Integer.MAX_VALUE, and the update above shows the
                // latter as 100.
                int countRowInDb = getVisitAllSize();
                int wp = (int)(((float)countRowInDb / (float)VisitCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: visit end");
                getVisitPlan();
            }
        }.execute();
    }

    private void getVisitToDoLine(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (Integer.parseInt(values[0]) >= 100){
                    progressBarVisit.setProgress(100);
                    tvVisit.setText("100 %");
                }else {
                    progressBarVisit.setProgress(Integer.parseInt(values[0]));
                    tvVisit.setText(values[0] + "%");
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getVisitToDoLineLastUpdate();
                VisitToDoLine visit_todo = new VisitToDoLine(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitTodoLine(visit_todo);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                VisitToDoLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitToDoLine.SourceDetail.class);
                                db.addVisitToDoLine(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getVisitAllSize();
                int wp = (int)(((float)countRowInDb / (float)VisitCountInService) * 100);
                publishProgress(String.valueOf(wp));
                Log.d("SyncDataFragment", "doInBackground: getTodoLine end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: getTodoLine end");
                getTodoList();
            }
        }.execute();
    }



    private void getTodoList() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getTodoListLastUpdate();
                TodoList todo_list = new TodoList(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getTodoList(todo_list);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                TodoList.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), TodoList.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addTodoList(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                // Example: 45 local rows over a count of 60 gives 75.
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                Log.d("SyncDataFragment", "doInBackground: getTodoList end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTodoLisLine();
                Log.d("SyncDataFragment", "onPostExecute: getTodoList end");
            }
        }.execute();
    }

    private void getTodoLisLine(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getTodoListLineLastUpdate();
                TodoListLine todo_list_line = new TodoListLine(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getTodoListLine(todo_list_line);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                TodoListLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), TodoListLine.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addTodoListLine(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: getTodoLisLine end");
                getQuestion();
            }
        }.execute();
    }

    private void getQuestion(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getQuestionLastUpdate();
                Question question = new Question(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getQuestion(question);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                Question.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Question.SourceDetail.class);
                                db.addQuestion(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: getQuestion end");
                getQuestionFrom();
            }
        }.execute();
    }

    /**
     * Question forms, stored as SERVER rows. It continues with getQuestionFromLine.
     */
    private void getQuestionFrom(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getQuestionFormLastUpdate();
                QuestionForm questionForm = new QuestionForm(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getQuestionForm(questionForm);
                try{
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200){
                        try {
                            String body = null;
                            try {
                                body = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject jsonObject = new JSONObject(body);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                QuestionForm.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionForm.SourceDetail.class);
                                db.addQuestionForm(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: QuestionForm end");
                getQuestionFromLine();
            }
        }.execute();
    }

    // ---- from SyncDataFragment.7.java ----


    private void getQuestionFromLine() {
        // Question form lines. It continues with getQuestionLog. The count check returns early
        // without an else branch, and the effect matches the earlier steps.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncQuestionFormLine = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String questionFormLineLastUpdate = db.getQuestionFormLineLastUpdate();
                QuestionFormLine QuestionFormLine = new QuestionFormLine(user.getUsername(), questionFormLineLastUpdate, "", license);

                Call<ResponseBody> QuestionFormLineCall = apiInterfaces.getQuestionFormLine(QuestionFormLine);
                try {
                    Response<ResponseBody> response = QuestionFormLineCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            QuestionFormLineCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                QuestionFormLineCall.cancel();
                                return null;
                            }
                            QuestionFormLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionFormLine.SourceDetail.class);
                            db.addQuestionFormLine(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            QuestionFormLineCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    QuestionFormLineCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getQuestionLog();
                Log.d("SyncDataFragment", "onPostExecute: " + "QuestionFormLine end");
            }
        };
        syncQuestionFormLine.execute();
    }


    /**
     * Question logs, stored as SERVER rows. It continues with getQuestionChoice.
     */
    private void getQuestionLog() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncQuestionLog = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String questionLogLastUpdate = db.getQuestionLogLastUpdate();
                QuestionLog QuestionLog = new QuestionLog(user.getUsername(), questionLogLastUpdate, "", license);

                Call<ResponseBody> QuestionLogCall = apiInterfaces.getQuestionLog(QuestionLog);
                try {
                    Response<ResponseBody> response = QuestionLogCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            QuestionLogCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                QuestionLogCall.cancel();
                                return null;
                            }
                            QuestionLog.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionLog.SourceDetail.class);
                            db.addQuestionLog(sourceDetail.data, "SERVER", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            QuestionLogCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    QuestionLogCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getQuestionChoice();
                Log.d("SyncDataFragment", "onPostExecute: " + "QuestionLog end");
            }
        };
        syncQuestionLog.execute();
    }


    /**
     * Question choices, stored through addQuestionChoiceTransaction instead of a plain add. It
     * continues with getAnswerChoice.
     */
    private void getQuestionChoice() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncQuestionChoice = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String questionChoiceLastUpdate = db.getQuestionChoiceLastUpdate();
                QuestionChoice QuestionChoice = new QuestionChoice(user.getUsername(), questionChoiceLastUpdate, "", license);

                Call<ResponseBody> QuestionChoiceCall = apiInterfaces.getQuestionChoice(QuestionChoice);
                try {
                    Response<ResponseBody> response = QuestionChoiceCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            QuestionChoiceCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                QuestionChoiceCall.cancel();
                                return null;
                            }
                            QuestionChoice.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionChoice.SourceDetail.class);
                            Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                            db.addQuestionChoiceTransaction(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            QuestionChoiceCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    QuestionChoiceCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getAnswerChoice();
                Log.d("SyncDataFragment", "onPostExecute: " + "QuestionChoice end");
            }
        };
        syncQuestionChoice.execute();
    }


    /**
     * Answer choices, stored as SERVER rows. It continues with getVisitSaleTarget.
     */
    private void getAnswerChoice() {

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncAnswerChoice = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String answerChoiceLastUpdate = db.getAnswerChoiceLastUpdate();
                AnswerChoice AnswerChoice = new AnswerChoice(user.getUsername(), answerChoiceLastUpdate, "", license);

                Call<ResponseBody> AnswerChoiceCall = apiInterfaces.getAnswerChoice(AnswerChoice);
                try {
                    Response<ResponseBody> response = AnswerChoiceCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            AnswerChoiceCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                AnswerChoiceCall.cancel();
                                return null;
                            }
                            AnswerChoice.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), AnswerChoice.SourceDetail.class);
                            Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                            db.addAnswerChoice(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AnswerChoiceCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    AnswerChoiceCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getVisitSaleTarget();
                Log.d("SyncDataFragment", "onPostExecute: " + "AnswerChoice end");
            }
        };
        syncAnswerChoice.execute();
    }


    private void getVisitSaleTarget() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncVisitSaleTarget = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String visitSaleTargetLastUpdate = db.getVisitSaleTargetLastUpdate();
                VisitSaleTarget VisitSaleTarget = new VisitSaleTarget(user.getUsername(), visitSaleTargetLastUpdate, "", license);

                Call<ResponseBody> VisitSaleTargetCall = apiInterfaces.getVisitSaleTarget(VisitSaleTarget);
                try {
                    Response<ResponseBody> response = VisitSaleTargetCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            VisitSaleTargetCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                VisitSaleTargetCall.cancel();
                                return null;
                            }
                            VisitSaleTarget.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitSaleTarget.SourceDetail.class);
                            db.addVisitSaleTarget(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            VisitSaleTargetCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    VisitSaleTargetCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncCustomer();
                Log.d("SyncDataFragment", "onPostExecute: " + "getVisitSaleTarget end");
            }
        };
        syncVisitSaleTarget.execute();
    }


    /**
     * Fetches members newer than the local last update, stores them, updates the user setting bar,
     * and continues with syncDepartment. It is the first download step of the button flow, reached
     * through SyncDataAll, and it also follows syncVisitSummaryHistory.
     */
    private void syncMember() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncMemberTask = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarUserSetting.getProgress() >= 100) return;
                progressBarUserSetting.setProgress(Integer.parseInt(values[0]));
                tvUserSetting.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String userName = user.getUsername();
                String member_Last_Update = db.getMemberLastUpdate();
                Log.d("SyncDataFragment", "syncMember: " + member_Last_Update);

                MemberRequest memberRequest = new MemberRequest(userName, member_Last_Update, "", license);

                Call<ResponseBody> callMember = apiInterfaces.getMember(memberRequest);
                try {
                    Response<ResponseBody> response = callMember.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            callMember.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                callMember.cancel();
                                return null;
                            }
                            Member.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Member.SourceDetail.class);
                            db.addMember(sourceDetail.data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callMember.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callMember.cancel();
                    return null;
                }
                // Example: 8 local rows over a count of 10 gives 80. Both the member step and the
                // department step report getUserSettingAllSize.
                publishProgress(String.valueOf((int) ((float) getUserSettingAllSize() / UserSettingCountInService * 100)));
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncDepartment();
                Log.d("SyncDataFragment", "onPostExecute: " + "syncMember end");
            }
        };
        syncMemberTask.execute();
    }


    /**
     * Departments, stored with 0 as the second argument. It continues with syncDownloadStep, which
     * starts the RxJava downloads.
     */
    private void syncDepartment() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncDepartmentTask = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarUserSetting.getProgress() >= 100) return;
                progressBarUserSetting.setProgress(Integer.parseInt(values[0]));
                tvUserSetting.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String userName = user.getUsername();
                String department_Last_Update = db.getDepartmentLastUpdate();
                Department department = new Department(userName, department_Last_Update, "", license);
                Call<ResponseBody> callDepartment = apiInterfaces.getDepartment(department);
                try {
                    Response<ResponseBody> response = callDepartment.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            callDepartment.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                callDepartment.cancel();
                                return null;
                            }
                            Department.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Department.SourceDetail.class);
                            db.addDepartment(sourceDetail.data, "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callDepartment.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callDepartment.cancel();
                    return null;
                }
                publishProgress(String.valueOf((int) ((float) getUserSettingAllSize() / UserSettingCountInService * 100)));
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                syncDownloadStep();
                Log.d("SyncDataFragment", "onPostExecute: " + "syncDepartment end");
            }
        };
        syncDepartmentTask.execute();
    }

    // ---- from SyncDataFragment.8.java ----



    private void syncWorkTime() {

        // Fetches work time rows newer than the local value and stores them. It then shows the
        // work time percentage and continues with syncFileType. Only a data value that
        // getJSONArray accepts reaches addWorkTime; any other shape throws JSONException and ends
        // the task early.
        new AsyncTask<Void, String, Void>() {

            @Override
            protected void onProgressUpdate(String... progress) {
                // This guard uses > 100 where the other steps use >= 100, so a bar already at 100
                // is still updated.
                if (progressBarWorkTime.getProgress() > 100) return;

                progressBarWorkTime.setProgress(Integer.parseInt(progress[0]));
                tvWorkTime.setText(progress[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getWorkTimeLastUpdate();
                WorkTime workTime = new WorkTime(user.getUsername(), last_update, "", license);
                Call<ResponseBody> call = apiInterfaces.getWorkTime(workTime);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String jsonData = "";

                            try {
                                jsonData = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject root = new JSONObject(jsonData);
                            String count_row = root.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "count_row: " + count_row);
                            if ((Object) root.getJSONObject("source_detail").getString("data") instanceof Boolean) {
                                call.cancel();
                                return null;
                            } else if (count_row.equals("0") || count_row.equals("")) {
                                call.cancel();
                                return null;
                            } else if (root.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray) {
                                WorkTime.SourceDetail sourceDetail = gson.fromJson(root.getJSONObject("source_detail").toString(), WorkTime.SourceDetail.class);
                                db.addWorkTime(sourceDetail.data, "1", "", "", "");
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


                publishProgress(String.valueOf((int) (((float) getWorkTimeAllSize() / WorkTimeCountInService) * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncFileType();
                Log.d("SyncDataFragment", "onPostExecute: syncWorkTime end");
            }

        }.execute();
    }


    /**
     * File types newer than the local value. No progress is published, and syncVisitSummaryHistory
     * follows. A JSON error cancels the call and falls through to the same final return.
     */
    private void syncFileType() {
        new AsyncTask<Void, String, Void>() {


            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getFileTypeLastUpdate();
                FileType fileType = new FileType(user.getUsername(), last_update, "", license);
                Call<ResponseBody> call = apiInterfaces.getFileType(fileType);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String jsonData = "";

                            try {
                                jsonData = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject root = new JSONObject(jsonData);
                            String count_row = root.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "count_row: " + count_row);
                            if (count_row.equals("0") || count_row.equals("")) {
                                call.cancel();
                                return null;
                            }
                            FileType.SourceDetail sourceDetail = gson.fromJson(root.getJSONObject("source_detail").toString(), FileType.SourceDetail.class);
                            db.addFileType(sourceDetail.data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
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

                syncVisitSummaryHistory();
            }

        }.execute();
    }


    /**
     * Visit summary history, stored as SERVER rows. It continues with syncMember, which is where
     * the button flow's download half begins.
     */
    private void syncVisitSummaryHistory() {
        new AsyncTask<Void, String, Void>() {


            @Override
            protected Void doInBackground(Void... voids) {


                String last_update = db.getVisitSummaryHistoryLastUpdate();
                VisitSummaryHistory visitSummaryHistory = new VisitSummaryHistory(user.getUsername(), last_update, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitSummaryHistory(visitSummaryHistory);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String jsonData = "";
                            try {
                                jsonData = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject root = new JSONObject(jsonData);
                            String count_row = root.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "count_row: " + count_row);
                            if (count_row.equals("0") || count_row.equals("")) {
                                call.cancel();
                                return null;
                            }
                            VisitSummaryHistory.SourceDetail sd = gson.fromJson(root.getJSONObject("source_detail").toString(), VisitSummaryHistory.SourceDetail.class);
                            db.addVisitSummaryHistory(sd.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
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

                syncMember();

            }
        }.execute();
    }


    /**
     * Runs the presenter's bulk upload, picture upload and file upload in that order. concatArray
     * subscribes each one only after the previous one completes, on the io scheduler, with results
     * on the main thread.
     */
    private void uploadStep() {
        Observable.concatArray(
                mSyncUploadPresenter.uploadAll(getActivity(), "", 120L),
                mSyncUploadPresenter.uploadPicture(getActivity(), 120L),
                mSyncUploadPresenter.uploadFile(getActivity(), 120L)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String message) {
                        Log.d("SyncDataFragment", "onNext: " + message);

                    }

                    // A failure in any of the three ends the run here: the status shows fail,
                    // isRunEnd is set, and checkUpload refreshes the bars. Tracking and the
                    // download half are skipped.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        tvStatus.setText(getString(R.string.fail));
                        isRunEnd = true;
                        checkUpload();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");
                        // The queued tracking points go up first; SyncTracking then goes on with
                        // getMemberStatus.
                        SyncTracking();
                    }
                });

    }


    /**
     * Uploads the pending work time rows through WorkTimePresenter and then runs uploadStep. With
     * nothing pending, it goes to uploadStep at once.
     */
    private void uploadWorkTimeNode() {
        String datetime = Utils.getDateTime();

        ArrayList<WorkTimeUpload.Data> workTimeUploads = db.getWorkTimeToUpload(license);


        // A null list and an empty list are handled the same way.
        if (workTimeUploads == null) {
            uploadStep();
            return;
        } else if (workTimeUploads.size() < 1) {
            uploadStep();
            return;
        }

        WorkTimeUpload upload = new WorkTimeUpload(datetime, device, workTimeUploads, license);
        WorkTimePresenter presenter = new WorkTimePresenter();
        presenter.workTimeUpload(getActivity(), upload, db, () -> {

            // Percentage of work time rows no longer pending: 2 pending of 8 gives 75. A result of
            // 0, when every row is still pending or when 0/0 casts to 0, leaves the bar as it was.
            int percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
            if (percent != 0) {
                progressBarWorkTimeUpload.setProgress(percent);
                tvWorkTimeUpload.setText(percent + "%");
            }
            // uploadStep runs from the presenter's callback, so the next stage starts when
            // WorkTimePresenter invokes it.
            uploadStep();
        });
    }


    /**
     * Blocking variant of the work time upload. It sends the pending rows, applies the OLD_CODE
     * and NEW_CODE pairs from the reply to the local rows, and continues with getMemberStatus.
     * Every path returns the same not-pending percentage that uploadWorkTimeNode computes.
     */
    private void uploadWorkTime() {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... voids) {
                String datetime = Utils.getDateTime();

                ArrayList<WorkTimeUpload.Data> workTimeUploads = db.getWorkTimeToUpload(license);
                int percent;
                WorkTimeUpload upload = new WorkTimeUpload(datetime, device, workTimeUploads, license);

                Log.d("SyncDataFragment", "uploadWorkTime: " + upload);
                Call<ResponseBody> call = apiInterfaces.uploadWorkTime(upload);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        try {
                            String jsonData = response.body().string();
                            Log.d("SyncDataFragment", "onResponse: " + jsonData);
                            // JSONTokener tells an object reply from an array reply. An object
                            // carries code pairs, while an array reply ends the task without
                            // updating any rows.
                            Object object = new JSONTokener(jsonData).nextValue();
                            if (object instanceof JSONObject) {
                                JSONObject root = new JSONObject(jsonData);
                                JSONArray jsonArray = root.getJSONObject("source_detail").getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each pair is passed to db.updateWorkTime as the new code
                                    // followed by the old code, and the result is only logged.
                                    String OLD_CODE = jsonArray.getJSONObject(i).getString("OLD_CODE");
                                    String NEW_CODE = jsonArray.getJSONObject(i).getString("NEW_CODE");

                                    Log.d("SyncDataFragment", "onResponse: " + db.updateWorkTime(NEW_CODE, OLD_CODE));
                                }
                            } else if (object instanceof JSONArray) {
                                call.cancel();
                                percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                                return percent;
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                            return percent;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                    return percent;
                }
                percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                return percent;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // A value of 0 is not shown, as in uploadWorkTimeNode. getMemberStatus follows
                // either way.
                if (integer != 0) {
                    progressBarWorkTimeUpload.setProgress(integer);
                    tvWorkTimeUpload.setText(integer + "%");
                }
                getMemberStatus();
            }

        }.execute();
    }


    private void uploadTodoFile() {
        Log.d("SyncDataFragment", "uploadTodoFile: ");
        String number = "";

        if (index_file == 0) {
            TodoFileList = db.getTodoFileUpload();
        }
        if (TodoFileList == null) {
            uploadWorkTimeNode();
        } else if (TodoFileList.size() == 0) {
            uploadWorkTimeNode();
        } else if (index_file >= TodoFileList.size()) {
            uploadWorkTimeNode();
        } else {
            SQLiteTodoFile file = TodoFileList.get(index_file);

            number = file.getNumber();
            String visitLineTodoId = file.getTodolist_line_id();
            String filepath = file.getFilepath();
            String filename = file.getFilename();
            String filesize = file.getFilesize();


            File file1 = new File(filepath);
            Log.d("SyncDataFragment", "uploadTodoFile: " + file1.getAbsolutePath() + " visitLineTodoId:" + visitLineTodoId);
            // The whole file is read into memory and sent as a base64 data URI with a text/plain
            // prefix, whatever the file type.
            String imageBase64Format = "data:text/plain;base64," + Utils.convertFileToByteArray(file1);
            // The cursor advances before the request is sent, so a file that fails is not retried
            // in this pass.
            index_file++;
            UploadTodoFile todoFile = new UploadTodoFile(visitLineTodoId, user.getUsername(), filesize, filename, imageBase64Format, license);
            String finalNumber = number;
            apiInterfaces.upload_todo_file(todoFile)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d("SyncDataFragment", "onResponse: " + response.code());
                            if (response.code() == 200) {
                                try {
                                    String responeData = response.body().string();
                                    Log.d("SyncDataFragment", "onResponse: " + responeData);
                                    JSONObject jsonObject = new JSONObject(responeData).getJSONObject("source_detail");
                                    String status = jsonObject.getString("status");
                                    // Status 1 marks the file as uploaded. If that update returns
                                    // -1, if the status is anything else, or if the body cannot be
                                    // parsed, updateTodoFileStatus is called for the file instead.
                                    if (status.equals("1")) {
                                        long ok = db.updateTodoFile(finalNumber);
                                        if (ok != -1) {
                                            Log.d("SyncDataFragment", "onResponse: success" + ok);
                                        } else {
                                            db.updateTodoFileStatus(finalNumber);
                                        }
                                    } else {
                                        db.updateTodoFileStatus(finalNumber);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                    db.updateTodoFileStatus(finalNumber);
                                }
                                uploadTodoFile();
                            } else {
                                // A non-200 reply changes nothing for this file and moves on to
                                // the next one.
                                uploadTodoFile();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            call.cancel();
                            uploadTodoFile();
                            Log.e("SyncDataFragment", "onFailure: " + t.getMessage(), t);
                        }
                    });
        }
    }


    /**
     * Uploads the pending pictures one per AsyncTask, recursing from onPostExecute. When the
     * cursor passes the end, it sends the whole list to uploadImagePath; a null or empty list goes
     * straight to uploadTodoFile.
     */
    public void uploadPicture() {

        if (pictureUploadArrayList == null) {
            uploadTodoFile();
            return;
        } else if (pictureUploadArrayList.size() == 0) {
            uploadTodoFile();
            return;
        } else if (index_picture >= pictureUploadArrayList.size()) {
            uploadImagePath(pictureUploadArrayList);
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    PictureUpload pic = pictureUploadArrayList.get(index_picture);
                    String id = pic.getQuestionLogID();
                    String filename = pic.getPath();
                    // Keeps the last path segment and drops its final four characters, e.g.
                    // "/dcim/IMG_01.jpg" becomes "IMG_01". This assumes a four-character
                    // extension. A shorter name makes substring throw, and only IOException and
                    // JSONException are caught here.
                    filename = filename.substring(filename.lastIndexOf("/") + 1);
                    filename = filename.substring(0, filename.length() - 4);
                    String username = user.getUsername();
                    String encoded = Utils.getBase64String(pic.getPath());
                    // The cursor advances before the network call, so each picture is tried once
                    // per pass whatever happens.
                    index_picture++;
                    // An empty encoding marks the row with 99 and moves on without a request.
                    if (encoded.equals("")) {
                        db.updatePictureNew(pic, "99");
                        return null;
                    }
                    String imageBase64Format = "data:image/jpeg;base64," + encoded;
                    UploadImageBase64 uploadImageBase64 = new UploadImageBase64(username, id, imageBase64Format, device, filename, license);
                    Call<ResponseBody> call = apiInterfaces.uploadPicture(uploadImageBase64);
                    Response<ResponseBody> response = call.execute();
                    // A non-200 reply or a reply without a body leaves the row as it was.
                    if (response.code() != 200 || response.body() == null) {
                        return null;
                    }
                    String jsonData = response.body().string();
                    Log.d("SyncDataFragment", "onResponse: อัพโหลดรูปสำเร็จ" + jsonData);
                    // The row is marked "1" and the file deleted only when the body's source_detail
                    // status is "1"; a reply that reports a failure leaves both for the next pass.
                    if (!new JSONObject(jsonData).getJSONObject("source_detail").getString("status").equals("1")) {
                        return null;
                    }
                    db.updatePictureNew(pic, "1");
                    File file = new File(pic.getPath());
                    if (file.exists()) {
                        if (file.delete()) {
                            System.out.println("file Deleted :" + pic.getPath());
                        } else {
                            System.out.println("file not Deleted :" + pic.getPath());
                        }
                    }
                    // The media scanner broadcast for the path is sent whether or not the delete
                    // succeeded.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(pic.getPath()))));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The recursion ends when the cursor reaches the end of the list at the top of the
                // next call.
                uploadPicture();
            }

        }.execute();

    }

    // ---- from SyncDataFragment.9.java ----



    public void uploadImagePath(ArrayList<PictureUpload> pictureUploads) {
        // Sends the full picture list, including rows that failed in this pass, with the user, the
        // time and the device. Whatever the reply or failure, uploadTodoFile follows.
        UploadImagePath patternData = new UploadImagePath(user.getUsername(), Utils.getDateTime(), device, pictureUploads);
        Call<ResponseBody> call = apiInterfaces.uploadPicturePath(patternData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    Log.d("SyncDataFragment", "onResponse: success");
                    try {
                        String data = response.body().string();
                        JSONObject object = new JSONObject(data);
                        UploadImagePath.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), UploadImagePath.SourceDetail.class);
                        sourceDetail.status.equals("1");

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    uploadTodoFile();
                } else {
                    uploadTodoFile();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                uploadTodoFile();
                Log.e("SyncDataFragment", "onFailure: " + t.getMessage(), t);
            }
        });
    }


    public void uploadAll() {
        Log.d("SyncDataFragment", "upload all...");
        new AsyncTask<Void, Void, Integer[]>() {
            private int isSync = -1;

            @Override
            protected Integer[] doInBackground(Void... voids) {

                ArrayList<UploadAll.Customer> arrayListCustomer = new ArrayList<>();
                ArrayList<UploadAll.Customer.CustomerData> arrayListCustomerData = db.getCustomerAllNew();
                for (UploadAll.Customer.CustomerData customerData : arrayListCustomerData) {

                    ArrayList<UploadAll.Customer.Address.CustomerAddressData> arrayListAddressData = db.getCustomerAddressDataNew(customerData.getCUSTOMER_CODE());
                    ArrayList<UploadAll.Customer.Address> arrayListAddress = new ArrayList<>();
                    for (UploadAll.Customer.Address.CustomerAddressData addressData : arrayListAddressData) {

                        ArrayList<UploadAll.Customer.Address.Contact> arrayListContact = db.getCustomerContactDataNew(addressData.getCUSTOMER_ADDRESS_ID());
                        UploadAll.Customer.Address address = new UploadAll.Customer.Address(addressData, arrayListContact);
                        arrayListAddress.add(address);
                    }

                    ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> arrayListVisitPlanLineData = db.getVisitPlanLineDataNew(customerData.getCUSTOMER_CODE());
                    ArrayList<UploadAll.Customer.Visitplanline> arrayListVisitPlanLine = new ArrayList<>();
                    for (UploadAll.Customer.Visitplanline.VisitplanlineData visitplanlineData : arrayListVisitPlanLineData) {

                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> arrayListTodolistData = db.getTodolistDataNew(visitplanlineData.getVisit_plan_line_id());
                        ArrayList<UploadAll.Customer.Visitplanline.Todolist> arrayListTodolist = new ArrayList<>();
                        for (UploadAll.Customer.Visitplanline.Todolist.TodolistData todolistData : arrayListTodolistData) {

                            ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> arrayListQuestionLogData = db.getQuestionLogDataNew(todolistData.getVisit_line_todo_id());
                            ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> arrayListQuestionLog = new ArrayList<>();
                            int i = 0;
                            for (UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData questionLogData : arrayListQuestionLogData) {

                                ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> arrayListAnswerChoiceData = db.getAnswerchoiceDataNew(questionLogData.getQuestion_log_id());
                                ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> arrayListSaleTarget = new ArrayList<>();
                                if (questionLogData.getAns_type().equals("writenumber")) {
                                    String id = db.getVisitSaleTargetID(questionLogData.getQuestion_log_id());
                                    // no stored sale target id yet: build one from user, todo id and position
                                    if (id.equals("")) {
                                        id = questionLogData.getUsername() + questionLogData.getVisit_line_todo_id() + "||" + i;
                                    }
                                    if (!questionLogData.getPrice().equals("")) {
                                        arrayListSaleTarget.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, questionLogData.getQuestion_log_id(),
                                                questionLogData.getPrice(), questionLogData.getUpdate_date(), questionLogData.getUpdate_date(),
                                                questionLogData.getCREATE_FROM(), questionLogData.getUPLOAD_STATUS(), questionLogData.getLAST_UPDATE_DATE()));
                                    } else if (!questionLogData.getQuantity().equals("")) {
                                        arrayListSaleTarget.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, questionLogData.getQuestion_log_id(),
                                                questionLogData.getQuantity(), questionLogData.getUpdate_date(), questionLogData.getUpdate_date(),
                                                questionLogData.getCREATE_FROM(), questionLogData.getUPLOAD_STATUS(), questionLogData.getLAST_UPDATE_DATE()));
                                    }
                                    i++;
                                }
                                UploadAll.Customer.Visitplanline.Todolist.Questionlog questionlog = new UploadAll.Customer.Visitplanline.Todolist.Questionlog(questionLogData, arrayListAnswerChoiceData, arrayListSaleTarget);
                                arrayListQuestionLog.add(questionlog);
                            }
                            UploadAll.Customer.Visitplanline.Todolist todolist = new UploadAll.Customer.Visitplanline.Todolist(todolistData, arrayListQuestionLog);
                            arrayListTodolist.add(todolist);
                        }
                        UploadAll.Customer.Visitplanline visitplanline = new UploadAll.Customer.Visitplanline(visitplanlineData, arrayListTodolist);
                        arrayListVisitPlanLine.add(visitplanline);
                    }
                    UploadAll.Customer customer = new UploadAll.Customer(customerData, arrayListAddress, arrayListVisitPlanLine);
                    arrayListCustomer.add(customer);
                }

                // Nothing new to send: no request is made and the bars are recomputed. isSync 1
                // still lets the picture pass run.
                if (arrayListCustomer.size() <= 0) {
                    // get customer / address / contact not upload qty
                    int totalUpload1 = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                    int totalAll1 = getCustomerAllSize();
                    // Same 100-minus-pending form as checkUpload: 4 pending over 16 customers
                    // gives 25, shown as 75. 0/0 counts as nothing pending.
                    float percentUpload1 = (totalUpload1 / (float) totalAll1) * 100;
                    if (Float.isNaN(percentUpload1)) {
                        percentUpload1 = 0;
                    }
                    float value1 = 100 - percentUpload1;

                    // get visit plan line not upload qty
                    int totalUpload2 = db.getVisitSizeUpload();
                    int totalAll2 = getVisitAllSize();
                    float percentUpload2 = (totalUpload2 / (float) totalAll2) * 100;
                    if (Float.isNaN(percentUpload2)) {
                        percentUpload2 = 0;
                    }
                    float value2 = 100 - percentUpload2;

                    // todolist / qlog / answer,picture,files not upload qty
                    int totalUpload3 = db.getVisitLineTodoListSizeUpload() + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload() +
                            db.getVisitTodoListFileSizeUpload() + db.getVisitTodoListPictureSizeUpload();
                    int totalAll3 = getTodoListAllSize();
                    float percentUpload3 = (totalUpload3 / (float) totalAll3) * 100;
                    if (Float.isNaN(percentUpload3)) {
                        percentUpload3 = 0;
                    }
                    float value3 = 100 - percentUpload3;
                    isSync = 1;
                    return new Integer[]{(int) value1, (int) value2, (int) value3};
                }
                // A single request carries every customer, and the full JSON is logged before it
                // is sent.
                UploadAll all = new UploadAll(user.getUsername(), Utils.getDateTime(), device, license, arrayListCustomer);
                Gson g = new Gson();
                Log.d("SyncDataFragment", "doInBackground json: " + g.toJson(all));
                Call<ResponseBody> call = apiInterfaces.uploadAll(all);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        JSONObject object = new JSONObject(response.body().string());
                        // Any status other than error is handled as success, and the per-entity
                        // results are applied.
                        if (!object.getJSONObject("source_detail").get("status").toString().equals("error")) {
                            UploadAllResponseBody.SourceDetail sourceDetail = g.fromJson(object.getJSONObject("source_detail").toString(), UploadAllResponseBody.SourceDetail.class);

                            for (UploadAllResponseBody.SourceDetail.Datum index : sourceDetail.data) {
                                for (UploadAllResponseBody.SourceDetail.Datum.Customer index2 : index.customer) {
                                    // For each entity type, status 1 with both codes present calls
                                    // the matching db update with the old code, the new code and
                                    // 10. An empty code on either side skips that row.
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDCUSTCODE.equals("") && !index2.nEWCUSTCODE.equals("")) {
                                            db.updateCustomer(index2.oLDCUSTCODE, index2.nEWCUSTCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Address index2 : index.address) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDADDRCODE.equals("") && !index2.nEWADDRCODE.equals("")) {
                                            db.updateAddress(index2.oLDADDRCODE, index2.nEWADDRCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Contact index2 : index.contact) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDCONTCODE.equals("") && !index2.nEWCONTCODE.equals("")) {
                                            db.updateContact(index2.oLDCONTCODE, index2.nEWCONTCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Visit index2 : index.visit) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDVISITCODE.equals("") && !index2.nEWVISITCODE.equals("")) {
                                            db.updateVisit(index2.oLDVISITCODE, index2.nEWVISITCODE, "10");
                                            db.updateVisitTodo(index2.oLDVISITCODE, index2.nEWVISITCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Todo index2 : index.todo) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDTODOCODE.equals("") && !index2.nEWTODOCODE.equals("")) {
                                            db.updateVisitLineTodoList(index2);
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Qlog index2 : index.qlog) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.nEWQLOGCODE.equals("") && !index2.oLDQLOGCODE.equals("")) {
                                            db.updateQlog(index2.oLDQLOGCODE, index2.nEWQLOGCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Answer index2 : index.answer) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.nEWANSCODE.equals("") && !index2.oLDANSCODE.equals("")) {
                                            db.updateAnswer(index2.oLDANSCODE, index2.nEWANSCODE, "10");
                                        }
                                    }
                                }
                            }
                            isSync = 1;
                        } else {
                            isSync = 0;
                            if (object.getJSONObject("source_detail").has("data")) {
                                JSONObject objectData = object.getJSONObject("source_detail").getJSONArray("data").getJSONObject(0);
                                if (objectData.has("status")) {
                                    if (objectData.getString("status").equals("99")) {
                                        Log.d("SyncDataFragment", "doInBackground: Status >>> 99");
                                        // The echo must contain customer, customer_data and
                                        // visitplanline. A missing one throws JSONException, which
                                        // the catch below handles as a failed upload.
                                        JSONObject objectCustomer = objectData.getJSONObject("customer");
                                        JSONObject objectCustomer_data = objectCustomer.getJSONObject("customer_data");
                                        if (objectCustomer_data != null) {
                                            if (objectCustomer_data.getString("UPLOAD_STATUS").equals("0")) {
                                                String customer_code = objectCustomer_data.getString("CUSTOMER_CODE");
                                                db.updateCustomerStatus(customer_code);
                                            }
                                        }
                                        if (objectCustomer.has("address")) {
                                            JSONArray arrayObjectAddress = objectCustomer.getJSONArray("address");
                                            if (arrayObjectAddress != null) {
                                                for (int i = 0; i < arrayObjectAddress.length(); i++) {
                                                    JSONObject objectAddress = arrayObjectAddress.getJSONObject(i);
                                                    if (objectAddress.has("customer_address_data")) {
                                                        JSONObject objectCustomerAddress = objectAddress.getJSONObject("customer_address_data");
                                                        if (objectCustomerAddress != null) {
                                                            if (objectCustomerAddress.getString("UPLOAD_STATUS").equals("0")) {
                                                                String address_id = objectCustomerAddress.getString("CUSTOMER_ADDRESS_ID");
                                                                db.updateAddressStatus(address_id);
                                                            }
                                                        }
                                                    }
                                                    if (objectAddress.has("contact")) {
                                                        // Here contact, like answerchoice further down, is
                                                        // read as a single object, not as an array.
                                                        JSONObject objectContact = objectAddress.getJSONObject("contact");
                                                        if (objectContact != null) {
                                                            if (objectContact.getString("UPLOAD_STATUS").equals("0")) {
                                                                String cust_contact_id = objectContact.getString("CUST_CONTACT_ID");
                                                                db.updateContactStatus(cust_contact_id);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        JSONArray arrayObjectVisitPlanLine = objectCustomer.getJSONArray("visitplanline");
                                        if (arrayObjectVisitPlanLine != null) {
                                            for (int i = 0; i < arrayObjectVisitPlanLine.length(); i++) {
                                                JSONObject objectVisitPlanLine = arrayObjectVisitPlanLine.getJSONObject(i);
                                                if (objectVisitPlanLine.has("visitplanline_data")) {
                                                    JSONObject objectVisitPlanLineData = objectVisitPlanLine.getJSONObject("visitplanline_data");
                                                    if (objectVisitPlanLineData != null) {
                                                        if (objectVisitPlanLineData.getString("UPLOAD_STATUS").equals("0")) {
                                                            String visit_plan_line_id = objectVisitPlanLineData.getString("visit_plan_line_id");
                                                            db.updateVisitStatus(visit_plan_line_id);
                                                        }
                                                    }
                                                }
                                                if (objectVisitPlanLine.has("todolist")) {
                                                    JSONArray arrayObjectTodoList = objectVisitPlanLine.getJSONArray("todolist");
                                                    if (arrayObjectTodoList != null) {
                                                        for (int j = 0; j < arrayObjectTodoList.length(); j++) {
                                                            JSONObject objectTodoList = arrayObjectTodoList.getJSONObject(j);
                                                            if (objectTodoList.has("todolist_data")) {
                                                                JSONObject objectTodoListData = objectTodoList.getJSONObject("todolist_data");
                                                                if (objectTodoListData != null) {
                                                                    if (objectTodoListData.getString("UPLOAD_STATUS").equals("0")) {
                                                                        String visit_line_todo_id = objectTodoListData.getString("visit_line_todo_id");
                                                                        db.updateVisitLineTodoListStatus(visit_line_todo_id);
                                                                    }
                                                                }
                                                            }
                                                            if (objectTodoList.has("questionlog")) {
                                                                JSONArray arrayObjectQlog = arrayObjectTodoList.getJSONObject(j).getJSONArray("questionlog");
                                                                for (int k = 0; k < arrayObjectQlog.length(); k++) {
                                                                    JSONObject objectQlog = arrayObjectQlog.getJSONObject(k);
                                                                    if (objectQlog.has("qlog_data")) {
                                                                        JSONObject objectQlogData = objectQlog.getJSONObject("qlog_data");
                                                                        if (objectQlogData != null) {
                                                                            if (objectQlogData.getString("UPLOAD_STATUS").equals("0")) {
                                                                                String question_log_id = objectQlogData.getString("question_log_id");
                                                                                db.updateQlogStatus(question_log_id);
                                                                            }
                                                                        }
                                                                    }
                                                                    if (objectQlog.has("answerchoice")) {
                                                                        JSONObject objectAnswerChoice = objectQlog.getJSONObject("answerchoice");
                                                                        if (objectAnswerChoice != null) {
                                                                            if (objectAnswerChoice.getString("UPLOAD_STATUS").equals("0")) {
                                                                                String answer_id = objectAnswerChoice.getString("answer_id");
                                                                                db.updateAnswerStatus(answer_id);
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
                    } else {
                        // A non-200 reply counts as a failed upload.
                        isSync = 0;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // IO and JSON errors also count as a failure, and the bars below are still
                    // recomputed.
                    call.cancel();
                    isSync = 0;
                }

                // get customer / address / contact not upload qty
                int totalUpload1 = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                int totalAll1 = getCustomerAllSize();
                float percentUpload1 = (totalUpload1 / (float) totalAll1) * 100;
                if (Float.isNaN(percentUpload1)) {
                    percentUpload1 = 0;
                }
                float value1 = 100 - percentUpload1;


                // get visit plan line not upload qty
                int totalUpload2 = db.getVisitSizeUpload();
                int totalAll2 = getVisitAllSize();
                float percentUpload2 = (totalUpload2 / (float) totalAll2) * 100;
                if (Float.isNaN(percentUpload2)) {
                    percentUpload2 = 0;
                }
                float value2 = 100 - percentUpload2;

                // todolist / qlog / answer,picture,files not upload qty
                int totalUpload3 = db.getVisitLineTodoListSizeUpload() + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload() +
                        db.getVisitTodoListFileSizeUpload() + db.getVisitTodoListPictureSizeUpload();
                int totalAll3 = getTodoListAllSize();
                float percentUpload3 = (totalUpload3 / (float) totalAll3) * 100;
                if (Float.isNaN(percentUpload3)) {
                    percentUpload3 = 0;
                }
                float value3 = 100 - percentUpload3;

                // Only three groups are returned. The work time upload bar is left to the work
                // time uploads.
                return new Integer[]{(int) value1, (int) value2, (int) value3};
            }

            @Override
            protected void onPostExecute(Integer[] arrUploadStatus) {
                super.onPostExecute(arrUploadStatus);
                if (arrUploadStatus != null) {
                    progressBarCustomerUpload.setProgress(arrUploadStatus[0]);
                    tvCustomerUpload.setText(arrUploadStatus[0].toString() + "%");
                    progressBarVisitUpload.setProgress(arrUploadStatus[1]);
                    tvVisitUpload.setText(arrUploadStatus[1].toString() + "%");
                    progressBarTodoListUpload.setProgress(arrUploadStatus[2]);
                    tvTodoListUpload.setText(arrUploadStatus[2].toString() + "%");
                }

                // Success starts the picture pass: the cursor is reset, the pending pictures for
                // this license and user are reloaded, and uploadPicture runs. That leads through
                // uploadImagePath and uploadTodoFile to uploadWorkTimeNode.
                if (isSync == 1) {
                    Log.d("SyncDataFragment", "onResponse: GO Upload Picture....");
                    index_picture = 0;
                    pictureUploadArrayList = db.getPicture(license, user.getUsername());
                    uploadPicture();

                } else {
                    // Otherwise the run ends here: the dialog is dismissed, the status text is
                    // set, isRunEnd is set, and checkUpload refreshes the bars so that the next
                    // check result closes its syncing dialog.
                    Log.d("SyncDataFragment", "doInBackground SyncTracking END: ");
                    if (dialog.isShowing()) dialog.dismiss();
                    tvStatus.setText(getString(R.string.success));
                    isRunEnd = true;
                    checkUpload();
                }
            }
        }.execute();
    }
}
