/*
 * Pulls records from a remote service into the local SQLite database one table at a time, and
 * reports how far the device is in step with the server. checkSync gathers every table's
 * last-update stamp, sends them in one request, and hands its listener per-table percentages,
 * totals and the server's check data. Each getX method returns a cold Observable: when subscribed,
 * it reads that table's stamp from the database, builds a request body with username, license and
 * device, and passes its emitter to a dedicated observer that handles the reply. A flag string
 * chooses between skipping (emit a label and complete) and downloading; the NocheckSync_ variants
 * always download. All requests share one mDisposable and each new one disposes the previous, so
 * these Observables must run one after another, not side by side.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CheckSyncNode;
import ws.mirirex.tigerearth.bams.client_nodejs.body.DaownloadTypeBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.DawnloadBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ModuleDep;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AnswerChoiceResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAddressTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAvailableResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerGroupResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.FileTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ModuleDepResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionChoiceResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ThailandMobileResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSaleTargetResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSummaryHistoryResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitTodoLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.PreferencesData.User;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

import static ws.mirirex.tigerearth.bams.controller.PreferencesData.getUserByModuleDep;
import static ws.mirirex.tigerearth.bams.controller.PreferencesData.license;
import static ws.mirirex.tigerearth.bams.controller.PreferencesData.user;
import static ws.mirirex.tigerearth.bams.controller.Utils.getDevice;
import static ws.mirirex.tigerearth.bams.controller.Utils.getGson;

/**
 * Keeps no view reference. Callers pass the context, database and listener on every call. The only
 * instance state is the shared request handle and the five totals from the last checkSync on the
 * Sync page.
 */
public class SyncPresenter {

    /**
     * Handle of the request now in flight. Every method disposes it before storing a new one, so
     * starting a second download cancels the first, and the first one's observer gets no further
     * reply.
     */
    private Disposable mDisposable = null;

    /**
     * Set only by checkSync on the Sync page, each as the server's pending count plus the local
     * row count. They keep their old values until the next such call, and they also reach the
     * listener as sumData.
     */
    private int CustomerCountInService,VisitCountInService,TodoListCountInService,UserSettingCountInService,WorkTimeCountInService;

    /**
     * Fetches the user's module and department setting and stores its data string in the
     * "bamsTest.MODULE_DEP" preferences file under "bamsTest.USER_BY_MODULE_DEP". The listener has
     * only onComplete, and it fires once, from onNext or from onError, so a caller cannot tell
     * failure from success.
     */
    public void moduleDep(Context context, ListenerResponse.Complete listenerResponse) {

        User user = user(context);
        String lic = license(context);

        // The request carries the license, the username, and the user's department and
        // module-visit settings from stored preferences.
        ModuleDep moduleDep = new ModuleDep(lic, user.getUsername(),user.getDep_id(),user.getModule_visit());

        // Cancels any earlier request, so a stale reply cannot arrive after this one.
        if(mDisposable!= null){
            mDisposable.dispose();
        }
        // Goes to the port_other endpoint, while the table downloads use port_download,
        // port_download_visit or port_worktime.
        mDisposable =  APIClientNode.getApiInstance(context,user(context).port_other()).pdaGetUserByModuleDep(moduleDep)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ModuleDepResponse>() {
                    @Override
                    public void onNext(ModuleDepResponse response) {

                        // Only status "1" stores data. Any other status leaves the previously
                        // stored string in place, but the listener is still told below.
                        if(response.status.equals("1")){

                            // apply updates the in-memory preferences at once and writes the file
                            // in the background, so a read made right after onComplete already
                            // sees the new value.
                            SharedPreferences.Editor editor = context.getSharedPreferences("bamsTest.MODULE_DEP", Context.MODE_PRIVATE).edit();
                            editor.putString("bamsTest.USER_BY_MODULE_DEP", response.data);
                            editor.apply();
                        }

                        listenerResponse.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                            listenerResponse.onComplete();

                    }

                    @Override
                    public void onComplete() {
                        // onNext has already told the listener.
                    }
                });
    }

    /**
     * Sends every table's stamp to the server and reports the reply to listenerResponse. onStart
     * fires synchronously, before any database read. If the status is "1" and data is present, the
     * "Sync" page gets percentages and totals, while any other page gets only data_chk and the raw
     * response. A null data or any other status gives four nulls, and a transport failure goes to
     * onError.
     */
    public void checkSync(SQLiteHelper db, String page, Context context, ListenerResponse.checkSync listenerResponse) {

        listenerResponse.onStart();

        // The stamps are read synchronously on the caller's thread before the request is built. A
        // slow database delays the call itself, not the reply.
        User user = PreferencesData.user(context);
        String lic = license(context);
        String mul = getUserByModuleDep(context);

        // The same query serves both customer sets: key "1" gives the available customers' stamp
        // and key "0" the not-available ones.
        String date = db.getCusAvailableLastModifydate("1");
        String dateNotAvailable = db.getCusAvailableLastModifydate("0");
        String dateCusAdd = db.getCustomerAddressLastModifydate();

        String dateContact = db.getCustomerContactModifydate();
        String dateCustomerAddressType = db.getCustomerAddressTypeModifydate();
        String customerType = db.getCustomerTypeLastUpdate();
        String customerGroup = db.getCustomerGroupLastUpdate();

        String thailanMobile = db.getThailandMobileLastUpdate();
        String visitPlan = db.getVisitPlanLineLastUpdate();
        String visitTode = db.getVisitToDoLineLastUpdate();

        String todoList = db.getTodoListLastUpdate();
        String todoListLine = db.getTodoListLineLastUpdate();

        String question = db.getQuestionLastUpdate();
        String questionForm = db.getQuestionFormLastUpdate();
        String questionFormLine = db.getQuestionFormLineLastUpdate();
        String questionLog = db.getQuestionLogLastUpdate();
        String questionChoice = db.getQuestionChoiceLastUpdate();
        String answerChoice = db.getAnswerChoiceLastUpdate();

        String visitSaleTarget = db.getVisitSaleTargetLastUpdate();
        String member = db.getMemberLastUpdate();
        String department = db.getDepartmentLastUpdate();
        String workTime = db.getWorkTimeLastUpdate();

        // Arguments are positional and must follow the CheckSyncNode constructor's order. The last
        // three are fixed constant timestamps, not values read from the database.
        CheckSyncNode checkSyncNode = new CheckSyncNode(
                user.getUsername(), lic, mul,
                dateNotAvailable, date, dateCusAdd,
                dateContact, dateCustomerAddressType,customerType,
                customerGroup, thailanMobile,visitPlan,visitTode,
                todoList,todoListLine,
                question,questionForm,questionFormLine,questionLog,questionChoice,answerChoice,
                visitSaleTarget,member,department,workTime,
                "1900-01-01 00:00:00","1900-01-01 00:00:00","1900-01-01 00:00:00");

        // Cancels whatever request was pending before this check starts.
        if (mDisposable != null) mDisposable.dispose();
        Log.d("TAG", "devcheckSync: " + getGson().toJson(checkSyncNode));

        // The check goes to port_download, without an explicit timeout.
        mDisposable = APIClientNode.getApiInstance(context, user(context).port_download()).checkSyncNode(checkSyncNode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CheckSyncNodeResponse>() {

                    @Override
                    public void onNext(CheckSyncNodeResponse chekres) {

                        Log.d("TAG", "devonNext: chekres " + getGson().toJson(chekres));

                        // pLoad is reassigned inside each condition below. Because ||
                        // short-circuits, it holds the freshly computed value only when the sum
                        // string is not "0", which is exactly when each else branch reads it.
                        float pLoad = 0.0f;

                        // Status must be exactly "1". A null status would throw here, on the main
                        // thread.
                        if (chekres.status.equals("1")) {
                            if (chekres.data != null) {
                                if(page.equals("Sync")){

                                    // Local row counts are read in onNext, which runs on the main
                                    // thread because of observeOn.
                                    int customer = db.getCustomerSize();
                                    int visit = db.getVisitSize();
                                    int todo = db.getTodoListSize();
                                    int userSetting = db.getUserSettingSize();
                                    int workTime = db.getWorkTimeSize();

                                    // Each total is the server's pending count plus the local
                                    // rows. For example, 30 local customers and sumCustomer "70"
                                    // give 100. parseInt needs plain integer text in each of the
                                    // five sum fields.
                                    CustomerCountInService = Integer.parseInt(chekres.data.sumCustomer) + customer;
                                    VisitCountInService = Integer.parseInt(chekres.data.sumVisit) + visit;
                                    TodoListCountInService = Integer.parseInt(chekres.data.sumTodo) + todo;
                                    UserSettingCountInService = Integer.parseInt(chekres.data.sumUser) + userSetting;
                                    WorkTimeCountInService = Integer.parseInt(chekres.data.sumWorktime) + workTime;

                                    // The order is customer, visit, to-do, user setting, work
                                    // time. The listener reads this array and the percentage array
                                    // by the same positions.
                                    Integer[] sumData = {CustomerCountInService,VisitCountInService,TodoListCountInService,UserSettingCountInService,WorkTimeCountInService};

                                    Integer cusFooter,visitFooter,todoFooter,userFooter,workTimeFooter;

                                    // A server sum of "0" means nothing is pending, so the value
                                    // is 100. Otherwise it is the local share of the total: 30 of
                                    // 100 gives 30.0 and becomes 30, and the int cast truncates,
                                    // so 2 of 3 gives 66. The NaN test catches 0/0 when the total
                                    // is zero.
                                    if(chekres.data.sumCustomer.equals("0") || Float.isNaN(pLoad = ((float)customer /CustomerCountInService)*100)) {
                                        cusFooter = 100;
                                    } else {
                                        cusFooter = (int) pLoad;
                                    }

                                    // Visits also fall back to 100 when the truncated value
                                    // exceeds 100. This happens when the total is below the local
                                    // count: 10 local rows with sumVisit "-5" give 200, shown as
                                    // 100. The assignment to visitFooter inside the condition is
                                    // overwritten in both branches.
                                    if(chekres.data.sumVisit.equals("0") || Float.isNaN(pLoad = ((float)visit / VisitCountInService)*100)
                                            || (visitFooter = (int) pLoad) > 100 ) {
                                        visitFooter = 100;
                                    } else {
                                        visitFooter = (int) pLoad;
                                    }

                                    // To-do lists, user settings and work time follow the customer
                                    // rule: "0" or NaN gives 100, otherwise the truncated
                                    // percentage.
                                    if(chekres.data.sumTodo.equals("0") || Float.isNaN(pLoad = ((float)todo / TodoListCountInService)*100)) {
                                        todoFooter = 100;
                                    } else {
                                        todoFooter = (int) pLoad;
                                    }

                                    if(chekres.data.sumUser.equals("0") || Float.isNaN(pLoad = ((float)userSetting / UserSettingCountInService)*100)) {
                                        userFooter = 100;
                                    } else {
                                        userFooter = (int) pLoad;
                                    }

                                    if(chekres.data.sumWorktime.equals("0") || Float.isNaN(pLoad = ((float)workTime / WorkTimeCountInService)*100)) {
                                        workTimeFooter = 100;
                                    } else {
                                        workTimeFooter = (int) pLoad;
                                    }

                                    // Same positions as sumData, so index 0 is always customers
                                    // and index 4 is work time.
                                    Integer[] foo = {cusFooter,visitFooter,todoFooter,userFooter,workTimeFooter};

                                    // data_chk and the full response go along, so the listener can
                                    // decide which downloads to run.
                                    listenerResponse.onResponse(foo ,chekres.data_chk,chekres,sumData);
                                }else {

                                    // Pages other than "Sync" get no percentages or totals, so the
                                    // counter fields keep their previous values.
                                    listenerResponse.onResponse(null,chekres.data_chk,chekres,null);
                                }

                            } else {

                                // A successful status without data is reported as four nulls, the
                                // same as a failed status.
                                listenerResponse.onResponse(null,null,null,null);
                            }
                        } else {

                            // The listener cannot tell this case apart from a null data payload.
                            listenerResponse.onResponse(null,null,null,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The listener is told first. No state is reset, so the counters and any
                        // earlier results stay as they were.
                        listenerResponse.onError(e);
                        Log.d("TAG", "onError");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private List<CustomerAvailableResponse.Datum> customerDatum;
    /**
     * Downloads available customers changed since the newest local stamp under key "1". The code
     * inside create runs only on subscription and on an io thread, so each subscription re-reads
     * the stamp and starts a fresh request. A customer_ava of "0" skips the network, emits one
     * label and completes. Otherwise this method never completes the emitter itself, and
     * CustomerAvailableObserver, which holds it, decides when values and completion arrive.
     */
    public Observable<String> getCustomerAvailable(SQLiteHelper db, Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {

            // The label lets a progress display show which step was passed over. Any value other
            // than "0", null excepted, triggers the download.
            if(customer_ava.equals("0")){

                emitter.onNext("CustomerAvailable...");
                emitter.onComplete();

            }else {

                String lastUpdate = db.getCusAvailableLastModifydate("1");
                User user = user(context);
                String lic = license(context);
                String mDep_id = getUserByModuleDep(context);

                // DawnloadBody adds the department value from preferences. Only the four customer
                // downloads send it; the other tables use DaownloadTypeBody without it.
                DawnloadBody pdaGetCustomerAvailable = new DawnloadBody(user.getUsername(), mDep_id, lastUpdate , getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                // The caller's timeout is passed on, and the reply is observed on the main thread
                // before the observer writes to db and the emitter.
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download(),timeout).pdaGetCustomerAvailable(pdaGetCustomerAvailable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerAvailableObserver(SyncPresenter.this, db, emitter));
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as getCustomerAvailable, but for not-available customers. Its stamp comes from
     * getCusNotAvailableLastModifydate with key "0", and CustomerNotAvailableObserver receives the
     * reply and the emitter.
     */
    public Observable<String> getCustomerNotAvailable(SQLiteHelper db , Context context, String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("CustomerNotAvailable...");
                emitter.onComplete();
            }else {

                // This uses a different query method than the key "0" stamp that checkSync sends
                // for the same customer group.
                String lastUpdate = db.getCusNotAvailableLastModifydate("0");
                User user = user(context);
                String lic = license(context);
                String mDep_id = getUserByModuleDep(context);

                DawnloadBody pdaGetCustomerNotAvailable = new DawnloadBody(user.getUsername(), mDep_id, lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download(),timeout).pdaGetCustomerNotAvailable(pdaGetCustomerNotAvailable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerNotAvailableObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    private List<AddressResponse.Datum> mAddressDatum;
    /**
     * Downloads customer addresses newer than the latest local address stamp. It uses the
     * department-bearing body and port_download, and CustomerAddressObserver owns the emitter's
     * completion.
     */
    public Observable<String> getCustomerAddress(SQLiteHelper db , Context context, String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("CustomerAddress...");
                emitter.onComplete();

            }else {

                String lastUpdate = db.getCustomerAddressLastModifydate();
                User user = user(context);
                String lic = license(context);
                String mDep_id = getUserByModuleDep(context);

                DawnloadBody pdaGetCustomerAddress = new DawnloadBody(user.getUsername(), mDep_id, lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download(),timeout).pdaGetCustomerAddress(pdaGetCustomerAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerAddressObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    private List<ContactResponse.Datum> mContactDatum;
    /**
     * Downloads customer contacts newer than the latest local contact stamp. The structure matches
     * the address download, with CustomerContactObserver handling the reply.
     */
    public Observable<String> getContact(SQLiteHelper db , Context context, String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("Contact...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getCustomerContactModifydate();
                User user = user(context);
                String lic = license(context);
                String mDep_id = getUserByModuleDep(context);

                DawnloadBody pdaGetCustomerContact = new DawnloadBody(user.getUsername(), mDep_id, lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download(),timeout).pdaGetCustomerContact(pdaGetCustomerContact)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerContactObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads customer address types. It takes no timeout, so getApiInstance gets none, and the
     * body omits the department. The emission on "0" is the label "CustomerAddressType ...".
     */
    public Observable<String> getCustomerAddressType(SQLiteHelper db , Context context,String customer_ava) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("CustomerAddressType ...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getCustomerAddressTypeModifydate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaGetCustomerAddressType = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download()).pdaGetCustomerAddressType(pdaGetCustomerAddressType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerAddressTypeObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads customer types since the local stamp, with no timeout and no department, and hands
     * the reply to CustomerTypeObserver.
     */
    public Observable<String> getCustomerType(SQLiteHelper db , Context context,String customer_ava) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("getCustomerType...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getCustomerTypeLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaGetCustomerType = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download()).pdaGetCustomerType(pdaGetCustomerType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerTypeObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads the mobile-number lookup table since its local stamp, with no timeout and no
     * department. ThailandMobileObserver receives the reply and the emitter.
     */
    public Observable<String> getThailandMobile(SQLiteHelper db , Context context,String customer_ava) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("ThailandMobile...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getThailandMobileLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaGet_ThailandMobile = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download()).pdaGetThailandMobile(pdaGet_ThailandMobile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ThailandMobileObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads customer groups since the local stamp. Like the other type tables, it uses
     * port_download with no timeout.
     */
    public Observable<String> getCustomerGroup(SQLiteHelper db , Context context,String customer_ava) {

        return Observable.<String>create(emitter -> {

            if(customer_ava.equals("0")){

                emitter.onNext("CustomerGroup...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getCustomerGroupLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaGetCustomerGroup = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download()).pdaGetCustomerGroup(pdaGetCustomerGroup)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerGroupObserver(SyncPresenter.this, db, emitter));
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads visit plans from port_download_visit with the fixed timeout value 8, since this
     * method takes no timeout. The request body is written to the debug log before sending. The
     * stamp comes from getVisitPlanLastUpdate, not from the visit-plan-line stamp that checkSync
     * sends.
     */
    public Observable<String> getVisitPlan(SQLiteHelper db , Context context,String customer_ava) {

        return Observable.<String>create(emitter -> {

            if(customer_ava.equals("0")){

                emitter.onNext("VisitPlan...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getVisitPlanLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetVisitPlan Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),8).pdaGetVisitPlan(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitPlanLoggingObserver(SyncPresenter.this, db, emitter));
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Always requests visit plans, with no flag to skip. It uses the same body and fixed timeout 8
     * as getVisitPlan, but does not log the request and replies go to VisitPlanObserver instead of
     * the logging variant.
     */
    public Observable<String> NocheckSync_getVisitPlan(SQLiteHelper db , Context context) {

        return Observable.<String>create(emitter -> {

                String lastUpdate = db.getVisitPlanLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),8).pdaGetVisitPlan(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitPlanObserver(SyncPresenter.this, db, emitter));


        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads visit plan lines with the caller's timeout. The current user is passed to the
     * observer as well as the database and emitter, unlike most other downloads.
     */
    public Observable<String> getVisitPlanLine(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("getVisitPlanLine...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getVisitPlanLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetVisitPlanLine Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetVisitPlanLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitPlanLineLoggingObserver(SyncPresenter.this, db, user, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Unconditional form of getVisitPlanLine without request logging. VisitPlanLineObserver also
     * receives the user.
     */
    public Observable<String> NocheckSync_getVisitPlanLine(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getVisitPlanLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetVisitPlanLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitPlanLineObserver(SyncPresenter.this, db, user, emitter));

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads visit to-do lines since the local stamp from port_download_visit, logs the request
     * body, and hands the reply to VisitTodoLineLoggingObserver.
     */
    public Observable<String> getVisitTodoLine(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("VisitTodoLine...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getVisitToDoLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetVisitTodoLine Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetVisitTodoLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitTodoLineLoggingObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Always downloads visit to-do lines, without a flag or request log, through
     * VisitTodoLineObserver.
     */
    public Observable<String> NocheckSync_getVisitTodoLine(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getVisitToDoLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetVisitTodoLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitTodoLineObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Downloads visit sales targets. The outer chain adds observeOn for the main thread, so
     * downstream receives both the skip label and the observer's emissions there, whichever thread
     * they come from.
     */
    public Observable<String> getVisitSaleTarget(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("VisitSaleTarget...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getVisitSaleTargetLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetVisitSaleTarget Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetVisitSaleTarget(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitSaleTargetObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads to-do list headers from port_download_visit and logs the request. The outer
     * observeOn delivers results on the main thread.
     */
    public Observable<String> getTodoList(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("TodoList...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getTodoListLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetTodoList Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetTodoList(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new TodoListLoggingObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String> NocheckSync_getTodoList(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getTodoListLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetTodoList(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new TodoListObserver(SyncPresenter.this, db, emitter));


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads to-do list lines since their own stamp, separate from the header stamp. The
     * request is logged, and the "0" label reads "gTodoListLine...".
     */
    public Observable<String> getTodoListLine(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("gTodoListLine...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getTodoListLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetTodoListLine Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetTodoListLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new TodoListLineLoggingObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<String> NocheckSync_getTodoListLine(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getTodoListLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetTodoListLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new TodoListLineObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads questions since the local question stamp and logs the request. The reply goes to
     * QuestionObserver, while the unconditional variant uses QuestionNocheckObserver.
     */
    public Observable<String> getQuestion(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("getQuestion...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getQuestionLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetQuestion Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestion(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unconditional question download. The request is the same, but its reply handler is
     * QuestionNocheckObserver rather than QuestionObserver.
     */
    public Observable<String> NocheckSync_getQuestion(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getQuestionLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestion(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionNocheckObserver(SyncPresenter.this, db, emitter));


        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads question forms since their stamp, logs the request, and passes the emitter to
     * QuestionFormObserver.
     */
    public Observable<String> getQuestionForm(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("QuestionForm...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getQuestionFormLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetQuestionForm Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestionForm(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionFormObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Always downloads question forms, with replies handled by QuestionFormNocheckObserver.
     */
    public Observable<String> NocheckSync_getQuestionForm(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getQuestionFormLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestionForm(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionFormNocheckObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads question form lines with the caller's timeout, logs the request, and uses
     * QuestionFormLineObserver.
     */
    public Observable<String> getQuestionFormLine(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("QuestionFormLine...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getQuestionFormLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetQuestionFormLine Response: " + getGson().toJson(post));

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(), timeout).pdaGetQuestionFormLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionFormLineObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unconditional question form line download through QuestionFormLineNocheckObserver.
     */
    public Observable<String> NocheckSync_getQuestionFormLine(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getQuestionFormLineLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(), timeout).pdaGetQuestionFormLine(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionFormLineNocheckObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads question log entries since their stamp, logs the request, and uses
     * QuestionLogObserver.
     */
    public Observable<String> getQuestionLog(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("QuestionLog...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getQuestionLogLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetQuestionLog Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestionLog(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionLogObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Always downloads question log entries, handled by QuestionLogNocheckObserver.
     */
    public Observable<String> NocheckSync_getQuestionLog(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getQuestionLogLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestionLog(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionLogNocheckObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads question choices since their stamp, logs the request, and uses
     * QuestionChoiceObserver.
     */
    public Observable<String> getQuestionChoice(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("QuestionChoice...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getQuestionChoiceLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                Log.d("TAG", "devgetQuestionChoice Response: "+getGson().toJson(post));
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestionChoice(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionChoiceObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Unconditional question choice download through QuestionChoiceNocheckObserver.
     */
    public Observable<String> NocheckSync_getQuestionChoice(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getQuestionChoiceLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetQuestionChoice(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new QuestionChoiceNocheckObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads answer choices from port_download_visit. Unlike most of the question downloads, it
     * does not log the request body.
     */
    public Observable<String> getAnswerChoice(SQLiteHelper db , Context context,String customer_ava,long timeout) {

        return Observable.<String>create(emitter -> {
            if(customer_ava.equals("0")){

                emitter.onNext("AnswerChoice...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getAnswerChoiceLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetAnswerChoice(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new AnswerChoiceObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Always downloads answer choices, with replies handled by AnswerChoiceNocheckObserver.
     */
    public Observable<String> NocheckSync_getAnswerChoice(SQLiteHelper db , Context context,long timeout) {

        return Observable.<String>create(emitter -> {
                String lastUpdate = db.getAnswerChoiceLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetAnswerChoice(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new AnswerChoiceNocheckObserver(SyncPresenter.this, db, emitter));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads work-time records from port_worktime, the only method here that uses that
     * endpoint. The flag is named worktime, and "0" skips it as with the other flags.
     */
    public Observable<String> getworktime(SQLiteHelper db , Context context,String worktime,long timeout) {

        return Observable.<String>create(emitter -> {
            if(worktime.equals("0")){

                emitter.onNext("WorkTime...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getWorkTimeLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_worktime(),timeout).pdaWorktime_download(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new WorkTimeObserver(SyncPresenter.this, db, emitter));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads system settings from port_other. On "0" the label includes the flag value, giving
     * "SysSetting...0". The stamp comes from getSystemSettingLastUpdate.
     */
    public Observable<String> getSysSetting(SQLiteHelper db , Context context,String user_setting,long timeout) {

        return Observable.<String>create(emitter -> {

            if (user_setting.equals("0")) {

                emitter.onNext("SysSetting..." + user_setting);
                emitter.onComplete();

            }else {

                String lastUpdate = db.getSystemSettingLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody post = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_other(),timeout).pdaGetSysSetting(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new SystemSettingObserver(SyncPresenter.this, db, emitter));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads the customer address delete log since its stamp from port_download, with the
     * caller's timeout. CustomerAddressDeleteLogObserver receives the emitter.
     */
    public Observable<String> getCustomerAddressDeleteLogNode(SQLiteHelper db, Context context, String customer_address_delete_Log, long timeout) {

        return Observable.<String>create(emitter -> {
            if (customer_address_delete_Log.equals("0")) {

                emitter.onNext("CustomerAddressDeleteLog...");
                emitter.onComplete();

            } else {

                String lastUpdate = db.getCustomerAddressDeleteLogLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaget_customer_address_delete_log = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download(),timeout).pdaGetCustomerAddressDeleteLog(pdaget_customer_address_delete_log)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerAddressDeleteLogObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads the customer contact delete log the same way as the address delete log, through
     * CustomerContactDeleteLogObserver.
     */
    public Observable<String> getCustomerContactDeleteLogNode(SQLiteHelper db, Context context, String customer_contact_delete_Log, long timeout) {

        return Observable.<String>create(emitter -> {
            if (customer_contact_delete_Log.equals("0")) {

                emitter.onNext("CustomerContactDeleteLog...");
                emitter.onComplete();
            } else {

                String lastUpdate = db.getCustomerContactDeleteLogLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaGet_CustomerContactDeleteLog = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download(),timeout).pdaGetCustomerContactDeleteLog(pdaGet_CustomerContactDeleteLog)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CustomerContactDeleteLogObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads file types from port_download_visit since the local file-type stamp, with no
     * department in the body.
     */
    public Observable<String> getFileTypeNode(SQLiteHelper db, Context context, String file_type, long timeout) {

        return Observable.<String>create(emitter -> {
            if (file_type.equals("0")) {

                emitter.onNext("FileTypeNode...");
                emitter.onComplete();
            } else {


                String lastUpdate = db.getFileTypeLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody pdaGetfile = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();
                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetFileType(pdaGetfile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new FileTypeObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads visit summary history since its stamp from port_download_visit.
     * VisitSummaryHistoryObserver owns completion, and results arrive on the main thread through
     * the outer observeOn.
     */
    public Observable<String> getVisitSummaryHistoryNode(SQLiteHelper db, Context context, String visit_summary_history, long timeout) {

        return Observable.<String>create(emitter -> {

            if(visit_summary_history.equals("0")){


                emitter.onNext("VisitSummaryHistory...");
                emitter.onComplete();
            }else {

                String lastUpdate = db.getVisitSummaryHistoryLastUpdate();
                User user = user(context);
                String lic = license(context);

                DaownloadTypeBody visitPlanHistoryPost = new DaownloadTypeBody(user.getUsername(), lastUpdate, getDevice(context), lic);

                if (mDisposable != null) mDisposable.dispose();

                mDisposable = APIClientNode.getApiInstance(context, user(context).port_download_visit(),timeout).pdaGetVisitSummaryHistory(visitPlanHistoryPost)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new VisitSummaryHistoryObserver(SyncPresenter.this, db, emitter));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
