package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.app.Dialog;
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
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImagePath;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;

/**
 * Screen that pushes unsent local data to the server in stages, starting with uploadAll, and shows
 * how much of each group is uploaded.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {




    private static Dialog dialog;
    private TextView tvStatus;

    private ProgressBar progressBarCustomerUpload, progressBarVisitUpload, progressBarTodoListUpload;
    private TextView tvCustomerUpload, tvVisitUpload, tvTodoListUpload;


    private String device = "";
    private Gson gson;
    private PreferencesData.User user;
    private APIInterface apiInterfaces;
    private SQLiteHelper db;
    /**
     * Becomes true only where uploadAll ends the run without a picture pass.
     */
    private boolean isRunEnd = false;
    private ArrayList<PictureUpload> pictureUploadArrayList;
    private String license;

    /**
     * Position in pictureUploadArrayList for the picture pass; reset to 0 before each pass.
     */
    int index_picture = 0;


    /**
     * Sends the picture path list. Every outcome, whether a 200 reply, another code, a parse
     * exception or a transport failure, goes on to uploadTodoFile, so this step never stops the
     * chain.
     */
    public void uploadImagePath(ArrayList<PictureUpload> pictureUploads) {
        UploadImagePath patternData = new UploadImagePath(user.getUsername(), Utils.getDateTime(), device, pictureUploads);
        Call<ResponseBody> call = apiInterfaces.uploadPicturePath(patternData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 is read as success; any other code skips parsing but still
                // continues.
                if (response.code() == 200) {
                    Log.d("SyncDataFragment", "onResponse: success");
                    try {
                        String data = response.body().string();
                        JSONObject object = new JSONObject(data);
                        UploadImagePath.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), UploadImagePath.SourceDetail.class);
                        sourceDetail.status.equals("1");

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when the body could not be read or parsed.
                    uploadTodoFile();
                } else {
                    uploadTodoFile();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled before moving on, so this call is not reused.
                call.cancel();
                uploadTodoFile();
                Log.e("SyncDataFragment", "onFailure: " + t.getMessage(), t);
            }
        });
    }

    public void uploadAll() {
        Log.d("SyncDataFragment", "upload all...");
        new AsyncTask<Void, Void, Integer[]>() {
            // -1 until doInBackground decides. Every path that returns sets it to 1 (nothing to
            // send, or the reply was accepted) or 0 (error reply, non-200 or exception). It is
            // written on the background thread and read in onPostExecute; AsyncTask makes the
            // background write visible there.
            private int isSync = -1;

            @Override
            protected Integer[] doInBackground(Void... voids) {

                ArrayList<UploadAll.Customer> arrayListCustomer = new ArrayList<>();
                ArrayList<UploadAll.Customer.CustomerData> arrayListCustomerData = db.getCustomerAllNew();
                for (UploadAll.Customer.CustomerData customerData : arrayListCustomerData) {

                    ArrayList<UploadAll.Customer.Address.CustomerAddressData> arrayListAddressData = db.getCustomerAddressDataNew(customerData.getCUSTOMER_CODE());
                    ArrayList<UploadAll.Customer.Address> arrayListAddress = new ArrayList<>();
                    for (UploadAll.Customer.Address.CustomerAddressData addressData : arrayListAddressData) {

                        ArrayList<UploadAll.Customer.Address.Contact> arrayListContact = db.getCustomerContactDataNew(addressData.getCUSTOMER_ADDRESS_ID());
                        UploadAll.Customer.Address address = new UploadAll.Customer.Address(addressData, arrayListContact);
                        arrayListAddress.add(address);
                    }

                    ArrayList<UploadAll.Customer.Visitplanline.VisitplanlineData> arrayListVisitPlanLineData = db.getVisitPlanLineDataNew(customerData.getCUSTOMER_CODE());
                    ArrayList<UploadAll.Customer.Visitplanline> arrayListVisitPlanLine = new ArrayList<>();
                    for (UploadAll.Customer.Visitplanline.VisitplanlineData visitplanlineData : arrayListVisitPlanLineData) {

                        ArrayList<UploadAll.Customer.Visitplanline.Todolist.TodolistData> arrayListTodolistData = db.getTodolistDataNew(visitplanlineData.getVisit_plan_line_id());
                        ArrayList<UploadAll.Customer.Visitplanline.Todolist> arrayListTodolist = new ArrayList<>();
                        for (UploadAll.Customer.Visitplanline.Todolist.TodolistData todolistData : arrayListTodolistData) {

                            ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData> arrayListQuestionLogData = db.getQuestionLogDataNew(todolistData.getVisit_line_todo_id());
                            ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog> arrayListQuestionLog = new ArrayList<>();
                            int i = 0;
                            for (UploadAll.Customer.Visitplanline.Todolist.Questionlog.QlogData questionLogData : arrayListQuestionLogData) {

                                ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Answerchoice> arrayListAnswerChoiceData = db.getAnswerchoiceDataNew(questionLogData.getQuestion_log_id());
                                ArrayList<UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget> arrayListSaleTarget = new ArrayList<>();
                                // Only "writenumber" question logs carry sale targets. Every other
                                // answer type is uploaded with an empty sale target list.
                                if (questionLogData.getAns_type().equals("writenumber")) {
                                    String id = db.getVisitSaleTargetID(questionLogData.getQuestion_log_id());
                                    // no stored sale target id yet: build one from user, todo id and position
                                    if (id.equals("")) {
                                        id = questionLogData.getUsername() + questionLogData.getVisit_line_todo_id() + "||" + i;
                                    }
                                    // Price wins over quantity. If both are empty, no sale target
                                    // is sent, but i still advances, so the next generated id
                                    // skips that position.
                                    if (!questionLogData.getPrice().equals("")) {
                                        arrayListSaleTarget.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, questionLogData.getQuestion_log_id(),
                                                questionLogData.getPrice(), questionLogData.getUpdate_date(), questionLogData.getUpdate_date(),
                                                questionLogData.getCREATE_FROM(), questionLogData.getUPLOAD_STATUS(), questionLogData.getLAST_UPDATE_DATE()));
                                    } else if (!questionLogData.getQuantity().equals("")) {
                                        arrayListSaleTarget.add(new UploadAll.Customer.Visitplanline.Todolist.Questionlog.Saletarget(id, questionLogData.getQuestion_log_id(),
                                                questionLogData.getQuantity(), questionLogData.getUpdate_date(), questionLogData.getUpdate_date(),
                                                questionLogData.getCREATE_FROM(), questionLogData.getUPLOAD_STATUS(), questionLogData.getLAST_UPDATE_DATE()));
                                    }
                                    i++;
                                }
                                // A question log is sent even when both of its child lists are
                                // empty.
                                UploadAll.Customer.Visitplanline.Todolist.Questionlog questionlog = new UploadAll.Customer.Visitplanline.Todolist.Questionlog(questionLogData, arrayListAnswerChoiceData, arrayListSaleTarget);
                                arrayListQuestionLog.add(questionlog);
                            }
                            UploadAll.Customer.Visitplanline.Todolist todolist = new UploadAll.Customer.Visitplanline.Todolist(todolistData, arrayListQuestionLog);
                            arrayListTodolist.add(todolist);
                        }
                        UploadAll.Customer.Visitplanline visitplanline = new UploadAll.Customer.Visitplanline(visitplanlineData, arrayListTodolist);
                        arrayListVisitPlanLine.add(visitplanline);
                    }
                    UploadAll.Customer customer = new UploadAll.Customer(customerData, arrayListAddress, arrayListVisitPlanLine);
                    arrayListCustomer.add(customer);
                }

                // Nothing new to send, so the network call is skipped. isSync is still 1 so the
                // picture pass runs anyway.
                if (arrayListCustomer.size() <= 0) {
                    // get customer / address / contact not upload qty
                    int totalUpload1 = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                    int totalAll1 = getCustomerAllSize();
                    // Share of rows still pending. For example, 3 pending of 12 gives 25, so the
                    // bar shows 75. Only 0/0 yields NaN; it is reset to 0 so an empty table reads
                    // as 100.
                    float percentUpload1 = (totalUpload1 / (float) totalAll1) * 100;
                    if (Float.isNaN(percentUpload1)) {
                        percentUpload1 = 0;
                    }
                    // The later (int) cast truncates, so 66.7 shows as 66.
                    float value1 = 100 - percentUpload1;

                    // get visit plan line not upload qty
                    int totalUpload2 = db.getVisitSizeUpload();
                    int totalAll2 = getVisitAllSize();
                    // Same rule as above, applied to visit plan lines.
                    float percentUpload2 = (totalUpload2 / (float) totalAll2) * 100;
                    if (Float.isNaN(percentUpload2)) {
                        percentUpload2 = 0;
                    }
                    float value2 = 100 - percentUpload2;

                    // todolist / qlog / answer,picture,files not upload qty
                    int totalUpload3 = db.getVisitLineTodoListSizeUpload() + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload() +
                            db.getVisitTodoListFileSizeUpload() + db.getVisitTodoListPictureSizeUpload();
                    int totalAll3 = getTodoListAllSize();
                    float percentUpload3 = (totalUpload3 / (float) totalAll3) * 100;
                    if (Float.isNaN(percentUpload3)) {
                        percentUpload3 = 0;
                    }
                    float value3 = 100 - percentUpload3;
                    isSync = 1;
                    // Same three percentages as at the end of the method, computed without an
                    // upload.
                    return new Integer[]{(int) value1, (int) value2, (int) value3};
                }
                // One request carries every pending customer with all its children, tagged with
                // user, time, device and license.
                UploadAll all = new UploadAll(user.getUsername(), Utils.getDateTime(), device, license, arrayListCustomer);
                Gson g = new Gson();
                Log.d("SyncDataFragment", "doInBackground json: " + g.toJson(all));
                Call<ResponseBody> call = apiInterfaces.uploadAll(all);
                try {
                    // Synchronous call; this blocks the background thread until the server answers
                    // or the call fails.
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        JSONObject object = new JSONObject(response.body().string());
                        // Any status other than the literal "error" is handled as accepted and
                        // goes on to the code remapping below.
                        if (!object.getJSONObject("source_detail").get("status").toString().equals("error")) {
                            UploadAllResponseBody.SourceDetail sourceDetail = g.fromJson(object.getJSONObject("source_detail").toString(), UploadAllResponseBody.SourceDetail.class);

                            // For each row the server accepted with status "1", where both the old
                            // and the new code are non-empty, the local code is replaced by the
                            // server code and marked "10". Rows with any other status keep their
                            // local code.
                            for (UploadAllResponseBody.SourceDetail.Datum index : sourceDetail.data) {
                                for (UploadAllResponseBody.SourceDetail.Datum.Customer index2 : index.customer) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDCUSTCODE.equals("") && !index2.nEWCUSTCODE.equals("")) {
                                            db.updateCustomer(index2.oLDCUSTCODE, index2.nEWCUSTCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Address index2 : index.address) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDADDRCODE.equals("") && !index2.nEWADDRCODE.equals("")) {
                                            db.updateAddress(index2.oLDADDRCODE, index2.nEWADDRCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Contact index2 : index.contact) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDCONTCODE.equals("") && !index2.nEWCONTCODE.equals("")) {
                                            db.updateContact(index2.oLDCONTCODE, index2.nEWCONTCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Visit index2 : index.visit) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDVISITCODE.equals("") && !index2.nEWVISITCODE.equals("")) {
                                            db.updateVisit(index2.oLDVISITCODE, index2.nEWVISITCODE, "10");
                                            db.updateVisitTodo(index2.oLDVISITCODE, index2.nEWVISITCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Todo index2 : index.todo) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.oLDTODOCODE.equals("") && !index2.nEWTODOCODE.equals("")) {
                                            db.updateVisitLineTodoList(index2);
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Qlog index2 : index.qlog) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.nEWQLOGCODE.equals("") && !index2.oLDQLOGCODE.equals("")) {
                                            db.updateQlog(index2.oLDQLOGCODE, index2.nEWQLOGCODE, "10");
                                        }
                                    }
                                }
                                for (UploadAllResponseBody.SourceDetail.Datum.Answer index2 : index.answer) {
                                    if (index2.status.equals("1")) {
                                        if (!index2.nEWANSCODE.equals("") && !index2.oLDANSCODE.equals("")) {
                                            db.updateAnswer(index2.oLDANSCODE, index2.nEWANSCODE, "10");
                                        }
                                    }
                                }
                            }
                            // Set only after every accepted mapping has been applied without an
                            // exception.
                            isSync = 1;
                        } else {
                            // Only the first element of "data" is examined, and only its status
                            // "99" triggers the per-row reset below. Rows reported with
                            // UPLOAD_STATUS "0" get their local status updated.
                            isSync = 0;
                            if (object.getJSONObject("source_detail").has("data")) {
                                JSONObject objectData = object.getJSONObject("source_detail").getJSONArray("data").getJSONObject(0);
                                if (objectData.has("status")) {
                                    if (objectData.getString("status").equals("99")) {
                                        Log.d("SyncDataFragment", "doInBackground: Status >>> 99");
                                        // getJSONObject and getJSONArray throw JSONException when
                                        // a key is absent. That leaves this walk early, lands in
                                        // the catch below with isSync 0, and keeps any status
                                        // updates already made.
                                        JSONObject objectCustomer = objectData.getJSONObject("customer");
                                        JSONObject objectCustomer_data = objectCustomer.getJSONObject("customer_data");
                                        if (objectCustomer_data != null) {
                                            if (objectCustomer_data.getString("UPLOAD_STATUS").equals("0")) {
                                                String customer_code = objectCustomer_data.getString("CUSTOMER_CODE");
                                                db.updateCustomerStatus(customer_code);
                                            }
                                        }
                                        if (objectCustomer.has("address")) {
                                            JSONArray arrayObjectAddress = objectCustomer.getJSONArray("address");
                                            if (arrayObjectAddress != null) {
                                                for (int i = 0; i < arrayObjectAddress.length(); i++) {
                                                    JSONObject objectAddress = arrayObjectAddress.getJSONObject(i);
                                                    if (objectAddress.has("customer_address_data")) {
                                                        JSONObject objectCustomerAddress = objectAddress.getJSONObject("customer_address_data");
                                                        if (objectCustomerAddress != null) {
                                                            if (objectCustomerAddress.getString("UPLOAD_STATUS").equals("0")) {
                                                                String address_id = objectCustomerAddress.getString("CUSTOMER_ADDRESS_ID");
                                                                db.updateAddressStatus(address_id);
                                                            }
                                                        }
                                                    }
                                                    if (objectAddress.has("contact")) {
                                                        JSONObject objectContact = objectAddress.getJSONObject("contact");
                                                        if (objectContact != null) {
                                                            if (objectContact.getString("UPLOAD_STATUS").equals("0")) {
                                                                String cust_contact_id = objectContact.getString("CUST_CONTACT_ID");
                                                                db.updateContactStatus(cust_contact_id);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Unlike the other keys, "visitplanline" is read without a
                                        // has() check, so a reply without it ends the walk here.
                                        JSONArray arrayObjectVisitPlanLine = objectCustomer.getJSONArray("visitplanline");
                                        if (arrayObjectVisitPlanLine != null) {
                                            for (int i = 0; i < arrayObjectVisitPlanLine.length(); i++) {
                                                JSONObject objectVisitPlanLine = arrayObjectVisitPlanLine.getJSONObject(i);
                                                if (objectVisitPlanLine.has("visitplanline_data")) {
                                                    JSONObject objectVisitPlanLineData = objectVisitPlanLine.getJSONObject("visitplanline_data");
                                                    if (objectVisitPlanLineData != null) {
                                                        if (objectVisitPlanLineData.getString("UPLOAD_STATUS").equals("0")) {
                                                            String visit_plan_line_id = objectVisitPlanLineData.getString("visit_plan_line_id");
                                                            db.updateVisitStatus(visit_plan_line_id);
                                                        }
                                                    }
                                                }
                                                if (objectVisitPlanLine.has("todolist")) {
                                                    JSONArray arrayObjectTodoList = objectVisitPlanLine.getJSONArray("todolist");
                                                    if (arrayObjectTodoList != null) {
                                                        for (int j = 0; j < arrayObjectTodoList.length(); j++) {
                                                            JSONObject objectTodoList = arrayObjectTodoList.getJSONObject(j);
                                                            if (objectTodoList.has("todolist_data")) {
                                                                JSONObject objectTodoListData = objectTodoList.getJSONObject("todolist_data");
                                                                if (objectTodoListData != null) {
                                                                    if (objectTodoListData.getString("UPLOAD_STATUS").equals("0")) {
                                                                        String visit_line_todo_id = objectTodoListData.getString("visit_line_todo_id");
                                                                        db.updateVisitLineTodoListStatus(visit_line_todo_id);
                                                                    }
                                                                }
                                                            }
                                                            if (objectTodoList.has("questionlog")) {
                                                                // Same object as objectTodoList, fetched again from
                                                                // the array.
                                                                JSONArray arrayObjectQlog = arrayObjectTodoList.getJSONObject(j).getJSONArray("questionlog");
                                                                for (int k = 0; k < arrayObjectQlog.length(); k++) {
                                                                    JSONObject objectQlog = arrayObjectQlog.getJSONObject(k);
                                                                    if (objectQlog.has("qlog_data")) {
                                                                        // Each level is reset only when it reports
                                                                        // UPLOAD_STATUS "0". Its children are still visited
                                                                        // either way.
                                                                        JSONObject objectQlogData = objectQlog.getJSONObject("qlog_data");
                                                                        if (objectQlogData != null) {
                                                                            if (objectQlogData.getString("UPLOAD_STATUS").equals("0")) {
                                                                                String question_log_id = objectQlogData.getString("question_log_id");
                                                                                db.updateQlogStatus(question_log_id);
                                                                            }
                                                                        }
                                                                    }
                                                                    if (objectQlog.has("answerchoice")) {
                                                                        // "answerchoice" is read as a single object, not as
                                                                        // an array like the other children.
                                                                        JSONObject objectAnswerChoice = objectQlog.getJSONObject("answerchoice");
                                                                        if (objectAnswerChoice != null) {
                                                                            if (objectAnswerChoice.getString("UPLOAD_STATUS").equals("0")) {
                                                                                String answer_id = objectAnswerChoice.getString("answer_id");
                                                                                db.updateAnswerStatus(answer_id);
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
                    } else {
                        // A non-200 reply changes nothing locally, and the run ends after the
                        // percentages are counted.
                        isSync = 0;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    call.cancel();
                    isSync = 0;
                }

                // get customer / address / contact not upload qty
                int totalUpload1 = db.getCustomerSizeUpload() + db.getCustomerAddressSizeUpload() + db.getCustomerContractSizeUpload();
                // Counted after the upload whatever its outcome, so the bars reflect the rows the
                // remapping above has just changed.
                int totalAll1 = getCustomerAllSize();
                float percentUpload1 = (totalUpload1 / (float) totalAll1) * 100;
                if (Float.isNaN(percentUpload1)) {
                    percentUpload1 = 0;
                }
                float value1 = 100 - percentUpload1;


                // get visit plan line not upload qty
                int totalUpload2 = db.getVisitSizeUpload();
                int totalAll2 = getVisitAllSize();
                float percentUpload2 = (totalUpload2 / (float) totalAll2) * 100;
                if (Float.isNaN(percentUpload2)) {
                    percentUpload2 = 0;
                }
                float value2 = 100 - percentUpload2;

                // todolist / qlog / answer,picture,files not upload qty
                int totalUpload3 = db.getVisitLineTodoListSizeUpload() + db.getQuestionLogSizeUpload() + db.getAnswerChoiceSizeUpload() +
                        db.getVisitTodoListFileSizeUpload() + db.getVisitTodoListPictureSizeUpload();
                int totalAll3 = getTodoListAllSize();
                float percentUpload3 = (totalUpload3 / (float) totalAll3) * 100;
                if (Float.isNaN(percentUpload3)) {
                    percentUpload3 = 0;
                }
                float value3 = 100 - percentUpload3;

                return new Integer[]{(int) value1, (int) value2, (int) value3};
            }

            @Override
            protected void onPostExecute(Integer[] arrUploadStatus) {
                // Progress values are 0 to 100 when the totals cover the pending counts.
                super.onPostExecute(arrUploadStatus);
                if (arrUploadStatus != null) {
                    progressBarCustomerUpload.setProgress(arrUploadStatus[0]);
                    tvCustomerUpload.setText(arrUploadStatus[0].toString() + "%");
                    progressBarVisitUpload.setProgress(arrUploadStatus[1]);
                    tvVisitUpload.setText(arrUploadStatus[1].toString() + "%");
                    progressBarTodoListUpload.setProgress(arrUploadStatus[2]);
                    tvTodoListUpload.setText(arrUploadStatus[2].toString() + "%");
                }

                // 1 continues the run with the picture upload and keeps the dialog open. 0 ends
                // the run here, so pictures are not uploaded.
                if (isSync == 1) {
                    Log.d("SyncDataFragment", "onResponse: GO Upload Picture....");
                    // Restarts the walk over the freshly loaded picture list from its first entry.
                    index_picture = 0;
                    // Pictures are selected by license and user.
                    pictureUploadArrayList = db.getPicture(license, user.getUsername());
                    uploadPicture();

                } else {
                    Log.d("SyncDataFragment", "doInBackground SyncTracking END: ");
                    // Checked first so a dialog that is already closed is not dismissed again.
                    if (dialog.isShowing()) dialog.dismiss();
                    tvStatus.setText(getString(R.string.success));
                    // Marks the run as finished before checkUpload reads the state.
                    isRunEnd = true;
                    checkUpload();
                }
            }
        }.execute();
    }


}
