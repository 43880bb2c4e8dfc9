package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;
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
import ws.mirirex.tigerearth.bams.client.structure.AnswerChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.QuestionLog;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Background service that pulls six tables from the server in a fixed order: question forms, form
 * lines, logs, question choices, answer choices, then visit sale targets. Each step is an
 * AsyncTask whose onPostExecute starts the next step, so only one request is in flight at a time.
 * The last step hands off to syncCustomer.
 */
public class AutoSync extends Service {

    private SQLiteHelper db;
    private PreferencesData.User user;
    private String license;
    private Gson gson;
    private APIInterface apiInterfaces;

    private Runnable runnable;
    /**
     * This Handler is bound to the looper of the thread that builds the service, which is the main
     * thread for a Service. Every stop path removes any pending run of runnable before posting a
     * new one, so at most one run is ever queued.
     */
    private Handler h = new Handler();
    /**
     * 15 * 60000 = 900000 ms, the wait between a stop and the next run of runnable.
     */
    private int delay = 15 * 60000; //15 min


    /**
     * First step of the chain. The auto-sync flag is checked before the request and again after a
     * 200 response. If it is off at either point, the chain stops and runnable is scheduled again
     * after delay.
     */
    private void getQuestionFrom() {
        if (StatusSync.isAutoSync(getApplicationContext())) {

            // call.execute() below blocks, so the request runs in doInBackground on a worker
            // thread, never on the main thread.
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // The locally stored last-update value for this table is sent together with
                    // the username and license.
                    String lastUpdate = db.getQuestionFormLastUpdate();
                    QuestionForm form = new QuestionForm(
                            user.getUsername(), lastUpdate, "", license
                    );

                    final Call<ResponseBody> call = apiInterfaces.getQuestionForm(form);
                    try {
                        Response<ResponseBody> response = call.execute();
                        // Any code other than 200 stores nothing and falls through to return null.
                        // onPostExecute still runs, so the chain goes on to the next step.
                        if (response.code() == 200) {
                            // The flag is read again because it may have been turned off while the
                            // request was running. In that case the response is dropped unread.
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        // string() reads the whole body into memory, and the body
                                        // can be read only once.
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    // If source_detail or count_row is missing, a JSONException is
                                    // thrown and caught below. The step then ends without writing
                                    // anything.
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // count_row comes back as a string. "0" or "" means there are
                                    // no rows to store; a value such as "12" leads to a write.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        // The org.json pass above only checks the count.
                                        // source_detail is turned back into a string and parsed
                                        // again by Gson into the typed SourceDetail whose data is
                                        // stored.
                                        QuestionForm.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionForm.SourceDetail.class);

                                        // Every step passes the same "SERVER" and "1" arguments
                                        // with the rows it stores.
                                        db.addQuestionForm(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                try {
                                    // This path and the next step's opening check can both
                                    // reschedule in the same cycle. onPostExecute still starts the
                                    // next step, that step sees the flag off and takes its own
                                    // stop branch. Removing callbacks first keeps a single pending
                                    // run.
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The running flag is cleared only on stop paths. A step that
                                // finishes normally leaves it as it is and passes control to the
                                // next step.
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
                                call.cancel();
                                return null;
                            }

                        }
                    } catch (IOException e) {
                        // A network or read failure ends only this step. Nothing is stored, and
                        // onPostExecute still starts the next step.
                        e.printStackTrace();
                        call.cancel();
                        return null;
                    }

                    return null;
                }

                // Runs on the main thread after every outcome of doInBackground: stored, empty,
                // non-200, error or stop. The next step therefore always starts and makes its own
                // flag check.
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    Log.d("AutoSync", "onPostExecute: QuestionForm end");
                    getQuestionFromLine();
                }
            }.execute();

        } else {
            // The flag was off before any request was made. No AsyncTask is started, so no
            // onPostExecute follows, and the chain ends here until runnable fires again.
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
     * Second step. Same flow as getQuestionFrom, applied to form lines; it then moves on to
     * getQuestionLog.
     */
    private void getQuestionFromLine() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionFormLineLastUpdate();
                    QuestionFormLine formLine = new QuestionFormLine(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getQuestionFormLine(formLine);
                    try {
                        Response<ResponseBody> response = call.execute();
                        // A non-200 response stores nothing, and the chain still moves on to
                        // getQuestionLog.
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }

                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // "0" or "" means there are no form lines to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        QuestionFormLine.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionFormLine.SourceDetail.class);
                                        db.addQuestionFormLine(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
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
                    // This is called whatever happened in doInBackground. getQuestionLog checks
                    // the flag before doing any work.
                    getQuestionLog();
                    Log.d("AutoSync", "onPostExecute: QuestionFormLine end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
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
     * Third step. Same flow, applied to question logs; it then moves on to getQuestionChoice.
     */
    private void getQuestionLog() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionLogLastUpdate();
                    QuestionLog log = new QuestionLog(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getQuestionLog(log);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");

                                    // "0" or "" means there are no logs to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        QuestionLog.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionLog.SourceDetail.class);
                                        db.addQuestionLog(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }
                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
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
                    // This is called whatever happened in doInBackground, including the stop
                    // branch.
                    getQuestionChoice();
                    Log.d("AutoSync", "onPostExecute: QuestionLog end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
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
     * Fourth step. Same flow, applied to question choices; it then moves on to getAnswerChoice.
     */
    private void getQuestionChoice() {

        if (StatusSync.isAutoSync(getApplicationContext())) {
            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getQuestionChoiceLastUpdate();
                    QuestionChoice choice = new QuestionChoice(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getQuestionChoice(choice);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // "0" or "" means there are no choices to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        QuestionChoice.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionChoice.SourceDetail.class);
                                        // The count is logged from the Gson-parsed object, just
                                        // before the rows are written.
                                        Log.d("AutoSync", "onResponse: " + data.countRow);

                                        db.addQuestionChoiceTransaction(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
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
                    // This is called whatever happened in doInBackground, including the stop
                    // branch.
                    getAnswerChoice();
                    Log.d("AutoSync", "onPostExecute: QuestionChoice end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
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
     * Fifth step. Same flow, applied to answer choices; it then moves on to getVisitSaleTarget.
     */
    private void getAnswerChoice() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getAnswerChoiceLastUpdate();
                    AnswerChoice choice = new AnswerChoice(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getAnswerChoice(choice);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");
                                    // "0" or "" means there are no answer choices to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        AnswerChoice.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), AnswerChoice.SourceDetail.class);
                                        // The count is logged from the Gson-parsed object, just
                                        // before the rows are written.
                                        Log.d("AutoSync", "onResponse: " + data.countRow);

                                        db.addAnswerChoice(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }

                            } else {
                                // The next step's opening check will also reschedule. Removing
                                // callbacks first keeps a single pending run.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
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
                    // This is called whatever happened in doInBackground, including the stop
                    // branch.
                    getVisitSaleTarget();
                    Log.d("AutoSync", "onPostExecute: AnswerChoice end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so the chain ends here.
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
     * Last of the six table steps. Same flow, applied to visit sale targets; it then hands off to
     * syncCustomer.
     */
    private void getVisitSaleTarget() {

        if (StatusSync.isAutoSync(getApplicationContext())) {

            new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String lastUpdate = db.getVisitSaleTargetLastUpdate();
                    VisitSaleTarget target = new VisitSaleTarget(
                            user.getUsername(), lastUpdate, "", license
                    );
                    final Call<ResponseBody> call = apiInterfaces.getVisitSaleTarget(target);

                    try {
                        Response<ResponseBody> response = call.execute();
                        if (response.code() == 200) {
                            if (StatusSync.isAutoSync(AutoSync.this.getApplicationContext())) {
                                try {
                                    String body;
                                    try {
                                        body = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        call.cancel();
                                        return null;
                                    }
                                    JSONObject jsonObject = new JSONObject(body);
                                    JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                                    String countRow = sourceDetail.getString("count_row");

                                    // "0" or "" means there are no targets to store.
                                    if (!countRow.equals("0") && !countRow.equals("")) {
                                        VisitSaleTarget.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitSaleTarget.SourceDetail.class);

                                        db.addVisitSaleTarget(data.data, "SERVER", "1");
                                        call.cancel();
                                        return null;
                                    }
                                    call.cancel();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    call.cancel();
                                    return null;
                                }
                            } else {
                                // syncCustomer runs next regardless of this branch. Removing
                                // callbacks first keeps a single pending run of runnable.
                                try {
                                    h.removeCallbacks(runnable);
                                    h.postDelayed(runnable, delay);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                StatusSync.setAutoSyncRunning(getApplicationContext(), false);
                                Log.d("AutoSync", "CheckSync: Stop");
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
                    // Called after every outcome of this step, so syncCustomer always follows the
                    // six table pulls once the chain reaches this point.
                    syncCustomer();
                    Log.d("AutoSync", "onPostExecute: getVisitSaleTarget end");
                }
            }.execute();

        } else {
            // Flag off: nothing is started, so neither this step nor syncCustomer runs in this
            // cycle.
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
