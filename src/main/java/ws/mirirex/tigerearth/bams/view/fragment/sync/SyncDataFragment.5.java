package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatus;
import ws.mirirex.tigerearth.bams.client.structure.MenuConfig;
import ws.mirirex.tigerearth.bams.client.structure.Permission;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.client.structure.upload.DataTracking;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadTracking;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Sync screen: runs the data sync steps against the server one after another.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener{

    /**
     * The device value is sent with the tracking upload and stays "" unless it is set elsewhere.
     */
    private String device = "";
    private static Dialog dialog;
    /**
     * This is the denominator for the customer progress percentage and has to be set before
     * syncThailandMobile finishes.
     */
    private int CustomerCountInService;
    private Gson gson;
    private SQLiteHelper db;

    private String license;
    private boolean isRunEnd = false;
    private APIInterface apiInterfaces;
    private ProgressBar progressBarCustomer;
    private TextView tvStatus;
    private TextView tvCustomer;
    private PreferencesData.User user;

    //sync contact
    private void syncCustomerContactDeleteLog() {
        AsyncTask<Void, String, Void> lastUpdate = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {


                String lastUpdateCustomerContactDeleteLog = db.getCustomerContactDeleteLogLastUpdate();

                // The stored last-update value is sent with the request. The empty third argument
                // is passed as it stands.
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
                            // getString throws JSONException when source_detail or count_row is
                            // missing. That is caught below, and nothing is stored.
                            String count_row = jsonObject.getJSONObject("source_detail").getString("count_row");
                            Object data = jsonObject.getJSONObject("source_detail").get("data");

                            // A boolean data value means there are no rows. The reply is dropped
                            // before count_row is looked at.
                            if (data instanceof Boolean) {
                                getCustomerContactDeleteLogCall.cancel();
                                return null;
                            }

                            // A count_row of "0" or "" means nothing is stored, and the rows
                            // already saved are kept.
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
                // onPostExecute runs even when doInBackground returned null on a failure path. A
                // failed step therefore never stops the steps after it.
                syncDeletedContact();
            }
        };
        lastUpdate.execute();
    }

    private void syncDeletedContact(){
        // This runs on the UI thread after the delete-log step has finished. The list therefore
        // includes rows stored by that step.
        final ArrayList<String> CPID = db.getCustomerContactDeleteLog();

        AsyncTask<ArrayList<String>, Void, Void> syncDeletedContact = new AsyncTask<ArrayList<String>, Void, Void>() {
            @Override
            protected Void doInBackground(ArrayList<String>... voids) {
                try {

                    // An empty list skips the delete call entirely. Any exception is logged and
                    // the chain still moves on.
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

                // The earlier steps in this chain read db and license before this point, so both
                // must already be set before the chain starts. This line replaces them for every
                // step that runs after it.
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

                            // Only a boolean false stops here. Any other data value goes on to be
                            // parsed as a permission.
                            if (data instanceof Boolean && !jsonObject.getJSONObject("source_detail").getBoolean("data")) {
                                getPermissionCall.cancel();
                                return null;
                            }

                            Permission.SourceDetail permission = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Permission.SourceDetail.class);

                            SharedPreferences.Editor editor_permission = getActivity().getSharedPreferences(
                                    "bamsTest.PREFERENCE_USER",
                                    0).edit();

                            // P_ID is applied before data2 is parsed. If data2 is missing, the
                            // JSONException leaves the new P_ID saved and the old P_EMP_CODE
                            // unchanged.
                            editor_permission.putString("bamsTest.P_ID", permission.data);
                            editor_permission.apply();

                            JSONArray UserListArray = jsonObject.getJSONObject("source_detail").getJSONArray("data2");

                            // quoted, comma separated emp codes of the other users
                            StringBuilder userLists = new StringBuilder();
                            for (int i = 0; i < UserListArray.length(); i++) {
                                if (! user.getEmp_code().toUpperCase().equals(UserListArray.getJSONObject(i).get("empcode").toString().toUpperCase())) {
                                    // An empty builder marks the first entry, which gets no
                                    // leading comma.
                                    if (userLists.toString().equals("")) {
                                        userLists = new StringBuilder("'" + UserListArray.getJSONObject(i).get("empcode").toString() + "'");
                                    } else {
                                        userLists.append(",'").append(UserListArray.getJSONObject(i).get("empcode").toString()).append("'");
                                    }
                                }
                            }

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
                // The dialog is static and shared by every instance of this fragment. It must be
                // set before the last step finishes, or this line throws.
                if (dialog.isShowing()) dialog.dismiss();
                tvStatus.setText(getString(R.string.success));
                Log.d("SyncDataFragment", "doInBackground SyncTracking END: ");
                // The end flag is set before checkUpload runs, so checkUpload sees the sync as
                // finished.
                isRunEnd = true;
                checkUpload();

            }
        };
        TodolistConfig.execute();
    }

    //tracking
    private void SyncTracking() {
        Log.d("SyncDataFragment", "doInBackground SyncTracking 0: ");
        AsyncTask<Void, Void, Void> tracking = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String username = user.getUsername();

                Log.d("SyncDataFragment", "doInBackground SyncTracking 1: " + username);

                ArrayList<DataTracking> trackings = new ArrayList<>();

                // The anonymous subclass keeps the ArrayList<DataTracking> element type at runtime
                // so Gson can build DataTracking objects.
                final Type listType = new TypeToken<ArrayList<DataTracking>>() {
                }.getType();

                SharedPreferences my_location = getActivity().getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, 0);
                // This local Gson hides the field of the same name inside this task.
                Gson gson = new Gson();
                // LocationMonitoringService queues tracking points as a JSON array under this key.
                // An empty string means nothing is queued, and no upload request is sent.
                String json = my_location.getString("bams.DATA_TRACKING", "");
                Log.d("SyncDataFragment", "doInBackground: json " + json);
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
                            // The queued tracking points are removed only after a 200 reply. On
                            // any other code or an IOException they stay queued for the next sync.
                            SharedPreferences.Editor my_location_edit = getActivity().getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, 0).edit();
                            my_location_edit.remove("bams.DATA_TRACKING");
                            my_location_edit.apply();

                            try {
                                // The body is read only for the log. The queue has already been
                                // removed, so a failure here does not restore it.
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
                // Tracking upload is followed by member status, then SyncDataAll.
                getMemberStatus();
            }
        };
        tracking.execute();
    }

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
                    // The reply is not read. The next step starts whether or not the request
                    // succeeded.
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
                            // The menu config is replaced only when status is "1". Otherwise, or
                            // on a JSONException, the stored menu config stays as it was.
                            if(status.equals("1")){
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

    private void syncThailandMobile(){
        AsyncTask<Void, String, Void> syncThailandMobile = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                // Once the bar reaches 100, later updates are ignored.
                if(progressBarCustomer.getProgress() >= 100) return;
                // The percentage comes back as a String and is parsed to set both the bar and the
                // label.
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

                // Float division gives the percentage of CustomerCountInService, e.g. 250 of 1000
                // customers gives 25. If CustomerCountInService is 0, the division yields Infinity
                // or NaN rather than throwing, and the int cast turns them into Integer.MAX_VALUE
                // or 0. This line runs only when no early return was taken above.
                publishProgress(String.valueOf((int) ((float) getCustomerAllSize() / CustomerCountInService * 100)));

                Log.d("SyncDataFragment", "doInBackground: thailand mobile end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The next step starts whether or not mobile data was stored.
                syncCustomerAddressType();
            }
        };
        syncThailandMobile.execute();
    }

}
