/*
 * Fetches and lists the records stored for one checkpoint over a date range. onCreateView reads
 * the checkpoint, group, department and dates from the fragment arguments and builds the API
 * client. It then starts an AsyncTask that posts a UserByPoint request on a background thread and
 * hands the returned JSON array to the inner adapter on the main thread. The loading dialog and
 * the task are kept in fields so that onDestroyView can cancel the task and close the dialog if
 * the view goes away first. Each row shows a name, an employee code and a reformatted checkpoint
 * time.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.UserByPoint;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

public class DetailStampCheckPointOnlineFragment extends Fragment {

    private APIInterface apiInterfaces;
    private Gson gson;
    private PreferencesData.User user;
    private String license;
    private Dialog dialogLoading;
    /**
     * Kept so onDestroyView can cancel the request started in onCreateView.
     */
    private AsyncTask<Void, Void, JSONArray> loadTask;

    private String checkPointID;
    private String groupID;
    private String NameCheckPoint;
    private String start_date;
    private String end_date;
    private String departmentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_stamp_check_point_online, container, false);
        Bundle parms = getArguments();

        // The fallback is the field's current value, which is null on a fresh instance, so a
        // missing key leaves that field null and it is sent as null in the request.
        checkPointID = parms.getString("bams.online.checkPointID", checkPointID);
        groupID = parms.getString("bams.online.groupID", groupID);
        NameCheckPoint = parms.getString("bams.online.NameCheckPoint", NameCheckPoint);
        start_date = parms.getString("bams.online.start_date", start_date);
        end_date = parms.getString("bams.online.end_date", end_date);
        departmentId = parms.getString("bams.online.departmentId", departmentId);

        // A new Retrofit interface is created each time the view is created, using the host read
        // from the activity's stored settings.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        RecyclerView recyclerViewCheckPointOnline = rootView.findViewById(R.id.recyclerViewCheckPointOnline);
        recyclerViewCheckPointOnline.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The task is started as soon as the view is built, so the list is loaded again every time
        // this view is recreated.
        loadTask = new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is created and shown on the main thread before the background work
                // starts; onPostExecute and onDestroyView both dismiss it.
                dialogLoading = Utils.dialogLoading(getActivity());
                dialogLoading.show();
            }

            @Override
            protected JSONArray doInBackground(Void... voids) {

                // The end date gets " 23:59:59" and the start date gets " 00:00:00", so both
                // boundary days are covered in full when the arguments hold plain dates.
                UserByPoint userByPoint = new UserByPoint(groupID,
                        checkPointID,
                        departmentId,
                        start_date + " 00:00:00",
                        end_date + " 23:59:59",
                        license);

                Call<ResponseBody> responseBodyCall = apiInterfaces.getUserByPoint(userByPoint);

                try {
                    // execute() blocks until the reply arrives, which is acceptable only because
                    // this runs off the main thread.
                    Response<ResponseBody> response = responseBodyCall.execute();
                    // Any status other than 200 falls through and returns null.
                    if (response.code() == 200) {
                        String json_string = null;
                        try {
                            json_string = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            responseBodyCall.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(json_string);
                            String status = jsonObject.getJSONObject("source_detail").getString("status");
                            // Only a "1" status yields data; any other status, or a missing key,
                            // which raises JSONException, ends in null.
                            if (status.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONObject("source_detail").getJSONArray("data");
                                return jsonArray;
                            }
                        } catch (JSONException e) {
                            responseBodyCall.cancel();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    responseBodyCall.cancel();
                }
                // Null is the single failure signal: the caller then shows no list and no error
                // message.
                return null;
            }

            @Override
            protected void onPostExecute(JSONArray jsonArray) {
                super.onPostExecute(jsonArray);
                // The dialog is dismissed before the null check so that it also closes when the
                // request fails.
                dialogLoading.dismiss();
                if (jsonArray == null) return;

                AdapterStampCheckPointOnline adapterStampCheckPointOnline = new AdapterStampCheckPointOnline(jsonArray);
                recyclerViewCheckPointOnline.setAdapter(adapterStampCheckPointOnline);

            }
        }.execute();




        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After cancel, AsyncTask does not call onPostExecute, so the dialog would stay open
        // without the dismiss below.
        if (loadTask != null) loadTask.cancel(true);
        if (dialogLoading != null && dialogLoading.isShowing()) dialogLoading.dismiss();
        super.onDestroyView();
    }


    private class AdapterStampCheckPointOnline extends RecyclerView.Adapter<AdapterStampCheckPointOnline.ViewHolder> {

        private final JSONArray jsonArray;


        AdapterStampCheckPointOnline(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_stamp_history_online, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // If any of the four keys is missing, the exception is only logged and the row's
                // text views are left unchanged.
                JSONObject jsonObject = jsonArray.getJSONObject(position);
                String firstname = jsonObject.getString("firstname");
                String lastname = jsonObject.getString("lastname");
                String empcode = jsonObject.getString("empcode");
                String date_time_checkpoint = jsonObject.getString("DATETIME_CHECKPOINT");

                String sYOUName = firstname + " " + lastname;

                holder.textViewPerson.setText(sYOUName);
                holder.textViewEMPCode.setText(empcode);
                // The server's "yyyy-MM-dd HH:mm:ss" pattern and the display pattern "dd/MM/yyyy
                // HH:mm" are passed to Utils, so the shown time is day first and has no seconds.
                holder.textViewChecked.setText(
                        Utils.formateDateFromstring(
                                "yyyy-MM-dd HH:mm:ss",
                                "dd/MM/yyyy HH:mm",
                                date_time_checkpoint));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The adapter is only created with a non-null array, so length() is always safe to
            // call here.
            return jsonArray.length();
        }

        /**
         * Holds the three text views of one row, so findViewById runs once per inflated row rather
         * than on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewPerson;
            TextView textViewEMPCode;
            TextView textViewChecked;

            ViewHolder(View itemView) {
                super(itemView);
                textViewPerson = itemView.findViewById(R.id.textViewPerson);
                textViewEMPCode = itemView.findViewById(R.id.textViewEMPCode);
                textViewChecked = itemView.findViewById(R.id.textViewChecked);
            }
        }
    }
}
