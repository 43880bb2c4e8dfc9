/*
 * Lays out a month as a grid of day cells. refreshDays runs from the constructor and fills the
 * static dayString list with one yyyy-MM-dd entry per cell, from the Sunday on or before the 1st
 * into the following month. getView turns each entry into a card that shows the day number, greys
 * days outside the month and draws the construction day in black. It also shows a badge with the
 * count of the items entry whose text equals the cell's date. Highlighting comes from newDate,
 * then setSelected, then positionSelected, applied in that order, so a stored position wins.
 * Counts appear only after setItems, because refreshDays clears items.
 */
package ws.mirirex.tigerearth.bams.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;

/**
 * Suppresses the lint warning for inflating each cell layout without a parent view, which getView
 * does.
 */
@SuppressLint("InflateParams")
public class CalendarAdapter extends BaseAdapter {
    /**
     * Static, so all instances share one list: creating a new adapter empties and refills it under
     * any older adapter too, whose getCount and getView then read the new month.
     */
    public static List<CalendarEvent> dayString;
    int lastWeekDay;
    int leftDays;
    private CardView previousTextView;
    private CardView previousCardView;
    private View previousView;
    private Context mContext;
    /**
     * Same object as the caller's calendar, moved to the 1st of its month by the constructor, so
     * the caller sees that change.
     */
    private Calendar month;
    /**
     * Starts as a copy of month and stays on day 1; getMaxP moves it to the preceding month.
     */
    private Calendar pmonth;
    /**
     * The moment the adapter was built; getView draws that day in black, so a long-lived adapter
     * keeps marking its creation day.
     */
    private Calendar cal;
    /**
     * Event counts whose text is matched against each cell's full yyyy-MM-dd string.
     */
    private ArrayList<CalendarEvent> items;
    private DateFormat df;
    /**
     * DAY_OF_WEEK of the 1st, from 1 for Sunday to 7 for Saturday.
     */
    private int firstDay;
    /**
     * Holds the displayed month's 1st, because month is already on day 1 when this is formatted.
     */
    private String curentDateString;
    private Date newDate;
    /**
     * -1 means no stored selection; getView colours the cell at this position last.
     */
    private int positionSelected = -1;

    /**
     * newDate may be null. items and df must exist before refreshDays, which clears items and
     * formats with df; the cal field is created afterwards and refreshDays does not read it.
     */
    public CalendarAdapter(Context context, Calendar monthCalendar, Date newDate) {
        this.newDate = newDate;
        CalendarAdapter.dayString = new ArrayList<>();
        month = monthCalendar;
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.month.setMinimalDaysInFirstWeek(1);
        this.pmonth = (Calendar) month.clone();

        Calendar calendar = (Calendar) monthCalendar.clone();
        mContext = context;
        items = new ArrayList<>();
        df = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());

        curentDateString = df.format(calendar.getTime());
        Log.d("TAG", "CalendarAdapter: " + curentDateString);
        refreshDays();
        Log.d("TAG", "dayString: " + CalendarAdapter.dayString);
        cal = Calendar.getInstance();
    }

    /**
     * Pads one-character texts with a leading zero, e.g. "7" becomes "07", writing into the
     * caller's list, then keeps that same list; only texts in yyyy-MM-dd form can later match a
     * cell.
     */
    public void setItems(ArrayList<CalendarEvent> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).getOutputText().length() == 1) {
                items.set(i, new CalendarEvent("0" + items.get(i).getOutputText(), items.get(i).getCount()));
            }
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardView cardView;

        // Only a missing view is inflated; a recycled one keeps its earlier colours and texts
        // until they are set again below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.calendar_item, null);
        }
        cardView = convertView.findViewById(R.id.cardView);
        // separates daystring into parts.
        TextView dayView = convertView.findViewById(R.id.date);

        String date = dayString.get(position).getOutputText();
        String[] dateArray = date.split("-");
        String day = dateArray[2];

        // Strips leading zeros for display, e.g. a cell text ending in -07 shows 7.
        day = day.replaceFirst("^0*", "");

        // The 1st sits at position firstDay - 1, so days above 1 before it are the previous month.
        // Days under 15 from position 28 on are the next month, since days 1–14 of this month
        // never land that late.
        if (Integer.parseInt(day) > 1 && position < firstDay) {
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);

        }
        else if (Integer.parseInt(day) < 15 && position >= 28) {
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        }else {
            dayView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        // With a newDate, its cell is highlighted through setSelected and every other cell is
        // reset to white; without one, the cell matching curentDateString is only remembered as
        // previousCardView.
        if (newDate != null) {
            // set column for new date
            if (dayString.get(position).getOutputText().equals(df.format(newDate))) {
                setSelected(cardView);
                previousCardView = cardView;
            } else {
                cardView.setBackgroundResource(R.color.white);
            }
        } else {
            // set today
            if (dayString.get(position).getOutputText().equals(curentDateString)) {
                previousCardView = cardView;
            } else {
                cardView.setBackgroundResource(R.color.white);
            }
        }
        // set date text.
        dayView.setText(day);
        // create date string for comparison
        String todayDateString = df.format(cal.getTime());

        // Runs after the grey or primary choice, so today's cell is black even when it falls
        // outside the month.
        if (dayString.get(position).getOutputText().equals(todayDateString)) {
            dayView.setTextColor(Color.BLACK);
        }

        String formatDate = dayString.get(position).getOutputText();
        if(formatDate.length() == 1) {
            formatDate = "0" + formatDate;
        }
        String iM = "" + (month.get(Calendar.MONTH) + 1);
        String mMonth = iM;
        if (mMonth.length() == 1) {
        }

        // show icon with the event count if the date exists in the items array
        TextView dateIcon = convertView.findViewById(R.id.date_icon);
        ArrayList<String> arrayListDateNow = new ArrayList<>();
        for(int i=0; i < items.size(); i++) {
            arrayListDateNow.add(items.get(i).getOutputText());
        }

        // When several items share a date, the loop leaves the count of the last one; INVISIBLE
        // keeps the badge's space in the cell.
        if (formatDate.length() > 0 && arrayListDateNow.contains(formatDate)) {
          for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getOutputText().equals(formatDate)) {
                    dateIcon.setText("" + items.get(i).getCount());
                }
            }
            dateIcon.setVisibility(View.VISIBLE);
        } else {
            dateIcon.setVisibility(View.INVISIBLE);
        }

        // Applied last, so a stored position overrides the background set above.
        if (positionSelected == position) {
            cardView.setBackgroundResource(R.color.colorAccent);
        }

        return convertView;
    }

    /**
     * Turns the previously highlighted card white before marking the given one, so this method
     * leaves at most one card marked.
     */
    public View setSelected(CardView cardView) {
        if (previousCardView != null) {
            previousCardView.setBackgroundResource(R.color.white);
        }
        previousCardView = cardView;
        cardView.setBackgroundResource(R.color.colorAccent);
        return cardView;
    }

    /**
     * Only stores the index; the cell changes colour when getView next runs for that position.
     */
    public void setSelectedUpdate(int index){
        positionSelected = index;
    }

    public int getpositionSelected(){
        return positionSelected;
    }

    public void refreshDays() {
        // clear items
        items.clear();
        dayString.clear();
        Log.d("TAG", "refreshDays: " + df.format(month.getTime()));
        Log.d("TAG", "DayOfMonth: " + df.format(month.get(Calendar.DATE)));

        firstDay = month.get(Calendar.DAY_OF_WEEK);

        // With minimal days in the first week set to 1, a month spans 4 to 6 weeks; 4 weeks get 35
        // cells, 5 or 6 weeks get 42. E.g. a 31-day month starting on a Friday covers 6 weeks (2,
        // 7, 7, 7, 7, 1 days), so 42 cells.
        int MAXIMUM_WEEK = month.getActualMaximum(Calendar.WEEK_OF_MONTH);
        int MAXIMUM_DAY = MAXIMUM_WEEK * 7;
        if  (MAXIMUM_DAY < 36) {
            MAXIMUM_DAY = MAXIMUM_DAY + 7;
        }

        // Day of the previous month just before the first cell; getMaxP must run here, before
        // pmonth is cloned below. E.g. a Friday 1st (firstDay 6) after a 29-day month gives 29 - 5
        // = 24, so the grid starts on day 25.
        int firstDayLeft = getMaxP() - (firstDay - 1);

        Calendar cal = (Calendar) pmonth.clone();
        // For a Sunday 1st this is one past the previous month's end, which the lenient calendar
        // rolls over to the 1st itself, leaving no leading cells.
        cal.set(Calendar.DATE, firstDayLeft+1);

        Log.d("TAG", "refreshDays: firstDay=" + firstDay + " " + MAXIMUM_WEEK + " " + MAXIMUM_DAY );

        String before = df.format(month.getTime());
        String later = df.format(cal.getTime());
        int yearBefore = month.get(Calendar.YEAR);
        int yearLater = cal.get(Calendar.YEAR);
        // For January the start lands a year early, in the prior year's December. Lifting the
        // year puts the start after the 1st, and the block below pulls it back.
        if (yearBefore > yearLater) {
            cal.set(Calendar.YEAR,yearBefore);
        }

        // if the start date lies after the first of the month, move it back
        long diff = calculateDays(month.getTime(),cal.getTime() );
        // Moves back by diff plus the firstDay - 1 leading cells. E.g. a Wednesday 1 January
        // (firstDay 4) after a 31-day December starts on the 29th; lifted into January's non-leap
        // year, that start is 362 days after the 1st, and 362 + 3 = 365 days back restores the
        // prior December 29.
        if ( diff > 0) {
            diff = ((int) diff+(month.get(Calendar.DAY_OF_WEEK)-1)) * (-1);
            cal.add(Calendar.DAY_OF_MONTH, (int) diff );
            String before2 = df.format(month.getTime());
            String later2 = df.format(cal.getTime());
        } else {
            Log.d("LOG", "less OK: ");
        }

        // Each cell gets the next consecutive date with a zero count, so the list length equals
        // the cell count computed above.
        for (int i = 0; i < MAXIMUM_DAY; i++) {

            // get date to put in format: yyyy-MM-dd
            String itemvalue = df.format(cal.getTime());
            // Increment current date
            cal.add(Calendar.DATE, 1);
            // add to adapter dayString
            CalendarEvent calendarEvent = new CalendarEvent(itemvalue, 0);
            Log.d("LOG", "refreshDays: "+calendarEvent.getOutputText());
            dayString.add(calendarEvent);
        }
    }

    /**
     * Counts whole 24-hour spans between the two instants, truncated toward zero, e.g. 47 hours
     * gives 1; the result is negative when dateLater is earlier.
     */
    public static long calculateDays(Date dateEarly, Date dateLater) {
        return (dateLater.getTime() - dateEarly.getTime()) / (24 * 60 * 60 * 1000);
    }

    /**
     * Counts calendar days by stepping a midnight copy of date forward to toDate's day; returns 0
     * when toDate falls on or before date, and loops once per day counted.
     */
    public static long daysBetween(Date date, Date toDate) {
        Calendar c1 = getDatePart(date);
        Calendar c2 = getDatePart(toDate);
        long numDays = 0;

        while (c1.before(c2)) {
            c1.add(Calendar.DATE, 1);
            numDays++;
        }

        return numDays;
    }

    /**
     * Copies the date into a default-zone calendar with the time of day zeroed, so two instants on
     * the same local day give equal results.
     */
    public static Calendar getDatePart(Date date) {
        Calendar cal = Calendar.getInstance(); // get calendar instance
        cal.setTime(date);            // set cal to date
        cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
        cal.set(Calendar.MINUTE, 0);                 // set minute in hour
        cal.set(Calendar.SECOND, 0);                 // set second in minute
        cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

        return cal;                                  // return the date part
    }

    // moves pmonth to the preceding month and returns its number of days
    private int getMaxP() {
        int maxP;
        Log.d("LOG", "refreshDays 0: " + month.getTime());
        // January takes December of the previous year, December takes November of the same year
        // for year 1 or later, and any other month steps back one.
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
            pmonth.set((month.get(Calendar.YEAR) - 1),
                    month.getActualMaximum(Calendar.MONTH), 1);
            maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
            if (month.get(Calendar.YEAR) < 1) {
                pmonth.set((month.get(Calendar.YEAR) + 1),
                        month.getActualMaximum(Calendar.MONTH), 1);
            } else {
                pmonth.set(month.get(Calendar.YEAR),
                        month.getActualMaximum(Calendar.MONTH) - 1, 1);
            }

            maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            int MONTH = month.get(Calendar.MONTH) - 1;
            int YEAR = month.get(Calendar.YEAR);
            // pmonth is still on day 1, so changing only its month cannot roll over into the
            // following month.
            pmonth.set(Calendar.MONTH, MONTH);
            pmonth.set(Calendar.YEAR, YEAR);
            maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            Log.d("LOG", "refreshDays 2: " + pmonth.getTime());
        }
        return maxP;
    }

}
