package ws.mirirex.tigerearth.bams.view.fragment.sync;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.CheckSync;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

public class SyncDataFragment extends Fragment implements View.OnClickListener {
    private int CustomerCountInService, VisitCountInService, TodoListCountInService, UserSettingCountInService, WorkTimeCountInService;
    private ProgressBar progressBarCustomer, progressBarVisit, progressBarTodoList, progressBarUserSetting, progressBarWorkTime;
    private TextView tvCustomer, tvVisit, tvTodoList, tvUserSetting, tvWorkTime, tvStatus;
    private PreferencesData.User user;
    private String license;
    private static Dialog dialog;
    private SQLiteHelper db;
    private boolean isRun = false, isRunEnd = false;
    private FloatingActionButton buttonSync;
    private TextView textView;
    private APIInterface apiInterfaces;
    private SyncPresenter mSyncPresenter = new SyncPresenter();
    private CheckSyncNodeResponse.DatumCheck mDatumCheck = null;

    /**
     * Runs two database updates off the main thread. It does nothing when the stored module
     * department value is empty or absent, because both the check and the call use "" as the
     * default.
     */
    private void updateCustomerAvailable() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingActionButton:
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The dialog is static, so this replaces the one seen by every instance of
                        // this fragment. Later callbacks dismiss whichever dialog was created
                        // last.
                        dialog = Utils.dialogSyncing(getActivity());
                        dialog.show();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Auto sync is stopped before the manual upload begins, so both are not
                        // running at once. onPause starts it again.
                        if (StatusSync.isAutoSync(getActivity())) {
                            StatusSync.stopAutoSync(getActivity());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        tvStatus.setText(getString(R.string.upload));
                        // The upload starts only after the background step has finished, so it
                        // never overlaps the stop of auto sync.
                        uploadWorkTimeNode();
                        // These shared Store flags are reset only after the upload call has been
                        // made, not before it.
                        Store.isSpinner = true;
                        Store.status = 0;
                    }
                }.execute();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whenever the fragment leaves the foreground, auto sync is restarted unless it is already
        // running, including after a manual sync was started from here.
        if (!StatusSync.isAutoSync(getActivity())) {
            StatusSync.startAutoSync(getActivity());
        }
    }

    private void checkSyncNode() {
        mSyncPresenter.checkSync(db, "Sync", getActivity(), new ListenerResponse.checkSync() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Integer[] p, CheckSyncNodeResponse.DatumCheck datumCheck,
                                   CheckSyncNodeResponse mCheckSyncResponse, Integer[] counts) {
                // The sync button and its label show on every response, whether it succeeded or
                // failed.
                buttonSync.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);

                // A null datumCheck keeps the last non-null one rather than clearing it.
                if (datumCheck != null) {
                    mDatumCheck = datumCheck;
                }
                // The service totals are overwritten only when progress values came back. A null p
                // keeps the counts from the previous check.
                if (p != null) {
                    CustomerCountInService = counts[0];
                    VisitCountInService = counts[1];
                    TodoListCountInService = counts[2];
                    UserSettingCountInService = counts[3];
                    WorkTimeCountInService = counts[4];
                    // isRun lets only the first response set the status text and dismiss the
                    // dialog. Later progress callbacks update the bars only.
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
                // isRunEnd marks the final pass. It is reset here so the dialog dismissal and the
                // customer update run once per completed sync.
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
                Log.d("SyncDataFragment", "onError: " + th.getMessage());
                // Messages containing "timeout" are shown as they are. Every other error,
                // including one with a null message, gets a fixed text.
                if (th.getMessage() != null && th.getMessage().contains("timeout")) {
                    Toast.makeText(getActivity(), "" + th.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "check sync failed", Toast.LENGTH_SHORT).show();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Even after a failed check, the customer availability update still runs.
                updateCustomerAvailable();
            }
        });
    }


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

                // All these arguments are Strings. Swapping two of them still compiles, so their
                // order must match the CheckSync constructor exactly.
                CheckSync c = new CheckSync(user.getUsername(), license, customer_last_update, customer_address_last_update,
                        customer_contact_last_update, customer_address_type_last_update, customer_type_last_update, customer_group_last_update,
                        thailand_mobile_last_update, visitplanline_last_update, visittodoline_last_update, todolist_last_update
                        , todolistline_last_update, question_last_update, questionform_last_update, questionformline_last_update
                        , questionlog_last_update, questionchoice_last_update, answerchoice_last_update, visitsaletarget_last_update
                        , member_last_update, department_last_update, worktime_last_update);
                Call<CheckSync> call = apiInterfaces.checkSync(c);
                try {
                    Response<CheckSync> response = call.execute();
                    if (response.code() == 200) {
                        CheckSync checkSync = response.body();
                        Log.d("SyncDataFragment", "doInBackground sync : " + new Gson().toJson(checkSync.sourceDetail.data));
                        // Each total is the local row count plus the server's pending count, so a
                        // percent is the share already held locally. For example, 300 local rows
                        // and "100" pending give 400 and 75 %. The sums arrive as strings;
                        // Integer.parseInt throws on a non-numeric value.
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
                        // A pending sum of exactly "0" means nothing is left to fetch, so the bar
                        // shows 100 without dividing.
                        if (!checkSync.sourceDetail.data.get(0).sumCustomer.equals("0")) {
                            float a = 0;
                            // Casting to float before dividing matters: with int division, 300 /
                            // 400 would give 0, not 0.75. The cast to int truncates, so 2 of 3
                            // shows as 66 %.
                            a = (float) ((float) getCustomerAllSize() / CustomerCountInService) * 100;
                            // NaN only comes from 0 / 0, meaning no local rows and a zero total.
                            // That case is reported as complete.
                            if (!Float.isNaN(a)) {
                                customerPercent = (int) a;
                            } else {
                                customerPercent = 100;
                            }
                        } else {
                            customerPercent = 100;
                        }
                        if (!checkSync.sourceDetail.data.get(0).sumVisit.equals("0")) {
                            float a;
                            a = (float) ((float) getVisitAllSize() / VisitCountInService) * 100;
                            if (!Float.isNaN(a)) {
                                visitPercent = (int) a;
                                // Only the visit percent is clamped at 100. The other four bars
                                // pass their value through unchanged.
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
                // Reached on any status other than 200 and on IOException. The bars then drop to 0
                // % instead of being left untouched.
                return new Integer[]{0, 0, 0, 0, 0};
            }

            @Override
            protected void onPostExecute(Integer[] p) {
                super.onPostExecute(p);
                if (p != null) {
                    buttonSync.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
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
     * Thin wrappers over the database counts. Each call queries again, so the numerator and the
     * total can see different row counts if the tables change in between.
     */
    private int getCustomerAllSize() {
        return db.getCustomerSize();
    }

    private int getVisitAllSize() {
        return db.getVisitSize();
    }

    private int getTodoListAllSize() {
        return db.getTodoListSize();
    }

    private int getUserSettingAllSize() {
        return db.getUserSettingSize();
    }

    private int getWorkTimeAllSize() {
        return db.getWorkTimeSize();
    }

    private void SyncDataAll() {
        // An existing dialog is shown again only if hidden. If none has been created yet, the
        // download runs with no dialog.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        // The status text changes to download before member sync starts.
        tvStatus.setText(getString(R.string.download));
        syncMember();
    }
}
