/*
 * Lets the user edit a customer's address. The fields are filled from a local SQLite record. The
 * province is picked from a radio list filtered as the user types, which fills the district and
 * subdistrict spinners, and the save button writes the form back to the local database. A child
 * map shows the stored customer position and the device position. The location button drops a
 * marker at the latest coordinates and asks a geolocation endpoint for the address; if that gives
 * nothing usable, addressDeeMap asks a second web service. The shared field latLng connects these
 * paths: GPS updates, the last network fix, the play-services client and taps on the my-location
 * dot all write it. The save handler prefers the button's marker over the stored coordinates.
 * onMapReady must run before the location button does anything, because it installs that button's
 * listener.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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

import java.io.IOException;
import java.util.ArrayList;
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
import ws.mirirex.tigerearth.bams.sqlite.structure.GetProvince;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;
import ws.mirirex.tigerearth.bams.sqlite.structure.UpdateAddress;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Acts as the TextWatcher of the province search box, the callback of the child
 * SupportMapFragment, and the listener of the play-services client whose onConnected supplies the
 * fused last location.
 */
public class EditAddressFragment extends Fragment implements TextWatcher, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "EditAddressFragment";
    private EditText editTextAddNumber, editTextMoo, editTextRoad, editTextSoi, editTextArea, editTextSearchProvince;
    private ImageView imgCancel;
    private RecyclerView recyclerProvince;
    private Spinner spinnerDistrict, spinnerSubdistrict;
    private EditText editTextPostcode;
    private Button buttonSaveAddress, buttonMylocation;
    private SQLiteHelper db;
    private SQLiteSearchCustomer searchCustomer;
    /**
     * An empty subAddressID makes onCreateView load the customer's own address; any other value
     * selects that address row. The value from the arguments replaces the "" default before it is
     * read.
     */
    private String cusCode, subAddressID = "", empCode, empCodelist, txtSearch, filter;
    private ArrayList<GetProvince> provinceList;
    /**
     * Created on the first province search that finds rows, then reused through updateItem so the
     * checked row (lastItem) survives new searches.
     */
    private AdapterProvince adapterProvince;
    /**
     * Set when a province row is tapped in the radio list.
     */
    private String provinceID;

    private APIInterface apiInterfaces;
    /**
     * Coordinates the location button uses. The last writer wins among the GPS listener, the
     * network last-known fix, onConnected and the my-location dot click. It stays null until one
     * of them runs, and the button then only shows a toast.
     */
    private LatLng latLng;
    protected GoogleApiClient mGoogleApiClient;
    GoogleMap mGoogleMap;
    /** The GPS listener onMapReady registers; onDestroyView removes it. */
    private LocationListener mGpsListener;
    /**
     * mMarker shows the stored customer position. mCurrLocationMarker is placed by the location
     * button, and the save handler reads its position in preference to the stored coordinates.
     */
    Marker mMarker, mCurrLocationMarker;
    /**
     * Device-position marker; it is removed before each new one is added, so at most one is on the
     * map.
     */
    private Marker mMarkerMyLocation;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private PreferencesData.User user;
    private Gson gson;
    private SupportMapFragment mapFragment;
    double lat = 0.0;
    double lng = 0.0;


    private TextView tvTitle;
    private BottomNavigationView buttomNavigation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_address, container, false);

        // The cast means this fragment must be hosted by MainActivity. The bottom navigation is
        // hidden while editing, and onResume hides it again.
        buttomNavigation = ((MainActivity) getActivity()).getNavigation();
        buttomNavigation.setVisibility(View.GONE);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_address);

        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());
        // Retrofit interface built against the host URL that HostUrl returns for this activity;
        // the location button's first lookup goes through it.
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

        // The arguments must carry every key read below. SUB_ADDRESS_ID in particular is compared
        // with "" at once, so it must not be absent.
        Bundle bundle = getArguments();
        cusCode = bundle.getString("bamsTest.customer_code");
        txtSearch = bundle.getString("bamsTest.txtSearch");
        empCode = bundle.getString("bamsTest.empCode");
        filter = bundle.getString("bamsTest.filter");
        empCodelist = bundle.getString("bamsTest.empCode.list");
        subAddressID = bundle.getString("bamsTest.SUB_ADDRESS_ID");

        // With no sub-address id the customer is looked up with the list's search text; otherwise
        // the specific address row is fetched and the search text is passed as "".
        if (subAddressID.equals("")) {
            searchCustomer = db.searchCustomerByID(cusCode, txtSearch, empCode, filter, empCodelist);
        } else {
            searchCustomer = db.searchCustomerAndAddressByID(subAddressID, cusCode, "", empCode, filter, empCodelist);
        }

        editTextAddNumber = (EditText) view.findViewById(R.id.editTextAddNumber);
        editTextMoo = (EditText) view.findViewById(R.id.editTextMoo);
        editTextRoad = (EditText) view.findViewById(R.id.editTextRoad);
        editTextSoi = (EditText) view.findViewById(R.id.editTextSoi);
        editTextArea = (EditText) view.findViewById(R.id.addTextArea);

        editTextSearchProvince = (EditText) view.findViewById(R.id.editTextSearchProvince);
        // Every edit of this box, including the setText calls later in this class, runs
        // onTextChanged. That method searches provinces or clears the list, the spinners and the
        // postcode.
        editTextSearchProvince.addTextChangedListener(this);

        imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
        // Clearing the text drops it below three characters, so onTextChanged also empties the
        // province list, both spinners and the postcode.
        imgCancel.setOnClickListener(v -> editTextSearchProvince.setText(""));

        recyclerProvince = (RecyclerView) view.findViewById(R.id.recycler_province);
        recyclerProvince.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        spinnerDistrict = (Spinner) view.findViewById(R.id.spinnerDistrict);
        spinnerSubdistrict = (Spinner) view.findViewById(R.id.spinnerSubdistrict);
        editTextPostcode = (EditText) view.findViewById(R.id.editTextPostcode);
        buttonMylocation = (Button) view.findViewById(R.id.buttonMylocation);

        editTextAddNumber.setText(searchCustomer.getAddNumber());
        editTextMoo.setText(searchCustomer.getMoo());
        editTextRoad.setText(searchCustomer.getRoad());
        editTextSoi.setText(searchCustomer.getSoi());
        editTextArea.setText(searchCustomer.getAreaSize());

        // This setText already fires onTextChanged. A stored name of three or more characters
        // therefore shows matching provinces before setAddressByLocation loads the spinners.
        editTextSearchProvince.setText(searchCustomer.getProvince());
        editTextPostcode.setText(searchCustomer.getPostCode());
        // Each spinner gets a single entry holding the stored district and subdistrict. Saving
        // without touching them writes the stored names back.
        setAddressByLocation(searchCustomer.getProvince(), searchCustomer.getAmphur(), searchCustomer.getTambol(), searchCustomer.getPostCode());

        buttonSaveAddress = (Button) view.findViewById(R.id.buttonSaveAddress);
        buttonSaveAddress.setOnClickListener(v -> {

            String addNumberSaveText = editTextAddNumber.getText().toString();
            String mooSaveText = editTextMoo.getText().toString();
            String roadSaveText = editTextRoad.getText().toString();
            String soiSaveText = editTextSoi.getText().toString();
            String provinceSaveText = editTextSearchProvince.getText().toString();
            String sizeAreaText = editTextArea.getText().toString();

            String districtSaveText;
            try {
                // A spinner whose adapter is null or empty yields "". For example, after the
                // province text drops below three characters both adapters are null, so both names
                // save as "".
                districtSaveText = spinnerDistrict.getAdapter() != null && spinnerDistrict.getAdapter().getCount() > 0 ? spinnerDistrict.getSelectedItem().toString() : "";
            } catch (Exception e) {
                e.printStackTrace();
                districtSaveText = "";
            }

            String subdistrictSaveText;
            try {
                subdistrictSaveText = spinnerSubdistrict.getAdapter() != null && spinnerSubdistrict.getAdapter().getCount() > 0 ? spinnerSubdistrict.getSelectedItem().toString() : "";
            } catch (Exception e) {
                e.printStackTrace();
                subdistrictSaveText = "";
            }
            String postcodeSaveText = editTextPostcode.getText().toString();
            String lat, lon;
            // Coordinates come from the location button's marker if one was placed; otherwise the
            // stored latitude and longitude are written back unchanged.
            if (mCurrLocationMarker != null) {
                lat = String.valueOf(mCurrLocationMarker.getPosition().latitude);
                lon = String.valueOf(mCurrLocationMarker.getPosition().longitude);
            } else {
                lat = String.valueOf(searchCustomer.getLat());
                lon = String.valueOf(searchCustomer.getLon());
            }

            // IDs are looked up by name. Each one is "" when a name it needs is empty. For
            // example, province "A" with district "" gives a province ID from the database but ""
            // for both district and subdistrict IDs.
            String provincSaveTextID = provinceSaveText.length() > 0 ? db.getProvinceID(provinceSaveText) : "";
            String districtTextID = districtSaveText.length() > 0 ? db.getDistrictID(provinceSaveText, districtSaveText) : "";
            String subdistrictTextID = provinceSaveText.length() > 0 && districtSaveText.length() > 0 ? db.getSubDistrictID(provinceSaveText, districtSaveText, subdistrictSaveText) : "";

            UpdateAddress updateAddress = new UpdateAddress(addNumberSaveText, mooSaveText, roadSaveText,
                    soiSaveText, provinceSaveText, districtSaveText, subdistrictSaveText,
                    postcodeSaveText, lat, lon, "0",
                    provincSaveTextID, districtTextID, subdistrictTextID);

            // Without a customer address id there is no row to update, so only a toast is shown
            // and nothing is written.
            if (searchCustomer.getCustomerAddressID().equals("")) {
                Toast.makeText(getActivity(), "ยังไม่ได้สร้างที่อยู่หลัก", Toast.LENGTH_SHORT).show();
            } else {
                // The area size is passed beside the UpdateAddress object rather than inside it.
                db.updateCustomerAddress(updateAddress, searchCustomer.getCustomerAddressID(), sizeAreaText);

                // The dialog cannot be cancelled, so the user leaves through OK, which pops this
                // fragment off the back stack.
                Utils.alertDialog(getActivity(),
                        getString(R.string.add_address_title),
                        getString(R.string.save_successful), R.drawable.ic_edit)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        }).show();
            }

        });

        // The map fragment is kept in a field. When the view is recreated while this instance
        // lives, the same map is put back without asking for a second onMapReady.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }

        // The map is placed into the R.id.map container of the freshly inflated layout each time
        // the view is created.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume because the title and navigation belong to MainActivity, where
        // other screens can change them.
        tvTitle.setText(R.string.title_address);
        buttomNavigation.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Stops the GPS updates registered in onMapReady once the view is gone. Nulling the field
        // keeps a later call from removing it twice.
        if (mGpsListener != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mGpsListener);
            mGpsListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fewer than three characters clears the list and the dependent fields. For example, "ab"
        // clears everything, while "abc" queries the province table.
        String editProvince = s.toString();
        if (editProvince.length() >= 3) {
            // Recreates the helper if this runs before onCreateView has set db.
            if (db == null) {
                db = new SQLiteHelper(getActivity());
            }
            provinceList = db.getProvince(editProvince);

            // A search with no rows keeps whatever list was shown before.
            if (provinceList != null && provinceList.size() > 0) {
                if (adapterProvince == null) {
                    adapterProvince = new AdapterProvince(provinceList);
                    recyclerProvince.setAdapter(adapterProvince);
                } else {
                    adapterProvince.updateItem(provinceList);
                    // The adapter is attached again because the short-text branch below sets the
                    // list's adapter to null.
                    recyclerProvince.setAdapter(adapterProvince);
                }
            }

        } else {
            // Spinner contents and the postcode belong to a chosen province, so they are cleared
            // together with the list.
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
     * Single-choice list of provinces. Each row is a RadioButton, and the checked state comes from
     * comparing the row's name with lastItem, not from a RadioGroup.
     */
    private class AdapterProvince extends RecyclerView.Adapter<AdapterProvince.ViewHolder> {
        private int lastPosition = -1;
        private ArrayList<GetProvince> provinceList;
        /**
         * Name of the province last chosen. Rows are matched by name, so the check mark follows
         * the name across new search results.
         */
        private String lastItem = "";

        AdapterProvince(ArrayList<GetProvince> provinceList) {
            this.provinceList = provinceList;
        }

        public void setLastItem(String lastItem) {
            this.lastItem = lastItem;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.radioButton.setText(provinceList.get(position).getProvince());

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // lastItem is set before notifyDataSetChanged so that rebinding checks
                        // only the tapped row and unchecks the others.
                        lastItem = provinceList.get(position).getProvince();

                        provinceID = provinceList.get(position).getId();

                        // setDistrict fills the district spinner first. The setText then runs
                        // onTextChanged with the full name, which searches again and refreshes the
                        // list around the chosen row.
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
                // Both branches set the state explicitly because a recycled holder keeps the
                // checked state of the row it showed before.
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

        /**
         * Swaps in the new search result and keeps lastItem, so a previously chosen name stays
         * checked if it appears again.
         */
        void updateItem(ArrayList<GetProvince> provinceList) {
            this.provinceList = provinceList;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RadioButton radioButton;

            ViewHolder(View itemView) {
                super(itemView);
                radioButton = (RadioButton) itemView.findViewById(R.id.radioButtonItem);
            }
        }
    }


    /**
     * The client is built with the location API only; its connection result arrives in onConnected
     * or onConnectionFailed.
     */
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // From API 23 on, location needs a runtime grant; below that, the install-time grant is
        // assumed and the my-location layer is turned on directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                // Show rationale and request permission.
                checkLocationPermission();
            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        // A new client is built each time onMapReady runs, including the second run started by
        // onRequestPermissionsResult.
        buildGoogleApiClient();
        mGoogleApiClient.connect();


        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission the method stops here. The GPS listener, the network
        // fix, the dot click handler, the stored-position marker and the location button's
        // listener are all skipped until permission is granted and onMapReady runs again.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Minimum time 0 and minimum distance 0 ask for every GPS fix. The listener is kept in
        // mGpsListener so onDestroyView can remove it.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mGpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix moves latLng and replaces the device marker, so the location button
                // always uses the newest GPS position.
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (mMarkerMyLocation != null) {
                    mMarkerMyLocation.remove();
                }
                mMarkerMyLocation = mGoogleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location))
                        .anchor(0.5f, 0.5f));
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

        // Seeds latLng from the network provider's cached fix, so the button can work before the
        // first GPS fix. A null result leaves latLng as it was.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        mGoogleMap.setOnMyLocationClickListener(new GoogleMap.OnMyLocationClickListener() {
            @Override
            public void onMyLocationClick(@NonNull Location location) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        });

        // The stored position is shown only when neither value is "" nor the text "0.0". For
        // example, lat "13.7" with lon "0.0" shows no marker and does not move the camera.
        if (!searchCustomer.getLat().equals("") && !searchCustomer.getLon().equals("")) {
            if (!searchCustomer.getLat().equals("0.0") && !searchCustomer.getLon().equals("0.0")) {
                double lat = Double.parseDouble(searchCustomer.getLat());
                double lon = Double.parseDouble(searchCustomer.getLon());
                mMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lon))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));

                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMarker.getPosition(), 14));
            }
        }

        buttonMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no coordinates yet, the toast is the only effect and no lookup is made.
                if (latLng != null) {
                    if (mCurrLocationMarker != null) {
                        mCurrLocationMarker.remove();
                    }
                    // The loading dialog is closed in onResponse or onFailure once the lookup
                    // ends.
                    final Dialog dialogLocation = Utils.dialogLoading(getActivity());
                    dialogLocation.show();
                    // Zoom in the Google Map
                    mCurrLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                            .title("Current Position"));

                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrLocationMarker.getPosition(), 14));
                    // Coordinates are sent as one "lat,lon" string. For example, 13.75 and 100.5
                    // become "13.75,100.5".
                    final String mLastL = latLng.latitude + "," + latLng.longitude;
                    Log.d(TAG, "onClick: " + mLastL);
                    AddressByLocation addressByLocation = new AddressByLocation("request_geoLocation", mLastL);

                    apiInterfaces.getAddressByLocation(addressByLocation).enqueue(new Callback<List<AddressByLocation>>() {
                        @Override
                        public void onResponse(Call<List<AddressByLocation>> call, Response<List<AddressByLocation>> response) {
                            // A response arriving after the fragment has left its activity is
                            // ignored.
                            if (getActivity() == null) return;
                            Log.d(TAG, "onResponse: " + response.code());
                            // Only HTTP 200 is parsed; any other code just closes the dialog
                            // below.
                            if (response.code() == 200) {
                                List<AddressByLocation> booking_modes = response.body();
                                if (booking_modes.size() > 0) {
                                    AddressByLocation addressObj = booking_modes.get(0);
                                    if (addressObj != null) {

                                        // A missing field becomes "", so the box is cleared rather
                                        // than keeping old text. Moo and road are always cleared
                                        // because this response does not fill them.
                                        String addNumber = "";
                                        if (addressObj.address != null) {
                                            addNumber = addressObj.address;
                                        }
                                        editTextAddNumber.setText(addNumber);
                                        String soi = "";
                                        if (addressObj.street != null) {
                                            soi = addressObj.street;
                                        }
                                        editTextSoi.setText(soi);
                                        String postalCode = "";
                                        if (addressObj.postalCode != null) {
                                            postalCode = addressObj.postalCode;
                                        }
                                        editTextPostcode.setText(postalCode);
                                        editTextMoo.setText("");
                                        editTextRoad.setText("");

                                        // The search list is dropped because the province text is
                                        // about to be set from the response or by the fallback.
                                        recyclerProvince.setAdapter(null);

                                        // The response's names are used only when province, amphur
                                        // and thumbon are all non-null and non-empty; otherwise
                                        // addressDeeMap looks up the same coordinates.
                                        if (addressObj.province != null && addressObj.amphur != null && addressObj.thumbon != null) {
                                            if (!addressObj.province.equals("") && !addressObj.amphur.equals("") && !addressObj.thumbon.equals("")) {
                                                setAddressByLocation(addressObj.province, addressObj.amphur, addressObj.thumbon, addressObj.postalCode);

                                            } else {
                                                addressDeeMap(latLng, mLastL);
                                            }
                                        } else {
                                            addressDeeMap(latLng, mLastL);
                                        }

                                        // The marker placed on the click is replaced by one at the
                                        // same latLng, without the green icon.
                                        if (mCurrLocationMarker != null) {
                                            mCurrLocationMarker.remove();
                                        }

                                        mCurrLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                                                .position(latLng)
                                                .title("Current Position"));

                                    } else {
                                        addressDeeMap(latLng, mLastL);
                                    }
                                } else {
                                    addressDeeMap(latLng, mLastL);
                                }
                            }
                            // The loading dialog is closed for every response code while the screen
                            // is attached, and onFailure closes it as well.
                            if (dialogLocation.isShowing()) {
                                dialogLocation.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<AddressByLocation>> call, Throwable t) {
                            // A failed request also falls back to addressDeeMap with the same
                            // coordinates.
                            call.cancel();
                            addressDeeMap(latLng, mLastL);
                            if (dialogLocation.isShowing()) {
                                dialogLocation.dismiss();
                            }
                            Log.e(TAG, "onFailure: ", t);
                        }
                    });

                } else {
                    Toast.makeText(getActivity(), "ไม่สามารถเรียกข้อมูลพิกัด \n Unable to retrieve coordinates.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Second reverse lookup by latitude and longitude. On a JSON body whose "success" is true, it
     * fills the form from the first element of the "tambon" array. A false flag, any non-200 code
     * or a failed call clears the province and both spinners and shows the coordinates in an
     * alert.
     */
    private void addressDeeMap(final LatLng latLng, final String mLastL) {

        Call<ResponseBody> call2 = APIClient.getClientDeeMap().create(APIInterface.class).DeeMap(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), "", "YOUR_DEEMAP_API_KEY");
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) return;
                Log.d(TAG, "onResponse: " + response.code());
                if (response.code() == 200) {
                    JSONObject jb = null;
                    ResponseBody responseBody = null;
                    try {

                        try {
                            responseBody = response.body();
                            // The body is read once as a whole string and parsed as a JSON object.
                            jb = new JSONObject(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (jb.getBoolean("success")) {
                            JSONArray jsonArray = jb.getJSONArray("tambon");

                            // Only index 0 of the array is used, even if more subdistricts are
                            // returned.
                            String province = jsonArray.getJSONObject(0).getString("PROV_TNAME");
                            String amphur = jsonArray.getJSONObject(0).getString("AMP_TNAME");
                            String thumbon = jsonArray.getJSONObject(0).getString("TAM_TNAME");
                            String postalCode = jsonArray.getJSONObject(0).getString("POSTCOD");

                            setAddressByLocation(province, amphur, thumbon, postalCode);

                        } else {
                            editTextSearchProvince.setText("");
                            spinnerDistrict.setAdapter(null);
                            spinnerSubdistrict.setAdapter(null);

                            Utils.alertDialog(getActivity(),
                                    getString(R.string.current_location),
                                    getString(R.string.error_location_Address) + "!! \n" + mLastL,
                                    R.drawable.ic_location)
                                    .setPositiveButton(R.string.ok, null).show();
                        }


                    } catch (JSONException e) {
                        // A malformed body is only logged; the form keeps whatever it showed
                        // before.
                        e.printStackTrace();
                    }
                } else {

                    // A non-200 code is handled the same way as a body whose success flag is
                    // false.
                    editTextSearchProvince.setText("");
                    spinnerDistrict.setAdapter(null);
                    spinnerSubdistrict.setAdapter(null);

                    Utils.alertDialog(getActivity(),
                            getString(R.string.current_location),
                            getString(R.string.error_location_Address) + "!! \n" + mLastL,
                            R.drawable.ic_location)
                            .setPositiveButton(R.string.ok, null).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                // The call is cancelled before the activity check, so it is cancelled even when
                // the fragment is detached.
                if (getActivity() == null) return;
                editTextSearchProvince.setText("");
                spinnerDistrict.setAdapter(null);
                spinnerSubdistrict.setAdapter(null);

                Utils.alertDialog(getActivity(),
                        getString(R.string.current_location),
                        getString(R.string.error_location_Address) + "!! \n" + mLastL,
                        R.drawable.ic_location)
                        .setPositiveButton(R.string.ok, null).show();
            }
        });
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without either location permission the fused location is never read.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last location is cached by the provider; null means no fix is cached yet, and
        // nothing on the map changes.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // No cached location yet
        if (mLastLocation == null) {
            return;
        }

        latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());

        // Centers the camera on the device at zoom 14 and reuses the GPS marker slot, so the GPS
        // listener and this call never leave two device markers.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

        if (mMarkerMyLocation != null) {
            mMarkerMyLocation.remove();
        }
        mMarkerMyLocation = mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location))
                .anchor(0.5f, 0.5f));


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Fills the province box, the two spinners and the postcode from one set of names, each
     * spinner holding only the given name. The postcode is set last because setting the province
     * text runs onTextChanged, which clears the postcode when the name is shorter than three
     * characters.
     */
    private void setAddressByLocation(final String province, String amphur, String tambol, String postalCode) {

        editTextSearchProvince.setText(province);

        if (adapterProvince != null) {
            // Marks the province as chosen for the next rebind of the radio list; the list is not
            // refreshed here.
            adapterProvince.setLastItem(province);
        }

        List<String> list = new ArrayList<String>();
        list.add(amphur);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
        spinnerDistrict.setAdapter(dataAdapter);

        List<String> list2 = new ArrayList<String>();
        list2.add(tambol);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list2);
        spinnerSubdistrict.setAdapter(dataAdapter2);

        editTextPostcode.setText(postalCode);
    }

    private void setDistrict(final String province) {
        // Districts come from the local database for the chosen province name and replace whatever
        // single-entry adapter was there.
        ArrayList<String> districtList = db.getDistrict(province);

        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, districtList);
        spinnerDistrict.setAdapter(aa);

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fired when an item is selected, including the first item after the adapter is
                // installed, so the subdistrict spinner fills without a user tap.
                final String district = spinnerDistrict.getSelectedItem().toString();

                // Subdistricts are looked up by the district name alone, while the postcode below
                // uses all three names.
                ArrayList<String> subDistrictList = db.getSubDistrict(district);

                ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subDistrictList);
                spinnerSubdistrict.setAdapter(aa);

                // A new subdistrict listener is installed on every district selection, replacing
                // the previous one.
                spinnerSubdistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String subdistrict = spinnerSubdistrict.getSelectedItem().toString();
                        // The postcode box follows each subdistrict selection.
                        String postcode = db.getPostCode(province, district, subdistrict);
                        editTextPostcode.setText(postcode);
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


    /**
     * Shows an explanation first when the system says one is due, otherwise asks directly.
     * requestPermissions is called on the fragment, so the answer arrives in this fragment's
     * onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Explain why the permission is needed
                new AlertDialog.Builder(getActivity())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Index 0 is the fine-location entry, the only permission this request code asks for;
            // empty arrays mean the request was cancelled.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The grant is checked again against the context before the map setup is
                    // repeated.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // onMapReady stopped short without the permission: it now sets up the
                        // layer, the GPS listener and the button, with a client of its own.
                        mGoogleApiClient.disconnect();
                        onMapReady(mGoogleMap);
                    }

                } else {

                    // Permission denied
                    Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }


}
