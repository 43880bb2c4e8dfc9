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

/**
 * Fragment that shows the download/upload progress of the local data and runs the sync
 * with the service.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SyncDataFragment";
    private SQLiteHelper db;
    private FloatingActionButton buttonSync;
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
    private TextView tvTitle, tvStatus;
    private APIInterface apiInterfaces, apiInterface, apiInterface_node, apiInterface_http;
    private static Dialog dialog;
    private String license;
    private PreferencesData.User user;
    private Gson gson;
    private int tap;
    private int tapEx;
    private int CustomerCountInService, VisitCountInService, TodoListCountInService, UserSettingCountInService, WorkTimeCountInService;
    private String device = "";
    private Button BTDB;
    private boolean isRun = false, isRunEnd = false;
    private static SQLiteHelper dbvisit;
    private SyncPresenter mSyncPresenter = new SyncPresenter();
    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();
    private static SyncPresenter mSyncPresenterVisit = new SyncPresenter();
    private CheckSyncNodeResponse.DatumCheck mDatumCheck = null;
    private static CheckSyncNodeResponse.DatumCheck mDatumCheckVisit = null;
    private ArrayList<PictureUpload> pictureUploadArrayList;
    int index_file = 0;
    ArrayList<SQLiteTodoFile> TodoFileList = new ArrayList<>();
    int index_picture = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_data, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_today);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_sync);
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

        BTDB = view.findViewById(R.id.BTDB);
        BTDB.setOnClickListener(new View.OnClickListener() {


                                    SimpleDateFormat sdf;
                                    String currentDateandTime = (sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date());
                                    private String m_Text = "";
                                    Toast toastMessage;

                                    @Override
                                    public void onClick(View v) {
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
                                                m_Text = input.getText().toString();
                                                // The password is today's date (yyyyMMdd)
                                                if (currentDateandTime.trim().equals(m_Text.trim())) {
                                                    Toast.makeText(v.getContext(), "True", Toast.LENGTH_SHORT).show();

                                                    Dialog dialogLoading = Utils.dialogLoading(v.getContext());
                                                    dialogLoading.show();


                                                    File dbFile = db.getPathDB(v.getContext());
                                                    Log.d(TAG, "onClick: " + dbFile);
                                                    File folder = new File(Environment.getExternalStorageDirectory() + "/bams");
                                                    if (!folder.exists()) {
                                                        folder.mkdirs();
                                                    }
                                                    boolean audioFileCheck = LoginActivity.exportDB(v.getContext(), dbFile.getPath(), folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");

                                                    if (audioFileCheck) {
                                                        File fileDB = new File(folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");

                                                        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> UploadFile = new AsyncTask<Void, Void, String>() {

                                                            @Override
                                                            protected String doInBackground(Void... voids) {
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

                                                                SQLiteHelper.deleteDatabase(getActivity());
                                                                if (toastMessage != null) {
                                                                    toastMessage.cancel();
                                                                }
                                                                toastMessage = Toast.makeText(getActivity(), "Database deleted", Toast.LENGTH_SHORT);
                                                                toastMessage.show();

                                                                db = new SQLiteHelper(getActivity());
                                                                checkUpload();
                                                                dialogLoading.dismiss();
                                                            }
                                                        };
                                                        UploadFile.execute();

                                                    } else {
                                                        dialogLoading.dismiss();
                                                    }

                                                } else {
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
        dialog = Utils.dialogSyncing(getActivity());
        db = new SQLiteHelper(getActivity());
        try {
            apiInterface = APIClient.getClient("").create(APIInterface.class);
            apiInterface_http = APIClient.getClientHttp().create(APIInterface.class);
            apiInterface_node = APIClient.getNodeClient().create(APIInterface.class);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        TextView tvDownload = view.findViewById(R.id.tvDownload);
        tvStatus = view.findViewById(R.id.tvStatus);
        textView12 = view.findViewById(R.id.textView12);
        textView12.setOnLongClickListener(v -> {
            mSyncUploadPresenter.getDBUpload(requireActivity());
            return false;
        });

        buttonSync = (FloatingActionButton) view.findViewById(R.id.floatingActionButton);
        textView = view.findViewById(R.id.textView10);
        textView.setVisibility(View.GONE);
        buttonSync.setOnClickListener(this);
        loginSyncToService(user.getPassword(), user.getUsername(), license);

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
        TextView tvVersion2 = view.findViewById(R.id.textView29);
        tvVersion2.setOnClickListener(new View.OnClickListener() {
                                          Toast toastMessage;

                                          @Override
                                          public void onClick(View view) {

                                              if (SyncDataFragment.this.tapEx <= 0) {
                                                  SyncDataFragment.this.tapEx = 5;
                                                  if (toastMessage != null) {
                                                      toastMessage.cancel();
                                                  }
                                              } else {

                                                  SyncDataFragment.this.tapEx--;
                                                  if (toastMessage != null) {
                                                      toastMessage.cancel();
                                                  }
                                                  toastMessage = Toast.makeText(getActivity(), "\u0e01\u0e14\u0e2d\u0e35\u0e01(" + tapEx + ")\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e2a\u0e48\u0e07\u0e2d\u0e2d\u0e01\u0e10\u0e32\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25", Toast.LENGTH_SHORT);
                                                  toastMessage.show();

                                                  // Export the database to external storage after enough taps
                                                  if (SyncDataFragment.this.tapEx == 0) {
                                                      File dbFile = db.getPathDB(view.getContext());
                                                      Log.d(TAG, "onClick: " + dbFile);
                                                      File folder = new File(Environment.getExternalStorageDirectory() + "/bams");
                                                      if (!folder.exists()) {
                                                          folder.mkdirs();
                                                      }
                                                      boolean audioFileCheck = LoginActivity.exportDB(view.getContext(), dbFile.getPath(), folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");

                                                      if (audioFileCheck) {
                                                          File map = new File(folder.getAbsolutePath() + "/" + user.getUsername() + "-" + Utils.getDateDB() + ".db");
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

    private void loginSyncToService(String password, String username, String license) {
        tvStatus.setText(getString(R.string.syncing_data));

        dialog = Utils.dialogLoading(getActivity());
        dialog.show();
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
        apiInterface.getdomain(versionStr, getdomain).enqueue(new Callback<List<Getdomain>>() {
            @Override
            public void onResponse(Call<List<Getdomain>> call, Response<List<Getdomain>> response) {
                Log.d(TAG, "onResponse: " + response.code());
                if (response.code() == 200) {
                    Getdomain getdomain = response.body().get(0);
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
                call.cancel();
                // Retry the domain lookup over the plain HTTP client
                loginSyncToServiceHttp(password, username, license);
            }

        });
    }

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
                call.cancel();
                checkUpload();
            }

        });
    }

    private void checkUpload() {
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
        if (isRunEnd) {
            dialog = Utils.dialogSyncing(getActivity());
            dialog.show();
        }
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Integer[]> checkSize = new AsyncTask<Void, Void, Integer[]>() {

            // Percentage of records per module that are already uploaded
            @Override
            protected Integer[] doInBackground(Void... voids) {
                float customer = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                int customerAll = getCustomerAllSize();
                float customer1 = (float) customer / (float) customerAll * (float) 100;
                customer1 = 100 - (Float.isNaN(customer1) ? 0 : customer1);

                float visit = (float) db.getVisitSizeUpload();
                int visitAll = getVisitAllSize();
                float visit1 = ((float) visit / (float) visitAll * (float) 100);
                visit1 = 100 - (Float.isNaN(visit1) ? 0 : visit1);


                float todoListAll = (float) (db.getVisitLineTodoListSizeUpload() + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload() + db.getVisitTodoListFileSizeUpload() + db.getVisitTodoListPictureSizeUpload());
                int todoListAll1 = getTodoListAllSize();
                float todoListAll_ = (todoListAll / (float) todoListAll1 * (float) 100);
                todoListAll_ = 100 - (Float.isNaN(todoListAll_) ? 0 : todoListAll_);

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
                mSyncPresenter.moduleDep(getActivity(), () -> checkSyncNode());
            }
        };
        checkSize.execute();


    }

}
