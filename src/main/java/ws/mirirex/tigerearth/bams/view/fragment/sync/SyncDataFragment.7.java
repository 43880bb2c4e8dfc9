package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.structure.AnswerChoice;
import ws.mirirex.tigerearth.bams.client.structure.Department;
import ws.mirirex.tigerearth.bams.client.structure.Member;
import ws.mirirex.tigerearth.bams.client.structure.MemberRequest;
import ws.mirirex.tigerearth.bams.client.structure.QuestionChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.QuestionLog;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

// This file is one section of the SyncDataFragment class. It holds the steps that download
// master data from the server in background tasks and update the progress views. It uses these
// members declared elsewhere in the class:
//   private int getTodoListAllSize()
//   private int getUserSettingAllSize()
//   private void syncDownloadStep()
//   private void syncCustomer()
public class SyncDataFragment extends Fragment implements View.OnClickListener {

    private SQLiteHelper db;
    private ProgressBar progressBarUserSetting;
    private ProgressBar progressBarTodoList;

    private TextView tvTodoList;
    private TextView tvUserSetting;
    /**
     * These server-side totals are the denominators of the two progress percentages. They need to
     * be set, and nonzero, before either chain publishes progress.
     */
    private int UserSettingCountInService, TodoListCountInService;
    private String license;
    private APIInterface apiInterfaces;
    private PreferencesData.User user;
    private Gson gson;

    /**
     * This is the first step of the to-do list download. Each step is its own AsyncTask and starts
     * the next one from onPostExecute. That gives the fixed order QuestionFormLine, QuestionLog,
     * QuestionChoice, AnswerChoice, VisitSaleTarget, then syncCustomer. Progress goes to
     * progressBarTodoList.
     */
    private void getQuestionFromLine() {
        // The anonymous task keeps a reference to this fragment and uses its views and fields from
        // the callbacks. The lint warning about that is suppressed.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncQuestionFormLine = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                // Once the bar reaches 100, later updates are dropped, so neither the bar nor the
                // percentage text moves back from full.
                if (progressBarTodoList.getProgress() >= 100) return;
                // values[0] always comes from String.valueOf of an int, so parseInt does not fail
                // on it.
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // The last-update value is read here, inside doInBackground, so the database query
                // stays off the UI thread along with the network call.
                String questionFormLineLastUpdate = db.getQuestionFormLineLastUpdate();
                QuestionFormLine QuestionFormLine = new QuestionFormLine(user.getUsername(), questionFormLineLastUpdate, "", license);

                Call<ResponseBody> QuestionFormLineCall = apiInterfaces.getQuestionFormLine(QuestionFormLine);
                try {
                    // execute() blocks until the response arrives. It runs in doInBackground
                    // because Android rejects network calls on the main thread.
                    Response<ResponseBody> response = QuestionFormLineCall.execute();
                    // Any status other than 200 stores nothing but still reaches publishProgress
                    // below.
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            // string() reads the whole body into memory and can be consumed only
                            // once, so the text is kept in data and parsed from there.
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Each failure path cancels the Retrofit call before returning null.
                            // The task still completes normally, so onPostExecute runs.
                            QuestionFormLineCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getJSONObject and getString throw JSONException when source_detail
                            // or count_row is missing, which lands in the catch below.
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            // A count of "0" or "" means there is nothing to store. The step
                            // returns before Gson reads the data, so publishProgress is skipped
                            // for this step.
                            if (countRow.equals("0") || countRow.equals("")) {
                                QuestionFormLineCall.cancel();
                                return null;
                            }
                            // Gson reparses source_detail from its JSON text into the typed
                            // holder, and its data list is what gets stored.
                            QuestionFormLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionFormLine.SourceDetail.class);
                            db.addQuestionFormLine(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            QuestionFormLineCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    QuestionFormLineCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // This runs after every outcome of doInBackground, including the early returns on
                // the IO, JSON and empty-count paths. A failed step therefore still starts
                // getQuestionLog, and the chain always moves on. Cancelling the Retrofit call does
                // not cancel this AsyncTask.
                getQuestionLog();
                Log.d("SyncDataFragment", "onPostExecute: " + "QuestionFormLine end");
            }
        };
        // Each step starts only from the previous step's onPostExecute, which keeps the requests
        // sequential regardless of the executor AsyncTask uses.
        syncQuestionFormLine.execute();
    }

    /**
     * This is the second to-do step. It runs after QuestionFormLine whatever that step's result
     * was, and leads to getQuestionChoice.
     */
    private void getQuestionLog() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncQuestionLog = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String questionLogLastUpdate = db.getQuestionLogLastUpdate();
                QuestionLog QuestionLog = new QuestionLog(user.getUsername(), questionLogLastUpdate, "", license);

                Call<ResponseBody> QuestionLogCall = apiInterfaces.getQuestionLog(QuestionLog);
                try {
                    Response<ResponseBody> response = QuestionLogCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            QuestionLogCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                QuestionLogCall.cancel();
                                return null;
                            }
                            QuestionLog.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionLog.SourceDetail.class);
                            db.addQuestionLog(sourceDetail.data, "SERVER", "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            QuestionLogCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    QuestionLogCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getQuestionChoice();
                Log.d("SyncDataFragment", "onPostExecute: " + "QuestionLog end");
            }
        };
        syncQuestionLog.execute();
    }

    /**
     * This is the third to-do step. It runs after QuestionLog and leads to getAnswerChoice.
     */
    private void getQuestionChoice() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncQuestionChoice = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String questionChoiceLastUpdate = db.getQuestionChoiceLastUpdate();
                QuestionChoice QuestionChoice = new QuestionChoice(user.getUsername(), questionChoiceLastUpdate, "", license);

                Call<ResponseBody> QuestionChoiceCall = apiInterfaces.getQuestionChoice(QuestionChoice);
                try {
                    Response<ResponseBody> response = QuestionChoiceCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            QuestionChoiceCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                QuestionChoiceCall.cancel();
                                return null;
                            }
                            QuestionChoice.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionChoice.SourceDetail.class);
                            Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                            // This step stores through addQuestionChoiceTransaction, while its
                            // siblings use plain add methods. The extra arguments match those of
                            // the other to-do steps.
                            db.addQuestionChoiceTransaction(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            QuestionChoiceCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    QuestionChoiceCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getAnswerChoice();
                Log.d("SyncDataFragment", "onPostExecute: " + "QuestionChoice end");
            }
        };
        syncQuestionChoice.execute();
    }

    /**
     * This is the fourth to-do step. It runs after QuestionChoice and leads to getVisitSaleTarget.
     */
    private void getAnswerChoice() {

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncAnswerChoice = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String answerChoiceLastUpdate = db.getAnswerChoiceLastUpdate();
                AnswerChoice AnswerChoice = new AnswerChoice(user.getUsername(), answerChoiceLastUpdate, "", license);

                Call<ResponseBody> AnswerChoiceCall = apiInterfaces.getAnswerChoice(AnswerChoice);
                try {
                    Response<ResponseBody> response = AnswerChoiceCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            AnswerChoiceCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                AnswerChoiceCall.cancel();
                                return null;
                            }
                            AnswerChoice.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), AnswerChoice.SourceDetail.class);
                            Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                            db.addAnswerChoice(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AnswerChoiceCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    AnswerChoiceCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getVisitSaleTarget();
                Log.d("SyncDataFragment", "onPostExecute: " + "AnswerChoice end");
            }
        };
        syncAnswerChoice.execute();
    }

    /**
     * This is the last to-do step. It runs after AnswerChoice and hands over to syncCustomer.
     */
    private void getVisitSaleTarget() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncVisitSaleTarget = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String visitSaleTargetLastUpdate = db.getVisitSaleTargetLastUpdate();
                VisitSaleTarget VisitSaleTarget = new VisitSaleTarget(user.getUsername(), visitSaleTargetLastUpdate, "", license);

                Call<ResponseBody> VisitSaleTargetCall = apiInterfaces.getVisitSaleTarget(VisitSaleTarget);
                try {
                    Response<ResponseBody> response = VisitSaleTargetCall.execute();
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            VisitSaleTargetCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                VisitSaleTargetCall.cancel();
                                return null;
                            }
                            VisitSaleTarget.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitSaleTarget.SourceDetail.class);
                            db.addVisitSaleTarget(sourceDetail.data, "SERVER", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            VisitSaleTargetCall.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    VisitSaleTargetCall.cancel();
                    return null;
                }

                publishProgress(String.valueOf((int) ((float) getTodoListAllSize() / TodoListCountInService * 100)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // syncCustomer runs after VisitSaleTarget whatever its outcome, including a
                // non-200 status or empty data.
                syncCustomer();
                Log.d("SyncDataFragment", "onPostExecute: " + "getVisitSaleTarget end");
            }
        };
        syncVisitSaleTarget.execute();
    }

    /**
     * This is the first step of the user-setting download: Member, then Department, then
     * syncDownloadStep. Progress goes to progressBarUserSetting, with UserSettingCountInService as
     * the denominator.
     */
    private void syncMember() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncMemberTask = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                // The same full-bar guard as the to-do steps applies, on the user-setting bar, so
                // later updates cannot pull it back from 100.
                if (progressBarUserSetting.getProgress() >= 100) return;
                progressBarUserSetting.setProgress(Integer.parseInt(values[0]));
                tvUserSetting.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String userName = user.getUsername();
                String member_Last_Update = db.getMemberLastUpdate();
                Log.d("SyncDataFragment", "syncMember: " + member_Last_Update);

                MemberRequest memberRequest = new MemberRequest(userName, member_Last_Update, "", license);

                Call<ResponseBody> callMember = apiInterfaces.getMember(memberRequest);
                try {
                    Response<ResponseBody> response = callMember.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            callMember.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                callMember.cancel();
                                return null;
                            }
                            Member.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Member.SourceDetail.class);
                            // addMember receives only the data list, without the extra arguments
                            // the to-do steps pass.
                            db.addMember(sourceDetail.data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callMember.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callMember.cancel();
                    return null;
                }
                // This uses the same float ratio and truncation as the to-do steps, against
                // UserSettingCountInService. A zero count gives the same Infinity or NaN result.
                publishProgress(String.valueOf((int) ((float) getUserSettingAllSize() / UserSettingCountInService * 100)));
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // This is reached on success and on every early return, so Department is requested
                // even when the Member step failed.
                syncDepartment();
                Log.d("SyncDataFragment", "onPostExecute: " + "syncMember end");
            }
        };
        syncMemberTask.execute();
    }

    /**
     * This is the second user-setting step. It runs after syncMember and leads to
     * syncDownloadStep.
     */
    private void syncDepartment() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, String, Void> syncDepartmentTask = new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarUserSetting.getProgress() >= 100) return;
                progressBarUserSetting.setProgress(Integer.parseInt(values[0]));
                tvUserSetting.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String userName = user.getUsername();
                String department_Last_Update = db.getDepartmentLastUpdate();
                Department department = new Department(userName, department_Last_Update, "", license);
                Call<ResponseBody> callDepartment = apiInterfaces.getDepartment(department);
                try {
                    Response<ResponseBody> response = callDepartment.execute();
                    Log.d("SyncDataFragment", "onResponse: " + response.code());
                    if (response.code() == 200) {
                        String data = null;
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            callDepartment.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                callDepartment.cancel();
                                return null;
                            }
                            Department.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Department.SourceDetail.class);
                            // Department rows are stored with "0" as the second argument, not the
                            // "SERVER", "1" pair used by the to-do steps.
                            db.addDepartment(sourceDetail.data, "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callDepartment.cancel();
                            return null;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callDepartment.cancel();
                    return null;
                }
                publishProgress(String.valueOf((int) ((float) getUserSettingAllSize() / UserSettingCountInService * 100)));
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // syncDownloadStep runs after Department whatever its outcome, so the next phase
                // starts even if nothing was stored here.
                syncDownloadStep();
                Log.d("SyncDataFragment", "onPostExecute: " + "syncDepartment end");
            }
        };
        syncDepartmentTask.execute();
    }
}
