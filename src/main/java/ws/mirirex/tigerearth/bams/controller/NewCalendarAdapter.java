/*
 * Builds the cells of a month grid for an AdapterView and draws each one. The constructor pins the
 * given Calendar to day 1. refreshDays then fills the static dayString list with consecutive
 * "yyyy-MM-dd" strings, starting with the previous month's last days, and asks getMaxP how long
 * that month is. getView splits each string to show the day number, grays cells outside the month,
 * highlights the selected cell and today's cell, and shows an event icon when the date appears in
 * items. setItems must be called after refreshDays, because refreshDays empties items.
 */
package ws.mirirex.tigerearth.bams.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;

public class NewCalendarAdapter extends BaseAdapter {
    private static final String TAG = "TAG";

    private Context mContext;

    private CardView previousTextView;
    /**
     * The one day layout that currently has the accent background; setSelected turns it white
     * before taking the new layout.
     */
    private LinearLayout previousCardView;
    private ArrayList<CalendarEvent> items;
    private View previousView;
    private DateFormat df;
    private Date newDate;

    private Calendar pmonth; // calendar instance for previous month
    /**
     * This is the caller's own Calendar object, and the constructor sets it to day 1 in place, so
     * the caller sees that change too.
     */
    private Calendar month;
    /**
     * Captured once when the adapter is built and used to find today's cell, so a grid kept open
     * past midnight still marks the earlier day.
     */
    private Calendar cal ;
    private String curentDateString;

    /**
     * Static, so every adapter instance reads the same list, and each new constructor or
     * refreshDays call replaces the grid for all of them.
     */
    public static List<CalendarEvent> dayString;
    private int firstDay;

    public NewCalendarAdapter(Context context, Calendar month, Date newDate)
    {
        this.newDate = newDate;
        dayString = new ArrayList<CalendarEvent>();
        this.month = month;
        this.month.set(Calendar.DAY_OF_MONTH, 1);
        // With one minimal day, a partial first week counts as a week, so
        // getActualMaximum(WEEK_OF_MONTH) in refreshDays counts every row the month touches.
        this.month.setMinimalDaysInFirstWeek(1);
        pmonth = (Calendar) month.clone();
        // copy of the displayed month
        Calendar calendar = (Calendar) month.clone();
        mContext = context;

        // Must exist before refreshDays runs, because refreshDays calls items.clear().
        items = new ArrayList<CalendarEvent>();
        df = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());

        curentDateString = df.format(calendar.getTime());
        Log.d(TAG, "CalendarAdapter: "+curentDateString);
        refreshDays();
        Log.d(TAG, "dayString: "+dayString);

        cal = Calendar.getInstance();
    }
    /**
     * Pads any one-character text with a leading zero, so "5" becomes "05". It writes into the
     * caller's list and then keeps that same list rather than a copy. getView shows an icon only
     * where an item's text equals a cell's full "yyyy-MM-dd" string.
     */
    public void setItems(ArrayList<CalendarEvent> tempDates) {

        for (int i = 0; i != tempDates.size(); i++) {
            if (tempDates.get(i).getOutputText().length() == 1) {
                tempDates.set(i,
                    new CalendarEvent(
                        "0" + tempDates.get(i).getOutputText()
                        ,tempDates.get(i).getCount()
                    )
                );
            }
        }
        items = tempDates;
    }

    public int getCount() {
        return dayString.size();
    }

    public Object getItem(int position) {
        return dayString.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    int lastWeekDay;
    int leftDays;
    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.calendar_item_new, null);
        }

        LinearLayout mLayout = (LinearLayout) view.findViewById(R.id.layout_date);
        TextView dayView = (TextView) view.findViewById(R.id.date);

        // The day part at index 2 always exists, because refreshDays writes every entry with the
        // yyyy-MM-dd pattern.
        String[] separatedTime = dayString.get(position).getOutputText().split("-");
        // taking last part of date. ie; 2 from 2012-12-02
        String gridValue = separatedTime[2].replaceFirst("^0*", "");
        // checking whether the day is in current month or not.
        Log.d(TAG, "Day gridvalue: "+ gridValue);

        // Leading cells hold the previous month's days at positions below firstDay - 1. If the
        // month starts on a Wednesday (firstDay 4), positions 0 to 2 show 29, 30, 31 and are
        // grayed. Position 3 shows "1", which fails the > 1 test and keeps the primary color.
        if ((Integer.parseInt(gridValue) > 1) && (position < firstDay)) {
            // setting offdays to gray color.
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);

        }
        else if ((Integer.parseInt(gridValue) < 15) && (position > 28))
        {
            // Trailing cells: a current-month cell above position 28 is at least day 24 (position
            // 29 with firstDay 7 gives 29 - 7 + 2). A value below 15 there can therefore only be a
            // next-month day.
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);

        }
        else
        {
            // setting curent month's days in the primary color.
            dayView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }



        if(newDate != null){
            if (dayString.get(position).getOutputText().equals(df.format(newDate))) {
                setSelected(mLayout);
            } else {
                mLayout.setBackgroundResource(R.color.white);
            }
        }else {
            if (dayString.get(position).getOutputText().equals(curentDateString)) {
                // Without a passed date, the month's first day is only remembered as the selection
                // and keeps its background, so the next setSelected call turns it white.
                previousCardView = mLayout;
            } else {
                mLayout.setBackgroundResource(R.color.white);
            }
        }
        dayView.setText(gridValue);

        // create date string for comparison
        String date = df.format(cal.getTime());

        // Applied after the gray or primary color, so today's cell always ends with black text.
        if (dayString.get(position).getOutputText().equals(date)) {

            dayView.setTextColor(Color.BLACK);
        }

        String sD = dayString.get(position).getOutputText();
        Log.d(TAG, "getView: "+ sD);
        if (sD.length() == 1) {
            sD = "0" + sD;
        }
        // number of characters in the month, computed but unused
        ("" + (month.get(Calendar.MONTH) + 1)).length();
        // set the events in the calendar days
        TextView tV = (TextView) view.findViewById(R.id.date_icon);

        // copying data from dates to a new list of strings (dateOutputText)
        ArrayList<String> dateOutputText = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            dateOutputText.add(items.get(i).getOutputText());
        }
        // checking date array and our out text are equal or not then displays events icon in that date.
        if ((sD.length() > 0) && dateOutputText.contains(sD)) {
            tV.setVisibility(View.VISIBLE);
        } else {
            tV.setVisibility(View.INVISIBLE);
        }

        return view;

    }

    // displays update selected view as previous view
    public View setSelected(LinearLayout mLayout) {
        if (previousCardView != null) {
           previousCardView.setBackgroundResource(R.color.white);
        }
        previousCardView = mLayout;
        mLayout.setBackgroundResource(R.color.colorAccent);
        return mLayout;
    }



    public void refreshDays() {
        // clear items
        items.clear();
        dayString.clear();
        Log.d(TAG, "refreshDays: "+month.getTime());
        Log.d(TAG, "DayOfMonth: "+month.get(Calendar.DAY_OF_MONTH));

        firstDay = month.get(Calendar.DAY_OF_WEEK);

        int actualMax = month.getActualMaximum(Calendar.WEEK_OF_MONTH);
        int f = actualMax*7;
        // Rows times seven, padded: a 4-row month goes from 28 to 35 cells, a 5-row month from 35
        // to 42, and 6 rows stay at 42. The grid therefore holds 35 or 42 cells.
        if(f<36) f+=7;
        int lastWeekDay = f;

        // the grid starts with the previous month's days that fill the first week
        int p = getMaxP();
        // With a 31-day previous month and firstDay 4, d = 31 - 3 = 28 and the grid starts on the
        // 29th.
        int d = p - (firstDay - 1);
        Calendar calendar = (Calendar) pmonth.clone();
        // When firstDay is 1, d + 1 is one past the previous month's last day. The lenient
        // Calendar rolls it onto day 1 of the displayed month, so no leading cells appear.
        calendar.set(Calendar.DAY_OF_MONTH, d+1);
        Log.d(TAG, "refreshDays: firstDay="+firstDay +" "+actualMax+" "+lastWeekDay);
        // Each pass formats the date before advancing one day, so the entries are consecutive and
        // run into the next month as needed; every entry gets count 0.
        for (int i = 0; i < lastWeekDay; i++) {

                String itemValue = df.format(calendar.getTime());

                calendar.add(Calendar.DATE, 1);
                CalendarEvent calendarEvent = new CalendarEvent(itemValue,0);
                dayString.add(calendarEvent);

        }
    }

    /**
     * Moves pmonth to the month before month and returns that month's day count. pmonth was cloned
     * at day 1, which every month has, so stepping only its month field back cannot spill into
     * another month.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
            // For January, a full year, month and day set lands on the last month index of the
            // previous year, day 1.
            pmonth.set((month.get(Calendar.YEAR) - 1),
                    month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            pmonth.set(Calendar.MONTH,
                    month.get(Calendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        return maxP;
    }
}
