package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;
import android.annotation.SuppressLint;
import android.app.Service;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Background sync service. Each fetch task (visit plans, visit plan lines, visit to-do lines,
 * to-do lists, to-do list lines and questions) starts the next one when it finishes.
 */
public class AutoSync extends Service {

    private APIInterface apiInterfaces;
    private SQLiteHelper db;
    private Gson gson;
    private String license;
    /**
     * Reposted on h by every stop path in the chain.
     */
    private Runnable runnable;
    /**
     * user, db, apiInterfaces, gson and license must be set before any step runs, because each
     * task reads them on its worker thread.
     */
    private PreferencesData.User user;
    /**
     * Handler() with no argument binds to the looper of the thread that constructs the service.
     * Posts made from doInBackground are queued on that looper as well.
     */
    private Handler h = new Handler();
    /**
     * 1000 ms × 60 × 15 = 900,000 ms, which is 15 minutes. Every stop path posts runnable again
     * after this delay.
     */
    private int delay = 1000 * 60 * 15;


    /**
     * Third step of the chain: getVisitToDoLine, then getVisitPlanLine, then this, then
     * getTodoList, getTodoLisLine and getQuestion. It must be called on the main thread because it
     * calls AsyncTask.execute(). Every exit from doInBackground returns normally, so onPostExecute
     * always runs and moves the chain on, whether or not anything was stored.
     */
    private void getVisitPlan() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            // The anonymous task holds a reference to this service until it finishes.
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The locally stored last-update value goes into the request, so what the
                    // server returns depends on what the database already holds.
                    String lastUpdate = db.getVisitPlanLastUpdate();
                    Log.d("AutoSync", "getVisitPlan: " + lastUpdate);
                    VisitPlan visitPlan = new VisitPlan(user.getUsername(),lastUpdate,"",license);
                    Call<ResponseBody> visitPlanCall = apiInterfaces.getVisitPlan(visitPlan);
                    try {
                        // execute() blocks until the response arrives. That is acceptable here
                        // only because doInBackground runs off the main thread.
                        Response<ResponseBody> response = visitPlanCall.execute();
                        String json = null;
                        // Any status other than 200 falls through to the final return. Nothing is
                        // stored, and onPostExecute still starts the next step.
                        if (response.code() == 200){
                            // Checked again after the request because auto sync may have been
                            // switched off while the request ran. If it was, the body is never
                            // read and nothing is written. The next step then sees the flag off at
                            // its own entry and stops too.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    // OkHttp's string() reads the whole body and closes it, so the
                                    // body can be read only this once.
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    visitPlanCall.cancel();
                                    return null;
                                }

                                try {
                                    JSONObject object = new JSONObject(json);
                                    // getJSONObject and getString throw JSONException when
                                    // source_detail or count_row is absent. The catch below then
                                    // skips this step the same way an empty result does.
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    // A count_row of "0" or "" means there is nothing to store, so
                                    // Gson parsing and the database write are skipped. Android's
                                    // getString also turns a numeric 0 into "0", so both forms
                                    // stop here.
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        visitPlanCall.cancel();
                                        return null;
                                    }
                                    // source_detail is serialised again so Gson can map it onto
                                    // VisitPlan.SourceDetail. Its data list is what gets written.
                                    VisitPlan.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), VisitPlan.SourceDetail.class);
                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);


                                    db.addVisitPlan(sourceDetail.data, "SERVER", "1");
                                    visitPlanCall.cancel();
                                    return null;


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    visitPlanCall.cancel();
                                    return null;
                                }
                            } else {
                                try {
                                    // Removing before posting keeps at most one run of runnable
                                    // pending. Without it, this stop path and the next step's
                                    // entry check would both queue a run in the same cycle.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                visitPlanCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        visitPlanCall.cancel();
                        return null;

                    }
                    Log.d("AutoSync", "doInBackground: getVisitPlanLine end");
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread after doInBackground returns, including after early
                    // returns from the error paths.
                    setNotif(getApplicationContext());
                    getTodoList();
                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }




    /**
     * Second step: runs after getVisitToDoLine and starts getVisitPlan when done. The flow matches
     * getVisitPlan: an entry check, a second check after the response, and a skip on an empty
     * count_row.
     */
    private void getVisitPlanLine(){
        if (StatusSync.isAutoSync(getApplicationContext())) {

            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getVisitPlanLineLastUpdate();
                    VisitPlanLine visitPlanLine = new VisitPlanLine(user.getUsername(), lastUpdate,"",license);
                    Call<ResponseBody> visitPlanLineCall = apiInterfaces.getVisitPlanLine(visitPlanLine);

                    try {
                        Response<ResponseBody> response = visitPlanLineCall.execute();
                        String json = null;
                        if (response.code() == 200) {
                            // Auto sync may have been turned off during the request. In that case
                            // the response is dropped, runnable is rescheduled and the running
                            // flag is cleared.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    visitPlanLineCall.cancel();
                                    return null;
                                }

                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    /**
                                     * @countRow == "0" || countRow == "" : jika kondisi countRow == "0" atau countRow == kosong * */
                                    if (countRow.equals("0") || countRow.equals("")){
                                        visitPlanLineCall.cancel();
                                        return null;

                                    }
                                    VisitPlanLine.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), VisitPlanLine.SourceDetail.class);
                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);

                                    // Unlike the other steps, this database call takes an extra
                                    // empty-string argument.
                                    db.addVisitPlanLine(sourceDetail.data, "SERVER", "1","");
                                    visitPlanLineCall.cancel();
                                    return null;



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    visitPlanLineCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                visitPlanLineCall.cancel();
                                return null;
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        visitPlanLineCall.cancel();
                        return null;
                    }

                    return null;

                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: visit end");
                    // Starts the next step even when this one stored nothing or failed.
                    getVisitPlan();

                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }


    /**
     * First step of the chain: starts getVisitPlanLine when done. Same flow as getVisitPlan: an
     * entry check, a second check after the response, and a skip on an empty count_row.
     */
    private void getVisitToDoLine() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getVisitToDoLineLastUpdate();
                    VisitToDoLine visitToDoLine = new VisitToDoLine(user.getUsername(),lastUpdate,"",license);
                    Call<ResponseBody> visitTodoLineCall = apiInterfaces.getVisitTodoLine(visitToDoLine);
                    try {
                        Response<ResponseBody> response = visitTodoLineCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // The flag is checked again after the request, so a switch-off during
                            // the request stops the chain before anything is written.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    visitTodoLineCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        visitTodoLineCall.cancel();
                                        return null;
                                    }
                                    VisitToDoLine.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), VisitToDoLine.SourceDetail.class);
                                    db.addVisitToDoLine(sourceDetail.data, "SERVER", "1");
                                    visitTodoLineCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    visitTodoLineCall.cancel();
                                    return null;
                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                visitTodoLineCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        visitTodoLineCall.cancel();
                        return null;
                    }
                    Log.d("AutoSync", "doInBackground: getTodoLine end");
                    return null;


                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: getTodoLine end");
                    // Runs whether doInBackground stored rows, found none or failed.
                    getVisitPlanLine();
                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }

    /**
     * Fourth step: runs after getVisitPlan and starts getTodoLisLine when done. The rules are the
     * same as in getVisitPlan.
     */
    private void getTodoList() {
        if (StatusSync.isAutoSync(getApplicationContext())) {
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    String lastUpdate = db.getTodoListLastUpdate();
                    TodoList todoList = new TodoList(user.getUsername(),lastUpdate,"",license);
                    Call<ResponseBody> todoListCall = apiInterfaces.getTodoList(todoList);
                    try {
                        Response<ResponseBody> response = todoListCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // A switch-off during the request drops the response and ends this
                            // cycle here.
                            if (StatusSync.isAutoSync(getApplicationContext())) {

                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    todoListCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        todoListCall.cancel();
                                        return null;
                                    }
                                    TodoList.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), TodoList.SourceDetail.class);

                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);

                                    db.addTodoList(sourceDetail.data, "SERVER", "1");
                                    todoListCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    todoListCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                todoListCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        todoListCall.cancel();
                        return null;

                    }
                    Log.d("AutoSync", "doInBackground: getTodoList end");
                    return null;

                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Only queues the next task or stops the chain, so logging after it does not
                    // change the order of the work.
                    getTodoLisLine();
                    Log.d("AutoSync", "onPostExecute: getTodoList end");

                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }


    /**
     * Fifth step: runs after getTodoList and starts getQuestion when done. The rules are the same
     * as in getVisitPlan.
     */
    private void getTodoLisLine() {
        if (StatusSync.isAutoSync(getApplicationContext())) {

            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {

                    String lastUpdate = db.getTodoListLineLastUpdate();
                    TodoListLine todoListLine = new TodoListLine(user.getUsername(), lastUpdate,"",license);
                    Call<ResponseBody> todoListLineCall = apiInterfaces.getTodoListLine(todoListLine);
                    try {
                        Response<ResponseBody> response = todoListLineCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // A switch-off during the request drops the response and ends this
                            // cycle here.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    todoListLineCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        todoListLineCall.cancel();
                                        return null;
                                    }
                                    TodoListLine.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), TodoListLine.SourceDetail.class);

                                    Log.d("AutoSync", "onResponse: "+sourceDetail.countRow);

                                    db.addTodoListLine(sourceDetail.data, "SERVER", "1");
                                    todoListLineCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    todoListLineCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                todoListLineCall.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        todoListLineCall.cancel();
                        return null;

                    }
                    return null;

                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: getTodoLisLine end");
                    getQuestion();

                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }


    /**
     * Sixth step: runs after getTodoLisLine and calls getQuestionFrom when done. The rules are the
     * same as in getVisitPlan.
     */
    private void getQuestion() {
        if (StatusSync.isAutoSync(getApplicationContext())) {

            @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> voidAsyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionLastUpdate();
                    Question question = new Question(user.getUsername(), lastUpdate,"",license);
                    Call<ResponseBody> questionCall = apiInterfaces.getQuestion(question);
                    try {
                        Response<ResponseBody> response = questionCall.execute();
                        String json = null;
                        if (response.code() == 200){
                            // A switch-off during the request drops the response and ends this
                            // cycle here.
                            if (StatusSync.isAutoSync(getApplicationContext())) {
                                try {
                                    json = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    questionCall.cancel();
                                    return null;
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    JSONObject src_detail = object.getJSONObject("source_detail");
                                    String countRow = src_detail.getString("count_row");
                                    if (countRow.equals("0") || countRow.equals("") ){
                                        questionCall.cancel();
                                        return null;
                                    }
                                    Question.SourceDetail sourceDetail = gson.fromJson(object.getJSONObject("source_detail").toString(), Question.SourceDetail.class);
                                    db.addQuestion(sourceDetail.data, "SERVER", "1");
                                    questionCall.cancel();
                                    return null;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    questionCall.cancel();
                                    return null;

                                }
                            } else {
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(),false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                questionCall.cancel();
                                return null;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        questionCall.cancel();
                        return null;

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: getQuestion end");
                    // Called even when this step stored nothing or hit an error.
                    getQuestionFrom();
                }
            };

            voidAsyncTask.execute();
        } else {
            try {
                h.removeCallbacks(runnable);
                h.postDelayed(runnable, delay);

            } catch (Exception e) {
                e.printStackTrace();
            }
            StatusSync.setAutoSyncRunning(getApplicationContext(),false);
            Log.d("AutoSync", "CheckSync: Stop");
        }

    }

}
