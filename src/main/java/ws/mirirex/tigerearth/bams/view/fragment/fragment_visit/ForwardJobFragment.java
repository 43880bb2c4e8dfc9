/*
 * Shows the summary screen for one visit's to-do item: the user records whether the customer will
 * continue, a next activity, a start mode, a department, a colleague to forward the job to, and a
 * date and time that must be later than now. onCreateView reads identifiers from the fragment
 * arguments, loads the spinner lists and any forward history through SQLiteHelper, and wires up
 * the pickers and buttons. onItemSelected keeps each choice in fields that onClick and saveSummary
 * later write to the database. The date, time label and validity flags are static so the nested
 * DatePickerFragment can update them, and both pickers re-check the combined moment against the
 * clock. A saved summary reloads the history list, and ending the activity asks for confirmation
 * and is blocked while no history list is attached.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.ForwardTo;
import ws.mirirex.tigerearth.bams.sqlite.structure.ParentAndSubVisitID;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteDepartment;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoList;
import ws.mirirex.tigerearth.bams.sqlite.structure.SummaryTodoListLine;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Listens to its own spinners and buttons, so onItemSelected and onClick switch on the view ID to
 * tell them apart.
 */
public class ForwardJobFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final String TAG = "ForwardJobFragment";

    //data
    private SQLiteHelper db;
    private PreferencesData.User user;
    /**
     * Parent and sub visit IDs for the current plan line; when the database returns null, no
     * history adapter is attached.
     */
    private ParentAndSubVisitID object;

    //Getdata
    private String visitLineTodoID;
    private String visitPlanLineID;
    private String todoListID;
    private String activity;
    /**
     * These are read from the arguments, but the history lookups take their IDs from object
     * instead.
     */
    private String subVisitLineTodoID,mParentID;
    private String customerAddressID;
    private String customerCode;
    private String customerName;

    //UI
    private TextView tvTitle;
    private BottomNavigationView bottomNavigation;
    private TextView editTextAdditionalInfo;
    private Spinner spinnerFw;
    private RecyclerView recyclerForwardHistory;

    //spinner
    private String itemStart = "";
    /**
     * Time part of the planned moment in HH:mm:ss form; onClick joins it to mDate with a space, so
     * a chosen 14:05 is saved as 14:05:00.
     */
    private String mTime = "00:00:00";
    private String itemSummary = "";
    /**
     * ID of the chosen next-activity line; stays empty only when the to-do list has no lines.
     */
    private String todoListListID = "";
    /**
     * Department whose forward-to list is shown; starts as the user's department and follows
     * spinnerFwDep.
     */
    private String DepartmentID = "";
    @SuppressLint("StaticFieldLeak")
    private static TextView tvSelectTime;
    private boolean isToday = true;
    /**
     * Validity flags for the chosen date and time; every assignment in this file sets both to the
     * same value, and saving needs both true.
     */
    private static boolean isDate = true;
    private static boolean isTime = true;
    /**
     * Chosen date in yyyy-MM-dd form, shared with DatePickerFragment; onCreateView replaces this
     * default with today's date before either picker is wired up.
     */
    private static String mDate = "1999-01-01";
    /**
     * Last picked hour and minute, created in onCreateView; the date picker reads it to combine a
     * new date with the current time choice.
     */
    private static Calendar mcurrentTime;
    private LinearLayout layout,sublayout;
    /**
     * DepID is the department of the chosen forward-to entry and is what saveSummary stores, while
     * DepartmentName only preselects the department spinner.
     */
    private String DepartmentName = "",DepID = "";

    //Arraylist
    private String username_to_forward = "";
    private ArrayList<SummaryTodoListLine> todoListLines;
    private ArrayList<ForwardTo> forwardTos;
    private ArrayList<SQLiteDepartment> liteDepartments;

    private Adapter adapterForwardHistory;

    /**
     * Repeats the title and navigation setup from onCreateView each time the fragment resumes, so
     * the header matches this screen after returning to it from the back stack.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.visit_summary);
        bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * getArguments() is used without a null check, so the bundle must be set before the fragment
     * is shown. Every spinner list comes from the database, and the history list is attached only
     * when a parent and sub visit record exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward_job, container, false);

        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.visit_summary);

        bottomNavigation = ((MainActivity) getActivity()).getNavigation();
        bottomNavigation.setVisibility(View.GONE);

        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());
        DepartmentID = user.getDep_id();
        DepartmentName = user.getDep_name();
        Bundle bundle = getArguments();
        visitLineTodoID = bundle.getString("bamsTest.VisitLineTodoID");
        visitPlanLineID = bundle.getString("bamsTest.VisitPlanLineID");
        todoListID = bundle.getString("bamsTest.TodoListID");
        activity = bundle.getString("bamsTest.Activity");
        subVisitLineTodoID = bundle.getString("bamsTest.SubVisitLineTodoID");
        mParentID = bundle.getString("bamsTest.ParentID");
        customerAddressID = bundle.getString("bamsTest.addressID");
        customerCode = bundle.getString("bamsTest.customer_code");
        customerName = bundle.getString("bamsTest.CUSTOMER_NAME");

        Log.d(TAG, "onCreateView: visitPlanLineID " + visitPlanLineID);

        // The result decides further down whether a forward history list is shown.
        object = db.getParentAndSubVisitID(visitPlanLineID);

        if (object != null){
            Log.d(TAG, "object getParentID: "+object.getParentID());
            Log.d(TAG, "object getSubVisitLineTodoID: "+object.getSubVisitLineTodoID());
        }

        //UI
        layout = view.findViewById(R.id.layout);
        sublayout = view.findViewById(R.id.sublayout);
        editTextAdditionalInfo = view.findViewById(R.id.editTextAdditionalInfo);

        TextView tvcustomerName = view.findViewById(R.id.tvcustomerName);
        tvcustomerName.setText(customerName);

        //Summary Visit
        Spinner spinnerVsSummary = view.findViewById(R.id.spinnerVsSummary);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.interest_continue));
        strings.add(getString(R.string.not_interest_not_continue));
        spinnerVsSummary.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, strings));
        // A Spinner reports its initial selection once laid out, which sets itemSummary and the
        // visibility of layout without any tap.
        spinnerVsSummary.setOnItemSelectedListener(this);

        //todoListLine spinner
        Spinner spinnerNextActivity = view.findViewById(R.id.spinnerNextActivity);
        todoListLines = db.getTodolistline(todoListID);
        if (todoListLines.size() > 0) {
            todoListListID = todoListLines.get(0).getTodoListLineID();
        }
        spinnerNextActivity.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, todoListLines));
        spinnerNextActivity.setOnItemSelectedListener(this);

        //Start
        Spinner spinnerWwStart = view.findViewById(R.id.spinnerWwStart);
        ArrayList<String> immediatelys = new ArrayList<>();
        immediatelys.add(getString(R.string.create_next_visit));
        immediatelys.add(getString(R.string.immediately));
        spinnerWwStart.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, immediatelys));
        // The first entry, create_next_visit, shows sublayout with the forwarding choices; onClick
        // forwards to the chosen colleague only for that entry.
        spinnerWwStart.setOnItemSelectedListener(this);

        Spinner spinnerFwDep = view.findViewById(R.id.spinnerFwDep);
        liteDepartments = db.getDepartment();
        spinnerFwDep.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, liteDepartments));

        if (!DepartmentName.equals("")){
            // getIndex falls back to position 0 when no department's text matches, so an unknown
            // name selects the first department.
            spinnerFwDep.setSelection(getIndex(spinnerFwDep,DepartmentName));
        }
        // When this spinner reports its initial selection after layout, onItemSelected reloads
        // spinnerFw for that department, replacing the list built below from the user's
        // department.
        spinnerFwDep.setOnItemSelectedListener(this);


        //forward via spinner
        spinnerFw = view.findViewById(R.id.spinnerFw);
        forwardTos = db.getForwardto(DepartmentID);
        ArrayAdapter<ForwardTo> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, forwardTos);
        spinnerFw.setAdapter(adapter);
        spinnerFw.setOnItemSelectedListener(this);

        //Date Picker
        TextView tvSelectDate = view.findViewById(R.id.tvSelectDate);
        tvSelectDate.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", Utils.getDate()));
        // The label shows dd MMM yyyy while mDate keeps the yyyy-MM-dd form used for saving and
        // parsing.
        mDate = Utils.getDate();
        // a new summary starts from its own valid default date and time, whatever an earlier one refused
        isDate = isTime = true;
        ImageView imgDatePicker = view.findViewById(R.id.imgDatePicker);
        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is passed in so the dialog can update it; the chosen date itself goes
                // into the static mDate.
                DialogFragment newFragment = new DatePickerFragment(tvSelectDate);
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });
        //Time Picker
        tvSelectTime = view.findViewById(R.id.tvSelectTime);
        tvSelectTime.setText(Utils.getTime());
        // The stored time comes from Utils.getCurrentTimePlus3min with seconds appended and is
        // separate from the displayed text; saving without opening the picker uses this value.
        mTime = Utils.getCurrentTimePlus3min()+":00";
        mcurrentTime = Calendar.getInstance();
        ImageView imgTimePicker = view.findViewById(R.id.imgTimePicker);
        imgTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens on the last picked time, or on the creation time if none has
                // been picked yet.
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // c is now; datetime starts as now and becomes the chosen date with the
                        // picked hour and minute.
                        Calendar c = Calendar.getInstance();
                        Calendar datetime = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                        try {
                            // If mDate fails to parse, the stack trace is printed and datetime
                            // keeps today's date with the picked hour and minute.
                            datetime.setTime(simpleDateFormat.parse(mDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mcurrentTime.set(Calendar.MINUTE, selectedMinute);

                        datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                        datetime.set(Calendar.MINUTE, selectedMinute);
                        // Parsing leaves seconds at zero, so the current minute is refused: at
                        // 10:15:30, choosing 10:15 gives 10:15:00, which is not after now, while
                        // 10:16 passes.
                        if (datetime.after(c)) {
                            isTime = true;
                            isDate = true;
                            tvSelectTime.setTextColor(getResources().getColor(R.color.back));
                            tvSelectDate.setTextColor(getResources().getColor(R.color.back));
                        } else {
                            isTime = false;
                            isDate = false;
                            Utils.alertDialog(getActivity(), getString(R.string.date_time), getString(R.string.error_add_plan), R.drawable.ic_date).setPositiveButton(R.string.ok, null).show();
                            tvSelectDate.setTextColor(getResources().getColor(R.color.danger));
                            tvSelectTime.setTextColor(getResources().getColor(R.color.danger));
                        }
                        // mTime and the label change even when the time is refused, because the
                        // flags, not the text, block saving. The padding turns hour 9 and minute 5
                        // into 09:05:00.
                        mTime = String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + ":00";
                        tvSelectTime.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        Button buttonSaveSummaryVisit = view.findViewById(R.id.buttonSaveSummaryVisit);
        buttonSaveSummaryVisit.setOnClickListener(this);
        Button buttonEndActivity = view.findViewById(R.id.buttonEndActivity);
        buttonEndActivity.setOnClickListener(this);

        /* set forward history */
        recyclerForwardHistory = view.findViewById(R.id.recyclerForwardHistory);
        recyclerForwardHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (object != null)
        {
            ArrayList<ForwardHistory> forwardHistory = db.getForwardHistory(todoListID,object.getParentID(),object.getSubVisitLineTodoID());
            adapterForwardHistory = new Adapter(forwardHistory);
            recyclerForwardHistory.setAdapter(adapterForwardHistory);
        }

        return view;
    }

    /**
     * Compares each item's trimmed toString with the trimmed name and returns the last matching
     * position, or 0 when nothing matches.
     */
    private int getIndex(Spinner spinner, String name) {
        int pos = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().trim().equals(name.trim())) {
                pos = i;
            }
        }
        return pos;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String data;
        // All spinners share this listener, so the view ID picks the field to update; each pos
        // indexes the same list that was given to that spinner's adapter.
        switch (parent.getId()) {
            case R.id.spinnerWwStart:
                itemStart = parent.getItemAtPosition(pos).toString();
                if (itemStart.equals(getString(R.string.create_next_visit))) {
                    // sublayout holds the forwarding choices and is shown only for
                    // create_next_visit.
                    sublayout.setVisibility(View.VISIBLE);
                }else {
                    sublayout.setVisibility(View.GONE);
                }

                break;
            case R.id.spinnerVsSummary:
                itemSummary = parent.getItemAtPosition(pos).toString();
                // layout with the next-visit fields is shown only when the customer will continue;
                // saving also requires this choice.
                if (itemSummary.equals(getString(R.string.interest_continue))){
                    layout.setVisibility(View.VISIBLE);
                }else{
                    layout.setVisibility(View.GONE);
                }
                break;
            case R.id.spinnerNextActivity:
                todoListListID = todoListLines.get(pos).getTodoListLineID();
                break;
            case R.id.spinnerFw:
                // DepID comes from the chosen entry and is stored with the summary.
                ForwardTo fw = forwardTos.get(pos);
                DepID = fw.getDepID();
                username_to_forward = fw.getUsername();
                break;

            case R.id.spinnerFwDep:
                SQLiteDepartment department = liteDepartments.get(pos);
                data = department.getDepartmentID();
                DepartmentID = data;
                // The previous department's pick no longer applies; a selection on the new list sets it again.
                DepID = "";
                username_to_forward = "";
                forwardTos = db.getForwardto(data);
                ArrayAdapter<ForwardTo> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, forwardTos);
                // Once spinnerFw reports a selection from the new list, DepID and
                // username_to_forward are filled again; an empty list leaves them empty.
                spinnerFw.setAdapter(adapter);
                break;


        }

    }

    /**
     * Nothing is cleared when a spinner loses its selection, so the fields keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSaveSummaryVisit:
                // Joined in yyyy-MM-dd HH:mm:ss form, the shape saveSummaryVisitPlanLine receives
                // as the planned date-time.
                String mDateTime = mDate + " " + mTime;
                // Both flags must hold, otherwise the date and time error is shown. A summary
                // other than interest_continue saves nothing and shows no message.
                if (isDate && isTime){
                    if (itemSummary.equals(getString(R.string.interest_continue))) {
                        // Only create_next_visit forwards to the chosen colleague; immediately
                        // keeps the job with the logged-in user.
                        if (itemStart.equals(getString(R.string.create_next_visit))) {
                            saveSummary(mDateTime, username_to_forward);
                        } else {
                            saveSummary(mDateTime, user.getUsername());
                        }
                    }
                }else {
                    Utils.alertDialog(getActivity(),getString(R.string.date_time),getString(R.string.error_add_plan),R.drawable.ic_date).show();
                }

                break;
            case R.id.buttonEndActivity:
                // Ending depends on the history list. With entries it goes straight to end's
                // confirmation; with an attached but empty list the user confirms twice. With no
                // adapter, which is the case while no parent record has been found, only the alert
                // appears and nothing ends.
                if (recyclerForwardHistory != null){
                    if (recyclerForwardHistory.getAdapter()!=null){
                        if (recyclerForwardHistory.getAdapter().getItemCount() > 0){
                            end();
                        }else {
                            Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_save_summary), R.drawable.alert)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            end();
                                        }
                                    }).setNegativeButton(R.string.cancel,null).show();
                        }
                    }else {
                        Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_save_summary), R.drawable.alert)
                                .setPositiveButton(R.string.ok, null).show();
                    }
                }else {
                    Utils.alertDialog(getActivity(), getString(R.string.alert), getString(R.string.msg_save_summary), R.drawable.alert)
                            .setPositiveButton(R.string.ok, null).show();
                }
                break;
            default:
        }
    }

    /**
     * Writes the plan line log first, then the to-do log linked to it through visitPlanLineLogID.
     * Only on success does it copy each question of the chosen line into a question log and offer
     * to reload the history.
     */
    @SuppressLint("SetTextI18n")
    private void saveSummary(String datetime, String username_to_forward) {
        String logUsername = user.getUsername();

        // An empty target, as when no forward-to entry is selected, makes the logged-in user the
        // assignee.
        if (username_to_forward.equals("")) {
            username_to_forward = user.getUsername();
        }

        String currentDateTime = Utils.getDateTime();

        // This ID joins the current date-time and the logged-in username with ||, while the to-do
        // log ID below uses the assignee, so forwarding to someone else gives two different IDs
        // from one timestamp.
        String visitPlanLineLogID = currentDateTime + "||" + user.getUsername();

        db.saveSummaryVisitPlanLine(visitPlanLineLogID, logUsername, username_to_forward, customerCode, datetime, DepID,customerAddressID);

        String summaryInfo = editTextAdditionalInfo.getText().toString();

        // 0 when no note was entered, 1 when the note field has text.
        String actionType = "0";

        if (!summaryInfo.equals(""))
            actionType = "1";

        // Re-reads the IDs from the arguments, so the saved row always uses the values the
        // fragment was opened with.
        visitPlanLineID = getArguments().getString("bamsTest.VisitPlanLineID");
        visitLineTodoID = getArguments().getString("bamsTest.VisitLineTodoID");
        todoListID = getArguments().getString("bamsTest.TodoListID");
        Log.d(TAG, "saveSummary: "+visitPlanLineID);

        String mVisitLineTodoLogID = currentDateTime + "||" + username_to_forward;


        long result = db.saveSummaryVisitLineTodoList(mVisitLineTodoLogID, visitPlanLineLogID, logUsername, username_to_forward, todoListID, todoListListID, visitPlanLineID, visitLineTodoID, summaryInfo, actionType);

        // -1 from the insert means failure; then only the toast shows and no question logs are
        // written.
        if (result != -1) {
            ArrayList<SQLiteTodoList> todoLists = db.getTodoList(mVisitLineTodoLogID, todoListID, todoListListID);
            int num = 0;
            for (SQLiteTodoList todoList : todoLists) {
                String dateTime = Utils.getDateTime();
                // num keeps IDs distinct when several questions share a timestamp: with two
                // questions, the IDs end in _0 and _1.
                String logID = dateTime + "||" + username_to_forward + "_" + num;
                // Each copied question gets the fixed code "9" and the assignee as its username.
                db.addQuestionLog(todoList, logID, username_to_forward, dateTime, "9");
                num++;
            }

            Utils.alertDialog(getActivity(), getString(R.string.forward_job), getString(R.string.success), R.drawable.ic_doc)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                visitPlanLineID = getArguments().getString("bamsTest.VisitPlanLineID");

                                Log.d(TAG, "onClick: "+visitPlanLineID);

                                // Looks the parent record up again, so a history that did not
                                // exist when the screen opened can be shown now.
                                object = db.getParentAndSubVisitID(visitPlanLineID);

                                if (object != null){
                                    Log.d(TAG, "object getParentID: "+object.getParentID());
                                    Log.d(TAG, "object getSubVisitLineTodoID: "+object.getSubVisitLineTodoID());
                                    Log.d(TAG, "onClick: "+object.getParentID()+" "+object.getSubVisitLineTodoID());

                                    ArrayList<ForwardHistory> forwardHistory = new ArrayList<>();

                                    forwardHistory.addAll( db.getForwardHistory(todoListID,object.getParentID(),object.getSubVisitLineTodoID()));
                                    // A new adapter is set only when rows come back; an empty
                                    // result leaves the current list in place.
                                    if (forwardHistory.size() > 0 ){
                                        adapterForwardHistory = new Adapter(forwardHistory);
                                        recyclerForwardHistory.setAdapter(adapterForwardHistory);
                                        Log.d(TAG, "onClick: 10");
                                    }
                                }
                            }catch (Exception e){
                                // Any failure while reloading is printed, and the dialog still
                                // closes.
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks once more, then marks the to-do line ended; on success two back-stack entries are
     * popped, leaving this screen and the one beneath it. A result of -1 leaves the screen open
     * with no message.
     */
    private void end() {
        Utils.alertDialog(getActivity(), getString(R.string.end_activity), getString(R.string.a_end_activity), R.drawable.ic_visit)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long result = db.endActivity(visitLineTodoID);
                        if (result != -1) {
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Static nested dialog, so it reaches the fragment's state only through the static fields
     * mDate, mcurrentTime, tvSelectTime and the two flags.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private TextView tvSelectDate;

        /**
         * No-argument constructor for the framework to recreate the dialog; the date label is then
         * found in onDateSet.
         */
        public DatePickerFragment() {
            this(null);
        }

        public DatePickerFragment(TextView tvSelectDate) {
            this.tvSelectDate = tvSelectDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog always opens on today, not on a previously picked date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so January arrives as 0 and is stored as 01.
            month = month + 1;
            mDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
            if (tvSelectDate == null) {
                // Without a passed label, the date view is looked up from the time label's root
                // view.
                tvSelectDate = tvSelectTime.getRootView().findViewById(R.id.tvSelectDate);
            }
            tvSelectDate.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", mDate));
            Calendar c = Calendar.getInstance();
            Calendar datetime = Calendar.getInstance();
            datetime.set(Calendar.YEAR, year);
            datetime.set(Calendar.MONTH, month - 1);
            datetime.set(Calendar.DAY_OF_MONTH, day);
            // Combines the new date with the last picked hour and minute and zero seconds, then
            // compares it with now just as the time picker does.
            datetime.set(Calendar.HOUR_OF_DAY, mcurrentTime.get(Calendar.HOUR_OF_DAY));
            datetime.set(Calendar.MINUTE, mcurrentTime.get(Calendar.MINUTE));
            datetime.set(Calendar.SECOND, 0);
            if (datetime.after(c)) {
                isDate = true;
                isTime = true;
                tvSelectTime.setTextColor(getResources().getColor(R.color.back));
                tvSelectDate.setTextColor(getResources().getColor(R.color.back));
            } else {
                isDate = false;
                isTime = false;
                Utils.alertDialog(getActivity(), getString(R.string.date_time), getString(R.string.error_add_plan), R.drawable.ic_date).setPositiveButton(R.string.ok, null).show();
                tvSelectDate.setTextColor(getResources().getColor(R.color.danger));
                tvSelectTime.setTextColor(getResources().getColor(R.color.danger));
            }
        }
    }

    /**
     * Inner class so it can call the fragment's db to delete a forward; it keeps the list it was
     * given and changes that same list in place.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private final ArrayList<ForwardHistory> forwardHistorys;

        public Adapter(ArrayList<ForwardHistory> forwardHistorys) {
            this.forwardHistorys = forwardHistorys;
        }

        /**
         * Replaces the contents of the held list rather than the reference, then redraws every
         * row.
         */
        void updateItem(ArrayList<ForwardHistory> forwardHistorys) {
            this.forwardHistorys.clear();
            this.forwardHistorys.addAll(forwardHistorys);
            notifyDataSetChanged();
        }

        void remove(int pos,String id) {
            long l = db.deleteVisitTodoLineForwardByPlanID(id);

            // The row leaves the list only when the delete reports exactly one row; any other
            // count leaves the display unchanged.
            if (l == 1){
                forwardHistorys.remove(pos);
                notifyItemChanged(pos);
                notifyItemChanged(pos, forwardHistorys.size());
                notifyDataSetChanged();
            }

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_forward_history, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ForwardHistory forwardHistory = forwardHistorys.get(position);
            holder.tvID.setText(forwardHistory.getVltVisitLineTodoID());
            holder.tvNextActivity.setText(forwardHistory.getTllActivity());
            holder.tvForwardTo.setText(forwardHistory.getmFirstName() +" "+ forwardHistory.getmLastName());
            holder.tvDateTime.setText(forwardHistory.getVplDatetime());
            holder.tvNote.setText(forwardHistory.getVltNoteTo());
            // Only forwards still in status wait can be cancelled, so only those rows show the
            // button.
            if (forwardHistory.getStatus().equals("wait")){
                holder.buttonCancel.setVisibility(View.VISIBLE);
            }else {
                holder.buttonCancel.setVisibility(View.GONE);
            }

            holder.buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The to-do line ID shown in tvID is the key for the deletion.
                    remove(position,forwardHistory.getVltVisitLineTodoID());
                }
            });
        }

        @Override
        public int getItemCount() {
            return forwardHistorys.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvID,tvNextActivity,tvForwardTo,tvDateTime,tvNote;
            ImageButton buttonCancel;


            public ViewHolder(View view) {
                super(view);
                tvID = view.findViewById(R.id.tvID);
                tvNextActivity = view.findViewById(R.id.tvNextActivity);
                tvForwardTo = view.findViewById(R.id.tvForwardTo);
                tvDateTime = view.findViewById(R.id.tvDateTime);
                tvNote = view.findViewById(R.id.tvNote);
                buttonCancel = view.findViewById(R.id.buttonCancel);
            }
        }
    }
}
