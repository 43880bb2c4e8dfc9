/*
 * Shows one customer's online visit history for a date range in a list, and opens a web-view
 * detail screen when a row is tapped. The range lives in the "DATE_FORM_TO" shared preferences
 * under "sDateFrom" and "sDateTo" as yyyy-MM-dd strings. onCreateView, onResume and the dialog's
 * OK button all read that range and pass it to getCustomerHistoryOnline. That method runs a
 * blocking Retrofit call on an AsyncTask and fills or clears the list. The range dialog and the
 * static DatePickerFragment share the static label and click-mode fields, so a picked date is
 * stored and shown in whichever dialog is open.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistoryOnline;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerHistory;
import ws.mirirex.tigerearth.bams.view.fragment.more.WebViewHistoryFragment;

import static android.content.Context.MODE_PRIVATE;

public class VisitHistoryFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomeVisitHistoryFragment";

    private RecyclerView recyclerView;
    private TextView tvNoData;
    private FragmentManager supportFragmentManager;
    private SQLiteHelper db;
    private APIInterface apiInterfaces;
    private Gson gson;
    /**
     * Created on the first non-empty result and reused afterwards, so later loads only swap its
     * contents through updateItem.
     */
    private AdapterVisitHistoryOnline adapterVisitHistoryOnline;
    private ProgressBar progressBarVisitHistory;

    /**
     * Arguments from the calling screen; read again in onResume, on OK and on item click, so it
     * must stay non-null for the fragment's life.
     */
    private Bundle bundle;
    private String empCode;
    private String empCodelist;

    private String txtSearch;
    private String cusCode;
    private String filter;
    private ArrayList<SQLiteCustomerHistory> histories;

    private String license;

    /**
     * Tells the shared DatePickerFragment which end of the range it is setting: 0 for the start, 1
     * for the end.
     */
    private static int clickDatePicker;
    /**
     * Static so the static DatePickerFragment can write into the open dialog's labels; cleared on
     * dismiss and in onDestroyView.
     */
    private static TextView tvDateFrom;
    private static TextView tvDateTo;

    /**
     * An empty string means this instance has not yet loaded a stored range; onResume and the OK
     * button replace it with the preference values.
     */
    private String sDateFrom = "";
    private String sDateTo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * Inflate the layout for this fragment
         */
        View view = inflater.inflate(R.layout.fragment_visit_history, container, false);

        // The activity's manager hosts the replace transactions that item clicks run into
        // R.id.main_content.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        db = new SQLiteHelper(getActivity());

        /**
         * get license
         */
        license = PreferencesData.license(getActivity());

        /**
         * retrofit
         */
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        /**
         * gson for deserialize json
         */
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Applies to any Date fields Gson meets while reading the source_detail object.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        /**
         * get data from the previous fragment
         */
        bundle = getArguments();
        // These keys must match the ones the caller put into the arguments; a missing key yields
        // null.
        cusCode = bundle.getString("bamsTest.customer_code");
        txtSearch = bundle.getString("bamsTest.txtSearch");
        empCode = bundle.getString("bamsTest.empCode");
        filter = bundle.getString("bamsTest.filter");
        empCodelist = bundle.getString("bamsTest.empCode.list");


        /**
         * label shown when there is no data
         */
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);


        /**
         * button date form  to
         */
        FloatingActionButton iv_datetime_pic = view.findViewById(R.id.button_dateformto);
        iv_datetime_pic.setOnClickListener(this);

        // Both ends default to the same day, so an untouched range covers one whole day.
        final String dateFrom = Utils.getDateN();
        final String dateTo = Utils.getDateN();

        // Writes the default only while this instance has no range of its own, so the dialog and a
        // later onResume find a stored value.
        if (sDateFrom.equals("")) {
            getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE).edit()
                    .putString("sDateFrom", dateFrom)
                    .apply();
        }
        if (sDateTo.equals("")) {
            getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE).edit()
                    .putString("sDateTo", dateTo)
                    .apply();
        }

        /**
         * init the circular progress bar
         */
        progressBarVisitHistory = (ProgressBar) view.findViewById(R.id.progressBarVisitHistory);

        /**
         * init recycler view visit history
         */
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_visit_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));


        /**
         * load the online customer history after a short delay
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the sDateFrom and sDateTo fields when it runs, not when it is posted, so
                // it uses any values set in the meantime, for example by onResume.
                getCustomerHistoryOnline(cusCode, sDateFrom, sDateTo);
            }
        }, 1000);

        return view;
    }

    /**
     * LOAD customer history
     */
    private void getCustomerHistoryOnline(final String pCusCode, final String sDateFrom, final String sDateTo) {

        VisitHistoryFragment visitHistoryFragment = new VisitHistoryFragment();

        /**
         * call background thread
         */
        new AsyncTask<Void, Void, List<CustomerHistoryOnline.SourceDetail.Datum>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Guarded so a failure to show the indicator does not stop the request from being
                // sent.
                try {
                    progressBarVisitHistory.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected List<CustomerHistoryOnline.SourceDetail.Datum> doInBackground(Void... params) {

                CustomerHistoryOnline customerHistoryOnline;

                // Widens the day strings to a full span: a start of yyyy-MM-dd becomes "yyyy-MM-dd
                // 00:00:00.000" and an end becomes "yyyy-MM-dd 23:59:59.000", so both end days are
                // included.
                customerHistoryOnline = new CustomerHistoryOnline(pCusCode, sDateFrom + " 00:00:00.000", sDateTo + " 23:59:59.000", license);
                Call<ResponseBody> call = apiInterfaces.customer_history_online(customerHistoryOnline);

                try {
                    // Synchronous Retrofit call; this is allowed here because doInBackground runs
                    // off the main thread.
                    Response<ResponseBody> response = call.execute();

                    // Any other status code skips parsing and reaches the final return null, which
                    // the UI shows as no data.
                    if (response.code() == 200) {
                        ResponseBody responseBody;
                        try {
                            responseBody = response.body();
                            String responseBodyString = responseBody.string();

                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            // Rows are used only when status is "1" and count_row is not "0"; both
                            // are compared as strings, so count_row "00" would still pass this
                            // check.
                            if (jsonObject.getJSONObject("source_detail").getString("status").equals("1") && !jsonObject.getJSONObject("source_detail").getString("count_row").equals("0")) {
                                /**
                                 * deserialize json
                                 */
                                CustomerHistoryOnline.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CustomerHistoryOnline.SourceDetail.class);
                                // May still be null or empty if the JSON has no data array;
                                // onPostExecute handles both.
                                return sourceDetail.data;
                            } else return null;

                        } catch (IOException e) {
                            e.printStackTrace();
                            // Reading the body failed, so the call is cancelled before reporting
                            // no data.
                            call.cancel();
                            return null;
                        }
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                // Reached for non-200 responses.
                return null;
            }

            @Override
            protected void onPostExecute(List<CustomerHistoryOnline.SourceDetail.Datum> data) {
                super.onPostExecute(data);
                progressBarVisitHistory.setVisibility(View.GONE);

                // Null covers network, parse and non-success responses alike; the adapter is
                // detached but kept, so later results reuse it.
                if (data == null) {
                    recyclerView.setAdapter(null);
                    tvNoData.setVisibility(View.VISIBLE);
                } else if (data.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    if (adapterVisitHistoryOnline == null) {
                        adapterVisitHistoryOnline = new AdapterVisitHistoryOnline(data);
                        recyclerView.setAdapter(adapterVisitHistoryOnline);
                    } else {
                        // the list may have been detached or the view recreated
                        if (recyclerView.getAdapter() == null) {
                            // Reattaches the kept adapter after an earlier empty or failed load
                            // set the list's adapter to null.
                            recyclerView.setAdapter(adapterVisitHistoryOnline);
                        }
                        // Copies the new rows into the adapter's own list and redraws all rows.
                        adapterVisitHistoryOnline.updateItem(data);
                    }
                } else {
                    // An empty list is shown the same way as a failed load.
                    recyclerView.setAdapter(null);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * refresh fragment
     */
    @Override
    public void onResume() {
        super.onResume();

        // Rereads the range on every resume, so dates picked in the dialog, even if it was
        // cancelled, apply when the screen returns.
        cusCode = bundle.getString("bamsTest.customer_code");
        sDateFrom = getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE)
                .getString("sDateFrom", "");
        sDateTo = getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE)
                .getString("sDateTo", "");

        // Both values are empty only when nothing has been stored yet; the code then falls back to
        // Utils.getDate() for both ends instead of the stored value.
        if (sDateFrom.equals("") && sDateTo.equals("")) {
            String dateN = Utils.getDate();
            getCustomerHistoryOnline(cusCode, dateN, dateN);
        } else {
            getCustomerHistoryOnline(cusCode, sDateFrom, sDateTo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static references so they do not outlive the views they point to.
        tvDateFrom = null;
        tvDateTo = null;
    }

    @Override
    public void onClick(View v) {
        // Builds a new range dialog on each tap of the floating button; nothing from an earlier
        // dialog is reused.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_datetime);

        Button buttonForm;
        Button buttonTo;
        Button buttonOk;
        Button buttonCancel;

        final String dateN = Utils.getDateN();
        String tvDateFromRe;
        String tvDateToRe;

        // Pointing the static fields at this dialog lets DatePickerFragment.onDateSet update these
        // labels.
        tvDateFrom = dialog.findViewById(R.id.tvDateFrom);
        tvDateTo = dialog.findViewById(R.id.tvDateTo);
        final TextView dialogDateFrom = tvDateFrom;
        final TextView dialogDateTo = tvDateTo;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the statics only if they still point to this dialog's views, so a newer
                // dialog's labels are kept.
                if (tvDateFrom == dialogDateFrom) tvDateFrom = null;
                if (tvDateTo == dialogDateTo) tvDateTo = null;
            }
        });

        // With no range loaded yet, shows today and stores it, so OK has a start value even if the
        // user picks nothing; otherwise it reformats the loaded yyyy-MM-dd value as "dd MMM yyyy"
        // for display.
        if (sDateFrom.equals("")) {
            tvDateFromRe = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dateN);
            tvDateFrom.setText(tvDateFromRe);
            getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE).edit().putString("sDateFrom", dateN).apply();
        } else {
            tvDateFromRe = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateFrom);
            tvDateFrom.setText(tvDateFromRe);
        }

        if (sDateTo.equals("")) {
            tvDateToRe = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dateN);
            tvDateTo.setText(tvDateToRe);
            getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE).edit().putString("sDateTo", dateN).apply();
        } else {
            tvDateToRe = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateTo);
            tvDateTo.setText(tvDateToRe);
        }

        buttonForm = dialog.findViewById(R.id.buttonDateForm);
        buttonForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reads this static when the user confirms a date.
                clickDatePicker = 0;
                DialogFragment dateFrom = new DatePickerFragment();
                dateFrom.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        buttonTo = dialog.findViewById(R.id.buttonDateTo);
        buttonTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDatePicker = 1;
                DialogFragment dateFrom = new DatePickerFragment();
                dateFrom.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        buttonOk = dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the preferences rather than the labels because onDateSet stores each
                // picked date there right away.
                sDateFrom = getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE)
                        .getString("sDateFrom", "");
                sDateTo = getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE)
                        .getString("sDateTo", "");
                cusCode = bundle.getString("bamsTest.customer_code");
                getCustomerHistoryOnline(cusCode, sDateFrom, sDateTo);
                dialog.dismiss();
            }
        });

        buttonCancel = dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; dates already picked stay stored and are picked
                // up by the next onResume or OK.
                dialog.dismiss();
            }
        });

        // Dialog and picker run on the main thread, so the static fields are only touched there.
        dialog.show();
    }

    /**
     * Static nested class because the framework may recreate it without a fragment instance; it
     * reaches the dialog only through the static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker always opens on the current date, not on the stored range.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            String monthS = "";
            String dayS = "";

            // DatePicker months start at 0, so January arrives as 0 and is shifted to 1 before
            // padding.
            month = month + 1;
            monthS = String.format("%02d", month);
            dayS = String.format("%02d", dayOfMonth);
            // Builds the stored form, e.g. month 2 and day 7 give "-03-07" after the shift and
            // padding.
            String date = year + "-" + monthS + "-" + dayS;
            String dateNew = "";

            // The value is stored even when the dialog label is gone, so a later OK or onResume
            // still uses it.
            switch (clickDatePicker) {
                case 0:
                    getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE).edit().putString("sDateFrom", date).apply();
                    dateNew = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date);
                    // The null check covers a pick that finishes after the range dialog was
                    // dismissed or the view destroyed.
                    if (tvDateFrom != null) tvDateFrom.setText(dateNew);
                    break;
                case 1:
                    getActivity().getSharedPreferences("DATE_FORM_TO", MODE_PRIVATE).edit().putString("sDateTo", date).apply();
                    dateNew = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date);
                    if (tvDateTo != null) tvDateTo.setText(dateNew);
                    break;
            }
        }
    }

    /**
     * Visit HISTORY Online ADAPTER
     */
    private class AdapterVisitHistoryOnline extends RecyclerView.Adapter<AdapterVisitHistoryOnline.ViewHolder> {

        /**
         * variable
         */
        private List<CustomerHistoryOnline.SourceDetail.Datum> histories;

        /**
         * Keeps the list it is given, not a copy, so updateItem changes that same list in place.
         */
        AdapterVisitHistoryOnline(List<CustomerHistoryOnline.SourceDetail.Datum> HISTORIES) {
            this.histories = HISTORIES;
        }

        /**
         * Clears before adding, so the list holds only the new rows and no duplicates from the
         * last load.
         */
        void updateItem(List<CustomerHistoryOnline.SourceDetail.Datum> newHISTORIES) {
            histories.clear();
            histories.addAll(newHISTORIES);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_history, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvVisitorName.setText(histories.get(position).uSERNAME);
            holder.tvDepatment.setText(histories.get(position).Department_name);

            // vISITDATEIN and datetime are both parsed with the same pattern and displayed as "dd
            // MMM yyyy, HH:mm".
            String visitdateIn = histories.get(position).vISITDATEIN;
            String visitDate = histories.get(position).datetime;

            String visitDateString = "";
            // When the visit-in time equals this exact string, the row's datetime value is shown
            // in its place.
            if (!visitdateIn.equals("1900-01-01 00:00:00.000")) {
                visitDateString = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy, HH:mm",
                        visitdateIn);
                holder.tvVisitdate.setText(visitDateString);
            } else {
                visitDateString = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy, HH:mm",
                        visitDate);
                holder.tvVisitdate.setText(visitDateString);
            }

            // An empty sendTo means a normal visit entry: the forwarding labels are hidden and the
            // icon, status text and date caption come from the status value, matched
            // case-sensitively.
            if (histories.get(position).sendTo.equals("")) {
                holder.textForWord.setVisibility(View.GONE);
                holder.textView96.setVisibility(View.GONE);
                switch (histories.get(position).status) {
                    case "visited":
                        holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.visited));
                        holder.textViewStatus.setText(getString(R.string.visited));
                        holder.textView48.setText(getString(R.string.visit_date_hietory));
                        break;
                    case "CANCEL":
                        holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.cancel));
                        holder.textViewStatus.setText(getString(R.string.cancel));
                        holder.textView48.setText(getString(R.string.date_create));
                        break;
                    case "SHIFT":
                        holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.shift));
                        holder.textViewStatus.setText(getString(R.string.shift_visit));
                        holder.textView48.setText(getString(R.string.date_create));
                        break;
                }
            } else {
                // A non-empty sendTo shows the forwarding labels with the target and the send-to
                // icon, whatever the status is.
                holder.textForWord.setVisibility(View.VISIBLE);
                holder.textView96.setVisibility(View.VISIBLE);
                holder.textForWord.setText(histories.get(position).sendTo);
                holder.imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.sendto));
                holder.textViewStatus.setText(getString(R.string.sendto));
                holder.textView48.setText(getString(R.string.visit_date_hietory));

            }


        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvVisitorName;
            TextView tvDepatment;
            TextView textView48;
            TextView tvVisitdate;
            TextView textViewStatus;
            TextView textForWord;
            TextView textView96;
            ImageView imgStatus;

            ViewHolder(View itemView) {
                super(itemView);

                tvVisitorName = (TextView) itemView.findViewById(R.id.tvVisitorName);
                tvDepatment = (TextView) itemView.findViewById(R.id.tvDepatment);
                textView48 = (TextView) itemView.findViewById(R.id.textView48);
                tvVisitdate = (TextView) itemView.findViewById(R.id.tvVisitdate);
                textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);
                textForWord = (TextView) itemView.findViewById(R.id.textForWord);
                textView96 = (TextView) itemView.findViewById(R.id.textView96);
                imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);

                /**
                 * set click listener
                 */
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position can be NO_POSITION while the list is changing; the click is
                        // ignored then, so histories.get is not called with it.
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        CustomerHistoryOnline.SourceDetail.Datum item = histories.get(adapterPosition);

                        /**
                         * open the web view history with this item's data
                         */
                        Bundle bundle = new Bundle();
                        bundle.putString("getVisitPlanLineID", item.vISITPLANLINEID);
                        // The customer name comes from this fragment's arguments, not from the
                        // row, because the row data carries only the customer id.
                        bundle.putString("getCustomerName", VisitHistoryFragment.this.bundle.getString("bamsTest.CUSTOMER_NAME"));
                        bundle.putString("getCustomerID", item.cUSTID);
                        bundle.putString("license", license);

                        // Looks the fragment up by container id; when none is found, a new one
                        // carries this row's arguments.
                        WebViewHistoryFragment fragmentWebView = (WebViewHistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_web_view_history);

                        if (fragmentWebView == null) {
                            fragmentWebView = new WebViewHistoryFragment();
                            fragmentWebView.setArguments(bundle);
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragmentWebView, "WEBVIEW_HISTORY").addToBackStack(null).commit();

                        } else {
                            // When an instance already exists, it is placed again as it is,
                            // without the arguments built for this click.
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragmentWebView, "WEBVIEW_HISTORY").addToBackStack(null).commit();
                        }
                    }
                });

            }
        }
    }

    /**
     * HISTORY ADAPTER
     */
    private class AdapterVisitHistory extends RecyclerView.Adapter<AdapterVisitHistory.ViewHolder> {

        /**
         * variable
         */
        private ArrayList<SQLiteCustomerHistory> histories;

        /**
         * Uses the SQLite history rows and binds only the visitor, department and visit-in date,
         * with no status or click handling.
         */
        AdapterVisitHistory(ArrayList<SQLiteCustomerHistory> histories) {
            this.histories = histories;
        }

        /**
         * Same in-place replace as the online adapter: the list passed to the constructor is
         * cleared and refilled.
         */
        void updateItem(ArrayList<SQLiteCustomerHistory> newHISTORIES) {
            histories.clear();
            histories.addAll(newHISTORIES);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_history, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.tvVisitorName.setText(histories.get(position).getVisitor());
            holder.tvDepatment.setText(histories.get(position).getDepartmentName());

            // The input pattern uses hh, a 12-hour field, and the output uses HH; the parsing and
            // its failure handling live in Utils.formateDateFromstring.
            String visitDateString = Utils.formateDateFromstring("yyyy-MM-dd hh:mm:ss",
                    "dd MMM yyyy, HH:mm",
                    histories.get(position).getVisitDateIn());
            holder.tvVisitdate.setText(visitDateString);


        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvVisitorName;
            TextView tvDepatment;
            TextView tvVisitdate;

            public ViewHolder(View itemView) {
                super(itemView);

                tvVisitorName = (TextView) itemView.findViewById(R.id.tvVisitorName);
                tvDepatment = (TextView) itemView.findViewById(R.id.tvDepatment);
                tvVisitdate = (TextView) itemView.findViewById(R.id.tvVisitdate);

            }
        }
    }

}
