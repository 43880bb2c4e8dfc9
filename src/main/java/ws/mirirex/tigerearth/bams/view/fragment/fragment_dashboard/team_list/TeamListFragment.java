/*
 * Shows a vertical list of users taken from a chart-visit response and opens a person dashboard
 * when a row is tapped. onCreateView reads the stored user and license, then reads the arguments
 * bundle (depIDTeam, status, startDate, endDate) and sets up the RecyclerView. After that,
 * setChart shows a loading dialog and asks TeamListPresenter for the data. The status value picks
 * which user list fills the adapter (4 reads userNoplan, 5 reads userteam). The same status sets
 * the toolbar title and colour in onResume, and onPause restores the primary colour. In mode 5,
 * tapping a row passes that user's fields and the same department and dates on to
 * DashboardPersonFragment.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.team_list;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartVisitResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.dashbord_person.DashboardPersonFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class TeamListFragment extends Fragment {

    /**
     * Empty defaults are kept when the bundle lacks a key, because getString(key, default) falls
     * back to them.
     */
    private String departmentId = "", startDate = "", endDate = ""
            , license;
    private RecyclerView recyclerView;
    private APIInterface apiInterfaces;
    /**
     * -1 means no mode was passed. Neither switch matches it, so the title is left unchanged and
     * no adapter is set.
     */
    private int status_page = -1;
    private PreferencesData.User user;
    private Dialog dialogLoading;
    private TeamListPresenter mTeamListPresenter = new TeamListPresenter();
    private Toolbar toolbar;
    private FragmentManager supportFragmentManager;
    private TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_list, container, false);

        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        supportFragmentManager = getActivity().getSupportFragmentManager();
        StatusSync.changeToStartAutoSync(getActivity());

        // Assumes the host activity is MainActivity; any other host makes these casts throw
        // ClassCastException.
        toolbar = ((MainActivity) getActivity()).getToolbar();
        tvTitle = ((MainActivity) getActivity()).getTvTitle();

        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        // The fragment must be created with an arguments bundle. getArguments() returns null
        // otherwise, and the next line would throw.
        Bundle bundle = this.getArguments();
        departmentId = bundle.getString("depIDTeam", departmentId);
        status_page = bundle.getInt("status", status_page);
        startDate = bundle.getString("startDate", startDate);
        endDate = bundle.getString("endDate", endDate);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_team_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // Runs after the RecyclerView is configured, because the response callback sets its
        // adapter.
        setChart();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Puts the shared toolbar back to the primary colour, since onResume may have switched it
        // to the danger colour for mode 4.
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Status 4 gives the no-plan title on a danger-coloured toolbar. Status 5 gives the team
        // title on the primary colour. Any other value changes nothing.
        switch (status_page) {
            case 4:
                tvTitle.setText(getString(R.string.t_noplan));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.danger)));
                break;
            case 5:
                tvTitle.setText(getString(R.string.t_team));
                toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                break;
        }
    }

    private void setChart() {
        // The dialog stays up until value() or error() dismisses it.
        dialogLoading = Utils.dialogNewLoading(getActivity());
        dialogLoading.show();
        mTeamListPresenter.getChartVisits(getActivity(), license, departmentId, user.getUsername(), startDate, endDate, new ListenerResponse.chartVisit() {
            @Override
            public void value(ChartVisitResponse chartVisitResponse) {
                JSONArray jsonArray;
                try {
                    // Only a "success" status fills the list; any other status leaves it empty and
                    // just closes the dialog. A null status makes equals() throw, which lands in
                    // the catch and shows the Failure toast.
                    if (chartVisitResponse.sourceDetail.status.equals("success")) {

                        switch (status_page) {
                            case 4:
                                // Converting the user field into a JSONArray can throw. The catch
                                // below then reports Failure instead of setting an adapter.
                                jsonArray = new JSONArray(chartVisitResponse.sourceDetail.userNoplan.user);
                                recyclerView.setAdapter(new AdapterTeamList(jsonArray));
                                break;
                            case 5:
                                jsonArray = new JSONArray(chartVisitResponse.sourceDetail.userteam.user);
                                recyclerView.setAdapter(new AdapterTeamList(jsonArray));
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dialogLoading.dismiss();
                    Toast.makeText(getActivity(), "Failure", Toast.LENGTH_SHORT).show();
                }
                // Reached after both the normal path and the catch, so the dialog closes whatever
                // the outcome.
                dialogLoading.dismiss();
            }

            @Override
            public void error(String error) {
                // The error text from the presenter is not shown; the user only sees "Failure".
                dialogLoading.dismiss();
                Toast.makeText(getActivity(), "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds each element of the JSON array as one row. Every element is expected to be an object
     * with firstname, lastname, Department_name and, for clicks, username.
     */
    private class AdapterTeamList extends RecyclerView.Adapter<AdapterTeamList.ViewHolder> {

        private JSONArray jsonArrayUser;

        AdapterTeamList(JSONArray jsonArray) {
            jsonArrayUser = jsonArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).
                    inflate(R.layout.list_group_person, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // If the element is not an object or a key is missing, JSONException is caught
                // below and the row's text views keep whatever they held before.
                JSONObject jsonObject = jsonArrayUser.getJSONObject(position);

                // The title is firstname and lastname joined by a single space.
                holder.listTitleTextView.setText(jsonObject.getString("firstname") + " " + jsonObject.getString("lastname"));
                holder.tvdesc.setText(jsonObject.getString("Department_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 4 rows show data but ignore taps.
                    if (status_page == 4) return;

                    try {
                        // Re-reads the element at click time, using the position captured when the
                        // row was bound.
                        JSONObject jsonObject = jsonArrayUser.getJSONObject(position);

                        Bundle bundle = new Bundle();
                        bundle.putString("username", jsonObject.getString("username"));
                        bundle.putString("firstname", jsonObject.getString("firstname"));
                        bundle.putString("lastname", jsonObject.getString("lastname"));
                        bundle.putString("Department_name", jsonObject.getString("Department_name"));
                        bundle.putString("depIDTeam", departmentId);
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);

                        // An existing fragment in that container is reused with its own arguments;
                        // the new bundle is attached only to a newly created instance. Either way
                        // it replaces main_content and goes on the back stack, so Back returns to
                        // this list.
                        DashboardPersonFragment dashboardPersonFragment = (DashboardPersonFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_dashboard_person);
                        if (dashboardPersonFragment == null) {
                            dashboardPersonFragment = new DashboardPersonFragment();
                            dashboardPersonFragment.setArguments(bundle);

                            supportFragmentManager.beginTransaction()
                                    .replace(R.id.main_content, dashboardPersonFragment, "")
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            supportFragmentManager.beginTransaction()
                                    .replace(R.id.main_content, dashboardPersonFragment, "")
                                    .addToBackStack(null)
                                    .commit();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count equals the array length, so an empty array shows an empty list.
            return jsonArrayUser.length();
        }

        /**
         * Caches the title and description views so onBindViewHolder does not search the layout
         * for every row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView listTitleTextView;
            TextView tvdesc;

            ViewHolder(View itemView) {
                super(itemView);
                listTitleTextView = (TextView) itemView.findViewById(R.id.listTitle);
                tvdesc = (TextView) itemView.findViewById(R.id.tvdesc);
            }
        }
    }
}
