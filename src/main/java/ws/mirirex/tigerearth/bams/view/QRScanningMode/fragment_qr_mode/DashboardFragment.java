/*
 * Shows checkpoint stamps as a pie chart above a list, in one of two modes chosen by whether the
 * static departmentId is empty. With no department, list rows and per-group slice counts come from
 * SQLiteHelper queries for the signed-in user over beforeDate to currentDate. With a department, a
 * getUserScanner request returns scanned and not-scanned people, drawn as two slices.
 * dialogDateTime edits the shared filter fields (dates, times, department, group, active status),
 * writes them to the "DEPARTMENT" preferences on OK and reloads, while DatePickerFragment writes
 * picked dates straight into the same static fields and labels. Slice taps narrow the list, taps
 * on scanned people open a detail fragment carrying the filter, and a background task refreshes
 * the unread-news badge count.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentSpinner;
import ws.mirirex.tigerearth.bams.client.structure.NewRequest;
import ws.mirirex.tigerearth.bams.client.structure.Team;
import ws.mirirex.tigerearth.bams.client.structure.UserScanner;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.GroupCheckpointSQLite;
import ws.mirirex.tigerearth.bams.sqlite.structure.StampCheckpointHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.StampCheckpointHistoryChart;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;
import ws.mirirex.tigerearth.bams.view.fragment.home.HomeModifyFragment;
import ws.mirirex.tigerearth.bams.view.fragment.new_noti.NotificationFragment;

public class DashboardFragment extends Fragment implements OnChartValueSelectedListener {

    private static final String TAG = "DashboardFragment";
    /**
     * Tells onDateSet which bound is being picked: 0 for the "from" image and 1 for the "to"
     * image. The click listeners set it just before DatePickerFragment is shown. It is static
     * because that nested class is static and has no reference to this fragment.
     */
    private static int clickDatePicker;
    /**
     * Summary label of the active range on the dashboard. It is static so DatePickerFragment can
     * rewrite it, and it points at the view bound in the most recent onCreateView.
     */
    private static TextView tvCDateTime;
    /**
     * Taken from the host activity in onCreateView and used for every replace transaction into
     * main_qr_content, so those screens go on the activity's back stack and back returns here.
     */
    private FragmentManager supportFragmentManager;

    /**
     * Range labels inside the filter dialog, rebound each time dialogDateTime builds a new dialog.
     * DatePickerFragment writes the chosen bounds into them.
     */
    private static TextView tvDateFrom, tvDateTo;
    /**
     * Start of the range as yyyy-MM-dd text, the form onDateSet builds and every parse of it here
     * expects. Because it is static, the range outlives a single fragment instance and is shared
     * with DatePickerFragment. It is first set when the class loads.
     */
    private static String beforeDate = Utils.getDate();
    /**
     * End of the range in the same yyyy-MM-dd form. onDateSet keeps it from falling before
     * beforeDate.
     */
    private static String currentDate = Utils.getDate();

    /**
     * Clock parts of the range, used only in department mode, where they are joined to the dates
     * as "yyyy-MM-dd HH:mm:ss". The defaults span the whole of each day. Times picked later carry
     * zero seconds, so 23:59 is stored as "23:59:00", not "23:59:59".
     */
    private static String beforeTime = "00:00:00";
    private static String currentTime = "23:59:59";

    /**
     * An empty value selects the local personal mode; any other value selects the online
     * department mode. Every load path reads it, DatePickerFragment uses it to decide whether a
     * time is also picked, and the adapters copy it into detail arguments.
     */
    private static String departmentId = "";
    private RecyclerView recyclerView;
    /**
     * Unread news count last read from the "COUNT_NEW" preferences. onResume uses it to show the
     * badge again after onPause has hidden it.
     */
    private int count = 0;
    private ImageView notif, back;
    private TextView tv_notif;
    private String departmentName = "";
    /**
     * Set to 1 when the team tab (buttonTeam) is chosen and to 0 for the buttonSale tab, and
     * persisted on OK. When the dialog opens with a department, 0 is promoted to 1. Any stored
     * value other than 0 or 1 marks team_checkpoint instead of team_group.
     */
    private int teamStatus = 0;
    private PieChart chart;
    private SQLiteHelper db;
    private APIInterface apiInterfaces;
    private Gson gson;
    private String group_id = "0";
    /**
     * Read from and written back to the "DEPARTMENT" preferences. Nothing else in this class
     * changes it.
     */
    private boolean status_spinner = false;
    /**
     * Loaded from preferences, but OK writes 0 under this key whatever the field holds.
     * AdapterStampHistoryOnlineCheckPoint reads the key to decide whether group names are shown.
     */
    private int status_spinner_selected = 0;
    /**
     * Slice values and labels for setData, kept the same length. Each label has the form "name
     * [count]"; onValueSelected splits it at " [" and indexes both arrays by slice position. The
     * one-element starting arrays are replaced before any setData call.
     */
    private float[] yData = {0};
    private String[] xData = {""};
    private PreferencesData.User user;
    /**
     * Personal-mode rows for the range. They are kept so onValueSelected can filter them by group
     * and onNothingSelected can show them all again.
     */
    private ArrayList<StampCheckpointHistory> stampCheckpointHistories;
    /**
     * Per-group totals in the same order as xData and yData, so slice index i in onValueSelected
     * maps to charts.get(i).
     */
    private ArrayList<StampCheckpointHistoryChart> charts;
    private JSONArray jsonArrayGroup;
    private FloatingActionButton floatingActionButtonFilter;
    public static int[] VORDIPLOM_COLORS = {
            Color.rgb(255, 140, 157), Color.rgb(255, 208, 140),
            Color.rgb(192, 255, 140), Color.rgb(140, 234, 255),
            Color.rgb(255, 247, 140)
    };
    /**
     * Module_access is read from the stored user on each onCreateView and each dialogDateTime
     * call. license is sent with each request made here.
     */
    private String Module_access, license;
    /**
     * Selected entry of the group spinner. The position is restored as the spinner selection when
     * it fits the list, and the id and name are sent and shown. buttonSale resets them to position
     * 0, id "0" and the select_all text, which are also the preference defaults.
     */
    private int group_position = 0;
    private String group_name = "";
    /**
     * Holds "" for All, "1" for Active and "0" for Not Active, set by the three status buttons. It
     * filters the group list from getGroupCheckpoint and is sent in UserScanner and in the detail
     * arguments.
     */
    private String status_active = "";
    private Button bntProfile;
    /**
     * Last department response whose status was "1". onValueSelected chooses its scanned or
     * notScan list, and skips that step while this is null.
     */
    private UserScanner.SourceDetail sourceDetail;
    private TextView tvMName;
    private TextView tvGroupName;
    private TextView tvTitle;
    /**
     * Loading dialog for getUserScanner requests. A new one replaces it on each request, and both
     * callbacks dismiss it.
     */
    private Dialog dialogLoading;

    /**
     * The filter lives in static fields, which outlast fragment instances only while the process
     * lives. Putting them in the bundle lets onActivityCreated restore them after the process is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("departmentId", departmentId);
        outState.putString("beforeTime", beforeTime);
        outState.putString("currentTime", currentTime);
        outState.putString("beforeDate", beforeDate);
        outState.putString("currentDate", currentDate);
    }

    /**
     * Runs after onCreateView, so the values restored here replace the ones read from preferences
     * there. tvCDateTime is already bound for the relabel.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            departmentId = savedInstanceState.getString("departmentId", "");
            beforeDate = savedInstanceState.getString("beforeDate", Utils.getDate());
            currentDate = savedInstanceState.getString("currentDate", Utils.getDate());
            beforeTime = savedInstanceState.getString("beforeTime", "00:00:00");
            currentTime = savedInstanceState.getString("currentTime", "23:59:59");

            // Personal mode shows dates only because its queries use no times. Department mode
            // shows both bounds as "dd MMM yyyy HH:mm:ss".
            if (departmentId.equals("")) {
                String dateTxt = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate) + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate);
                tvCDateTime.setText(dateTxt);
            } else {
                String dateTxt = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime) + " - " + Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime);
                tvCDateTime.setText(dateTxt);
            }
        }
    }

    /**
     * Binds the host toolbar, reads the saved filter and sets up the chart. It then loads the list
     * and chart from SQLite or from getUserScanner, depending on departmentId. The casts require
     * MainQRScanningActivity as host. A news-count task starts last, and the view is returned
     * before any network result arrives.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ((MainQRScanningActivity) getActivity()).updateNavigationBarState(R.id.navigation_home);
        // The title, profile button, back arrow and bell belong to the host activity and are
        // shared by its screens. onPause hides the bell and shows back, and onResume resets back
        // and the bell again.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.dashboard_page_stamp);
        bntProfile = ((MainQRScanningActivity) getActivity()).getMenu_bar_profile();
        bntProfile.setVisibility(View.VISIBLE);
        back = ((MainQRScanningActivity) getActivity()).getBack();
        back.setVisibility(View.GONE);

        notif = ((MainQRScanningActivity) getActivity()).getNotif();
        notif.setVisibility(View.VISIBLE);

        /*get department id and name*/
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
        // These keys are the ones the OK button in dialogDateTime writes. An empty departmentId
        // here starts the screen in personal mode.
        departmentId = sharedPreferences.getString("departmentId", "");
        departmentName = sharedPreferences.getString("departmentName", "");
        teamStatus = sharedPreferences.getInt("teamStatus", 0);
        status_spinner = sharedPreferences.getBoolean("status_spinner", false);
        status_spinner_selected = sharedPreferences.getInt("status_spinner_selected", 0);
        group_position = sharedPreferences.getInt("spinner_group", 0);
        group_id = sharedPreferences.getString("group_id", "0");
        group_name = sharedPreferences.getString("group_name", getString(R.string.select_all));
        status_active = sharedPreferences.getString("status_active", "");
        //date time
        tvCDateTime = view.findViewById(R.id.tvCDateTimeQR);
        // Range label, with dates only in personal mode. onActivityCreated repeats the same
        // formatting after a restore.
        if (departmentId.equals("")) {
            String dateTxt = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate) + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate);
            tvCDateTime.setText(dateTxt);
        } else {
            String dateTxt = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime) + " - " + Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime);
            tvCDateTime.setText(dateTxt);

        }

        /*set api*/
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

        //get user
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        /*module access 3 clears department id and name*/
        Module_access = user.getModule_access();
        // Access level "3" drops the department read from preferences, so the code below takes the
        // personal branch for that level. Other values keep the saved department.
        if (!Module_access.equals("")) {
            switch (Module_access) {
                case "3":
                    departmentId = "";
                    departmentName = "";
                    break;
                default:
                    break;
            }
        }
        //new SQLite Helper
        db = new SQLiteHelper(getActivity());
        //recycle view
        tvGroupName = view.findViewById(R.id.tvGroupName);
        // The list stays empty until a branch below sets an adapter. Nested scrolling is off so
        // the list scrolls together with its parent.
        recyclerView = view.findViewById(R.id.recyclerViewDashboardStamp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(null);
        //pie chart
        chart = view.findViewById(R.id.chart_stamp);
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setCenterTextTypeface(Typeface.DEFAULT);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.animateY(1400, Easing.EaseInOutQuad);
        // Places the legend at the top right, stacked vertically outside the chart area.
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setFormSize(10f);
        chart.setEntryLabelColor(Color.rgb(255, 255, 255));
        chart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        chart.setEntryLabelTextSize(14f);

        // Personal mode: both queries filter by username and by the date range only, without
        // beforeTime and currentTime.
        if (departmentId.equals("")) {
            /*get data history stamp*/
            stampCheckpointHistories = db.getStampCheckpointHistory(user.getUsername(), beforeDate, currentDate);
            charts = db.getStampCheckpointHistoryChart(user.getUsername(), beforeDate, currentDate);
            // Each chart row becomes one slice whose label carries its count. For example, group
            // counts "3" and "5" give labels "A [3]" and "B [5]" with values 3 and 5, shown as
            // 37.5% and 62.5%. group_count must be numeric text for Float.parseFloat.
            if (charts != null) {
                if (charts.size() > 0) {
                    yData = new float[charts.size()];
                    xData = new String[charts.size()];
                    int i = 0;
                    // Inside the loop, chart names the row and shadows the PieChart field; the
                    // field is in scope again after the loop.
                    for (StampCheckpointHistoryChart chart : charts) {
                        xData[i] = chart.getNamecheckpoint() + " [" + chart.getGroup_count() + "]";
                        yData[i] = Float.parseFloat(chart.getGroup_count());
                        i++;
                    }
                    setData();
                } else {
                    // An empty or null result clears the chart and shows the placeholder centre
                    // text.
                    chart.clear();
                    chart.setCenterText(generateCenterSpannableText("No Data Chart"));
                }
            } else {
                chart.clear();
                chart.setCenterText(generateCenterSpannableText("No Data Chart"));
            }

            Log.d(TAG, "onCreateView: " + gson.toJson(charts));


            // The centre text is rewritten after the chart branch, using the row count. When zero
            // rows are returned it shows "0" instead of the placeholder.
            recyclerView.setAdapter(new AdapterStampHistory(stampCheckpointHistories));
            tvGroupName.setVisibility(View.GONE);
            if (stampCheckpointHistories != null)
                chart.setCenterText(generateCenterSpannableText(stampCheckpointHistories.size() + ""));
            else
                chart.setCenterText(generateCenterSpannableText("No Data Chart"));

        } else {
            // Department mode: the request sends the from and to bounds as "yyyy-MM-dd HH:mm:ss",
            // plus the license, group_id, departmentId and status_active, while a loading dialog
            // is shown.
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(group_name);
            /*if select department id*/
            dialogLoading = Utils.dialogLoading(getActivity());
            dialogLoading.show();
            UserScanner userScanner = new UserScanner(beforeDate + " " + beforeTime, currentDate + " " + currentTime, license, group_id, departmentId, status_active);

            // Retrofit delivers these callbacks on the main thread, so the chart and list can be
            // changed directly here.
            apiInterfaces.getUserScanner(userScanner).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only HTTP 200 is read. The status inside source_detail must be "1" before
                    // Gson maps source_detail into UserScanner.SourceDetail.
                    if (response.code() == 200) {
                        try {
                            // string() reads the whole body once. It is then parsed twice: as a
                            // JSONObject for the status check, and by Gson for the typed result.
                            String body = response.body().string();
                            JSONObject jsonObjectBody = new JSONObject(body);
                            JSONObject source_detail = jsonObjectBody.getJSONObject("source_detail");
                            String status = source_detail.getString("status");
                            Log.d(TAG, "onResponse: " + gson.toJson(source_detail));
                            if (status.equals("1")) {
                                sourceDetail = gson.fromJson(jsonObjectBody.getJSONObject("source_detail").toString(), UserScanner.SourceDetail.class);
                                // The list opens on the scanned people when there are any, and
                                // otherwise on the not-scanned ones.
                                if (sourceDetail.scanned.size() > 0) {
                                    AdapterStampHistoryOnlineOnChart historyOnline = new AdapterStampHistoryOnlineOnChart(sourceDetail.scanned, null);
                                    recyclerView.setAdapter(historyOnline);
                                } else {
                                    AdapterStampHistoryOnlineOnChart historyOnline = new AdapterStampHistoryOnlineOnChart(null, sourceDetail.notScan);
                                    recyclerView.setAdapter(historyOnline);
                                }

                                // Builds two slices, scanned first and not scanned second. For
                                // example, 4 scanned and 6 not give "Scanned [4]" at 40% and "Not
                                // Scan [6]" at 60%. onValueSelected relies on the "Scanned" prefix
                                // of the first label.
                                yData = new float[2];
                                xData = new String[2];
                                xData[0] = "Scanned [" + sourceDetail.scanned.size() + "]";
                                yData[0] = sourceDetail.scanned.size();
                                xData[1] = "Not Scan [" + sourceDetail.notScan.size() + "]";
                                yData[1] = sourceDetail.notScan.size();
                                setData();
                            } else {
                                recyclerView.setAdapter(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dialogLoading.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    dialogLoading.dismiss();
                }
            });

        }

        /*show user or department name*/
        tvMName = view.findViewById(R.id.tvMName);
        if (departmentId.equals("")) {
            tvMName.setText("(" + user.getEmp_code() + ") - " + user.getName() + " " + user.getLastName());

        } else {
            tvMName.setText("(" + departmentId + ") - " + departmentName);
        }

        // The badge starts from the count saved by an earlier run, and the task below refreshes
        // it.
        tv_notif = ((MainQRScanningActivity) getActivity()).getTv_notif();
        SharedPreferences sharedPreferencesNotification = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = sharedPreferencesNotification.getInt("count", 0);
        //notification
        if (count > 0) {
            tv_notif.setText(count + "");
            tv_notif.setVisibility(View.VISIBLE);
        } else {
            tv_notif.setVisibility(View.GONE);
        }

        // Reuses a NotificationFragment found under fragment_notification if one exists, and
        // otherwise creates one. Either way it replaces main_qr_content and is added to the back
        // stack, so back returns to the dashboard.
        notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationFragment fragment = (NotificationFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_notification);
                if (fragment == null) {
                    NotificationFragment notificationFragment = new NotificationFragment();
                    supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, notificationFragment, "NOTIFICATION").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, fragment, "NOTIFICATION").addToBackStack(null).commit();
                }
            }
        });

        // The button opens dialogDateTime, the only place where the filter is edited.
        floatingActionButtonFilter = view.findViewById(R.id.floatingActionButtonFilter);
        floatingActionButtonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDateTime();
            }
        });



        // The application context outlives this fragment, so the task can still reach preferences
        // if it finishes after the fragment is gone.
        final Context appContext = getActivity().getApplicationContext();
        // Fetches news off the main thread with a blocking execute, stores an unread count, then
        // redraws the badge on the main thread. The count is the number of news items minus the
        // number of ids stored under "list_newId": 7 items with 3 stored ids give 4. No items give
        // 0, and more stored ids than items give a negative count, which keeps the badge hidden.
        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... params) {
                /*notification*/
                NewRequest request = new NewRequest(user.getUsername(), license);
                Call<ResponseBody> getNews = apiInterfaces.getNews(request);
                try {
                    Response<ResponseBody> response = getNews.execute();
                    if (response.code() == 200) {
                        String body = "";
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read cancels the call and returns without touching the
                            // stored count.
                            getNews.cancel();
                            return null;
                        }
                        JSONObject jsonBody = new JSONObject(body);
                        JSONArray dataNews = jsonBody.getJSONObject("source_detail").getJSONArray("data");

                        Gson gson = new Gson();
                        SharedPreferences sharedPreferences = appContext.getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
                        String newsId = sharedPreferences.getString("list_newId", "");
                        ArrayList<String> strings = new ArrayList<>();
                        if (!newsId.equals("")) {
                            Type listNewsId = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            strings = gson.fromJson(newsId, listNewsId);
                        }
                        int countNews = 0;
                        if (dataNews.length() > 0) {
                            countNews = dataNews.length() - strings.size();
                        }
                        // apply updates the in-memory preferences at once, so onPostExecute reads
                        // the new value even before the disk write finishes.
                        sharedPreferences.edit().putInt("count", countNews).apply();
                        return dataNews;
                    } else {
                        return null;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONArray jsonArray) {
                super.onPostExecute(jsonArray);
                SharedPreferences sharedPreferences = appContext.getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
                count = sharedPreferences.getInt("count", 0);
                // The badge is redrawn while this dashboard is shown.
                if (isVisible()) {
                    //notification
                    if (count > 0) {
                        tv_notif.setText(count + "");
                        tv_notif.setVisibility(View.VISIBLE);
                    } else {
                        tv_notif.setVisibility(View.GONE);
                    }
                }
            }
        }.execute();

        return view;
    }

    /**
     * Restores the toolbar state that onPause changed. The badge is only shown here, not hidden,
     * because onPause has already hidden it.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.dashboard_page_stamp);
        back.setVisibility(View.GONE);
        notif.setVisibility(View.VISIBLE);
        if (count > 0) {
            tv_notif.setText(count + "");
            tv_notif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a non-cancelable filter dialog with a personal tab (buttonSale), a team tab
     * (buttonTeam), the range labels, a department spinner filled by getTeam and a group spinner
     * filled from SQLite by status. Its handlers write straight into the fields. OK saves them and
     * reloads; Cancel closes after one possible department reset, so other picks made here, dates
     * included, stay in the fields. After show(), the dialog is set up to match departmentId.
     */
    private void dialogDateTime() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_scan_dashboard);
        dialog.setCancelable(false);

        // Rebinding the static labels lets DatePickerFragment write into this new dialog.
        tvDateFrom = dialog.findViewById(R.id.tvDateFrom);
        tvDateTo = dialog.findViewById(R.id.tvDateTo);
        LinearLayout linearTeam = dialog.findViewById(R.id.linearTeam);
        LinearLayout filterLayout = dialog.findViewById(R.id.linearLayoutFilter);
        LinearLayout filterTeamLayout = dialog.findViewById(R.id.FilterTeam);
        Button buttonSale = dialog.findViewById(R.id.buttonSale);
        Button buttonTeam = dialog.findViewById(R.id.buttonTeam);
        Button team_group = dialog.findViewById(R.id.team_group);
        Button team_checkpoint = dialog.findViewById(R.id.team_checkpoint);
        Spinner spinnerDepartment = dialog.findViewById(R.id.spinnerDepartment);
        Spinner spinnerFilterGroup = dialog.findViewById(R.id.spinnerFilterGroupCheckpoint);
        TextView textView93 = dialog.findViewById(R.id.textView93);
        ProgressBar progressBarDep = dialog.findViewById(R.id.progressBarDep);
        LinearLayout linearLayoutActive = dialog.findViewById(R.id.linearLayoutActive);
        Button buttonAll = dialog.findViewById(R.id.buttonAll);
        Button buttonActive = dialog.findViewById(R.id.buttonActive);
        Button buttonNotActive = dialog.findViewById(R.id.buttonNotActive);

        /*module access 3 hides the team filter*/
        Module_access = user.getModule_access();
        if (!Module_access.equals("")) {
            switch (Module_access) {
                case "1":
                    filterLayout.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    filterLayout.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    filterLayout.setVisibility(View.GONE);
                    filterTeamLayout.setVisibility(View.GONE);
                    linearTeam.setVisibility(View.GONE);
                    buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_add));
                    buttonSale.setTextColor(Color.WHITE);
                    buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonTeam.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
        }

        // All: marks its own button, sets status_active to "" and reloads the group spinner with
        // every group. A saved group_position is reapplied only when it fits the new list.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonActive.setTextColor(Color.BLACK);
                buttonNotActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonNotActive.setTextColor(Color.BLACK);
                buttonAll.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonAll.setTextColor(Color.WHITE);
                status_active = "";
                ArrayList<GroupCheckpointSQLite> groupAllStatus = db.getGroupCheckpoint(getActivity(), status_active);
                ArrayAdapter<GroupCheckpointSQLite> adapterAllStatus = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupAllStatus);
                spinnerFilterGroup.setAdapter(adapterAllStatus);
                spinnerFilterGroup.setVisibility(View.VISIBLE);
                textView93.setVisibility(View.VISIBLE);
                linearLayoutActive.setVisibility(View.VISIBLE);

                if (groupAllStatus != null) {
                    if (groupAllStatus.size() > group_position)
                        spinnerFilterGroup.setSelection(group_position);
                }
                // Writes the selection into the fields at once; only OK saves it. The listener is
                // replaced on each reload, so position i indexes the list that this adapter shows.
                spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        GroupCheckpointSQLite groupCheckpointSQLite = groupAllStatus.get(i);
                        group_id = groupCheckpointSQLite.getId();
                        group_name = groupCheckpointSQLite.getNamecheckpoint();
                        group_position = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        };
        buttonAll.setOnClickListener(onClickListener);

        // Active: same steps as All, with status_active set to "1".
        buttonActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonAll.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonAll.setTextColor(Color.BLACK);
                buttonNotActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonNotActive.setTextColor(Color.BLACK);
                buttonActive.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonActive.setTextColor(Color.WHITE);
                status_active = "1";
                ArrayList<GroupCheckpointSQLite> groupAllStatus = db.getGroupCheckpoint(getActivity(), status_active);
                ArrayAdapter<GroupCheckpointSQLite> adapterAllStatus = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupAllStatus);
                spinnerFilterGroup.setAdapter(adapterAllStatus);
                spinnerFilterGroup.setVisibility(View.VISIBLE);
                textView93.setVisibility(View.VISIBLE);
                linearLayoutActive.setVisibility(View.VISIBLE);

                if (groupAllStatus != null) {
                    if (groupAllStatus.size() > group_position)
                        spinnerFilterGroup.setSelection(group_position);
                }
                spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        GroupCheckpointSQLite groupCheckpointSQLite = groupAllStatus.get(i);
                        group_id = groupCheckpointSQLite.getId();
                        group_name = groupCheckpointSQLite.getNamecheckpoint();
                        group_position = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });
        // Not Active: same steps as All, with status_active set to "0".
        buttonNotActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonAll.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonAll.setTextColor(Color.BLACK);
                buttonActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonActive.setTextColor(Color.BLACK);
                buttonNotActive.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonNotActive.setTextColor(Color.WHITE);
                status_active = "0";
                ArrayList<GroupCheckpointSQLite> groupAllStatus = db.getGroupCheckpoint(getActivity(), status_active);
                ArrayAdapter<GroupCheckpointSQLite> adapterAllStatus = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupAllStatus);
                spinnerFilterGroup.setAdapter(adapterAllStatus);
                spinnerFilterGroup.setVisibility(View.VISIBLE);
                textView93.setVisibility(View.VISIBLE);
                linearLayoutActive.setVisibility(View.VISIBLE);

                if (groupAllStatus != null) {
                    if (groupAllStatus.size() > group_position)
                        spinnerFilterGroup.setSelection(group_position);
                }
                spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        GroupCheckpointSQLite groupCheckpointSQLite = groupAllStatus.get(i);
                        group_id = groupCheckpointSQLite.getId();
                        group_name = groupCheckpointSQLite.getNamecheckpoint();
                        group_position = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        // Team tab: relabels the range with times. With no department yet the group filter stays
        // hidden; otherwise the group spinner is loaded without a status filter. After a 300 ms
        // fade-in of the team area, the department list is requested, or an offline alert is shown
        // instead.
        buttonTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime));
                tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime));
                // Groups stay hidden until a department exists. Cancel checks this hidden state to
                // detect a department picked in this dialog without OK.
                if (departmentId.equals("")) {
                    spinnerFilterGroup.setVisibility(View.GONE);
                    textView93.setVisibility(View.GONE);
                    linearLayoutActive.setVisibility(View.GONE);
                } else {
                    ArrayList<GroupCheckpointSQLite> groupAllStatus = db.getGroupCheckpoint(getActivity(), "");
                    ArrayAdapter<GroupCheckpointSQLite> adapterAllStatus = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupAllStatus);
                    spinnerFilterGroup.setAdapter(adapterAllStatus);
                    spinnerFilterGroup.setVisibility(View.VISIBLE);
                    textView93.setVisibility(View.VISIBLE);
                    linearLayoutActive.setVisibility(View.VISIBLE);

                    if (groupAllStatus != null) {
                        if (groupAllStatus.size() > group_position)
                            spinnerFilterGroup.setSelection(group_position);
                    }
                    spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            GroupCheckpointSQLite groupCheckpointSQLite = groupAllStatus.get(i);
                            group_id = groupCheckpointSQLite.getId();
                            group_name = groupCheckpointSQLite.getNamecheckpoint();
                            group_position = i;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                teamStatus = 1;
                buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonSale.setTextColor(Color.BLACK);
                team_checkpoint.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                team_checkpoint.setTextColor(Color.BLACK);
                buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonTeam.setTextColor(Color.WHITE);
                team_group.setBackground(getResources().getDrawable(R.drawable.bg_add));
                team_group.setTextColor(Color.WHITE);
                // The visibility is set only when the fade ends, and the offline check and the
                // request start at that point too.
                linearTeam.animate().translationY(0).alpha(1.0f)
                        .setDuration(300).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                linearTeam.setVisibility(View.VISIBLE);

                                if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                                    AlertDialog.Builder builder;
                                    // API 21 and later get the material alert theme.
                                    if (Build.VERSION.SDK_INT >= 21) {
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
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // Opening settings is wrapped because the intent may
                                                    // have no handler on a device. Any exception is
                                                    // dropped and the alert simply closes.
                                                    try {
                                                        Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });

                                    builder.setNegativeButton(R.string.cancel, null);
                                    builder.show();
                                } else {


                                    progressBarDep.setVisibility(View.VISIBLE);
                                    // The department list is requested with the license, the
                                    // username and the fixed date strings written here.
                                    Team team = new Team("1900-01-01", "1900-01-01", license, user.getUsername());
                                    apiInterfaces.getTeam(team).enqueue(new Callback<Team>() {
                                        @Override
                                        public void onResponse(Call<Team> call, Response<Team> response) {
                                            if (response.code() == 200) {
                                                Team body = response.body();
                                                ArrayList<DepartmentSpinner> departmentSpinners = new ArrayList<>();
                                                // Spinner items are built from the response and
                                                // sorted by gLevel. The listener indexes that same
                                                // sorted list, so positions match. Unlike the load
                                                // at the end of this method, no item is preselected
                                                // on this path.
                                                for (Team.SourceDetail.Datum datum : body.sourceDetail.data) {
                                                    DepartmentSpinner department = new DepartmentSpinner(datum.departmentId, datum.departmentName, datum.gLevel);
                                                    departmentSpinners.add(department);
                                                }
                                                Collections.sort(departmentSpinners, new CustomComparator());
                                                ArrayAdapter<DepartmentSpinner> stringArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, departmentSpinners);
                                                spinnerDepartment.setAdapter(stringArrayAdapter);

                                                spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        DepartmentSpinner departmentSelected = departmentSpinners.get(position);
                                                        departmentId = departmentSelected.getDepartmentId();
                                                        departmentName = departmentSelected.getDepartmentName();
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                            }
                                            // The progress bar is hidden for any response code.
                                            progressBarDep.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFailure(Call<Team> call, Throwable t) {
                                            call.cancel();
                                            progressBarDep.setVisibility(View.GONE);
                                        }
                                    });

                                }
                            }
                        });
            }
        });

        // Personal tab: acts only while the team area is visible. It clears the department, resets
        // the group to id "0", position 0 and the select_all text, sets teamStatus to 0 and shows
        // dates without times. It then fades the team area out and empties the department spinner
        // when the fade ends. beforeTime and currentTime keep their values.
        buttonSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linearTeam.getVisibility() == View.VISIBLE) {
                    departmentId = "";
                    departmentName = "";
                    tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate));
                    tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));
                    teamStatus = 0;
                    group_position = 0;
                    group_id = "0";
                    group_name = getString(R.string.select_all);
                    buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_add));
                    buttonSale.setTextColor(Color.WHITE);
                    buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonTeam.setTextColor(Color.BLACK);
                    linearTeam.animate().translationY(0).alpha(0.0f)
                            .setDuration(300).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    linearTeam.setVisibility(View.GONE);
                                    spinnerDepartment.setAdapter(null);
                                }
                            });
                }
            }
        });

        // The initial labels follow the mode the dialog opens in.
        if (departmentId.equals("")) {
            tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate));
            tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));
        } else {
            tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime));
            tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime));
        }

        // clickDatePicker is set before showing so onDateSet knows which bound changes, and the
        // current bound preselects the picker. It uses the platform fragment manager because
        // DatePickerFragment extends android.app.DialogFragment.
        dialog.findViewById(R.id.imgDateForm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDatePicker = 0;
                DialogFragment newFragment = new DashboardFragment.DatePickerFragment(beforeDate);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        dialog.findViewById(R.id.imgDateTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDatePicker = 1;
                DialogFragment newFragment = new DashboardFragment.DatePickerFragment(currentDate);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        // OK: relabels the range, saves the filter, updates the headers and empties the list, then
        // reloads by mode. Personal mode reads SQLite and closes at once. Department mode either
        // shows an offline alert and keeps the dialog open, or sends getUserScanner and closes
        // both dialogs when a response or failure arrives.
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date;
                if (departmentId.equals("")) {
                    date = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate) + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate);
                    tvCDateTime.setText(date);
                } else {
                    date = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime) + " - " + Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime);
                    tvCDateTime.setText(date);

                }
                //Save department id and name
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // These are the keys onCreateView reads. status_spinner_selected is written as 0
                // whatever the field holds.
                editor.putString("departmentId", departmentId);
                editor.putString("departmentName", departmentName);
                editor.putInt("teamStatus", teamStatus);
                editor.putBoolean("status_spinner", status_spinner);
                editor.putInt("status_spinner_selected", 0);
                editor.putInt("spinner_group", group_position);
                editor.putString("group_id", group_id);
                editor.putString("group_name", group_name);
                editor.putString("status_active", status_active);
                editor.apply();

                // tvGroupName and tvMName are dashboard views, updated here so the header matches
                // the new mode.
                if (departmentId.equals("")) {
                    spinnerFilterGroup.setVisibility(View.GONE);
                    tvGroupName.setVisibility(View.GONE);
                    tvMName.setText("(" + user.getEmp_code() + ") - " + user.getName() + " " + user.getLastName());
                } else {
                    spinnerFilterGroup.setVisibility(View.VISIBLE);
                    tvGroupName.setVisibility(View.VISIBLE);
                    tvGroupName.setText(group_name);
                    tvMName.setText("(" + departmentId + ") - " + departmentName);
                }

                recyclerView.setAdapter(null);
                // Same local load as in onCreateView, except that the centre count is set only
                // when there are chart rows; otherwise the placeholder stays.
                if (departmentId.equals("")) {
                    stampCheckpointHistories = db.getStampCheckpointHistory(user.getUsername(), beforeDate, currentDate);
                    charts = db.getStampCheckpointHistoryChart(user.getUsername(), beforeDate, currentDate);
                    if (charts != null) {
                        if (charts.size() > 0) {
                            yData = new float[charts.size()];
                            xData = new String[charts.size()];
                            int i = 0;
                            for (StampCheckpointHistoryChart chart : charts) {
                                xData[i] = chart.getNamecheckpoint() + " [" + chart.getGroup_count() + "]";
                                yData[i] = Float.parseFloat(chart.getGroup_count());
                                i++;
                            }
                            setData();
                            chart.setCenterText(generateCenterSpannableText(stampCheckpointHistories.size() + ""));
                        } else {
                            chart.clear();
                            chart.setCenterText(generateCenterSpannableText("No Data Chart"));
                        }
                    } else {
                        chart.clear();
                        chart.setCenterText(generateCenterSpannableText("No Data Chart"));
                    }
                    recyclerView.setAdapter(new AdapterStampHistory(stampCheckpointHistories));
                    dialog.dismiss();
                } else {
                    if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= 21) {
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
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                    } else {
                        // A fresh loading dialog is created for this request, replacing the field.
                        dialogLoading = Utils.dialogLoading(getActivity());
                        dialogLoading.show();
                        UserScanner userScanner = new UserScanner(beforeDate + " " + beforeTime, currentDate + " " + currentTime, license, group_id, departmentId, status_active);

                        apiInterfaces.getUserScanner(userScanner).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.code() == 200) {
                                    try {
                                        String body = response.body().string();
                                        JSONObject jsonObjectBody = new JSONObject(body);
                                        JSONObject source_detail = jsonObjectBody.getJSONObject("source_detail");
                                        String status = source_detail.getString("status");
                                        Log.d(TAG, "onResponse: " + gson.toJson(source_detail));
                                        if (status.equals("1")) {
                                            sourceDetail = gson.fromJson(jsonObjectBody.getJSONObject("source_detail").toString(), UserScanner.SourceDetail.class);
                                            if (sourceDetail.scanned.size() > 0) {
                                                AdapterStampHistoryOnlineOnChart historyOnline = new AdapterStampHistoryOnlineOnChart(sourceDetail.scanned, null);
                                                recyclerView.setAdapter(historyOnline);
                                            } else {
                                                AdapterStampHistoryOnlineOnChart historyOnline = new AdapterStampHistoryOnlineOnChart(null, sourceDetail.notScan);
                                                recyclerView.setAdapter(historyOnline);
                                            }

                                            yData = new float[2];
                                            xData = new String[2];
                                            xData[0] = "Scanned [" + sourceDetail.scanned.size() + "]";
                                            yData[0] = sourceDetail.scanned.size();
                                            xData[1] = "Not Scan [" + sourceDetail.notScan.size() + "]";
                                            yData[1] = sourceDetail.notScan.size();
                                            setData();
                                        } else {
                                            chart.clear();
                                            chart.setCenterText(generateCenterSpannableText("No Data Chart"));
                                            recyclerView.setAdapter(null);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                dialogLoading.dismiss();
                                dialog.dismiss();
                            }

                            // A failed request clears the chart, shows the placeholder and closes
                            // both dialogs. The list was already emptied above.
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                call.cancel();
                                dialogLoading.dismiss();
                                dialog.dismiss();
                                chart.clear();
                                chart.setCenterText(generateCenterSpannableText("No Data Chart"));
                            }
                        });


                    }
                }
            }
        });

        dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // teamStatus 1 with the group spinner hidden means the team tab was opened here
                // with no department, so any department the department spinner set is undone.
                // Other edits stay in the fields but are not saved.
                if (teamStatus == 1 && spinnerFilterGroup.getVisibility() == View.GONE) {
                    departmentId = "";
                    departmentName = "";
                }
                dialog.dismiss();
            }
        });

        // The settings below run after show() and override the visibility set by the access-level
        // switch above.
        dialog.show();

        // Personal mode: hides the team area, marks the personal tab and sets teamStatus to 0.
        // filterLayout shows unless the access level is "3".
        if (departmentId.equals("")) {
            linearTeam.setVisibility(View.GONE);
            buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_add));
            buttonSale.setTextColor(Color.WHITE);
            buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
            buttonTeam.setTextColor(Color.BLACK);
            teamStatus = 0;
            if (!Module_access.equals("3")) filterLayout.setVisibility(View.VISIBLE);
        } else {
            /*department selected: show the team filter*/
            filterLayout.setVisibility(View.GONE);

            // teamStatus decides which team sub-button is marked. A 0 becomes 1 and marks
            // team_group; any value other than 1 marks team_checkpoint.
            if (teamStatus == 0)
                teamStatus = 1;
            if (teamStatus == 1) {
                team_checkpoint.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                team_checkpoint.setTextColor(Color.BLACK);
                team_group.setBackground(getResources().getDrawable(R.drawable.bg_add));
                team_group.setTextColor(Color.WHITE);
            } else {
                team_group.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                team_group.setTextColor(Color.BLACK);
                team_checkpoint.setBackground(getResources().getDrawable(R.drawable.bg_add));
                team_checkpoint.setTextColor(Color.WHITE);
            }

            buttonSale.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
            buttonSale.setTextColor(Color.BLACK);
            buttonTeam.setBackground(getResources().getDrawable(R.drawable.bg_add));
            buttonTeam.setTextColor(Color.WHITE);


            // The offline alert does not stop the getTeam request below. If that request fails,
            // its failure callback hides the progress bar.
            if (!NetworkConnectCheck.isNetworkConnected(getActivity())) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= 21) {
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
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                try {
                                    Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });

                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }

            // The team area is shown at once here, without the fade used by the team tab, and the
            // department list is requested so the saved department can be preselected.
            progressBarDep.setVisibility(View.VISIBLE);
            linearTeam.setVisibility(View.VISIBLE);
            Team team = new Team("1900-01-01", "1900-01-01", license, user.getUsername());
            Log.d(TAG, "Team: " + user.getUsername());
            apiInterfaces.getTeam(team).enqueue(new Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    Log.d(TAG, "onResponse Team: " + response.code());
                    if (response.code() == 200) {
                        Team body = response.body();
                        Log.d(TAG, "onResponse Person: " + body.sourceDetail.status);
                        ArrayList<DepartmentSpinner> departmentSpinners = new ArrayList<>();

                        for (Team.SourceDetail.Datum datum : body.sourceDetail.data) {
                            DepartmentSpinner department = new DepartmentSpinner(datum.departmentId, datum.departmentName, datum.gLevel);
                            departmentSpinners.add(department);
                        }
                        Collections.sort(departmentSpinners, new CustomComparator());
                        ArrayAdapter<DepartmentSpinner> stringArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, departmentSpinners);
                        spinnerDepartment.setAdapter(stringArrayAdapter);
                        // getIndex looks for the item whose toString equals "[id] - name",
                        // ignoring case. With no match, position 0 is selected.
                        spinnerDepartment.setSelection(getIndex(spinnerDepartment, "[" + departmentId + "] - " + departmentName));
                        spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                DepartmentSpinner departmentSelected = departmentSpinners.get(position);
                                Log.d(TAG, "onItemClick: " + departmentSelected.getDepartmentId() + " - " + departmentSelected.getDepartmentName());
                                departmentId = departmentSelected.getDepartmentId();
                                departmentName = departmentSelected.getDepartmentName();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                    progressBarDep.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    call.cancel();
                    progressBarDep.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure Team: ", t);
                }
            });

            // The status buttons and the group list follow the saved status. "" marks All and
            // lists every group, "0" marks Not Active, and any other value marks Active; the
            // latter two filter the groups by that value.
            if (status_active.equals("")) {
                buttonActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonActive.setTextColor(Color.BLACK);
                buttonNotActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                buttonNotActive.setTextColor(Color.BLACK);
                buttonAll.setBackground(getResources().getDrawable(R.drawable.bg_add));
                buttonAll.setTextColor(Color.WHITE);

                ArrayList<GroupCheckpointSQLite> groupAllStatus = db.getGroupCheckpoint(getActivity(), "");
                ArrayAdapter<GroupCheckpointSQLite> adapterAllStatus = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupAllStatus);
                spinnerFilterGroup.setAdapter(adapterAllStatus);
                if (groupAllStatus != null) {
                    if (groupAllStatus.size() > group_position)
                        spinnerFilterGroup.setSelection(group_position);
                }
                spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        GroupCheckpointSQLite groupCheckpointSQLite = groupAllStatus.get(i);
                        group_id = groupCheckpointSQLite.getId();
                        group_name = groupCheckpointSQLite.getNamecheckpoint();
                        group_position = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                if (status_active.equals("0")) {
                    buttonActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonActive.setTextColor(Color.BLACK);
                    buttonAll.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonAll.setTextColor(Color.BLACK);
                    buttonNotActive.setBackground(getResources().getDrawable(R.drawable.bg_add));
                    buttonNotActive.setTextColor(Color.WHITE);
                } else {
                    buttonAll.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonAll.setTextColor(Color.BLACK);
                    buttonNotActive.setBackground(getResources().getDrawable(R.drawable.bg_unadd));
                    buttonNotActive.setTextColor(Color.BLACK);
                    buttonActive.setBackground(getResources().getDrawable(R.drawable.bg_add));
                    buttonActive.setTextColor(Color.WHITE);
                }
                ArrayList<GroupCheckpointSQLite> groupAllStatus = db.getGroupCheckpoint(getActivity(), status_active);
                ArrayAdapter<GroupCheckpointSQLite> adapterAllStatus = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupAllStatus);
                spinnerFilterGroup.setAdapter(adapterAllStatus);
                if (groupAllStatus != null) {
                    if (groupAllStatus.size() > group_position)
                        spinnerFilterGroup.setSelection(group_position);
                }
                spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        GroupCheckpointSQLite groupCheckpointSQLite = groupAllStatus.get(i);
                        group_id = groupCheckpointSQLite.getId();
                        group_name = groupCheckpointSQLite.getNamecheckpoint();
                        group_position = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }

    }

    /**
     * Date picker shared by both bounds. It reads and writes the outer static range fields and
     * labels and, in department mode, chains a time picker. The date is also stored in the
     * arguments, so the no-argument constructor the framework uses on recreation can still find
     * it.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private final String date;

        public DatePickerFragment(String date) {
            this.date = date;
            Bundle args = new Bundle();
            args.putString("date", date);
            setArguments(args);
        }

        /**
         * Framework recreation path: date is null here, so onCreateDialog reads it from the
         * arguments.
         */
        public DatePickerFragment() {
            this.date = null;
        }

        /**
         * Parses the yyyy-MM-dd text to seed the picker. Calendar and DatePickerDialog both count
         * months from 0, so the month passes through unchanged.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the given date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            Date currentDate = null;
            try {
                currentDate = new SimpleDateFormat("yyyy-MM-dd").parse(date != null ? date : getArguments().getString("date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(currentDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // The picker's month is 0-based, so 1 is added and both parts are zero-padded: month
            // index 8 and day 3 give "-09-03".
            String mDate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", dayOfMonth);
            // Personal mode stores dates only. Department mode goes on to a time picker before
            // storing anything.
            if (departmentId.equals("")) {
                switch (clickDatePicker) {
                    case 0:
                        beforeDate = mDate;
                        tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate));
                        // A "from" later than "to" pulls "to" along, so the range stays ordered.
                        if (mDate.compareTo(currentDate) > 0) {
                            currentDate = mDate;
                            tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));
                        }
                        break;
                    case 1:
                        // Accepts a "to" date only if it is after the day before "from", which
                        // admits a "to" equal to "from". An earlier date shows an error toast and
                        // keeps the old value.
                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateObj = null;
                        try {
                            dateObj = curFormater.parse(beforeDate);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(dateObj);
                            calendar.add(Calendar.DATE, -1);
                            dateObj.setTime(calendar.getTimeInMillis());

                            if (curFormater.parse(mDate).after(dateObj)) {
                                currentDate = mDate;
                                tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.error_selected_data), Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;

                }

                // The summary is refreshed even when the pick was rejected.
                String date = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate) + " - " + Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate);
                tvCDateTime.setText(date);
            } else {
                // The time picker opens at 00:00 for "from" and at 23:59 for "to".
                int hour = 0;
                int min = 0;
                switch (clickDatePicker) {
                    case 0:
                        hour = 0;
                        min = 0;
                        break;
                    case 1:
                        hour = 23;
                        min = 59;
                        break;
                }

                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Builds the time on the picked date at midnight, so the seconds stay 0.
                        // The "HH:mm:ss" format turns 9:05 into "09:05:00".
                        Calendar timeCal = Calendar.getInstance();
                        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                        try {
                            timeCal.setTime(dt.parse(mDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        timeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        timeCal.set(Calendar.MINUTE, minute);
                        Date currentLocalTime = timeCal.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Utils.getLocale());
                        String localTime = sdf.format(currentLocalTime);

                        switch (clickDatePicker) {
                            case 0:
                                beforeDate = mDate;
                                beforeTime = localTime;
                                tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime));
                                // Fixed-width "yyyy-MM-dd HH:mm:ss" strings sort in date order, so
                                // a "from" later than "to" pulls "to" to the same instant.
                                if ((beforeDate + " " + beforeTime).compareTo(currentDate + " " + currentTime) > 0) {
                                    currentDate = beforeDate;
                                    currentTime = beforeTime;
                                    tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime));
                                }
                                break;
                            case 1:
                                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date dateObj = null;
                                try {
                                    // The bound is one second before the joined "from" date
                                    // and time, so a "to" equal to "from" passes.
                                    dateObj = curFormater.parse(beforeDate + " " + beforeTime);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(dateObj);
                                    calendar.add(Calendar.SECOND, -1);
                                    dateObj.setTime(calendar.getTimeInMillis());

                                    // A rejected "to" value keeps the old end and shows an error
                                    // toast.
                                    if (curFormater.parse(mDate + " " + localTime).after(dateObj)) {
                                        currentDate = mDate;
                                        currentTime = localTime;
                                        tvDateTo.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime));
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.error_selected_data), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;

                        }

                        String date = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", beforeDate + " " + beforeTime) + " - " + Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm:ss", currentDate + " " + currentTime);
                        tvCDateTime.setText(date);
                    }


                }, hour, min, true);//Yes 24 hour time
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }


        }
    }

    /**
     * Lists local stamp rows. Each row's datetime_checkpoint, read as "yyyy-MM-dd HH:mm:ss", is
     * split into a "dd/MM/yyyy" date and an "HH:mm" time.
     */
    private class AdapterStampHistory extends RecyclerView.Adapter<AdapterStampHistory.ViewHolder> {

        private final ArrayList<StampCheckpointHistory> histories;

        AdapterStampHistory(ArrayList<StampCheckpointHistory> histories) {
            this.histories = histories;
        }

        @NonNull
        @Override
        public AdapterStampHistory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdapterStampHistory.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_stamp_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterStampHistory.ViewHolder holder, int position) {
            StampCheckpointHistory scp = histories.get(position);

            holder.textViewBuilding.setText(scp.getNamegroupcheckpoint());
            holder.textViewPoint.setText(scp.getNamecheckpoint());
            holder.textViewStampDate.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", scp.getDatetime_checkpoint()));
            holder.textViewStampTime.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", scp.getDatetime_checkpoint()));
        }

        @Override
        public int getItemCount() {
            return histories.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewBuilding;
            TextView textViewPoint;
            TextView textViewStampDate;
            TextView textViewStampTime;

            ViewHolder(View view) {
                super(view);
                textViewBuilding = view.findViewById(R.id.textViewBuilding);
                textViewPoint = view.findViewById(R.id.textViewPoint);
                textViewStampDate = view.findViewById(R.id.textViewStampDate);
                textViewStampTime = view.findViewById(R.id.textViewStampTime);
            }
        }
    }

    /**
     * Binds a JSONArray of people with firstname, lastname, empcode and checkpoint_count. A tap
     * opens DetailStampOnlineFragment with the person and the date range.
     */
    private class AdapterStampHistoryOnline extends RecyclerView.Adapter<AdapterStampHistoryOnline.ViewHolder> {

        private JSONArray jsonArray;

        AdapterStampHistoryOnline(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @NonNull
        @Override
        public AdapterStampHistoryOnline.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdapterStampHistoryOnline.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_stamp_history_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterStampHistoryOnline.ViewHolder holder, int i) {
            try {
                JSONObject scp = jsonArray.getJSONObject(i);
                String firstName = scp.getString("firstname");
                String lastName = scp.getString("lastname");
                String empCode = scp.getString("empcode");
                String checkpoint_count = scp.getString("checkpoint_count");
                String name = firstName + " " + lastName;

                holder.textViewPerson.setText(name);
                holder.textViewEMPCode.setText(empCode);
                holder.textViewChecked.setText(checkpoint_count + " " + getString(R.string.checked));

                // The tap rereads the row at the bound position, and a JSON error there is only
                // logged.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String username = jsonObject.getString("username");
                            String start = beforeDate;
                            String end = currentDate;
                            String re_firstName = jsonObject.getString("firstname");
                            String re_lastName = jsonObject.getString("lastname");
                            String re_empCode = jsonObject.getString("empcode");
                            Bundle bundle = new Bundle();
                            bundle.putString("bams.online.firstname", re_firstName);
                            bundle.putString("bams.online.lastname", re_lastName);
                            bundle.putString("bams.online.empcode", re_empCode);
                            bundle.putString("bams.online.username", username);
                            bundle.putString("bams.online.start_date", start);
                            bundle.putString("bams.online.end_date", end);
                            bundle.putString("bams.online.departmentId", departmentId);
                            bundle.putString("bams.online.status_active", status_active);

                            // An existing DetailStampOnlineFragment is reused as it is, so the new
                            // bundle is attached only to a freshly created one.
                            DetailStampOnlineFragment fragment = (DetailStampOnlineFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_detail_stamp_online);
                            if (fragment == null) {
                                DetailStampOnlineFragment stampOnlineFragment = new DetailStampOnlineFragment();
                                stampOnlineFragment.setArguments(bundle);
                                supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, stampOnlineFragment, "HOME_DASHBOARD_DETAIL").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD_DETAIL").addToBackStack(null).commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return jsonArray.length();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewPerson;
            TextView textViewEMPCode;
            TextView textViewChecked;

            ViewHolder(View view) {
                super(view);
                textViewPerson = view.findViewById(R.id.textViewPerson);
                textViewEMPCode = view.findViewById(R.id.textViewEMPCode);
                textViewChecked = view.findViewById(R.id.textViewChecked);
            }
        }
    }

    /**
     * Binds checkpoint rows by the JSON keys read below. A tap opens
     * DetailStampCheckPointOnlineFragment with the checkpoint, department and date range.
     */
    private class AdapterStampHistoryOnlineCheckPoint extends RecyclerView.Adapter<AdapterStampHistoryOnlineCheckPoint.ViewHolder> {

        private JSONArray jsonArray;

        AdapterStampHistoryOnlineCheckPoint(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @NonNull
        @Override
        public AdapterStampHistoryOnlineCheckPoint.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdapterStampHistoryOnlineCheckPoint.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_point_history_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterStampHistoryOnlineCheckPoint.ViewHolder holder, int i) {
            try {
                JSONObject scp = jsonArray.getJSONObject(i);
                String checkPointID = scp.getString("checkPointID");
                String groupID = scp.getString("groupID");
                String NameCheckPoint = scp.getString("NAMECHECKPOINT");
                String NameGroup = scp.getString("NAMEGROUPCHECKPOINT");
                String count_user = scp.getString("count_user");
                String count_checkpoint = scp.getString("count_checkpoint");


                // Group names show only while the saved "status_spinner_selected" is 0, the value
                // OK writes.
                SharedPreferences sharedPreferencesStatus = getActivity().getSharedPreferences("DEPARTMENT", Context.MODE_PRIVATE);
                int statusSpinnerSelected = sharedPreferencesStatus.getInt("status_spinner_selected", 0);
                if (statusSpinnerSelected == 0) {
                    holder.textViewGroup.setText(NameGroup);
                    holder.textViewGroup.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewGroup.setVisibility(View.GONE);
                }

                holder.textViewPoint.setText(NameCheckPoint);
                holder.textViewCount.setText(count_checkpoint + " " + getString(R.string.checked));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String start = beforeDate;
                            String end = currentDate;
                            String scp_checkPointID = jsonObject.getString("checkPointID");
                            String scp_groupID = jsonObject.getString("groupID");
                            String scp_NameCheckPoint = jsonObject.getString("NAMECHECKPOINT");
                            String scp_NameGroup = jsonObject.getString("NAMEGROUPCHECKPOINT");
                            String scp_count_user = jsonObject.getString("count_user");
                            String scp_count_checkpoint = jsonObject.getString("count_checkpoint");

                            Bundle bundle = new Bundle();
                            bundle.putString("bams.online.checkPointID", scp_checkPointID);
                            bundle.putString("bams.online.groupID", scp_groupID);
                            bundle.putString("bams.online.NameCheckPoint", scp_NameCheckPoint);
                            bundle.putString("bams.online.departmentId", departmentId);
                            bundle.putString("bams.online.start_date", start);
                            bundle.putString("bams.online.end_date", end);

                            // As with the person adapter, a found fragment is reused without the
                            // new bundle.
                            DetailStampCheckPointOnlineFragment fragment = (DetailStampCheckPointOnlineFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_detail_stamp_check_point_online);
                            if (fragment == null) {
                                DetailStampCheckPointOnlineFragment stampOnlineFragment = new DetailStampCheckPointOnlineFragment();
                                stampOnlineFragment.setArguments(bundle);
                                supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, stampOnlineFragment, "HOME_DASHBOARD_CHECKPOINT_DETAIL").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD_CHECKPOINT_DETAIL").addToBackStack(null).commit();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return jsonArray.length();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewGroup;
            TextView textViewPoint;
            TextView textViewCount;

            ViewHolder(View view) {
                super(view);
                textViewGroup = view.findViewById(R.id.textViewGroup);
                textViewPoint = view.findViewById(R.id.textViewPoint);
                textViewCount = view.findViewById(R.id.textViewCount);
            }
        }
    }

    /**
     * Lists people from a getUserScanner response. Callers pass null for one of the two lists;
     * scanned is checked first and wins whenever it is non-null.
     */
    private class AdapterStampHistoryOnlineOnChart extends RecyclerView.Adapter<AdapterStampHistoryOnlineOnChart.ViewHolder> {

        private List<UserScanner.SourceDetail.Scanned> scanned;
        private List<UserScanner.SourceDetail.NotScan> notScan;
        private String status;

        AdapterStampHistoryOnlineOnChart(List<UserScanner.SourceDetail.Scanned> scanned, List<UserScanner.SourceDetail.NotScan> notScan) {
            this.scanned = scanned;
            this.notScan = notScan;
            this.status = status;
        }

        @NonNull
        @Override
        public AdapterStampHistoryOnlineOnChart.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdapterStampHistoryOnlineOnChart.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_stamp_history_online, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterStampHistoryOnlineOnChart.ViewHolder holder, int i) {

            if (scanned != null) {
                UserScanner.SourceDetail.Scanned scp = scanned.get(i);
                String firstName = scp.firstname;
                String lastName = scp.lastname;
                String empCode = scp.empcode;
                String checkpoint_count = scp.count;
                String name = firstName + " " + lastName;

                holder.textViewPerson.setText(name);
                holder.textViewEMPCode.setText(empCode);
                holder.textViewChecked.setText(checkpoint_count + " " + getString(R.string.checked));
            } else {
                UserScanner.SourceDetail.NotScan scp = notScan.get(i);
                String firstName = scp.firstname;
                String lastName = scp.lastname;
                String empCode = scp.empcode;
                String checkpoint_count = scp.count;
                String name = firstName + " " + lastName;

                holder.textViewPerson.setText(name);
                holder.textViewEMPCode.setText(empCode);
                holder.textViewChecked.setText(checkpoint_count + " " + getString(R.string.checked));
            }


            // Only scanned rows navigate, and taps on not-scanned rows do nothing. The bundle
            // carries the full filter, including both times, the group and the status.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (scanned != null) {
                        UserScanner.SourceDetail.Scanned scp = scanned.get(i);
                        String username = scp.username;
                        String start = beforeDate;
                        String end = currentDate;
                        String start_time = beforeTime;
                        String end_time = currentTime;
                        String re_firstName = scp.firstname;
                        String re_lastName = scp.lastname;
                        String re_empCode = scp.empcode;
                        Bundle bundle = new Bundle();
                        bundle.putString("bams.online.firstname", re_firstName);
                        bundle.putString("bams.online.lastname", re_lastName);
                        bundle.putString("bams.online.empcode", re_empCode);
                        bundle.putString("bams.online.username", username);
                        bundle.putString("bams.online.start_date", start);
                        bundle.putString("bams.online.start_time", start_time);
                        bundle.putString("bams.online.end_date", end);
                        bundle.putString("bams.online.end_time", end_time);
                        bundle.putString("bams.online.departmentId", departmentId);
                        bundle.putString("bams.online.group_id", group_id);
                        bundle.putString("bams.online.status_active", status_active);

                        DetailStampOnlineFragment fragment = (DetailStampOnlineFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_detail_stamp_online);
                        if (fragment == null) {
                            DetailStampOnlineFragment stampOnlineFragment = new DetailStampOnlineFragment();
                            stampOnlineFragment.setArguments(bundle);
                            supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, stampOnlineFragment, "HOME_DASHBOARD_DETAIL").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_qr_content, fragment, "HOME_DASHBOARD_DETAIL").addToBackStack(null).commit();
                        }
                    }

                }
            });
        }

        /**
         * The count follows the same list choice as binding.
         */
        @Override
        public int getItemCount() {
            if (scanned != null)
                return scanned.size();
            else
                return notScan.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewPerson;
            TextView textViewEMPCode;
            TextView textViewChecked;

            ViewHolder(View view) {
                super(view);
                textViewPerson = view.findViewById(R.id.textViewPerson);
                textViewEMPCode = view.findViewById(R.id.textViewEMPCode);
                textViewChecked = view.findViewById(R.id.textViewChecked);
            }
        }
    }

    /**
     * Turns yData and xData into pie entries by index and draws them. Icons are attached but not
     * drawn. The colours are the pastel set plus holo blue, reused from the start when there are
     * more slices than colours. Values show as percents because the chart was set to use percent
     * values.
     */
    private void setData() {
        Log.d(TAG, "setData: " + departmentId);
        ArrayList<PieEntry> entries = new ArrayList<>();
        // i stays below yData.length, so i % yData.length is i itself; xData must be at least as
        // long.
        for (int i = 0; i < yData.length; i++)
            entries.add(new PieEntry(yData[i % yData.length],
                    xData[i],
                    getResources().getDrawable(R.drawable.account)));

        PieDataSet dataSet = new PieDataSet(entries, "Results");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // pastel colors plus holo blue
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter shows each computed share with a percent sign, so counts 3 and 5 read
        // as 37.5 % and 62.5 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.rgb(255, 255, 255));
        data.setValueTypeface(Typeface.DEFAULT);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Clearing highlights drops one left over from the old data, and invalidate redraws with
        // the new set.
        chart.invalidate();
    }

    /**
     * Styles the centre text at 1.7 times the size, in normal weight and holo blue, across the
     * whole string.
     */
    private SpannableString generateCenterSpannableText(String text) {

        SpannableString s = new SpannableString(text);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        return s;
    }

    /**
     * h.getX() is the slice index into xData and, in personal mode, into charts. Personal mode
     * lists the rows whose IDGROUPCHECKPOINT equals that chart row's id. Department mode picks
     * scanned or not-scanned people from sourceDetail.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ",Data: " + xData[(int) h.getX()]
                        + ", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());

        // Splitting "Scanned [4]" on " [" leaves "Scanned" in title[0], which is how the
        // department branch tells the two slices apart.
        String[] title = xData[(int) h.getX()].split(" \\[");
        Log.d(TAG, "onValueSelected: " + title[0]);

        /*recycler view filter*/
        if (departmentId.equals("")) {
            ArrayList<StampCheckpointHistory> filteredStampCheckpointHistories = new ArrayList<>();
            for (StampCheckpointHistory history : stampCheckpointHistories) {
                Log.d(TAG, "check ID: " + history.getIDGROUPCHECKPOINT() + " " + charts.get((int) h.getX()).getIdgroupcheckpoint());
                if (history.getIDGROUPCHECKPOINT().equals(charts.get((int) h.getX()).getIdgroupcheckpoint())) {
                    filteredStampCheckpointHistories.add(history);
                }
            }
            recyclerView.setAdapter(new AdapterStampHistory(filteredStampCheckpointHistories));
        } else if (sourceDetail != null) {
            if (title[0].equals("Scanned")){
                AdapterStampHistoryOnlineOnChart historyOnline = new AdapterStampHistoryOnlineOnChart(sourceDetail.scanned, null);
                recyclerView.setAdapter(historyOnline);
            }else {
                AdapterStampHistoryOnlineOnChart historyOnline = new AdapterStampHistoryOnlineOnChart(null, sourceDetail.notScan);
                recyclerView.setAdapter(historyOnline);
            }
        }
    }

    /**
     * Deselecting shows all personal rows again. Department mode keeps the list as it is.
     */
    @Override
    public void onNothingSelected() {
        if (departmentId.equals("")) {
            if (stampCheckpointHistories != null) recyclerView.setAdapter(new AdapterStampHistory(stampCheckpointHistories));
            else recyclerView.setAdapter(null);
        }
    }

    /**
     * Returns the first position whose item's toString matches ignoring case, or 0 when none does,
     * so a miss and a match at 0 look the same.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Hides the bell and badge and shows back for the next screen. onCreateView and onResume set
     * them the other way again.
     */
    @Override
    public void onPause() {
        super.onPause();
        tv_notif.setVisibility(View.GONE);
        notif.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        bntProfile.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Orders department entries by gLevel ascending, using that value's own compareTo.
     */
    public class CustomComparator implements Comparator<DepartmentSpinner> {
        @Override
        public int compare(DepartmentSpinner o1, DepartmentSpinner o2){
            return o1.getgLevel().compareTo(o2.getgLevel());
        }
    }

}
