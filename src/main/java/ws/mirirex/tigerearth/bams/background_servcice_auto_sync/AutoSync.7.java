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
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.Department;
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.Member;
import ws.mirirex.tigerearth.bams.client.structure.MemberRequest;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoFile;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncUploadPresenter;
import ws.mirirex.tigerearth.bams.view.worktime.WorkTimePresenter;

// Sync steps that fetch members, departments, work times, file types and visit summaries,
// and upload steps that push work times and todo files.
public class AutoSync extends Service {

    /**
     * Created when the service is constructed, so the delayed runnable is queued on that thread's
     * looper even when posted from a background thread.
     */
    private Handler h = new Handler();
    /**
     * 1000 ms * 60 * 15 = 900,000 ms, the wait before the next auto-sync run is posted.
     */
    private int delay = 1000*60*15; //Delay for 15 minutes.
    private PreferencesData.User user;
    private Runnable runnable;
    private String license;
    private String device;
    private Gson gson;
    private SQLiteHelper db;

    private APIInterface apiInterfaces;
    int index_file = 0;
    ArrayList<SQLiteTodoFile> TodoFileList = new ArrayList<>();

    /**
     * First download step: fetches members changed since the stored last update and stores them,
     * then hands off to syncDepartment.
     */
    private void syncMember()
    {
        onNewNoti("syncMember...");
        // Each step checks the flag before doing any work, so clearing it stops the chain at the
        // next step boundary.
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                // Removing before posting leaves exactly one pending run queued, so repeated stop
                // paths do not stack several future runs.
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }
        // The request runs on a background thread; doInBackground always returns null, so
        // onPostExecute moves to the next step whether the fetch succeeded, failed, was empty or
        // was not 200.
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String username = user.getUsername();
                // The stored last-update value makes the request incremental; only rows newer than
                // it are expected back.
                String last_update = db.getMemberLastUpdate();
                Log.d("AutoSync", "syncMember: " + last_update);
                MemberRequest memberRequest = new MemberRequest(
                        username,
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getMember(memberRequest);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());

                    // Any other status code falls through without touching the database.
                    if (response.code() == 200) {

                        // Checked again after the network round trip, because the flag can be
                        // cleared while the request is in flight; no rows are written in that
                        // case.
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            // The body stream can be read only once, so it is read into a string
                            // before parsing.
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");

                            // A count of "0" or an empty count means nothing changed, so Gson
                            // parsing and the database write are skipped; a missing count_row
                            // throws JSONException and is handled below.
                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            // Only the source_detail object is handed to Gson, matching the
                            // SourceDetail class layout.
                            Member.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), Member.SourceDetail.class);

                            db.addMember(sourceDetail.data);
                            call.cancel();
                            return null;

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

                // Reached for non-200 responses.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after doInBackground, so the next step starts only after
                // this one has finished its database write.
                syncDepartment();
                Log.d("AutoSync", "onPostExecute: syncMember end");
            }
        }.execute();

    }

    /**
     * Second download step, same pattern as syncMember, then continues with syncDownloadStep.
     */
    private void syncDepartment()
    {
        onNewNoti("syncDepartment...");
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            stopNoti();
            return;
        }
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                String username = user.getUsername();
                // Department changes are fetched relative to their own stored last-update value,
                // independent of the member timestamp.
                String last_update = db.getDepartmentLastUpdate();
                Department department = new Department(
                        username,
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getDepartment(department);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());

                    if (response.code() == 200)
                    {

                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }

                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");

                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            Department.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), Department.SourceDetail.class);

                            db.addDepartment(sourceDetail.data, "");
                            call.cancel();
                            return null;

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

                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Called even when this step wrote nothing; the top check of the next step is what
                // stops the chain.
                syncDownloadStep();
                Log.d("AutoSync", "onPostExecute: syncDepartment end");
            }
        }.execute();

    }

    /**
     * Work time download; unlike the first two steps it shows no notification and does not call
     * stopNoti when the flag is off.
     */
    private void syncWorkTime()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getWorkTimeLastUpdate();
                WorkTime workTime = new WorkTime(
                        user.getUsername(),
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getWorkTime(workTime);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    if (response.code() == 200)
                    {
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");
                            Log.d("AutoSync", "count_row: " + count_row);
                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            // getJSONArray throws JSONException when "data" is missing or not an
                            // array, so that case ends in the catch below rather than in Gson.
                            if (mainObject.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray)
                            {

                                WorkTime.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), WorkTime.SourceDetail.class);

                                // The fixed "1" and empty strings are passed as-is for every
                                // server row.
                                db.addWorkTime(sourceDetail.data,"1", "", "", "");

                            }
                            call.cancel();
                            return null;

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
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Continues with the file type download regardless of this step's outcome.
                syncFileType();
                Log.d("AutoSync", "onPostExecute: syncWorkTime end");
            }
        }.execute();
    }

    /**
     * File type download, same request, recheck and count_row pattern as the other download steps.
     */
    private void syncFileType()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        new AsyncTask<Void, String, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String last_update = db.getFileTypeLastUpdate();
                FileType fileType = new FileType(
                        user.getUsername(),
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getFileType(fileType);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    if (response.code() == 200)
                    {
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");
                            Log.d("AutoSync", "count_row: " + count_row);

                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            FileType.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), FileType.SourceDetail.class);

                            db.addFileType(sourceDetail.data);
                            call.cancel();
                            return null;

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
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Continues with the visit summary history download.
                syncVisitSummaryHistory();
            }
        }.execute();

    }

    /**
     * Visit summary history download; rows are stored tagged "SERVER" with "1".
     */
    private void syncVisitSummaryHistory()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                String last_update = db.getVisitSummaryHistoryLastUpdate();
                VisitSummaryHistory visitSummary = new VisitSummaryHistory(
                        user.getUsername(),
                        last_update,
                        "",
                        license);

                Call<ResponseBody> call = apiInterfaces.getVisitSummaryHistory(visitSummary);
                Response<ResponseBody> response = null;
                try {
                    response = call.execute();
                    Log.d("AutoSync", "onResponse: " + response.code());
                    if (response.code() == 200)
                    {
                        if (!StatusSync.isAutoSync(getApplicationContext()))
                        {
                            try {
                                h.removeCallbacks(runnable);
                                h.postDelayed(runnable, delay);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                            Log.d("AutoSync", "CheckSync: Stop");
                            call.cancel();
                            return null;
                        }
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }

                        try {
                            JSONObject mainObject = new JSONObject(json);
                            String count_row = mainObject.getJSONObject("source_detail").getString("count_row");
                            Log.d("AutoSync", "count_row: " + count_row);

                            if (count_row.equals("0") || count_row.equals(""))
                            {
                                call.cancel();
                                return null;
                            }

                            VisitSummaryHistory.SourceDetail sourceDetail = gson.fromJson(mainObject.getJSONObject("source_detail").toString(), VisitSummaryHistory.SourceDetail.class);

                            db.addVisitSummaryHistory(sourceDetail.data,"SERVER", "1");
                            call.cancel();

                            return null;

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

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Loops back to syncMember, so the download steps repeat in a cycle until one of
                // the isAutoSync checks finds the flag off and reschedules the runnable.
                syncMember();
            }
        }.execute();

    }

    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();

    /**
     * Runs the three upload observables in order, then checkSyncNode on success or a delayed rerun
     * on error.
     */
    private void uploadStep()
    {
        onNewNoti("uploadAll...");
        Observable<String> CallUploadAll = mSyncUploadPresenter.uploadAll(getApplicationContext(),"",120L);
        Observable<String> CallUploadPicture = mSyncUploadPresenter.uploadPicture(getApplicationContext(), 120L);
        Observable<String> CallUploadFile = mSyncUploadPresenter.uploadFile(getApplicationContext(), 120L);

        // concatArray subscribes to each source only after the previous one completes, so pictures
        // and files upload only after uploadAll finishes; an error in any of them skips the rest.
        Observable.concatArray(
                CallUploadAll,
                CallUploadPicture,
                CallUploadFile
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String string) {
                        Log.d("AutoSync", "onNext: " + string);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("AutoSync", "onError: " + e.getMessage());
                        StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                        stopNoti();
                        // On error the service reports itself as not running and tries again after
                        // the 15-minute delay.
                        h.postDelayed(runnable, delay);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("AutoSync", "onComplete: Customer");
                        onNewNoti("uploadAllEnd");
                        stopNoti();
                        // Reached only when all three uploads complete without error.
                        checkSyncNode();
                    }
                });
    }

    /**
     * Uploads pending work times first, then always continues with uploadStep.
     */
    private void uploadWorkTimeNode()
    {
        onNewNoti("uploadWorkTime...");
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            stopNoti();
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        String dt = Utils.getDateTime();
        ArrayList<WorkTimeUpload.Data> list = db.getWorkTimeToUpload(license);

        // Null and empty lists both skip the work time request and go straight to the general
        // uploads.
        if (list == null) {
            uploadStep();
            return;
        }
        if (list.size() < 1) {
            uploadStep();
            return;
        }
        WorkTimeUpload upload = new WorkTimeUpload(dt, device, list, license);
        WorkTimePresenter workTimePresenter = new WorkTimePresenter();
        // uploadStep is passed as the completion callback, so the general uploads start only after
        // the work time upload returns.
        workTimePresenter.workTimeUpload(getApplicationContext(), upload, db, () -> uploadStep());
    }

    private void uploadTodoFile()
    {
        if (!StatusSync.isAutoSync(getApplicationContext()))
        {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(), false);
            Log.d("AutoSync", "CheckSync: Stop");
            return;
        }
        Log.d("AutoSync", "uploadTodoFile: ");
        // Only at the start of a pass is the list reread, so a pass walks a fixed snapshot even if
        // new rows are added meanwhile.
        if (index_file == 0)
        {
            TodoFileList = db.getTodoFileUpload();
        }

        // A null or empty list, or an exhausted index, ends the pass without calling any further
        // step.
        if (TodoFileList == null)
        {

            return;
        }
        if (TodoFileList.size() == 0)
        {

            return;
        }
        if (index_file >= TodoFileList.size())
        {

            return;
        }
        SQLiteTodoFile todoFile = TodoFileList.get(index_file);
        String rowid = todoFile.getNumber();
        String todolist_line_id = todoFile.getTodolist_line_id();
        String filename = todoFile.getFilepath();
        String file_name = todoFile.getFilename();
        String file_size = todoFile.getFilesize();
        File file = new File(filename);
        // The file content goes out as a base64 data URI with a text/plain prefix whatever the
        // file type.
        String image_str = "data:text/plain;base64," + Utils.convertFileToByteArray(file);
        // Incremented before the request is queued, so every callback moves on to the next file; a
        // failed file is not retried in this pass.
        index_file++;
        UploadTodoFile uploadTodoFile = new UploadTodoFile(
                todolist_line_id,
                user.getUsername(),
                file_size,
                file_name,
                image_str,
                license);
        // enqueue runs the request off the main thread and delivers the callbacks on the main
        // thread.
        apiInterfaces.upload_todo_file(uploadTodoFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("AutoSync", "onResponse: " + response.code());
                if (response.code() == 200)
                {
                    String json = null;
                    try {
                        json = response.body().string();
                        Log.d("AutoSync", "onResponse: " + json);
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject response_body = jsonObject.getJSONObject("source_detail");
                        String status = response_body.getString("status");


                        // Only status "1" marks the row as uploaded; any other status leaves it
                        // pending for a later pass.
                        if (status.equals("1"))
                        {
                            long success = db.updateTodoFile(rowid);
                            // -1 is treated as a failed local update; the file stays on the server
                            // either way.
                            if (success != -1)
                            {
                                Log.d("AutoSync", "onResponse: success" + success);

                            }else
                            {
                                Log.d("AutoSync", "onResponse: update error " + success);
                            }
                        }


                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                    // Moves on to the next file even when the body could not be read or parsed.
                    uploadTodoFile();
                }else
                {
                    uploadTodoFile();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure still advances to the next file, since index_file was
                // already incremented.
                call.cancel();
                uploadTodoFile();
                Log.e("AutoSync", "onFailure: " + t.getMessage(), t);
            }
        });

    }

}
