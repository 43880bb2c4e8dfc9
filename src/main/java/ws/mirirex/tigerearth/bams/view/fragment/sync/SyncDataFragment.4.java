package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Pulls customer data from the service into the local SQLite store as a chain of AsyncTasks. Each
 * step starts the next one from onPostExecute, so steps run one after another and an early return
 * in any step still lets the chain continue.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {
    private APIInterface apiInterfaces;
    private PreferencesData.User user;
    private Gson gson;
    private SQLiteHelper db;
    private String license;
    /**
     * Denominator for the customer progress percentage. It starts at 0 and has to hold the service
     * total before any step publishes progress.
     */
    private int CustomerCountInService = 0;
    private ProgressBar progressBarCustomer;
    private TextView tvCustomer;

    /**
     * Sends the locally stored last-modify value for addresses, stores what the service returns,
     * then hands off to syncCustomerContact whatever the outcome.
     */
    private void syncCustomerAddress() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // This runs on the background thread, so the database read and the blocking
                // execute below stay off the UI thread.
                String lastModifyDate = db.getCustomerAddressLastModifydate();

                CustomerAddress customerAddress = new CustomerAddress(user.getUsername(),
                        lastModifyDate, "", license);
                Call<ResponseBody> call = apiInterfaces.getCustomerAddress(customerAddress);
                try {
                    Response<ResponseBody> response = call.execute();
                    // Any other status skips storing but still falls through to the progress
                    // update below.
                    if (response.code() == 200) {
                        String resp = null;
                        try {
                            // string() reads the whole body into memory and closes it, so the body
                            // can be read only once.
                            resp = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(resp);
                            // getString returns the value as text whether the server sends a
                            // number or a string. A missing source_detail or count_row throws
                            // JSONException and ends the step.
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            // "0" and "" both mean there is nothing to store, and the step returns
                            // early without publishing progress.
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
                // Float division, so 250 local rows of 1000 in service gives 25.0, published as
                // "25". With CustomerCountInService at 0 there is no exception: the result is
                // Infinity, which casts to Integer.MAX_VALUE, or NaN, which casts to 0.
                float getPerc = (((float) getCustomerAllSize() / CustomerCountInService) * 100f);
                this.publishProgress(String.valueOf((int) getPerc));
                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Once the bar reaches 100, later updates are dropped, so neither the bar nor the
                // label moves backwards after that.
                if (progressBarCustomer.getProgress() >= 100) return;
                // parseInt cannot fail here because the value was built from an int.
                progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                tvCustomer.setText(values[0] + "%");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after doInBackground returns, including on every
                // early-return path, so a failed or empty step never stops the chain.
                syncCustomerContact();
            }
        }.execute();
    }

    /**
     * Same pattern as the address step, applied to contacts; it continues with syncThailandMobile.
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
                            // An empty or "0" count ends the step without storing rows or
                            // publishing progress.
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
                // Same percentage formula and zero-count behaviour as the address step.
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
                // Reached after every outcome of this step, including non-200 responses and parse
                // errors.
                syncThailandMobile();
            }
        }.execute();
    }

    /**
     * First step of the address-type, type, group and history chain, which ends in
     * syncDeletedAddress.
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
                    // A non-200 response skips storing but still publishes progress below.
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
                // Progress is published only when the step stores rows or gets a non-200 response;
                // every early return skips it.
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
     * Sends the stored last-update value for customer types, stores the result, and continues with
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
                    // The status is logged before the check, so non-200 responses also show up in
                    // the log.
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
     * Sends the stored last-update value for customer groups, stores the result, and continues
     * with syncCustomerHistory.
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
     * Stores customer history without publishing progress, so the bar keeps the value set by
     * earlier steps.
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
                                // Unlike the other steps, this catches any exception from the Gson
                                // mapping or the insert and ends the step quietly; the chain still
                                // moves on to syncDeletedAddress.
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
                // A non-200 response ends up here as well, with nothing stored.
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
     * Fetches the address delete log for the stored last-update value, records it locally, then
     * continues with syncDeletedAddress.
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
                            // The count is read before the type check below, so a missing
                            // count_row throws even when data is a Boolean.
                            String numberOfData = jsonRoot.getJSONObject("source_detail").getString("count_row");
                            // The server sends a boolean instead of a list when there is nothing to delete
                            if (!(jsonRoot.getJSONObject("source_detail").get("data") instanceof Boolean)) {
                                // Only reached when data is not a Boolean. A missing data key
                                // throws JSONException before this point.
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
                            // There is no return here, but control reaches the final return null,
                            // so the outcome matches the other failure paths.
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
     * Reads the pending delete references on the calling thread, deletes the matching addresses in
     * the background, then moves on to syncDeletedContact.
     */
    private void syncDeletedAddress() {
        ArrayList<String> listCustomerAddressDeleteRef = db.getCustomerAddressDeleteLog();
        // The list is passed through execute, so arrayLists[0] is the same list read just above.
        new AsyncTask<ArrayList<String>, Void, Void>() {
            @Override
            protected Void doInBackground(ArrayList<String>... arrayLists) {
                try {
                    // An empty list skips the delete call. A null list throws NullPointerException
                    // here, and the catch below absorbs it.
                    if (arrayLists[0].size() > 0) {
                        db.deleteCustomerAddressSync(arrayLists[0]);
                    }
                } catch (Exception e) {
                    // Failures are only logged, so syncDeletedContact still runs afterwards.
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

}
