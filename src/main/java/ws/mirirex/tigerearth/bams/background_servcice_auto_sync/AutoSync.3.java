package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;
import android.app.Service;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Response;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Background service that pulls changed rows from the server into the local SQLite tables, one
 * table per step. Each step runs on an AsyncTask and starts the next step from onPostExecute, so
 * the steps never overlap. The chain stops, and the next run is scheduled, as soon as auto-sync is
 * found switched off.
 */
public class AutoSync extends Service {

    /**
     * Created when the service object is built, so the runnable is posted back to that thread's
     * Looper.
     */
    private Handler h = new Handler();
    /**
     * Pause between runs when the chain stops, in milliseconds. 15 min × 60 s × 1000 ms = 900000.
     */
    private int delay = 900000; //15 min = 900000
    private Runnable runnable;
    private APIInterface apiInterfaces;
    private PreferencesData.User user;
    private String license;
    private SQLiteHelper db;
    private Gson gson;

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
                                Log.d("AutoSync","syncCustomerContact response: "+result+" "+((ResponseBody) response.body()).string());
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

}
