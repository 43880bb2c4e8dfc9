package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;

import android.app.Service;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observable;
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
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.Customer;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter;

/**
 * Background service that pulls server data into the local SQLite database in a fixed chain of
 * steps. When auto sync is found switched off, the chain stops, clears the running flag and
 * schedules the runnable again after delay.
 */
public class AutoSync extends Service {
    private SQLiteHelper db;

    private APIInterface apiInterfaces;

    private PreferencesData.User user;

    private Gson gson;

    /**
     * Interval before the next run: 1000 * 60 * 15 = 900000 ms, which is 15 minutes.
     */
    private int delay = 1000 * 60 * 15;

    /**
     * Created when the service object is constructed, so posted runnables run on the thread that
     * created it.
     */
    private Handler h = new Handler();

    private Runnable runnable;

    private String license;

    private SyncPresenter mSyncPresenter = new SyncPresenter();

    /**
     * While this is null, every step below falls back to "0" as its check value.
     */
    private CheckSyncNodeResponse.DatumCheck mDatumCheck = null;

    /**
     * First download batch. Each source is only built here; nothing runs until concatArray below
     * subscribes.
     */
    private void syncDownloadStep() {

        // The ternary recurs on every line so that a missing check result never causes a null
        // dereference.
        Observable<String> cusAva = mSyncPresenter.getCustomerAvailable(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus : "0", 120);
        Observable<String> cusNotAva = mSyncPresenter.getCustomerNotAvailable(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus : "0", 120);

        Observable<String> cusAddress = mSyncPresenter.getCustomerAddress(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_address : "0", 120);
        Observable<String> cusContact = mSyncPresenter.getContact(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_contact : "0", 120);
        Observable<String> cusAddType = mSyncPresenter.getCustomerAddressType(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_address_type : "0");
        Observable<String> cusType = mSyncPresenter.getCustomerType(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_type : "0");
        Observable<String> cusThailand = mSyncPresenter.getThailandMobile(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_thailand : "0");

        Observable<String> cusGroup = mSyncPresenter.getCustomerGroup(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_cus_group : "0");

        Observable<String> visPlan = mSyncPresenter.getVisitPlan(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_visit_plan_line : "0");
        Observable<String> visPlanLine = mSyncPresenter.getVisitPlanLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_visit_plan_line : "0", 120);

        Observable<String> visitLineToDo = mSyncPresenter.getVisitTodoLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_visit_line_todo : "0", 120);
        Observable<String> visitSaleTarget = mSyncPresenter.getVisitSaleTarget(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_sale_target : "0", 120);

        Observable<String> todo = mSyncPresenter.getTodoList(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_todo : "0", 120);
        Observable<String> todoLine = mSyncPresenter.getTodoListLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_todo_line : "0", 120);

        Observable<String> ques = mSyncPresenter.getQuestion(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques : "0", 120);
        Observable<String> quesForm = mSyncPresenter.getQuestionForm(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_form : "0", 120);
        Observable<String> quesFormLine = mSyncPresenter.getQuestionFormLine(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_form_line : "0", 120);

        // concatArray subscribes to each source only after the previous one completes, so tables
        // download in this listed order. An error in one source ends the whole batch and skips the
        // sources after it.
        Observable.concatArray(
                cusAva, cusNotAva, cusAddress, cusContact,
                cusAddType, cusType, cusThailand, cusGroup,
                visPlan, visPlanLine,
                visitLineToDo, visitSaleTarget,
                todo, todoLine,
                ques, quesForm, quesFormLine
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String value) {
                        Log.d("AutoSync", "onNext: " + value);
                        onNewNoti(value + "...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("AutoSync", "onError: " + e.getMessage());
                        // Both error and completion move on to the second batch, so one failing
                        // table does not stop the later steps.
                        syncDownloadStep2();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("AutoSync", "onComplete: Customer");
                        syncDownloadStep2();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Second download batch, chained the same way as the first. Several sources here pass a fixed
     * "1" instead of a value from mDatumCheck.
     */
    private void syncDownloadStep2() {

        Observable<String> quesLog = mSyncPresenter.getQuestionLog(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_log : "0", 120);
        Observable<String> quesChoice = mSyncPresenter.getQuestionChoice(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ques_choice : "0", 120);
        Observable<String> ansChoice = mSyncPresenter.getAnswerChoice(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_ans_choice : "0", 120);

        Observable<String> workTime = mSyncPresenter.getworktime(db, getApplicationContext(), mDatumCheck != null ? mDatumCheck.chk_work_time : "0", 120);
        Observable<String> sysSetting = mSyncPresenter.getSysSetting(db, getApplicationContext(), "1", 120);

        Observable<String> cusAddDelLog = mSyncPresenter.getCustomerAddressDeleteLogNode(db, getApplicationContext(), "1", 120);
        Observable<String> cusContactDelLog = mSyncPresenter.getCustomerContactDeleteLogNode(db, getApplicationContext(), "1", 120);

        Observable<String> fileType = mSyncPresenter.getFileTypeNode(db, getApplicationContext(), "1", 120);
        Observable<String> visitSumHistory = mSyncPresenter.getVisitSummaryHistoryNode(db, getApplicationContext(), "1", 120);

        Observable.concatArray(
                quesLog, quesChoice, ansChoice, workTime, sysSetting,
                cusAddDelLog, cusContactDelLog, fileType, visitSumHistory
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String value) {
                        Log.d("AutoSync", "onNext: " + value);
                        onNewNoti(value + "...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("AutoSync", "onError: " + e.getMessage());
                        // Both outcomes continue to syncCustomerHistory, so this batch never ends
                        // the chain.
                        syncCustomerHistory();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("AutoSync", "onComplete: Customer");
                        syncCustomerHistory();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Downloads customers changed since the newest local modify date, then always continues with
     * syncCustomerAddress.
     */
    private void syncCustomer() {
        // If auto sync is off, no request is made. The next run is rescheduled and the running
        // flag is cleared.
        if (StatusSync.isAutoSync(getApplicationContext())) {
            new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // The local last-modify date is sent so that only newer rows come back.
                    String lastModifyDate = db.getCustomerLastModifydate();
                    Customer customer = new Customer(user.getUsername(), lastModifyDate, "", license);
                    Call<ResponseBody> call_customer = apiInterfaces.getCustomer(customer);
                    try {
                        // execute() blocks, which is why this runs inside doInBackground and not
                        // on the main thread.
                        Response<ResponseBody> response = call_customer.execute();
                        // Only HTTP 200 is handled. Any other code skips storing, reaches the end
                        // log and returns null, and the chain still continues in onPostExecute.
                        if (response.code() == 200) {
                            // The flag is checked again because auto sync may have been switched
                            // off while the blocking request was in flight.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    if (response.body() != null) {
                                        String mResponse = response.body().string();
                                        Log.d("AutoSync", "syncCustomer response: " + mResponse);
                                        JSONObject jsonObject = new JSONObject(mResponse);
                                        // count_row comes back as a string. Both "0" and "" mean
                                        // there is nothing to store.
                                        String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                                        if (!countRow.equals("0") && !countRow.equals("")) {
                                            Customer.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Customer.SourceDetail.class);
                                            // Rows are stored with the "SERVER" and "1" markers
                                            // passed to addCustomer.
                                            db.addCustomer(sourceDetail.data, "SERVER", "1");
                                            call_customer.cancel();
                                        } else {
                                            call_customer.cancel();
                                        }
                                    } else {
                                        call_customer.cancel();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call_customer.cancel();
                                }
                            } else {
                                try {
                                    // The pending callback is removed before posting, so at most
                                    // one delayed run stays queued.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The running flag is cleared only on this stop path. A normal
                                // pass leaves it for a later step in the chain.
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call_customer.cancel();
                            }
                            return null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call_customer.cancel();
                        return null;
                    }
                    Log.d("AutoSync", "doInBackground: end");
                    return null;
                }

                @Override
                protected void onPostExecute(Void avoid) {
                    super.onPostExecute(avoid);
                    syncCustomerAddress();
                }
            }.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

    /**
     * Same pattern as syncCustomer, for customer addresses, then continues with
     * syncCustomerContact.
     */
    private void syncCustomerAddress() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    String lastModifyDate = db.getCustomerAddressLastModifydate();
                    CustomerAddress model_address = new CustomerAddress(user.getUsername(), lastModifyDate, "", license);
                    Call<ResponseBody> call_address = apiInterfaces.getCustomerAddress(model_address);
                    try {
                        Response<ResponseBody> response = call_address.execute();
                        // As in syncCustomer, a response code other than 200 stores nothing and
                        // falls through to return null.
                        if (response.code() == 200) {
                            // The flag is rechecked after the blocking call, for the same reason
                            // as in syncCustomer.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    String mResponse = response.body().string();
                                    if (mResponse == null){
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(mResponse);
                                    String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                                    // A count_row of "0" or "" means the server has no newer
                                    // addresses to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        CustomerAddress.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CustomerAddress.SourceDetail.class);
                                        Log.d("AutoSync", "onResponse: " + sourceDetail.countRow);
                                        db.addCustomerAddress(sourceDetail.data, "SERVER", "1");
                                        call_address.cancel();
                                    } else {
                                        call_address.cancel();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call_address.cancel();
                                }
                            } else {
                                try {
                                    // The pending callback is removed first, so stopping here
                                    // leaves a single run scheduled after delay.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call_address.cancel();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        call_address.cancel();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void avoid) {
                    super.onPostExecute(avoid);
                    syncCustomerContact();
                }
            }.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

}
