/*
 * Shows a list of people filtered by one visit status, where each person expands to show their
 * planned visits and the activities of each visit. onCreateView reads the "status", "depIDTeam",
 * "startDate" and "endDate" arguments, sets the host activity's toolbar title and colour, and asks
 * the presenter for the people list. The response becomes a CustomExpandableListAdapter with one
 * group per person. Expanding a group fetches that person's history once, caches an
 * AdapterItemPerson for that group position and binds it into a RecyclerView. The outer index and
 * status_visit fields drive the request parameters, labels, colours and icons at every level, and
 * tapping a visit opens WebViewHistoryFragment.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_person_list;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.HistoryUserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.UserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.HistoryUSerWithStatusResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserWithStatusResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.more.WebViewHistoryFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class PlanPersonListFragment extends Fragment  {

    private APIInterface apiInterfaces;
    private static final String TAG = "PlanPersonListFragment";
    private ImageView menu_filter;
    private Toolbar toolbar;

    /**
     * Status index from the "status" argument, defaulting to 0: 0 is visited, 1 is wait, 2 is
     * visiting and 3 is cancel. The nested adapters read it at bind time to pick dates, icons and
     * colours.
     */
    private int index = 0;
    private FragmentManager supportFragmentManager;
    private PreferencesData.User user;
    private TextView tvTitle;
    private Button menu_bar_profile;

    /**
     * startDate, endDate and license go into both the people request and the history requests;
     * license is also handed to the history screen.
     */
    private String startDate;
    private String endDate;
    private String license;

    /**
     * Set only after a successful people response; until then the list has no adapter and shows
     * nothing.
     */
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    private String depIDTeam = "";
    /**
     * API status string derived from index in the switches below, sent in both request bodies.
     */
    private String status_visit = "";
    /**
     * One presenter per fragment instance; it holds no state and only forwards requests and
     * callbacks.
     */
    private PlanPersonListPresenter mPlanPersonListPresenter = new PlanPersonListPresenter();

    /**
     * The toolbar belongs to MainActivity and other screens share it, so leaving this screen puts
     * back the primary colour that onResume or onCreateView replaced.
     */
    @Override
    public void onPause() {
        super.onPause();
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * Re-applies the status title and toolbar colour because onPause reset the colour. Only status
     * and depIDTeam are re-read; the dates and the already-loaded list are not refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        index = args.getInt("status", 0);
        depIDTeam =args.getString("depIDTeam", "");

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
        }
    }

    /**
     * Sets up the shared activity chrome, derives status_visit from the arguments and starts the
     * people request. The list fills in asynchronously when the presenter calls back on the main
     * thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utils.checkLanguae(getActivity());
        View v = inflater.inflate(R.layout.fragment_plan_person_list, container, false);
        // Kept for the row click handler, which replaces main_content with the history web view.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        // Assumes the host is MainActivity; its profile button and filter icon are hidden while
        // this list is shown.
        menu_bar_profile = ((MainActivity) getActivity()).getMenu_bar_profile();
        menu_bar_profile.setVisibility(View.GONE);
        menu_filter = ((MainActivity) getActivity()).getMenu_filter();
        menu_filter.setVisibility(View.GONE);

        // Arguments must have been set by whoever created this fragment; a missing bundle makes
        // the next line throw.
        Bundle args = getArguments();

        index = args.getInt("status", 0);
        depIDTeam =args.getString("depIDTeam", "");
        startDate = args.getString("startDate", "");
        endDate = args.getString("endDate", "");

        toolbar = ((MainActivity) getActivity()).getToolbar();
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        // Maps the index to the API status and the screen theme. For example, index 2 gives
        // status_visit "visitting", the visiting title and the org colour. An index outside 0 to 3
        // leaves status_visit as it was.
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
        }

        expandableListView = (ExpandableListView) v.findViewById(R.id.expandableListView);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        // Returning false means the click is not consumed, so the list keeps its default child
        // click handling.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                return false;
            }
        });

        // Filters people by the logged-in username, team, status string, date range and license.
        UserWithStatusBody body = new UserWithStatusBody(user.getUsername(), depIDTeam, status_visit, startDate, endDate, license);
        Log.d("6s5asasd", Utils.getGson().toJson(body));

        // The presenter delivers this callback on the main thread, so the views can be touched
        // directly.
        mPlanPersonListPresenter.getUserWithStatus(getActivity(), body, new ListenerResponse.UserWithStatus() {
            @Override
            public void value(UserWithStatusResponse responseAdapter) {

                try {
                    // Only a top-level status of "1" together with a sourceDetail status of
                    // "success" builds the list. Anything else, including an exception from a null
                    // field, leaves the list empty.
                    if(responseAdapter.status.equals("1") && responseAdapter.sourceDetail.status.equals("success")) {
                        // Re-serialises the Gson-mapped data to JSON text so org.json can read
                        // each person's fields by name.
                        String jsonStr = Utils.getGson().toJson(responseAdapter.sourceDetail.data);
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(jsonStr);
                            Log.d("Asd6asd1", Utils.getGson().toJson(jsonArray));
                            expandableListAdapter = new CustomExpandableListAdapter(getActivity(), jsonArray);
                            expandableListView.setAdapter(expandableListAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String message) {
                // Failures are only logged; the list stays empty and nothing is shown to the user.
                Log.d("Asd6asd1",message );
            }
        });

        return v;
    }

    /**
     * Adapter with one group per person object in the JSON array. Each group has exactly one child
     * row, which hosts a RecyclerView of that person's planned visits.
     */
    public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private JSONArray expandableListTitle;
        /**
         * Per-group cache of loaded visit adapters, keyed by group position. Entries are never
         * removed, so collapsing and re-expanding a group shows the cached rows without another
         * request.
         */
        HashMap<Integer, AdapterItemPerson> expandableListDetailAdapter;

        CustomExpandableListAdapter(Context context,JSONArray expandableListTitle) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetailAdapter=new HashMap<Integer, AdapterItemPerson>();
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.length();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Exactly one child per group: the single row holding the visit RecyclerView.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the person object at this position from the array the list was built with.
            try {
                return this.expandableListTitle.getJSONObject(groupPosition);
            }catch (JSONException e){
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the recycled group view when there is one. The view shows "firstname
            // lastname" in bold above Department_name; a missing key is only logged.
            JSONObject listTitle = (JSONObject) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_group_person, null);
            }
            TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
            TextView tvdesc = (TextView) convertView.findViewById(R.id.tvdesc);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            try {
                listTitleTextView.setText(listTitle.getString("firstname") + " " +listTitle.getString("lastname"));
                tvdesc.setText(listTitle.getString("Department_name"));
            }catch (JSONException e){
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Because each group has one child, this id is always 0.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Status 4 gets an empty placeholder child, and no history request is made for it.
            if(index == 4){
                if (convertView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                    convertView = layoutInflater.inflate(R.layout.item_null, null);
                }
                return convertView;
            }
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_item_person_first, null);
            }

            // The child view may be recycled from another group, so its RecyclerView and progress
            // bar are re-bound on every call.
            RecyclerView recyclerView = convertView.findViewById(R.id.recycler_person);
            ProgressBar progressBar = convertView.findViewById(R.id.progressBar);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            // Records which group this child view is currently bound to.
            recyclerView.setTag(groupPosition);

            // Reuse the cached adapter for this group, otherwise load its history
            AdapterItemPerson adapterItemPerson1 = expandableListDetailAdapter.get(groupPosition);
            // A cached adapter is shown at once. Otherwise the old adapter is cleared so a
            // recycled view does not briefly show another person's visits, and this person's
            // history is requested.
            if(adapterItemPerson1 != null){
                recyclerView.setAdapter(adapterItemPerson1);
                progressBar.setVisibility(View.GONE);
            }else{
                recyclerView.setAdapter(null);

                try {

                    // The group's username selects whose history to fetch, using the same status,
                    // dates and license as the people list.
                    String username = expandableListTitle.getJSONObject(groupPosition).getString("username");
                    HistoryUserWithStatusBody body = new HistoryUserWithStatusBody(username, status_visit, startDate, endDate, license);

                    // Runs later on the main thread. By then the child view may have been rebound
                    // to a different group, which is why each view update below checks the tag.
                    mPlanPersonListPresenter.getHistoryUserWithStatus(getActivity(), body, new ListenerResponse.HistoryUserWithStatus() {
                        @Override
                        public void value(HistoryUSerWithStatusResponse responseSource) {

                            if(responseSource.status.equals("1") && responseSource.sourceDetail.status.equals("success")){
                                Gson gson = new Gson();
                                String sourceDetail =  gson.toJson(responseSource.sourceDetail);
                                try {
                                    JSONObject obj = new JSONObject(sourceDetail);
                                    String plan = obj.getString("plan");
                                    String todo = obj.getString("todo");
                                    JSONArray jsonArrayPlan = new JSONArray(plan);
                                    JSONArray jsonArrayTodo = new JSONArray(todo);
                                    AdapterItemPerson adapterItemPerson = new AdapterItemPerson(jsonArrayPlan, jsonArrayTodo);
                                    // Cached before the tag check, so the data is kept even when
                                    // the view has moved on. For example, if group 2's reply
                                    // arrives after the view was rebound to group 5 (tag 5), the
                                    // rows are stored under 2 but not displayed.
                                    expandableListDetailAdapter.put(groupPosition, adapterItemPerson);
                                    if (Integer.valueOf(groupPosition).equals(recyclerView.getTag())) {
                                        recyclerView.setAdapter(adapterItemPerson);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Hides the spinner for any reply, success or not, but only if the
                            // view still belongs to this group.
                            if (Integer.valueOf(groupPosition).equals(recyclerView.getTag())) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void error(String message) {
                            Log.d(TAG, message);
                            if (Integer.valueOf(groupPosition).equals(recyclerView.getTag())) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Set after the request is started; the callback is posted to the main thread
                    // and so can only run after this line.
                    progressBar.setVisibility(View.VISIBLE);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            return convertView;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class AdapterItemPerson extends RecyclerView.Adapter<AdapterItemPerson.ViewHolder> {

            private JSONArray jsonArrayPlan;
            private JSONArray jsonArrayTodo = null;

            AdapterItemPerson(JSONArray jsonArrayPlan, JSONArray jsonArrayTodo) throws JSONException {
                this.jsonArrayPlan = jsonArrayPlan;
                this.jsonArrayTodo = jsonArrayTodo;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_person,parent,false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

                try {
                    final JSONObject jsonObjectPlan = jsonArrayPlan.getJSONObject(position);

                    holder.expandedListTextView.setText(jsonObjectPlan.getString("CUSTOMERNAME"));

                    // Wait (1) and cancel (3) show the planned start and end times; visited and
                    // visiting show the actual check-in and check-out times. All dates are
                    // reformatted from "dd/MM/yyyy HH:mm:ss" to "dd MMM yyyy HH:mm".
                    if (index == 1 || index == 3) {
                        String datetime_start = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", jsonObjectPlan.getString("datetime"));
                        String datetimeEnd = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", jsonObjectPlan.getString("datetimeEnd"));

                        holder.tvdate_visitin.setText(getString(R.string.plan_date_start) + " " + datetime_start);
                        holder.tvdate_visitout.setText(getString(R.string.plan_date_end) + " " + datetimeEnd);

                    } else {

                        String visitDateIn = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", jsonObjectPlan.getString("visitDateIn"));
                        String visitDateOut;
                        // A check-out of "01/01/1900 00:00:00" or an empty string means there is
                        // no check-out yet and is shown as "-".
                        if(jsonObjectPlan.getString("visitDateOut").equals("01/01/1900 00:00:00") || jsonObjectPlan.getString("visitDateOut").equals("")){
                            visitDateOut = "-";
                        }else {
                            visitDateOut = Utils.formateDateFromstring("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy HH:mm", jsonObjectPlan.getString("visitDateOut"));
                        }
                        holder.tvdate_visitin.setText(getString(R.string.visit_date_in) + " " + visitDateIn);
                        holder.tvdate_visitout.setText(getString(R.string.visit_out) + " " + visitDateOut);

                    }

                    /** Activity  */
                    if(jsonArrayTodo != null) {
                        // Holders are recycled, so activity rows from a previously bound visit are
                        // cleared before this visit's rows are added.
                        holder.layoutActivity.removeAllViews();
                        for (int k = 0; k < jsonArrayTodo.length(); k++) {
                            JSONObject jsonObjectTodo = jsonArrayTodo.getJSONObject(k);

                            if (jsonObjectPlan.getString("visit_plan_line_id").equals(jsonObjectTodo.getString("visit_line_id"))) {
                                LinearLayout linearLayout = new LinearLayout(getActivity());
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);


                                ImageView imageView = new ImageView(getActivity());

                                TextView textView = new TextView(getActivity());
                                textView.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.kanit_light));
                                textView.setTextColor(getResources().getColor(R.color.b));
                                textView.setText(jsonObjectTodo.getString("activity"));
                                textView.setPadding(0, 2, 0, 0);


                                // Icon rules: visited shows a green check for "finish" and the
                                // cancel icon otherwise. Wait always shows gray. Visiting shows
                                // green for "finish" and gray otherwise. Cancel always shows the
                                // cancel icon.
                                switch (index) {
                                    case 0:
                                        if (jsonObjectTodo.getString("status").equals("finish")) {
                                            imageView.setImageResource(R.drawable.green_checkbok);
                                        } else {
                                            imageView.setImageResource(R.drawable.cancel_activity);
                                        }

                                        break;
                                    case 1:
                                        imageView.setImageResource(R.drawable.gray_checkbok);
                                        break;
                                    case 2:
                                        if (jsonObjectTodo.getString("status").equals("finish")) {
                                            imageView.setImageResource(R.drawable.green_checkbok);
                                        } else {
                                            imageView.setImageResource(R.drawable.gray_checkbok);
                                        }
                                        break;
                                    case 3:
                                        imageView.setImageResource(R.drawable.cancel_activity);
                                        break;
                                }

                                linearLayout.addView(imageView);
                                linearLayout.addView(textView);
                                holder.layoutActivity.addView(linearLayout);
                            }
                        }
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

                // Row accent and background follow the same status colours as the toolbar.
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
                }

                // Re-reads the plan at the bound position and opens its history in main_content,
                // adding the change to the back stack.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject objPlan = jsonArrayPlan.getJSONObject(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("getVisitPlanLineID", objPlan.getString("visit_plan_line_id"));
                            bundle.putString("getCustomerName", objPlan.getString("CUSTOMERNAME"));
                            bundle.putString("getCustomerID", "");
                            bundle.putString("license", license);
                            // If a WebViewHistoryFragment is already registered under that id, it
                            // is reused with its own existing arguments. The new bundle is applied
                            // only to a newly created instance, and the customer id is always
                            // passed as an empty string.
                            WebViewHistoryFragment webViewHistoryFragment = (WebViewHistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_web_view_history);
                            if (webViewHistoryFragment == null) {
                                WebViewHistoryFragment mFragment = new WebViewHistoryFragment();
                                mFragment.setArguments(bundle);
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, mFragment, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, webViewHistoryFragment, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return jsonArrayPlan.length();
            }


            /**
             * Holds the text views, the accent line, the background container and the activity
             * container that onBindViewHolder fills.
             */
            class ViewHolder extends RecyclerView.ViewHolder {
                TextView expandedListTextView, tvdate_visitin, tvdate_visitout;
                LinearLayout line, cycler, layoutActivity;
                public ViewHolder(@NonNull View itemView) {
                    super(itemView);
                    expandedListTextView = (TextView) itemView.findViewById(R.id.expandedListItem);
                    tvdate_visitin = (TextView) itemView.findViewById(R.id.tvdate_visitin);
                    tvdate_visitout = (TextView) itemView.findViewById(R.id.tvdate_visitout);
                    line = (LinearLayout) itemView.findViewById(R.id.line);
                    cycler = (LinearLayout) itemView.findViewById(R.id.cycler);
                    layoutActivity =  (LinearLayout) itemView.findViewById(R.id.layoutActivity);
                }
            }
        }
    }
}
