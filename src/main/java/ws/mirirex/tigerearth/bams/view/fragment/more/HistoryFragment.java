/*
 * Lists locally stored visit history records for a date range and lets the user change that range
 * in a dialog. The range lives in the "DATE_FORM_TO" shared preferences under the keys sDateFrom
 * and sDateTo as yyyy-MM-dd strings. DatePickerFragment writes each picked date there and updates
 * the dialog labels at once. OK reads both keys back, requeries the SQLite database and refreshes
 * AdapterVisitHistory, while Cancel writes the fragment's last applied range back over them.
 * Tapping a row replaces the main content with WebViewHistoryFragment, passing the row's
 * identifiers and the stored license.
 */
package ws.mirirex.tigerearth.bams.view.fragment.more;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.VisitHistory;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class HistoryFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HistoryFragment.class.getSimpleName();
    /**
     * tvTitle is the host activity's shared title view, tvDateFrom and tvDateTo belong to the most
     * recently built range dialog, and tvDatefromto is the summary label above the list.
     */
    private TextView tvTitle, tvDateFrom, tvDateTo, tvDatefromto;
    private FragmentManager supportFragmentManager;
    private AdapterVisitHistory adapterVisitHistory;
    /**
     * Starts as the same list object the adapter holds; after OK it points to a fresh query result
     * that the adapter copies into its own list.
     */
    private ArrayList<VisitHistory> histories;
    private BottomNavigationView buttomNavigation;
    private SQLiteHelper db;
    private String license;
    /**
     * 0 means the picker edits the start date and 1 means it edits the end date; the value is
     * copied into each new DatePickerFragment.
     */
    private int clickDatePicker = 0;
    /**
     * The range most recently applied to the list, in yyyy-MM-dd form; Cancel restores the
     * preferences from these values.
     */
    private String sDateFrom = "", sDateTo = "";

    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.title_visit_history);
        buttomNavigation.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);
        buttomNavigation = ((MainActivity) getActivity()).getNavigation();
        buttomNavigation.setVisibility(View.VISIBLE);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_visit_history);
        supportFragmentManager = getActivity().getSupportFragmentManager();
        db = new SQLiteHelper(getActivity());
        license = PreferencesData.license(getActivity());


        FloatingActionButton button_date_form_to = view.findViewById(R.id.button_date_form_to);
        button_date_form_to.setOnClickListener(HistoryFragment.this);

        sDateFrom = getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).getString("sDateFrom", "");
        sDateTo = getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).getString("sDateTo", "");

        // The result is parsed as yyyy-MM-dd by the formatting calls below, so Utils.getDateN must
        // return that form.
        String todate = Utils.getDateN();
        String dateAfter1Month = Utils.getDateAfter1Month(todate);

        // The stored range is reset to the default every time the view is built, so a range chosen
        // earlier does not survive leaving and recreating this screen.
        getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateFrom", dateAfter1Month).apply();
        getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateTo", todate).apply();
        sDateFrom = dateAfter1Month;
        sDateTo = todate;

        tvDatefromto = view.findViewById(R.id.tvDatefromto);

        histories = db.getVisitHistory(dateAfter1Month, todate);

        // Converts the stored form into the display form, turning the numeric month into an
        // abbreviated month name with the day first.
        String formate_from = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", dateAfter1Month);
        String formate_to = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", todate);

        String ShowDateFormto = formate_from + " - " + formate_to;
        tvDatefromto.setText(ShowDateFormto);

        RecyclerView recyclerHistory = view.findViewById(R.id.recycler_history);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter keeps this same list object; later refreshes go through updateItem rather
        // than by swapping adapters.
        recyclerHistory.setAdapter(adapterVisitHistory = new AdapterVisitHistory(histories));

        return view;
    }

    @Override
    public void onClick(View v) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_datetime);

        String aDate = Utils.getDateN();
        String todate2 = Utils.getDateAfter1Month(aDate);

        tvDateFrom = dialog.findViewById(R.id.tvDateFrom);
        tvDateTo = dialog.findViewById(R.id.tvDateTo);

        // An empty field falls back to the default start date, which is also written to
        // preferences so that OK has a value to read even if no date is picked.
        if (sDateFrom.equals("")) {
            String formate_from = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", todate2);
            tvDateFrom.setText(formate_from);
            getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateFrom", todate2).apply();
        } else {
            String formate_from = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateFrom);
            tvDateFrom.setText(formate_from);
        }

        // Same fallback for the end date, using today's date.
        if (sDateTo.equals("")) {
            String formate_to = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", aDate);
            tvDateTo.setText(formate_to);
            getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateTo", aDate).apply();
        } else {
            String formate_to = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateTo);
            tvDateTo.setText(formate_to);
        }

        Button buttonDateForm = dialog.findViewById(R.id.buttonDateForm);
        buttonDateForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDatePicker = 0;
                // The picker receives the dialog's labels directly so it can update them without
                // going through this fragment.
                DialogFragment newFragment = new DatePickerFragment(clickDatePicker, tvDateFrom, tvDateTo, tvDatefromto);
                // DatePickerFragment extends the platform android.app.DialogFragment, so it needs
                // the platform fragment manager rather than the support one used elsewhere in this
                // class.
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        Button buttonDateTo = dialog.findViewById(R.id.buttonDateTo);
        buttonDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDatePicker = 1;
                DialogFragment newFragment = new DatePickerFragment(clickDatePicker, tvDateFrom, tvDateTo, tvDatefromto);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker has already written any new dates to preferences, so reading them
                // here is what applies the choice to the list.
                sDateFrom = getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).getString("sDateFrom", "");
                sDateTo = getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).getString("sDateTo", "");
                // The query result is a new list object, which updateItem needs because it clears
                // its own list before copying.
                histories = db.getVisitHistory(sDateFrom, sDateTo);
                adapterVisitHistory.updateItem(histories);
                dialog.dismiss();
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes any dates the picker wrote while the dialog was open. The summary label
                // is also reset, because onDateSet had already changed it.
                getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateFrom", sDateFrom).putString("sDateTo", sDateTo).apply();
                String formate_from = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateFrom);
                String formate_to = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateTo);
                tvDatefromto.setText(formate_from + " - " + formate_to);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Static so the platform can recreate it, but it carries view references through its
     * constructor. After recreation through the no-argument constructor those references are null
     * and onDateSet does nothing.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        private final int clickDatePicker;
        private final TextView tvDateFrom;
        private final TextView tvDateTo;
        private final TextView tvDatefromto;

        /**
         * Needed by the platform to re-instantiate the fragment. All three view references end up
         * null and clickDatePicker ends up 0.
         */
        public DatePickerFragment() {
            this(0, null, null, null);
        }

        public DatePickerFragment(int clickDatePicker, TextView tvDateFrom, TextView tvDateTo, TextView tvDatefromto) {
            this.clickDatePicker = clickDatePicker;
            this.tvDateFrom = tvDateFrom;
            this.tvDateTo = tvDateTo;
            this.tvDatefromto = tvDatefromto;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Guards against a recreated instance whose label references were lost.
            if (tvDatefromto == null) return;
            String sYear = year + "";
            // DatePicker months are zero-based, so month 0 with day 5 becomes "01" and "05",
            // giving the yyyy-MM-dd form the other code reads.
            String sMonth = String.format("%02d", month + 1);
            String sDay = String.format("%02d", day);
            String aDate = sYear + "-" + sMonth + "-" + sDay;

            // Writes only the key for the side being edited; any other clickDatePicker value
            // writes nothing.
            switch (clickDatePicker) {
                case 0:
                    getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateFrom", aDate).apply();
                    String formate_from = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", aDate);
                    tvDateFrom.setText(formate_from);
                    break;
                case 1:
                    getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).edit().putString("sDateTo", aDate).apply();
                    String formate_to = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", aDate);
                    tvDateTo.setText(formate_to);
                    break;
            }

            // Both keys are read back because only one was just changed, and the summary label
            // must show the full range.
            String sDateFrom = getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).getString("sDateFrom", "");
            String sDateTo = getActivity().getSharedPreferences("DATE_FORM_TO", Context.MODE_PRIVATE).getString("sDateTo", "");
            String formate_from = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateFrom);
            String formate_to = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDateTo);
            String sText = formate_from + " - " + formate_to;
            tvDatefromto.setText(sText);
        }
    }

    /**
     * Non-static, because binding and click handling use the enclosing fragment's activity,
     * license and fragment manager.
     */
    private class AdapterVisitHistory extends RecyclerView.Adapter<AdapterVisitHistory.ViewHolder> {

        private ArrayList<VisitHistory> histories;

        AdapterVisitHistory(ArrayList<VisitHistory> histories) {
            this.histories = histories;
        }

        /**
         * Clears this adapter's own list before copying, so the argument must be a different list
         * object or the result would be empty.
         */
        public void updateItem(ArrayList<VisitHistory> histories) {
            this.histories.clear();
            this.histories.addAll(histories);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdapterVisitHistory.ViewHolder(
                    LayoutInflater
                            .from(getActivity())
                            .inflate(R.layout.item_history, parent, false)
            );
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.tvNameHistory.setText(histories.get(position).getCustomerName());

            // Visit times are stored with seconds and shown as day, abbreviated month, year and
            // hours:minutes.
            String formate = "yyyy-MM-dd HH:mm:ss";
            String formate_to = "dd MMM yyyy, HH:mm";
            String startdate = histories.get(position).getVistiDateIn();
            String formate_from = Utils.formateDateFromstring(formate, formate_to, startdate);
            holder.tvStart.setText(formate_from);

            String startdateOut = histories.get(position).getVistiDateOut();
            String format_from_Out = Utils.formateDateFromstring(formate, formate_to, startdateOut);
            holder.tvEnd.setText(format_from_Out);

            // An upload status of "0" shows the pending clock icon; any other value shows the
            // success icon.
            if (histories.get(position).getUploadStatus().equals("0")) {
                holder.imageHistory.setImageResource(R.drawable.ic_time);
            } else {
                holder.imageHistory.setImageResource(R.drawable.ic_success);
            }

        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageHistory;
            TextView tvNameHistory, tvStart, tvEnd;

            public ViewHolder(View itemView) {
                super(itemView);
                imageHistory = itemView.findViewById(R.id.imageHistory);
                tvNameHistory = itemView.findViewById(R.id.tvNameHistory);
                tvStart = itemView.findViewById(R.id.tvStart);
                tvEnd = itemView.findViewById(R.id.tvEnd);

                // Each row opens a web page with details of that visit.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at click time, so the row maps to the
                        // current list contents even after updateItem refreshes it.
                        int position = getAdapterPosition();
                        VisitHistory visitHistory = histories.get(position);
                        Bundle args = new Bundle();
                        // These keys must match the ones WebViewHistoryFragment reads from its
                        // arguments.
                        args.putString("getVisitPlanLineID", visitHistory.getVisitPlanLineID());
                        args.putString("getCustomerName", visitHistory.getCustomerName());
                        args.putString("getCustomerID", visitHistory.getCustomerID());
                        args.putString("license", license);

                        // An existing instance is looked up by view id. The arguments are attached
                        // only in the branch that creates a new instance.
                        WebViewHistoryFragment fragment = (WebViewHistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_web_view_history);
                        if (fragment == null) {
                            fragment = new WebViewHistoryFragment();
                            fragment.setArguments(args);
                            // Adding the transaction to the back stack lets Back return to this
                            // list, where onResume restores the title.
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "WEBVIEW_HISTORY")
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "WEBVIEW_HISTORY")
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                });
            }
        }
    }
}
