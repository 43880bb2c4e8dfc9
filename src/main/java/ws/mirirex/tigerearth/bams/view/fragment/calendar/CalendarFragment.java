/*
 * Shows a month grid of days with markers on days that have visit events in the local SQLite
 * database, and under it a list for the chosen day. The list holds either visit plans read from
 * the database on the first tab, or sale records fetched from the server page by page on the
 * second. onCreateView reads the arguments and the user's rights, builds the grid and tabs, and
 * posts calendarUpdater, which counts events per day into items for the adapter's dot markers. A
 * tapped day goes through showSelectedGridDate, which stores the date and grid position in shared
 * preferences for onResume and reloads the list for the active tab. Sale paging shares
 * last_sale_id, isRefresh and isSyncing between getSaleListByUser, which starts a fresh list, and
 * getSaleListByUserRefresh, which appends when the scroll view reaches its end.
 */
package ws.mirirex.tigerearth.bams.view.fragment.calendar;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client.structure.SaleByUser;
import ws.mirirex.tigerearth.bams.client.structure.UploadSale;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.controller.CalendarAdapter;
import ws.mirirex.tigerearth.bams.controller.CalendarEvent;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardTo;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.view.fragment.customer.CustomerDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.CustomerInfoFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.VisitFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail.VisitPlanDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sale.SalePresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The fragment is its own click listener only for the floating add button; every other view gets
 * an inner listener. Most fields are set in onCreateView and read later by listeners, AsyncTask
 * callbacks and the two inner adapters, so onCreateView must have run before any of them fire.
 */
public class CalendarFragment extends Fragment implements View.OnClickListener {
    /**
     * month is the one Calendar the grid follows: setNextMonth and setPreviousMonth move it, the
     * CalendarAdapter is built with it, and calendarUpdater reads its year and month to fetch
     * event days.
     */
    public Calendar month, itemmonth;// calendar instances.
    public CalendarAdapter adapter;// adapter instance
    /**
     * Runs calendarUpdater on the main thread, once at creation and again on each refreshCalendar,
     * so the event markers are recounted whenever the shown month changes.
     */
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<CalendarEvent> items;// container to store calendar items which
    // needs showing the event marker
    private GridView gridview;
    private Bundle bundle;
    private TextView tvTitle;
    private Spinner spinner;
    private Spinner spinnerUserSale;
    private APIInterface apiInterfaces;
    private PreferencesData.User user;
    private SQLiteHelper db;
    private FragmentManager supportFragmentManager;
    private AdapterEventOnDate adapterEvent;
    private AdapterSaleListByDate adapterSaleListByDate;
    private SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM yyyy", Utils.getLocale());
    /**
     * Formats the heading above the list as day, full month name and year in the locale from
     * Utils.getLocale(), for example "05 March" followed by the year.
     */
    private SimpleDateFormat dateFormatEventOnDate = new SimpleDateFormat("dd MMMM yyyy", Utils.getLocale());
    private TextView textViewEventOnDate;
    /**
     * Last grid date chosen, in yyyy-MM-dd form; the add button passes it to
     * CustomerDetailFragment as "dateClicked". It stays empty until showSelectedGridDate runs.
     */
    private String _dateClicked = "";
    private Gson gson;
    private String license;
    /**
     * Date whose list is shown, in yyyy-MM-dd form. It starts from the "bamsTest.date" argument
     * and is replaced by each chosen day; wherever it is empty the code falls back to mDate,
     * today's date.
     */
    private String strCurrentDate2;
    private RecyclerView recyclerViewVisitPlan;
    private TextView tvNoEvent;
    private BottomNavigationView bottomNavigation;
    /**
     * tabTag is "Tab1" for the visit list and "Tab2" for the sale list, matching the tab tags;
     * salePlan "1" from the arguments opens on the sale tab; username_sale names the user whose
     * sales are requested.
     */
    private String tabTag = "Tab1", salePlan = "0", username_sale = "";
    private String mDate = "";
    /**
     * Paging cursor sent as last_id with every sale request. "0" asks for the first page; after
     * each accepted response it is set to the server's lastId so the next append continues after
     * the rows already shown.
     */
    private String last_sale_id = "0";
    private ConstraintLayout constraintLayoutFilterSale;
    /**
     * isRefresh turns true once the shown rows equal the server's countAll, which stops further
     * loads from the scroll listener; isSyncing is true while an append request runs, so repeated
     * scroll events at the bottom start only one request.
     */
    private boolean isRefresh = false, isSyncing = false;
    private ProgressBar progressBarDep, progressBar4;
    /**
     * Sent as the last field of every sale request. It is "10" on Android 6.0 and later, where the
     * scroll listener loads further pages, and "1000" on older versions, where nothing but the
     * first request is made.
     */
    private String tatol = "1000";
    /**
     * Module access code from the stored user; "1" or "2" sets isManagerAdmin, which shows the
     * department and user filter on the sale tab, and "3" clears it.
     */
    private String Module_access = "3";
    private boolean isManagerAdmin = false;
    /**
     * Static so that the static DatePickerFragment, which holds no reference to this fragment, can
     * write the picked date into the open edit dialog's label and into sDate, which Save then
     * reads.
     */
    private static TextView tvDateFrom ;
    private static String sDate;
    /**
     * Set when Save is pressed in the edit dialog: true if the picked date differs from the
     * record's saleDatetime. After a successful edit the row is then removed instead of updated,
     * since it no longer belongs to the shown day.
     */
    private boolean isDateChange=false;

    /**
     * Filter values taken from the arguments; getDepAndUserFilter uses departmentName to preselect
     * the department and uEmpCode, bFirstname and bLastname to preselect the user.
     */
    private String departmentId = "", departmentName = "";
    private String uEmpCode = "", bFirstname = "", bLastname = "";
    /**
     * Grid position of the last chosen day, read back from the same preferences file that
     * showSelectedGridDate writes.
     */
    private int lastposition = -1;
    private String TAG = "CalendarFragment";
    /**
     * Sends sale activation and sale edit requests for the sale adapter and reports back through
     * ListenerResponse.Sale callbacks.
     */
    private SalePresenter mSalePresenter = new SalePresenter();

    @Override
    public void onResume() {
        // Restores the day chosen before leaving the screen, so coming back from a detail fragment
        // shows the same day's list. The date and position come from the
        // "bamsTest.PREFERENCES_DATE" file written by showSelectedGridDate, and isClickGrid is
        // passed as 0.
        super.onResume();
        tvTitle.setText(R.string.title_calendar);
        bottomNavigation.setVisibility(View.VISIBLE);
        SharedPreferences getdate = getActivity().getSharedPreferences("bamsTest.PREFERENCES_DATE", Context.MODE_PRIVATE);
        String savedString = getdate.getString("bamsTest.date", "");
        lastposition = getdate.getInt("position.grid", -1);
        Log.d(TAG, "positionSelected======: "+lastposition);
        isClickItem = false;
        // An empty stored date means no day has been chosen yet, and the list built by
        // onCreateView is kept as it is.
        if(!savedString.equals("")){
            showSelectedGridDate(savedString, lastposition, 0);
        }
        ((MainActivity) getActivity()).setBadge(null, getActivity());
    }

    @Override
    public void onDestroy() {
        // Clears the static label so that a date picked after the fragment is gone is not written
        // into a dead dialog; DatePickerFragment.onDateSet checks it for null before use.
        super.onDestroy();
        tvDateFrom = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen in a set order: toolbar and navigation state, API client and Gson,
        // scroll paging, arguments and start date, calendar grid, tabs and list views, and the
        // user's access level. Last comes an AsyncTask that fills the list for the start tab. The
        // tab listener is only added in that task, after the initial tab has been selected.
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        supportFragmentManager = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_calender);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_calendar);
        bottomNavigation = ((MainActivity) getActivity()).getNavigation();
        bottomNavigation.setVisibility(View.VISIBLE);
        StatusSync.changeToStartAutoSync(getActivity());
        FloatingActionButton buttonAddPlan = view.findViewById(R.id.floatingActionButtonAddPlan);
        buttonAddPlan.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        license = PreferencesData.license(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // This Gson instance parses each sale response's source_detail object into
        // SaleByUser.SourceDetail, with date fields read in the "M/d/yy hh:mm a" pattern.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");//format as desired
        gson = gsonBuilder.create();

        final ScrollView scrollView = view.findViewById(R.id.scrollable);
        // View.setOnScrollChangeListener exists only from API 23, so paging by scroll is installed
        // only there, and tatol is set to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tatol = "10";
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Only the sale tab pages; on the visit tab scrolling neither hides the add
                    // button nor loads anything.
                    if (tabTag.equals("Tab2")) {
                        // diff is how far the bottom of the last child lies below the visible
                        // area. For a child ending at 2400 in a view 1600 high scrolled by 800,
                        // diff is 2400 - (1600 + 800) = 0, which means the end is reached.
                        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                                .getScrollY()));
                        if (diff == 0) {
                            // At the end the add button shrinks, spins and fades out over 300 ms
                            // and is set GONE when the animation ends; scrolling away reverses
                            // this.
                            if (buttonAddPlan.getVisibility() == View.VISIBLE) {
                                buttonAddPlan.animate().scaleX(0.5f).scaleY(0.5f).rotation(360f).alpha(0f)
                                        .setDuration(300).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        buttonAddPlan.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // isRefresh true means all rows are already shown, and isSyncing true
                            // means an append is in flight. isSyncing is set here before the
                            // request and cleared in getSaleListByUserRefresh's onPostExecute.
                            if (recyclerViewVisitPlan != null && !isRefresh && !isSyncing) {
                                isSyncing = true;
                                // Uses the chosen day if there is one, otherwise today; the same
                                // choice is repeated wherever a list is loaded.
                                if (!strCurrentDate2.equals("")) {
                                    getSaleListByUserRefresh(strCurrentDate2, username_sale, last_sale_id);
                                } else {
                                    getSaleListByUserRefresh(mDate, username_sale, last_sale_id);
                                }
                            }
                        } else {
                            if (buttonAddPlan.getVisibility() == View.GONE) {
                                buttonAddPlan.animate().scaleX(1f).scaleY(1f).rotation(0).alpha(1f)
                                        .setDuration(300).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        buttonAddPlan.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } else {
            tatol = "1000";
        }

        textViewEventOnDate = view.findViewById(R.id.textViewEventOnDate);
        user = PreferencesData.user(getActivity());
        db = new SQLiteHelper(getActivity());
        month = Calendar.getInstance();
        itemmonth = (Calendar) month.clone();

        // The arguments must hold a "bamsTest.date" string, empty for today; its value decides
        // both the grid's month and the heading.
        bundle = getArguments();
        strCurrentDate2 = bundle.getString("bamsTest.date");
        Log.d(TAG, "onCreateView: " + strCurrentDate2);
        Date date = null;
        // A date given as yyyy-MM-dd moves month to that date, so the grid opens on its month; if
        // parsing fails, date stays null and month stays at today.
        if (!strCurrentDate2.equals("")) {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());

            try {
                date = mFormat.parse(strCurrentDate2);
                month.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            textViewEventOnDate.setText(dateFormatEventOnDate.format(date));
        } else {
            textViewEventOnDate.setText(dateFormatEventOnDate.format(calendar.getTime()));
        }

        // Each optional argument keeps the field's current value when its key is absent, except
        // salePlan, which defaults to "0".
        if(bundle != null){
            salePlan = bundle.getString("bamsTest.SalePlan","0");
            departmentId = bundle.getString("b.departmentId",departmentId);
            departmentName = bundle.getString("b.departmentName",departmentName);
            username_sale = bundle.getString("b.username_sale",username_sale);
            uEmpCode = bundle.getString("b.uEmpCode",uEmpCode);
            bFirstname = bundle.getString("b.bFirstname",bFirstname);
            bLastname = bundle.getString("b.bLastname",bLastname);
        }
        Log.d(TAG, "onResponse1: "+departmentName);
        Log.d(TAG, "onCreateView: "+date +" "+month);

        // Initialising variables
        items = new ArrayList<>();
        gridview = view.findViewById(R.id.gridview);
        gridview.setNestedScrollingEnabled(false);
        // The adapter receives the same month object that setNextMonth and setPreviousMonth
        // change, together with the start date.
        adapter = new CalendarAdapter(getActivity(), month, date);
        gridview.setAdapter(adapter);
        handler = new Handler();
        // Posting delays the event count to a later pass of the main loop instead of running it
        // inside onCreateView; calendarUpdater then loads only while the fragment is visible.
        handler.post(calendarUpdater);


        // Initialising TextView for showing up current month.
        TextView title = view.findViewById(R.id.title);
        title.setText(new SimpleDateFormat("MMMM yyyy", Utils.getLocale()).format(month.getTime()));

        RelativeLayout previous = view.findViewById(R.id.previous);
        // Each arrow button first moves month and then rebuilds the grid and its markers through
        // refreshCalendar.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar(view);
            }
        });

        RelativeLayout next = view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar(view);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CardView cardView = v.findViewById(R.id.cardView);
                ((CalendarAdapter) parent.getAdapter()).setSelected(cardView);
                // Grid cells come from the adapter's static dayString list; each cell's output
                // text is a yyyy-MM-dd string, which the split below relies on.
                String selectedGridDate = CalendarAdapter.dayString.get(position).getOutputText();

                // Takes the day part and strips its leading zeros, so "05" gives 5 and "10" gives
                // 10.
                String[] separatedTime = selectedGridDate.split("-");
                String gridValueString = separatedTime[2].replaceFirst("^0*", "");
                int gridValue = Integer.parseInt(gridValueString);
                // The grid also shows days of the neighbouring months. A day above 10 among the
                // first 8 cells must belong to the previous month, and a day below 7 past cell 28
                // to the next, so tapping one turns the grid to that month. For example, day 30 at
                // position 2 moves back one month.
                if ((gridValue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar(view);
                } else if ((gridValue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar(view);
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(cardView);

                // The chosen date is saved and the list reloaded; 1 marks this call as coming from
                // a grid tap.
                showSelectedGridDate(selectedGridDate, position, 1);
            }
        });

        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The tags "Tab1" and "Tab2" are what onTabSelected copies into tabTag, and they decide
        // which list is loaded.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.visit)).setTag("Tab1"));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sale_record)).setTag("Tab2"));
        // Selecting the sale tab here fires no listener, because the tab listener is only added
        // later in the AsyncTask; that task loads the first list itself.
        if (salePlan.equals("1")) {
            tabLayout.getTabAt(1).select();
            tabTag = "Tab2";
        }

        tvNoEvent = view.findViewById(R.id.tvNoEvent);
        constraintLayoutFilterSale = view.findViewById(R.id.constraintLayoutFilterSale);
        progressBarDep = view.findViewById(R.id.progressBarDep);
        progressBar4 = view.findViewById(R.id.progressBar4);
        spinner = view.findViewById(R.id.spinnerDepartment);
        spinnerUserSale = view.findViewById(R.id.spinnerUserSale);
        recyclerViewVisitPlan = (RecyclerView) view.findViewById(R.id.recyclerViewVisitPlan);
        recyclerViewVisitPlan.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Today's date in yyyy-MM-dd form, the fallback wherever strCurrentDate2 is empty.
        mDate = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale()).format(calendar.getTime());
        Module_access = user.getModule_access();
        // An empty code and any value other than "1", "2" or "3" leave isManagerAdmin at false.
        if (!Module_access.equals("")) {
            switch (Module_access) {
                case "1":
                case "2":
                    isManagerAdmin = true;
                    break;
                case "3":
                    isManagerAdmin = false;
                    break;
                default:

                    break;
            }
        }

        // Shows a transparent loading dialog, stops auto sync in the background when StatusSync
        // reports it running while isAutoSync is false, fills the list for the start tab on the
        // main thread, restarts auto sync when isAutoSync is false, and dismisses the dialog.
        new AsyncTask<Void, Void, Void>() {
            private Dialog dl;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dl = Utils.dialogLoadingBgTransparent(getActivity());
                dl.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (StatusSync.isAutoSyncRunning(getActivity()) && !StatusSync.isAutoSync(getActivity())) {
                    StatusSync.stopAutoSync(getActivity());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Only users whose sale record flag is "1" see the tabs; everyone else gets the
                // visit list alone, and showSelectedGridDate follows the same rule.
                if (user.getSaleRecord().equals("1")) {
                    tabLayout.setVisibility(View.VISIBLE);
                    if (tabTag.equals("Tab1")) {
                        tabLayout.getTabAt(0).select();
                        constraintLayoutFilterSale.setVisibility(View.GONE);
                        ArrayList<SQLiteEventOnDate> getVisitEventOnDate;
                        if (!strCurrentDate2.equals("")) {
                            getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), strCurrentDate2);
                        } else {
                            getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), mDate);
                        }
                        adapterEvent = new AdapterEventOnDate(getVisitEventOnDate);
                        recyclerViewVisitPlan.setAdapter(adapterEvent);
                        if (recyclerViewVisitPlan.getAdapter().getItemCount() > 0) {
                            tvNoEvent.setVisibility(View.GONE);
                        } else {
                            tvNoEvent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tabLayout.getTabAt(1).select();
                        // A manager or admin gets the filter spinners, and the sale list loads
                        // only when a user is selected there. Anyone else sees their own sales
                        // unless the arguments named another user.
                        if (isManagerAdmin) {
                            constraintLayoutFilterSale.setVisibility(View.VISIBLE);
                            getDepAndUserFilter();
                        } else {
                            constraintLayoutFilterSale.setVisibility(View.GONE);
                            if(username_sale.equals("")) {
                                username_sale = user.getUsername();
                            }
                            // Paging state is reset before every first-page request, so an earlier
                            // list that was fully loaded does not block scrolling on the new one.
                            isSyncing = false;
                            isRefresh = false;
                            last_sale_id = "0";
                            if (!strCurrentDate2.equals("")) {
                                getSaleListByUser(strCurrentDate2, username_sale, last_sale_id);
                            } else {
                                getSaleListByUser(mDate, username_sale, last_sale_id);
                            }
                        }
                    }

                    // Added only after the start tab has been selected, so that selection does not
                    // load the list a second time.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            tabTag = tab.getTag().toString();
                            if (tab.getTag().equals("Tab1")) {
                                constraintLayoutFilterSale.setVisibility(View.GONE);
                                ArrayList<SQLiteEventOnDate> getVisitEventOnDate;
                                if (!strCurrentDate2.equals("")) {
                                    getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), strCurrentDate2);
                                } else {
                                    getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), mDate);
                                }

                                adapterEvent = new AdapterEventOnDate(getVisitEventOnDate);
                                recyclerViewVisitPlan.setAdapter(adapterEvent);
                                if (recyclerViewVisitPlan.getAdapter().getItemCount() > 0) {
                                    tvNoEvent.setVisibility(View.GONE);
                                } else {
                                    tvNoEvent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Switching to the sale tab always starts again from the first
                                // page.
                                isSyncing = false;
                                isRefresh = false;
                                last_sale_id = "0";
                                if (isManagerAdmin) {
                                    constraintLayoutFilterSale.setVisibility(View.VISIBLE);
                                    // A manager with no chosen user yet fetches the departments,
                                    // which in turn loads the list through the spinners; once a
                                    // user is chosen, the list for that user is reloaded directly.
                                    if (username_sale.equals("")) {
                                        getDepAndUserFilter();
                                    } else {
                                        if (!strCurrentDate2.equals("")) {
                                            getSaleListByUser(strCurrentDate2, username_sale, last_sale_id);
                                        } else {
                                            getSaleListByUser(mDate, username_sale, last_sale_id);
                                        }
                                    }
                                } else {
                                    constraintLayoutFilterSale.setVisibility(View.GONE);
                                    // Someone who is neither manager nor admin always sees their
                                    // own sales here, whatever user the arguments named.
                                    username_sale = user.getUsername();
                                    if (!strCurrentDate2.equals("")) {
                                        getSaleListByUser(strCurrentDate2, username_sale, last_sale_id);
                                    } else {
                                        getSaleListByUser(mDate, username_sale, last_sale_id);
                                    }
                                }
                            }

                            // Brings the add button back if the scroll listener hid it on the sale
                            // tab.
                            if (buttonAddPlan.getVisibility() == View.GONE) {
                                buttonAddPlan.animate().scaleX(1f).scaleY(1f).rotation(0).alpha(1f)
                                        .setDuration(300).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        buttonAddPlan.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                } else {
                    constraintLayoutFilterSale.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    ArrayList<SQLiteEventOnDate> getVisitEventOnDate;

                    if (!strCurrentDate2.equals("")) {
                        getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), strCurrentDate2);
                    } else {
                        getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), mDate);
                    }
                    adapterEvent = new AdapterEventOnDate(getVisitEventOnDate);
                    recyclerViewVisitPlan.setAdapter(adapterEvent);
                    if (recyclerViewVisitPlan.getAdapter().getItemCount() > 0) {
                        tvNoEvent.setVisibility(View.GONE);
                    } else {
                        tvNoEvent.setVisibility(View.VISIBLE);
                    }
                }

                if (!StatusSync.isAutoSync(getActivity())) {
                    StatusSync.startAutoSync(getActivity());
                }
                dl.dismiss();
            }
        }.execute();
        return view;
    }

    /**
     * Posts the username and license to the department endpoint. On HTTP 200 with
     * source_detail.status "success", it builds a spinner entry from each data item's
     * Department_id and Department_name. Choosing a department fills the user spinner from the
     * local database, and choosing a user loads that user's first sale page. Any exception during
     * parsing is printed and leaves the spinners as they were, and the progress bar is hidden on
     * every path.
     */
    private void getDepAndUserFilter() {
        progressBarDep.setVisibility(View.VISIBLE);
        DepartmentBody departmentBody = new DepartmentBody(user.getUsername(), license);
        Call<ResponseBody> call = apiInterfaces.getDepartment(departmentBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String responseRecieved = response.body().string();
                        Log.d(TAG, "responseRecieved chartVisit: " + responseRecieved);
                        if (responseRecieved != null && !responseRecieved.equals("")) {
                            JSONObject object = new JSONObject(responseRecieved);
                            String status = object.getJSONObject("source_detail").getString("status");
                            if (status.equals("success")) {
                                JSONArray jsonArray = object.getJSONObject("source_detail").getJSONArray("data");
                                final ArrayList<DepartmentOnlineSpinner> listOfUsers = new ArrayList<DepartmentOnlineSpinner>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DepartmentOnlineSpinner departmentOnlineSpinner = new DepartmentOnlineSpinner(
                                            jsonObject.getString("Department_id"),
                                            jsonObject.getString("Department_name")
                                    );
                                    listOfUsers.add(departmentOnlineSpinner);
                                }
                                ArrayAdapter<DepartmentOnlineSpinner> adapter = new ArrayAdapter<DepartmentOnlineSpinner>(getActivity(), R.layout.spinner_item, listOfUsers);
                                spinner.setAdapter(adapter);
                                // A department name from the arguments takes precedence over the
                                // user's own department when picking the initial selection.
                                if (!departmentName.equals("")) {
                                    Log.d(TAG, "onResponse: " + departmentName + " " + Utils.getIndex(spinner, departmentName));
                                    spinner.setSelection(Utils.getIndex(spinner, departmentName));
                                } else {
                                    if (!user.getDep_name().equals("")) {
                                        spinner.setSelection(Utils.getIndex(spinner, user.getDep_name()));
                                    }
                                }
                                // A Spinner reports its current selection to a newly set listener
                                // once laid out, so this runs for the preselected department too
                                // and the chain down to the sale list starts without a tap.
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        DepartmentOnlineSpinner depObj = listOfUsers.get(position);
                                        // Users of the chosen department come from the local
                                        // database, not from the server.
                                        final ArrayList<ForwardTo> forwardTos = db.getUserByDepId(depObj.getDepartmentId());

                                        ArrayAdapter<ForwardTo> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, forwardTos);
                                        spinnerUserSale.setAdapter(arrayAdapter);
                                        // The label to match has the form "(code) - first last". A
                                        // user passed in the arguments is preferred only when
                                        // name, first name and last name are all set; otherwise
                                        // the signed-in user is picked.
                                        if (!username_sale.equals("") && !bFirstname.equals("") && !bLastname.equals("")) {
                                            spinnerUserSale.setSelection(Utils.getIndex(spinnerUserSale, "(" + uEmpCode + ") - " + bFirstname + " " + bLastname));
                                        }else {
                                            if (!user.getUsername().equals("")) {
                                                spinnerUserSale.setSelection(Utils.getIndex(spinnerUserSale, "(" + user.getEmp_code() + ") - " + user.getName() + " " + user.getLastName()));
                                            }
                                        }
                                        spinnerUserSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                ForwardTo forwardTo = forwardTos.get(position);

                                                // A newly chosen user resets paging and loads that
                                                // user's first page for the shown day.
                                                username_sale = forwardTo.getUsername();
                                                isSyncing = false;
                                                isRefresh = false;
                                                last_sale_id = "0";
                                                Log.d(TAG, "onItemSelected: "+username_sale);
                                                Log.d(TAG, "onItemSelected: "+strCurrentDate2 +" "+mDate);
                                                if (!strCurrentDate2.equals("")) {
                                                    getSaleListByUser(strCurrentDate2, username_sale, last_sale_id);
                                                } else {
                                                    getSaleListByUser(mDate, username_sale, last_sale_id);
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBarDep.setVisibility(View.GONE);
                } else {
                    progressBarDep.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the spinners are left empty and only the progress bar is
                // hidden.
                call.cancel();
                progressBarDep.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Opens the customer screen for adding a plan, passing the chosen day as "dateClicked". If
        // a CustomerDetailFragment is already found under that id it is shown again without new
        // arguments.
        if (i == R.id.floatingActionButtonAddPlan) {
            Bundle bundle = new Bundle();
            bundle.putString("dateClicked", _dateClicked);

            CustomerDetailFragment customerDetailFragment = (CustomerDetailFragment) getActivity()
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_customer_detail);
            if (customerDetailFragment == null) {
                customerDetailFragment = new CustomerDetailFragment();
                customerDetailFragment.setArguments(bundle);
                supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.left_to_right_animation,
                                R.anim.right_to_left_animation,
                                R.anim.left_to_right_animation_out,
                                R.anim.right_to_left_animation_out)
                        .replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL_CALENDAR")
                        .addToBackStack(null).commit();
            } else {
                supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.left_to_right_animation,
                                R.anim.right_to_left_animation,
                                R.anim.left_to_right_animation_out,
                                R.anim.right_to_left_animation_out)
                        .replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL_CALENDAR")
                        .addToBackStack(null).commit();
            }
        }
    }

    /**
     * Two nested AsyncTasks run here. The outer one shows a loading dialog and stops auto sync
     * under the same condition as onCreateView. The inner one rebuilds items in the background
     * from the database for the month in month, then on the main thread dismisses the outer dialog
     * and hands the list to the adapter for its markers.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Nothing is loaded while another fragment covers the calendar.
            final CalendarFragment calendarFragment = CalendarFragment.this;

            if (calendarFragment != null) {
                if (calendarFragment.isVisible()) {
                    new AsyncTask<Void, Void, Void>() {
                        private Dialog dl;
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            dl = Utils.dialogLoadingBgTransparent(getActivity());
                            dl.show();
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {

                            if (StatusSync.isAutoSyncRunning(getActivity()) && !StatusSync.isAutoSync(getActivity())) {
                                StatusSync.stopAutoSync(getActivity());
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    // The user is read from preferences again on each run, and
                                    // items is emptied before being refilled, so markers from the
                                    // previous month do not remain.
                                    user = PreferencesData.user(getActivity());
                                    items.clear();
                                    if (StatusSync.isAutoSyncRunning(getActivity()) && !StatusSync.isAutoSync(getActivity())) {
                                        StatusSync.stopAutoSync(getActivity());
                                    }

                                    Log.d(TAG, "doInBackground:00 ");
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                                    SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());

                                    if (month != null) {
                                        Calendar calendar = month;
                                        int year = calendar.get(Calendar.YEAR);
                                        // Calendar.MONTH counts from 0, so 1 is added and the
                                        // result padded to two digits: index 2 gives "03", and
                                        // _date becomes the year followed by "-03-01".
                                        int M = calendar.get(Calendar.MONTH) + 1;
                                        String nM = String.format("%02d", M);
                                        String _date = year + "-" + nM + "-01";
                                        // Each returned string is a timestamp in yyyy-MM-dd
                                        // HH:mm:ss form for an event in the month of _date.
                                        ArrayList<String> getVisitEventList = db.getVisitEventList(user.getUsername(), _date);
                                        for (String date : getVisitEventList) {
                                            try {
                                                // Collect each day of the month that has visit events for the marker dots
                                                String newDate = simpleDateFormat.format(simpleDateFormatFull.parse(date));
                                                Calendar cal = Calendar.getInstance();
                                                cal.setTime(simpleDateFormat.parse(newDate));
                                                String itemvalue;
                                                // The day is built again as a padded yyyy-MM-dd
                                                // string, the same shape as the grid cells' output
                                                // text, so that the adapter can match markers to
                                                // cells.
                                                int i1 = cal.get(Calendar.MONTH) + 1;
                                                int j = cal.get(Calendar.DATE);
                                                String nMo = String.format("%02d", i1);
                                                String nDa = String.format("%02d", j);
                                                itemvalue = cal.get(Calendar.YEAR) + "-" + nMo + "-" + nDa;
                                                // Only days whose event count is above zero get a
                                                // marker, and the count goes with it.
                                                int visitEventOnDateSize = db.getVisitEventOnDateSize(user.getUsername(), itemvalue);
                                                if (visitEventOnDateSize > 0) {
                                                    CalendarEvent calendarEvent = new CalendarEvent(itemvalue, visitEventOnDateSize);
                                                    items.add(calendarEvent);
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                                Log.d(TAG, "doInBackground:er ");
                                            }
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    // dl is the outer task's dialog, reached through the enclosing
                                    // class, and it is closed only once the markers are ready.
                                    if(dl.isShowing()){ dl.dismiss(); }
                                    if (items != null) {
                                        adapter.setItems(items);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }.execute();
                        }
                    }.execute();
                }
            }

        }
    };

    /**
     * Loads the first page of a user's sales for one day and replaces whatever list was shown. The
     * request runs synchronously on the AsyncTask's worker thread. A result comes back only for
     * HTTP 200 with source_detail.status "1"; any other status, code, or IOException or
     * JSONException gives null, and the list is then cleared.
     */
    private void getSaleListByUser(final String date_select, final String username, final String last_id) {
        new AsyncTask<Void, Void, SaleByUser.SourceDetail>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar4.setVisibility(View.VISIBLE);
            }

            @Override
            protected SaleByUser.SourceDetail doInBackground(Void... voids) {
                SaleByUser.Data data = new SaleByUser.Data(date_select, license, username, last_id, tatol);
                Call<ResponseBody> call = apiInterfaces.getSaleByUser(data);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        try {
                            String responseRecieved;
                            try {
                                responseRecieved = response.body().string();

                                JSONObject object = new JSONObject(responseRecieved);
                                String status = object.getJSONObject("source_detail").getString("status");
                                // getJSONArray throws JSONException when "data" is missing or is
                                // not an array; that is caught below and gives null.
                                if (status.equals("1") && object.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray) {
                                    String sourceDetailString = object.getJSONObject("source_detail").toString();
                                    // Gson maps source_detail onto SourceDetail, whose lastId,
                                    // countAll and data fields drive the paging.
                                    return gson.fromJson(sourceDetailString, SaleByUser.SourceDetail.class);
                                } else {
                                    return null;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }
                return null;
            }

            @Override
            protected void onPostExecute(SaleByUser.SourceDetail sourceDetail) {
                super.onPostExecute(sourceDetail);
                if (sourceDetail != null) {
                    try {
                        // The server's lastId becomes the cursor for the first append from the
                        // scroll listener.
                        last_sale_id = sourceDetail.lastId;
                        if (sourceDetail.data != null) {
                            adapterSaleListByDate = new AdapterSaleListByDate(sourceDetail.data);
                            recyclerViewVisitPlan.setAdapter(adapterSaleListByDate);
                        } else {
                            recyclerViewVisitPlan.setAdapter(null);
                            tvNoEvent.setVisibility(View.VISIBLE);
                        }

                        if (recyclerViewVisitPlan.getAdapter().getItemCount() > 0) {
                            tvNoEvent.setVisibility(View.GONE);
                            // When every row fits in the first page, further loading stops: with
                            // countAll 7 and 7 rows shown, isRefresh becomes true, while countAll
                            // 25 with 10 rows leaves it false so scrolling fetches more.
                            if (sourceDetail.countAll == recyclerViewVisitPlan.getAdapter().getItemCount()) {
                                isRefresh = true;
                            }
                        }else {
                            recyclerViewVisitPlan.setAdapter(null);
                            tvNoEvent.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recyclerViewVisitPlan.setAdapter(null);
                    }
                }else {
                    recyclerViewVisitPlan.setAdapter(null);
                }
                progressBar4.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Appends the next page after last_id to the shown sale list, using the same request and
     * parsing as getSaleListByUser. isSyncing is cleared before anything else in onPostExecute so
     * the next bottom scroll can ask again. A null result leaves isRefresh false, so the next
     * scroll retries the same cursor.
     */
    private void getSaleListByUserRefresh(final String date_select, final String username, final String last_id) {
        new AsyncTask<Void, Void, SaleByUser.SourceDetail>() {
            @Override
            protected void onPreExecute() {
                progressBar4.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected SaleByUser.SourceDetail doInBackground(Void... voids) {
                SaleByUser.Data data = new SaleByUser.Data(date_select, license, username, last_id, tatol);
                Call<ResponseBody> call = apiInterfaces.getSaleByUser(data);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.code() == 200) {
                        try {
                            String responseRecieved;
                            try {
                                responseRecieved = response.body().string();

                                JSONObject object = new JSONObject(responseRecieved);
                                String status = object.getJSONObject("source_detail").getString("status");
                                if (status.equals("1") && object.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray) {
                                    String sourceDetailString = object.getJSONObject("source_detail").toString();
                                    return gson.fromJson(sourceDetailString, SaleByUser.SourceDetail.class);
                                } else {
                                    return null;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                call.cancel();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }
                return null;
            }

            @Override
            protected void onPostExecute(SaleByUser.SourceDetail sourceDetail) {
                super.onPostExecute(sourceDetail);
                isSyncing = false;
                if (sourceDetail != null) {
                    try {
                        last_sale_id = sourceDetail.lastId;
                        if (sourceDetail.data != null) {
                            for (SaleByUser.SourceDetail.Datum datum : sourceDetail.data) {
                                Log.d(TAG, "onPostExecute: " + datum.id + " " + datum.username + " " + datum.customerName);
                            }

                            // There is no adapter yet when the first page came back empty; the
                            // page then becomes a new list.
                            if (adapterSaleListByDate == null) {
                                adapterSaleListByDate = new AdapterSaleListByDate(sourceDetail.data);
                                recyclerViewVisitPlan.setAdapter(adapterSaleListByDate);
                            } else {
                                // updateItem adds the rows to the list the adapter already holds
                                // and notifies it.
                                adapterSaleListByDate.updateItem(sourceDetail.data);
                                adapterSaleListByDate.notifyDataSetChanged();
                            }

                            // Loading stops once the list holds everything: with countAll 25,
                            // pages of 10, 10 and 5 bring the count to 25 and set isRefresh.
                            if (sourceDetail.countAll == recyclerViewVisitPlan.getAdapter().getItemCount()) {
                                isRefresh = true;
                            }
                        } else {
                            // A page with no data array means nothing more follows, so further
                            // scroll loads stop.
                            isRefresh = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressBar4.setVisibility(View.GONE);
            }
        }.execute();

    }

    /**
     * Holds the sale rows of the shown day and works on the list it was given in place: updateItem
     * appends to it, and edits and toggles change entries within it. Each row has a switch that
     * toggles the record's trash flag on the server and opens an edit dialog on tap.
     */
    class AdapterSaleListByDate extends RecyclerView.Adapter<AdapterSaleListByDate.ViewHolder> {
        final CalendarFragment fragment = CalendarFragment.this;
        private List<SaleByUser.SourceDetail.Datum> data;

        AdapterSaleListByDate(List<SaleByUser.SourceDetail.Datum> datumList) {
            this.data = datumList;
        }

        void updateItem(List<SaleByUser.SourceDetail.Datum> datumList) {
            this.data.addAll(datumList);
            notifyDataSetChanged();
        }

        void updateByPosition(int position, SaleByUser.SourceDetail.Datum datumList) {
            this.data.set(position, datumList);
            notifyItemChanged(position);
        }

        /**
         * Later rows are rebound as well, so the run numbers (position + 1) close the gap:
         * removing the third of five rows renumbers the last two as 3 and 4.
         */
        void removeByPosition(int position) {
            this.data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.data.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_sale_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final SaleByUser.SourceDetail.Datum datum = data.get(position);
            holder.tvCustomerName.setText(datum.customerName);
            holder.tvUser.setText(datum.firstname + " " + datum.lastname);
            // salePrice must be a whole-number string; it is shown with grouping separators, so
            // "1500000" becomes "1,500,000".
            holder.tvPrice.setText(String.format("%,d", Integer.parseInt(datum.salePrice)));
            holder.tvNote.setText(datum.note);
            holder.tvDatetime.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", datum.saleDatetime));

            // A trash value of "1" shows the switch off; any other value shows it on.
            if (datum.trash.equals("1")) {
                holder.swActive.setChecked(false);
            } else {
                holder.swActive.setChecked(true);
            }
            holder.tvRunnumber.setText(String.valueOf(position + 1));
            // The flag is flipped on the held record first and sent with its id, the current time
            // and the signed-in username. Success rebinds the row; a failure or error flips it
            // back and rebinds, so the switch again shows the stored value. position is the one
            // captured when the row was bound.
            holder.swActive.setOnClickListener(view -> {
                SaleByUser.SourceDetail.Datum datum1 = data.get(position);
                String dateTime;
                dateTime = Utils.getDateTime();
                if(datum1.trash.equals("1")){
                    datum1.trash = "0";
                }else {
                    datum1.trash = "1";
                }
                List<UploadSale.ActiveData> activeDataList = new ArrayList<>();
                UploadSale.ActiveData activeData = new UploadSale.ActiveData(datum1.id,
                        dateTime,
                        user.getUsername(),
                        datum1.trash);
                activeDataList.add(activeData);
                UploadSale.Active active = new UploadSale.Active(
                        user.getUsername(),
                        activeDataList,
                        Utils.getDevice(getActivity()),
                        license
                );
                mSalePresenter.activeSale(getActivity(), active, new ListenerResponse.Sale() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(SaleResponse response) {
                        updateByPosition(position, datum1);
                    }

                    @Override
                    public void onFail(String response) {
                        Toast.makeText(getActivity(),"ไม่สามารถบันทึกยอดขายได้ กรุณาลองใหม่อีกครั้ง",Toast.LENGTH_SHORT).show();
                        datum1.trash = datum1.trash.equals("1") ? "0" : "1";
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(getActivity(),throwable.getMessage(),Toast.LENGTH_SHORT).show();
                        datum1.trash = datum1.trash.equals("1") ? "0" : "1";
                        notifyItemChanged(position);
                    }
                });
            });

            // Tapping a row opens the add-sale dialog layout as an edit form. The department and
            // user parts are hidden, while price, note and date can be changed. The date label and
            // sDate are the static fields, so the date picker can update them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaleByUser.SourceDetail.Datum xDatum = data.get(position);
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dialog_add_sale_record);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                    tvTitle.setText(getString(R.string.edit_sale));
                    TextView tvCustomerName = dialog.findViewById(R.id.tvCustomerName);
                    tvCustomerName.setText(xDatum.customerName);

                    tvDateFrom = dialog.findViewById(R.id.tvDateSale);
                    sDate = xDatum.saleDatetime;
                    tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDate));
                    ImageView buttonDate = dialog.findViewById(R.id.buttonDate);
                    buttonDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvDateFrom.setTextColor(Color.BLACK);
                            // Opens a platform date picker at the current sDate; it is an
                            // android.app.DialogFragment, so it is shown with the activity's
                            // platform fragment manager.
                            DialogFragment newFragment = new DatePickerFragment(sDate);
                            newFragment.show(getActivity().getFragmentManager(), "Date Picker");
                        }
                    });

                    TextView textView92 = dialog.findViewById(R.id.textView92);
                    LinearLayout linearLayout15 = dialog.findViewById(R.id.linearLayout15);
                    TextView textView93 = dialog.findViewById(R.id.textView93);
                    LinearLayout linearLayout16 = dialog.findViewById(R.id.linearLayout16);
                    textView92.setVisibility(View.GONE);
                    linearLayout15.setVisibility(View.GONE);
                    textView93.setVisibility(View.GONE);
                    linearLayout16.setVisibility(View.GONE);

                    ProgressBar progressBarDep = dialog.findViewById(R.id.progressBarDep);
                    Spinner spinnerDepartment = dialog.findViewById(R.id.spinnerDepartment);
                    Spinner spinnerUser = dialog.findViewById(R.id.spinnerUserSale);

                    final EditText editTextPrice = dialog.findViewById(R.id.editTextPrice);
                    editTextPrice.setText(xDatum.salePrice);
                    final EditText editTextNote = dialog.findViewById(R.id.editTextNote);
                    editTextNote.setText(xDatum.note);

                    LinearLayout linearLayout17 = dialog.findViewById(R.id.linearLayout17);
                    // Tapping anywhere on the note row moves focus into the note field and opens
                    // the keyboard.
                    linearLayout17.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editTextNote.requestFocus();
                            Utils.showKeyboard(getActivity());
                        }
                    });

                    Button buttonOK = dialog.findViewById(R.id.buttonOK);
                    buttonOK.setText(R.string.save);
                    Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
                    buttonOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String newPrice = editTextPrice.getText().toString();
                            String note = editTextNote.getText().toString();
                            // A changed date means the edited record will belong to another day,
                            // and the row is removed after saving.
                            if (!xDatum.saleDatetime.equals(sDate)) {
                                isDateChange = true;
                            }else {
                                isDateChange = false;
                            }

                            // The chosen date is parsed to midnight, while today holds the current
                            // time. Any date up to today therefore passes the after check, but
                            // tomorrow's midnight lies after now and is refused as a future sale.
                            Calendar today = Calendar.getInstance();
                            Calendar selectDate = Calendar.getInstance();
                            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                            Date date = null;
                            try {
                                date = mFormat.parse(sDate);
                                selectDate.setTime(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            boolean isOKDate = today.after(selectDate);
                            // An empty price puts an error on the price field; a future date turns
                            // the date label red and shows a toast. Nothing is sent in either
                            // case.
                            if (!newPrice.equals("")) {
                                if (isOKDate) {
                                    String datetime = Utils.getDateTime();
                                    List<UploadSale.EditData> editDataList = new ArrayList<>();
                                    UploadSale.EditData editData = new UploadSale.EditData(
                                            xDatum.customerCode,
                                            xDatum.username,
                                            xDatum.id,
                                            newPrice,
                                            sDate + " " + Utils.getTimeSec(),
                                            datetime,
                                            user.getUsername(),
                                            note,
                                            xDatum.trash
                                    );
                                    editDataList.add(editData);

                                    UploadSale.Edit edit = new UploadSale.Edit(
                                            user.getUsername(),
                                            editDataList,
                                            Utils.getDevice(getActivity()),
                                            license
                                    );
                                    // A syncing dialog covers the call. Only a success changes the
                                    // held record and closes the edit dialog; on a failure or
                                    // error the edit dialog stays open with its values, so Save
                                    // can be pressed again.
                                    mSalePresenter.editSale(getActivity(), edit, new ListenerResponse.Sale() {
                                        private Dialog dialogSyncing;

                                        @Override
                                        public void onStart() {
                                            dialogSyncing = Utils.dialogSyncing(getActivity());
                                            dialogSyncing.show();
                                        }

                                        @Override
                                        public void onResponse(SaleResponse response) {
                                            // The held record takes the new values once the server accepts them.
                                            xDatum.saleDatetime = sDate;
                                            xDatum.salePrice = newPrice;
                                            xDatum.note = note;
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setMessage(getString(R.string.save_successful));

                                            // After the user confirms, a record moved to another
                                            // day leaves the list and any other record is redrawn
                                            // with its new values.
                                            alertDialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                                        dialogInterface.dismiss();
                                                        if (isDateChange){
                                                            removeByPosition(position);
                                                        }else {
                                                            updateByPosition(position, xDatum);
                                                        }
                                                    }
                                            );
                                            alertDialogBuilder.show();
                                            dialog.dismiss();
                                            dialogSyncing.dismiss();
                                        }

                                        @Override
                                        public void onFail(String response) {
                                            Toast.makeText(getActivity(), "ไม่สามารถบันทึกยอดขายได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
                                            dialogSyncing.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                            dialogSyncing.dismiss();
                                        }
                                    });
                                } else {
                                    tvDateFrom.setTextColor(Color.RED);
                                    Toast.makeText(getActivity(), "ไม่สามารถเพิ่มยอดขายในอนาคตได้", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                editTextPrice.setError("กรุณากรอกยอดขาย");
                            }

                        }
                    });

                    buttonCancel.setOnClickListener(v1 -> {
                        dialog.dismiss();
                        Utils.closeKeyboard(getActivity());
                    });

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvRunnumber, tvCustomerName, tvUser, tvPrice, tvNote, tvDatetime;
            private Switch swActive;

            public ViewHolder(View itemView) {
                super(itemView);
                tvRunnumber = itemView.findViewById(R.id.tvRunnumber);
                tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
                tvUser = itemView.findViewById(R.id.tvUser);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvNote = itemView.findViewById(R.id.tvNote);
                tvDatetime = itemView.findViewById(R.id.tvDatetime);
                swActive = itemView.findViewById(R.id.swActive);
            }
        }
    }

    /**
     * Date picker used by the sale edit dialog. It writes its result into the static tvDateFrom
     * and sDate fields of the enclosing class rather than into any instance.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        private final String date;

        /**
         * Used when the system recreates the dialog; date is then null and the value is read back
         * from the arguments.
         */
        public DatePickerFragment() {
            this.date = null;
        }

        /**
         * The date is also stored in the arguments, so a recreated instance still opens at the
         * same day.
         */
        public DatePickerFragment(String date) {
            this.date = date;
            Bundle args = new Bundle();
            args.putString("date", date);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            Date today = null;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The date is parsed as yyyy-MM-dd and the picker opens at that year, month and
                // day.
                today = dateFormat.parse(date != null ? date : getArguments().getString("date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(today);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months count from 0, so 1 is added before padding: month 0, day 7 gives
            // the year followed by "-01-07".
            String date = year + "-" + String.format("%02d", month+1) + "-" + String.format("%02d", day);
            if (tvDateFrom != null) {
                tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));
            }
            sDate = date;
        }
    }

    /**
     * Set to false in onResume and not read anywhere in this class.
     */
    boolean isClickItem = false;
    /**
     * Stores the chosen date and grid position in shared preferences for onResume, makes the date
     * the current one for every later reload and for the add button, updates the heading, and
     * reloads the list. The visit list is used on the first tab or when the user has no sale
     * record; otherwise paging is reset and the first sale page for username_sale is loaded.
     */
    protected void showSelectedGridDate(String gridValueDate, int position, int isClickGrid) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("bamsTest.PREFERENCES_DATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bamsTest.date", gridValueDate);
        editor.putInt("position.grid", position);
        editor.apply();

        _dateClicked = gridValueDate;
        strCurrentDate2 = gridValueDate;

        textViewEventOnDate.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", gridValueDate));
        if (tabTag.equals("Tab1") || !user.getSaleRecord().equals("1")) {
            ArrayList<SQLiteEventOnDate> getVisitEventOnDate = db.getVisitEventOnDate(user.getUsername(), gridValueDate);
            // An existing visit adapter is refilled in place instead of being replaced.
            if (adapterEvent != null) {
                adapterEvent.updateItem(getVisitEventOnDate);
            } else {
                adapterEvent = new AdapterEventOnDate(getVisitEventOnDate);
                recyclerViewVisitPlan.setAdapter(adapterEvent);
            }

            if (getVisitEventOnDate.size() > 0) {
                tvNoEvent.setVisibility(View.GONE);
            } else {
                tvNoEvent.setVisibility(View.VISIBLE);
            }
        }else {
            isSyncing = false;
            isRefresh = false;
            last_sale_id = "0";
            getSaleListByUser(gridValueDate, username_sale, "0");
        }
    }

    /**
     * Lists the visit plans of one day from the local database. It colours each row by visit
     * status, and its three row buttons open the visit screen, the customer info screen, or a
     * confirmed phone call.
     */
    private class AdapterEventOnDate extends RecyclerView.Adapter<AdapterEventOnDate.ViewHolder> {
        private ArrayList<SQLiteEventOnDate> getVisitEventOnDate;

        AdapterEventOnDate(ArrayList<SQLiteEventOnDate> getVisitEventOnDate) {
            this.getVisitEventOnDate = getVisitEventOnDate;
        }

        /**
         * Clears and refills the adapter's own list and redraws every row.
         */
        void updateItem(ArrayList<SQLiteEventOnDate> newItem) {
            this.getVisitEventOnDate.clear();
            this.getVisitEventOnDate.addAll(newItem);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_today_visit, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SQLiteEventOnDate getEventOnDate = getVisitEventOnDate.get(position);
            Log.d(TAG, "onBindViewHolder: "+getEventOnDate.getVplStatus());
            Log.d(TAG, "onClick: id1:" + getEventOnDate.getCustomerAddressID());
            // "wait" and "sendto" show blue waiting styling, and "visitting" and "visiting" show
            // orange visiting styling. "visited" changes none of these views, and any other value
            // is shown like "wait".
            switch (getEventOnDate.getVplStatus()) {
                case "wait":
                case "sendto":
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.blue));
                    holder.tvStatusEvent.setText(R.string.wait);
                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_blue);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgInfoL.setImageResource(R.drawable.info_blue);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgCallL.setImageResource(R.drawable.call_blue);
                    break;
                case "visitting":
                case "visiting":
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.org));
                    holder.tvStatusEvent.setText(R.string.visiting);
                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.org));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_org);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.org));
                    holder.imgInfoL.setImageResource(R.drawable.info_org);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.org));
                    holder.imgCallL.setImageResource(R.drawable.call_org);
                    break;
                case "visited":
                    break;
                default:
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.blue));
                    holder.tvStatusEvent.setText(R.string.wait);
                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_blue);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgInfoL.setImageResource(R.drawable.info_blue);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgCallL.setImageResource(R.drawable.call_blue);
                    break;
            }

            // A non-empty note holds a yyyy-MM-dd HH:mm:ss timestamp, which is shown as a shift
            // date; an empty note hides both shift views.
            if (getEventOnDate.getNote().equals("")) {
                holder.tvShiftFrom.setVisibility(View.GONE);
                holder.tvDateHistoryShift.setVisibility(View.GONE);
            } else {
                String formateDate = Utils.formateDateFromstring(
                        "yyyy-MM-dd HH:mm:ss",
                        "dd MMMM yyyy HH:mm",
                        getEventOnDate.getNote());
                holder.tvShiftFrom.setText(formateDate);
                holder.tvShiftFrom.setVisibility(View.VISIBLE);
                holder.tvDateHistoryShift.setVisibility(View.VISIBLE);
            }

            if (!getEventOnDate.getSendTo().equals("")) {
                holder.tvForword.setVisibility(View.VISIBLE);
                holder.tvForwordTo.setVisibility(View.VISIBLE);
                holder.tvForwordTo.setText(getEventOnDate.getSendTo());
            } else {
                holder.tvForword.setVisibility(View.GONE);
                holder.tvForwordTo.setVisibility(View.GONE);
            }

            String _position = String.valueOf(position + 1);
            holder.tvRunnumber.setText(_position);
            // Only "wait" and "sendto" get the waiting badge behind the run number; every other
            // status gets the other one.
            if (getEventOnDate.getVplStatus().equals("wait") || getEventOnDate.getVplStatus().equals("sendto")) {
                holder.tvRunnumber.setBackground(getResources().getDrawable(R.drawable.wait));
            } else {
                holder.tvRunnumber.setBackground(getResources().getDrawable(R.drawable.sisiting));
            }
            holder.tvname.setText(getEventOnDate.getCustomerName().trim());

            // The parts are joined with single spaces after each is trimmed, and the result is
            // trimmed only at its ends, so empty parts in the middle leave doubled spaces.
            String fullAddress = getEventOnDate.getAddNumber().trim() + " "
                    + getEventOnDate.getMoo().trim() + " "
                    + getEventOnDate.getRoad().trim() + " "
                    + getEventOnDate.getSoi().trim() + " "
                    + getEventOnDate.getProvince().trim() + " "
                    + getEventOnDate.getAmphur().trim() + " "
                    + getEventOnDate.getTambol().trim() + " "
                    + getEventOnDate.getPostCode().trim();

            holder.tvaddress.setText(fullAddress.trim());

            Log.d(TAG, "onBindViewHolder: "+getEventOnDate.getDateTime());
            // Shows the time range as "HH:mm - HH:mm"; without an end time the text ends after the
            // dash, for example "09:00 - ".
            String startTime = getEventOnDate.getDateTime();
            String time = "";
            if (getEventOnDate.getDateTimeEnd()!=null && !getEventOnDate.getDateTimeEnd().equals("")) {
                time = getEventOnDate.getDateTimeEnd();
                String timeEnd = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", time);
                time = timeEnd;
            }
            String onlyTimeStart = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", startTime);
            holder.tvtime.setText(onlyTimeStart+" - "+time);
            String stringDate = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy", getEventOnDate.getDateTime());
            holder.tvdate.setText(stringDate);
        }

        @Override
        public int getItemCount() {
            return getVisitEventOnDate.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvForword, tvForwordTo, tvDateHistoryShift, tvShiftFrom, tvRunnumber, tvname, tvdate, tvtime, tvaddress, tvStatusEvent;
            LinearLayout layout_visit, layout_info, layout_call;
            ImageView imgMaker, imgInfoL, imgCallL;
            TextView tvVisitL, tvInfoL, tvCallL;

            public ViewHolder(View itemView) {
                super(itemView);
                tvForword = itemView.findViewById(R.id.tvForword);
                tvForwordTo = itemView.findViewById(R.id.tvForwordTo);
                tvDateHistoryShift = itemView.findViewById(R.id.tvDateHistoryShift);
                tvShiftFrom = itemView.findViewById(R.id.tvShiftFrom);
                tvRunnumber = itemView.findViewById(R.id.tvRunnumber);
                tvname = itemView.findViewById(R.id.tvname);
                tvdate = itemView.findViewById(R.id.tvdate);
                tvtime = itemView.findViewById(R.id.tvtime);
                tvaddress = itemView.findViewById(R.id.tvaddress);
                tvStatusEvent = itemView.findViewById(R.id.tvStatusEvent);

                layout_visit = itemView.findViewById(R.id.layout_visit);
                layout_info = itemView.findViewById(R.id.layout_info);
                layout_call = itemView.findViewById(R.id.layout_call);

                imgMaker = itemView.findViewById(R.id.imgMaker);
                imgInfoL = itemView.findViewById(R.id.imgInfoL);
                imgCallL = itemView.findViewById(R.id.imgCallL);
                tvVisitL = itemView.findViewById(R.id.tvVisitL);
                tvInfoL = itemView.findViewById(R.id.tvInfoL);
                tvCallL = itemView.findViewById(R.id.tvCallL);

                layout_visit.setOnClickListener(this);
                layout_info.setOnClickListener(this);
                layout_call.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The current adapter position is read at click time, so the row clicked is the
                // one bound there now.
                int position = getAdapterPosition();
                final SQLiteEventOnDate getEventOnDate = getVisitEventOnDate.get(position);

                switch (view.getId()) {
                    case R.id.layout_visit:
                        // The status is turned into a code: sendto 0, wait 1, visitting 2,
                        // visiting 3, visited 4. Codes 0 and 1 open VisitPlanDetailFragment with
                        // the whole event as a Parcelable, codes 2 and 3 open VisitFragment with
                        // single fields, and 4 or an unknown status (-1) opens nothing.
                        int cal = -1;
                        switch (getEventOnDate.getVplStatus()) {
                            case "wait":
                                cal = 1;
                                break;
                            case "visited":
                                cal = 4;
                                break;
                            case "visitting":
                                cal = 2;
                                break;
                            case "visiting":
                                cal = 3;
                                break;
                            case "sendto":
                                cal = 0;
                        }
                        switch (cal) {
                            case 0:
                                // A fragment already found under this id is shown again without
                                // the new bundle; only a newly created one gets the event.
                                VisitPlanDetailFragment visitPlanDetailFragment = (VisitPlanDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit_plan_detail);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("bamsTest.SQLiteEventOnDate", getEventOnDate);
                                if (visitPlanDetailFragment == null) {
                                    visitPlanDetailFragment = new VisitPlanDetailFragment();
                                    visitPlanDetailFragment.setArguments(bundle);
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitPlanDetailFragment, "VISIT")
                                            .addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitPlanDetailFragment, "VISIT")
                                            .addToBackStack(null).commit();
                                }
                                break;
                            case 1:
                                VisitPlanDetailFragment visitPlanDetailFragment123 = (VisitPlanDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit_plan_detail);
                                Bundle bundle2 = new Bundle();
                                bundle2.putParcelable("bamsTest.SQLiteEventOnDate", getEventOnDate);
                                if (visitPlanDetailFragment123 == null) {
                                    visitPlanDetailFragment123 = new VisitPlanDetailFragment();
                                    visitPlanDetailFragment123.setArguments(bundle2);
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitPlanDetailFragment123, "VISIT")
                                            .addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitPlanDetailFragment123, "VISIT")
                                            .addToBackStack(null).commit();
                                }
                                break;
                            case 2:
                                VisitFragment visitFragment123 = (VisitFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                Bundle bundle23 = new Bundle();
                                bundle23.putString("bamsTest.VisitPlanLineID", getEventOnDate.getVplVisitPlanLineID());
                                bundle23.putString("bamsTest.customer_code", getEventOnDate.getCustomerCode());
                                bundle23.putString("bamsTest.CUSTOMER_NAME", getEventOnDate.getCustomerName());
                                bundle23.putString("bamsTest.addressID", getEventOnDate.getCustomerAddressID());
                                bundle23.putString("bamsTest.empCode", getEventOnDate.getSales());
                                bundle23.putString("bamsTest.Approve", getEventOnDate.getApprove());
                                bundle23.putString("bamsTest.SendTo", getEventOnDate.getSendTo());
                                bundle23.putString("bamsTest.SendTo_note", getEventOnDate.getNoteTo());
                                if (visitFragment123 == null) {
                                    visitFragment123 = new VisitFragment();
                                    visitFragment123.setArguments(bundle23);
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitFragment123, "VISITING")
                                            .addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitFragment123, "VISITING")
                                            .addToBackStack(null).commit();
                                }
                                break;
                            case 3:
                                VisitFragment visitFragment = (VisitFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("bamsTest.VisitPlanLineID", getEventOnDate.getVplVisitPlanLineID());
                                bundle1.putString("bamsTest.customer_code", getEventOnDate.getCustomerCode());
                                bundle1.putString("bamsTest.CUSTOMER_NAME", getEventOnDate.getCustomerName());
                                bundle1.putString("bamsTest.addressID", getEventOnDate.getCustomerAddressID());
                                bundle1.putString("bamsTest.empCode", getEventOnDate.getSales());
                                bundle1.putString("bamsTest.Approve", getEventOnDate.getApprove());
                                bundle1.putString("bamsTest.SendTo", getEventOnDate.getSendTo());
                                bundle1.putString("bamsTest.SendTo_note", getEventOnDate.getNoteTo());
                                if (visitFragment == null) {
                                    visitFragment = new VisitFragment();
                                    visitFragment.setArguments(bundle1);
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitFragment, "VISITING")
                                            .addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.main_content, visitFragment, "VISITING")
                                            .addToBackStack(null).commit();
                                }
                                break;
                        }

                        break;
                    case R.id.layout_info:
                        // Without a customer code the info button does nothing.
                        if (getEventOnDate.getCustomerCode() == null) {
                            return;
                        }
                        if (getEventOnDate.getCustomerCode().equals("")) {
                            return;
                        }

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("bamsTest.customer_code", getEventOnDate.getCustomerCode());
                        bundle1.putString("bamsTest.txtSearch", getEventOnDate.getCustomerName());
                        // The customer screen is given the signed-in user's employee codes and the
                        // filter "All customer", with the customer name as the search text.
                        bundle1.putString("bamsTest.empCode", user.getEmp_code());
                        bundle1.putString("bamsTest.filter", "All customer");
                        bundle1.putString("bamsTest.empCode.list", user.getP_emp_code());
                        bundle1.putString("bamsTest.CUSTOMER_NAME", getEventOnDate.getCustomerName());
                        bundle1.putString("bamsTest.CUSTOMER_SALES", getEventOnDate.getSales());
                        bundle1.putString("bamsTest.Approve", getEventOnDate.getApprove());
                        CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_info);
                        if (customerInfoFragment == null) {
                            customerInfoFragment = new CustomerInfoFragment();
                            customerInfoFragment.setArguments(bundle1);
                            supportFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO")
                                    .addToBackStack(null).commit();
                        } else {
                            supportFragmentManager
                                    .beginTransaction()
                                    .replace(R.id.main_content, customerInfoFragment, "CUSTOMER_INFO")
                                    .addToBackStack(null).commit();
                        }
                        break;
                    case R.id.layout_call:
                        // A missing or empty phone number only shows a notice. Otherwise a
                        // confirmation dialog appears, and its call button starts ACTION_CALL.
                        if (getEventOnDate.getPhoneNumber() == null || getEventOnDate.getPhoneNumber().equals("")) {
                            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), "", getString(R.string.a_no_phone), R.drawable.ic_call);
                            builder.setCancelable(true);
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.a_call), getString(R.string.a_confirm_call) + "\n" + getEventOnDate.getPhoneNumber(), R.drawable.ic_call);
                            builder.setPositiveButton(R.string.a_call, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        String number = "tel:" + getEventOnDate.getPhoneNumber().trim();
                                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                                        callIntent.setData(Uri.parse(number));
                                        // Without CALL_PHONE permission the permission is
                                        // requested with request code 0 and no call is made, so
                                        // the button must be tapped again after granting. Any
                                        // exception while calling shows an alert.
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                                            return;
                                        } else {
                                            startActivity(callIntent);
                                        }
                                    } catch (Exception e) {
                                        AlertDialog.Builder builder = Utils.alertDialog(getActivity(), getString(R.string.a_not_call), getString(R.string.a_msg_call), R.drawable.ic_call);
                                        builder.setCancelable(true);
                                        builder.show();
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the grid cells from the adapter's month, posts calendarUpdater again so markers are
     * counted for the new month, and sets the title to the month name and year. It must follow
     * setNextMonth or setPreviousMonth.
     */
    public void refreshCalendar(View view) {
        TextView title = view.findViewById(R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);
        title.setText(new SimpleDateFormat("MMMM yyyy", Utils.getLocale()).format(month.getTime()));

        Log.d(TAG, "refreshCalendar: " + android.text.format.DateFormat.format("dd MMMM yyyy", month));
    }

    /**
     * Calendar.MONTH runs from 0 to 11 here. At index 11 the year goes up by one and the month
     * becomes 0 with day 1; otherwise add clamps the day, so day 31 of index 0 becomes day 28 or
     * 29 of index 1.
     */
    protected void setNextMonth() {
        // From the last month of the year the next month is January of the following year, day 1;
        // other months move forward one month, the day kept within the new month's length.
        if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
        } else {
            month.add(Calendar.MONTH, 1);
        }
        Log.d(TAG, "refreshCalendar: " + android.text.format.DateFormat.format("dd MMMM yyyy", month));
    }

    /**
     * At index 0 the year goes down by one and the month becomes 11 with day 1; otherwise add
     * clamps the day, so day 31 of index 2 becomes the last day of index 1.
     */
    protected void setPreviousMonth() {
        // Stepping back from January goes to December of the previous year, day 1; other months
        // move back one month, the day kept within the new month's length.
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            month.add(Calendar.MONTH, -1);
        }
        Log.d(TAG, "refreshCalendar: " + android.text.format.DateFormat.format("dd MMMM yyyy", month));
    }

}
