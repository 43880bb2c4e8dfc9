package ws.mirirex.tigerearth.bams.view.fragment.sync;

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
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Background steps that fetch visit plans, to-do lists, questions and question
 * forms from the server in turn, store them locally and report progress while
 * each step runs.
 */
public class SyncDataFragment extends Fragment implements View.OnClickListener {
    /**
     * Server-side totals used as divisors for the two progress bars. Both start at 0.
     */
    private int VisitCountInService = 0;
    private int TodoListCountInService = 0;
    private ProgressBar progressBarVisit, progressBarTodoList;
    private TextView tvVisit, tvTodoList;
    private SQLiteHelper db;
    private PreferencesData.User user;
    private APIInterface apiInterfaces;
    private String license;
    private Gson gson;

    /**
     * Fetches visit plans, stores any returned rows, then starts getTodoList. This step never
     * publishes progress.
     */
    private void getVisitPlan() {
         new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The stored last-update value for visit plans is sent in the request together
                // with the user name and the license.
                String lastUpdate = db.getVisitPlanLastUpdate();
                Log.d("SyncDataFragment", "getVisitPlan: " + lastUpdate);
                VisitPlan plan = new VisitPlan(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitPlan(plan);
                try {
                    // execute() blocks, which is allowed here because doInBackground runs on a
                    // worker thread. An IOException from the request ends the step without a
                    // progress update.
                    Response<ResponseBody> response = call.execute();
                    // Only status 200 is handled. Any other status stores nothing but still falls
                    // through to the progress computation, where the method has one.
                    if (response.code() == 200) {
                        try {
                            String body;
                            try {
                                // string() reads the whole body into memory. A read failure ends
                                // the step the same way as a failed request.
                                body = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            // A body that is not JSON, or that lacks source_detail or count_row,
                            // throws JSONException and ends the step without storing anything.
                            JSONObject jsonObject = new JSONObject(body);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            // count_row is compared as text. "0" or an empty value means there is
                            // nothing to store, and the step ends here before any progress is
                            // published, so the bar keeps its previous value.
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                // source_detail is parsed a second time with Gson to get typed
                                // rows, since org.json was only used to read count_row. Its data
                                // is stored with the literal "SERVER" and "1" arguments.
                                VisitPlan.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitPlan.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addVisitPlan(sourceDetail.data, "SERVER", "1");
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
                Log.d("SyncDataFragment", "doInBackground: getVisitPlanLine end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread after every return from doInBackground,
                // including the early null returns. So the next step starts whether this one
                // stored data, found nothing or failed.
                getTodoList();
            }
        }.execute();
    }
    /**
     * Fetches visit plan lines, stores them and updates the visit bar, then hands over to
     * getVisitPlan.
     */
    private void getVisitPlanLine(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                // Runs on the main thread. Values of 100 or more are clamped, so the visit bar and
                // its label never pass 100.
                if (Integer.parseInt(values[0]) >= 100){
                    progressBarVisit.setProgress(100);
                    tvVisit.setText("100 %");
                }else {
                    progressBarVisit.setProgress(Integer.parseInt(values[0]));
                    tvVisit.setText(values[0] + "%");
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getVisitPlanLineLastUpdate();
                Log.d("SyncDataFragment", "doInBackground lastUpdate VisitPlanLine: " + lastUpdate);
                VisitPlanLine visit_plan = new VisitPlanLine(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitPlanLine(visit_plan);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                VisitPlanLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitPlanLine.SourceDetail.class);
                                db.addVisitPlanLine(sourceDetail.data, "SERVER", "1", "");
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
                int countRowInDb = getVisitAllSize();
                // Percent of visit rows stored so far against the server total, truncated toward
                // zero: 45 of 60 gives 0.75 * 100 = 75. While VisitCountInService is 0, float
                // division gives Infinity when rows exist, which casts to Integer.MAX_VALUE, or
                // NaN when none exist, which casts to 0. The bar then shows 100 or 0.
                int wp = (int)(((float)countRowInDb / (float)VisitCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: visit end");
                getVisitPlan();
            }
        }.execute();
    }
    /**
     * Fetches visit to-do lines and reports on the visit bar, then continues with getTodoList, the
     * same successor as getVisitPlan.
     */
    private void getVisitToDoLine(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (Integer.parseInt(values[0]) >= 100){
                    progressBarVisit.setProgress(100);
                    tvVisit.setText("100 %");
                }else {
                    progressBarVisit.setProgress(Integer.parseInt(values[0]));
                    tvVisit.setText(values[0] + "%");
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getVisitToDoLineLastUpdate();
                VisitToDoLine visit_todo = new VisitToDoLine(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getVisitTodoLine(visit_todo);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                VisitToDoLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), VisitToDoLine.SourceDetail.class);
                                db.addVisitToDoLine(sourceDetail.data, "SERVER", "1");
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
                // Uses getVisitAllSize and VisitCountInService, the same figures as
                // getVisitPlanLine, so both steps drive one visit bar.
                int countRowInDb = getVisitAllSize();
                int wp = (int)(((float)countRowInDb / (float)VisitCountInService) * 100);
                publishProgress(String.valueOf(wp));
                Log.d("SyncDataFragment", "doInBackground: getTodoLine end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: getTodoLine end");
                getTodoList();
            }
        }.execute();
    }


    /**
     * Fetches to-do lists and reports on the to-do bar, then starts getTodoLisLine.
     */
    private void getTodoList() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onProgressUpdate(String... values) {
                // Once the to-do bar reaches 100, later updates from this and the following steps
                // are ignored. The label keeps the first value that reached 100 or more.
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getTodoListLastUpdate();
                TodoList todo_list = new TodoList(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getTodoList(todo_list);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                TodoList.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), TodoList.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addTodoList(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                Log.d("SyncDataFragment", "doInBackground: getTodoList end");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                getTodoLisLine();
                Log.d("SyncDataFragment", "onPostExecute: getTodoList end");
            }
        }.execute();
    }
    /**
     * Fetches to-do list lines, then continues with getQuestion.
     */
    private void getTodoLisLine(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                // Same rule as in getTodoList: a bar already at 100 or more is left unchanged.
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getTodoListLineLastUpdate();
                TodoListLine todo_list_line = new TodoListLine(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getTodoListLine(todo_list_line);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                TodoListLine.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), TodoListLine.SourceDetail.class);
                                Log.d("SyncDataFragment", "onResponse: " + sourceDetail.countRow);
                                db.addTodoListLine(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: getTodoLisLine end");
                getQuestion();
            }
        }.execute();
    }
    /**
     * Fetches questions, then continues with getQuestionFrom.
     */
    private void getQuestion(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getQuestionLastUpdate();
                Question question = new Question(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getQuestion(question);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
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
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                Question.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), Question.SourceDetail.class);
                                db.addQuestion(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: getQuestion end");
                getQuestionFrom();
            }
        }.execute();
    }
    /**
     * Fetches question forms, then continues with getQuestionFromLine.
     */
    private void getQuestionFrom(){
        new AsyncTask<Void, String, Void>(){

            @Override
            protected void onProgressUpdate(String... values) {
                if (progressBarTodoList.getProgress() >= 100) return;
                progressBarTodoList.setProgress(Integer.parseInt(values[0]));
                tvTodoList.setText(values[0] + "%");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String lastUpdate = db.getQuestionFormLastUpdate();
                QuestionForm questionForm = new QuestionForm(user.getUsername(), lastUpdate, "", license);
                Call<ResponseBody> call = apiInterfaces.getQuestionForm(questionForm);
                try{
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200){
                        try {
                            String body = null;
                            try {
                                body = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject jsonObject = new JSONObject(body);
                            String countRow = jsonObject.getJSONObject("source_detail").getString("count_row");
                            if (countRow.equals("0") || countRow.equals("")) {
                                call.cancel();
                                return null;
                            } else {
                                QuestionForm.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), QuestionForm.SourceDetail.class);
                                db.addQuestionForm(sourceDetail.data, "SERVER", "1");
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
                int countRowInDb = getTodoListAllSize();
                int wp = (int)(((float)countRowInDb / (float)TodoListCountInService) * 100);
                publishProgress(String.valueOf(wp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("SyncDataFragment", "onPostExecute: QuestionForm end");
                getQuestionFromLine();
            }
        }.execute();
    }
}
