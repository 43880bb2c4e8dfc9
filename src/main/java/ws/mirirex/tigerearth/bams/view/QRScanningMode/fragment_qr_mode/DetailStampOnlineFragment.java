/*
 * Shows one employee's checkpoint stamps over a date range as a pie chart of stamp counts per
 * checkpoint, filtered by checkpoint group, with a list of the stamps behind whichever slice is
 * tapped. onCreateView reads the employee, range and filters from the fragment arguments, styles
 * the chart, then fetches groups and their checkpoints on a background task whose result fills the
 * group spinner. Each spinner selection rebuilds the parallel xData/yData arrays, records group_id
 * and calls setData to redraw the chart. A slice tap runs onValueSelected, which recovers the
 * checkpoint name from its xData label and fetches that checkpoint's stamps for
 * AdapterStampOnline, so a group must be selected before a tap gives a meaningful request.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.CheckpointByGroupAndPoint;
import ws.mirirex.tigerearth.bams.client.structure.GroupAndPoint;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class DetailStampOnlineFragment extends Fragment implements OnChartValueSelectedListener {


    private TextView textViewUser, textViewDateTime;
    private PieChart chart;

    private APIInterface apiInterfaces;
    private Gson gson;
    private PreferencesData.User user;
    private String license;
    private TextView tvTitle;

    /**
     * Filled from the arguments; the dates are expected as yyyy-MM-dd, the format parsed for the
     * date header.
     */
    private String username = "";
    private String start_date = "";
    private String end_date = "";

    private String departmentId = "0";
    private String firstname = "";
    private String lastname = "";
    private String empcode = "";
    /**
     * Group of the currently selected spinner entry, sent with each slice's stamp request; stays
     * "0" until the spinner reports a selection.
     */
    private String group_id = "0";
    private boolean status_spinner = false;
    /**
     * Default times cover a whole day; each is joined to its date with a space to form the request
     * bounds, e.g. start_date plus " 00:00:00".
     */
    private String start_time = "00:00:00";
    private String end_time = "23:59:59";

    public static int[] VORDIPLOM_COLORS = {
            Color.rgb(255, 140, 157), Color.rgb(255, 208, 140), Color.rgb(192, 255, 140), Color.rgb(140, 234, 255),
            Color.rgb(255, 247, 140)
    };

    /**
     * Parallel to xData: index i of both describes pie slice i. The one-element placeholders stand
     * until the first group is selected.
     */
    private float[] yData = {0};
    /**
     * Labels have the form "name [count]", which onValueSelected splits back to the bare
     * checkpoint name.
     */
    private String[] xData = {""};

    private Spinner spinnerFilterGroup;
    private RecyclerView recyclerView;

    /**
     * Group id to preselect in the spinner once groups arrive; "0" when the arguments carry none.
     */
    private String group_id_selected = "0";

    private String status_active = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_stamp_online, container, false);
        // Requires the host to be a MainQRScanningActivity, whose title view this fragment writes
        // to here and again in onResume.
        tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.detail_dashboard_page_stamp);
        // The fragment must be created with arguments; a null Bundle here would throw on the first
        // getString.
        Bundle args = getArguments();

        // Each key falls back to the field's current value when absent.
        firstname = args.getString("bams.online.firstname", firstname);
        lastname = args.getString("bams.online.lastname", lastname);
        empcode = args.getString("bams.online.empcode", empcode);
        username = args.getString("bams.online.username", username);
        start_date = args.getString("bams.online.start_date", start_date);
        end_date = args.getString("bams.online.end_date", end_date);
        start_time = args.getString("bams.online.start_time", start_time);
        end_time = args.getString("bams.online.end_time", end_time);
        departmentId = args.getString("bams.online.departmentId", departmentId);
        group_id_selected = args.getString("bams.online.group_id", "0");
        status_active = args.getString("bams.online.status_active", "");
        Log.d("TAG", "status_active: "+status_active);


        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        textViewUser = (TextView) v.findViewById(R.id.textViewUser);
        textViewUser.setText("("+empcode+") - "+firstname+" "+lastname);
        textViewDateTime = (TextView) v.findViewById(R.id.textViewDateTime);
        // Reformats both range ends from yyyy-MM-dd to dd MMM yyyy and joins them with " - " for
        // the header.
        String dateTime = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", start_date)+" - "+Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", end_date);
        textViewDateTime.setText(dateTime);

        spinnerFilterGroup = (Spinner) v.findViewById(R.id.spinnerFilterGroup);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewStampOnline);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);


        chart = (PieChart) v.findViewById(R.id.chart_stamp_detail);
        // Slices show their share of the total rather than raw counts; PercentFormatter in setData
        // renders those shares as percentages.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterTextTypeface(Typeface.DEFAULT);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Hole covers 40% of the radius, with a translucent ring out to 50%.
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(50f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Slice taps are delivered to onValueSelected and onNothingSelected below.
        chart.setOnChartValueSelectedListener(this);

        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setFormSize(10f);

        // entry label styling
        chart.setEntryLabelColor(Color.rgb(255, 255, 255));
        chart.setEntryLabelTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        chart.setEntryLabelTextSize(14f);

        // Fetches the groups and their checkpoints off the main thread, then builds the spinner
        // from them on the main thread.
        new AsyncTask<Void, Void, GroupAndPoint.SourceDetail>(){
            private Dialog dialogLoading;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the request starts and dismissed in onPostExecute.
                dialogLoading = Utils.dialogLoading(getActivity());
                dialogLoading.show();
            }

            @Override
            protected GroupAndPoint.SourceDetail doInBackground(Void... voids) {
                // Request window bounds are built from each date plus its time, joined with a
                // space.
                GroupAndPoint postData = new GroupAndPoint(license, username,start_date+" "+start_time,end_date+" "+end_time, "0", status_active);
                Log.d("TAG", "doInBackground: "+gson.toJson(postData));
                Call<ResponseBody> call = apiInterfaces.getGroupAndPoint(postData);
                try {
                    // Synchronous call, allowed here because doInBackground runs on a worker
                    // thread.
                    Response<ResponseBody> responses = call.execute();

                    // Only HTTP 200 is parsed; any other code yields null, which onPostExecute
                    // treats as nothing to show.
                    if (responses.code() == 200){
                        try {
                            String response = null;
                            try {
                                response = responses.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            // The body is read as raw JSON first so the status inside
                            // source_detail can be checked; only status "1" is mapped into a
                            // SourceDetail, anything else returns null.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject source_detail = jsonObject.getJSONObject("source_detail");
                            String status = source_detail.getString("status");
                            Log.d("TAG", "doInBackground: "+gson.toJson(jsonObject));

                            if (status.equals("1")){
                                // Re-serializes the source_detail object so Gson can map it into
                                // the typed structure.
                                GroupAndPoint.SourceDetail detail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), GroupAndPoint.SourceDetail.class);
                                return detail;
                            }else {
                                return null;
                            }

                        } catch (JSONException e) {
                            // Malformed or incomplete JSON cancels the call and returns null, like
                            // the other failures.
                            call.cancel();
                            return null;
                        }
                    }else {
                        return null;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(GroupAndPoint.SourceDetail sourceDetail) {
                super.onPostExecute(sourceDetail);
                // The activity went (a rotation) while loading, and the dialog's window with it.
                if (getActivity() == null) return;
                dialogLoading.dismiss();
                // With no result or no data the spinner stays empty and the chart keeps its
                // placeholder data.
                if (sourceDetail == null) return;
                if (sourceDetail.data == null) return;


                List<String> spinnerText = new ArrayList<>();
                int position_select = 0;

                // Labels are added in data order, so spinner position i indexes
                // sourceDetail.data.get(i). If several groups match group_id_selected the last one
                // wins; with no match position 0 is used.
                for (int i = 0; i < sourceDetail.data.size(); i++){
                    spinnerText.add(sourceDetail.data.get(i).group.nAMEGROUPCHECKPOINT);
                    if (sourceDetail.data.get(i).group.iDGROUPCHECKPOINT.equals(group_id_selected)){
                        position_select = i;
                    }
                }
                ArrayAdapter<String> spinnerArrayAdapter = null;
                spinnerArrayAdapter = new ArrayAdapter<String>(
                        getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerText);

                spinnerFilterGroup.setAdapter(spinnerArrayAdapter);

                // Selection is set only when there is at least one entry.
                if (spinnerArrayAdapter.getCount() > 0){
                    spinnerFilterGroup.setSelection(position_select);
                }

                spinnerFilterGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Remembered so a later slice tap requests stamps for this group.
                        group_id = sourceDetail.data.get(i).group.iDGROUPCHECKPOINT;
                        List<GroupAndPoint.SourceDetail.Datum.Checkpoint> checkpoints = sourceDetail.data.get(i).checkPoint;
                        // Both arrays are reallocated to the group's checkpoint count, replacing
                        // the previous group's slices.
                        yData = new float[checkpoints.size()];
                        xData = new String[checkpoints.size()];

                        int count = 0;
                        for (GroupAndPoint.SourceDetail.Datum.Checkpoint checkpoint: checkpoints){
                            // For a checkpoint named "Gate A" with count "3" this gives "Gate A
                            // [3]" and a slice value of 3.0; a non-numeric count makes parseFloat
                            // throw.
                            xData[count] = checkpoint.nAMECHECKPOINT +" ["+checkpoint.countCheckpoint+"]";
                            yData[count] = Float.parseFloat(checkpoint.countCheckpoint);
                            count = count + 1;
                        }
                        setData();
                        // Clears the stamp list, which belonged to a slice of the previously
                        // selected group.
                        recyclerView.setAdapter(null);


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }.execute();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title view belongs to the activity, so it is set again each time this fragment
        // resumes.
        tvTitle.setText(R.string.detail_dashboard_page_stamp);
    }

    /**
     * Builds one PieEntry per yData value, labelled by the matching xData string; i % yData.length
     * always equals i here. With yData {3, 1} the chart shows 75% and 25% because percent values
     * are on.
     */
    private void setData() {
        Log.d("TAG", "setData: "+departmentId);

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        for (int i = 0; i < yData.length; i++) {
            yVals1.add(new PieEntry((float) ((yData[i % yData.length])), xData[i],
                    getResources().getDrawable(R.drawable.account)));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "Results");

        // Icons are switched off, so the drawable attached to each entry is not drawn.
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Pastel colours followed by holo blue; MPAndroidChart cycles through the list when there
        // are more slices than colours.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.rgb(255, 255, 255));
        data.setValueTypeface(Typeface.DEFAULT);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    private SpannableString generateCenterSpannableText(String chartTitle) {
        SpannableString s = new SpannableString(chartTitle);
        s.setSpan(new RelativeSizeSpan(1.7f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);
        return s;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        // h.getX() is the slice index, which matches the xData index because setData builds
        // entries in array order.
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ",Data: "+ xData[(int)h.getX()] +", index: " + h.getX()
                        + ", DataSet index: " + h.getDataSetIndex());

        // Splitting "Gate A [3]" at " [" leaves "Gate A"; a checkpoint name that itself contains "
        // [" would be cut at its first occurrence.
        String[] split = xData[(int)h.getX()].split(" \\[");
        Log.d("TAG", "onValueSelected: "+split[0]);

        // Copied into a final local so the anonymous task can capture it.
        String finalSplit0 = split[0];
        new AsyncTask<Void, Void, CheckpointByGroupAndPoint.SourceDetail>(){

            @Override
            protected CheckpointByGroupAndPoint.SourceDetail doInBackground(Void... voids) {
                // Same date window as the group request, narrowed by the selected group_id and the
                // tapped checkpoint name.
                CheckpointByGroupAndPoint postData = new CheckpointByGroupAndPoint(license, username,start_date+" "+start_time,end_date+" "+end_time,group_id, finalSplit0);
                Call<ResponseBody> call = apiInterfaces.getCheckpointByGroupAndPoint(postData);
                try {
                    Response<ResponseBody> responses = call.execute();

                    // Same handling as the group request: non-200 codes, unreadable bodies, JSON
                    // errors and a status other than "1" all yield null.
                    if (responses.code() == 200){
                        try {
                            String response = null;
                            try {
                                response = responses.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                                return null;
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject source_detail = jsonObject.getJSONObject("source_detail");
                            String status = source_detail.getString("status");
                            Log.d("TAG", "doInBackground: "+gson.toJson(jsonObject));

                            if (status.equals("1")){
                                // A zero count is treated like a failure: the list is cleared.
                                int count = source_detail.getInt("count");
                                if (count == 0){
                                    return null;
                                }else {
                                    CheckpointByGroupAndPoint.SourceDetail checkpointByGroupAndPoint = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CheckpointByGroupAndPoint.SourceDetail.class);
                                    return checkpointByGroupAndPoint;
                                }

                            }else {
                                return null;
                            }

                        } catch (JSONException e) {
                            call.cancel();
                            return null;
                        }
                    }else {
                        return null;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(CheckpointByGroupAndPoint.SourceDetail sourceDetail) {
                super.onPostExecute(sourceDetail);
                // Nothing for the tapped checkpoint: the previous tap's stamps are not left under it.
                if (sourceDetail == null || sourceDetail.count == 0) {
                    recyclerView.setAdapter(null);
                    return;
                }

                // The adapter keeps the returned list and binds one row per stamp.
                AdapterStampOnline adapter = new AdapterStampOnline(sourceDetail.data);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Binds each stamp into an item_stamp_history row: group name, checkpoint name, date, time and
     * a status icon.
     */
    private class AdapterStampOnline extends RecyclerView.Adapter<AdapterStampOnline.ViewHolder>{
        private List<CheckpointByGroupAndPoint.SourceDetail.Datum> data;

        AdapterStampOnline(List<CheckpointByGroupAndPoint.SourceDetail.Datum> data){
            this.data = data;
        }

        @Override
        public AdapterStampOnline.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_stamp_history, parent, false));
        }

        @Override
        public void onBindViewHolder(AdapterStampOnline.ViewHolder holder, int position) {
            CheckpointByGroupAndPoint.SourceDetail.Datum datum = data.get(position);

            holder.textViewBuilding.setText(datum.nAMEGROUPCHECKPOINT);
            holder.textViewPoint.setText(datum.nAMECHECKPOINT);
            // One timestamp in yyyy-MM-dd HH:mm:ss is shown twice: as dd/MM/yyyy for the date and
            // as HH:mm for the time.
            holder.textViewStampDate.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", datum.dATETIMECHECKPOINT));
            holder.textViewStampTime.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", datum.dATETIMECHECKPOINT));
            // The icon is always shown: EXPIRED_STATUS "1" gives the visited drawable, any other
            // value the cancel drawable; a null status would throw on equals.
            holder.img_expired_date.setVisibility(View.VISIBLE);
            if (datum.EXPIRED_STATUS.equals("1")){
                holder.img_expired_date.setImageDrawable(getResources().getDrawable(R.drawable.visited));
            }else{
                holder.img_expired_date.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_expired_date;
            TextView textViewBuilding, textViewPoint, textViewStampDate, textViewStampTime;

            /**
             * Looks up the row's views once so binding does not search the layout again.
             */
            ViewHolder(View itemView) {
                super(itemView);
                textViewBuilding = (TextView) itemView.findViewById(R.id.textViewBuilding);
                textViewPoint = (TextView) itemView.findViewById(R.id.textViewPoint);
                textViewStampDate = (TextView) itemView.findViewById(R.id.textViewStampDate);
                textViewStampTime = (TextView) itemView.findViewById(R.id.textViewStampTime);
                img_expired_date = (ImageView) itemView.findViewById(R.id.img_expired_date);
            }
        }
    }
}
