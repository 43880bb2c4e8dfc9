/*
 * Shows one user's recorded route for a chosen day as markers and a line on a Google Map, with a
 * sliding list of the same points and summary counts above it. onCreateView reads the user from
 * the arguments, binds the views, shows today's date and attaches the map fragment. onMapReady
 * stores the map and calls getTrackingUser, which fetches the day through MemberPresenter and
 * redraws the markers, line, counts, battery and list. Picking a date in DatePickerFragment
 * updates the shared date and repeats that fetch. The views, map, date and marker list are static
 * fields, so the static loader, the dialog and the list adapter can all reach them.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_route;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.TrackingUser;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TrackingUserNodeResponse;
import ws.mirirex.tigerearth.bams.controller.CustomInfoWindowAdapter;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.RoundedImageView;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.more.WebViewHistoryFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Hosts the map and the timeline list for one tracked user. The map-ready callback starts the
 * first load, and the info-window listener installed there opens visit history.
 */
public class TrackingUserFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    private static final String TAG = "TrackingUserFragment";
    private LocationManager locationManager;

    /**
     * Set in onMapReady and read by the static loader and by the adapter's click handler. It is
     * null until the map is ready, and drawing is skipped while it is null.
     */
    private static GoogleMap mGoogleMap;
    /**
     * Static so the date dialog can reload the same user. It keeps its previous value when the
     * arguments lack the key.
     */
    private static String username;
    /**
     * Read from preferences in onCreateView. It is sent with every tracking request and placed in
     * the bundle for visit history.
     */
    private static String license;
    private String mFirstAndLastname = "", mStatus = "";
    /**
     * Photo address from the arguments. An empty string selects the default account drawable
     * instead of a network load.
     */
    private static String mImg = "";

    private Marker currentLocationMarker;
    private SupportMapFragment mapFragment;
    private TextView tvTitle;
    private BottomNavigationView navigation;
    private FragmentManager supportFragmentManager;
    private static RecyclerView recyclerView;

    /**
     * Read by list rows on click, to collapse the panel so the map behind it is visible.
     */
    private static SlidingUpPanelLayout sliding_layout;

    private LinearLayout layout_herder;
    private LinearLayout layout_filter;
    /**
     * These views are static so the static getTrackingUser and DatePickerFragment.onDateSet can
     * write to them. Each onCreateView replaces them with the views of the new layout.
     */
    private static TextView tvActivity;
    private static TextView tvCountPlan;
    private static TextView tvDay;
    private static TextView tvMonth;
    private static TextView tvYear;
    private static TextView tvVisited;
    private static TextView tvWait;
    private static TextView tvVisiting;
    private static TextView tvCancel;
    private static TextView tvBatteryLastStatus;
    private static TextView tvGpsLastStatus;
    private static TextView tvDateSelected;
    private static ImageView imgBatteryLast;
    /**
     * Day being shown, in yyyy-MM-dd form. It is reset to today on each onCreateView, changed by
     * the date picker, and used by the dialog's no-argument constructor.
     */
    private static String mDate = Utils.getDate();
    /**
     * Holds one entry per row of the loaded data, in the same order, so a list position finds its
     * marker by index.
     */
    private static List<Marker> markerList;
    /**
     * The last marker added. It is read while filling markerList, so its value carries over from
     * row to row.
     */
    private static Marker locationMarker;
    private static Gson gson;
    /**
     * Route line points, added in row order for every row that gets a marker, and drawn once after
     * the loop.
     */
    private static PolylineOptions options;

    private static APIInterface apiInterfaces;
    private PreferencesData.User user;
    private int emission = 0;

    public TrackingUserFragment() {
    }


    /**
     * Hides the activity's bottom navigation while this screen is in front. onPause shows it
     * again, so the two must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        navigation.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        navigation.setVisibility(View.VISIBLE);
    }


    /**
     * Binds the views and header data, shows today's date, wires the date filter and attaches the
     * map. Loading the route waits for onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_tracking_user, container, false);

        // Assumes the host is MainActivity, which owns the title and the bottom navigation this
        // screen changes.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        navigation = ((MainActivity) getActivity()).getNavigation();
        tvTitle.setText(getString(R.string.title_tracking));
        supportFragmentManager = getActivity().getSupportFragmentManager();
        // The user and the license come from stored preferences, not from the arguments.
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        // Gson set to a month/day/two-digit-year, 12-hour date pattern, kept in the static field.
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

        Bundle bundle = getArguments();
        // Each getString falls back to the field's current value, so a missing key keeps what the
        // previous instance set.
        username = bundle.getString("tracking.username", username);
        Log.d(TAG, "onCreateView: " + username);
        mFirstAndLastname = bundle.getString("tracking.FirstAndLastname", mFirstAndLastname);
        mImg = bundle.getString("tracking.Img", mImg);
        mStatus = bundle.getString("tracking.Status", mStatus);

        sliding_layout = view.findViewById(R.id.sliding_layout);
        RoundedImageView roundedImageViewUserImg = view.findViewById(R.id.roundedImageViewUserImg);
        TextView tvName = view.findViewById(R.id.tvName);
        tvActivity = view.findViewById(R.id.tvActivity);
        tvCountPlan = view.findViewById(R.id.tvCountPlan);
        tvDateSelected  = view.findViewById(R.id.tvDateSelected);
        ImageView imgStatus  = view.findViewById(R.id.imgStatus);
        tvVisited  = view.findViewById(R.id.tvVisited);
        tvWait  = view.findViewById(R.id.tvWait);
        tvVisiting  = view.findViewById(R.id.tvVisiting);
        tvCancel  = view.findViewById(R.id.tvCancel);
        tvBatteryLastStatus  = view.findViewById(R.id.tvBatteryLastStatus);
        tvGpsLastStatus  = view.findViewById(R.id.tvGpsLastStatus);
        imgBatteryLast  = view.findViewById(R.id.imgBatteryLast);



        tvName.setText(mFirstAndLastname);

        // Only the exact string "1" shows the online icon. Any other value, including empty, shows
        // offline.
        if (mStatus.equals("1")) {
            imgStatus.setImageResource(R.drawable.ic_online);
        } else  {
            imgStatus.setImageResource(R.drawable.ic_offline);
        }

        // Loads the photo with the account drawable as placeholder and error image. With no
        // address, the same drawable is loaded directly.
        if (!mImg.equals(""))  {
            Picasso.get()
                    .load(mImg)
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(roundedImageViewUserImg);
        } else {
            Picasso.get()
                    .load(R.drawable.account)
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(roundedImageViewUserImg);
        }

        // Vertical list under the map. Its adapter is set by getTrackingUser after each load.
        recyclerView  = view.findViewById(R.id.recycler_tracking);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        tvDay = view.findViewById(R.id.tvDay);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvYear = view.findViewById(R.id.tvYear);

        // The chained assignment resets the shared date to today, so a date picked before the view
        // was recreated is dropped and the header and the first load agree. The same yyyy-MM-dd
        // string is formatted separately as day, full month name, year and the long dd MMMM yyyy
        // form.
        String today = mDate = Utils.getDate();
        tvDay.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd", today));
        tvMonth.setText(Utils.formateDateFromstring("yyyy-MM-dd", "MMMM", mDate));
        tvYear.setText(Utils.formateDateFromstring("yyyy-MM-dd", "yyyy", mDate));
        tvDateSelected.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", mDate));

        layout_filter  = view.findViewById(R.id.layout_filter);
        layout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current date to preselect and this activity as the context
                // for the reload it triggers. It uses the platform fragment manager because
                // DatePickerFragment extends android.app.DialogFragment.
                DialogFragment newFragment = new DatePickerFragment(mDate, getActivity());
                newFragment.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });

        // mapFragment survives view recreation on this instance. getMapAsync is requested on every
        // view inflation, so onMapReady loads the route into the newly created views.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
        }
        mapFragment.getMapAsync(this);

        // Places the map in its container through the child manager, so the map fragment's
        // lifetime follows this fragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_map_tracking, mapFragment)
                .commit();

        return view;
    }

    /**
     * Fetches one user's tracking for a date, then in the callback redraws the map, counts,
     * battery and list. It is static so the date dialog can call it without a reference to the
     * fragment.
     */
    private static void getTrackingUser(String Username, String mDate, Context context, Activity activity) {
        MemberPresenter presenter = new MemberPresenter();
        // license comes from the static field set in onCreateView, so onCreateView must have run
        // first. Failures go to onError and onFail, which leave the current screen unchanged.
        presenter.getTrackingNode(context,Username,mDate,license,new ListenerResponse.trackingUser() {
            @Override
            public void onResponse(List<TrackingUserNodeResponse> body) {
                // An empty result clears the list and the map, so the previous day's route does
                // not stay on screen.
                if (body.isEmpty()) {
                    recyclerView.setAdapter(null);
                    if(mGoogleMap != null)
                        mGoogleMap.clear();
                    return;
                }

                // Only the first response and its first source detail are used.
                TrackingUserNodeResponse.SourceDetail sourceDetail = body.get(0).sourceDetail.get(0);
                if(sourceDetail != null) {

                    // The captions are reset to bare labels first, so a day without plan data does
                    // not keep the counts of the date shown before.
                    tvVisited.setText(context.getString(R.string.visited));
                    tvWait.setText(context.getString(R.string.wait));
                    tvVisiting.setText(context.getString(R.string.visiting));
                    tvCancel.setText(context.getString(R.string.p_cancel));
                    tvCountPlan.setText(context.getString(R.string.plan));

                    if (sourceDetail.plan != null && sourceDetail.plan.size() > 0) {
                        // Each count falls back to "0" when missing. For example, visited "3"
                        // gives "3 " followed by the visited caption.
                        tvVisited.setText(((sourceDetail.plan.get(0).visited != null)? sourceDetail.plan.get(0).visited : "0") + " " + context.getString(R.string.t_visited ) );
                        tvWait.setText(((sourceDetail.plan.get(0).wait != null)? sourceDetail.plan.get(0).wait : "0") + " " + context.getString(R.string.t_wait));
                        tvVisiting.setText(((sourceDetail.plan.get(0).visiting != null) ?  sourceDetail.plan.get(0).visiting : "0") + " " + context.getString(R.string.t_visiting));
                        tvCancel.setText(((sourceDetail.plan.get(0).cancel != null) ? sourceDetail.plan.get(0).cancel : "0") + " " + context.getString(R.string.p_cancel));
                        tvCountPlan.setText(((sourceDetail.plan.get(0).total != null ) ? sourceDetail.plan.get(0).total : "0") + " " + context.getString(R.string.plan));
                    }

                    // Without row data, the list and map are cleared in the else branch below.
                    // Battery is only shown when data exists.
                    if (sourceDetail.data != null) {
                        // When the map is not ready yet, drawing is skipped, but battery and list
                        // are still filled.
                        if (mGoogleMap != null) {
                            // Removes the previous day's markers and line before the new ones are
                            // added.
                            mGoogleMap.clear();

                            //Zoom marker
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();


                            // One marker view is inflated for tracking points and one for
                            // work-time points, then reused for every row. Each addMarker renders
                            // the view as it is at that moment, so the settings made just before
                            // belong to that marker only.
                            View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_layout, null);
                            ImageView imgBg = marker.findViewById(R.id.imgMarker);
                            TextView num_txt = marker.findViewById(R.id.num_txt);

                            View workTime = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_worktime, null);
                            ImageView imgUserWorkTime = workTime.findViewById(R.id.imgUser);
                            RoundedImageView roundedImageViewUserMarker = workTime.findViewById(R.id.roundedImageViewUserMarker);

                            // A new list per load, so its indexes match this load's rows and the
                            // adapter built below.
                            markerList = new ArrayList<>();
                            // The line is 5 pixels wide in the danger color, and geodesic so long
                            // segments follow the earth's curve.
                            options = new PolylineOptions().width(5).color(context.getResources().getColor(R.color.danger)).geodesic(true);

                            // runNumber and activityTr both start at 1 and advance once per row.
                            // The number drawn on a marker therefore matches the number the list
                            // shows for that row.
                            int runNumber = 1;
                            int activityTr= 1;

                            // trackingDot counts tracking rows, not visits or work time.
                            // trackingDotWhite counts those with a usable fix, and the two give
                            // the GPS percentage below.
                            int trackingDot = 0;
                            int trackingDotWhite = 0;
                            for (TrackingUserNodeResponse.SourceDetail.Datum datum : sourceDetail.data) {

                                // Stored on the row so the adapter can show the same 1-based
                                // number.
                                datum.runnumber = runNumber;
                                runNumber ++;

                                // Rows are told apart by tag: Visit, WorkTimeIn, WorkTimeOut, and
                                // anything else is treated as a tracking point.
                                if (datum.tag.equals("Visit")) {

                                    // A visited customer is placed at its check-out coordinates.
                                    // Any other status uses the check-in coordinates.
                                    if (datum.visitStatus.equals("visited")) {

                                        // Empty and zero strings mean no position. Such a row adds
                                        // no marker, no bounds point and no line point.
                                        if (datum.latitudeOut != null && !datum.latitudeOut.equals("") &&
                                                !datum.latitudeOut.equals("0") && !datum.latitudeOut.equals("0.0") &&
                                                !datum.longitudeOut.equals("") && !datum.longitudeOut.equals("0") && !datum.longitudeOut.equals("0.0")) {

                                            Log.d("TAG", datum.CustomerName);
                                            Log.d("TAG", datum.latitudeOut + "/" + datum.longitudeOut);
                                            Log.d("TAG", Float.parseFloat(datum.latitudeOut) + "/" + Float.parseFloat(datum.longitudeOut));
                                            // Visit markers show the tag as title and the customer
                                            // name as snippet, with a fixed visit icon.
                                            locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.parseFloat(datum.latitudeOut), Float.parseFloat(datum.longitudeOut)))
                                                    .title(datum.tag).snippet(datum.CustomerName)
                                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_marker)));
                                            // The row is attached as the tag so the info-window
                                            // click can read it back.
                                            locationMarker.setTag(datum);
                                            // Every placed point widens the camera bounds and
                                            // extends the route line in row order.
                                            builder.include(new LatLng(Float.parseFloat(datum.latitudeOut), Float.parseFloat(datum.longitudeOut)));
                                            options.add(new LatLng(Float.parseFloat(datum.latitudeOut), Float.parseFloat(datum.longitudeOut)));
                                        }
                                    } else {

                                        if (datum.latitudeIn != null && !datum.latitudeIn.equals("") &&
                                                !datum.latitudeIn.equals("0") && !datum.latitudeIn.equals("0.0") &&
                                                !datum.longitudeIn.equals("") && !datum.longitudeIn.equals("0") && !datum.longitudeIn.equals("0.0")) {

                                            locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.parseFloat(datum.latitudeIn), Float.parseFloat(datum.longitudeIn)))
                                                    .title(datum.tag).snippet(datum.CustomerName)
                                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_marker)));
                                            locationMarker.setTag(datum);
                                            builder.include(new LatLng(Float.parseFloat(datum.latitudeIn), Float.parseFloat(datum.longitudeIn)));
                                            options.add(new LatLng(Float.parseFloat(datum.latitudeIn), Float.parseFloat(datum.longitudeIn)));
                                        }

                                    }
                                } else if(datum.tag.equals("WorkTimeIn")) {
                                    // Sets the work-time view to the start-of-work images before
                                    // it is rendered for this marker.
                                    imgUserWorkTime.setImageResource(R.drawable.marker_worktime);
                                    roundedImageViewUserMarker.setImageResource(R.drawable.ic_work_in);
                                    // The snippet time is converted from yyyy-MM-dd HH:mm:ss to
                                    // dd-MM-yyyy HH:mm.
                                    String workTimeIn = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm" , datum.visitDateIn);

                                    if (datum.latitudeIn != null && !datum.latitudeIn.equals("") &&
                                            !datum.latitudeIn.equals("0") && !datum.latitudeIn.equals("0.0") &&
                                            !datum.longitudeIn.equals("") && !datum.longitudeIn.equals("0") && !datum.longitudeIn.equals("0.0")) {

                                        locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.parseFloat(datum.latitudeIn), Float.parseFloat(datum.longitudeIn)))
                                                .title(datum.tag).snippet(workTimeIn)
                                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(context, workTime))));
                                        locationMarker.setTag(datum);
                                        builder.include(new LatLng(Float.parseFloat(datum.latitudeIn), Float.parseFloat(datum.longitudeIn)));
                                        options.add(new LatLng(Float.parseFloat(datum.latitudeIn), Float.parseFloat(datum.longitudeIn)));
                                    }
                                } else if(datum.tag.equals("WorkTimeOut")) {
                                    // Work-end rows use the out images, the check-out time and the
                                    // check-out coordinates.
                                    roundedImageViewUserMarker.setImageResource(R.drawable.ic_work_out);
                                    imgUserWorkTime.setImageResource(R.drawable.marker_worktime_out);
                                    String workTimeIn = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm" , datum.visitDateOut);

                                    if (datum.latitudeOut != null && !datum.latitudeOut.equals("") &&
                                            !datum.latitudeOut.equals("0") && !datum.latitudeOut.equals("0.0") &&
                                            !datum.longitudeOut.equals("") &&
                                            !datum.longitudeOut.equals("0") &&
                                            !datum.longitudeOut.equals("0.0")) {

                                        locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.parseFloat(datum.latitudeOut), Float.parseFloat(datum.longitudeOut)))
                                                .title(datum.tag).snippet(workTimeIn)
                                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(context, workTime))));
                                        locationMarker.setTag(datum);

                                        builder.include(new LatLng(Float.parseFloat(datum.latitudeOut), Float.parseFloat(datum.longitudeOut)));
                                        options.add(new LatLng(Float.parseFloat(datum.latitudeOut), Float.parseFloat(datum.longitudeOut)));
                                    }
                                } else {

                                    // Counted even when the row has no position, so rows without a
                                    // fix lower the percentage.
                                    trackingDot ++;
                                    // Status "1" is a good fix, drawn as a black number on the
                                    // normal marker background.
                                    if (datum.trackingStatus.equals("1")) {

                                        trackingDotWhite ++;
                                        num_txt.setTextColor(Color.BLACK);
                                        imgBg.setImageResource(R.drawable.bg_markerview);
                                    } else {

                                        // An empty status counts as good only when both current
                                        // coordinates are present and non-zero. Otherwise the
                                        // marker turns red.
                                        if (datum.trackingStatus.equals("")) {
                                            if(datum.latitudeNow.equals("") ||
                                                    datum.latitudeNow.equals("0") ||
                                                    datum.latitudeNow.equals("0.0") ||
                                                    datum.longtitudeNow.equals("") ||
                                                    datum.longtitudeNow.equals("0") ||
                                                    datum.longtitudeNow.equals("0.0")) {

                                                num_txt.setTextColor(Color.WHITE);
                                                imgBg.setImageResource(R.drawable.bg_item_person_red);
                                            } else {

                                                num_txt.setTextColor(Color.BLACK);
                                                imgBg.setImageResource(R.drawable.bg_markerview);

                                                trackingDotWhite ++;
                                            }

                                        } else {

                                            // Any other status, neither "1" nor empty, draws a red
                                            // marker and does not count as a good fix.
                                            num_txt.setTextColor(Color.WHITE);
                                            imgBg.setImageResource(R.drawable.bg_item_person_red);
                                        }


                                    }

                                    // activityTr equals this row's runnumber, so the map and list
                                    // numbers agree.
                                    num_txt.setText(String.valueOf(activityTr));
                                    String tagTr = datum.tag;
                                    // Status "2" replaces the title with a closed-app label. The
                                    // snippet always shows the battery percentage.
                                    if (datum.trackingStatus.equals("2")) {
                                        tagTr = "Close App";
                                    }

                                    // A missing current position places no marker for this
                                    // tracking row.
                                    if(datum.latitudeNow == null ||
                                            datum.latitudeNow.equals("") ||
                                            datum.latitudeNow.equals("0") ||
                                            datum.latitudeNow.equals("0.0") ||
                                            datum.longtitudeNow.equals("") ||
                                            datum.longtitudeNow.equals("0") ||
                                            datum.longtitudeNow.equals("0.0")) {

                                    } else {
                                        // The tracking icon is rendered from the shared marker
                                        // view as just colored and numbered for this row.
                                        locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.parseFloat(datum.latitudeNow), Float.parseFloat(datum.longtitudeNow)))
                                                .title(tagTr).snippet("battery:" + datum.battery + "%")
                                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(context, marker))));
                                        locationMarker.setTag(datum);

                                        builder.include(new LatLng(Float.parseFloat(datum.latitudeNow), Float.parseFloat(datum.longtitudeNow)));
                                        options.add(new LatLng(Float.parseFloat(datum.latitudeNow), Float.parseFloat(datum.longtitudeNow)));
                                    }

                                }

                                // Added for every row, placed or not, to keep markerList
                                // index-aligned with sourceDetail.data. A row without its own
                                // marker holds whatever locationMarker last pointed to.
                                markerList.add(locationMarker);

                                activityTr ++;
                            }


                            // LatLngBounds.Builder.build throws when no point was included. With
                            // no placed rows, the catch therefore skips both the camera move and
                            // the line.
                            try {
                                // Calculate ZoomLevel
                                LatLngBounds bounds = builder.build();
                                // Fallback padding of 50 pixels, used if the screen metrics cannot
                                // be read.
                                int padding = 50;
                                int width = 50;
                                try {
                                    width = context.getResources().getDisplayMetrics().widthPixels;
                                    int height = context.getResources().getDisplayMetrics().heightPixels;
                                    // Padding is 20% of the screen width. On a 1080-pixel-wide
                                    // screen that is 216 pixels around the fitted bounds.
                                    padding =  (int) (width * 0.20);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                                mGoogleMap.animateCamera(update);
                                // The line is added here, after the camera update and inside the
                                // same try.
                                mGoogleMap.addPolyline(options);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Share of tracking rows with a good fix, truncated: 5 good out of 7
                            // gives 71.4 and shows 71%. With no tracking rows, 0.0/0.0 is NaN and
                            // the int cast gives 0, so 0% is shown.
                            double statusInt  = (double) trackingDotWhite/  (double) trackingDot * 100;
                            int status = (int) statusInt;
                            tvGpsLastStatus.setText(String.valueOf(status) + "%");
                        }

                        // Latest battery from the source detail. When it is empty this step is
                        // skipped, leaving the previous icon and text.
                        if (sourceDetail.battery != null && !sourceDetail.battery.equals("")) {
                            int battery = Integer.parseInt(sourceDetail.battery);

                            // Bands are 99 and up full, 80 to 98 high, 50 to 79 middle, 21 to 49
                            // low, and 20 and below very low. A value of 20 falls to very low
                            // because the low test is strictly greater.
                            if (battery >= 99) {
                                imgBatteryLast.setImageResource(R.drawable.battery_full);
                            } else if (battery >= 80) {
                                imgBatteryLast.setImageResource(R.drawable.battery_high);
                            } else if (battery >= 50) {
                                imgBatteryLast.setImageResource(R.drawable.battery_middle);
                            } else if (battery > 20) {
                                imgBatteryLast.setImageResource(R.drawable.battery_low);
                            } else {
                                imgBatteryLast.setImageResource(R.drawable.battery_verylow);
                            }

                            tvBatteryLastStatus.setText(sourceDetail.battery + "%");
                        }

                        // The adapter gets the same rows and marker list, so a tapped position
                        // maps to its marker.
                        recyclerView.setAdapter(new AdapterTracking(sourceDetail.data, context, markerList));
                    } else {
                        // A source detail without data clears the list and map, so nothing from
                        // the earlier date stays.
                        recyclerView.setAdapter(null);
                        if(mGoogleMap != null)
                            mGoogleMap.clear();
                    }
                } else {
                    // A null source detail is handled the same way.
                    recyclerView.setAdapter(null);
                    if(mGoogleMap != null)
                        mGoogleMap.clear();
                }

            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String message) {
            }
        });
    }


    /**
     * Called for each getMapAsync request made in onCreateView. It stores the map, sets a starting
     * view, loads the current date and installs the info-window handling.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Fixed starting camera at zoom 5, shown until the loaded route moves the camera to its
        // bounds.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 5));

        // Loads the shared date, which onCreateView set to today.
        getTrackingUser(username, mDate, getActivity(), getActivity());

        // Custom info windows for every marker on this map.
        CustomInfoWindowAdapter mInfoWindowAdapter = new CustomInfoWindowAdapter(getActivity());
        mGoogleMap.setInfoWindowAdapter(mInfoWindowAdapter);
        // Only markers that carry a row as their tag and are tagged Visit react; all others return
        // without action. Exceptions from the cast or the navigation are caught and logged.
        mGoogleMap.setOnInfoWindowClickListener(marker -> {
            if (marker == null)
                return;
            try {
                if (marker.getTag() == null)
                    return;

                TrackingUserNodeResponse.SourceDetail.Datum data = (TrackingUserNodeResponse.SourceDetail.Datum) marker.getTag();
                if (data == null) {
                    return;
                }
                // Opens the visit history for this plan line, passing the customer name, a fixed
                // customer ID of "0" and the license.
                if (data.tag.equals("Visit")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("getVisitPlanLineID", data.visitPlanLineId);
                    bundle.putString("getCustomerName", data.CustomerName);
                    bundle.putString("getCustomerID", "0");
                    bundle.putString("license", license);

                    // Looks for a history fragment already in the activity. If one is found, that
                    // instance is put back as is, without the new bundle.
                    WebViewHistoryFragment historyFragment = (WebViewHistoryFragment) getActivity().getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_web_view_history);

                    if (historyFragment == null) {
                        WebViewHistoryFragment myFragment = new WebViewHistoryFragment();

                        // Execute a transaction, replacing any existing
                        // fragment with this one inside the frame.
                        myFragment.setArguments(bundle);
                        // Replaces the main content with animations and adds the change to the
                        // back stack, so Back returns to this map.
                        supportFragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out)
                                .replace(R.id.main_content, myFragment, "WEBVIEW_HISTORY")
                                .addToBackStack(null)
                                .commit();

                    } else {
                        supportFragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out)
                                .replace(R.id.main_content, historyFragment, "WEBVIEW_HISTORY")
                                .addToBackStack(null)
                                .commit();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }


    /**
     * Date dialog that preselects the given yyyy-MM-dd date. On confirm it updates the shared date
     * views and reloads the tracking data.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private final String date;
        private Context context;

        /**
         * No-argument constructor used when the system recreates the dialog. It takes the shared
         * mDate and no context, so onDateSet falls back to getActivity().
         */
        public DatePickerFragment() {
            this(mDate, null);
        }

        public DatePickerFragment(String date, Context context) {
            this.date  = date;
            this.context  = context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start the picker at the currently selected date

            final Calendar c = Calendar.getInstance();
            Date dateCal = null;
            try {
                // Parses the yyyy-MM-dd string to preselect that day.
                dateCal = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(dateCal);
            int year = c.get(Calendar.YEAR);
            // Calendar months start at 0, which DatePickerDialog also expects, so no shift is
            // needed here.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String yyyy = String.valueOf(year);
            // The dialog's month is 0-based, so 1 is added and both parts are zero-padded. Month 2
            // and day 7 become 03 and 07.
            String mm = String.format("%02d",(month+1));
            String dd = String.format("%02d",day);

            String mDateSelected = yyyy + "-" + mm + "-" + dd;
            tvDay.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd", mDateSelected));
            tvMonth.setText(Utils.formateDateFromstring("yyyy-MM-dd", "MMMM", mDateSelected));
            tvYear.setText(Utils.formateDateFromstring("yyyy-MM-dd", "yyyy", mDateSelected));
            tvDateSelected.setText(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", mDateSelected));

            // Stored in the shared field so the next dialog opens on this date and a later
            // onMapReady loads it.
            mDate = mDateSelected;

            // Reloads through the static loader, using the shared user name.
            getTrackingUser(username, mDate, context != null ? context : getActivity(), getActivity());
        }
    }

    /**
     * Timeline list of the day's rows. Each row's look depends on its tag, and a tap moves the map
     * to the matching marker.
     */
    private static class AdapterTracking extends RecyclerView.Adapter<AdapterTracking.ViewHolder> {

        private List<TrackingUserNodeResponse.SourceDetail.Datum> data;
        private Context context;
        private List<Marker> markerList;

        /**
         * markerList must be index-aligned with data, as built in getTrackingUser.
         */
        AdapterTracking(List<TrackingUserNodeResponse.SourceDetail.Datum> data, Context context, List<Marker> markerList) {
            this.data = data;
            this.context = context;
            this.markerList = markerList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tracking, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TrackingUserNodeResponse.SourceDetail.Datum datum = data.get(position);

            // The first row hides its upper connector, and the last hides its lower connector and
            // mark. With three rows, the middle one shows both.
            if (position == 0) {
                holder.linearLayoutTop.setVisibility(View.INVISIBLE);
            } else {
                holder.linearLayoutTop.setVisibility(View.VISIBLE);
            }

            if (position == data.size() - 1) {
                holder.linearLayoutBottom.setVisibility(View.INVISIBLE);
                holder.imgMark.setVisibility(View.INVISIBLE);
            } else {
                holder.linearLayoutBottom.setVisibility(View.VISIBLE);
                holder.imgMark.setVisibility(View.VISIBLE);
            }


            // Each branch sets the visibility of every view it uses, because recycled holders keep
            // the state of the row type they showed before.
            if (datum.tag.equals("Visit")) {
                holder.roundedImageViewUser.setVisibility(View.INVISIBLE);
                holder.imgTracking.setVisibility(View.INVISIBLE);
                holder.imgBattery.setVisibility(View.INVISIBLE);
                holder.tvBattery.setVisibility(View.INVISIBLE);
                holder.imgVisit.setVisibility(View.VISIBLE);
                holder.tvNumber.setVisibility(View.GONE);
                holder.tvStatusGps.setVisibility(View.GONE);
                holder.tvCustomerName.setVisibility(View.VISIBLE);
                holder.tvCustomerName.setText(datum.CustomerName);
                // Visit times are shown as HH:mm, from check-in to check-out.
                String timeIn = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", datum.visitDateIn);
                String timeOut = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", datum.visitDateOut);
                holder.tvDateTime.setText(timeIn + " - " + timeOut);

                if (datum.activity.size() > 0) {
                    holder.linearActivity.setVisibility(View.VISIBLE);
                    // Old activity lines are removed first, or a recycled holder would keep the
                    // previous row's lines.
                    holder.linearActivity.removeAllViews();
                    for (TrackingUserNodeResponse.SourceDetail.Datum.Activity activity : datum.activity) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                        ImageView imageView = new ImageView(context);
                        TextView textView = new TextView(context);
                        textView.setText(activity.activity);

                        Typeface typeface = ResourcesCompat.getFont(context, R.font.kanit_light);
                        textView.setTypeface(typeface);

                        // A finished activity shows a tick, an unfinished one on a visited
                        // customer shows the cancel icon, and any other shows the gray box.
                        if (activity.status.equals("finish")) {
                            imageView.setImageResource(R.drawable.checkbok);
                        } else
                            if (datum.visitStatus.equals("visited")) {
                            imageView.setImageResource(R.drawable.cancel_activity);
                        } else {
                            imageView.setImageResource(R.drawable.gray_checkbok);
                        }

                        linearLayout.addView(imageView);
                        linearLayout.addView(textView);
                        holder.linearActivity.addView(linearLayout);
                    }
                } else {
                    holder.linearActivity.setVisibility(View.GONE);
                }
            } else if (datum.tag.equals("WorkTimeIn") || datum.tag.equals("WorkTimeOut")) {
                holder.roundedImageViewUser.setVisibility(View.VISIBLE);
                holder.imgTracking.setVisibility(View.INVISIBLE);
                holder.imgVisit.setVisibility(View.INVISIBLE);
                holder.tvCustomerName.setVisibility(View.VISIBLE);
                holder.linearActivity.setVisibility(View.GONE);
                holder.imgBattery.setVisibility(View.GONE);
                holder.tvBattery.setVisibility(View.GONE);
                holder.tvNumber.setVisibility(View.GONE);
                holder.tvStatusGps.setVisibility(View.GONE);
                // Work-start rows show the start caption, check-in time and icon. Work-end rows
                // use the check-out equivalents.
                if (datum.tag.equals("WorkTimeIn")) {
                    holder.tvCustomerName.setText(context.getString(R.string.workIn));
                    String workTime = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm" , datum.visitDateIn);
                    holder.tvDateTime.setText(workTime);
                    holder.roundedImageViewUser.setImageResource(R.drawable.ic_work_in);
                } else {
                    holder.tvCustomerName.setText(context.getString(R.string.workOut));
                    String workTime = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm" , datum.visitDateOut);
                    holder.tvDateTime.setText(workTime);
                    holder.roundedImageViewUser.setImageResource(R.drawable.ic_work_out);
                }
            } else {
                // Tracking points show their run number and a status look that follows the map
                // marker rules.
                holder.imgTracking.setVisibility(View.VISIBLE);
                holder.tvCustomerName.setVisibility(View.GONE);
                holder.roundedImageViewUser.setVisibility(View.INVISIBLE);
                holder.imgVisit.setVisibility(View.INVISIBLE);
                holder.linearActivity.setVisibility(View.GONE);
                holder.tvNumber.setVisibility(View.VISIBLE);
                holder.tvNumber.setText(String.valueOf(datum.runnumber));

                // Status "1" gets the good look, with no status text.
                if (datum.trackingStatus.equals("1")) {
                    holder.imgTracking.setImageResource(R.drawable.bg_markerview);
                    holder.tvNumber.setTextColor(Color.BLACK);
                    holder.tvStatusGps.setVisibility(View.GONE);
                } else {



                    if (datum.trackingStatus.equals("")) {

                        // With an empty status, the row turns red here only when both coordinates
                        // are empty or zero. The check further down covers the case where either
                        // one is.
                        if((datum.latitudeNow.equals("") ||
                                datum.latitudeNow.equals("0") ||
                                datum.latitudeNow.equals("0.0")) &&
                                (datum.longtitudeNow.equals("") ||
                                datum.longtitudeNow.equals("0") ||
                                datum.longtitudeNow.equals("0.0"))) {

                            holder.imgTracking.setImageResource(R.drawable.bg_item_person_red);
                            holder.tvStatusGps.setText("gps lost");
                            holder.tvStatusGps.setVisibility(View.VISIBLE);
                            holder.tvNumber.setTextColor(Color.WHITE);
                        } else {
                            holder.imgTracking.setImageResource(R.drawable.bg_markerview);
                            holder.tvNumber.setTextColor(Color.BLACK);
                            holder.tvStatusGps.setVisibility(View.GONE);
                        }

                    } else {
                        // Other statuses are drawn red. "2", "3" and "0" each show their own
                        // label, and any other value hides the label.
                        holder.tvStatusGps.setVisibility(View.VISIBLE);
                        holder.imgTracking.setImageResource(R.drawable.bg_item_person_red);
                        holder.tvNumber.setTextColor(Color.WHITE);

                        if (datum.trackingStatus.equals("2")) {
                            holder.tvStatusGps.setText("close app");
                        } else if (datum.trackingStatus.equals("3")) {
                            holder.tvStatusGps.setText("gps lost");
                            holder.tvStatusGps.setVisibility(View.VISIBLE);
                        } else if (datum.trackingStatus.equals("0")) {
                            holder.tvStatusGps.setText("close gps");
                        } else {
                            holder.tvStatusGps.setVisibility(View.GONE);
                        }

                    }


                }

                // Applied after the status branch, so an empty or zero coordinate on either axis
                // always ends in the red gps-lost look, whatever the status.
                if(datum.latitudeNow.equals("") ||
                        datum.latitudeNow.equals("0") ||
                        datum.latitudeNow.equals("0.0") ||
                        datum.longtitudeNow.equals("") ||
                        datum.longtitudeNow.equals("0") ||
                        datum.longtitudeNow.equals("0.0")) {

                    holder.imgTracking.setImageResource(R.drawable.bg_item_person_red);
                    holder.tvStatusGps.setText("gps lost");
                            holder.tvStatusGps.setVisibility(View.VISIBLE);
                    holder.tvNumber.setTextColor(Color.WHITE);
                }

                // Per-row battery uses the same bands as the header. An empty value hides both the
                // icon and the text.
                if (!datum.battery.equals("")) {
                    holder.imgBattery.setVisibility(View.VISIBLE);
                    holder.tvBattery.setVisibility(View.VISIBLE);
                    holder.tvBattery.setText(datum.battery + "%");
                    int battery = Integer.parseInt(datum.battery);

                    if (battery >= 99) {
                        holder.imgBattery.setImageResource(R.drawable.battery_full);
                    } else if (battery >= 80) {
                        holder.imgBattery.setImageResource(R.drawable.battery_high);
                    } else if (battery >= 50) {
                        holder.imgBattery.setImageResource(R.drawable.battery_middle);
                    } else if (battery > 20) {
                        holder.imgBattery.setImageResource(R.drawable.battery_low);
                    } else {
                        holder.imgBattery.setImageResource(R.drawable.battery_verylow);
                    }

                } else {
                    holder.imgBattery.setVisibility(View.GONE);
                    holder.tvBattery.setVisibility(View.GONE);
                }
                // Time of the tracking update, shown as HH:mm.
                String timeNow = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", datum.updateDate);
                holder.tvDateTime.setText(timeNow);
            }

            // Collapses the panel if it is open so the map shows, then finds the row's coordinates
            // by the same rules used for the markers and zooms to the marker at the same position.
            holder.itemView.setOnClickListener(v -> {
                if(sliding_layout != null && (sliding_layout.getPanelState() ==  SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() ==  SlidingUpPanelLayout.PanelState.ANCHORED)){
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                LatLng latLng = null;
                // Reads the row again, using the position captured when the holder was bound.
                TrackingUserNodeResponse.SourceDetail.Datum datum1 = data.get(position);
                try {
                    // Visited visits use check-out coordinates and other visits check-in.
                    // WorkTimeIn uses in, WorkTimeOut uses out, and tracking rows use their
                    // current position.
                    if (datum1.tag.equals("Visit")) {

                        if (datum1.visitStatus.equals("visited")) {

                            if (datum1.latitudeOut != null) {
                                latLng = new LatLng(Double.parseDouble(datum1.latitudeOut), Double.parseDouble(datum1.longitudeOut));
                            }

                        } else {

                            if (datum1.latitudeIn != null) {
                                latLng = new LatLng(Double.parseDouble(datum1.latitudeIn), Double.parseDouble(datum1.longitudeIn));
                            }

                        }
                    } else if (datum1.tag.equals("WorkTimeIn")) {
                        if (datum1.latitudeIn != null) {
                            latLng = new LatLng(Double.parseDouble(datum1.latitudeIn), Double.parseDouble(datum1.longitudeIn));
                        }
                    } else if (datum1.tag.equals("WorkTimeOut")) {
                        if (datum1.latitudeOut != null) {
                            latLng = new LatLng(Double.parseDouble(datum1.latitudeOut), Double.parseDouble(datum1.longitudeOut));
                        }
                    } else {
                        if (datum1.latitudeNow != null) {
                            latLng = new LatLng(Double.parseDouble(datum1.latitudeNow), Double.parseDouble(datum1.longtitudeNow));
                        }
                    }
                } catch (NumberFormatException e) {
                    // Empty or malformed coordinates count as not found
                    latLng = null;
                }

                // Zooms to level 20 on the point and opens the info window of the marker at the
                // same index. A zero on either axis, a missing map or marker list, or a null entry
                // shows the toast instead.
                if (latLng != null && mGoogleMap != null && markerList != null && latLng.latitude != 0.0 && latLng.longitude != 0.0 && markerList.get(position) != null) {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                    markerList.get(position).showInfoWindow();
                } else {
                    // Short toast shown when no usable coordinate was found.
                    Toast.makeText(context, "ไม่พบพิกัด", Toast.LENGTH_SHORT).show();
                }

            });
        }

        @Override
        public int getItemCount() {
            // One item per row in data.
            return data.size();
        }

        /**
         * Caches the row's views once, so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
                private LinearLayout linearLayoutTop;
                private LinearLayout linearLayoutBottom;
                private RoundedImageView roundedImageViewUser;
                private ImageView imgTracking;
                private ImageView imgVisit;
                private ImageView imgMark;
                private TextView tvCustomerName;
                private TextView tvDateTime;
                private LinearLayout linearActivity;
                private ImageView imgBattery;
                private TextView tvBattery;
                private TextView tvNumber;
                private TextView tvStatusGps;


            ViewHolder(View itemView) {
                super(itemView);
                linearLayoutTop = itemView.findViewById(R.id.linearLayoutTop);
                linearLayoutBottom = itemView.findViewById(R.id.linearLayoutBottom);
                roundedImageViewUser = itemView.findViewById(R.id.roundedImageViewUser);
                imgTracking = itemView.findViewById(R.id.imgTracking);
                imgVisit = itemView.findViewById(R.id.imgVisit);
                imgMark  = itemView.findViewById(R.id.imgMark);
                tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
                tvDateTime = itemView.findViewById(R.id.tvDateTime);
                linearActivity = itemView.findViewById(R.id.linearActivity);
                imgBattery = itemView.findViewById(R.id.imgBattery);
                tvBattery = itemView.findViewById(R.id.tvBattery);
                tvNumber = itemView.findViewById(R.id.tvNumber);
                tvStatusGps = itemView.findViewById(R.id.tvStatusGps);
            }
        }
    }
}
