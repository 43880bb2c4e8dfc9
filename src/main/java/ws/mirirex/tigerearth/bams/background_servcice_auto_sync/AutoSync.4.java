package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatus;
import ws.mirirex.tigerearth.bams.client.structure.Permission;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/*
 * Service that keeps local data in sync with the server through a chain of
 * background steps, each starting the next one when it finishes.
 */
public class AutoSync extends Service {

    private PreferencesData.User user;
    private APIInterface apiInterfaces;
    /**
     * The no-arg Handler binds to the looper of the thread that constructs the service, so posted
     * runs execute on that thread.
     */
    private Handler h = new Handler();
    /**
     * 15 * 60 * 1000 = 900,000 ms, well inside int range.
     */
    private int delay = 15 * 60 * 1000; // 15 minutes in milliseconds

    private Gson gson;
    private SQLiteHelper db;

    private String license;

    private Runnable runnable;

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

}
