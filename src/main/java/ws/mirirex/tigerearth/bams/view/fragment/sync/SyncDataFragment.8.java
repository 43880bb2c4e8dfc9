package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.PictureUpload;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;
import ws.mirirex.tigerearth.bams.view.worktime.WorkTimePresenter;

/**
 * Data sync screen. Pulls reference data from the server and uploads work
 * time, to-do files and pictures, each step handing off to the next one.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {

    private static Dialog dialog;
    private TextView tvWorkTime, tvWorkTimeUpload, tvStatus;
    private APIInterface apiInterfaces;
    private Gson gson;
    private String license;
    private ProgressBar progressBarWorkTimeUpload, progressBarWorkTime;
    private SQLiteHelper db;
    private PreferencesData.User user;
    /**
     * Server-side work time row count. It is the denominator of the download progress in
     * syncWorkTime.
     */
    private int WorkTimeCountInService;
    private ArrayList<PictureUpload> pictureUploadArrayList;
    private String device = "";
    private boolean isRunEnd = false;

    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();


    /**
     * First link of the download chain: work time, then file types, then visit summary history,
     * then syncMember. Each onPostExecute starts the next step whatever happened in
     * doInBackground, so a failed or empty download never stops the chain.
     */
    private void syncWorkTime() {

        new AsyncTask<Void, String, Void>() {

            @Override
            protected void onProgressUpdate(String... progress) {
                if (progressBarWorkTime.getProgress() > 100) return;

                progressBarWorkTime.setProgress(Integer.parseInt(progress[0]));
                tvWorkTime.setText(progress[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getWorkTimeLastUpdate();
                WorkTime workTime = new WorkTime(user.getUsername(), last_update, "", license);
                Call<ResponseBody> call = apiInterfaces.getWorkTime(workTime);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String jsonData = "";

                            try {
                                jsonData = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject root = new JSONObject(jsonData);
                            String count_row = root.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "count_row: " + count_row);
                            if ((Object) root.getJSONObject("source_detail").getString("data") instanceof Boolean) {
                                call.cancel();
                                return null;
                            } else if (count_row.equals("0") || count_row.equals("")) {
                                call.cancel();
                                return null;
                            } else if (root.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray) {
                                WorkTime.SourceDetail sourceDetail = gson.fromJson(root.getJSONObject("source_detail").toString(), WorkTime.SourceDetail.class);
                                db.addWorkTime(sourceDetail.data, "1", "", "", "");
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


                // Percent of the server's row count now stored locally, e.g. 250 local rows of 500
                // gives 50. With a zero server count, the float division gives Infinity, which
                // casts to Integer.MAX_VALUE, or NaN, which casts to 0, when both are zero. The
                // early returns above skip this update.
                publishProgress(String.valueOf((int) (((float) getWorkTimeAllSize() / WorkTimeCountInService) * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                syncFileType();
                Log.d("SyncDataFragment", "onPostExecute: syncWorkTime end");
            }

        }.execute();
    }

    private void syncFileType() {
        new AsyncTask<Void, String, Void>() {


            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getFileTypeLastUpdate();
                FileType fileType = new FileType(user.getUsername(), last_update, "", license);
                Call<ResponseBody> call = apiInterfaces.getFileType(fileType);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String jsonData = "";

                            try {
                                jsonData = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject root = new JSONObject(jsonData);
                            String count_row = root.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "count_row: " + count_row);
                            // Nothing new since the last update, so nothing is stored.
                            if (count_row.equals("0") || count_row.equals("")) {
                                call.cancel();
                                return null;
                            }
                            FileType.SourceDetail sourceDetail = gson.fromJson(root.getJSONObject("source_detail").toString(), FileType.SourceDetail.class);
                            db.addFileType(sourceDetail.data);
                        } catch (JSONException e) {
                            e.printStackTrace();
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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                syncVisitSummaryHistory();
            }

        }.execute();
    }

    /**
     * Third download step. Rows are stored with the "SERVER" and "1" values, then syncMember
     * follows.
     */
    private void syncVisitSummaryHistory() {
        new AsyncTask<Void, String, Void>() {


            @Override
            protected Void doInBackground(Void... voids) {


                String last_update = db.getVisitSummaryHistoryLastUpdate();
                VisitSummaryHistory visitSummaryHistory = new VisitSummaryHistory(user.getUsername(), last_update, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitSummaryHistory(visitSummaryHistory);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        try {
                            String jsonData = "";
                            try {
                                jsonData = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject root = new JSONObject(jsonData);
                            String count_row = root.getJSONObject("source_detail").getString("count_row");
                            Log.d("SyncDataFragment", "count_row: " + count_row);
                            if (count_row.equals("0") || count_row.equals("")) {
                                call.cancel();
                                return null;
                            }
                            VisitSummaryHistory.SourceDetail sd = gson.fromJson(root.getJSONObject("source_detail").toString(), VisitSummaryHistory.SourceDetail.class);
                            db.addVisitSummaryHistory(sd.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                syncMember();

            }
        }.execute();
    }

    private void uploadStep() {
        // concatArray subscribes to each upload only after the previous one completes, so uploads,
        // pictures and files run strictly in that order. An error in any of them skips the rest
        // and goes to onError instead of onComplete.
        Observable.concatArray(
                mSyncUploadPresenter.uploadAll(getActivity(), "", 120L),
                mSyncUploadPresenter.uploadPicture(getActivity(), 120L),
                mSyncUploadPresenter.uploadFile(getActivity(), 120L)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String message) {
                        Log.d("SyncDataFragment", "onNext: " + message);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("SyncDataFragment", "onError: " + e.getMessage());

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        tvStatus.setText(getString(R.string.success));
                        isRunEnd = true;
                        checkUpload();
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SyncDataFragment", "onComplete: Customer");
                        getMemberStatus();
                    }
                });

    }

    private void uploadWorkTimeNode() {
        String datetime = Utils.getDateTime();

        ArrayList<WorkTimeUpload.Data> workTimeUploads = db.getWorkTimeToUpload(license);


        // A null or empty list means there is no work time to send, so the code moves straight to
        // the upload step.
        if (workTimeUploads == null) {
            uploadStep();
            return;
        } else if (workTimeUploads.size() < 1) {
            uploadStep();
            return;
        }

        WorkTimeUpload upload = new WorkTimeUpload(datetime, device, workTimeUploads, license);
        WorkTimePresenter presenter = new WorkTimePresenter();
        presenter.workTimeUpload(getActivity(), upload, db, () -> {

            // Share already uploaded, e.g. 30 rows still pending out of 120 gives 100 - 25 = 75. A
            // result of 0 leaves the bar as it was.
            int percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
            if (percent != 0) {
                progressBarWorkTimeUpload.setProgress(percent);
                tvWorkTimeUpload.setText(percent + "%");
            }
            uploadStep();
        });
    }

    private void uploadWorkTime() {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... voids) {
                String datetime = Utils.getDateTime();

                ArrayList<WorkTimeUpload.Data> workTimeUploads = db.getWorkTimeToUpload(license);
                int percent;
                WorkTimeUpload upload = new WorkTimeUpload(datetime, device, workTimeUploads, license);

                Log.d("SyncDataFragment", "uploadWorkTime: " + upload);
                Call<ResponseBody> call = apiInterfaces.uploadWorkTime(upload);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        try {
                            String jsonData = response.body().string();
                            Log.d("SyncDataFragment", "onResponse: " + jsonData);
                            // The server answers either with an object that lists
                            // OLD_CODE/NEW_CODE pairs or with a bare array. Only the object form
                            // renames local rows, and the array form just reports progress.
                            Object object = new JSONTokener(jsonData).nextValue();
                            if (object instanceof JSONObject) {
                                JSONObject root = new JSONObject(jsonData);
                                JSONArray jsonArray = root.getJSONObject("source_detail").getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String OLD_CODE = jsonArray.getJSONObject(i).getString("OLD_CODE");
                                    String NEW_CODE = jsonArray.getJSONObject(i).getString("NEW_CODE");

                                    // Swaps each local temporary code for the code the server
                                    // assigned.
                                    Log.d("SyncDataFragment", "onResponse: " + db.updateWorkTime(NEW_CODE, OLD_CODE));
                                }
                            } else if (object instanceof JSONArray) {
                                call.cancel();
                                // Every exit computes the same pending-based percent, so the bar
                                // reflects what the database holds, not whether this request
                                // succeeded.
                                percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                                return percent;
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                            return percent;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                    return percent;
                }
                percent = (int) (100 - ((float) db.getWorkTimeSizeUpload() / (float) getWorkTimeAllSize()) * 100);
                return percent;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // Zero leaves the bar untouched, and getMemberStatus runs in every case.
                if (integer != 0) {
                    progressBarWorkTimeUpload.setProgress(integer);
                    tvWorkTimeUpload.setText(integer + "%");
                }
                getMemberStatus();
            }

        }.execute();
    }

    /**
     * Pending to-do files for the current pass, with index_file as the position of the next file
     * to send.
     */
    ArrayList<SQLiteTodoFile> TodoFileList = new ArrayList<>();
    int index_file = 0;

    private void uploadTodoFile() {
        Log.d("SyncDataFragment", "uploadTodoFile: ");
        String number = "";

        // The pending list is loaded only when the cursor is at 0, so one pass works through a
        // fixed snapshot. Rows marked during the pass do not shift the indexes.
        if (index_file == 0) {
            TodoFileList = db.getTodoFileUpload();
        }
        if (TodoFileList == null) {
            uploadWorkTimeNode();
        } else if (TodoFileList.size() == 0) {
            uploadWorkTimeNode();
        } else if (index_file >= TodoFileList.size()) {
            uploadWorkTimeNode();
        } else {
            SQLiteTodoFile file = TodoFileList.get(index_file);

            number = file.getNumber();
            String visitLineTodoId = file.getTodolist_line_id();
            String filepath = file.getFilepath();
            String filename = file.getFilename();
            String filesize = file.getFilesize();


            File file1 = new File(filepath);
            Log.d("SyncDataFragment", "uploadTodoFile: " + file1.getAbsolutePath() + " visitLineTodoId:" + visitLineTodoId);
            // Every to-do file is sent with a text/plain data URI prefix, whatever its real type.
            String imageBase64Format = "data:text/plain;base64," + Utils.convertFileToByteArray(file1);
            // The cursor advances before the request is sent, so a file whose upload fails is not
            // retried in this pass.
            index_file++;
            UploadTodoFile todoFile = new UploadTodoFile(visitLineTodoId, user.getUsername(), filesize, filename, imageBase64Format, license);
            // number is reassigned above, so the callback needs this unchanging copy.
            String finalNumber = number;
            // Files go one at a time. Every outcome (status 1, other status, parse error, non-200,
            // failure) calls uploadTodoFile again, and that moves to the next index until the list
            // runs out and work time upload starts.
            apiInterfaces.upload_todo_file(todoFile)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.d("SyncDataFragment", "onResponse: " + response.code());
                            if (response.code() == 200) {
                                try {
                                    String responeData = response.body().string();
                                    Log.d("SyncDataFragment", "onResponse: " + responeData);
                                    JSONObject jsonObject = new JSONObject(responeData).getJSONObject("source_detail");
                                    String status = jsonObject.getString("status");
                                    // Only status "1" goes through updateTodoFile. Any other
                                    // status, a -1 result from it, or an unreadable body marks the
                                    // row through updateTodoFileStatus instead.
                                    if (status.equals("1")) {
                                        long ok = db.updateTodoFile(finalNumber);
                                        if (ok != -1) {
                                            Log.d("SyncDataFragment", "onResponse: success" + ok);
                                        } else {
                                            db.updateTodoFileStatus(finalNumber);
                                        }
                                    } else {
                                        db.updateTodoFileStatus(finalNumber);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                    db.updateTodoFileStatus(finalNumber);
                                }
                                uploadTodoFile();
                            } else {
                                uploadTodoFile();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            call.cancel();
                            uploadTodoFile();
                            Log.e("SyncDataFragment", "onFailure: " + t.getMessage(), t);
                        }
                    });
        }
    }

    int index_picture = 0;

    /**
     * Uploads one picture per AsyncTask, then calls itself from onPostExecute. index_picture is
     * the cursor. A null or empty list goes straight to to-do files, and a used-up list goes to
     * uploadImagePath.
     */
    public void uploadPicture() {

        if (pictureUploadArrayList == null) {
            uploadTodoFile();
            return;
        } else if (pictureUploadArrayList.size() == 0) {
            uploadTodoFile();
            return;
        } else if (index_picture >= pictureUploadArrayList.size()) {
            uploadImagePath(pictureUploadArrayList);
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    PictureUpload pic = pictureUploadArrayList.get(index_picture);
                    String id = pic.getQuestionLogID();
                    String filename = pic.getPath();
                    // Keeps the last path segment and drops its final four characters, e.g.
                    // "/dcim/IMG_01.jpg" becomes "IMG_01". This assumes a four-character
                    // extension. A shorter name makes substring throw, and only IOException is
                    // caught here.
                    filename = filename.substring(filename.lastIndexOf("/") + 1);
                    filename = filename.substring(0, filename.length() - 4);
                    String username = user.getUsername();
                    String encoded = Utils.getBase64String(pic.getPath());
                    // The index advances before the upload, so a picture that throws IOException
                    // is skipped in this pass, not retried.
                    index_picture++;
                    // A picture that yields no Base64 data is marked "99" and not sent.
                    if (encoded.equals("")) {
                        db.updatePictureNew(pic, "99");
                        return null;
                    }
                    String imageBase64Format = "data:image/jpeg;base64," + encoded;
                    UploadImageBase64 uploadImageBase64 = new UploadImageBase64(username, id, imageBase64Format, device, filename, license);
                    Call<ResponseBody> call = apiInterfaces.uploadPicture(uploadImageBase64);
                    Response<ResponseBody> response = call.execute();
                    String jsonData = response.body().string();
                    Log.d("SyncDataFragment", "onResponse: อัพโหลดรูปสำเร็จ" + jsonData);
                    // The row is marked "1" once the response body has been read. The body is only
                    // logged, not checked.
                    db.updatePictureNew(pic, "1");
                    File file = new File(pic.getPath());
                    if (file.exists()) {
                        if (file.delete()) {
                            System.out.println("file Deleted :" + pic.getPath());
                        } else {
                            System.out.println("file not Deleted :" + pic.getPath());
                        }
                    }
                    // Tells the media scanner to rescan the path, so gallery indexes drop the file
                    // deleted above.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(pic.getPath()))));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                uploadPicture();
            }

        }.execute();

    }
}
