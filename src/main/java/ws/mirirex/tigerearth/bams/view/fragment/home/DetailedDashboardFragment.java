package ws.mirirex.tigerearth.bams.view.fragment.home;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.DetailedDashboardTodo;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.DataChart;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The fragment is its own pie chart selection listener. It is registered in onCreateView, so slice
 * taps reach onValueSelected and onNothingSelected below.
 */
public class DetailedDashboardFragment  extends Fragment implements OnChartValueSelectedListener {

    private static final String TAG = "DetailedDashboardFragment";
    /**
     * Header views owned by MainActivity and shared with it; this fragment only changes their text
     * and visibility.
     */
    private TextView tvTitle;
    private Button bntProfile;
    private ImageView back, notif;
    private String departmentName;
    private String departmentId;
    private PieChart chart;
    private ExpandableListView expandableListView;
    /**
     * Never updated in place: a new instance replaces it on every nonempty reply and on every
     * slice tap.
     */
    private CustomExpandableListAdapter adapter;
    /**
     * Slice colors for setData, in slice order. Because the array is public and static, the colors
     * written by onResponse replace these defaults for every instance of the class until the next
     * reply.
     */
    public static int[] VORDIPLOM_COLORS = {Color.rgb(255, 140, 157), Color.rgb(255, 208, 140),
            Color.rgb(192, 255, 140), Color.rgb(140, 234, 255), Color.rgb(255, 247, 140)};
    private Dialog dialogLoading;
    private APIInterface apiInterfaces;
    private Gson gson;
    private PreferencesData.User user;
    private String license;
    /**
     * yData and xData run in parallel, so entry i is the percentage and the label of slice i. The
     * one-element defaults stay until a reply with a nonzero total replaces both.
     */
    private float[] yData = {0};
    private String[] xData = {""};
    private DetailedDashboardTodo dashboardTodo = null;
    private String username = "";
    private String beforeDate = "";
    private String currentDate = "";
    private String firstname = "";
    private String lastname  = "";
    /**
     * Status word from the arguments. It picks which plan list the first adapter shows; any word
     * outside wait, visited, visiting and cancel falls back to wait.
     */
    private String status = "";
    private String empcode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detailed_dashboard, container, false);
        // The casts require the host activity to be MainActivity. For this screen the profile
        // button and back arrow are shown, the notification icon is hidden and the title is set.
        tvTitle = ((MainActivity)getActivity()).getTvTitle();
        bntProfile = ((MainActivity)getActivity()).getMenu_bar_profile();
        bntProfile.setVisibility(View.VISIBLE);
        back = ((MainActivity)getActivity()).getBack();
        back.setVisibility(View.VISIBLE);
        notif = ((MainActivity)getActivity()).getNotif();
        notif.setVisibility(View.GONE);
        tvTitle.setText(R.string.dashboard_page);
        // Department id and name come from the DEPARTMENT preferences and default to empty strings
        // when unset.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
        departmentId = sharedPreferences.getString("departmentId", "");
        departmentName = sharedPreferences.getString("departmentName", "");
        // The bundle is used without a null check, so arguments must be set; each missing key
        // leaves the field at its empty-string default.
        Bundle bundle = this.getArguments();
        status = bundle.getString("bams.status", status);
        empcode = bundle.getString("bams.empcode", empcode);
        username = bundle.getString("bams.username", username);
        firstname = bundle.getString("bams.firstname", firstname);
        lastname = bundle.getString("bams.lastname", lastname);
        beforeDate = bundle.getString("bams.beforeDate", beforeDate);
        currentDate = bundle.getString("bams.currentDate", currentDate);
        Log.d(TAG, "onCreateView: "+username);
        ((TextView)view.findViewById(R.id.tvMNameUser)).setText("("+empcode+") - "+firstname+" "+lastname);
        ((TextView)view.findViewById(R.id.tvCDateTimeTodo)).setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate)+" - "+Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));

        // The service client is built for the host URL returned for this activity. The license
        // read below goes into the request body together with the username.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        expandableListView = view.findViewById(R.id.expandableListViewTodo);
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // getWidth on the default display gives the screen width in pixels, and the group
        // indicator is placed between 50 dp and 10 dp from the right edge. On a 1080 px screen at
        // density 2.0 that is 1080 - 100 = 980 to 1080 - 20 = 1060 px.
        expandableListView.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));

        chart = view.findViewById(R.id.chartTodo);
        // With percent values on, the chart shows each slice value as its share of the total of
        // all slices. yData already holds shares that sum to about 100, so the shown numbers match
        // them.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        // Extra padding around the pie, given as left, top, right and bottom.
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(Typeface.DEFAULT);
        // A white hole of radius 40 with a translucent ring of radius 50, both relative to the
        // pie, leaves room for the total that onResponse puts in the center text.
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        // The pie can be rotated by drag, and a tap highlights a slice; through the listener set
        // next, that tap reaches onValueSelected.
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);

        // Starts a 1400 ms vertical build-up animation with ease-in-out timing.
        chart.animateY(1400, Easing.EaseInOutQuad);

        // The legend sits outside the pie, in the top right corner, with one entry per line
        // pairing each slice label with its color.
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setFormSize(10);

        // Slice labels are drawn on the slices in white, normal style, at size 14.
        chart.setEntryLabelColor(Color.rgb(255,255,255));
        chart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        chart.setEntryLabelTextSize(14f);

        // Animates the scroll view's scrollY to 0 over 5 ms, which returns the screen to the top
        // when the view is created.
        ObjectAnimator animY = ObjectAnimator.ofInt(view.findViewById(R.id.scrollView), "scrollY", 0);
        animY.setDuration(5);
        animY.start();

        // When offline, no request is sent and no loading dialog is created. The alert is the only
        // feedback, and the chart and list stay empty.
        if (!NetworkConnectCheck.isNetworkConnected(getActivity())){
            AlertDialog.Builder build;
            // From API 21 the dialog uses the platform Material alert theme; older versions get
            // the builder's default theme.
            if (Build.VERSION.SDK_INT >= 21) {
                build = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                build = new AlertDialog.Builder(getActivity());
            }

            build.setCancelable(true);
            build.setIcon(R.drawable.notconnected);
            build.setTitle(getResources().getString(R.string.alert));
            build.setMessage(getResources().getString(R.string.not_connected));
            // The settings button opens the network operator settings screen. Any exception from
            // starting it, such as no activity handling that action, is caught and ignored.
            build.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            // Cancel only dismisses the dialog.
            build.setNegativeButton(R.string.cancel, null);
            build.show();
        }else {
            // The loading dialog stays up until onResponse or onFailure dismisses it.
            dialogLoading = Utils.dialogLoading(getActivity());
            dialogLoading.show();
            // The plain dates are widened to the start and end of their days, so the range covers
            // both end days in full.
            DetailedDashboardTodo json = new DetailedDashboardTodo(license, username, beforeDate+" 00:00:00", currentDate+" 23:59:59");
            // the request body carries the license, so only its other parts are logged
            Log.d(TAG, "DetailedDashboardTodo: "+username+" "+beforeDate+" - "+currentDate);
            // Retrofit's enqueue runs the call in the background and, on Android, delivers
            // onResponse or onFailure on the main thread, so both callbacks can change views.
            Call<DetailedDashboardTodo> call = apiInterfaces.getTodo(json);
            call.enqueue(new Callback<DetailedDashboardTodo>() {
                @Override
                public void onResponse(Call<DetailedDashboardTodo> call, Response<DetailedDashboardTodo> response) {
                    Log.d(TAG, "DetailedDashboardTodo onResponse: "+response.code());
                    // The activity went (a rotation) before the reply: there is no chart or list to fill.
                    if (getActivity() == null) return;
                    // Only status 200 fills the screen. Any other code leaves the chart and list
                    // as they were and just closes the dialog below.
                    if(response.code() == 200){
                        dashboardTodo = response.body();
                        Log.d(TAG, "DetailedDashboardTodo onResponse: "+dashboardTodo.sourceDetail.status);
                        // Each of the four plan line lists, one per status, gives one count. Their
                        // sum, count, is the denominator for every slice.
                        int wait = dashboardTodo.sourceDetail.visitplanline.wait.size();
                        int visited = dashboardTodo.sourceDetail.visitplanline.visited.size();
                        int visiting = dashboardTodo.sourceDetail.visitplanline.visiting.size();
                        int cancel = dashboardTodo.sourceDetail.visitplanline.cancel.size();
                        int count = wait + visited + visiting + cancel;
                        // A zero total draws nothing: the chart is cleared and the list loses its
                        // adapter, so an earlier result does not stay on screen.
                        if (count > 0) {
                            ArrayList<DataChart> datesArra = new ArrayList<DataChart>();
                            // Only nonzero statuses get a slice, so slice indexes do not map to
                            // fixed statuses. With wait 3, visited 1, visiting 0 and cancel 0
                            // there are two slices: index 0 labelled "wait [3]" and index 1
                            // labelled "visited [1]".
                            if (wait != 0){
                                datesArra.add(new DataChart(wait, "wait ["+wait+"]", Color.rgb(0,174,239)));
                            }
                            if (visited != 0){
                                datesArra.add(new DataChart(visited, "visited ["+visited+"]", Color.rgb(161,229,93)));
                            }
                            if (visiting != 0){
                                datesArra.add(new DataChart(visiting, "visiting ["+visiting+"]", Color.rgb(254,183,116)));
                            }
                            if (cancel != 0){
                                datesArra.add(new DataChart(cancel, "cancel ["+cancel+"]", Color.rgb(244,93,93)));
                            }
                            // These locals shadow the fields of the same names until they are
                            // copied over below; all three arrays have one entry per slice.
                            String[] xData = new String[datesArra.size()];
                            float[] yData = new float[datesArra.size()];
                            int[] color = new int[datesArra.size()];
                            int indx = 0;
                            for (DataChart da : datesArra){
                                xData[indx] = da.getLable();
                                // The float cast prevents integer division, which would make every
                                // share except a full one zero. In the example, 3 / 4f * 100 gives
                                // 75 and 1 / 4f * 100 gives 25.
                                yData[indx] = da.getValue() / (float) count * 100;
                                color[indx] = da.getRgb();
                                indx++;
                            }

                            // The fields are replaced only now, so setData and later slice taps
                            // both see the arrays built from this reply.
                            DetailedDashboardFragment.this.xData = xData;
                            DetailedDashboardFragment.this.yData = yData;
                            // Replacing the static array keeps colors in the same slice order as
                            // xData and yData; wait is blue, visited green, visiting orange and
                            // cancel red.
                            VORDIPLOM_COLORS = color;
                            setData();
                            // The center shows "Total" on one line and the sum on the next, for
                            // example Total and then 4.
                            String total = "Total \n"+count;
                            chart.setCenterText(generateCenterSpannableText(total));

                            // This switch reads the fragment's status argument, not the adapter's
                            // field. An empty or unknown word reaches the default case and shows
                            // the wait list.
                            adapter = new CustomExpandableListAdapter(getActivity());
                            switch (status) {
                                case "wait":
                                    adapter.AdapterPlanListWait(dashboardTodo.sourceDetail.visitplanline.wait, "wait");
                                    break;
                                case "visited":
                                    adapter.AdapterPlanListVisited(dashboardTodo.sourceDetail.visitplanline.visited, "visited");
                                    break;
                                case "visiting":
                                    adapter.AdapterPlanListVisiting(dashboardTodo.sourceDetail.visitplanline.visiting, "visiting");
                                    break;
                                case "cancel":
                                    adapter.AdapterPlanListCancel(dashboardTodo.sourceDetail.visitplanline.cancel, "cancel");
                                    break;
                                default:
                                    adapter.AdapterPlanListWait(dashboardTodo.sourceDetail.visitplanline.wait, "wait");
                                    break;
                            }
                            expandableListView.setAdapter(adapter);
                        }else{
                            chart.clear();
                            expandableListView.setAdapter((ExpandableListAdapter) null);
                        }
                    }
                    // The dialog is closed for every reply that gets this far, whatever its code.
                    dialogLoading.dismiss();
                }

                @Override
                public void onFailure(Call<DetailedDashboardTodo> call, Throwable t) {
                    // The call is marked cancelled, the dialog is closed and the error is logged;
                    // the chart and list keep whatever they showed before.
                    call.cancel();
                    dialogLoading.dismiss();
                    Log.e(TAG, "onFailure DetailedDashboardTodo: ", t);
                }
            });
        }
        return view;
    }

    /**
     * Builds one pie entry per index of yData and pairs it with the label at the same index of
     * xData, so both arrays must be the same length. Colors are applied in index order from
     * VORDIPLOM_COLORS, and the chart's highlight is then cleared.
     */
    private void setData() {
        Log.d(TAG, "setData: "+departmentId);
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < yData.length; i++) {
            // For every i in this loop, i % yData.length equals i. The account drawable is
            // attached as an icon, but setDrawIcons(false) below keeps it from being drawn.
            entries.add(new PieEntry(yData[i % yData.length], xData[i], getResources().getDrawable(R.drawable.account)));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Results");

        dataSet.setDrawIcons(false);

        // A gap of 3 separates the slices, and a highlighted slice moves out by 5.
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(VORDIPLOM_COLORS);
        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to the share the chart computes, since percent
        // values are on; the value text is white, size 10.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.rgb(255,255,255));
        data.setValueTypeface(Typeface.DEFAULT);
        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        // invalidate redraws the chart with the new data right away.
        chart.invalidate();
    }

    /**
     * Applies the same three spans over the whole text: 1.7 times the normal size, normal style,
     * and the chart library's holo blue color.
     */
    private SpannableString generateCenterSpannableText(String total) {
        SpannableString s = new SpannableString(total);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        return s;
    }

    /**
     * The header views belong to MainActivity, so this fragment's title, back arrow and hidden
     * notification icon are set again on every resume. That keeps them right after returning to
     * this screen.
     */
    @Override
    public void onResume(){
        super.onResume();
        tvTitle.setText(R.string.dashboard_page);
        back.setVisibility(View.VISIBLE);
        notif.setVisibility(View.GONE);
    }

    /**
     * Converts dp to pixels at the display density and rounds to the nearest whole pixel by adding
     * 0.5 before truncating; 10 dp at density 1.5 gives 15.5, which becomes 15.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Runs when a slice is tapped. The first space-separated word of that slice's label is its
     * status, and it selects which plan list a new adapter shows; "visited [1]" gives visited. A
     * word outside the four cases leaves the adapter's status empty, so the list shows no groups.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A null entry leaves the current list in place.
        if (e == null) {
            return;
        }
        // h.getX() to get the index of which data was selected
        String[] txS = xData[(int) h.getX()].split(" ");
        // A new adapter replaces the current one on every tap. Slices exist only after a nonempty
        // reply, so dashboardTodo is set by then.
        adapter = new CustomExpandableListAdapter(getActivity());
        switch (txS[0]) {
            case "wait":
                adapter.AdapterPlanListWait(dashboardTodo.sourceDetail.visitplanline.wait, "wait");
                break;
            case "visited":
                adapter.AdapterPlanListVisited(dashboardTodo.sourceDetail.visitplanline.visited, "visited");
                break;
            case "visiting":
                adapter.AdapterPlanListVisiting(dashboardTodo.sourceDetail.visitplanline.visiting, "visiting");
                break;
            case "cancel":
                adapter.AdapterPlanListCancel(dashboardTodo.sourceDetail.visitplanline.cancel, "cancel");
                break;
        }
        expandableListView.setAdapter(adapter);
    }

    /**
     * Clearing the selection leaves the list showing the last chosen status.
     */
    @Override
    public void onNothingSelected() {

    }

    private class CustomExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * One list per status; only the list named by status is read.
         */
        private List<DetailedDashboardTodo.SourceDetail.Visitplanline.Wait> list_wait = null;
        private List<DetailedDashboardTodo.SourceDetail.Visitplanline.Visited> list_visited = null;
        private List<DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting> list_visiting = null;
        /**
         * Holds the cancel plan lines.
         */
        private List<DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel> list_calcen = null;
        private HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>> expandableListDetailwait;
        private HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>> expandableListDetailvisited;
        private HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>> expandableListDetailvisiting;
        private HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>> expandableListDetailcancel;
        /**
         * Empty until an AdapterPlanList method runs. It must be wait, visited, visiting or cancel
         * for any rows to appear.
         */
        private String status = "";
        private Context context;
        /**
         * The context is used only to get the inflater for row layouts.
         */
        CustomExpandableListAdapter(Context context) {
            this.context = context;
        }
        /**
         * Each of the four setters stores one list and sets status to the word it is given.
         * Callers pass the word that matches the list, and the casts in getGroup depend on that
         * match.
         */
        void AdapterPlanListWait(List<DetailedDashboardTodo.SourceDetail.Visitplanline.Wait> allPlanDays, String stats){
            list_wait = allPlanDays;
            status = stats;
        }

        void AdapterPlanListVisited(List<DetailedDashboardTodo.SourceDetail.Visitplanline.Visited> allPlanDays, String stats){
            list_visited = allPlanDays;
            status = stats;
        }

        void AdapterPlanListVisiting(List<DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting> allPlanDays, String stats){
            list_visiting = allPlanDays;
            status = stats;
        }

        void AdapterPlanListCancel(List<DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel> allPlanDays, String stats){
            list_calcen = allPlanDays;
            status = stats;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {
            switch (status) {
                case "wait": {
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Wait wait = (DetailedDashboardTodo.SourceDetail.Visitplanline.Wait) getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_> todo = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>();
                    // An entry belongs to this group when its visitLineId equals the group's
                    // visitPlanLineId.
                    for (DetailedDashboardTodo.SourceDetail.Todo.Wait_ w : dashboardTodo.sourceDetail.todo.wait) {
                        if (wait.visitPlanLineId.equals(w.visitLineId)) {
                            todo.add(w);
                        }
                    }
                    ArrayList<String> string = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Wait_ w : todo) {
                        string.add(w.todolistId);
                    }
                    // Passing the ids through the HashSet drops repeats. Copying the set back
                    // leaves each id once, in hash order rather than reply order.
                    HashSet hashSet = new HashSet();
                    hashSet.addAll(string);
                    string.clear();
                    string.addAll(hashSet);
                    expandableListDetailwait = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>>();
                    for (String s2 : string) {
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Wait_ w : todo) {
                            if (s2.equals(w.todolistId)) {
                                list_for.add(w);
                            }
                        }
                        expandableListDetailwait.put(s2, list_for);
                    }
                    return expandableListDetailwait;
                }
                case "visited": {
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Visited visit = (DetailedDashboardTodo.SourceDetail.Visitplanline.Visited) getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_> todo = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visited_ w : dashboardTodo.sourceDetail.todo.visited) {
                        if (visit.visitPlanLineId.equals(w.visitLineId)) {
                            todo.add(w);
                        }
                    }
                    ArrayList<String> string = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visited_ w : todo) {
                        string.add(w.todolistId);
                    }
                    HashSet hashSet = new HashSet();
                    hashSet.addAll(string);
                    string.clear();
                    string.addAll(hashSet);
                    expandableListDetailvisited = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>>();
                    for (String s2 : string) {
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Visited_ w : todo) {
                            if (s2.equals(w.todolistId)) {
                                list_for.add(w);
                            }
                        }
                        expandableListDetailvisited.put(s2, list_for);
                    }
                    return expandableListDetailvisited;
                }
                case "visiting": {
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting visiting = (DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting) getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_> todo = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visiting_ w : dashboardTodo.sourceDetail.todo.visiting) {
                        if (visiting.visitPlanLineId.equals(w.visitLineId)) {
                            todo.add(w);
                        }
                    }
                    ArrayList<String> string = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visiting_ w : todo) {
                        string.add(w.todolistId);
                    }
                    HashSet hashSet = new HashSet();
                    hashSet.addAll(string);
                    string.clear();
                    string.addAll(hashSet);
                    expandableListDetailvisiting = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>>();
                    for (String s2 : string) {
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Visiting_ w : todo) {
                            if (s2.equals(w.todolistId)) {
                                list_for.add(w);
                            }
                        }
                        expandableListDetailvisiting.put(s2, list_for);
                    }
                    return expandableListDetailvisiting;
                }
                case "cancel": {
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel cancel = (DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel) getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_> todo = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Cancel_ w : dashboardTodo.sourceDetail.todo.cancel) {
                        if (cancel.visitPlanLineId.equals(w.visitLineId)) {
                            todo.add(w);
                        }
                    }
                    ArrayList<String> string = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Cancel_ w : todo) {
                        string.add(w.todolistId);
                    }
                    HashSet hashSet = new HashSet();
                    hashSet.addAll(string);
                    string.clear();
                    string.addAll(hashSet);
                    expandableListDetailcancel = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>>();
                    for (String s2 : string) {
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Cancel_ w : todo) {
                            if (s2.equals(w.todolistId)) {
                                list_for.add(w);
                            }
                        }
                        expandableListDetailcancel.put(s2, list_for);
                    }
                    return expandableListDetailcancel;
                }
            }
            // An unknown status returns null.
            return null;
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            // Child ids are just positions, in line with hasStableIds returning false.
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; only a missing row is inflated.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_item, null);
            }
            TextView expandedListTextView = convertView.findViewById(R.id.expandedListItem);
            LinearLayout linearLayout = convertView.findViewById(R.id.linearBox);
            // Clearing the box first keeps a recycled row from showing the lines of the child it
            // showed before.
            linearLayout.removeAllViews();
            // Stays "-" when no entry is added. Otherwise it ends as the name of the last entry in
            // the chosen key's list.
            String name = "-";

            switch (status){
                case "wait":
                    HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>> expandableListDetailwaitss = (HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>>) getChild(listPosition, expandedListPosition);
                    // The keys are copied into a list so they can be indexed by position.
                    // getChildrenCount counts the same distinct keys, so every position the list
                    // view asks for has a key.
                    for (DetailedDashboardTodo.SourceDetail.Todo.Wait_ plan : expandableListDetailwaitss.get(new ArrayList<String>(expandableListDetailwaitss.keySet()).get(expandedListPosition))) {
                        name = plan.name;
                        LinearLayout layout = new LinearLayout(getActivity());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity( Gravity.CENTER_VERTICAL );

                        ImageView imageView = new ImageView(getActivity());
                        TextView textView = new TextView(getActivity());
                        textView.setText(plan.activity);
                        textView.setTextColor(Color.GRAY);
                        // An entry whose status is "finish" gets the checked icon; any other
                        // status gets the unchecked one.
                        if (plan.status.equals("finish")){
                            imageView.setImageResource(R.drawable.checkbok);
                        }else{
                            imageView.setImageResource(R.drawable.uncheckbok);
                        }
                        layout.addView(imageView);
                        layout.addView(textView);
                        linearLayout.addView(layout);
                    }
                    break;
                case "visited":
                    HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>> expandableListDetailvisiteds = (HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>>) getChild(listPosition, expandedListPosition);
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visited_ plan : expandableListDetailvisiteds.get(new ArrayList<String>(expandableListDetailvisiteds.keySet()).get(expandedListPosition))) {
                        name = plan.name;
                        LinearLayout layout = new LinearLayout(getActivity());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity( Gravity.CENTER_VERTICAL );

                        ImageView imageView = new ImageView(getActivity());
                        TextView textView = new TextView(getActivity());
                        textView.setText(plan.activity);
                        textView.setTextColor(Color.GRAY);
                        if (plan.status.equals("finish")){
                            imageView.setImageResource(R.drawable.checkbok);
                        }else{
                            imageView.setImageResource(R.drawable.uncheckbok);
                        }
                        layout.addView(imageView);
                        layout.addView(textView);
                        linearLayout.addView(layout);
                    }
                    break;
                case "visiting":
                    HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>> expandableListDetailvisitings = (HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>>) getChild(listPosition, expandedListPosition);
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visiting_ plan : expandableListDetailvisitings.get(new ArrayList<String>(expandableListDetailvisitings.keySet()).get(expandedListPosition))) {
                        name = plan.name;
                        LinearLayout layout = new LinearLayout(getActivity());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity( Gravity.CENTER_VERTICAL );

                        ImageView imageView = new ImageView(getActivity());
                        TextView textView = new TextView(getActivity());
                        textView.setText(plan.activity);
                        textView.setTextColor(Color.GRAY);
                        if (plan.status.equals("finish")){
                            imageView.setImageResource(R.drawable.checkbok);
                        }else{
                            imageView.setImageResource(R.drawable.uncheckbok);
                        }
                        layout.addView(imageView);
                        layout.addView(textView);
                        linearLayout.addView(layout);
                    }
                    break;
                case "cancel":
                    HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>> expandableListDetailcancels = (HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>>) getChild(listPosition, expandedListPosition);
                    for (DetailedDashboardTodo.SourceDetail.Todo.Cancel_ plan : expandableListDetailcancels.get(new ArrayList<String>(expandableListDetailcancels.keySet()).get(expandedListPosition))) {
                        name = plan.name;
                        LinearLayout layout = new LinearLayout(getActivity());
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity( Gravity.CENTER_VERTICAL );

                        ImageView imageView = new ImageView(getActivity());
                        TextView textView = new TextView(getActivity());
                        textView.setText(plan.activity);
                        textView.setTextColor(Color.GRAY);
                        if (plan.status.equals("finish")){
                            imageView.setImageResource(R.drawable.checkbok);
                        }else{
                            imageView.setImageResource(R.drawable.uncheckbok);
                        }
                        layout.addView(imageView);
                        layout.addView(textView);
                        linearLayout.addView(layout);
                    }
                    break;
            }
            // Setting the title after the switch lets an unknown status or an empty entry list
            // show "-".
            expandedListTextView.setText(name);

            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            int count = 0;
            switch (status){
                case "wait":
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Wait wait = (DetailedDashboardTodo.SourceDetail.Visitplanline.Wait)getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_> todo = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>();
                    for(DetailedDashboardTodo.SourceDetail.Todo.Wait_ w : dashboardTodo.sourceDetail.todo.wait){
                        if (wait.visitPlanLineId.equals(w.visitLineId)){
                            todo.add(w);
                        }
                    }
                    ArrayList<String> string = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Wait_ w : todo){
                        string.add(w.todolistId);
                    }
                    HashSet hashSet = new HashSet();
                    hashSet.addAll(string);
                    string.clear();
                    string.addAll(hashSet);
                    expandableListDetailwait = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>>();
                    for (String s2 : string){
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Wait_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Wait_ w : todo){
                            if (s2.equals(w.todolistId)){
                                list_for.add(w);
                            }
                        }
                        expandableListDetailwait.put(s2, list_for);
                    }
                    // Copying the key set into a list only to read its size gives the same number
                    // as the map's size.
                    count = new ArrayList<String>(expandableListDetailwait.keySet()).size();
                    break;
                case "visited":
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Visited visit = (DetailedDashboardTodo.SourceDetail.Visitplanline.Visited)getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_> todos = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>();
                    for(DetailedDashboardTodo.SourceDetail.Todo.Visited_ w : dashboardTodo.sourceDetail.todo.visited){
                        if (visit.visitPlanLineId.equals(w.visitLineId)){
                            todos.add(w);
                        }
                    }
                    ArrayList<String> strings = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visited_ w : todos){
                        strings.add(w.todolistId);
                    }
                    HashSet hashSets = new HashSet();
                    hashSets.addAll(strings);
                    strings.clear();
                    strings.addAll(hashSets);
                    expandableListDetailvisited = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>>();
                    for (String s2 : strings){
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visited_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Visited_ w : todos){
                            if (s2.equals(w.todolistId)){
                                list_for.add(w);
                            }
                        }
                        expandableListDetailvisited.put(s2, list_for);
                    }
                    count = new ArrayList<String>(expandableListDetailvisited.keySet()).size();
                    break;
                case "visiting":
                    // The visiting and cancel cases use their own variable names but follow the
                    // same steps as wait and visited.
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting visiting = (DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting)getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_> todov = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>();
                    for(DetailedDashboardTodo.SourceDetail.Todo.Visiting_ w : dashboardTodo.sourceDetail.todo.visiting){
                        if (visiting.visitPlanLineId.equals(w.visitLineId)){
                            todov.add(w);
                        }
                    }
                    ArrayList<String> stringv = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Visiting_ w : todov){
                        stringv.add(w.todolistId);
                    }
                    HashSet hashSetv = new HashSet();
                    hashSetv.addAll(stringv);
                    stringv.clear();
                    stringv.addAll(hashSetv);
                    expandableListDetailvisiting = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>>();
                    for (String s2 : stringv){
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Visiting_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Visiting_ w : todov){
                            if (s2.equals(w.todolistId)){
                                list_for.add(w);
                            }
                        }
                        expandableListDetailvisiting.put(s2, list_for);
                    }
                    count = new ArrayList<String>(expandableListDetailvisiting.keySet()).size();
                    break;
                case "cancel":
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel cancel = (DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel)getGroup(listPosition);
                    ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_> todoc = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>();
                    for(DetailedDashboardTodo.SourceDetail.Todo.Cancel_ w : dashboardTodo.sourceDetail.todo.cancel){
                        if (cancel.visitPlanLineId.equals(w.visitLineId)){
                            todoc.add(w);
                        }
                    }
                    ArrayList<String> stringc = new ArrayList<String>();
                    for (DetailedDashboardTodo.SourceDetail.Todo.Cancel_ w : todoc){
                        stringc.add(w.todolistId);
                    }
                    HashSet hashSetc = new HashSet();
                    hashSetc.addAll(stringc);
                    stringc.clear();
                    stringc.addAll(hashSetc);
                    expandableListDetailcancel = new HashMap<String, ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>>();
                    for (String s2 : stringc){
                        ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_> list_for = new ArrayList<DetailedDashboardTodo.SourceDetail.Todo.Cancel_>();
                        for (DetailedDashboardTodo.SourceDetail.Todo.Cancel_ w : todoc){
                            if (s2.equals(w.todolistId)){
                                list_for.add(w);
                            }
                        }
                        expandableListDetailcancel.put(s2, list_for);
                    }
                    count = new ArrayList<String>(expandableListDetailcancel.keySet()).size();
                    break;
            }
            return count;
        }

        /**
         * Returns the plan line at the position from the list named by status, or null for an
         * unknown status. Callers cast the result to that status's plan line type.
         */
        @Override
        public Object getGroup(int listPosition) {
            switch (status){
                case "wait":
                    return list_wait.get(listPosition);
                case "visited":
                    return list_visited.get(listPosition);
                case "visiting":
                    return list_visiting.get(listPosition);
                case "cancel":
                    return list_calcen.get(listPosition);
            }
            return null;

        }

        /**
         * The group count is the size of the list named by status, and 0 for an unknown status.
         */
        @Override
        public int getGroupCount() {
            int count = 0;
            switch (status){
                case "wait":
                    count = list_wait.size();
                    break;
                case "visited":
                    count = list_visited.size();
                    break;
                case "visiting":
                    count = list_visiting.size();
                    break;
                case "cancel":
                    count = list_calcen.size();
                    break;
            }
            return count;
        }

        @Override
        public long getGroupId(int listPosition) {
            // Group ids are positions as well.
            return listPosition;
        }

        /**
         * Shows one plan line: a status icon, the customer name in bold, the planned start and end
         * times, and the visit in and out times, each reformatted or shown as "-".
         */
        @Override
        public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // As with child rows, only a missing row is inflated; recycled rows are filled again
            // below.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.list_group, null);
            }
            ImageView imgStatus = convertView.findViewById(R.id.imgStatus);
            TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
            TextView tvCTime = (TextView) convertView.findViewById(R.id.tvCTime);
            TextView tvEnd = (TextView) convertView.findViewById(R.id.tvEnd);
            TextView tvCTimeOut = (TextView) convertView.findViewById(R.id.tvCTimeOut);
            TextView tvCTimeIn = (TextView) convertView.findViewById(R.id.tvCTimeIn);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            ImageView iv = (ImageView) convertView.findViewById(R.id.img_group);
            // The arrow points down when expanded and right when collapsed. Any exception from
            // setting it is printed, and the row is still filled.
            try {
                if (isExpanded) {
                    iv.setImageResource(R.drawable.ic_down_list);
                } else {
                    iv.setImageResource(R.drawable.ic_right_list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Values kept when status matches none of the cases.
            String CUSTOMERNAME = "";
            String date_Time = "";
            String date_TimeEnd = "";
            String visitDateIn = "-";
            String visitDateOut = "-";
            switch (status){
                case "wait":
                    // Each case sets the icon for its status and copies the same five fields from
                    // its own plan line type.
                    imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.wait_status));
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Wait wait = (DetailedDashboardTodo.SourceDetail.Visitplanline.Wait)getGroup(listPosition);
                    CUSTOMERNAME = wait.cUSTOMERNAME;
                    date_Time = wait.dateTime;
                    date_TimeEnd = wait.dateTimeEnd;
                    visitDateIn = wait.visitDateIn;
                    visitDateOut = wait.visitDateOut;
                    break;
                case "visited":
                    imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.visited));
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Visited visited = (DetailedDashboardTodo.SourceDetail.Visitplanline.Visited)getGroup(listPosition);
                    CUSTOMERNAME = visited.cUSTOMERNAME;
                    date_Time = visited.dateTime;
                    date_TimeEnd = visited.dateTimeEnd;
                    visitDateIn = visited.visitDateIn;
                    visitDateOut = visited.visitDateOut;
                    break;
                case "visiting":
                    imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.visiting_status));
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting visiting = (DetailedDashboardTodo.SourceDetail.Visitplanline.Visiting)getGroup(listPosition);
                    CUSTOMERNAME = visiting.cUSTOMERNAME;
                    date_Time = visiting.dateTime;
                    date_TimeEnd = visiting.dateTimeEnd;
                    visitDateIn = visiting.visitDateIn;
                    visitDateOut = visiting.visitDateOut;
                    break;
                case "cancel":
                    imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
                    DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel cancel = (DetailedDashboardTodo.SourceDetail.Visitplanline.Cancel)getGroup(listPosition);
                    CUSTOMERNAME = cancel.cUSTOMERNAME;
                    date_Time = cancel.dateTime;
                    date_TimeEnd = cancel.dateTimeEnd;
                    visitDateIn = cancel.visitDateIn;
                    visitDateOut = cancel.visitDateOut;
                    break;
            }


            listTitleTextView.setText(CUSTOMERNAME);
            // A time that is null, empty or equal to the fixed timestamp string shows "-". Any
            // other value is read with the pattern yyyy-MM-dd HH:mm:ss and shown as dd/MM/yyyy
            // HH:mm. The same test is applied to all four times.
            tvCTime.setText((date_Time != null  && !date_Time.equals("") && !date_Time.equals("1900-01-01 00:00:00.000"))?Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", date_Time):"-");
            tvEnd.setText((date_TimeEnd != null  && !date_TimeEnd.equals("") && !date_TimeEnd.equals("1900-01-01 00:00:00.000"))?Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", date_TimeEnd):"-");
            tvCTimeIn.setText((visitDateIn != null  && !visitDateIn.equals("") && !visitDateIn.equals("1900-01-01 00:00:00.000"))?Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", visitDateIn):"-");
            tvCTimeOut.setText((visitDateOut != null  && !visitDateOut.equals("") && !visitDateOut.equals("1900-01-01 00:00:00.000"))?Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm", visitDateOut):"-");
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they are not reported as stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            // Child rows accept selection.
            return true;
        }

    }

}
