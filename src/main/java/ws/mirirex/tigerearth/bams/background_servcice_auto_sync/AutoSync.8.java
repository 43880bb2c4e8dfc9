package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.UploadAllResponseBody;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImagePath;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;

/**
 * Background service that uploads pending data and pictures and manages the sync notification.
 */
public class AutoSync extends Service {

    /**
     * Built without a Looper, so it posts to the thread that creates the service, which is the
     * main thread for a Service.
     */
    private Handler h = new Handler();
    /**
     * 15 * 60000 ms = 900,000 ms, which is 15 minutes between scheduled runs.
     */
    private int delay = 15 * 60000;
    private SQLiteHelper db;
    private String license,device;
    private PreferencesData.User user;
    private Gson gson;
    private NotificationManager mNotificationManager;
    private Runnable runnable;
    private APIInterface apiInterfaces;


    /**
     * Uploads the pending pictures one by one. Once every picture is done or there are none, it
     * sends the list of picture paths and then continues with uploadTodoFile.
     */
    public void uploadPicture(){
        if(StatusSync.isAutoSync(getApplicationContext())){
            // A null list and an empty list are handled the same way, so this step can be skipped
            // without a prior call to uploadAll.
            if (pictureUploadArrayList == null){
                uploadTodoFile();
            }else {
                if (pictureUploadArrayList.size() == 0){
                    uploadTodoFile();
                }else{
                    // All pictures have been tried, so the whole list is reported once by path.
                    if (index_picture >= pictureUploadArrayList.size()){
                        uploadImagePath(pictureUploadArrayList);
                    }else{
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                PictureUpload picUpload = pictureUploadArrayList.get(index_picture);
                                String questionlog_id = picUpload.getQuestionLogID();
                                String path_picture   = picUpload.getPath();
                                String filename       = path_picture.substring(path_picture.lastIndexOf("/") + 1);
                                // This drops the last four characters, such as ".jpg". For example
                                // "IMG_01.jpg" gives "IMG_01". The file name must be at least four
                                // characters long, or substring throws.
                                String img_name       = filename.substring(0, (filename.length() - 4));
                                String username       = user.getUsername();
                                String base64         = Utils.getBase64String(picUpload.getPath());
                                // The index moves forward before the upload is tried, so a picture
                                // that fails is not retried in this pass. It stays in the database
                                // for the next call to db.getPicture.
                                index_picture++;

                                // A picture with no base64 content is marked "99" locally and no
                                // request is sent for it.
                                if(base64.equals("")){
                                    db.updatePictureNew(picUpload,"99");
                                }else {
                                    // The image is sent as a data URI, so the JPEG prefix is added
                                    // before the encoded bytes.
                                    base64 = "data:image/jpeg;base64," + base64;
                                    UploadImageBase64 input = new UploadImageBase64(username, questionlog_id, base64, device,img_name,license);

                                    Log.i("AutoSync", input.toString());

                                    Call<ResponseBody> uploadpicture = apiInterfaces.uploadPicture(input);

                                    try{

                                        // execute() is synchronous. That is allowed here because
                                        // doInBackground runs off the main thread.
                                        Response<ResponseBody> response = uploadpicture.execute();

                                        Log.d("AutoSync", "onResponse: อัพโหลดรูปสำเร็จ" + response.body().string());
                                            // The row is marked "1" before the file is deleted, so
                                            // a failed delete leaves the local file but does not
                                            // cause a second upload.
                                            db.updatePictureNew(picUpload,"1");

                                            File file = new File(path_picture);
                                            if(file.exists()){
                                                if(file.delete()){
                                                    System.out.println("file Deleted :" + path_picture);
                                                }else{
                                                    System.out.println("file not Deleted :" + path_picture);
                                                }
                                            }
                                    }catch (IOException e) {
                                        e.printStackTrace();

                                        // Cancel
                                        uploadpicture.cancel();
                                        // On a network error nothing is written for this picture,
                                        // and onPostExecute still moves on to the next one.
                                        return null;
                                    }

                                    // Cancel
                                    uploadpicture.cancel();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // This runs on the main thread and starts the next picture.
                                // Pictures therefore upload one at a time, in list order, and auto
                                // sync is checked again before each one. Turning auto sync off
                                // stops the chain between two pictures.
                                uploadPicture();
                            }
                        }.execute();
                    }
                }
            }
        }else{
            try {
                // Any pending run is removed before posting, so only one scheduled run is queued
                // at a time.
                h.removeCallbacks(runnable);

                h.postDelayed(runnable, delay);
            } catch (Exception e){
                e.printStackTrace();
            }
            // Clears the running flag so a later check can start a new sync.
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

    int index_picture = 0;
    private ArrayList<PictureUpload> pictureUploadArrayList;
    /**
     * Reports all pictures in the list by path in one request, then always moves on to
     * uploadTodoFile.
     */
    public void uploadImagePath(final ArrayList<PictureUpload> pictureUploadArrayList){

        UploadImagePath input = new UploadImagePath(user.getUsername(),Utils.getDateTime(),device,pictureUploadArrayList);

        Call<ResponseBody> call = apiInterfaces.uploadPicturePath(input);
        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the Android
        // main thread.
        call.enqueue(new Callback<ResponseBody>(){
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){

                // A parse error, a non-200 reply and a network failure all continue to
                // uploadTodoFile, so the sync chain never stops at this step.
                if(response.code() == 200){
                    Log.d("AutoSync", "onResponse: success");
                    try{

                        String json = response.body().string();
                        JSONObject jObjResponse = new JSONObject(json);
                        UploadImagePath.SourceDetail sourceDetail = gson.fromJson(jObjResponse.getJSONObject("source_detail").toString(), UploadImagePath.SourceDetail.class);
                        if(sourceDetail.status.equals("1")){
                        }

                    }catch (IOException| JSONException e){
                        e.printStackTrace();
                    }

                    // ไปต่อ
                    uploadTodoFile();

                }else{
                    uploadTodoFile();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                uploadTodoFile();
                Log.e("AutoSync", "onFailure: " + t.getMessage(), t);
            }
        });
    }

    public void uploadAll(){
        if (StatusSync.isAutoSync(getApplicationContext())) {
            Log.d("AutoSync", "upload all start...");
            new AsyncTask<Void, Void, Void>() {

                // Holds -1 until a branch sets it, 1 when the upload succeeded or there was
                // nothing to send, and 0 on any failure. It stays -1 only when auto sync was
                // turned off before the network call, and in that case onPostExecute goes to
                // checkSyncNode.
                private int is_sync = -1;

                @Override
                protected Void doInBackground(Void... params) {

                    UploadAll input;
                    try {
                        ArrayList<UploadAll.Customer> customer_list = new ArrayList<>();
                        ArrayList<UploadAll.Customer.CustomerData> customer_data = db.getCustomerAllNew();


                        for (UploadAll.Customer.CustomerData cus_data : customer_data) {

                            ArrayList<UploadAll.Customer.Address> address_list = new ArrayList<>();

                            ArrayList<UploadAll.Customer.Address.CustomerAddressData> address_list_data = db.getCustomerAddressDataNew(cus_data.getCUSTOMER_CODE());
                            for (UploadAll.Customer.Address.CustomerAddressData address_data : address_list_data) {
                                // Contacts are loaded per address, so each address carries only
                                // its own contacts.
                                ArrayList<UploadAll.Customer.Address.Contact> contact_list = db.getCustomerContactDataNew(address_data.getCUSTOMER_ADDRESS_ID());

                                address_list.add(new UploadAll.Customer.Address(address_data, contact_list));
                            }

                            ArrayList<UploadAll.Customer.Visitplanline> visitplanline_list = new ArrayList<>();

                            ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> visitplanline_data = db.getVisitPlanLineDataNew(cus_data.getCUSTOMER_CODE());
                            for (UploadAll.Customer.Visitplanline.VisitplanlineData vsp_data : visitplanline_data) {

                                ArrayList<UploadAll.Customer.Visitplanline.Todolist> todolist_list = new ArrayList<>();
                                ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> todolist_data = db.getTodolistDataNew(vsp_data.getVisit_plan_line_id());
                                for (UploadAll.Customer.Visitplanline.Todolist.TodolistData todo_data : todolist_data) {

                                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> questionlog_list = new ArrayList<>();
                                    ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> qlog_data = db.getQuestionLogDataNew(todo_data.getVisit_line_todo_id());
                                    int idx = 0;
                                    for (UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData q_data : qlog_data) {
                                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> answer_choice = db.getAnswerchoiceDataNew(q_data.getQuestion_log_id());
                                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> sale_target = new ArrayList<>();
                                        if(q_data.getAns_type().equals("writenumber")){
                                            String id = db.getVisitSaleTargetID(q_data.getQuestion_log_id());
                                            id = id.equals("") ? q_data.getUsername() + q_data.getVisit_line_todo_id() + "||" + idx : id;
                                            if(!q_data.getPrice().equals("")){
                                                sale_target.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, q_data.getQuestion_log_id(), q_data.getPrice(), q_data.getUpdate_date(),q_data.getUpdate_date(),q_data.getCREATE_FROM(),q_data.getUPLOAD_STATUS(),q_data.getLAST_UPDATE_DATE()));
                                            }else if(!q_data.getQuantity().equals("")) {
                                                sale_target.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, q_data.getQuestion_log_id(), q_data.getQuantity(), q_data.getUpdate_date(), q_data.getUpdate_date(), q_data.getCREATE_FROM(), q_data.getUPLOAD_STATUS(), q_data.getLAST_UPDATE_DATE()));
                                            }
                                            idx++;
                                        }

                                        questionlog_list.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog(q_data,answer_choice,sale_target));
                                    }

                                    todolist_list.add(new UploadAll.Customer.Visitplanline.Todolist(todo_data,questionlog_list));
                                }

                                visitplanline_list.add(new UploadAll.Customer.Visitplanline(vsp_data,todolist_list));
                            }

                            customer_list.add(new UploadAll.Customer(cus_data, address_list,visitplanline_list));
                        }

                        // When there is no pending customer data the upload is skipped and counted
                        // as success, so the picture upload still runs.
                        if(customer_list.size() <= 0) {
                            is_sync = 1;
                            return null;
                        }
                        input = new UploadAll(user.getUsername(), Utils.getDateTime(), device, license, customer_list);

                    } catch(Exception e){
                        // Any failure while reading the database aborts this pass before anything
                        // is sent.
                        is_sync = 0;
                        return null;
                    }

                    // Auto sync is checked again here because building the payload can take time
                    // and the user may have turned it off meanwhile.
                    if(StatusSync.isAutoSync(getApplicationContext())) {
                        Call<ResponseBody> upload_all = apiInterfaces.uploadAll(input);
                        try {
                            Response<ResponseBody> response = upload_all.execute();

                            if(response.code() == 200){
                                String json = response.body().string();
                                JSONObject jObjResponse = new JSONObject(json);
                                // Any status except "error" counts as success. The server reply
                                // then maps each old local code to the code the server assigned.
                                if (!jObjResponse.getJSONObject("source_detail").get("status").toString().equals("error")) {

                                    is_sync = 1;
                                    UploadAllResponseBody.SourceDetail sourceDetail = gson.fromJson(jObjResponse.getJSONObject("source_detail").toString(), UploadAllResponseBody.SourceDetail.class);

                                    for (UploadAllResponseBody.SourceDetail.Datum data : sourceDetail.data) {


                                        for (UploadAllResponseBody.SourceDetail.Datum.Customer customer : data.customer) {
                                            if (customer.status.equals("1")) {
                                                // A record is renamed only when its own status is
                                                // "1" and both codes are present. Any other entry
                                                // leaves the local row untouched.
                                                if (!customer.oLDCUSTCODE.equals("") && !customer.nEWCUSTCODE.equals("")) {
                                                    db.updateCustomer(customer.oLDCUSTCODE, customer.nEWCUSTCODE, "10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Address address : data.address) {
                                            if (address.status.equals("1")) {
                                                if (!address.oLDADDRCODE.equals("") && !address.nEWADDRCODE.equals("")) {
                                                    db.updateAddress(address.oLDADDRCODE, address.nEWADDRCODE, "10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Contact contact : data.contact) {
                                            if (contact.status.equals("1")) {
                                                if (!contact.oLDCONTCODE.equals("") && !contact.nEWCONTCODE.equals("")) {
                                                    db.updateContact(contact.oLDCONTCODE, contact.nEWCONTCODE, "10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Visit vst : data.visit) {
                                            if (vst.status.equals("1")) {
                                                if (!vst.oLDVISITCODE.equals("") && !vst.nEWVISITCODE.equals("")) {
                                                    db.updateVisit(vst.oLDVISITCODE, vst.nEWVISITCODE, "10");
                                                    db.updateVisitTodo(vst.oLDVISITCODE,vst.nEWVISITCODE,"10");
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Todo todo : data.todo) {
                                            if (todo.status.equals("1")) {
                                                if (!todo.oLDTODOCODE.equals("") && !todo.nEWTODOCODE.equals("")) {
                                                    db.updateVisitLineTodoList(todo);
                                                }
                                            }
                                        }

                                        for (UploadAllResponseBody.SourceDetail.Datum.Qlog qlog : data.qlog) {
                                            if (qlog.status.equals("1")) {
                                                if (!qlog.nEWQLOGCODE.equals("") && !qlog.oLDQLOGCODE.equals("")) {
                                                    db.updateQlog(qlog.oLDQLOGCODE, qlog.nEWQLOGCODE, "10");
                                                }
                                            }
                                        }


                                        for (UploadAllResponseBody.SourceDetail.Datum.Answer ans : data.answer) {
                                            if (ans.status.equals("1")) {
                                                if (!ans.nEWANSCODE.equals("") && !ans.oLDANSCODE.equals("")) {
                                                    db.updateAnswer(ans.oLDANSCODE, ans.nEWANSCODE, "10");
                                                }
                                            }
                                        }
                                    }

                                    // Cancel
                                    upload_all.cancel();
                                    return null;
                                }
                                else {

                                    is_sync = 0;
                                    if(jObjResponse.getJSONObject("source_detail").has("data")){
                                        // Only the first element of data is examined in the error
                                        // reply.
                                        JSONObject obj = jObjResponse.getJSONObject("source_detail").getJSONArray("data").getJSONObject(0);
                                        if(obj.has("status")) {
                                            String status = obj.getString("status");
                                            // Only status "99" leads to the per-record handling
                                            // below. Each nested record whose UPLOAD_STATUS is "0"
                                            // gets its local status updated through the matching
                                            // db call.
                                            if (status.equals("99")) {
                                                Log.d("AutoSync", "doInBackground: Status >>> 99");

                                                JSONObject object = obj.getJSONObject("customer");
                                                JSONObject customer_data = object.getJSONObject("customer_data");
                                                if(customer_data != null) {
                                                    String upload_status_customer = customer_data.getString("UPLOAD_STATUS");

                                                    if (upload_status_customer.equals("0")) {
                                                        String customer_code = customer_data.getString("CUSTOMER_CODE");

                                                        db.updateCustomerStatus(customer_code);
                                                    }
                                                }

                                                if(object.has("address")) {
                                                    JSONArray address = object.getJSONArray("address");

                                                    if (address != null) {
                                                        for (int i = 0; i < address.length(); i++) {
                                                            JSONObject address_data = address.getJSONObject(i);
                                                            if(address_data.has("customer_address_data")) {
                                                                JSONObject customer_address_data = address_data.getJSONObject("customer_address_data");
                                                                if (customer_address_data != null) {
                                                                    String upload_status_customer_address = customer_address_data.getString("UPLOAD_STATUS");
                                                                    if (upload_status_customer_address.equals("0")) {
                                                                        String customer_address_id = customer_address_data.getString("CUSTOMER_ADDRESS_ID");

                                                                        db.updateAddressStatus(customer_address_id);
                                                                    }
                                                                }
                                                            }

                                                            if(address_data.has("contact")) {
                                                                JSONObject contact = address_data.getJSONObject("contact");
                                                                if (contact != null) {
                                                                    String contact_upload_status = contact.getString("UPLOAD_STATUS");
                                                                    if (contact_upload_status.equals("0")) {
                                                                        String customer_address_id = contact.getString("CUSTOMER_ADDRESS_ID");

                                                                        db.updateContactStatus(customer_address_id);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                JSONArray visitplanline = object.getJSONArray("visitplanline");
                                                if(visitplanline != null) {
                                                    for (int i = 0; i < visitplanline.length(); i++) {
                                                        JSONObject visitplanline_data = visitplanline.getJSONObject(i);
                                                        if(visitplanline_data.has("visitplanline_data")) {
                                                            JSONObject visitplanline_data_data = visitplanline_data.getJSONObject("visitplanline_data");
                                                            if (visitplanline_data_data != null) {
                                                                String upload_status_visit_plan_line = visitplanline_data_data.getString("UPLOAD_STATUS");
                                                                if (upload_status_visit_plan_line.equals("0")) {
                                                                    String visitplanline_id = visitplanline_data_data.getString("visit_plan_line_id");
                                                                    db.updateVisitStatus(visitplanline_id);
                                                                }
                                                            }
                                                        }

                                                        if(visitplanline_data.has("todolist")) {
                                                            JSONArray todolist_arr = visitplanline_data.getJSONArray("todolist");
                                                            if (todolist_arr != null) {
                                                                for (int tl = 0; tl < todolist_arr.length(); tl++) {
                                                                    JSONObject todolist = todolist_arr.getJSONObject(tl);
                                                                    if(todolist.has("todolist_data")) {
                                                                        JSONObject todolist_data = todolist.getJSONObject("todolist_data");
                                                                        if (todolist_data != null) {
                                                                            String upload_status_todolist = todolist_data.getString("UPLOAD_STATUS");
                                                                            if (upload_status_todolist.equals("0")) {
                                                                                String todolist_id = todolist_data.getString("visit_line_todo_id");

                                                                                db.updateVisitLineTodoListStatus(todolist_id);
                                                                            }
                                                                        }
                                                                    }

                                                                    if(todolist.has("questionlog")) {
                                                                        JSONArray question_arr = todolist_arr.getJSONObject(tl).getJSONArray("questionlog");
                                                                        for (int qg = 0; qg < question_arr.length(); qg++) {
                                                                            JSONObject question_data = question_arr.getJSONObject(qg);
                                                                            if(question_data.has("qlog_data")) {
                                                                                JSONObject qlog_data = question_data.getJSONObject("qlog_data");
                                                                                if (qlog_data != null) {
                                                                                    String upload_status_qlog = qlog_data.getString("UPLOAD_STATUS");
                                                                                    if (upload_status_qlog.equals("0")) {
                                                                                        String qlog_id = qlog_data.getString("question_log_id");

                                                                                        db.updateQlogStatus(qlog_id);
                                                                                    }
                                                                                }
                                                                            }

                                                                            if(question_data.has("answerchoice")) {
                                                                                JSONObject answerchoice = question_data.getJSONObject("answerchoice");
                                                                                if (answerchoice != null) {
                                                                                    String upload_status_answerchoice = answerchoice.getString("UPLOAD_STATUS");
                                                                                    if (upload_status_answerchoice.equals("0")) {
                                                                                        String answerchoice_id = answerchoice.getString("answer_id");

                                                                                        db.updateAnswerStatus(answerchoice_id);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }else {
                                // A reply other than HTTP 200 counts as failure without reading
                                // the body.
                                is_sync = 0;
                            }
                            return null;
                        } catch (IOException|JSONException e) {
                            e.printStackTrace();
                            is_sync = 0;
                            // Cancel
                            upload_all.cancel();
                            return null;
                        }
                    }else{
                        // Same rescheduling as in uploadPicture, but here it runs on the
                        // background thread.
                        try {
                            h.removeCallbacks(runnable);

                            h.postDelayed(runnable, delay);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                        Log.d("AutoSync", "CheckSync: Stop");
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (is_sync == 1) {
                        index_picture = 0;
                        // The picture list is reloaded and the index reset together, so the
                        // picture chain starts again from the first pending picture after each
                        // successful data upload.
                        pictureUploadArrayList = db.getPicture(license,user.getUsername());
                        uploadPicture();
                    }else {
                        // Both failure and an auto sync switched off mid-way lead here instead of
                        // to the picture upload.
                        checkSyncNode();
                    }
                }
            }.execute();
        }else{
            // กลับไปเช็คใหม่
            try {
                h.removeCallbacks(runnable);

                h.postDelayed(runnable, delay);
            } catch (Exception e){
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }
    }

    private boolean isNotificationrunning = false;
    /**
     * Always posts under the same id, so each call replaces the one notification instead of adding
     * another.
     */
    private void onNewNoti(String text) {
        // Issues the notification
        isNotificationrunning = true;
        mNotificationManager.notify(1232, getNotification(text));
    }

    private Notification getNotification(String text) {
        // setOngoing keeps the notification from being swiped away until stopNoti cancels it.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setContentText(text)
                        .setContentTitle("AutoSync")
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(text)
                        .setWhen(System.currentTimeMillis());
        // From Android 8.0 a notification needs a channel id. Earlier versions have no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_bams_autosync";
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    private void stopNoti() {
        isNotificationrunning = false;
        // The manager may not be set yet, so the null check lets this be called at any time.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1232);
        }
    }


    /**
     * The service is only started, never bound, so no binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
