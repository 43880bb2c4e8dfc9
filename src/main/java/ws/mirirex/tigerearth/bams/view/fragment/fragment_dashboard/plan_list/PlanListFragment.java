package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.HistoryUSerWithStatusResponse;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.VisitFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail.VisitPlanDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.WebViewHistoryFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class PlanListFragment extends Fragment {
    /**
     * Toolbar, title, profile button and filter icon all belong to MainActivity and are shared
     * with other fragments, so every change made here stays on screen until another fragment
     * undoes it.
     */
    private Toolbar toolbar;
    private TextView tvTitle;
    private Button menu_bar_profile;
    private ImageView menu_filter;

    private FragmentManager supportFragmentManager;

    private PreferencesData.User user;
    private String license;

    private SQLiteHelper db;

    /**
     * Status index from the "status" argument: 0 visited, 1 wait, 2 visiting, 3 cancel. Besides
     * choosing status_visit, it decides the title, the toolbar and row colours, the date fields,
     * the activity icons and the row click target in both adapters.
     */
    private int index = 0;
    /**
     * Read from the arguments but not passed to either data source in the code shown.
     */
    private String depIDTeam = "";
    /**
     * Status string sent as the filter to both sources. It stays "" when the index is outside 0–3,
     * because each switch on index has an empty default.
     */
    private String status_visit = "";
    /**
     * Used only for the online request. The offline query uses user.getUsername() from
     * PreferencesData, so the two branches can filter by different names.
     */
    private String username = "";
    private boolean isOnline = false;
    /**
     * startDate and endDate default to "" and bound both the SQLite query and the online request.
     */
    private String startDate;
    private String endDate;

    private RecyclerView recyclerView;
    private APIInterface apiInterfaces;

    /**
     * Created with the fragment and disposed in onDestroyView, which pairs it with the request
     * started in onCreateView rather than with the fragment's whole lifetime.
     */
    private PlanListPresenter mPlanListPresenter = new PlanListPresenter();

    @Override
    public void onPause() {
        super.onPause();
        // Puts the shared toolbar back to the primary colour when this fragment leaves the
        // foreground, so the next screen does not inherit this status colour.
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView() so the presenter is released while the fragment
        // still has its view.
        mPlanListPresenter.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are required here and in onCreateView: getArguments() is dereferenced with no
        // null check. Only "status" is re-read, because onResume restores styling only and does
        // not reload the list.
        index = getArguments().getInt("status", 0);
        // Same mapping as in onCreateView. Re-running it after onPause restores the status colour,
        // for example when Back pops a detail fragment off the stack. Any index outside 0–3 leaves
        // title and colour as they are.
        switch (index) {
            case 0:
                status_visit = "visited";
                tvTitle.setText(getString(R.string.p_visited));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.visited)));
                break;
            case 1:
                status_visit = "wait";
                tvTitle.setText(getString(R.string.wait));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                break;
            case 2:
                status_visit = "visitting";
                tvTitle.setText(getString(R.string.visiting));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.org)));
                break;
            case 3:
                status_visit = "CANCEL";
                tvTitle.setText(getString(R.string.t_cancel));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.danger)));
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the layout is inflated and before any string is fetched.
        Utils.checkLanguae(getActivity());
        View view = inflater.inflate(R.layout.fragment_person_plan_list, container, false);


        toolbar = ((MainActivity) getActivity()).getToolbar();
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        menu_bar_profile = ((MainActivity) getActivity()).getMenu_bar_profile();
        // Profile button and filter icon are hidden on the shared toolbar, and nothing in this
        // class shows them again.
        menu_bar_profile.setVisibility(View.GONE);

        menu_filter   = ((MainActivity) getActivity()).getMenu_filter();
        menu_filter.setVisibility(View.GONE);
        supportFragmentManager = getActivity().getSupportFragmentManager();

        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        db = new SQLiteHelper(getActivity());

        // The local final variable is also kept in the apiInterfaces field.
        final APIInterface apiInterface = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        apiInterfaces = apiInterface;

        Bundle bundle = getArguments();
        // Defaults apply when a key is missing: status 0 (visited), empty strings for the rest,
        // and offline mode.
        index = bundle.getInt("status", 0);
        depIDTeam = bundle.getString("depIDTeam", "");
        username = bundle.getString("username", "");
        isOnline = bundle.getBoolean("isOnline", false);
        startDate = bundle.getString("startDate", "");
        endDate = bundle.getString("endDate", "");

        switch (index) {
            case 0:
                status_visit = "visited";
                tvTitle.setText(getString(R.string.p_visited));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.visited)));
                break;
            case 1:
                status_visit = "wait";
                tvTitle.setText(getString(R.string.wait));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                break;
            case 2:
                status_visit = "visitting";
                tvTitle.setText(getString(R.string.visiting));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.org)));
                break;
            case 3:
                status_visit = "CANCEL";
                tvTitle.setText(getString(R.string.t_cancel));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.danger)));
                break;
            default:
        }

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_plan);
        // Vertical linear layout, not reversed; the adapter is attached later by the branch that
        // loads the data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));


        // The offline branch queries SQLite synchronously on the UI thread and attaches the
        // adapter at once. An empty result shows an empty list.
        if (!isOnline) {
            ArrayList<SQLiteEventOnDate> arrayList = db.getVisitByStatus(user.getUsername(), startDate, endDate, status_visit);
            AdapterPlanByStatus adapter = new AdapterPlanByStatus(arrayList);
            recyclerView.setAdapter(adapter);
        } else {
            // When online mode is asked for but there is no network, only a dialog is shown and
            // the list gets no adapter at all.
            if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                AlertDialog.Builder builder;
                // The Material alert theme is requested only on API 21 (Lollipop) and above; older
                // devices get the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                builder.setCancelable(true);
                builder.setIcon(R.drawable.notconnected);
                builder.setTitle(getResources().getString(R.string.alert));
                builder.setMessage(getResources().getString(R.string.not_connected));
                builder.setPositiveButton(getResources().getString(R.string.setting),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Starting the network operator settings screen can throw when no
                                // activity handles that action. The catch keeps the tap from
                                // crashing the app.
                                try {
                                    Intent myIntent = new Intent("android.settings.NETWORK_OPERATOR_SETTINGS");
                                    startActivity(myIntent);
                                } catch (Exception ex) {
                                    ex.getStackTrace();
                                }
                            }
                        });
                // A null listener on Cancel just dismisses the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            } else {
                // The spinner is shown before the request; both value() and error() hide it again.
                progressBar.setVisibility(View.VISIBLE);
                mPlanListPresenter.getHistoryUserWithStatus(getActivity(), username, status_visit, startDate, endDate, license, new ListenerResponse.HistoryUserWithStatus() {
                    @Override
                    public void value(HistoryUSerWithStatusResponse response) {
                        try {
                            // Nothing is shown unless the status is "success". Any other status
                            // leaves the list without an adapter, and the spinner is still hidden
                            // below.
                            if (response.sourceDetail.status.equals("success")) {
                                Gson gson = new Gson();
                                String json = gson.toJson(response.sourceDetail);

                                JSONObject jsonObject = new JSONObject(json);
                                String plan1 = jsonObject.getString("plan");
                                String todo1 = jsonObject.getString("todo");

                                JSONArray planJsonArr = new JSONArray(plan1);
                                JSONArray todoJsonArr = new JSONArray(todo1);

                                AdapterItemPerson adapter = new AdapterItemPerson(planJsonArr, todoJsonArr);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                    @Override
                    public void error(String error) {
                        progressBar.setVisibility(View.GONE);
                        // The activity can be gone by the time the callback fires, and
                        // Toast.makeText needs a Context.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }

        return view;
    }


    public class AdapterItemPerson extends RecyclerView.Adapter<AdapterItemPerson.ViewHolder> {
        private JSONArray jsonArrayPlan;
        private JSONArray jsonArrayTodo;

        /**
         * Looks up six views from list_item_person: customer name, the two date lines, the colour
         * bar, the row background and the container for activity rows.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView expandedListTextView;
            TextView tvdate_visitin;
            TextView tvdate_visitout;
            LinearLayout line;
            LinearLayout cycler;
            LinearLayout layoutActivity;

            ViewHolder(View itemView) {
                super(itemView);
                expandedListTextView = itemView.findViewById(R.id.expandedListItem);
                tvdate_visitin = itemView.findViewById(R.id.tvdate_visitin);
                tvdate_visitout = itemView.findViewById(R.id.tvdate_visitout);
                line = itemView.findViewById(R.id.line);
                cycler = itemView.findViewById(R.id.cycler);
                layoutActivity = itemView.findViewById(R.id.layoutActivity);
            }
        }

        AdapterItemPerson(JSONArray jsonArrayPlan, JSONArray jsonArrayTodo) {
            this.jsonArrayPlan = jsonArrayPlan;
            this.jsonArrayTodo = jsonArrayTodo;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // The position indexes jsonArrayPlan directly, in line with getItemCount returning
                // that array's length.
                JSONObject jsonObject = jsonArrayPlan.getJSONObject(position);

                holder.expandedListTextView.setText(jsonObject.getString("CUSTOMERNAME"));

                String strDateTime;
                String stroutDate =  "-";
                // Waiting (1) and cancelled (3) rows show the planned start and end; visited and
                // visiting rows show the actual check-in and check-out. Server dates use the
                // dd/MM/yyyy HH:mm:ss form, and Utils reformats them to dd MMM yyyy HH:mm.
                if (index == 1 || index == 3) {
                    strDateTime = jsonObject.getString("datetime");
                    String strDateTimeEnd = jsonObject.getString("datetimeEnd");
                    strDateTime = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", strDateTime);
                    strDateTimeEnd = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", strDateTimeEnd);
                    holder.tvdate_visitin.setText(getString(R.string.plan_date_start) + " " + strDateTime);
                    holder.tvdate_visitout.setText(getString(R.string.plan_date_end) + " " + strDateTimeEnd);
                } else {
                    String strinDateTime = jsonObject.getString("visitDateIn");
                    stroutDate = jsonObject.getString("visitDateOut");
                    String date = "01/01/1900 00:00:00";
                    // A check-out equal to the placeholder 01/01/1900 00:00:00, or empty, means
                    // the visit has no check-out yet, so "-" is shown instead of a formatted date.
                    // Check-in is formatted without this test.
                    if (stroutDate.equals(date) || stroutDate.equals("")) {
                        stroutDate = "-";
                    } else {
                        stroutDate = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", stroutDate);
                    }
                    strinDateTime = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", strinDateTime);
                    holder.tvdate_visitin.setText(getString(R.string.visit_date_in) + " " + strinDateTime);
                    holder.tvdate_visitout.setText(getString(R.string.visit_out) + " " + stroutDate);
                }

                if (jsonArrayTodo != null){

                    // Recycled holders still carry the activity rows of the plan they showed
                    // before, so the container is cleared before rows are added.
                    holder.layoutActivity.removeAllViews();
                    for (int i = 0; i < jsonArrayTodo.length(); i++) {
                        JSONObject jsonObjectTodo = jsonArrayTodo.getJSONObject(i);

                        if (jsonObject.getString("visit_plan_line_id").equals(jsonObjectTodo.getString("visit_line_id"))){
                            LinearLayout  layout = new LinearLayout(getActivity());
                            layout.setOrientation(LinearLayout.HORIZONTAL);

                            ImageView imageView = new ImageView(getActivity());
                            TextView textView = new TextView(getActivity());
                            Typeface currentTypeface = ResourcesCompat.getFont(getActivity(),R.font.kanit_light);
                            textView.setTypeface(currentTypeface);
                            textView.setTextColor(getResources().getColor(R.color.b));
                            textView.setText(jsonObjectTodo.getString("activity"));
                            textView.setPadding(0,2,0,0);

                            // Icon rules by index: 0 shows green for "finish" and a cancel mark
                            // otherwise; 1 always gray; 2 green for "finish" and gray otherwise; 3
                            // and 4 the cancel mark. Any other index adds the row with an empty
                            // ImageView.
                            switch (index){
                                case 0:
                                    if(jsonObjectTodo.getString("status").equals("finish")){
                                        imageView.setImageResource(R.drawable.green_checkbok);
                                    }else{
                                        imageView.setImageResource(R.drawable.cancel_activity);
                                    }
                                    break;
                                case 1:
                                    imageView.setImageResource(R.drawable.gray_checkbok);
                                    break;
                                case 2:
                                    if(jsonObjectTodo.getString("status").equals("finish")){
                                        imageView.setImageResource(R.drawable.green_checkbok);
                                    }else{
                                        imageView.setImageResource(R.drawable.gray_checkbok);
                                    }
                                    break;
                                case 3:
                                    imageView.setImageResource(R.drawable.cancel_activity);
                                    break;
                                case 4:
                                    imageView.setImageResource(R.drawable.cancel_activity);
                                    break;
                            }
                            layout.addView(imageView);
                            layout.addView(textView);

                            holder.layoutActivity.addView(layout);

                        }
                    }
                }

            } catch (JSONException e) {
                // A JSONException stops filling this row partway, but the colour switch below is
                // outside the try and still runs.
                e.printStackTrace();
            }

            // Colours the side bar and row background to match the toolbar colour chosen for the
            // same index; other indexes keep the layout's defaults.
            switch (index) {
                case 0:
                    holder.line.setBackground(getResources().getDrawable(R.color.visited));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person));
                    break;
                case 1:
                    holder.line.setBackground(getResources().getDrawable(R.color.colorPrimary));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person_blue));
                    break;
                case 2:
                    holder.line.setBackground(getResources().getDrawable(R.color.org));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person_org));
                    break;
                case 3:
                    holder.line.setBackground(getResources().getDrawable(R.color.danger));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person_red));
                    break;
                default:
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the plan again at click time through the position captured when
                        // the row was bound.
                        JSONObject jsonObject = AdapterItemPerson.this.jsonArrayPlan.getJSONObject(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("getVisitPlanLineID", jsonObject.getString("visit_plan_line_id"));
                        bundle.putString("getCustomerName", jsonObject.getString("CUSTOMERNAME"));
                        // Online rows always pass an empty customer ID and always open the web
                        // history view, whatever the index.
                        bundle.putString("getCustomerID", "");
                        bundle.putString("license",license);

                        // The lookup only decides whether a new instance is made; both branches
                        // replace main_content with the tag "WEBVIEW_HISTORY" and add the change
                        // to the back stack, so Back returns here and onResume restores the
                        // toolbar. Arguments are set only on a newly made instance.
                        WebViewHistoryFragment fragment = (WebViewHistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_web_view_history);
                        if (fragment == null) {
                            fragment = new WebViewHistoryFragment();
                            fragment.setArguments(bundle);
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @NonNull
        @Override
        public AdapterItemPerson.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_person, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return jsonArrayPlan.length();
        }
    }

    /**
     * Shows the rows read from SQLiteHelper for the offline case, one per SQLiteEventOnDate. It
     * fetches each row's activities from the database while binding.
     */
    public class AdapterPlanByStatus extends RecyclerView.Adapter<AdapterPlanByStatus.ViewHolder> {

        /**
         * The initial empty list is replaced by the constructor argument, so item count and
         * binding use whatever list getVisitByStatus returned.
         */
        ArrayList<SQLiteEventOnDate> visitByStatusList = new ArrayList<>();

        AdapterPlanByStatus(ArrayList<SQLiteEventOnDate> visitByStatusList) {
            this.visitByStatusList = visitByStatusList;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView expandedListTextView;
            TextView tvdate_visitin;
            TextView tvdate_visitout;
            LinearLayout line;
            LinearLayout cycler;
            LinearLayout layoutActivity;

            ViewHolder(View itemView) {
                super(itemView);
                expandedListTextView = itemView.findViewById(R.id.expandedListItem);
                tvdate_visitin = itemView.findViewById(R.id.tvdate_visitin);
                tvdate_visitout = itemView.findViewById(R.id.tvdate_visitout);
                line = itemView.findViewById(R.id.line);
                cycler = itemView.findViewById(R.id.cycler);
                layoutActivity = itemView.findViewById(R.id.layoutActivity);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            SQLiteEventOnDate sqLiteEventOnDate = visitByStatusList.get(position);
            holder.expandedListTextView.setText(sqLiteEventOnDate.getCustomerName());

            String strinDateTime;
            String stroutDate;

            // Same split as the online adapter, but local dates use the yyyy-MM-dd HH:mm:ss form,
            // so the Utils calls pass that source pattern instead.
            if (index == 1 || index == 3) {
                strinDateTime = sqLiteEventOnDate.getDateTime();
                stroutDate = sqLiteEventOnDate.getDateTimeEnd();
                strinDateTime = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm", strinDateTime);
                stroutDate = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm", stroutDate);

                holder.tvdate_visitin.setText(getString(R.string.plan_date_start) + " " + strinDateTime);
                holder.tvdate_visitout.setText(getString(R.string.plan_date_end) + " " + stroutDate);
            } else {
                strinDateTime = sqLiteEventOnDate.getVplVistiDateIn();
                stroutDate = sqLiteEventOnDate.getVplVistiDateOut();
                // Local form of the no-check-out placeholder; as online, it and the empty string
                // display as "-".
                String date = "1900-01-01 00:00:00";
                if (stroutDate.equals(date) || stroutDate.equals("")) {
                    stroutDate = "-";
                } else {
                    stroutDate = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm", stroutDate);
                }
                strinDateTime = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm", strinDateTime);
                holder.tvdate_visitin.setText(getString(R.string.visit_date_in) + " " + strinDateTime);
                holder.tvdate_visitout.setText(getString(R.string.visit_out) + " " + stroutDate);
            }

            // One database query per bind, keyed by the stored user and the row's plan line id. A
            // null result leaves the activity container as it was, while a non-null result clears
            // it before adding rows so recycled holders lose old rows.
            ArrayList<ActivityObject> arrayList = db.getActivityList(user.getUsername(),sqLiteEventOnDate.getVplVisitPlanLineID());
            if (arrayList != null) {
                holder.layoutActivity.removeAllViews();
                for (int i = 0; i < arrayList.size(); i++) {
                    ActivityObject activityObject = arrayList.get(i);

                    LinearLayout  layout = new LinearLayout(getActivity());
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    ImageView imageView = new ImageView(getActivity());
                    TextView textView = new TextView(getActivity());
                    Typeface currentTypeface = ResourcesCompat.getFont(getActivity(),R.font.kanit_light);
                    textView.setTypeface(currentTypeface);
                    textView.setTextColor(getResources().getColor(R.color.b));
                    textView.setText(activityObject.getActivity());
                    textView.setPadding(0,2,0,0);

                    // Same icon rules as the online adapter, with the status taken from
                    // ActivityObject instead of a JSON field.
                    switch (index){
                        case 0:
                            if(activityObject.getStatus().equals("finish")){
                                imageView.setImageResource(R.drawable.green_checkbok);
                            }else{
                                imageView.setImageResource(R.drawable.cancel_activity);
                            }
                            break;
                        case 1:
                            imageView.setImageResource(R.drawable.gray_checkbok);
                            break;
                        case 2:
                            if(activityObject.getStatus().equals("finish")){
                                imageView.setImageResource(R.drawable.green_checkbok);
                            }else{
                                imageView.setImageResource(R.drawable.gray_checkbok);
                            }
                            break;
                        case 3:
                            imageView.setImageResource(R.drawable.cancel_activity);
                            break;
                        case 4:
                            imageView.setImageResource(R.drawable.cancel_activity);
                            break;
                    }
                    layout.addView(imageView);
                    layout.addView(textView);

                    holder.layoutActivity.addView(layout);
                }
            }


            // Same colour mapping as online: visited, primary, orange or danger for indexes 0–3.
            switch (index) {
                case 0:
                    holder.line.setBackground(getResources().getDrawable(R.color.visited));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person));
                    break;
                case 1:
                    holder.line.setBackground(getResources().getDrawable(R.color.colorPrimary));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person_blue));
                    break;
                case 2:
                    holder.line.setBackground(getResources().getDrawable(R.color.org));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person_org));
                    break;
                case 3:
                    holder.line.setBackground(getResources().getDrawable(R.color.danger));
                    holder.cycler.setBackground(getResources().getDrawable(R.drawable.bg_item_person_red));
                    break;
                default:
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SQLiteEventOnDate sqLiteEventOnDate = AdapterPlanByStatus.this.visitByStatusList.get(position);
                    // Click target depends on the index: 0 opens the web history with the line id,
                    // name, customer code and license; 1 opens VisitPlanDetailFragment with the
                    // whole parcelable row; 2 opens VisitFragment with eight strings from the row.
                    // Index 3 has no case, so a tap on a cancelled row does nothing.
                    switch (index) {
                        case 0:
                            Bundle bundle0 = new Bundle();
                            bundle0.putString("getVisitPlanLineID", sqLiteEventOnDate.getVplVisitPlanLineID());
                            bundle0.putString("getCustomerName", sqLiteEventOnDate.getCustomerName());
                            bundle0.putString("getCustomerID", sqLiteEventOnDate.getCustomerCode());
                            bundle0.putString("license",license);

                            // As online, the fragment found by id only skips creating and
                            // configuring a new instance; the transaction is the same either way.
                            WebViewHistoryFragment fragment0 = (WebViewHistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_web_view_history);
                            if (fragment0 == null) {
                                fragment0 = new WebViewHistoryFragment();
                                fragment0.setArguments(bundle0);
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment0, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment0, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                            }

                            break;
                        case 1:
                            VisitPlanDetailFragment fragment1 = (VisitPlanDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit_plan_detail);
                            Bundle bundle1 = new Bundle();
                            // The key string must match the one VisitPlanDetailFragment reads
                            // back; the row object is passed as a Parcelable rather than as
                            // separate fields.
                            bundle1.putParcelable("bamsTest.SQLiteEventOnDate", sqLiteEventOnDate);
                            if (fragment1 == null) {
                                fragment1 = new VisitPlanDetailFragment();
                                fragment1.setArguments(bundle1);
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment1, "VISIT").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment1, "VISIT").addToBackStack(null).commit();
                            }
                            break;
                        case 2:
                            VisitFragment fragment2 = (VisitFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                            Bundle bundle2 = new Bundle();
                            // These eight "bamsTest." keys are the contract with VisitFragment and
                            // must match the names it reads.
                            bundle2.putString("bamsTest.VisitPlanLineID", sqLiteEventOnDate.getVplVisitPlanLineID());
                            bundle2.putString("bamsTest.customer_code", sqLiteEventOnDate.getCustomerCode());
                            bundle2.putString("bamsTest.CUSTOMER_NAME", sqLiteEventOnDate.getCustomerName());
                            bundle2.putString("bamsTest.addressID", sqLiteEventOnDate.getCustomerAddressID());
                            bundle2.putString("bamsTest.empCode", sqLiteEventOnDate.getSales());

                            bundle2.putString("bamsTest.Approve", sqLiteEventOnDate.getApprove());
                            bundle2.putString("bamsTest.SendTo", sqLiteEventOnDate.getSendTo());
                            bundle2.putString("bamsTest.SendTo_note", sqLiteEventOnDate.getNoteTo());
                            if (fragment2 == null) {
                                fragment2 = new VisitFragment();
                                fragment2.setArguments(bundle2);
                                // Each destination uses its own tag ("VISIT", "VISITING",
                                // "WEBVIEW_HISTORY") and goes on the back stack, so Back returns
                                // to this list and onResume recolours the toolbar.
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment2, "VISITING").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment2, "VISITING").addToBackStack(null).commit();
                            }
                            break;
                    }

                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            // Both adapters inflate the same list_item_person layout, which is why their
            // ViewHolders look up identical view ids.
            View view = layoutInflater.inflate(R.layout.list_item_person, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Row count is the size of the list returned by the local query.
            return visitByStatusList.size();
        }
    }

}
