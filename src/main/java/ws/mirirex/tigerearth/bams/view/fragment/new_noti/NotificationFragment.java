/*
 * Shows the user's notifications in a list, newest first, with each card tinted by whether it was
 * already seen. onCreateView picks the title bar from the host activity that the user's guard flag
 * selects. When a network is present, it runs a background request whose sorted result is kept in
 * the jsonArray field and handed to AdapterNotification. The adapter reads the ids saved under
 * SharedPreferences "COUNT_NEW" when it is built. onPause later overwrites that list with the ids
 * now displayed, so a card turns white on the first load after a pause that followed its display.
 */
package ws.mirirex.tigerearth.bams.view.fragment.new_noti;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
import ws.mirirex.tigerearth.bams.client.structure.NewRequest;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class NotificationFragment extends Fragment {

    private static final String TAG = "NotificationFragment";
    private APIInterface apiInterfaces;
    private Gson gson;
    private String license;
    private RecyclerView recycler_notif;
    private TextView tvTitle;
    private PreferencesData.User user;
    /**
     * Sorted "data" array from the last successful load, written on the AsyncTask's worker thread
     * and read by onPause; it stays null until a load succeeds.
     */
    private JSONArray jsonArray;

    public NotificationFragment() {

    }

    /**
     * Marks every loaded notification as seen by replacing the whole saved list rather than
     * merging, so ids the server no longer returns drop out of it. When nothing was loaded, the
     * saved list is left untouched.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (jsonArray != null) {

            ArrayList<String> list_newId = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry without an "Id" string is logged and left out, so it will still show as
                // unseen next time.
                try {
                    String sendId = jsonArray.getJSONObject(i).getString("Id");
                    list_newId.add(sendId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(list_newId);
            getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE)
                    .edit()
                    .putString("list_newId", json)
                    .apply();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        user = PreferencesData.user(getActivity());
        // Security_Guard "1" means the host is MainQRScanningActivity and any other value means
        // MainActivity; the fragment must be attached to the matching activity for the cast to
        // succeed.
        if (user.getSecurity_Guard().equals("1")) {
            tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        } else {
            tvTitle = ((MainActivity) getActivity()).getTvTitle();
        }
        tvTitle.setText(R.string.title_notif);
        recycler_notif = view.findViewById(R.id.recycler_notif);
        recycler_notif.setLayoutManager(new LinearLayoutManager(getActivity()));

        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("M/d/yy hh:mm a");
        gson = gb.create();

        license = PreferencesData.license(getActivity());

        LinearLayout layout_not_connected = view.findViewById(R.id.layout_not_connected);
        // Without a network only the not-connected layout is shown; no request runs and the list
        // gets no adapter.
        if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
            layout_not_connected.setVisibility(View.VISIBLE);
        } else {
            layout_not_connected.setVisibility(View.GONE);

            new AsyncTask<Void, Void, JSONArray>() {

                private Dialog dialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog = Utils.dialogLoading(getActivity());
                    dialog.show();
                }

                @Override
                protected JSONArray doInBackground(Void... voids) {
                    // This runs on a worker thread, so the Retrofit call is made synchronously
                    // with execute().
                    NewRequest body = new NewRequest(user.getUsername(), license);
                    final Call<ResponseBody> call = apiInterfaces.getNews(body);

                    try {
                        Response<ResponseBody> response = call.execute();
                        Log.d(TAG, "response: " + response.code());
                        if (response != null) {
                            // Any status other than 200 falls through to return null, which leaves
                            // the list empty and gives onPause nothing to save.
                            if (response.code() == 200) {
                                String jsonString = null;
                                try {
                                    jsonString = response.body().string();
                                    Log.d(TAG, "doInBackground: " + jsonString);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // If the body cannot be read, the call is cancelled and null
                                    // is returned.
                                    call.cancel();
                                    return null;
                                }
                                JSONObject jsonObject = new JSONObject(jsonString);
                                // Expects a body shaped {"source_detail": {"data": [...]}}; a
                                // missing key throws JSONException, caught below. The anonymous
                                // task has no field of this name, so this assigns the fragment's
                                // field and onPause sees the same sorted array the adapter shows.
                                jsonArray = jsonObject.getJSONObject("source_detail").getJSONArray("data");
                                jsonArray = sortJsonArray(jsonArray);
                                return jsonArray;
                            }
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(JSONArray jsonArray) {
                    super.onPostExecute(jsonArray);
                    try {
                        // Dismiss can throw IllegalArgumentException when the dialog's window is
                        // no longer attached, for example after the activity was recreated during
                        // the request; it is logged and the result is still applied.
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // This parameter shadows the field; null means the request or parsing failed,
                    // so no adapter is set.
                    if (jsonArray != null) {
                        recycler_notif.setAdapter(new AdapterNotification(jsonArray));
                    }
                }
            }.execute();


        }

        return view;
    }

    /**
     * Copies the array's objects into a list, sorts the list and builds a new JSONArray from it;
     * entries that are not objects are dropped.
     */
    public static JSONArray sortJsonArray(JSONArray array) {

        List<JSONObject> jsons = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                jsons.add(array.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // newest first by CreatedDate
        Collections.sort(jsons, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject t, JSONObject t1) {
                String cdate = "", cdate1 = "";
                try {
                    cdate = t.getString("CreatedDate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    cdate1 = t1.getString("CreatedDate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Putting cdate1 first reverses the natural string order. When dates follow the
                // "yyyy-MM-dd HH:mm:ss" pattern the adapter parses, plain string comparison
                // matches time order, because fields run from largest to smallest and are
                // zero-padded. An entry without CreatedDate compares as "", so it sorts after
                // every dated entry.
                return cdate1.compareTo(cdate);

            }
        });

        JSONArray sortedJsonArray = new JSONArray(jsons);
        return sortedJsonArray;
    }

    private class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.ViewHolder> {

        private ArrayList<String> list = new ArrayList<>();
        private final JSONArray jsonArray;

        /**
         * Loads the seen-id list once per adapter. An absent key gives "" and keeps the list
         * empty, and a parse error also leaves it empty, so every card then shows as unseen.
         */
        AdapterNotification(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            try {
                Gson gson1 = new Gson();
                String json = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE)
                        .getString("list_newId", "");
                list = new ArrayList<>();
                if (!json.equals("")) {
                    list = gson1.fromJson(json, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_notif, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("Title");
                String message = jsonObject.getString("Message");
                String date = jsonObject.getString("CreatedDate");

                viewHolder.tvTitleNotif.setText(title);
                viewHolder.tvMsgNotif.setText(message);
                // Utils converts the server's "yyyy-MM-dd HH:mm:ss" text into a day, full month
                // name, year and time display form.
                date = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy HH:mm", date);
                viewHolder.tvDateNotif.setText(date);

                // already seen notifications are shown white
                viewHolder.cardview_notif.setCardBackgroundColor(Color.parseColor("#b6ebff"));
                // The light-blue default above is set on every bind because holders are recycled;
                // without it, a card reused from a seen notification would stay white. The loop
                // then compares this item's Id with every saved id.
                for (String sendId : list) {
                    String id = jsonObject.getString("Id");
                    if (id.equals(sendId)) {
                        viewHolder.cardview_notif.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // One row per entry of the sorted array.
            return jsonArray.length();
        }

        /**
         * Caches the card and three text views of item_notif so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView cardview_notif;
            TextView tvTitleNotif;
            TextView tvMsgNotif;
            TextView tvDateNotif;

            public ViewHolder(@NonNull final View itemView) {
                super(itemView);
                cardview_notif = itemView.findViewById(R.id.cardview_notif);
                tvTitleNotif = itemView.findViewById(R.id.tvTitleNotif);
                tvMsgNotif = itemView.findViewById(R.id.tvMsgNotif);
                tvDateNotif = itemView.findViewById(R.id.tvDateNotif);
            }


        }
    }
}
