package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityDialogObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoList;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class AddActivityFragment extends Fragment {
    private static final String TAG = "AddActivityFragment";
    private APIInterface apiInterfaces;
    private TextView tvTitle;
    /**
     * Read from preferences in onCreateView; the username is reused for request fields, generated
     * IDs and every database write below.
     */
    private PreferencesData.User user;
    private String license, visitPlanLineID;
    private SQLiteHelper db;
    private Gson gson;
    /**
     * Activities already attached to this visit plan line; AdapterDialog compares each dialog row
     * against this list to disable duplicates.
     */
    private ArrayList<ActivityObject> activityList;
    private ArrayList<String> TodolistConfigList;

    public AddActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_activity, container, false);
        // The host must be MainActivity, since the cast fails otherwise; the title view belongs to
        // the activity and is shared with other screens.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.add_todolist);
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder builder = new GsonBuilder();
        // Gson parses date fields in the server payload with this pattern: month/day/two-digit
        // year, 12-hour clock with AM/PM marker.
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();
        StatusSync.changeToStopAutoSync(getActivity());
        // Visit plan line ID
        visitPlanLineID = getArguments().getString("bamsTest.VisitPlanLineID");
        RecyclerView recyclerActivity = (RecyclerView) v.findViewById(R.id.recyclerActivity);
        recyclerActivity.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Starts the download-then-load chain; the list stays empty until both background steps
        // finish.
        TodolistConfig(recyclerActivity);
        return v;
    }

    /**
     * Runs two AsyncTasks in sequence so the local reads happen only after the config table has
     * been rewritten. The loading dialog is shown in the first task's onPreExecute and dismissed
     * only at the end of the second task.
     */
    private void TodolistConfig(RecyclerView recyclerView) {
        new AsyncTask<Void, Void, Void>() {
            private Dialog dialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = Utils.dialogLoading(getActivity());
                dialog.show();
            }
            @Override
            protected Void doInBackground(Void... voids) {
                TodolistConfig todolistConfig = new TodolistConfig(user.getUsername(), "1900-01-01 00:00:00.000",license, user.getDep_id());
                Call<ResponseBody> call = apiInterfaces.getTodolistConfig(todolistConfig);
                try {
                    Response<ResponseBody> response = call.execute();
                    // Only HTTP 200 is processed; any other code leaves the local config table as
                    // it was.
                    if (response.code() == 200) {
                        try {
                            String stringResponse = response.body().string();
                            Log.d(TAG, "doInBackground TodolistConfig: " + stringResponse);
                            JSONObject jsonObject = new JSONObject(stringResponse);
                            JSONObject sourceDetail = jsonObject.getJSONObject("source_detail");
                            String count_row = sourceDetail.getString("count_row");
                            // The table is cleared before count_row is checked, so a reply with
                            // count_row "0" or "" leaves the local config empty rather than
                            // keeping old rows.
                            db.deleteTodolistConfig();
                            if (!count_row.equals("0") && !count_row.equals("")) {
                                // Re-parses the same source_detail object with the Gson instance
                                // configured above, so its date format applies.
                                TodolistConfig.SourceDetail sourceDetails = gson.fromJson(sourceDetail.toString(), TodolistConfig.SourceDetail.class);
                                db.addTodolistConfig(sourceDetails.data);
                                Log.d(TAG, "doInBackground: addTodolistConfig");
                            } else {
                                call.cancel();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: TodolistConfig ", e);
                            call.cancel();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Started from onPostExecute on the main thread; the database reads go to a second
                // background task.
                new AsyncTask<Void, Void, ArrayList<ActivityObject>>() {
                    @Override
                    protected ArrayList<ActivityObject> doInBackground(Void... voids) {
                        // Assigned on the background thread; the dialog can only open after this
                        // task has set the adapter, so the field is filled by then.
                        activityList = db.getActivityList(user.getUsername(), visitPlanLineID);
                        TodolistConfigList = db.getTodolistConfig();
                        return db.getActivitys(TodolistConfigList);
                    }

                    @Override
                    protected void onPostExecute(ArrayList<ActivityObject> activityObjects) {
                        super.onPostExecute(activityObjects);
                        recyclerView.setAdapter(new AdapterActivates(activityObjects));
                        // Dismissed here whether or not the download succeeded, because this step
                        // always follows the first.
                        dialog.dismiss();
                    }
                }.execute();
            }
        }.execute();
    }

    /**
     * Single-selection list: lastPosition holds the highlighted row, and -1 means none is
     * highlighted.
     */
    private class AdapterActivates extends RecyclerView.Adapter<AdapterActivates.ViewHolder> {
        private final ArrayList<ActivityObject> list;
        private int lastPosition = -1;

        AdapterActivates(ArrayList<ActivityObject> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_selected, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ActivityObject activityObject = list.get(position);
            holder.tvName.setText(activityObject.getName());
            // Example: after tapping row 2, lastPosition is 2 and notifyDataSetChanged rebinds
            // every row, so row 2 turns gray with the selected icon while the earlier row returns
            // to white.
            if (lastPosition == position) {
                holder.imgSelected.setImageResource(R.drawable.ic_selected);
                holder.itemView.setBackgroundResource(R.color.gray);
            }else{
                holder.imgSelected.setImageResource(R.drawable.ic_unselected);
                holder.itemView.setBackgroundResource(R.color.white);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName;
            ImageView imgSelected;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                imgSelected = (ImageView) itemView.findViewById(R.id.imgSelected);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                ActivityObject activityObject = list.get(position);
                // Opens the lines dialog for the tapped activity first, then moves the highlight
                // to that row.
                setDialogList(activityObject.getTodoListID());
                lastPosition = position;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the shared title, since another screen may have changed it while this fragment
        // was in the back stack.
        tvTitle.setText(R.string.add_todolist);
    }

    // Shows a dialog listing the activities of the given todo list
    public void setDialogList(String todoListID) {
        ArrayList<ActivityDialogObject> aList = db.getActivityDialog(todoListID);
        Dialog listConfigDialog = new Dialog(getActivity());
        listConfigDialog.setContentView(R.layout.dialog_acticity_list);
        RecyclerView recyclerView = (RecyclerView) listConfigDialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        AdapterDialog adapterDialog = new AdapterDialog(aList);
        recyclerView.setAdapter(adapterDialog);
        // OK button
        Button buttonOK = (Button) listConfigDialog.findViewById(R.id.buttonOk);
        buttonOK.setOnClickListener(view -> {
            // Null until a row in the dialog has been tapped, so pressing OK with no selection
            // does nothing and the dialog stays open.
            ActivityDialogObject activityDialogObject = adapterDialog.getItemObject();
            if (activityDialogObject != null) {
                // The visit plan line's update date is touched before the insert result is known.
                db.updateVisitPlanLineUpdateDate(visitPlanLineID);
                String todoListLineID = activityDialogObject.getTodoListLineID();
                String visitDateTime = Utils.getDateTime();
                // The new row ID joins the current timestamp and username with "||", e.g.
                // "<dateTime>||u1".
                String AddVisitPlanLineID = visitDateTime +"||"+ user.getUsername();
                Log.d(TAG, "visitPlanLineNewID AddActivity add: " + visitPlanLineID);
                long AddVisitLineTodolist = db.AddVisitLineTodoList(AddVisitPlanLineID,user.getUsername(), visitPlanLineID, todoListID, todoListLineID, visitDateTime);
                // Both a successful insert (not -1) and a non-empty visit plan line ID are
                // required; otherwise a toast is shown and the dialog stays open.
                if (AddVisitLineTodolist != -1 && !visitPlanLineID.equals("")){
                    ArrayList<SQLiteTodoList> arrayList = db.getTodoList(AddVisitPlanLineID, todoListID, todoListLineID);
                    int i = 0;
                    for (SQLiteTodoList object : arrayList) {
                        String dateTime = Utils.getDateTime();
                        // The index suffix keeps IDs distinct when several rows get the same
                        // timestamp: for rows 0 and 1 at time T, "T||u1_0" and "T||u1_1".
                        String questionLogID = dateTime + "||" + user.getUsername() + "_" + i;
                        db.addQuestionLog(object, questionLogID, user.getUsername(), dateTime, "0");
                        i++;
                    }
                    listConfigDialog.dismiss();
                    // Leaves this screen once the rows are written.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else{
                    Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel button
        Button buttonCancel = listConfigDialog.findViewById(R.id.buttonCancel);
        // Cancel only closes the dialog; nothing is written.
        buttonCancel.setOnClickListener(view -> listConfigDialog.dismiss());
        listConfigDialog.show();
    }

    /**
     * Tracks the tapped row both as a position, for highlighting, and as the object, which the OK
     * handler reads through getItemObject.
     */
    private class AdapterDialog extends RecyclerView.Adapter<AdapterDialog.ViewHolder> {
        private final ArrayList<ActivityDialogObject> list;
        private int lastPosition = -1;
        private ActivityDialogObject object;

        AdapterDialog(ArrayList<ActivityDialogObject> list) {
            this.list = list;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public ActivityDialogObject getItemObject() {
            return object;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_activity_selected, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ActivityDialogObject object = list.get(position);
            // Holders are recycled, so enabled state and text colour are reset on each bind;
            // without this a reused row could stay greyed out.
            holder.itemView.setEnabled(true);
            holder.tvName.setTextColor(getResources().getColor(R.color.back));
            // Disable activities already added to this visit plan line
            for (ActivityObject objects : activityList) {
                if (object.getTodoListLineID().equals(objects.getTodoListLineID())) {
                    holder.itemView.setEnabled(false);
                    holder.tvName.setTextColor(getResources().getColor(R.color.gray));
                }
            }
            holder.tvName.setText(object.getActivity());
            holder.imgSelected.setVisibility(View.VISIBLE);
            //set row
            if (lastPosition == position) {
                holder.itemView.setBackgroundResource(R.color.gray);
                holder.imgSelected.setImageResource(R.drawable.ic_selected);
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
                holder.imgSelected.setImageResource(R.drawable.ic_unselected);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private ImageView imgSelected;

            public ViewHolder(View view) {
                super(view);
                tvName = (TextView) view.findViewById(R.id.tvName);
                imgSelected = (ImageView) view.findViewById(R.id.imgSelected);
                // A tap stores the row's object and position, then rebinds all rows so only the
                // new selection shows as highlighted.
                view.setOnClickListener(view1 -> {
                    int position = getAdapterPosition();
                    object = list.get(position);
                    lastPosition = position;
                    notifyDataSetChanged();
                });
            }
        }
    }
}
