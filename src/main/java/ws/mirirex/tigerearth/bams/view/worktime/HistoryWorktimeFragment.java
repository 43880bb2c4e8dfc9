/*
 * Lists work-time records from the local SQLite helper for a date range and opens a map detail
 * dialog when a row is tapped. onCreateView must run first: it fills the static fields (labels,
 * recycler view, database helper, fragment manager, saved state) that the static date picker,
 * adapter and dialog helper read later. The range starts as Utils.getBeforeDate() to
 * Utils.getDate(). Each pick in DatePickerFragment moves one bound, pushes the other bound along
 * if the range would be reversed, then re-queries and installs a new adapter.
 * ExampleDialogFragment builds a similar map dialog from Bundle arguments through its Type enum.
 */
package ws.mirirex.tigerearth.bams.view.worktime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.andreilisun.swipedismissdialog.SwipeDismissDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.labo.kaji.swipeawaydialog.support.v4.SwipeAwayDialogFragment;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteWorkTime;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class HistoryWorktimeFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag, also used by the nested adapter's binding logs.
     */
    private static final String TAG = "HistoryWorktimeFragment";
    /**
     * Static so the static DatePickerFragment can relabel the range after a pick; assigned in
     * onCreateView.
     */
    private static TextView tv_datetime_start;
    private static TextView tv_datetime_end;
    /**
     * Which bound the open picker edits: 0 for the start, 1 for the end. Written in onClick before
     * the picker shows and read in onDateSet.
     */
    private static int clickDatePicker;
    /**
     * Range start as a "yyyy-MM-dd" string, the form both getWorkTime and the picker's parser
     * take.
     */
    private static String beforeDate;
    /**
     * Range end in the same "yyyy-MM-dd" form as beforeDate.
     */
    private static String currentDate;
    /**
     * Its adapter is replaced after every date pick rather than updated in place.
     */
    private static RecyclerView recyclerView;
    /**
     * Saved state from the latest onCreateView, handed to each MapView.onCreate in
     * dialogWorktimeHistory.
     */
    private static Bundle mSaveInstanceState;
    /**
     * Support fragment manager passed to every adapter built here or in onDateSet.
     */
    private static FragmentManager fragmentManager;
    /**
     * Database helper whose getWorkTime(start, end) feeds the list; replaced on each onCreateView.
     */
    private static SQLiteHelper db;
    private TextView tvTitle;
    private LinearLayout layout_start, layout_end;
    private GoogleMap mGoogleMap;

    /**
     * The title view belongs to MainActivity, so the title is set again on each resume as well as
     * in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.work_time_history);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_worktime, container, false);
        // The cast makes MainActivity the required host; any other activity throws
        // ClassCastException here.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.work_time_history);
        mSaveInstanceState = savedInstanceState;

        tv_datetime_start = (TextView) view.findViewById(R.id.tv_datetime_start);
        tv_datetime_end = (TextView) view.findViewById(R.id.tv_datetime_end);

        layout_start = (LinearLayout) view.findViewById(R.id.layout_start);
        layout_end = (LinearLayout) view.findViewById(R.id.layout_end);


        // The start and end labels and their container layouts all route clicks here, but onClick
        // only acts on the two label ids.
        tv_datetime_start.setOnClickListener(this);
        tv_datetime_end.setOnClickListener(this);
        layout_start.setOnClickListener(this);
        layout_end.setOnClickListener(this);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_history_worktime);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        db = new SQLiteHelper(getActivity());

        // Initial range, both as "yyyy-MM-dd" strings, shown below as "dd MMM yyyy" labels.
        beforeDate = Utils.getBeforeDate();
        currentDate = Utils.getDate();

        tv_datetime_start.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", beforeDate));
        tv_datetime_end.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", currentDate));

        fragmentManager = getActivity().getSupportFragmentManager();

        // Initial query for the default range; onDateSet repeats this pair of steps with the new
        // bounds.
        List<SQLiteWorkTime> workTimes = db.getWorkTime(beforeDate, currentDate);
        recyclerView.setAdapter(new AdapterWorkTime(getActivity(), workTimes, fragmentManager));
        return view;
    }


    @Override
    public void onClick(View v) {
        // The picker is shown through the platform FragmentManager because DatePickerFragment
        // extends android.app.DialogFragment, not the androidx class.
        switch (v.getId()) {
            case R.id.tv_datetime_start:
                // The bound is recorded before the dialog shows, so onDateSet later knows which
                // label and field to update.
                clickDatePicker = 0;
                DatePickerFragment startdate = new DatePickerFragment(beforeDate);
                startdate.show(getActivity().getFragmentManager(), "Date Picker");


                break;
            case R.id.tv_datetime_end:
                clickDatePicker = 1;
                DatePickerFragment enddate = new DatePickerFragment(currentDate);
                enddate.show(getActivity().getFragmentManager(), "Date Picker");
                break;
        }
    }

    /**
     * Static picker dialog that writes its result straight into the outer class's static fields,
     * so it works only after onCreateView has set them.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Day the picker opens on, as "yyyy-MM-dd"; onCreateDialog prefers the copy kept in the
         * arguments.
         */
        private final String date;

        /** The framework re-creates a shown picker with this after a rotation; the date is in its arguments. */
        public DatePickerFragment() {
            this.date = null;
        }

        /**
         * The date also goes into the arguments so a picker re-created through the no-argument
         * constructor still opens on the same day.
         */
        public DatePickerFragment(String date) {
            this.date = date;
            Bundle args = new Bundle();
            args.putString("date", date);
            setArguments(args);
        }

        /**
         * Parses the "yyyy-MM-dd" date with Utils.getLocale() and opens the dialog on that day.
         * Calendar.MONTH is zero-based, the same convention DatePickerDialog takes, so no shift is
         * needed here.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            Date getDate = null;
            try {
                getDate = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale()).parse(getArguments() != null ? getArguments().getString("date") : date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(getDate);

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Builds a "yyyy-MM-dd" string from the pick, updates the chosen bound, keeps start no
         * later than end, then reloads the list. For example monthOfYear 0 and dayOfMonth 7 give
         * "-01-07" after the year, since the month is shifted by one and both parts are padded to
         * two digits.
         */
        @Override
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
            String month = String.format("%02d", monthOfYear + 1);
            String day = String.format("%02d", dayOfMonth);
            String ddate = yearSelected + "-" + month + "-" + day;

            // The picked day as a Calendar, compared below against the other bound parsed the same
            // way at midnight.
            Calendar calendar = Calendar.getInstance();
            Date getDate = null;
            try {
                getDate = new SimpleDateFormat("yyyy-MM-dd").parse(ddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.setTime(getDate);

            // Case 0 edits the start and case 1 the end; in each, the other bound follows the pick
            // when the range would otherwise be reversed.
            switch (clickDatePicker) {
                case 0:
                    tv_datetime_start.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", ddate));
                    beforeDate = ddate;
                    Calendar calendar1 = Calendar.getInstance();
                    Date getDate1 = null;
                    try {
                        getDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar1.setTime(getDate1);

                    // Only a strictly later start moves the end; picking the same day as the end
                    // leaves both equal.
                    if (calendar.getTimeInMillis() > calendar1.getTimeInMillis()) {
                        currentDate = ddate;
                        tv_datetime_end.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", ddate));
                    }
                    break;
                case 1:
                    tv_datetime_end.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", ddate));
                    currentDate = ddate;

                    Calendar calendar2 = Calendar.getInstance();
                    Date getDate2 = null;
                    try {
                        getDate2 = new SimpleDateFormat("yyyy-MM-dd").parse(beforeDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar2.setTime(getDate2);
                    // Only a strictly earlier end moves the start, so equal bounds stay as they
                    // are.
                    if (calendar.getTimeInMillis() < calendar2.getTimeInMillis()) {
                        beforeDate = ddate;
                        tv_datetime_start.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", ddate));
                    }
                    break;
            }

            // Re-queries with both possibly changed bounds and installs a fresh adapter.
            List<SQLiteWorkTime> workTimes = db.getWorkTime(beforeDate, currentDate);
            recyclerView.setAdapter(new AdapterWorkTime(getActivity(), workTimes, fragmentManager));
        }

    }

    /**
     * Binds each SQLiteWorkTime to a row: sync icons, month header, day and weekday, in and out
     * times, worked duration and a tap handler that opens dialogWorktimeHistory. A header appears
     * wherever a row's month-year differs from the row before, so the grouping follows the order
     * getWorkTime returns.
     */
    static class AdapterWorkTime extends RecyclerView.Adapter<AdapterWorkTime.ViewHolder> {

        private List<SQLiteWorkTime> workTimes;
        private Context mContext;
        private FragmentManager fragmentManager;

        AdapterWorkTime(Context mContext, List<SQLiteWorkTime> workTimes, FragmentManager fragmentManager) {
            this.mContext = mContext;
            this.workTimes = workTimes;
            this.fragmentManager = fragmentManager;
        }

        /**
         * Swaps in a new list and redraws every row.
         */
        public void updateAdapter(List<SQLiteWorkTime> workTimes) {
            this.workTimes = workTimes;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wrok_time_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Status is compared with equals, so each record must carry a non-null status string.
            final SQLiteWorkTime workTime = workTimes.get(position);
            Log.d(TAG, "onBindViewHolder: " + workTime.getWorkTimeStatus());

            // Status "0" shows the time icon on both the in and out images; other rows show none,
            // also in a reused row.
            if (workTime.getWorkTimeStatus().equals("0")) {
                holder.imgStatusSyncIn.setImageResource(R.drawable.ic_time);
                holder.imgStatusSyncOut.setImageResource(R.drawable.ic_time);
            } else {
                holder.imgStatusSyncIn.setImageDrawable(null);
                holder.imgStatusSyncOut.setImageDrawable(null);
            }


            //ตั้งค่า วันที่เดือน และปี
            holder.dateIn.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd", workTime.getWorkdate()));
            // Header text in "MMMM yyyy" form, the full month name followed by the year.
            String year = Utils.formateDateFromstring("yyyy-MM-dd", "MMMM yyyy", workTime.getWorkdate());

            // The first row always shows a header; later rows show one only when the month-year
            // changes from the previous row.
            if (position == 0) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.tv_month_year.setText(year);
            } else {
                String dateCurrent = Utils.formateDateFromstring("yyyy-MM-dd", "MMMM yyyy", workTimes.get(position - 1).getWorkdate());

                if (!year.equals(dateCurrent)) {
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.tv_month_year.setText(year);
                } else {
                    holder.layout.setVisibility(View.GONE);
                }
            }


            //ตั้งค่า วันที่เข้างาน และ เวลาที่เข้างาน
            String monthAt = Utils.formateDateFromstring("yyyy-MM-dd", "EEE", workTime.getWorkdate());
            holder.monthIn.setText(monthAt);
            // Start times are stored as "yyyy-MM-dd HH:mm:ss"; only hour and minute are shown,
            // with a trailing space from the "HH:mm " pattern.
            if (!workTime.getWorkStartTime().equals("")) {
                String timeAt = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm ", workTime.getWorkStartTime());
                holder.timeIn.setText(timeAt);
            }


            //ตั้งค่า วันที่ออกจากงาน และ เวลาที่ออกจากงาน
            holder.dateOut.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd", workTime.getWorkdate()));
            holder.monthOut.setText(Utils.formateDateFromstring("yyyy-MM-dd", "EEE", workTime.getWorkdate()));
            // An end time counts as absent when it is empty or one of these placeholder forms.
            // Such a row hides the end-date block, shows "-" as the time out and no duration.
            holder.tvDesc.setText("");
            if (workTime.getWorkEndTime().equals("") || workTime.getWorkEndTime().equals("1900-01-01 00:00:00") || workTime.getWorkEndTime().equals("1900-01-01 00:00:00.000") || workTime.getWorkEndTime().equals("1900-01-01")) {
                holder.layout_dateend.setVisibility(View.GONE);
                holder.timeOut.setText("-");
            } else {
                Log.d(TAG, "onBindViewHolder: " + workTime.getWorkdate());
                Log.d(TAG, "onBindViewHolder: " + workTime.getWorkEndTime());
                Log.d(TAG, "onBindViewHolder: " + workTime.getWorkStartTime());

                Calendar startTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                // Start and end must both match "yyyy-MM-dd HH:mm:ss". On a ParseException the
                // duration stays empty, and the date and time-out steps below still run.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());

                try {
                    startTime.setTime(format.parse(workTime.getWorkStartTime()));
                    endTime.setTime(format.parse(workTime.getWorkEndTime()));

                    // Worked time from the two parses. Start 08:00:00 and end 17:45:30 give
                    // diffSeconds 35130, Seccond 30, minutes 585, Minute 45 and hours 9, so the
                    // text is "9 hours 45 mins" from the string resources.
                    long milliseconds1 = startTime.getTimeInMillis();
                    long milliseconds2 = endTime.getTimeInMillis();
                    long diff = milliseconds2 - milliseconds1;
                    long diffSeconds = diff / 1000;
                    int Seccond = (int) (diffSeconds % 60);
                    int minutes = (int) (diffSeconds / 60);
                    int Minute = (int) (minutes % 60);
                    int hours = (int) (minutes / 60);


                    Log.d(TAG, "onBindViewHolder: " + diffSeconds);
                    Log.d(TAG, "onBindViewHolder: " + hours + ":" + Minute + ":" + Seccond);

                    String textTime = "";
                    // Hours and minutes are shown only when positive, so an end before the start
                    // leaves every part non-positive and the text empty.
                    if (hours > 0) {
                        textTime = hours + " " + mContext.getString(R.string.hours);
                    }
                    if (Minute > 0) {
                        textTime += " " + Minute + " " + mContext.getString(R.string.mins);
                    }
                    // Seconds appear only when the whole span is under a minute, for example 40
                    // seconds gives "40" plus the seconds string.
                    if (hours == 0 && minutes == 0 && Seccond > 0) {
                        textTime += Seccond + " " + mContext.getString(R.string.seconds);
                    }

                    Log.d(TAG, "onBindViewHolder: " + textTime);
                    holder.tvDesc.setText(textTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Day number and weekday of the end time replace the defaults set from the work
                // date.
                holder.dateOut.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd", workTime.getWorkEndTime()));
                String dayOut = Utils.formateDateFromstring("yyyy-MM-dd", "EEE", workTime.getWorkEndTime());
                holder.monthOut.setText(dayOut);
                // The end-date block shows only when the end falls on a different weekday from the
                // start, as when a shift runs past midnight.
                if (dayOut.equals(monthAt)) {
                    holder.layout_dateend.setVisibility(View.GONE);
                } else {
                    holder.layout_dateend.setVisibility(View.VISIBLE);
                }
                String timeOut = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", workTime.getWorkEndTime());
                holder.timeOut.setText(timeOut);

                if (workTime.getWorkTimeStatus().equals("0")) {
                    holder.imgStatusSyncOut.setImageResource(R.drawable.ic_time);
                }
            }


            // A tap opens the detail dialog with the adapter's context and this row's record.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogWorktimeHistory(mContext, workTime);
                }
            });


            // This adapter hides the holiday block on every row.
            holder.layout_holiday.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return workTimes.size();
        }


        /**
         * Looks up each row's child views once per inflated row so binding can reuse them; layout
         * holds the month-year header.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_month_year;
            private LinearLayout layout_datestart, layout_dateend, layout_checkin, layout_checkout, layout_holiday, layout;
            private ImageView imgStatusSyncIn, imgStatusSyncOut;
            private TextView dateIn, dateOut, monthIn, monthOut, timeIn, timeOut;
            private TextView tvDesc;

            ViewHolder(View itemView) {
                super(itemView);
                this.tv_month_year = (TextView) itemView.findViewById(R.id.tv_month_year);
                this.layout = (LinearLayout) itemView.findViewById(R.id.layout23);
                this.layout_datestart = (LinearLayout) itemView.findViewById(R.id.layout_datestart);
                this.layout_dateend = (LinearLayout) itemView.findViewById(R.id.layout_dateend);
                this.layout_checkin = (LinearLayout) itemView.findViewById(R.id.layout_checkin);
                this.layout_checkout = (LinearLayout) itemView.findViewById(R.id.layout_checkout);
                this.layout_holiday = (LinearLayout) itemView.findViewById(R.id.layout_holiday);
                this.imgStatusSyncIn = (ImageView) itemView.findViewById(R.id.imgIn);
                this.imgStatusSyncOut = (ImageView) itemView.findViewById(R.id.imgOut);
                this.dateIn = (TextView) itemView.findViewById(R.id.dateIn);
                this.dateOut = (TextView) itemView.findViewById(R.id.dateOut);
                this.monthIn = (TextView) itemView.findViewById(R.id.MonthIN);
                this.monthOut = (TextView) itemView.findViewById(R.id.MonthOut);
                this.timeIn = (TextView) itemView.findViewById(R.id.timeIn);
                this.timeOut = (TextView) itemView.findViewById(R.id.timeOut);

                this.tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            }
        }
    }

    /**
     * Builds a swipe-dismissable detail dialog for one record: start and end dates and times, a
     * check-in map, and a check-out map only when getInOut() is not "IN". Each MapView gets
     * onCreate and onResume by hand, using mSaveInstanceState from the last onCreateView. A
     * coordinate of "", "0" or "0.0" counts as missing and leaves that map untouched. Otherwise
     * gestures are turned off, the camera is zoomed to 15 on the point, and showAddress adds a
     * marker titled with the looked-up address.
     */
    private static void dialogWorktimeHistory(final Context mContext, SQLiteWorkTime workTime) {

        final String dateTimeStart = workTime.getWorkStartTime();
        final String dateTimeEnd = workTime.getWorkEndTime();
        final String latitudeStart = workTime.getLatitudeStart();
        final String longtitudeStart = workTime.getLongtitudeStart();
        final String latitudeEnd = workTime.getLatitudeEnd();
        final String longtitudeEnd = workTime.getLongtitudeEnd();
        final String status = workTime.getInOut();

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_worktime_history, null);

        final TextView tvAddressWorktimeIn = (TextView) view.findViewById(R.id.tvAddressWorktimeIn);
        final TextView tvAddressWorktimeOut = (TextView) view.findViewById(R.id.tvAddressWorktimeOut);
        TextView dateIn = (TextView) view.findViewById(R.id.date_in);
        TextView dateOut = (TextView) view.findViewById(R.id.date_out);

        // Both values must be "yyyy-MM-dd HH:mm:ss" strings; the date and the time are shown in
        // separate views.
        dateIn.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", dateTimeStart));
        dateOut.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy", dateTimeEnd));

        TextView tv_dateTimeIn = (TextView) view.findViewById(R.id.datetime_in);
        TextView tv_dateTimeOut = (TextView) view.findViewById(R.id.datetime_out);
        tv_dateTimeIn.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", " HH:mm", dateTimeStart));
        tv_dateTimeOut.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", " HH:mm", dateTimeEnd));

        MapView mapViewCheckIn = (MapView) view.findViewById(R.id.mapViewCheckIn);
        // Maps are initialised before CameraUpdateFactory is used in the ready callback.
        MapsInitializer.initialize(mContext);
        mapViewCheckIn.onCreate(mSaveInstanceState);
        mapViewCheckIn.onResume();
        mapViewCheckIn.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (latitudeStart.equals("") || latitudeStart.equals("0") || latitudeStart.equals("0.0")
                        || longtitudeStart.equals("") || longtitudeStart.equals("0") || longtitudeStart.equals("0.0")) {

                } else {
                    googleMap.getUiSettings().setAllGesturesEnabled(false);
                    // Double.valueOf throws NumberFormatException when a stored coordinate is not
                    // numeric.
                    final LatLng latLng = new LatLng(Double.valueOf(latitudeStart), Double.valueOf(longtitudeStart));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    // The map is cleared and the camera moved now, while the marker appears only
                    // when the address lookup in showAddress finishes.
                    googleMap.clear();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                    showAddress(mContext, latLng, tvAddressWorktimeIn, googleMap, markerOptions);

                }


            }

        });

        LinearLayout layout_timeout = (LinearLayout) view.findViewById(R.id.layout_timeout);

        MapView mapViewCheckOut = (MapView) view.findViewById(R.id.mapViewCheckOut);
        // An "IN" record hides the whole time-out block and its map, and that map is never
        // created.
        if (status.equals("IN")) {
            layout_timeout.setVisibility(View.GONE);
            mapViewCheckOut.setVisibility(View.GONE);
        } else {
            layout_timeout.setVisibility(View.VISIBLE);
            mapViewCheckOut.setVisibility(View.VISIBLE);

            // The check-out map repeats the check-in map's lifecycle calls and missing-coordinate
            // rule with the end coordinates.
            MapsInitializer.initialize(mContext);
            mapViewCheckOut.onCreate(mSaveInstanceState);
            mapViewCheckOut.onResume();
            mapViewCheckOut.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if (latitudeEnd.equals("") || latitudeEnd.equals("0") || latitudeEnd.equals("0.0")
                            || longtitudeEnd.equals("") || longtitudeEnd.equals("0") || longtitudeEnd.equals("0.0")) {

                    } else {
                        googleMap.getUiSettings().setAllGesturesEnabled(false);
                        final LatLng latLng = new LatLng(Double.valueOf(latitudeEnd), Double.valueOf(longtitudeEnd));
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        googleMap.clear();
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                        showAddress(mContext, latLng, tvAddressWorktimeOut, googleMap, markerOptions);

                    }


                }

            });
        }


        // The dialog is shown before the close button is wired; the listener only needs the dialog
        // reference.
        SwipeDismissDialog swipeDismissDialog = new SwipeDismissDialog.Builder(mContext)
                .setView(view)
                .build();

        swipeDismissDialog.show();

        // A final copy lets the anonymous click listener reach the dialog.
        final SwipeDismissDialog finalAlertDialog = swipeDismissDialog;
        Button btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAlertDialog.dismiss();
            }
        });

    }

    /**
     * The reverse lookup is a network call, so it runs off the main thread. Only the first address
     * line of the first result is used: it is shown when one is found, and a given marker is then
     * added titled with it. After an IOException the marker is still added, but without a title,
     * and the address text stays as it was.
     */
    private static void showAddress(final Context context, final LatLng latLng, final TextView tvAddress,
                                    final GoogleMap googleMap, final MarkerOptions markerOptions) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    Geocoder geocoder = new Geocoder(context, Utils.getLocale());
                    // At most one result is asked for, since only the first address line of the
                    // first result is used.
                    List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    return addresses != null && !addresses.isEmpty() ? addresses.get(0).getAddressLine(0) : null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String address) {
                if (address != null) {
                    tvAddress.setText(address);
                }
                // A null markerOptions, as passed by ExampleDialogFragment, skips the marker step
                // so only the address text is filled.
                if (markerOptions != null) {
                    markerOptions.title(address);
                    googleMap.addMarker(markerOptions);
                }
            }
        }.execute();
    }

    /**
     * Swipe-away dialog whose content is built by the Type stored in its arguments. newInstance
     * packs every record field into the Bundle, so a re-created fragment can build the same dialog
     * again.
     */
    public static class ExampleDialogFragment extends SwipeAwayDialogFragment {

        public static ExampleDialogFragment newInstance(Type type, String dateTimeStart, String dateTimeEnd,
                                                        String latitudeStart, String longtitudeStart,
                                                        String latitudeEnd, String longtitudeEnd, String status) {
            ExampleDialogFragment fragment = new ExampleDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("type", type);
            args.putString("dateTimeStart", dateTimeStart);
            args.putString("dateTimeEnd", dateTimeEnd);
            args.putString("latitudeStart", latitudeStart);
            args.putString("longtitudeStart", longtitudeStart);
            args.putString("latitudeEnd", latitudeEnd);
            args.putString("longtitudeEnd", longtitudeEnd);
            args.putString("longtitudeEnd", longtitudeEnd);
            args.putString("status", status);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The Type enum is stored as a Serializable; its create method builds the actual
            // Dialog.
            Type type = (Type) getArguments().getSerializable("type");
            return type.create(getActivity(), this);
        }

        // override this method to handle swipe outside
        @Override
        public boolean onSwipedAway(boolean swipedWindow) {
            // Returns false on every swipe.
            return false;
        }

        /**
         * Contract each Type constant implements to turn the fragment's arguments into a Dialog.
         */
        private interface DialogBuilder {
            Dialog create(final Context context, final ExampleDialogFragment fragment);
        }

        /**
         * DIALOG_MAP is the only Type constant.
         */
        public enum Type implements DialogBuilder {
            DIALOG_MAP {
                @Override
                public Dialog create(final Context context, final ExampleDialogFragment fragment) {
                    final Bundle args = fragment.getArguments();
                    final String dateTimeStart = args.getString("dateTimeStart");
                    final String dateTimeEnd = args.getString("dateTimeEnd");
                    final String latitudeStart = args.getString("latitudeStart");
                    final String longtitudeStart = args.getString("longtitudeStart");
                    final String latitudeEnd = args.getString("latitudeEnd");
                    final String longtitudeEnd = args.getString("longtitudeEnd");
                    final String status = args.getString("status");


                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_worktime_history, null);


                    alert.setView(view);
                    AlertDialog dialog = alert.create();

                    // The title feature is dropped and the background made transparent before the
                    // dialog is shown, because window features must be requested before the
                    // content is installed.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    alert.setCancelable(false);


                    final TextView tvAddressWorktimeIn = (TextView) view.findViewById(R.id.tvAddressWorktimeIn);
                    final TextView tvAddressWorktimeOut = (TextView) view.findViewById(R.id.tvAddressWorktimeOut);

                    TextView dateTimeIn = (TextView) view.findViewById(R.id.datetime_in);
                    dateTimeIn.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "MMM, dd yyyy HH:mm", dateTimeStart));
                    TextView dateTimeOut = (TextView) view.findViewById(R.id.datetime_out);
                    dateTimeOut.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "MMM, dd yyyy HH:mm", dateTimeEnd));


                    MapView map1 = (MapView) view.findViewById(R.id.mapViewCheckIn);
                    MapsInitializer.initialize(context);
                    // Each map gets the dialog's own saved-state bundle rather than the
                    // fragment's.
                    map1.onCreate(dialog.onSaveInstanceState());
                    map1.onResume();
                    map1.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            if (latitudeStart.equals("") || latitudeStart.equals("0") || latitudeStart.equals("0.0")
                                    || longtitudeStart.equals("") || longtitudeStart.equals("0") || longtitudeStart.equals("0.0")) {

                            } else {

                                googleMap.getUiSettings().setAllGesturesEnabled(false);

                                LatLng latLng = new LatLng(Double.valueOf(latitudeStart), Double.valueOf(longtitudeStart));
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                // The title is built from the parsed doubles, so latitude 1.5 and
                                // longitude 2.25 give "1.5 : 2.25".
                                markerOptions.title(latLng.latitude + " : " + latLng.longitude);

                                googleMap.clear();
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                                googleMap.addMarker(markerOptions);

                                // The marker is already on the map, so only the text view is
                                // passed for the address.
                                showAddress(context, latLng, tvAddressWorktimeIn, null, null);

                            }


                        }
                    });

                    LinearLayout layout_timeout = (LinearLayout) view.findViewById(R.id.layout_timeout);
                    MapView map2 = (MapView) view.findViewById(R.id.mapViewCheckOut);
                    // As in dialogWorktimeHistory, an "IN" status hides the time-out block and
                    // never creates the second map.
                    if (status.equals("IN")) {
                        layout_timeout.setVisibility(View.GONE);
                        map2.setVisibility(View.GONE);
                    } else {
                        layout_timeout.setVisibility(View.VISIBLE);
                        map2.setVisibility(View.VISIBLE);

                        MapsInitializer.initialize(context);
                        map2.onCreate(dialog.onSaveInstanceState());
                        map2.onResume();
                        map2.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                if (latitudeEnd.equals("") || latitudeEnd.equals("0") || latitudeEnd.equals("0.0")
                                        || longtitudeEnd.equals("") || longtitudeEnd.equals("0") || longtitudeEnd.equals("0.0")) {

                                } else {

                                    googleMap.getUiSettings().setAllGesturesEnabled(false);

                                    LatLng latLng = new LatLng(Double.valueOf(latitudeEnd), Double.valueOf(longtitudeEnd));
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(latLng);
                                    markerOptions.title(latLng.latitude + " : " + latLng.longitude);

                                    googleMap.clear();
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
                                    googleMap.addMarker(markerOptions);

                                    showAddress(context, latLng, tvAddressWorktimeOut, null, null);
                                }


                            }
                        });
                    }

                    return dialog;
                }

            }
        }
    }

}
