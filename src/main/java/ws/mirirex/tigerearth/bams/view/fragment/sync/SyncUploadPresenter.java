/*
 * Uploads field data stored on the device to the upload server and writes the server's results
 * back into the SQLite store. uploadPicture and uploadFile each read the pending rows, send them
 * one at a time as encoded strings and set each row's status from the reply. uploadAll builds one
 * nested customer tree, posts it in a single request and replaces local codes with the new codes
 * the server returns. Each of these three returns an Observable that does its setup on io and
 * delivers progress or result strings on the main thread. The instance fields are shared between
 * calls: mDisposable holds the latest upload subscription, and the three ID strings carry codes
 * from an uploadAll reply into its result, while getDBUpload and getStringToServer post JSON
 * through a separate client inside an AsyncTask.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.upload.SpecialCommandJson;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ResponseStatus;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadAllNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;

public class SyncUploadPresenter {

    /**
     * Set to the running per-item observer by uploadPicture and uploadFile, and to the request
     * subscription by uploadAll. uploadAll disposes whatever it holds before it sends a new
     * request, so one instance has at most one tracked upload.
     */
    private Disposable mDisposable = null;
    /**
     * Filled by uploadPicture and then walked by its loop. A second uploadPicture call on the same
     * instance replaces the list.
     */
    private ArrayList<PictureUpload> pictureUploadArrayList;
    /**
     * Hold the last new customer, address and visit plan line codes taken from an uploadAll reply.
     * They are joined with "#_@" to form that call's result, so they are shared by every uploadAll
     * call on this instance.
     */
    String customerNewID = "", customerAddressID = "", visitPlanLineNewID = "";

    /**
     * Emits one string for each row status change and then completes. Errors inside the upload
     * loop reach subscribers as an onNext message followed by completion, not as onError. timeout
     * is passed to the API client that is built for each picture.
     */
    public Observable<String> uploadPicture(Context context, long timeout) {
        return Observable.<String>create(emitter -> {
            final SQLiteHelper dbHelper = new SQLiteHelper(context);
            final PreferencesData.User user = PreferencesData.user(context);
            final String license = PreferencesData.license(context);
            final String device = Utils.getDevice(context);

            // Only rows that match the current license and username are read. The list is kept in
            // the field so that the loop below can walk it.
            pictureUploadArrayList = dbHelper.getPicture(license, user.getUsername());
            // A null list and an empty list both end the stream with a success message, and no
            // request is sent.
            if (pictureUploadArrayList == null){
                Log.d("TAG", "status:000 uploadPicture ");
                emitter.onNext("uploadPicture null status: success");
                emitter.onComplete();
            } else if (pictureUploadArrayList.size() == 0){
                Log.d("TAG", "status:00 uploadPicture ");
                emitter.onNext("uploadPicture 0 status: success");
                emitter.onComplete();
            } else {
                // The loop runs in fromCallable on the computation scheduler, so the create block
                // returns right after subscribing. The emitter stays open until the inner observer
                // below ends it.
                Observable.fromCallable(() -> {
                    for (PictureUpload pic : pictureUploadArrayList) {
                        String question_log_id = pic.getQuestionLogID();
                        String imagePath = pic.getPath();
                        // The name is the text after the last "/", and the next line drops its
                        // last four characters, for example "/pics/QL12_1.jpg" becomes
                        // "QL12_1.jpg" and then "QL12_1". With no "/", lastIndexOf gives -1, so
                        // the whole path is kept. A name shorter than four characters throws,
                        // which ends the loop and reaches the onError at the end of the method.
                        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                        String filename = imageName.substring(0,imageName.length()-4);
                        String username = user.getUsername();
                        String base64 = Utils.getBase64String(pic.getPath());
                        // An empty encoding marks the row "99" without sending a request, and
                        // continue moves on to the next picture. The emitted text is whatever the
                        // status update reports.
                        if (base64.equals("")) {
                            dbHelper.updatePictureNode(pic, "99").subscribe(s -> {
                                emitter.onNext("uploadPicture " + s);
                            });
                            Log.d("TAG", "status:base99 uploadPicture ");
                            continue;
                        }
                        UploadImageBase64 uploadImage = new UploadImageBase64(username, question_log_id, base64, device, filename, license);
                        Log.d("TAG", Utils.getGson().toJson(uploadImage));
                        // A client is built for each picture from the upload port of freshly read
                        // user preferences. Each request runs on io, and the loop waits for its
                        // reply before moving on.
                        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_upload(), timeout)
                                .uploadPicture(uploadImage)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .blockingSubscribe(new DisposableObserver<ResponseStatus>() {
                                    // blockingSubscribe calls this observer's methods on the
                                    // looping thread. onStart records the observer in mDisposable,
                                    // so a later uploadAll call on this instance disposes the last
                                    // observer that was started.
                                    @Override
                                    protected void onStart() {
                                        mDisposable = this;
                                    }

                                    @Override
                                    public void onNext(ResponseStatus responseStatus) {
                                        // On status "1" the row is marked "1" and the local image
                                        // file is deleted. Any other status marks the row "99" and
                                        // keeps the file. A failed delete is only printed and does
                                        // not change the row.
                                        if (responseStatus.status.equals("1")) {
                                            dbHelper.updatePictureNode(pic, "1").subscribe(s -> {
                                                emitter.onNext("uploadPicture " + s);
                                            });
                                            Log.d("TAG", "status:1 uploadPicture ");
                                            File file = new File(pic.getPath());
                                            if (file.exists()) {
                                                if (file.delete()) {
                                                    System.out.println("file Deleted :" + pic.getPath());
                                                } else
                                                    System.out.println("file not Deleted :" + pic.getPath());
                                            }
                                        } else {
                                            dbHelper.updatePictureNode(pic, "99").subscribe(s -> {
                                                emitter.onNext("uploadPicture " + s);
                                            });
                                            Log.d("TAG", "status:0 uploadPicture ");
                                        }
                                    }

                                    // A transport or parse failure is only logged. The row keeps
                                    // its previous status, and since the observer receives the
                                    // error, the loop goes on to the next picture.
                                    @Override
                                    public void onError(Throwable e) {
                                        Log.d("TAG", "onError: uploadPicture " + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                    // The returned value is ignored by onNext below. It only lets the callable
                    // finish so that onComplete can end the emitter.
                    return "";
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    // Reached when the loop itself throws. The pictures after the failing one are
                    // not handled in this call, and the stream ends with a message rather than an
                    // error.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "onError: uploadPicture " + e.getMessage());
                        emitter.onNext("uploadPicture onError:" + e.getMessage());
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Completes only after the loop has gone through every picture in the
                        // list.
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Emits a string for each row update, then "uploadFile status: success", then completes. As in
     * uploadPicture, failures of the loop arrive as an onNext message followed by completion.
     */
    public Observable<String> uploadFile(Context context, long timeout) {
        return Observable.<String>create(emitter -> {
            final SQLiteHelper dbHelper = new SQLiteHelper(context);
            final PreferencesData.User user = PreferencesData.user(context);
            final String license = PreferencesData.license(context);

            // Unlike the picture query, this query takes no license or username. Those two values
            // are used only in the request body.
            ArrayList<SQLiteTodoFile> todoFileList = dbHelper.getTodoFileUpload();
            if (todoFileList == null){
                emitter.onNext("uploadFile null status: success");
                emitter.onComplete();
                Log.d("TAG", "uploadFile:null");
            } else if (todoFileList.size() == 0){
                emitter.onNext("uploadFile 0 status: success");
                emitter.onComplete();
                Log.d("TAG", "uploadFile:0");
            } else {
                Observable.fromCallable(() -> {
                    for (SQLiteTodoFile file : todoFileList) {
                        // number identifies the row for both status updates below.
                        String number = file.getNumber();
                        String visit_line_todo_id = file.getTodolist_line_id();
                        String filepath = file.getFilepath();
                        String filename = file.getFilename();
                        String filesize = file.getFilesize();

                        Log.d("TAG", "uploadFile: "+filepath);

                        String base64 = Utils.convertFileToByteArray(new File(filepath));
                        // An empty encoding marks the row through updateTodoFileStatusNode, and
                        // break ends the whole loop. Files after it in the list wait for a later
                        // call, which differs from uploadPicture, where processing continues with
                        // the next picture.
                        if (base64.equals("")) {
                            dbHelper.updateTodoFileStatusNode(number).subscribe(new DisposableObserver<String>() {
                                @Override
                                public void onNext(String node) {
                                    emitter.onNext("uploadFile " + node);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    emitter.onNext("uploadFile onError:" + e.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                            Log.d("TAG", "uploadFile base null");
                            break;
                        }
                        UploadTodoFile todoFile = new UploadTodoFile(visit_line_todo_id, user.getUsername(), filesize, filename, base64, license);
                        // The loop waits for each reply before moving on.
                        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_upload(), timeout)
                                .uploadFile(todoFile)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .blockingSubscribe(new DisposableObserver<ResponseStatus>() {
                                    @Override
                                    protected void onStart() {
                                        // As in uploadPicture, this records the running observer
                                        // so that uploadAll can dispose it.
                                        mDisposable = this;
                                    }

                                    @Override
                                    public void onNext(ResponseStatus responseStatus) {
                                        try {
                                            // Status "1" marks the row uploaded through
                                            // updateTodoFileNode. Any other status uses
                                            // updateTodoFileStatusNode, the same update used for
                                            // an unreadable file. Exceptions here are only
                                            // printed, so one bad reply does not stop the loop.
                                            if (responseStatus.status.equals("1")) {
                                                dbHelper.updateTodoFileNode(number).subscribe(s -> {
                                                    emitter.onNext("uploadFile " + s);
                                                });
                                                Log.d("TAG", "status:1 uploadFile ");
                                            } else {
                                                dbHelper.updateTodoFileStatusNode(number).subscribe(s -> {
                                                    emitter.onNext("uploadFile " + s);
                                                });
                                                Log.d("TAG", "status:0 uploadFile ");
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A request failure only logs. The row is left as it was,
                                        // and the loop moves on to the next file.
                                        Log.d("TAG", "onError: uploadFile " + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                    return "";
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The callable yields exactly one value, so this success message is
                        // emitted once, after the loop returns.
                        emitter.onNext("uploadFile status: success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception in the loop ends the stream with its message. The files
                        // after the failing one are not sent.
                        emitter.onNext("uploadFile onError:" + e.getMessage());
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });

            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * key_setting_data chooses which customers are collected. On success the stream emits one
     * string of three codes joined with "#_@". When the server rejects entries with status "99",
     * the same string is sent as the message of an onError.
     */
    public Observable<String> uploadAll(Context context, String key_setting_data, long timeout) {
        Observable<String> observable = Observable.create(emitter -> {
            final SQLiteHelper dbHelper = new SQLiteHelper(context);
            final PreferencesData.User user = PreferencesData.user(context);
            final String license = PreferencesData.license(context);
            final String device = Utils.getDevice(context);

            //region ---  get data upload ----
            ArrayList<UploadAll.Customer> customerUpload = new ArrayList<>();
            ArrayList<UploadAll.Customer.CustomerData> customerDataList;
            // A non-empty key selects customers through getCustomerAllNewVisiting(key). An empty
            // key takes every new customer through getCustomerAllNew.
            if (!key_setting_data.equals("")){
                customerDataList = dbHelper.getCustomerAllNewVisiting(key_setting_data);
            } else {
                customerDataList = dbHelper.getCustomerAllNew();
            }
            for (UploadAll.Customer.CustomerData customerData : customerDataList) {
                ArrayList<UploadAll.Customer.Address> addressUpload = new ArrayList<>();
                ArrayList<UploadAll.Customer.Address.CustomerAddressData> customerAddressDataList = dbHelper.getCustomerAddressDataNew(customerData.getCUSTOMER_CODE());
                for (UploadAll.Customer.Address.CustomerAddressData addressData : customerAddressDataList) {
                    ArrayList<UploadAll.Customer.Address.Contact> contactData = dbHelper.getCustomerContactDataNew(addressData.getCUSTOMER_ADDRESS_ID());
                    addressUpload.add(new UploadAll.Customer.Address(addressData,contactData));
                }

                ArrayList<UploadAll.Customer.Visitplanline> visitplanlineUpload = new ArrayList<>();
                ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> visitplanlineDataList = dbHelper.getVisitPlanLineDataNew(customerData.getCUSTOMER_CODE());
                for (UploadAll.Customer.Visitplanline.VisitplanlineData visitplanlineData : visitplanlineDataList){
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolistUpload = new ArrayList<>();
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> todolistDataList = dbHelper.getTodolistDataNew(visitplanlineData.getVisit_plan_line_id());
                    for (UploadAll.Customer.Visitplanline.Todolist.TodolistData todolistData : todolistDataList){
                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> qlogUpload = new ArrayList<>();
                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> qlogDatalist = dbHelper.getQuestionLogDataNew(todolistData.getVisit_line_todo_id());
                        int running_number = 0;
                        for (UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData qlogData : qlogDatalist) {
                            ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> answerchoiceDataList = dbHelper.getAnswerchoiceDataNew(qlogData.getQuestion_log_id());
                            ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> saletargetUpload = new ArrayList<>();
                            // Only writenumber answers carry a sale target. Every other answer
                            // type is sent with an empty sale target list.
                            if (qlogData.getAns_type().equals("writenumber")) {
                                String sale_target_id = dbHelper.getVisitSaleTargetID(qlogData.getQuestion_log_id());
                                if (sale_target_id.equals("")) {
                                    sale_target_id = qlogData.getUsername() + qlogData.getVisit_line_todo_id() + "||" + running_number;
                                }
                                // Price is used when it is present, otherwise quantity, so each
                                // log gets at most one sale target. The update date fills two
                                // consecutive constructor arguments.
                                if (!qlogData.getPrice().equals("")){
                                    saletargetUpload.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                            sale_target_id,
                                            qlogData.getQuestion_log_id(),
                                            qlogData.getPrice(),
                                            qlogData.getUpdate_date(),
                                            qlogData.getUpdate_date(),
                                            qlogData.getCREATE_FROM(),
                                            qlogData.getUPLOAD_STATUS(),
                                            qlogData.getLAST_UPDATE_DATE()));
                                } else if (!qlogData.getQuantity().equals("")) {
                                    saletargetUpload.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                            sale_target_id,
                                            qlogData.getQuestion_log_id(),
                                            qlogData.getQuantity(),
                                            qlogData.getUpdate_date(),
                                            qlogData.getUpdate_date(),
                                            qlogData.getCREATE_FROM(),
                                            qlogData.getUPLOAD_STATUS(),
                                            qlogData.getLAST_UPDATE_DATE()));
                                }
                                // The counter advances even when neither price nor quantity is
                                // set. Generated IDs can therefore skip numbers.
                                running_number = running_number + 1;
                            }
                            qlogUpload.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog(qlogData,answerchoiceDataList,saletargetUpload));
                        }
                        todolistUpload.add(new UploadAll.Customer.Visitplanline.Todolist(todolistData,qlogUpload));
                    }
                    visitplanlineUpload.add(new UploadAll.Customer.Visitplanline(visitplanlineData,todolistUpload));
                }
                customerUpload.add(new UploadAll.Customer(customerData, addressUpload, visitplanlineUpload));
            }
            //endregion
            if (customerUpload.size() <= 0) {
                // The tree is empty only when the customer query returns no rows, because every
                // customer adds one entry even without children. In that case no request is sent.
                emitter.onNext("keemuploadAll 0 status: success");
                emitter.onComplete();
                Log.d("TAG", "uploadAll:0 status: success");
            } else {
                //region --- Upload ---
                if (mDisposable != null) {
                    // Cancels whatever upload subscription was stored last, whether a picture or
                    // file observer or an earlier uploadAll request. The new request replaces it
                    // in the field below.
                    mDisposable.dispose();
                }
                UploadAll uploadAll = new UploadAll(user.getUsername(), Utils.getDateTime(), device, license, customerUpload);
                Log.d("TAG", "keemuploadAll : " + Utils.getGson().toJson(uploadAll));
                // This start time and the time logged when the reply arrives bracket the duration
                // of the request in the log.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());
                Log.d("TAG", "uploadAll Start Date : " + currentDateandTime);
                // subscribeWith returns the observer itself. It is stored so that the next
                // uploadAll call can dispose it.
                mDisposable = APIClientNode.getApiInstance(context, PreferencesData.user(context).port_upload(), timeout)
                        .uploadAll(uploadAll)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<UploadAllNodeResponse>() {
                            @Override
                            public void onNext(UploadAllNodeResponse response) {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    String currentDateandTime = sdf.format(new Date());
                                    Log.d("TAG", "uploadAll onNext: 200");
                                    Log.d("TAG", "uploadAll onNext Date : " + currentDateandTime);
                                    Log.d("TAG", "keemuploadAll Response: " + Utils.getGson().toJson(response));

                                    // A reply is read on two levels. response.status must be "1".
                                    // Then sourceDetail.status "1" applies the accepted code
                                    // mappings, "99" resets rejected entries, and any other value
                                    // errors with "uploadAll_status_other". A top-level status
                                    // other than "1" errors with "uploadAll_status_0".
                                    if (response.status.equals("1")) {
                                        // Cleared so that codes from an earlier call on this
                                        // instance do not leak into this result. The "99" branch
                                        // also starts from these empty values.
                                        customerNewID = "";
                                        customerAddressID = "";
                                        visitPlanLineNewID = "";
                                        if (response.sourceDetail.status.equals("1")) {
                                            // The accepted mappings are written on the computation
                                            // scheduler. The emitter is ended by the observer
                                            // attached to this callable, not by the reply handler.
                                            Observable.fromCallable(() -> {
                                                try {
                                                    //region --- update status บน localdb
                                                    for (UploadAllNodeResponse.SourceDetail.Customer customer : response.sourceDetail.customer) {
                                                        // An entry is applied only when its status is "1"
                                                        // and both its old and new codes are non-empty. The
                                                        // field keeps the last such code, so when several
                                                        // customers are mapped, only the final one is
                                                        // reported.
                                                        if (customer.status.equals("1") && !customer.oLDCUSTCODE.equals("") && !customer.nEWCUSTCODE.equals("")) {
                                                            dbHelper.updateCustomer(customer.oLDCUSTCODE, customer.nEWCUSTCODE, customer.status);
                                                            customerNewID = customer.nEWCUSTCODE;
                                                        }
                                                    }

                                                    for (UploadAllNodeResponse.SourceDetail.Address address : response.sourceDetail.address) {
                                                        if (address.status.equals("1") && !address.oLDADDRCODE.equals("") && !address.nEWADDRCODE.equals("")) {
                                                            dbHelper.updateAddress(address.oLDADDRCODE, address.nEWADDRCODE, address.status);
                                                            customerAddressID = address.nEWADDRCODE;
                                                        }
                                                    }

                                                    for (UploadAllNodeResponse.SourceDetail.Contact contact : response.sourceDetail.contact) {
                                                        if (contact.status.equals("1") && !contact.oLDCONTCODE.equals("") && !contact.nEWCONTCODE.equals("")) {
                                                            dbHelper.updateContact(contact.oLDCONTCODE, contact.nEWCONTCODE, contact.status);
                                                        }
                                                    }


                                                    for (UploadAllNodeResponse.SourceDetail.Visit visit : response.sourceDetail.visit) {
                                                        if (visit.status.equals("1") && !visit.oLDVISITCODE.equals("") && !visit.nEWVISITCODE.equals("")) {
                                                            dbHelper.updateVisit(visit.oLDVISITCODE, visit.nEWVISITCODE, visit.status);
                                                            visitPlanLineNewID = visit.nEWVISITCODE;
                                                        }
                                                    }
                                                    for (UploadAllNodeResponse.SourceDetail.Visit visit : response.sourceDetail.visit) {
                                                        if (visit.status.equals("1") && !visit.oLDVISITCODE.equals("") && !visit.nEWVISITCODE.equals("")) {
                                                            dbHelper.updateVisitTodo(visit.oLDVISITCODE, visit.nEWVISITCODE, "10");
                                                        }
                                                    }
                                                    for (UploadAllNodeResponse.SourceDetail.Todo todo : response.sourceDetail.todo) {
                                                        if (todo.status.equals("1") && !todo.oLDTODOCODE.equals("") && !todo.nEWTODOCODE.equals("")) {
                                                            dbHelper.updateVisitLineTodoListNode(todo, todo.status);
                                                        }
                                                    }

                                                    for (UploadAllNodeResponse.SourceDetail.Qlog qlog : response.sourceDetail.qlog) {
                                                        if (qlog.status.equals("1") && !qlog.nEWQLOGCODE.equals("") && !qlog.oLDQLOGCODE.equals("")) {
                                                            dbHelper.updateQlog(qlog.oLDQLOGCODE, qlog.nEWQLOGCODE, qlog.status);
                                                        }
                                                    }

                                                    for (UploadAllNodeResponse.SourceDetail.Answer answer : response.sourceDetail.answer) {
                                                        if (answer.status.equals("1") && !answer.nEWANSCODE.equals("") && !answer.oLDANSCODE.equals("")) {
                                                            dbHelper.updateAnswer(answer.oLDANSCODE, answer.nEWANSCODE, answer.status);
                                                        }
                                                    }

                                                    //endregion
                                                } catch (Exception e) {
                                                    // Any exception stops the mappings that remain.
                                                    // Updates already written stay in place, and the
                                                    // exception message is posted to the server through
                                                    // getStringToServer.
                                                    e.printStackTrace();
                                                    getStringToServer(context, e.getMessage());
                                                }
                                                return null;
                                            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                }

                                                @Override
                                                public void onNext(Object o) {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Both terminal callbacks emit the same joined
                                                    // string and complete, so the caller gets the same
                                                    // result whichever one ends the mapping step. For
                                                    // example, with customer "C100" and address "A200"
                                                    // mapped and no visit mapped, the result is
                                                    // "C100#_@A200#_@".
                                                    emitter.onNext(customerNewID + "#_@" + customerAddressID + "#_@" + visitPlanLineNewID);
                                                    emitter.onComplete();
                                                    Log.d("TAG", "uploadAll 1 status: success");
                                                }

                                                @Override
                                                public void onComplete() {
                                                    emitter.onNext(customerNewID + "#_@" + customerAddressID + "#_@" + visitPlanLineNewID);
                                                    emitter.onComplete();
                                                    Log.d("TAG", "uploadAll 1 status: success");
                                                }
                                            });
                                        } else if (response.sourceDetail.status.equals("99"))  {
                                            for (UploadAllNodeResponse.SourceDetail.Customer customer : response.sourceDetail.customer) {
                                                if (customer.status.equals("99") && !customer.oLDCUSTCODE.equals("") && !customer.nEWCUSTCODE.equals("")) {
                                                    dbHelper.updateCustomer(customer.oLDCUSTCODE, customer.nEWCUSTCODE, "0");
                                                    customerNewID = customer.nEWCUSTCODE;
                                                }
                                            }

                                            for (UploadAllNodeResponse.SourceDetail.Address address : response.sourceDetail.address) {
                                                if (address.status.equals("99") && !address.oLDADDRCODE.equals("") && !address.nEWADDRCODE.equals("")) {
                                                    dbHelper.updateAddress(address.oLDADDRCODE, address.nEWADDRCODE, "0");
                                                    customerAddressID = address.nEWADDRCODE;
                                                }
                                            }

                                            for (UploadAllNodeResponse.SourceDetail.Contact contact : response.sourceDetail.contact) {
                                                if (contact.status.equals("99") && !contact.oLDCONTCODE.equals("") && !contact.nEWCONTCODE.equals("")) {
                                                    dbHelper.updateContact(contact.oLDCONTCODE, contact.nEWCONTCODE, "0");
                                                }
                                            }

                                            for (UploadAllNodeResponse.SourceDetail.Visit visit : response.sourceDetail.visit) {
                                                if (visit.status.equals("99") && !visit.oLDVISITCODE.equals("") && !visit.nEWVISITCODE.equals("")) {
                                                    dbHelper.updateVisit(visit.oLDVISITCODE, visit.nEWVISITCODE, "0");
                                                    dbHelper.updateVisitTodo(visit.oLDVISITCODE, visit.nEWVISITCODE, "0");
                                                    visitPlanLineNewID = visit.nEWVISITCODE;
                                                }
                                            }


                                            for (UploadAllNodeResponse.SourceDetail.Todo todo : response.sourceDetail.todo) {
                                                if (todo.status.equals("99") && !todo.oLDTODOCODE.equals("") && !todo.nEWTODOCODE.equals("")) {
                                                    dbHelper.updateVisitLineTodoListNode(todo, "0");
                                                }
                                            }


                                            for (UploadAllNodeResponse.SourceDetail.Qlog qlog : response.sourceDetail.qlog) {
                                                if (qlog.status.equals("99") && !qlog.nEWQLOGCODE.equals("") && !qlog.oLDQLOGCODE.equals("")) {
                                                    dbHelper.updateQlog(qlog.oLDQLOGCODE, qlog.nEWQLOGCODE, "0");
                                                }
                                            }

                                            for (UploadAllNodeResponse.SourceDetail.Answer answer : response.sourceDetail.answer) {
                                                if (answer.status.equals("99") && !answer.nEWANSCODE.equals("") && !answer.oLDANSCODE.equals("")) {
                                                    dbHelper.updateAnswer(answer.oLDANSCODE, answer.nEWANSCODE, "0");
                                                }
                                            }


                                            // The failure is signalled with onError, and its
                                            // message is the joined codes, for example "#_@#_@V7".
                                            // A caller must read the error message to recover
                                            // these codes.
                                            emitter.onError(new Throwable(customerNewID + "#_@" + customerAddressID + "#_@" + visitPlanLineNewID));
                                            Log.d("TAG", "uploadAll uploadAll_status_99");
                                        } else {
                                            emitter.onError(new Throwable("uploadAll_status_other"));
                                            Log.d("TAG", "uploadAll uploadAll_status_other");
                                        }
                                    } else {
                                        // The server's top-level status was not "1", so no local
                                        // rows are changed.
                                        emitter.onError(new Throwable("uploadAll_status_0"));
                                        Log.d("TAG", "uploadAll status_0");
                                    }
                                } catch (Exception e) {
                                    // Any exception while handling the reply is posted to the
                                    // server and surfaced as "uploadAll_status_0", the same
                                    // message as a reply that was not accepted.
                                    e.printStackTrace();
                                    getStringToServer(context, e.getMessage());
                                    emitter.onError(new Throwable("uploadAll_status_0"));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("TAG", "uploadAll error:" + e.getMessage());
                                // Transport and parse errors are passed to the caller unchanged.
                                emitter.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                //endregion
            }
        });
        // Because of subscribeOn(io), the whole database walk and tree build run on an io thread.
        // Results and errors are delivered on the main thread.
        observable = observable.subscribeOn(Schedulers.io());
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Builds the same tree as uploadAll, but always from getCustomerAllNew with no key. It posts
     * the tree through the special_json call of APIClient at the host URL, not through the upload
     * node client. No local rows are updated and nothing is returned, so the only feedback is the
     * toasts.
     */
    public void getDBUpload(Context context){
        final SQLiteHelper dbHelper = new SQLiteHelper(context);
        final PreferencesData.User user = PreferencesData.user(context);
        final String license = PreferencesData.license(context);
        final String device = Utils.getDevice(context);

        //region ---  get data upload ----
        ArrayList<UploadAll.Customer> customerUpload = new ArrayList<>();
        ArrayList<UploadAll.Customer.CustomerData> customerDataList = dbHelper.getCustomerAllNew();

        for (UploadAll.Customer.CustomerData c : customerDataList) {
            //region --- Customer Address ---
            ArrayList<UploadAll.Customer.Address> addressUpload = new ArrayList<>();
            ArrayList<UploadAll.Customer.Address.CustomerAddressData> addressDataList = dbHelper.getCustomerAddressDataNew(c.getCUSTOMER_CODE());
            for (UploadAll.Customer.Address.CustomerAddressData a : addressDataList) {
                ArrayList<UploadAll.Customer.Address.Contact> contactUpload = dbHelper.getCustomerContactDataNew(a.getCUSTOMER_ADDRESS_ID());
                addressUpload.add(new UploadAll.Customer.Address(a, contactUpload));
            }
            //endregion

            //region --- Visit Plan ---
            ArrayList<UploadAll.Customer.Visitplanline> visitplanlineUpload = new ArrayList<>();
            ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> visitPlanList = dbHelper.getVisitPlanLineDataNew(c.getCUSTOMER_CODE());
            for (UploadAll.Customer.Visitplanline.VisitplanlineData v : visitPlanList) {
                //region --- Todolist ---
                ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolistUpload = new ArrayList<>();
                ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> todolistDataList = dbHelper.getTodolistDataNew(v.getVisit_plan_line_id());
                for (UploadAll.Customer.Visitplanline.Todolist.TodolistData t : todolistDataList) {
                    //region --- Question Log ---
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> qlogUpload = new ArrayList<>();
                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> qlogDatalist = dbHelper.getQuestionLogDataNew(t.getVisit_line_todo_id());
                    int running_number = 0;
                    for (UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData q : qlogDatalist) {
                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> answerchoiceUpload = dbHelper.getAnswerchoiceDataNew(q.getQuestion_log_id());
                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> saletargetUpload = new ArrayList<>();
                        if (q.getAns_type().equals("writenumber")) {
                            String sale_target_id = dbHelper.getVisitSaleTargetID(q.getQuestion_log_id());
                            if (sale_target_id.equals("")) {
                                sale_target_id = q.getUsername() + q.getVisit_line_todo_id() + "||" + running_number;
                            }
                            if (!q.getPrice().equals(""))
                                saletargetUpload.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                        sale_target_id,
                                        q.getQuestion_log_id(),
                                        q.getPrice(),
                                        q.getUpdate_date(),
                                        q.getUpdate_date(),
                                        q.getCREATE_FROM(),
                                        q.getUPLOAD_STATUS(),
                                        q.getLAST_UPDATE_DATE()));
                            else if (!q.getQuantity().equals(""))
                                saletargetUpload.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(
                                        sale_target_id,
                                        q.getQuestion_log_id(),
                                        q.getQuantity(),
                                        q.getUpdate_date(),
                                        q.getUpdate_date(),
                                        q.getCREATE_FROM(),
                                        q.getUPLOAD_STATUS(),
                                        q.getLAST_UPDATE_DATE()));
                            running_number = running_number + 1;
                        }
                        qlogUpload.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog(q, answerchoiceUpload,saletargetUpload));
                    }
                    //endregion
                    todolistUpload.add(new UploadAll.Customer.Visitplanline.Todolist(t, qlogUpload));
                }
                //endregion
                visitplanlineUpload.add(new UploadAll.Customer.Visitplanline(v, todolistUpload));
            }
            //endregion

            customerUpload.add(new UploadAll.Customer(c, addressUpload, visitplanlineUpload));
        }

        if (customerUpload.size() <= 0) {
            // When there is nothing to send, a toast is shown on the calling thread and no task
            // starts.
            Toast.makeText(context,"upload null",Toast.LENGTH_SHORT).show();
        } else {
            UploadAll uploadAll = new UploadAll(user.getUsername(), Utils.getDateTime(), device, license, customerUpload);
            // The whole tree is serialized once and placed as a string field inside
            // SpecialCommandJson. It therefore travels as a JSON string nested in the outer JSON
            // body.
            String dataJson = Utils.getGson().toJson(uploadAll);
            Log.d("TAG", "uploadAll: "+dataJson);
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... voids) {
                    // A client is created for each task from the host URL that is current in
                    // preferences.
                    APIInterface apiInterface = APIClient.getClient(HostUrl.host_url(context)).create(APIInterface.class);
                    SpecialCommandJson commandJson = new SpecialCommandJson(user.getUsername(), dataJson, license);
                    Log.d("TAG", "commandJson: "+Utils.getGson().toJson(commandJson));
                    Call<ResponseBody> call = apiInterface.special_json(commandJson);
                    try {
                        // execute() blocks the AsyncTask background thread until the reply
                        // arrives. Only code 200 is logged, and other codes or an IOException do
                        // not change what follows.
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200){
                            Log.d("TAG", "special_json: "+"success");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Shown after the background step whatever the response code was, and also
                    // after an IOException.
                    Toast.makeText(context,"upload done",Toast.LENGTH_SHORT).show();

                }
            }.execute();
        }
        //endregion
    }

    /**
     * Posts any string through the same special_json call. uploadAll uses it to report exception
     * messages. The username and license are read before the task starts, on the calling thread.
     */
    public void getStringToServer(Context context, String jsonData) {
        final String license = PreferencesData.license(context);
        final PreferencesData.User user = PreferencesData.user(context);
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                APIInterface apiInterface = APIClient.getClient(HostUrl.host_url(context)).create(APIInterface.class);
                SpecialCommandJson commandJson = new SpecialCommandJson(user.getUsername(), jsonData, license);
                Log.d("TAG", "commandJson: "+Utils.getGson().toJson(commandJson));
                Call<ResponseBody> call = apiInterface.special_json(commandJson);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200){
                        Log.d("TAG", "special_json: "+"success");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Shows the same toast as getDBUpload, so posting an error report also displays
                // "upload done".
                Toast.makeText(context,"upload done",Toast.LENGTH_SHORT).show();

            }
        }.execute();
    }

}
