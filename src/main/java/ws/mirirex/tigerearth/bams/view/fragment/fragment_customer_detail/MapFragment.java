/*
 * Shows one customer's location on a Google map. onCreateView reads the customer code and search
 * parameters from the arguments, loads the matching record from the local SQLite helper, then
 * embeds a SupportMapFragment and asks for the map asynchronously. Because the lookup runs before
 * the map is requested, searchCustomer is already set when onMapReady uses the record's latitude
 * and longitude to place a marker or move the camera.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;

public class MapFragment extends Fragment implements OnMapReadyCallback {

    private SupportMapFragment mapFragment;
    private SQLiteHelper db;
    private String cusCode,txtSearch,empCode,filter,empCodelist;
    private SQLiteSearchCustomer searchCustomer;
    private GoogleMap mGoogleMap;
    private Marker mMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map, container, false);
        Bundle args = getArguments();

        db = new SQLiteHelper(getActivity());


        cusCode = args.getString("bamsTest.customer_code");
        txtSearch = args.getString("bamsTest.txtSearch");
        empCode = args.getString("bamsTest.empCode");
        filter = args.getString("bamsTest.filter");
        empCodelist = args.getString("bamsTest.empCode.list");

        // Runs synchronously before getMapAsync, so the record exists before the map callback
        // needs it.
        searchCustomer = db.searchCustomerByID(cusCode,txtSearch,empCode,filter,empCodelist);

        // The map fragment is created and asked for the map only once per instance; a later
        // onCreateView reuses it and places it in the new layout.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }
        // replace, rather than add, leaves a single map child in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_map, mapFragment).commit();


        return view;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // Both coordinate strings must be non-empty; otherwise no marker is added and the camera
        // stays where the map starts.
        if(searchCustomer != null && !searchCustomer.getLat().equals("") && !searchCustomer.getLon().equals("")){

            // Non-numeric text makes parseDouble throw here, and this method has no catch.
            double lat = Double.parseDouble(searchCustomer.getLat());
            double lon = Double.parseDouble(searchCustomer.getLon());

            Log.d("TAG", "onMapReady: "+lat +" "+lon);

            // A zero in either coordinate counts as no position. For example, "0" and "100.5" lead
            // to the default camera view instead of a marker.
            if(lat != 0.0 && lon != 0.0){
                // Add a marker at the customer's location and move the camera
                mMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(lat,lon)).icon(BitmapDescriptorFactory.fromResource(R.drawable.bigcity)));
                // Zoom in on the marker
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMarker.getPosition(), 14.0f));
            }
            else {
                // No usable coordinates: show a fixed default area instead
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 6.0f));
            }
        }

    }
}
