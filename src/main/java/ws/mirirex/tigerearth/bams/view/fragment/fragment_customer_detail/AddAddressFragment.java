/*
 * Lets a user enter a customer address by typing a province name, which is matched against the
 * local SQLite tables, choosing district and subdistrict from spinners, and optionally filling
 * every field from the device location. The location fill asks the app's own geolocation endpoint
 * first and falls back to addressDeeMap by coordinates. Saving either stores one more address for
 * the existing customer cusCode, or, when the addressID and contactID arguments are both
 * non-blank, stores a new customer, contact and address, uploads them and offers a visit-plan
 * dialog. The location button is wired only inside onMapReady, and only when a location permission
 * is held. The db helper, latLng and the markers are shared across the callbacks, and the static
 * sDate and tvDateFrom are shared with DatePickerFragment.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
import ws.mirirex.tigerearth.bams.client.structure.AddressByLocation;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddEditContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddNewCustomer;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddVisitPlanLine;
import ws.mirirex.tigerearth.bams.sqlite.structure.GetProvince;
import ws.mirirex.tigerearth.bams.sqlite.structure.UpdateAddress;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncUploadPresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Serves as the TextWatcher of the province search box, the map-ready callback and the
 * GoogleApiClient listener, so all of those callbacks land on this one instance and share its
 * fields.
 */
public class AddAddressFragment extends Fragment implements OnMapReadyCallback, TextWatcher, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so those two
     * uses must keep the same value.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final String TAG = "AddAddressFragment";
    /**
     * Visit date in yyyy-MM-dd form. It is static so that the static DatePickerFragment can write
     * it, and dialogAddVisitPlanLine resets it to today each time the dialog opens.
     */
    static String sDate = "";
    /**
     * Static for the same reason as sDate. It points at the date label of the most recently opened
     * visit dialog.
     */
    private static TextView tvDateFrom;
    /**
     * Created on the first search that returns provinces and reused for every later search, so
     * that its checked item (lastItem) survives a change in the list.
     */
    private AdapterProvince adapterProvince;
    private Button buttonMylocation, buttonSaveAddress;
    private BottomNavigationView buttomNavigation;
    /**
     * Read from the arguments only when addressID is non-empty. Otherwise it stays null, and the
     * new-customer branch of the save click then does nothing.
     */
    AddEditContact contact_new;
    String cusCode;
    AddNewCustomer customer_new;
    SQLiteHelper db;
    EditText editTextAddNumber;
    EditText editTextPostcode;
    EditText editTextRoad;
    EditText editTextSearchProvince;
    EditText editTextSoi;
    EditText editTextMoo;
    TextView editTextArea;
    Spinner spinnerDistrict, spinnerSubdistrict;
    FragmentManager supportFragmentManager;
    TextView tvTime;
    TextView tvTimeEnd;
    private APIInterface apiInterfaces;
    private Gson gson;
    private LatLng latLng;

    PreferencesData.User user;
    private ArrayList<GetProvince> provinceList = new ArrayList<>();
    private RecyclerView recyclerProvince;
    private String device;
    private String license;
    private String empCode;

    /**
     * Both values come from the arguments. When both are non-blank the save button creates a new
     * customer; when either is blank it adds an address to cusCode.
     */
    String contactID = "", addressID = "";

    private String filter;
    private String empCodelist;
    private String provinceID;
    private String txtSearch;
    /**
     * Its uploadAll stream drives upload(), which pushes the records just written to the local
     * database.
     */
    private SyncUploadPresenter mSyncUploadPresenter = new SyncUploadPresenter();
    private SupportMapFragment mapFragment;
    private TextView tvTitle;
    String sTime = "";
    private String sTimeEnd = "";
    /**
     * Written only by onConnected. The save click builds its coordinates from mCurrLocationMarker
     * instead, through local variables that shadow these fields.
     */
    double lat = 0.0;
    double lng = 0.0;
    /**
     * Placed only after a successful reply to the location-button request. Its position is what
     * the save click stores, and while it is null both coordinates are saved as empty strings.
     */
    Marker mCurrLocationMarker;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Blue-dot style marker. It is removed and re-added on each GPS fix and in onConnected, so at
     * most one exists.
     */
    private Marker mMarkerMyLocation;
    /**
     * Kept so that onDestroyView can unregister the same listener object from LocationManager.
     */
    private LocationListener mGpsListener;
    GoogleMap mGoogleMap;
    /**
     * Start time last accepted in the visit dialog, which the end-time picker compares against.
     * Each opening of the dialog seeds it with the current clock time.
     */
    int selectedHourStart, selectedMinuteStart;


    /**
     * Builds the view, hides the bottom navigation, loads license, device, user and API client,
     * reads the navigation arguments, wires the form, and attaches a map fragment whose onMapReady
     * sets up location.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address, container, false);

        // Captured here because the upload callback in dialogAddVisitPlanLine uses it to open the
        // calendar after this fragment has been popped.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        // Buttom Navigation
        buttomNavigation = ((MainActivity) getActivity()).getNavigation();
        // Hidden again in onResume, because returning to this screen does not recreate the view.
        buttomNavigation.setVisibility(View.GONE);

        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_addaddress);

        license = PreferencesData.license(getActivity());
        device = Utils.getDevice(getActivity());
        user = PreferencesData.user(getActivity());
        // The base URL comes from preferences through HostUrl. This interface serves only the
        // first geolocation request; addressDeeMap builds its own client.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        // The fragment must be created with arguments. All navigation keys are read here, and the
        // code expects addressID and contactID to be present, since it calls equals and trim on
        // them.
        Bundle b = getArguments();
        txtSearch = b.getString("bamsTest.txtSearch");
        empCode = b.getString("bamsTest.empCode");
        filter = b.getString("bamsTest.filter");
        empCodelist = b.getString("bamsTest.empCode.list");
        cusCode = b.getString("bamsTest.customer_code");
        contactID = b.getString("bamsTest.customerContactID");
        addressID = b.getString("bamsTest.addressID");
        // The new customer and contact travel as parcelables and are needed only on the
        // new-customer path.
        if (!addressID.equals("")) {
            customer_new = b.getParcelable("bamsTest.CUSTOMER.NEW");
            contact_new = b.getParcelable("bamsTest.contact.new");
        }

        // On the existing-customer path, a red asterisk marks province and district as required.
        // This matches the check in the save click, which requires province text and a district
        // before saving.
        if (addressID.trim().equals("") || contactID.trim().equals("")) {
            TextView textViewProvinc = (TextView) view.findViewById(R.id.textViewProvinc);

            textViewProvinc.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            textViewProvinc.setText(getString(R.string.province) + "*");

            TextView textViewDistrict = (TextView) view.findViewById(R.id.textViewDistrict);

            textViewDistrict.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            textViewDistrict.setText(getString(R.string.district_address) + "*");
        }

        editTextAddNumber = (EditText) view.findViewById(R.id.addTextAddNumber);
        editTextMoo = (EditText) view.findViewById(R.id.addTextMoo);
        editTextRoad = (EditText) view.findViewById(R.id.addTextRoad);
        editTextSoi = (EditText) view.findViewById(R.id.addTextSoi);

        editTextArea = (TextView) view.findViewById(R.id.addTextArea);

        editTextSearchProvince = (EditText) view.findViewById(R.id.addTextSearchProvince);
        // Each edit to the search box runs onTextChanged, and setText calls made elsewhere in this
        // class trigger it too.
        editTextSearchProvince.addTextChangedListener(this);
        ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers onTextChanged with an empty string, which also
                // empties the province list, both spinners and the postcode.
                editTextSearchProvince.setText("");
            }
        });

        recyclerProvince = (RecyclerView) view.findViewById(R.id.recycler_province);
        recyclerProvince.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        spinnerDistrict = (Spinner) view.findViewById(R.id.spinnerDistrict);
        spinnerSubdistrict = (Spinner) view.findViewById(R.id.spinnerSubdistrict);

        editTextPostcode = (EditText) view.findViewById(R.id.addTextPostcode);

        buttonMylocation = (Button) view.findViewById(R.id.buttonMylocation);

        buttonSaveAddress = (Button) view.findViewById(R.id.buttonSaveAddAddress);
        buttonSaveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh helper is made on every click, and it replaces any helper onTextChanged
                // created earlier, so setDistrict and the dialogs use this one afterwards.
                db = new SQLiteHelper(getActivity());

                String addressNumber = editTextAddNumber.getText().toString();
                String moo = editTextMoo.getText().toString();
                String road = editTextRoad.getText().toString();
                String soi = editTextSoi.getText().toString();
                String search = editTextSearchProvince.getText().toString();
                String area = editTextArea.getText().toString();

                // The spinner value falls back to an empty string when the spinner has no adapter
                // or an empty one, for example after the search box was shortened below three
                // characters.
                String spinDistrict = "";
                try {
                    if (spinnerDistrict.getAdapter() != null) {
                        if (spinnerDistrict.getAdapter().getCount() > 0) {
                            spinDistrict = spinnerDistrict.getSelectedItem().toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String spinSubdistrict = "";
                try {
                    if (spinnerSubdistrict.getAdapter() != null) {
                        if (spinnerSubdistrict.getAdapter().getCount() > 0) {
                            spinSubdistrict = spinnerSubdistrict.getSelectedItem().toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String postCode = editTextPostcode.getText().toString();
                // Both coordinates stay empty unless the location button has placed
                // mCurrLocationMarker.
                String lat = "", lng = "";
                if (mCurrLocationMarker != null) {
                    lat = String.valueOf(mCurrLocationMarker.getPosition().latitude);
                    lng = String.valueOf(mCurrLocationMarker.getPosition().longitude);
                }
                String proviceID = "";
                String DISTRIC_ID = "";
                String SUB_DISTRIC_ID = "";

                // IDs are looked up by name in nesting order, and each is left empty when its
                // parent name is empty. For example, province "P" with an empty district yields a
                // province ID only.
                if (!search.equals("")) {
                    proviceID = db.getProvinceID(search);
                    if (!spinDistrict.equals("")) {
                        DISTRIC_ID = db.getDistrictID(search, spinDistrict);
                        if (!spinSubdistrict.equals("")) {
                            SUB_DISTRIC_ID = db.getSubDistrictID(search, spinDistrict, spinSubdistrict);
                        }
                    }
                }
                // Add Address
                UpdateAddress update = new UpdateAddress(addressNumber, moo, road, soi, search, spinDistrict, spinSubdistrict, postCode, lat, lng, "0", proviceID, DISTRIC_ID, SUB_DISTRIC_ID);
                // New-customer path. It acts only when both parcelables were passed; if either is
                // null, the click ends without saving anything.
                if (!addressID.trim().equals("") && !contactID.trim().equals("")) {
                    if (customer_new != null && contact_new != null) {
                        // On OK the customer key is built from Utils.getDateTime plus the
                        // username, so a time value "U" and the user "s1" give the code "U||s1".
                        // The time value is also passed as the customer uuid.
                        Utils.alertDialog(getActivity(), getString(R.string.add_new_customer_title), getString(R.string.add_customer) + "\n" + getString(R.string.customer) + " : " + customer_new.getCustomerName(), R.drawable.ic_account).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> {
                            String customer_uuid = Utils.getDateTime();
                            String customerCode = customer_uuid + "||" + user.getUsername();
                            long add_customer = db.addNewCustomer(customer_new, customerCode, customer_uuid);
                            // A result of -1L from an insert is treated as failure. In that case
                            // the contact and address are not written, and a toast is shown.
                            if (add_customer != -1L) {
                                // The contact is stored under the contactID argument. The address
                                // is linked to the new customerCode through contact_new's address
                                // ID.
                                long add_contact = db.addContact(contact_new, "MOBILE", "0", contactID);
                                long addAddress = db.addNewAddress(update, contact_new.getAddressID(), customerCode, user.getUsername(), area);
                                if (addAddress != -1L && add_contact != -1L) {
                                    // Both buttons of this dialog start an upload first. OK then
                                    // opens the visit dialog, and Cancel pops back once the upload
                                    // ends.
                                    Utils.alertDialog(getActivity(), getString(R.string.add_new_customer_create_visit), "", R.drawable.ic_success).setCancelable(false).setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                        upload(new Load() {
                                            @Override
                                            public void end(String customer_new_id, String customer_address_id, String visitPlanLine_new_id) {
                                                // Receives the server-side IDs gathered by upload().
                                                // These are empty strings if no tagged item arrived,
                                                // in which case dialogAddVisitPlanLine looks the
                                                // address ID up by customer code.
                                                dialogAddVisitPlanLine(customer_new_id, customer_address_id);
                                            }

                                            @Override
                                            public void error(String msg) {
                                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                                // If the upload fails, the visit dialog still opens,
                                                // using the local customer code and the contact's
                                                // address ID.
                                                dialogAddVisitPlanLine(customerCode, contact_new.getAddressID());
                                            }
                                        });
                                    }).setNegativeButton(R.string.cancel, (dialog1, which1) -> {
                                        // Cancel uploads, then leaves the screen whether the
                                        // upload succeeds or fails.
                                        upload(new Load() {
                                            @Override
                                            public void end(String customer_new_id, String customer_address_id, String visitPlanLine_new_id) {
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                            @Override
                                            public void error(String msg) {
                                                Toast.makeText(getActivity(), "onError: " + msg, Toast.LENGTH_SHORT).show();
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                        });
                                    }).show();

                                } else
                                    Toast.makeText(getActivity(), "Something wrong happened", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), "Something wrong happened", Toast.LENGTH_SHORT).show();
                        }).setNegativeButton(R.string.cancel, null).show();
                    }
                } else {
                    // Existing-customer path. It needs province text and a selected district,
                    // while the subdistrict may be empty; without both required values only an
                    // error alert is shown.
                    if (search.length() > 0 && spinDistrict.length() > 0) {
                        Utils.alertDialog(getActivity(), getString(R.string.add_address_title), getString(R.string.add_address_sub), R.drawable.ic_edit).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The insert result is not checked here. The screen pops back
                                // right after the call.
                                db.addSubAddress(update, cusCode, user.getUsername(), area);
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                    } else
                        Utils.alertDialog(getActivity(), "*", getString(R.string.error_save), R.drawable.ic_edit).setPositiveButton(R.string.ok, null).show();
                }
            }
        });
        // Google Map Locaion
        if (mapFragment == null) {
            // Created once per fragment instance. getMapAsync later calls onMapReady, where all
            // location wiring lives.
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }
        // Runs on every onCreateView, putting the retained map fragment back into the newly
        // inflated container.
        getChildFragmentManager().beginTransaction().replace(R.id.add_map, mapFragment).commit();

        return view;
    }

    /**
     * Shows the visit-plan dialog. Its parameters shadow the fields cusCode and addressID, so
     * every use inside, including the OK handler, sees the values passed in rather than the
     * navigation arguments.
     */
    final void dialogAddVisitPlanLine(String cusCode, String addressID) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_visit_plan);
        dialog.setCancelable(false);

        // Reset to today on each opening, so a date picked in an earlier dialog is not carried
        // over.
        sDate = Utils.getDateN();
        // The start time defaults to three minutes from now and the end time to one hour after
        // that, so OK passes the future-start check without editing.
        String current_time = Utils.getCurrentTimePlus3min();
        String cuurent_time_Plus1h = Utils.getTimePlus1hour(Utils.getCurrentTimePlus3min());
        tvDateFrom = (TextView) dialog.findViewById(R.id.tvDate);
        tvTime = (TextView) dialog.findViewById(R.id.tvTime);
        tvTimeEnd = (TextView) dialog.findViewById(R.id.tvTimeEnd);

        // sDate keeps the yyyy-MM-dd form used by every parse below. Only the label shows the dd
        // MMM yyyy form.
        tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", sDate));
        tvTime.setText(current_time);
        tvTimeEnd.setText(cuurent_time_Plus1h);

        ImageView buttonDate = (ImageView) dialog.findViewById(R.id.buttonDate);
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                // Uses the platform fragment manager because DatePickerFragment extends
                // android.app.DialogFragment, not the androidx class.
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        // Seeded with the real current time, not the three-minute-ahead time shown in tvTime,
        // until the user picks a start.
        Calendar mcurrentTime = Calendar.getInstance();
        selectedHourStart = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        selectedMinuteStart = mcurrentTime.get(Calendar.MINUTE);

        ImageView buttonTime = (ImageView) dialog.findViewById(R.id.buttonTime);
        buttonTime.setOnClickListener(v -> {
            // The moment of the click is the cut-off: the chosen start must fall after it.
            final Calendar current = Calendar.getInstance();
            int hour = current.get(Calendar.HOUR_OF_DAY);
            int minute = current.get(Calendar.MINUTE);

            TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    Calendar selected = Calendar.getInstance();
                    SimpleDateFormat selectedFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                    try {
                        // Puts the chosen hour and minute on the date in sDate. If parsing fails,
                        // the time lands on today instead.
                        selected.setTime(selectedFormat.parse(sDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    selected.set(Calendar.HOUR_OF_DAY, selectedHour);
                    selected.set(Calendar.MINUTE, selectedMinute);
                    Date s = selected.getTime();

                    // Accepts only a start later than the click moment. At 10:15 today, choosing
                    // 10:10 is rejected, but on a later sDate it passes.
                    if (s.after(current.getTime())) {
                        Log.d(TAG, "onTimeSet: after");
                        // Zero-padded HH:mm, so hour 9 and minute 5 give "09:05".
                        sTime = String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute);
                        tvTime.setText(sTime);
                        selectedHourStart = selectedHour;
                        selectedMinuteStart = selectedMinute;

                        try {
                            // Moves the end time to one hour after the new start, so "09:05" gives
                            // "10:05". Any failure keeps the previous end text.
                            String date_timePlus1h = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", Utils.getDateTimePlus1hour(sDate + " " + sTime + ":00"));
                            tvTimeEnd.setText(date_timePlus1h);
                        } catch (Exception ignored) {
                        }

                    } else {
                        // A rejected start changes no field; only the alert is shown.
                        Log.d(TAG, "onTimeSet: before");
                        Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan), R.drawable.ic_time).setPositiveButton(R.string.ok, null).show();
                    }
                }
            }, hour, minute, true);
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        });

        ImageView buttonTimeEnd = (ImageView) dialog.findViewById(R.id.buttonTimeEnd);
        buttonTimeEnd.setOnClickListener(v -> {
            final Calendar current = Calendar.getInstance();
            int hour = current.get(Calendar.HOUR_OF_DAY);
            int minute = current.get(Calendar.MINUTE);

            // This picker opens at the current hour plus one. The same future check as the start
            // picker applies, followed by a check against the stored start.
            TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    Calendar selected = Calendar.getInstance();
                    SimpleDateFormat selectedFormat = new SimpleDateFormat("yyyy-MM-dd", Utils.getLocale());
                    try {
                        selected.setTime(selectedFormat.parse(sDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    selected.set(Calendar.HOUR_OF_DAY, selectedHour);
                    selected.set(Calendar.MINUTE, selectedMinute);
                    Date s = selected.getTime();
                    if (s.after(current.getTime())) {

                        // The reference time uses today's date from Calendar.getInstance() with
                        // the stored start hour and minute, while s carries the date from sDate.
                        Calendar check = Calendar.getInstance();
                        check.set(Calendar.HOUR_OF_DAY, selectedHourStart);
                        check.set(Calendar.MINUTE, selectedMinuteStart);
                        Date c = check.getTime();
                        // Strictly later is required, so an end equal to the start is rejected
                        // with the end-time alert.
                        if (s.after(c)) {
                            tvTimeEnd.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                        } else {
                            Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan_time_end), R.drawable.ic_time).setPositiveButton(R.string.ok, null).show();
                        }
                    } else {
                        Utils.alertDialog(getActivity(), getString(R.string.t_time), getString(R.string.error_add_plan), R.drawable.ic_time).setPositiveButton(R.string.ok, null).show();
                    }
                }
            }, hour + 1, minute, true);
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        });

        Button buttonOK = (Button) dialog.findViewById(R.id.buttonOk);
        buttonOK.setOnClickListener(v -> {
            // Starts as the passed address ID and is replaced below when that ID is missing.
            String customerAddressID = addressID;

            Calendar current = Calendar.getInstance();
            // Read back from the labels, so default times the user never touched are used as well.
            sTime = tvTime.getText().toString();
            sTimeEnd = tvTimeEnd.getText().toString();
            String timeStart = sDate + " " + sTime + ":00";
            // An empty end label falls back to start plus one hour. Both values are in yyyy-MM-dd
            // HH:mm:ss form, for example a start of "09:05" gives a time part of "09:05:00".
            String timeEnd = !sTimeEnd.equals("") ? sDate + " " + sTimeEnd + ":00" : Utils.getDateTimePlus1hour(timeStart);
            Calendar start = Calendar.getInstance(),
                    end = Calendar.getInstance();
            SimpleDateFormat selectedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getLocale());
            try {
                start.setTime(selectedFormat.parse(timeStart));
                end.setTime(selectedFormat.parse(timeEnd));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Saves only when the start lies in the future and the end is after the start.
            // Otherwise an alert is shown and the dialog stays open.
            if (start.after(current) && end.after(start)) {

                String endVisitTime = sTimeEnd.equals("") ? Utils.getDateTimePlus1hour(timeStart) : timeEnd;
                // Null, empty or "0" counts as no address ID; the helper then looks one up by
                // customer code.
                if (addressID == null || addressID.equals("") || addressID.equals("0")) {
                    customerAddressID = db.getCustomerAddressID(cusCode);
                }
                // The new visit line gets status "wait" on the date in sDate, recorded under the
                // current user.
                AddVisitPlanLine addVisitPlanLine = new AddVisitPlanLine(cusCode, customerAddressID, timeStart, sDate, "wait", user.getUsername(), endVisitTime);
                String uuid = Utils.getDateTime() + "||" + user.getUsername();
                // Written locally first, so the upload below can push it along with any other
                // pending rows.
                db.addNewVisitPlanLine(addVisitPlanLine, uuid,"");
                // On success the badges are refreshed, this fragment is popped, the stored date
                // preferences are cleared, and the calendar opens on sDate.
                upload(new Load() {
                    @Override
                    public void end(String customer_new_id, String customer_address_id, String visitPlanLine_new_id) {
                        Log.d(TAG, "onComplete: " + "Customer");
                        ((MainActivity) getActivity()).setNotif(getActivity());
                        ((MainActivity) getActivity()).setBadge(null, getActivity());

                        getActivity().getSupportFragmentManager().popBackStack();
                        // The preferences are cleared before the calendar is shown, so only the
                        // date in the bundle is handed over.
                        SharedPreferences.Editor sp = getActivity().getSharedPreferences("bamsTest.PREFERENCES_DATE", Context.MODE_PRIVATE).edit();
                        sp.clear();
                        sp.apply();
                        // A calendar found by id is reused without the new bundle; only a newly
                        // created one receives sDate.
                        CalendarFragment calendarFragment = (CalendarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_calendar);
                        Bundle bundle = new Bundle();
                        bundle.putString("bamsTest.date", sDate);
                        if (calendarFragment == null) {
                            calendarFragment = new CalendarFragment();
                            calendarFragment.setArguments(bundle);
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, calendarFragment, "CALENDAR").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, calendarFragment, "CALENDAR").addToBackStack(null).commit();
                        }

                    }

                    @Override
                    public void error(String msg) {
                        // On failure the visit line stays in the local database. The dialog has
                        // already closed, because upload runs asynchronously and the dismiss below
                        // executes first.
                        Log.d(TAG, "onError: " + msg);
                        Toast.makeText(getActivity(), "onError: " + msg, Toast.LENGTH_SHORT).show();
                    }
                });

                // Runs straight after upload() is started, before either callback fires.
                dialog.dismiss();
            } else {
                Utils.alertDialog(getActivity(), "", getString(R.string.error_add_plan), R.drawable.ic_date).setPositiveButton(R.string.ok, null).show();
            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without a visit. On the new-customer path the customer, contact and
                // address are already stored by then.
                getActivity().getSupportFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Re-applies the title and the hidden bottom navigation each time this fragment becomes
     * visible again.
     */
    public void onResume() {
        super.onResume();

        tvTitle.setText(R.string.title_addaddress);
        buttomNavigation.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Stops GPS updates and disconnects the client once the view is gone, so their callbacks
        // no longer touch views that have been destroyed.
        if (mGpsListener != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mGpsListener);
            mGpsListener = null;
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Queries start at three characters, so "ab" clears the dependent fields and "abc" calls
        // db.getProvince("abc").
        String search = s.toString();
        if (search.length() >= 3) {

            // Created lazily, because the helper is otherwise made only by the save click.
            if (db == null) {
                db = new SQLiteHelper(getActivity());
            }
            provinceList = db.getProvince(search);
            // A null or empty result leaves the previously shown list in place.
            if (provinceList != null) {
                if (provinceList.size() > 0) {
                    if (adapterProvince == null) {
                        adapterProvince = new AdapterProvince(provinceList);
                        recyclerProvince.setAdapter(adapterProvince);
                    } else {
                        // The existing adapter keeps its checked name while its rows are replaced
                        // with the new matches.
                        adapterProvince.updateItem(provinceList);
                        recyclerProvince.setAdapter(adapterProvince);
                    }
                }
            }
        } else {
            // Below three characters the province choice is treated as gone, so the list, both
            // spinners and the postcode are cleared.
            recyclerProvince.setAdapter(null);

            spinnerSubdistrict.setAdapter(null);
            spinnerDistrict.setAdapter(null);
            editTextPostcode.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Client for the fused location API, with this fragment as its connection and failure
     * listener; onConnected reads the last location from it.
     */
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Enables the my-location layer or asks for permission, connects a new client, and only when
     * permission is held registers GPS updates, seeds latLng and wires the location button.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // Below API 23 permissions are granted at install time, so the layer is enabled without a
        // check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        // A new client is built on every call. onRequestPermissionsResult calls this method again
        // after disconnecting the old one.
        buildGoogleApiClient();
        mGoogleApiClient.connect();

        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission: skip location updates and the location button
            return;
        }
        // Minimum time and distance of zero, so each GPS fix updates latLng and moves the marker.
        // The listener is kept in mGpsListener for removal.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mGpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix overwrites latLng, which is what the location button sends.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (mMarkerMyLocation != null) {
                    mMarkerMyLocation.remove();
                }
                mMarkerMyLocation = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)).anchor(0.5f, 0.5f));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Seeds latLng from the last network fix before any GPS fix arrives. A null result leaves
        // latLng unchanged.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // Tapping the blue dot sets latLng to that location.
        mGoogleMap.setOnMyLocationClickListener(new GoogleMap.OnMyLocationClickListener() {
            @Override
            public void onMyLocationClick(Location location) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        });

        buttonMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs latLng from any source: a GPS fix, the network fix, onConnected or a dot
                // tap. Without one, only a toast is shown.
                if (latLng != null) {

                    // The old pinned marker is removed; a new one is added only after a 200 reply
                    // with a non-null first item.
                    if (mCurrLocationMarker != null) {
                        mCurrLocationMarker.remove();
                    }
                    Dialog dialog;
                    // The loading dialog is dismissed in both callbacks, whichever one runs.
                    dialog = Utils.dialogLoading(getActivity());
                    dialog.show();
                    final Dialog finalDialog = dialog;

                    // Sent as "latitude,longitude", so 13.7 and 100.5 give "13.7,100.5". The same
                    // string is shown in the failure alerts of addressDeeMap.
                    String latLng_String = latLng.latitude + "," + latLng.longitude;
                    Log.d(TAG, "onClick: " + latLng_String);
                    AddressByLocation addressByLocation = new AddressByLocation("request_geoLocation", latLng_String);
                    Call<List<AddressByLocation>> call = apiInterfaces.getAddressByLocation(addressByLocation);
                    call.enqueue(new Callback<List<AddressByLocation>>() {
                        @Override
                        public void onResponse(Call<List<AddressByLocation>> call, Response<List<AddressByLocation>> response) {
                            // Stops processing if the fragment was detached while the request was
                            // running.
                            if (getActivity() == null) return;
                            Log.d(TAG, "onResponse: " + response.code());
                            // A non-200 reply changes no field and skips the fallback; only the
                            // loading dialog is closed.
                            if (response.code() == 200) {
                                List<AddressByLocation> addressByLocation = response.body();
                                // An empty list, or a null first item, falls back to addressDeeMap
                                // with the same coordinates.
                                if (addressByLocation.size() > 0) {
                                    AddressByLocation item = addressByLocation.get(0);
                                    if (item != null) {

                                        String address = "";
                                        if (item.address != null) {
                                            address = item.address;
                                        }
                                        // The first item's address goes into the number field, and
                                        // a null becomes an empty field.
                                        editTextAddNumber.setText(address);

                                        String street = "";
                                        // A street equal to "Unnamed Road" is treated as no
                                        // street, and the value goes into the soi field.
                                        if (item.street != null && !item.street.equals("Unnamed Road")) {
                                            street = item.street;
                                        }
                                        editTextSoi.setText(street);
                                        String postal_code = "";
                                        if (item.postalCode != null) {
                                            postal_code = item.postalCode;
                                        }
                                        editTextPostcode.setText(postal_code);
                                        // Moo, road and the province list are cleared before the
                                        // province fields are filled again.
                                        editTextMoo.setText("");
                                        editTextRoad.setText("");
                                        recyclerProvince.setAdapter(null);


                                        // All three names must be non-null and non-empty to fill
                                        // the form directly; otherwise addressDeeMap looks the
                                        // place up by coordinates.
                                        if (item.province != null && item.amphur != null && item.thumbon != null) {
                                            if (!item.province.equals("") && !item.amphur.equals("") && !item.thumbon.equals("")) {
                                                setAddressByLocation(item.province, item.amphur, item.thumbon, item.postalCode);

                                            } else {
                                                addressDeeMap(latLng, latLng_String);
                                            }
                                        } else {
                                            addressDeeMap(latLng, latLng_String);
                                        }

                                        // The pin sits at latLng, the location that was sent, and
                                        // the camera zooms to level 14. This marker is what the
                                        // save click reads.
                                        mCurrLocationMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)).title("Current Position"));
                                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrLocationMarker.getPosition(), 14.0f));
                                    } else {
                                        addressDeeMap(latLng, latLng_String);
                                    }
                                } else {
                                    addressDeeMap(latLng, latLng_String);
                                }

                            }
                            if (finalDialog.isShowing()) {
                                finalDialog.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(Call<List<AddressByLocation>> call, Throwable t) {
                            call.cancel();
                            addressDeeMap(latLng, latLng_String);
                            Log.e(TAG, "onFailure: ", t);
                            if (finalDialog.isShowing()) {
                                finalDialog.dismiss();
                            }
                        }
                    });

                } else {
                    Toast.makeText(getActivity(), "ไม่สามารถเรียกข้อมูลพิกัด \n Unable to retrieve coordinates.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Second reverse lookup by coordinates, using its own client. It fills the form from the first
     * entry of the "tambon" array, or clears the province fields and alerts.
     */
    private void addressDeeMap(LatLng latLng, String latLng_String) {
        APIInterface amphur = APIClient.getClientDeeMap().create(APIInterface.class);
        Call<ResponseBody> call1 = amphur.DeeMap("" + latLng.latitude, "" + latLng.longitude, "", "YOUR_DEEMAP_API_KEY");
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same detach guard as the first lookup.
                if (getActivity() == null) return;
                Log.d(TAG, "onResponse: " + response.code());
                if (response.code() == 200) {
                    try {
                        String responseString = null;
                        JSONObject jsonObject = null;
                        try {
                            // The body can be read only once. An IOException returns quietly and
                            // leaves the fields as they were.
                            responseString = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        jsonObject = new JSONObject(responseString);
                        // Expects a boolean "success" and a "tambon" array whose first object
                        // holds PROV_TNAME, AMP_TNAME, TAM_TNAME and POSTCOD. A missing key throws
                        // JSONException, which is caught below, and no field changes.
                        if (jsonObject.getBoolean("success")) {
                            JSONArray tambon = jsonObject.getJSONArray("tambon");
                            String province = tambon.getJSONObject(0).getString("PROV_TNAME");//จังหวัด
                            String sAmpur = tambon.getJSONObject(0).getString("AMP_TNAME");//อำเภอ
                            String sTambon = tambon.getJSONObject(0).getString("TAM_TNAME");//ตำบล
                            String postcod = tambon.getJSONObject(0).getString("POSTCOD");//รหัสไปรษณีย์
                            setAddressByLocation(province, sAmpur, sTambon, postcod);
                        } else {
                            // Clearing the search text also runs onTextChanged with an empty
                            // string, which empties the list, the spinners and the postcode before
                            // the alert is shown.
                            editTextSearchProvince.setText("");
                            spinnerDistrict.setAdapter(null);
                            spinnerSubdistrict.setAdapter(null);
                            Utils.alertDialog(getActivity(), getString(R.string.current_location), getString(R.string.error_location_Address) + "!! \n" + latLng_String, R.drawable.ic_location).setPositiveButton(R.string.ok, null).show();
                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged, and the loading dialog was already
                        // closed by the caller.
                        e.printStackTrace();
                    }
                } else {
                    editTextSearchProvince.setText("");
                    spinnerDistrict.setAdapter(null);
                    spinnerSubdistrict.setAdapter(null);
                    Utils.alertDialog(getActivity(), getString(R.string.current_location), getString(R.string.error_location_Address) + "!! \n" + latLng_String, R.drawable.ic_location).setPositiveButton(R.string.ok, null).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The call is cancelled before the detach check, so the call is cancelled even
                // when the fragment is gone.
                call.cancel();
                if (getActivity() == null) return;
                editTextSearchProvince.setText("");
                spinnerDistrict.setAdapter(null);
                spinnerSubdistrict.setAdapter(null);
                Utils.alertDialog(getActivity(), getString(R.string.current_location), getString(R.string.error_location_Address) + "!! \n" + latLng_String, R.drawable.ic_location).setPositiveButton(R.string.ok, null).show();
            }
        });
    }

    /**
     * When the fused client connects, it centres the map on the last known location at zoom 14,
     * sets lat, lng and latLng, and replaces the blue-dot marker. A null location changes nothing.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lat = mLastLocation.getLatitude();
            lng = mLastLocation.getLongitude();
            latLng = new LatLng(lat, lng);
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
            if (mMarkerMyLocation != null) {
                mMarkerMyLocation.remove();
            }
            mMarkerMyLocation = mGoogleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)).anchor(0.5f, 0.5f));
        }
    }

    /**
     * Suspension is ignored, and the client is not reconnected here.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * A failed connection is only logged, so latLng then depends on GPS, the network fix or a dot
     * tap.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult.getErrorMessage());
    }

    /**
     * Fills the form from geolocated names: one-entry district and subdistrict spinners and the
     * given postcode. No IDs are resolved here; the save click looks them up by these names.
     */
    private void setAddressByLocation(String province, String sAmpur, String sTambon, String postcod) {
        // Runs before the spinners are filled, because onTextChanged, triggered by this call,
        // clears the spinners when the name is shorter than three characters.
        editTextSearchProvince.setText(province);
        if (adapterProvince != null) {
            // The setText call above may have just created the adapter. If it exists, the matching
            // province row is shown as checked.
            adapterProvince.setLastItem(province);
        }
        // A single-entry list, so the spinner shows exactly the geolocated district.
        ArrayList amphur_list = new ArrayList();
        amphur_list.add(sAmpur);
        ArrayAdapter<String> amphurAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, amphur_list);
        spinnerDistrict.setAdapter(amphurAdapter);

        ArrayList tambon_list = new ArrayList();
        tambon_list.add(sTambon);
        ArrayAdapter<String> tambonAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tambon_list);
        spinnerSubdistrict.setAdapter(tambonAdapter);

        editTextPostcode.setText(postcod);

    }

    // set Spinner district
    private void setDistrict(String searchText) {
        // Loads the districts of the named province. Selecting a district loads its subdistricts,
        // and selecting a subdistrict looks up the postcode.
        ArrayList district_list = db.getDistrict(searchText);

        final ArrayAdapter<String> District_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, district_list);
        spinnerDistrict.setAdapter(District_adapter);
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The Spinner also reports its first selection after an adapter is set, so the
            // subdistricts of the first district load without a tap.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position1, long id1) {

                String spinDistrict = spinnerDistrict.getSelectedItem().toString();
                ArrayList subdistrict_list = db.getSubDistrict(spinDistrict);
                ArrayAdapter<String> subdistrict_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subdistrict_list);
                spinnerSubdistrict.setAdapter(subdistrict_adapter);

                spinnerSubdistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        String spinSubdistrict = spinnerSubdistrict.getSelectedItem().toString();
                        // The postcode is found by province, district and subdistrict names
                        // together.
                        String postCode = db.getPostCode(searchText, spinDistrict, spinSubdistrict);
                        editTextPostcode.setText(postCode);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Radio-button list of matching provinces. The checked row is tracked by province name in
     * lastItem rather than by position, so it survives a refresh of the list.
     */
    private class AdapterProvince extends RecyclerView.Adapter<AdapterProvince.ViewHolder> {
        private ArrayList<GetProvince> provinceList;
        private int lastPosition = -1;
        /**
         * An empty string leaves every row unchecked.
         */
        private String lastItem = "";

        AdapterProvince(ArrayList<GetProvince> provinceList) {
            this.provinceList = provinceList;
        }

        /**
         * Called after a geolocated fill so that the geolocated province shows as checked.
         */
        public void setLastItem(String lastItem) {
            this.lastItem = lastItem;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            RadioButton radioButton;

            ViewHolder(View item) {
                super(item);
                radioButton = item.findViewById(R.id.radioButtonItem);
            }
        }

        @Override
        public AdapterProvince.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, parent, false);
            return new AdapterProvince.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final AdapterProvince.ViewHolder holder, int position) {
            // The click handler below captures this bind's position and reads its row again at
            // click time.
            holder.radioButton.setText(provinceList.get(position).getProvince());
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Name and ID are read before setText, because setText triggers
                        // onTextChanged and updateItem, which replace the rows this position
                        // points to.
                        lastItem = provinceList.get(position).getProvince();

                        provinceID = provinceList.get(position).getId();
                        setDistrict(provinceList.get(position).getProvince());
                        editTextSearchProvince.setText(provinceList.get(position).getProvince());
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            try {
                // Recomputed on every bind, because recycled holders keep the checked state of
                // their previous row.
                if (lastItem.equals(provinceList.get(position).getProvince())) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return provinceList.size();
        }

        void updateItem(ArrayList<GetProvince> provinceList) {
            // Replaces the rows in place, then redraws every row.
            this.provinceList.clear();
            this.provinceList.addAll(provinceList);
            notifyDataSetChanged();
        }

    }

    /**
     * Asks for fine location through the fragment's own requestPermissions. When the platform asks
     * for a rationale, an explanation dialog is shown first and the request is made from its OK
     * button.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                //Prompt the user once explanation has been shown
                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                requestPermissions(
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * The request is made by this fragment, so its result comes back here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only MY_PERMISSIONS_REQUEST_LOCATION is handled; any other request code is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, yay! Do the
                    // location-related task you need to do.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // onMapReady stopped short without the permission: it now sets up the
                        // layer, the GPS listener and the My location button, with a client of its own.
                        mGoogleApiClient.disconnect();
                        // mGoogleMap is already set, since the permission request starts from
                        // onMapReady.
                        onMapReady(mGoogleMap);
                    }
                } else {
                    // permission denied, boo! Disable the
                    // functionality that depends on this permission.
                    Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Static nested dialog that writes the chosen date into the static sDate and tvDateFrom of the
     * open visit dialog. It opens on today's date, not on the current sDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        // Build date picker dialog
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Initialize with the current date and create a new instance
            // of DatePickerDialog
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // This fragment is its own date listener, so a chosen date goes straight to onDateSet.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Shows the selected date and stores it as the visit date.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month is zero-based and gets one added, and the month and day are zero-padded,
            // so month index 2 and day 7 give "-03-07" after the year.
            String date = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
            tvDateFrom.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", date));
            // sDate is the date the time pickers and OK combine with the chosen times.
            sDate = date;
        }
    }

    /**
     * Shows a loading dialog, runs the upload on the io scheduler, and delivers results on the
     * main thread. It gathers IDs from the emitted strings, then calls end or error on the given
     * callback.
     */
    final void upload(Load load) {
        Dialog dialog;
        dialog = Utils.dialogLoading(getActivity());
        dialog.show();
        final Dialog finalDialog = dialog;
        // concatArray with a single source simply subscribes to the uploadAll stream.
        Observable.concatArray(mSyncUploadPresenter.uploadAll(getActivity(), "",120L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Collected across every onNext; a later non-empty value replaces an earlier
                    // one.
                    String customer_new_id = "";
                    String customer_address_id = "";
                    String visitPlanLine_new_id = "";
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {
                        Log.d(TAG, "onNext: " + o);
                        try {
                            // An item "a#_@b#_@c" yields customer a, address b and visit c. For
                            // "C1#_@A7#_@", split drops the trailing empty part, leaving two
                            // parts, so the visit ID keeps its previous value.
                            if (o.contains("#_@")) {
                                String[] array = o.split("#_@");
                                if (array.length > 0) {
                                    // Empty segments never overwrite an ID already gathered, so
                                    // "#_@A7" sets only the address ID.
                                    if (!array[0].equals("")) {
                                        customer_new_id = array[0];
                                    }
                                    if (array.length > 1) {
                                        if (!array[1].equals("")) {

                                            customer_address_id = array[1];
                                        }
                                        if (array.length > 2) {
                                            if (!array[2].equals("")) {
                                                visitPlanLine_new_id = array[2];
                                            }
                                        }
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "onError: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        if (finalDialog.isShowing()) {
                            finalDialog.dismiss();
                        }
                        // Any IDs gathered before the error are dropped; only the message is
                        // passed on.
                        load.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (finalDialog.isShowing()) {
                            finalDialog.dismiss();
                        }

                        // Any ID never received is passed on as an empty string.
                        load.end(customer_new_id,customer_address_id,visitPlanLine_new_id);
                    }


                });
    }

    /**
     * Outcome callback for upload(): one of its two methods is called, on the main thread, after
     * the loading dialog is closed.
     */
    interface Load {
        void end(String customer_new_id,String customer_address_id,String visitPlanLine_new_id);

        void error(String msg);
    }
}
