/*
 * Shows one person's visit-plan status breakdown for a date range as a donut chart with a
 * percentage row per status, and opens that person's plan list filtered by status. The caller's
 * arguments (user, team, dates) are read in onCreateView, which also sets up the chart and, when
 * online, asks DashboardPersonPresenter for the four status counts. The counts callback fills the
 * percentage rows and copies slice labels, values and colors into the xData, yData and
 * VORDIPLOM_COLORS fields, and setData turns those into chart data. status_visit maps each drawn
 * slice back to a status code, so tapping a slice and tapping a row both lead to the same
 * plan-list navigation.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.dashbord_person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartByUserResponse;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.DataChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.EventOnDateChart;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_list.PlanListFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Acts as its own chart-selection listener and as the click listener for the four status rows.
 */
public class DashboardPersonFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener {
    private static final String TAG = "DashboardPersonFragment";
    private APIInterface apiInterfaces;
    private Button menu_bar_profile;
    private ImageView menu_filter;
    private FragmentManager supportFragmentManager;
    /**
     * Read from preferences when the view is created and sent with the chart request.
     */
    private String license = "";

    //chart
    private PieChart chart;
    private TextView tvTitle;
    /**
     * Status code ("0" visited, "1" wait, "2" visiting, "3" cancel) of each drawn slice, in slice
     * order; zero-count statuses get no slice, so the slice index alone does not give the status.
     */
    private ArrayList<String> status_visit;

    private EventOnDateChart eventOnDateChart;
    /**
     * Slice values and labels at the same index belong together; setData reads both arrays by the
     * same index, so they must stay equal in length.
     */
    private float[] yData = {0};
    private String[] xData = {""};

    private TextView percent_visited, percent_wait, percent_visiting, percent_cancel;
    private LinearLayout layout_visited, layout_wait, layout_visiting, layout_cancel;

    /**
     * Filled from the fragment arguments and passed on unchanged to the plan list.
     */
    private String username = "", firstname = "", lastname = "", department_name = "", depIDTeam = "";
    private String startDate = "", endDate = "";

    private DashboardPersonPresenter mDashboardPersonPresenter;

    /**
     * The presenter is created once per fragment instance and reused for every chart request.
     */
    public DashboardPersonFragment() {
        mDashboardPersonPresenter = new DashboardPersonPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_person, container, false);
        // Read before the request below, which sends it to the server.
        license = PreferencesData.license(getActivity());
        supportFragmentManager = getActivity().getSupportFragmentManager();
        StatusSync.changeToStartAutoSync(getActivity());

        // These casts require the host activity to be MainActivity; the shared toolbar title is
        // reused and the profile and filter buttons are hidden while this screen shows.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(getString(R.string.title_new_dashboard));
        menu_bar_profile = ((MainActivity) getActivity()).getMenu_bar_profile();
        menu_bar_profile.setVisibility(View.GONE);
        menu_filter = ((MainActivity) getActivity()).getMenu_filter();
        menu_filter.setVisibility(View.GONE);

        //รับข้อมูลจาก ดาชบอร์ดหลัก
        Bundle mArgs = getArguments();
        // getArguments() must return a bundle, so this fragment has to be created with arguments;
        // missing keys fall back to empty strings.
        username = mArgs.getString("username", "");
        firstname = mArgs.getString("firstname", "");
        lastname = mArgs.getString("lastname", "");
        department_name = mArgs.getString("Department_name", "");
        depIDTeam = mArgs.getString("depIDTeam", "");
        startDate = mArgs.getString("startDate", startDate);
        endDate = mArgs.getString("endDate", endDate);

        TextView tvPersonName = rootView.findViewById(R.id.tvPersonName);
        TextView tvDepTeam = rootView.findViewById(R.id.tvdepTeam);
        TextView tvDate = rootView.findViewById(R.id.tvDate);
        tvPersonName.setText(firstname + " " + lastname);
        tvDepTeam.setText(department_name);
        // Both dates are expected as yyyy-MM-dd and are shown as day, short month name and year.
        tvDate.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate) + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate));

        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        percent_visited = rootView.findViewById(R.id.percent_visited);
        percent_wait = rootView.findViewById(R.id.percent_wait);
        percent_visiting = rootView.findViewById(R.id.percent_visiting);
        percent_cancel = rootView.findViewById(R.id.percent_cancel);

        chart = rootView.findViewById(R.id.chartPerson);
        // Slices are drawn as shares of the total, so their relative sizes do not depend on
        // whether raw counts or percentages are passed in.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(Typeface.DEFAULT);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Hole and translucent ring radii are percentages of the pie radius, leaving a ring
        // between 40 and 50 percent around the center text.
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // add a selection listener
        chart.setOnChartValueSelectedListener(this);
        // Slices grow in over 1.4 seconds when the chart is first shown.
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setFormSize(10);
        // The legend is hidden; the layout's own percentage rows carry the key, so the settings
        // above only matter if it is switched back on.
        l.setEnabled(false);

        //set font
        Typeface mTypeface = ResourcesCompat.getFont(getActivity(), R.font.kanit_medium);
        // The Kanit font set next replaces the default entry-label typeface set just before it.
        chart.setEntryLabelColor(Color.rgb(255, 255, 255));
        chart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        chart.setEntryLabelTextSize(14f);
        chart.setEntryLabelTypeface(mTypeface);
        chart.setCenterTextTypeface(mTypeface);

        layout_visited = rootView.findViewById(R.id.layout_visited);
        layout_wait = rootView.findViewById(R.id.layout_wait);
        layout_visiting = rootView.findViewById(R.id.layout_visiting);
        layout_cancel = rootView.findViewById(R.id.layout_cancel);
        // Each row opens the plan list for its status, even when that status has a count of zero.
        layout_visited.setOnClickListener(this);
        layout_wait.setOnClickListener(this);
        layout_visiting.setOnClickListener(this);
        layout_cancel.setOnClickListener(this);

        // When offline no request is made and the chart stays empty; the user is only offered a
        // shortcut to network settings.
        if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(getActivity());
            }
            builder.setCancelable(true);
            builder.setIcon(R.drawable.notconnected);
            builder.setTitle(getResources().getString(R.string.alert));
            builder.setMessage(getResources().getString(R.string.not_connected));
            builder.setPositiveButton(getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // Opens the system network operator settings; any failure, such as no
                        // activity handling the intent, is ignored.
                        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                        startActivity(gpsOptionsIntent);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else {
            // The presenter delivers the callback on the main thread, so the views below can be
            // updated directly.
            mDashboardPersonPresenter.getChartByUser(getActivity(), username, startDate, endDate, license, new ListenerResponse.ChartByUser() {
                @Override
                public void value(ChartByUserResponse chartByUserResponse) {
                    try {
                        // Any status other than "success" leaves the screen unchanged.
                        if (chartByUserResponse.sourceDetail.status.equals("success")) {
                            if (chartByUserResponse.sourceDetail.dataChart != null) {
                                ArrayList<DataChart> dataCharts;
                                String wait = chartByUserResponse.sourceDetail.dataChart.wait.toString();
                                String visited = chartByUserResponse.sourceDetail.dataChart.visited.toString();
                                String visiting = chartByUserResponse.sourceDetail.dataChart.visiting.toString();
                                String cancel = chartByUserResponse.sourceDetail.dataChart.cancel.toString();

                                // A missing count ("null" or empty) counts as zero; any other
                                // non-numeric text makes parseInt throw, and the catch below stops
                                // the update part-way.
                                int int_wait = Integer.parseInt(wait.isEmpty() || wait.equals("null") ? "0" : wait);
                                int int_visited = Integer.parseInt(visited.isEmpty() || visited.equals("null") ? "0" : visited);
                                int int_visiting = Integer.parseInt(visiting.isEmpty() || visiting.equals("null") ? "0" : visiting);
                                int int_cancel = Integer.parseInt(cancel.isEmpty() || cancel.equals("null") ? "0" : cancel);
                                // Total plans, used both for the percentages and as the center
                                // label.
                                int all_data = int_wait + int_visited + int_visiting + int_cancel;

                                dataCharts = new ArrayList<>();
                                status_visit = new ArrayList<>();

                                // Statuses are handled in the fixed order visited, wait, visiting,
                                // cancel, so slices and status_visit follow that order. For
                                // example visited 0, wait 5, visiting 3, cancel 0 gives slices
                                // [wait, visiting] and status_visit ["1","2"], so tapping slice 1
                                // opens status 2.
                                if (int_visited != 0) {
                                    // The percentage is truncated, not rounded: 3 visited of 7
                                    // gives 42.857, shown as "42%", so the four rows can add up to
                                    // less than 100%.
                                    percent_visited.setText(((int) ((((float) int_visited / all_data)) * 100)) + "%");
                                    dataCharts.add(new DataChart(int_visited, "" + int_visited, Color.rgb(62, 213, 203)));
                                    status_visit.add("0");
                                } else {
                                    percent_visited.setText("0%");
                                }
                                if (int_wait != 0) {
                                    percent_wait.setText(((int) ((((float) int_wait / all_data)) * 100)) + "%");
                                    dataCharts.add(new DataChart(int_wait, "" + int_wait, Color.rgb(90, 210, 255)));
                                    status_visit.add("1");
                                } else {
                                    percent_wait.setText("0%");
                                }
                                if (int_visiting != 0) {
                                    percent_visiting.setText(((int) ((((float) int_visiting / all_data)) * 100)) + "%");
                                    dataCharts.add(new DataChart(int_visiting, "" + int_visiting, Color.rgb(254, 183, 116)));
                                    status_visit.add("2");
                                } else {
                                    percent_visiting.setText("0%");
                                }
                                if (int_cancel != 0) {
                                    percent_cancel.setText(((int) ((((float) int_cancel / all_data)) * 100)) + "%");
                                    dataCharts.add(new DataChart(int_cancel, "" + int_cancel, Color.rgb(244, 93, 93)));
                                    status_visit.add("3");
                                } else {
                                    percent_cancel.setText("0%");
                                }

                                // Copies the non-empty statuses into parallel label, value and
                                // color arrays for EventOnDateChart.
                                String[] lable_char = new String[dataCharts.size()];
                                float[] values_chars = new float[dataCharts.size()];
                                int[] colors = new int[dataCharts.size()];
                                int m = 0;
                                for (DataChart d : dataCharts) {
                                    lable_char[m] = d.getLable();
                                    // Each value is that status's share in percent, for example 3
                                    // of 7 gives about 42.86.
                                    values_chars[m] = (float) d.getValue() / all_data * 100;
                                    colors[m] = d.getRgb();
                                    m++;
                                }
                                // Only the label, value, total and color arguments are filled; the
                                // other constructor arguments are null.
                                eventOnDateChart = new EventOnDateChart(null, null, null, null, null, lable_char, values_chars, all_data, colors);

                                // Only when EventOnDateChart reports entries are the shared arrays
                                // replaced and the chart rebuilt; otherwise the chart is cleared
                                // and shows a no-data message.
                                if (eventOnDateChart.getCount() > 0) {
                                    xData = eventOnDateChart.getLable();
                                    yData = eventOnDateChart.getValues();
                                    // VORDIPLOM_COLORS is static, so this assignment changes the
                                    // slice colors for every instance of this fragment.
                                    VORDIPLOM_COLORS = eventOnDateChart.getCOLORS();
                                    // Center text shows the total count followed by the localized
                                    // plan label on a second line.
                                    chart.setCenterText(generateCenterSpannableText2(all_data + " \n" + getString(R.string.plan)));
                                    setData();
                                } else {
                                    chart.clear();
                                    chart.setCenterText(generateCenterSpannableText("no data chart"));
                                }

                            } else {
                                chart.clear();
                                chart.setCenterText(generateCenterSpannableText("no data chart"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(String message) {
                    // Request failures are only logged; the chart keeps its empty state.
                    Log.d("6sasd6asd", message);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        // The highlight's x value is the slice index, which also indexes xData and yData.
        Log.i("VAL SELECTED", "Value: " + e.getY() + ",DataX: " + xData[(int) h.getX()] + ",DataY:" + yData[(int) h.getX()] + ", index: " + h.getX() + ", DataSet index: " + h.getDataSetIndex());

        int x = (int) h.getX();
        Log.d(TAG, "onValueSelected: " + x);

        // -1 means no status is known, which holds when no chart data has been loaded yet.
        int status_open = -1;
        if (status_visit != null && status_visit.size() > 0) {
            // The slice index is turned into a status code through status_visit, since zero-count
            // statuses have no slice.
            status_open = Integer.parseInt(status_visit.get(x));
        }

        if (status_open == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("status", status_open);
        bundle.putBoolean("isOnline", true);
        bundle.putString("depIDTeam", depIDTeam);
        bundle.putString("username", username);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        // If a plan list fragment already sits in that container it is shown again as it is,
        // without the new arguments; otherwise a new one is created with them.
        PlanListFragment mPlanListFragment = (PlanListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_person_plan_list);
        if (mPlanListFragment == null) {
            mPlanListFragment = new PlanListFragment();
            mPlanListFragment.setArguments(bundle);
            // Added to the back stack so Back returns to this dashboard.
            supportFragmentManager.beginTransaction().replace(R.id.main_content, mPlanListFragment, "").addToBackStack(null).commit();
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.main_content, mPlanListFragment, "").addToBackStack(null).commit();
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Builds one pie entry per value, paired with the label at the same index, and colors slices
     * in order from VORDIPLOM_COLORS.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < yData.length; i++) {
            entries.add(new PieEntry(yData[i % yData.length],
                    xData[i],
                    getResources().getDrawable(R.drawable.account)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Results");
        // Entries carry an icon drawable, but icons are not drawn.
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(VORDIPLOM_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        // Slice value text is turned off, so the formatter, size and color settings here only
        // apply if values are shown again.
        data.setDrawValues(false);
        data.setValueTextColor(Color.rgb(255, 255, 255));
        data.setValueTypeface(Typeface.DEFAULT);
        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Center text for the no-data case: enlarged 1.7 times, normal weight, holo blue.
     */
    private SpannableString generateCenterSpannableText(String title) {
        SpannableString s = new SpannableString(title);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        return s;
    }

    /**
     * Center text for the total: enlarged 1.4 times and bold, in the default color.
     */
    private SpannableString generateCenterSpannableText2(String title) {
        SpannableString s = new SpannableString(title);
        s.setSpan(new RelativeSizeSpan(1.4f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        return s;
    }

    /**
     * Default slice colors, in the same order and values as the visited, wait, visiting and cancel
     * slices built in the callback.
     */
    public static int[] VORDIPLOM_COLORS = {
            Color.rgb(62, 213, 203),
            Color.rgb(90, 210, 255),
            Color.rgb(254, 183, 116),
            Color.rgb(244, 93, 93)
    };

    @Override
    public void onClick(View v) {
        // Row-to-status codes match those stored in status_visit: visited 0, wait 1, visiting 2,
        // cancel 3.
        switch (v.getId()) {
            case R.id.layout_visited:
                openToPlanList(0);
                break;
            case R.id.layout_wait:
                openToPlanList(1);
                break;
            case R.id.layout_visiting:
                openToPlanList(2);
                break;
            case R.id.layout_cancel:
                openToPlanList(3);
                break;
        }
    }

    /**
     * Opens the plan list for one status with the same arguments that onValueSelected passes,
     * replacing the main content and adding a back-stack entry.
     */
    private void openToPlanList(int status_open) {
        // onClick always passes 0 to 3, so this guard only matters for other callers.
        if (status_open == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("status", status_open);
        bundle.putBoolean("isOnline", true);
        bundle.putString("depIDTeam", depIDTeam);
        bundle.putString("username", username);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        PlanListFragment mPlanListFragment = (PlanListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_person_plan_list);
        if (mPlanListFragment == null) {
            mPlanListFragment = new PlanListFragment();
            mPlanListFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().replace(R.id.main_content, mPlanListFragment, "").addToBackStack(null).commit();
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.main_content, mPlanListFragment, "").addToBackStack(null).commit();
        }
    }
}
