package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.Customer;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Fragment that downloads server data into the local SQLite store as a series of chained steps,
 * with a progress bar for the customer count.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {

    private SQLiteHelper db;

    private ProgressBar progressBarCustomer;

    private TextView tvCustomer, tvStatus;

    private APIInterface apiInterfaces;
    private Gson gson;
    private PreferencesData.User user;
    private String license;

    /**
     * Set to true when the first download chain fails, just before checkUpload runs.
     */
    private boolean isRunEnd = false;

    /**
     * Denominator for the customer progress percentage; see the worked example in
     * syncDownloadStep2.
     */
    private int CustomerCountInService;

    private SyncPresenter mSyncPresenter = new SyncPresenter();
    /**
     * When this is null, every flag-driven step below receives "0" instead of a check value.
     */
    private CheckSyncNodeResponse.DatumCheck mDatumCheck = null;

    private void syncDownloadStep() {
        // concatWith subscribes to each source only after the previous one completes, so the
        // tables download strictly in this order. One error drops all remaining sources.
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
                        Log.d("SyncDataFragment", "onNext: " + s);
                    }

                    // On failure, step 2 and the history sync are skipped. The status still shows
                    // the success text, and the flow moves on to checkUpload.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());
                        if (dialog.isShowing())
                            dialog.dismiss();

                        tvStatus.setText(getString(R.string.success));
                        isRunEnd = true;

                        checkUpload();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");
                        // Step 2 starts only after every source above has completed.
                        syncDownloadStep2();
                    }
                });
    }

    private void syncDownloadStep2() {
        // mDatumCheck must be non-null here, because these logs dereference it before the null
        // fallbacks below are reached.
        Log.d("SyncDataFragment", "keemsyncDownloadStep2: mDatumCheck " + mDatumCheck.chk_ques_log);
        Log.d("SyncDataFragment", "keemsyncDownloadStep2: mDatumCheck2 " + mDatumCheck.toString());
        // built but never subscribed
        mSyncPresenter.getQuestionLog(db, getActivity(), mDatumCheck != null ? mDatumCheck.chk_ques_log : "0", 120L);
        // The last five steps always receive "1" and ignore mDatumCheck.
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

                        // The bar is refreshed only for emissions whose text contains
                        // "getContact".
                        if (s.contains("getContact")) {
                            int size = getCustomerAllSize();

                            // For example, 450 local customers out of 600 gives 75. A count of 0
                            // makes the float division Infinity, and casting that to int gives
                            // Integer.MAX_VALUE. The same count of 0 with 0 local customers gives
                            // NaN, which casts to 0.
                            int percentProgress = (int) (((float) size / CustomerCountInService) * 100);

                            // Local rows can outnumber the service count, so the value is capped
                            // at 100.
                            if (percentProgress <= 100)
                                progressBarCustomer.setProgress(percentProgress);
                            else
                                progressBarCustomer.setProgress(100);
                        }

                    }

                    // Failure is only logged, so syncCustomerHistory is not reached and no dialog
                    // is dismissed.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");

                        syncCustomerHistory();
                    }
                });
    }


    /**
     * These fields are static so syncDownloadVisitOnly can run without an instance. The instance
     * flow's onError dismisses this same dialog, which is whichever one syncDownloadVisitOnly
     * created last.
     */
    private static Dialog dialog;
    private static SQLiteHelper dbvisit;
    private static SyncPresenter mSyncPresenterVisit = new SyncPresenter();

    /**
     * Each call opens a new SQLiteHelper and loading dialog. The dialog closes on both completion
     * and error.
     */
    public static void syncDownloadVisitOnly(Context context) {
        dialog = Utils.dialogLoading(context);
        dbvisit = new SQLiteHelper(context);
        dialog.show();


        // The NocheckSync variants take no check value, so every visit and question table is
        // fetched on each call.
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

    private void syncCustomer() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                // The guard tests the bar's current value, not values[0]. A value above 100 is
                // still applied when the bar is at or below 100.
                if (progressBarCustomer.getProgress() <= 100) {
                    progressBarCustomer.setProgress(Integer.parseInt(values[0]));
                    tvCustomer.setText(values[0] + "%");
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String lastModifyDate = db.getCustomerLastModifydate();
                Log.d("SyncDataFragment", "doInBackground: customer " + lastModifyDate);
                Customer mCustomerReq = new Customer(user.getUsername(), lastModifyDate, "", license);

                Call<ResponseBody> responseBodyCall = apiInterfaces.getCustomer(mCustomerReq);
                try {
                    Response<ResponseBody> response = responseBodyCall.execute();

                    // Responses with any code other than 200 skip the insert but still publish
                    // progress below.
                    if (response.code() == 200) {

                        // The body can be read only once, so it is kept in res.
                        String res = response.body().string();

                        if (res != null && !res.equals("")) {

                            JSONObject json = new JSONObject(res);
                            String count_row = json.getJSONObject("source_detail").getString("count_row");

                            // A count of "0" or an empty count returns before publishProgress
                            // runs. onPostExecute still runs, though.
                            if (count_row.equals("0") || count_row.equals(""))
                                return null;

                            Customer.SourceDetail mCustomerResData = gson.fromJson(json.getJSONObject("source_detail").toString(), Customer.SourceDetail.class);

                            db.addCustomer(mCustomerResData.data, "SERVER", "1");
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    responseBodyCall.cancel();
                    // Returning here still triggers onPostExecute, so syncCustomerAddress runs
                    // even after a network or parse failure.
                    return null;
                }

                int size = getCustomerAllSize();

                // Same calculation as in step 2: 450 of 600 gives 75. Nothing caps the value on
                // this path.
                int percentProgress = (int) (((float) size / CustomerCountInService) * 100);

                publishProgress(String.valueOf(percentProgress));

                Log.d("SyncDataFragment", "doInBackground: end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The next step runs whatever the outcome of the customer download was.
                syncCustomerAddress();
            }
        }.execute();
    }
}
