/*
 * Shows two sync percentages for checkpoint data and runs a manual upload-and-download cycle
 * against the server. When the view is created, checkUpload computes a local upload figure from
 * two stamp-checkpoint counts and then starts CheckSync, which asks the server how many records
 * are pending and shows the share already held locally. Tapping the floating button resets the
 * saved department filter and starts a chain of AsyncTasks: uploadAll, SyncStampCheckPoint,
 * SyncCheckPoint, SyncGroupCheckPoint and then checkUpload again. Each step is started from the
 * previous step's onPostExecute, so they run strictly in that order on the main-thread callback.
 * The tasks share dialog, isRun and isRunEnd to decide which dialog to show and when to dismiss
 * it.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.CheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.GroupCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.StampCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.SyncCheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.UploadCheckPoint;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;

/**
 * Holds the views, database helper, API client and flags shared by the chained AsyncTasks; every
 * task reads these fields from its background thread or its main-thread callback.
 */
public class SyncCheckPointFragment extends Fragment implements View.OnClickListener {

    private ProgressBar progressBarCustomer, progressBarCustomerUpload;
    private TextView tvCustomer, tvCustomerUpload;

    private SQLiteHelper db;
    private APIInterface apiInterfaces;
    /**
     * Replaced whenever a different dialog is needed; CheckSync and SyncGroupCheckPoint dismiss
     * whichever one is current.
     */
    private Dialog dialog;
    private TextView tvStatus;
    private PreferencesData.User user;
    /**
     * Becomes true once the first CheckSync has finished; after that, checkUpload no longer shows
     * the loading dialog and CheckSync no longer overwrites tvStatus.
     */
    private boolean isRun = false;
    /**
     * Empty until onCreateView fills it in; the request bodies in CheckSync and the Sync* steps
     * read it.
     */
    private String device = "";
    private String license;
    private FloatingActionButton buttonSync;
    private TextView textView;
    private TextView tvTitle;
    private Gson gson;
    /**
     * Set by SyncGroupCheckPoint at the end of a manual sync, so the following checkUpload shows a
     * syncing dialog and CheckSync then dismisses it and clears the flag.
     */
    private boolean isRunEnd = false;
    /**
     * Server pending count plus local stamp-checkpoint count, computed in CheckSync as the
     * denominator of the sync percentage.
     */
    private int CheckPointCountInService = 0;

    public SyncCheckPointFragment() {
        // Required empty public constructor
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_check_point, container, false);

        ((MainQRScanningActivity) getActivity()).updateNavigationBarState(R.id.navigation_sync);

        tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_sync);

        progressBarCustomer = view.findViewById(R.id.progressBarCustomer);
        tvCustomer = view.findViewById(R.id.textViewCustomer);

        progressBarCustomerUpload = view.findViewById(R.id.progressBarCustomerUpload);
        tvCustomerUpload = view.findViewById(R.id.textViewCustomerUpload);

        // On the first pass this is overwritten almost at once, because checkUpload sees isRun
        // false and swaps in the loading dialog.
        dialog = Utils.dialogSyncing(getActivity());
        db = new SQLiteHelper(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        //region set gson
        GsonBuilder builder = new GsonBuilder();
        // Used by every gson.fromJson call on the source_detail payloads, so dates in those
        // responses must follow this pattern to parse.
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();
        //endregion

        user = PreferencesData.user(getActivity());

        license = PreferencesData.license(getActivity());

        tvStatus = view.findViewById(R.id.tvStatus);
        buttonSync = view.findViewById(R.id.floatingActionButton);
        textView = view.findViewById(R.id.textView10);

        textView.setVisibility(View.GONE);
        buttonSync.setVisibility(View.GONE);
        buttonSync.setOnClickListener(this);

        // Starts the check chain; CheckSync is launched from checkUpload's onPostExecute, so both
        // results arrive after this method returns.
        checkUpload();

        // Assigned after checkUpload has started, but CheckSync reads it only after a main-thread
        // callback has run, and that callback cannot run until onCreateView returns.
        device = Utils.getDevice(getActivity());
        tap = 9;

        TextView icon = view.findViewById(R.id.textView10);

        return view;
    }

    /**
     * Shows a dialog depending on the flags, computes the upload percentage off the main thread,
     * then always hands off to CheckSync. The first call (isRun false) shows the loading dialog. A
     * call at the end of a manual sync (isRunEnd true) shows the syncing dialog.
     */
    private void checkUpload() {
        if (!isRun) {
            tvStatus.setText(getString(R.string.syncing_data));
            dialog = Utils.dialogLoading(getActivity());
            dialog.show();
        }

        if (isRunEnd) {
            dialog = Utils.dialogSyncing(getActivity());
            dialog.show();
        }

        new AsyncTask<Void, Void, Integer[]>() {
            @Override
            protected Integer[] doInBackground(Void... voids) {
                //region data upload
                int stampCheckpointCountUpload = db.getStampCheckpointSizeUpload();
                int stampCheckpointCount = db.getStampCheckpointSize();
                // Ratio of the two database counts as a percentage, for example 3 of 12 gives 25.
                float percentage = ((float) stampCheckpointCountUpload / (float) stampCheckpointCount) * 100;
                // The bar shows the complement, so 25 becomes 75. With both counts at zero the
                // division is 0/0, which is NaN, and is treated as 0, so the bar shows 100.
                int checkpoint = (int) (100 - (Float.isNaN(percentage) ? 0 : percentage));
                //endregion

                return new Integer[]{checkpoint, 0, 0, 0};
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(Integer[] integers) {
                super.onPostExecute(integers);
                if (integers != null) {
                    progressBarCustomerUpload.setProgress(integers[0]);
                    tvCustomerUpload.setText(integers[0] + "%");
                }
                // Runs even when the result is null, so the server check always follows the local
                // one.
                CheckSync();
            }
        }.execute();

    }

    /**
     * Sends the three last-update values to sync_checkpoint and converts the server's pending
     * counts into a percentage for progressBarCustomer. It also closes the first-run status and
     * any end-of-sync dialog.
     */
    private void CheckSync() {
        new AsyncTask<Void, Void, Integer[]>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected Integer[] doInBackground(Void... voids) {
                // Stays 0 when the call fails, returns a code other than 200, throws IOException
                // or JSONException, or reports a status other than "1". In all of these cases the
                // bar shows 0 %.
                int checkpoint = 0;
                String stamp_checkpoint_last_update = db.getStampCheckpointLastUpdate();
                String checkpoint_last_update = db.getCheckpointLastUpdate();
                String group_checkpoint_last_update = db.getGroupCheckpointLastUpdate();
                // Sends the local last-update values so the server can count only what the device
                // does not have yet.
                SyncCheckPoint syncCheckPoint = new SyncCheckPoint(user.getUsername(), stamp_checkpoint_last_update, checkpoint_last_update, group_checkpoint_last_update, device, license);
                Call<ResponseBody> responseBodyCall = apiInterfaces.sync_checkpoint(syncCheckPoint);
                try {
                    retrofit2.Response<ResponseBody> response = responseBodyCall.execute();
                    if (response.code() == 200) {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        Log.d("TAG", "doInBackground sync : " + new Gson().toJson(jsonObject));
                        JSONObject source_detail = jsonObject.getJSONObject("source_detail");
                        String status = source_detail.getString("status");
                        if (status.equals("1")) {
                            int countCustomer = Integer.parseInt(source_detail.getString("stamp_checkpoint"));
                            int countInvoiceHeader = Integer.parseInt(source_detail.getString("check_point"));
                            int countInvoiceDetail = Integer.parseInt(source_detail.getString("group_checkpoint"));
                            // Sum of the three pending counts the server reports across stamp
                            // checkpoints, checkpoints and group checkpoints.
                            int total_check_point = countCustomer + countInvoiceHeader + countInvoiceDetail;

                            CheckPointCountInService = total_check_point + db.getStampCheckpointSize();

                            // nothing left on the server counts as fully synced
                            checkpoint = 100;
                            if (total_check_point != 0) {
                                // Share of the combined total that is already held locally. For
                                // example, 70 local rows and 30 pending gives 70 / (30 + 70) * 100
                                // = 70.
                                float percentage = ((float) db.getStampCheckpointSize() / (float) CheckPointCountInService) * 100;
                                if (!Float.isNaN(percentage)) {
                                    checkpoint = (int) percentage;
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return new Integer[]{checkpoint, 0, 0, 0, 0};
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(Integer[] integers) {
                super.onPostExecute(integers);
                // getString and the view updates below need an attached activity, so the callback
                // stops if the fragment has been detached while the task ran.
                if (getActivity() == null) return;

                if (integers != null) {
                    buttonSync.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);

                    // Reports success only once, for the first check after the view was created;
                    // later checks update only the bar.
                    if (!isRun) {
                        tvStatus.setText(getString(R.string.success));
                        isRun = true;

                        // Closes the loading dialog that checkUpload opened on the first pass.
                        if (dialog.isShowing()) dialog.dismiss();
                    }

                    progressBarCustomer.setProgress(integers[0]);
                    tvCustomer.setText(integers[0].toString() + " %");
                } else {
                    if (!isRun) {
                        tvStatus.setText(getString(R.string.fail));
                        isRun = true;

                        if (dialog.isShowing()) dialog.dismiss();
                    }

                }

                // Closes the syncing dialog that checkUpload opened at the end of a manual sync,
                // and resets the flag so the next check does not do so again.
                if (isRunEnd) {
                    isRunEnd = false;
                    if (dialog.isShowing()) dialog.dismiss();
                }
            }
        }.execute();
    }

    private int tap = 9;

    /**
     * Handles only the floating sync button: it clears the department filter preferences and
     * starts the upload-and-download chain with the syncing dialog shown.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.floatingActionButton) {

            // Resets the "DEPARTMENT" preferences to their defaults (no department, group "0"
            // named "All", spinners at 0) before data is refreshed.
            SharedPreferences s = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = s.edit();
            editor.putString("departmentId", "");
            editor.putString("departmentName", "");
            editor.putInt("teamStatus", 0);
            editor.putInt("status_spinner_selected", 0);
            editor.putInt("spinner_group", 0);
            editor.putString("group_id", "0");
            editor.putString("group_name", "All");
            editor.putBoolean("status_spinner", false);
            editor.apply();
            dialog = Utils.dialogSyncing(getActivity());
            dialog.show();
            tvStatus.setText(getString(R.string.upload));
            uploadAll();
        }
    }

    /**
     * Uploads every local stamp checkpoint in one request and stores the ID pairs the server
     * returns. Whatever the result, it then starts SyncStampCheckPoint.
     */
    private void uploadAll() {
        new AsyncTask<Void, Void, Boolean>() {
            @SuppressLint("WrongThread")
            @Override
            protected Boolean doInBackground(Void... voids) {

                //region upload stamp checkpoint data
                ArrayList<UploadCheckPoint.Data> dataArrayList = db.getStampCheckpoint();
                // With nothing to upload, the step returns at once without a network call, and the
                // download steps still run.
                if (dataArrayList == null) {
                    return null;
                } else if (dataArrayList.size() == 0) {
                    return null;
                }

                // The request carries the device, the username, the license and all rows from
                // getStampCheckpoint.
                UploadCheckPoint uploadCustomer = new UploadCheckPoint(Utils.getDevice(getActivity()), user.getUsername(), license, dataArrayList);
                Call<ResponseBody> responseBodyCall = apiInterfaces.upload_checkpoint(uploadCustomer);
                try {
                    retrofit2.Response<ResponseBody> response = responseBodyCall.execute();

                    if (response.code() == 200) {
                        try {
                            String body = response.body().string();
                            JSONArray jsonArray = new JSONArray(body);
                            // The reply is expected to be a JSON array whose first object carries
                            // "status" and "data2".
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("status").equals("1")) {
                                JSONArray data2 = jsonObject.getJSONArray("data2");
                                if (data2 != null) {
                                    for (int i = 0; i < data2.length(); i++) {
                                        JSONObject object = data2.getJSONObject(i);
                                        String id = object.getString("ID");
                                        String old_id = object.getString("OLD_ID");

                                        // Passes each returned ID and OLD_ID pair to the database
                                        // so local rows can be matched to the server's records.
                                        db.updateStampCheckpoint(id, old_id);

                                    }
                                    return true;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();

                }
                //endregion

                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The Boolean result is ignored, so a failed or empty upload still leads to the
                // download steps.
                SyncStampCheckPoint();
            }
        }.execute();
    }

    /**
     * Downloads stamp checkpoints changed since the local last-update value and stores them, then
     * starts SyncCheckPoint. Errors end the step quietly, and the chain still goes on.
     */
    private void SyncStampCheckPoint() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String stamp_checkpoint_last_update = db.getStampCheckpointLastUpdate();

                StampCheckpoint stampCheckpoint = new StampCheckpoint(user.getUsername(), stamp_checkpoint_last_update, license, device);
                Call<ResponseBody> responseBodyCall = apiInterfaces.stamp_checkpoint(stampCheckpoint);
                try {
                    retrofit2.Response<ResponseBody> response = responseBodyCall.execute();

                    if (response.code() == 200) {
                        String body = "";
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Cancels the call when the body cannot be read, then returns without
                            // touching the database.
                            responseBodyCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject source_detail = jsonObject.getJSONObject("source_detail");
                            String status = source_detail.getString("status");
                            if (status.equals("1")) {

                                String count_row = source_detail.getString("count_row");
                                // A count_row of "0" means no new rows, so parsing and insertion
                                // are skipped.
                                if (!count_row.equals("0")) {
                                    StampCheckpoint.SourceDetail sourceDetail = gson.fromJson(source_detail.toString(), StampCheckpoint.SourceDetail.class);
                                    // Rows from the server are stored with the flag "1".
                                    db.addStampCheckpointServer(sourceDetail.data, "1");
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body cancels the call and skips insertion; onPostExecute
                            // still continues the chain.
                            responseBodyCall.cancel();
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    responseBodyCall.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Called unconditionally, so each download step runs even if the one before it
                // failed.
                SyncCheckPoint();
            }
        }.execute();
    }

    /**
     * Same request-and-store pattern as SyncStampCheckPoint, applied to checkpoints through the
     * checkpoint endpoint, then continues with SyncGroupCheckPoint.
     */
    private void SyncCheckPoint() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String checkpoint_last_update = db.getCheckpointLastUpdate();

                CheckPoint checkPoint = new CheckPoint(user.getUsername(), checkpoint_last_update, license, device);
                Call<ResponseBody> responseBodyCall = apiInterfaces.checkpoint(checkPoint);
                try {
                    retrofit2.Response<ResponseBody> response = responseBodyCall.execute();

                    if (response.code() == 200) {
                        String body = "";
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            responseBodyCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject source_detail = jsonObject.getJSONObject("source_detail");
                            String status = source_detail.getString("status");
                            if (status.equals("1")) {

                                String count_row = source_detail.getString("count_row");
                                // Nothing is parsed or stored when the server reports "0" rows.
                                if (!count_row.equals("0")) {
                                    CheckPoint.SourceDetail sourceDetail = gson.fromJson(source_detail.toString(), CheckPoint.SourceDetail.class);
                                    // Stores the parsed checkpoint rows with the flag "1", as the
                                    // other download steps do.
                                    db.addCheckpointServer(sourceDetail.data, "1");
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error cancels the call and leaves the local checkpoint table
                            // unchanged.
                            responseBodyCall.cancel();
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    responseBodyCall.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Passes control on whether or not this step stored anything.
                SyncGroupCheckPoint();
            }
        }.execute();
    }

    /**
     * Last download step: fetches group checkpoints changed since the local last-update value and
     * stores them. Its callback then closes the syncing dialog and reruns checkUpload so both bars
     * reflect the new data.
     */
    private void SyncGroupCheckPoint() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String group_checkpoint_last_update = db.getGroupCheckpointLastUpdate();

                GroupCheckpoint groupCheckpoint = new GroupCheckpoint(user.getUsername(), group_checkpoint_last_update, license, device);
                Call<ResponseBody> responseBodyCall = apiInterfaces.group_checkpoint(groupCheckpoint);
                try {
                    retrofit2.Response<ResponseBody> response = responseBodyCall.execute();

                    if (response.code() == 200) {
                        String body = "";
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            responseBodyCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject source_detail = jsonObject.getJSONObject("source_detail");
                            String status = source_detail.getString("status");
                            if (status.equals("1")) {

                                String count_row = source_detail.getString("count_row");
                                // A count_row of "0" skips parsing, so an empty update leaves the
                                // group table as it was.
                                if (!count_row.equals("0")) {
                                    GroupCheckpoint.SourceDetail sourceDetail = gson.fromJson(source_detail.toString(), GroupCheckpoint.SourceDetail.class);
                                    // Stores the parsed group checkpoint rows with the flag "1".
                                    db.addGroupCheckpointServer(sourceDetail.data, "1");
                                }
                            }
                        } catch (JSONException e) {
                            // Cancels the call on a malformed body; the callback still finishes
                            // the sync.
                            responseBodyCall.cancel();
                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    responseBodyCall.cancel();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The activity went (a rotation) during the chain; the new screen runs its own check.
                if (getActivity() == null) return;

                // Closes the dialog opened in onClick before checkUpload replaces the dialog
                // field.
                if (dialog.isShowing()) dialog.dismiss();

                tvStatus.setText(getString(R.string.success));
                // Must be set before checkUpload runs, because checkUpload reads it to show the
                // syncing dialog that CheckSync later dismisses.
                isRunEnd = true;
                checkUpload();
            }
        }.execute();
    }

}
