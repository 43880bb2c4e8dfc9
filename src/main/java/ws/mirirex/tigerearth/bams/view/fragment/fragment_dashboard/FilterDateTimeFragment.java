/*
 * Lets the user pick a custom start and end date, borrowing MainActivity's title text, filter icon
 * and profile button, which it uses as an OK button. The dates live in static fields shared with
 * the static nested DatePickerFragment. That dialog writes its pick back through static TextView
 * references and the static clickDatePicker, which onClick sets before showing it. On OK, the
 * screen pops two back-stack entries and shows ViewPagerDashboardFragment with the range under
 * plain or "2"-suffixed keys, chosen by the page argument.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class FilterDateTimeFragment extends Fragment implements View.OnClickListener {

    /**
     * These are static so the static dialog class can update the labels; they point at the views
     * of the most recently created instance.
     */
    private static TextView dateStart, dateEnd;
    private Toolbar toolbar;
    private TextView tvTitle;
    private Button ok;
    private PreferencesData.User user;
    /**
     * These initializers run once, when the class loads. After that the values persist across
     * instances until onCreateView or the picker overwrites them.
     */
    private static String startDate = Utils.getDate();
    private static String endDate = Utils.getBeforeDate();
    /**
     * 0 routes the next picked date to the start, 1 to the end; it must be set before the dialog
     * shows.
     */
    private static int clickDatePicker;
    private ImageView menu_filter;
    private FragmentManager supportFragmentManager;
    /**
     * "0" selects the unsuffixed result keys; any other value selects the "2"-suffixed ones.
     */
    private String page = "0";


    /**
     * The button belongs to the activity, so its employee-code text and end alignment are put back
     * when this screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        ok.setText(PreferencesData.user(getActivity()).getEmp_code());
        ok.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

    }

    /**
     * Undoes onPause when the screen returns, so the shared button reads OK again.
     */
    @Override
    public void onResume() {
        super.onResume();

        menu_filter.setVisibility(View.GONE);
        ok.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ok.setText(getString(android.R.string.ok));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_date_time, container, false);
        // The host must be MainActivity; the casts below throw ClassCastException otherwise.
        supportFragmentManager = getActivity().getSupportFragmentManager();

        toolbar = ((MainActivity) getActivity()).getToolbar();
        //text title
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(getString(R.string.custom));
        //button ok
        ok = ((MainActivity) getActivity()).getMenu_bar_profile();
        ok.setVisibility(View.VISIBLE);
        ok.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ok.setText(getString(android.R.string.ok));
        user = PreferencesData.user(getActivity());
        //dot menu_filter
        menu_filter = ((MainActivity) getActivity()).getMenu_filter();
        menu_filter.setVisibility(View.GONE);


        dateStart = view.findViewById(R.id.dateStart);
        dateEnd = view.findViewById(R.id.dateEnd);

        Bundle bundle = getArguments();

        // A missing key keeps the current static value, which may come from an earlier visit.
        // Without any arguments, both dates reset to the Utils defaults.
        if (bundle != null) {
            startDate = bundle.getString("startDate", startDate);
            endDate = bundle.getString("endDate", endDate);
            page = bundle.getString("page", page);
        } else {
            startDate = Utils.getDate();
            endDate = Utils.getBeforeDate();
        }

        // Dates are stored as yyyy-MM-dd and shown as dd MMM yyyy.
        dateStart.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", startDate));
        dateEnd.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", endDate));


        final LinearLayout layout_startdate = view.findViewById(R.id.layout_startdate);
        final LinearLayout layout_enddate = view.findViewById(R.id.layout_enddate);

        layout_startdate.setOnClickListener(this);
        layout_enddate.setOnClickListener(this);

        // This replaces any listener an earlier screen set on the shared button.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two pops remove this screen's entry and the one beneath it before the dashboard
                // is shown.
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();

                Bundle bundle = new Bundle();
                // departmentId and departmentName are copied from this fragment's own arguments
                // under the plain or suffixed key.
                if (page.equals("0")) {
                    bundle.putInt("filter_date", 3);
                    bundle.putString("departmentId", FilterDateTimeFragment.this.getArguments().getString("departmentId"));
                    bundle.putString("departmentName", FilterDateTimeFragment.this.getArguments().getString("departmentName"));
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                } else {
                    bundle.putInt("filter_date2", 3);
                    bundle.putString("departmentId2", FilterDateTimeFragment.this.getArguments().getString("departmentId"));
                    bundle.putString("departmentName2", FilterDateTimeFragment.this.getArguments().getString("departmentName"));
                    bundle.putString("startDate2", startDate);
                    bundle.putString("endDate2", endDate);
                }
                bundle.putString("page",page);
                // The bundle is given only to a newly created dashboard instance; a found instance
                // is placed back into main_content without it.
                ViewPagerDashboardFragment dashboardFragment = (ViewPagerDashboardFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_view_pager_dashboard);

                if (dashboardFragment == null) {
                    dashboardFragment = new ViewPagerDashboardFragment();
                    dashboardFragment.setArguments(bundle);
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, dashboardFragment, "HOME_PAGER_CHART").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, dashboardFragment, "HOME_PAGER_CHART").addToBackStack(null).commit();
                }


            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        // Each picker starts at the currently stored bound, and clickDatePicker records which
        // bound the result will replace.
        switch (v.getId()) {

            case R.id.layout_enddate:

                DialogFragment newFragment1 = new DatePickerFragment(endDate);
                clickDatePicker = 1;
                // The platform FragmentManager is needed because DatePickerFragment extends
                // android.app.DialogFragment.
                newFragment1.show(getActivity().getFragmentManager(), "Date Picker");
                break;
            case R.id.layout_startdate:

                DialogFragment newFragment2 = new DatePickerFragment(startDate);
                clickDatePicker = 0;
                newFragment2.show(getActivity().getFragmentManager(), "Date Picker");
                break;

        }

    }


    /**
     * Static, with a public no-argument constructor, so the framework can recreate it; for the
     * same reason it reaches the outer screen only through static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Used only when no arguments are set; the arguments bundle takes priority in
         * onCreateDialog.
         */
        private final String date;

        /** The framework re-creates a shown picker with this after a rotation; the date is in its arguments. */
        public DatePickerFragment() {
            this.date = null;
        }

        public DatePickerFragment(String date) {
            this.date = date;
            Bundle args = new Bundle();
            args.putString("date", date);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start the picker at the date passed in
            final Calendar c = Calendar.getInstance();
            Date date2 = null;

            try {
                date2 = new SimpleDateFormat("yyyy-MM-dd").parse(getArguments() != null ? getArguments().getString("date") : date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            c.setTime(date2);


            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // DatePickerDialog takes the zero-based month exactly as Calendar returns it.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The month is zero-based, so 1 is added, and both parts are zero-padded. For example,
            // month index 2 and day 7 give "-03-07", matching the yyyy-MM-dd form used elsewhere.
            String date = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);

            Date date2 = null;
            Date otherDate = null;
            Calendar calendar = Calendar.getInstance();
            try {
                // The string is parsed back into a Calendar so it can be compared with the other
                // bound in milliseconds.
                date2 = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale()).parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(date2);


            // Keep the range ordered: move the other bound along when it would be crossed
            switch (clickDatePicker) {
                case 0:
                    dateStart.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));
                    startDate = date;

                    Calendar calendar2 = Calendar.getInstance();
                    try {
                        otherDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar2.setTime(otherDate);

                    // A start later than the end pulls the end onto the same day; equal dates
                    // leave the end unchanged.
                    if (calendar.getTimeInMillis() > calendar2.getTimeInMillis()) {
                        endDate = date;
                        dateEnd.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));

                    }


                    break;
                case 1:
                    dateEnd.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));
                    endDate = date;

                    Calendar calendar3 = Calendar.getInstance();
                    try {
                        otherDate = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar3.setTime(otherDate);

                    // An end earlier than the start pulls the start onto the same day, so the
                    // range never inverts.
                    if (calendar.getTimeInMillis() < calendar3.getTimeInMillis()) {
                        startDate = date;
                        dateStart.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));

                    }
                    break;
            }

        }
    }


}
