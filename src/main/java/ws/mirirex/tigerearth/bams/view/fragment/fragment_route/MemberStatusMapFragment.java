/*
 * Shows the members of one department as photo markers on a Google map, with a sliding list of the
 * same members underneath. Once the map is ready, getDepartment decides which department to show:
 * manager and admin accounts pick it from a spinner, and other accounts get their own department.
 * getMember then fetches that department's members, rebuilds the list adapter and starts
 * setMemberMarker, which adds markers one at a time. Each photo loads asynchronously before the
 * next marker is added. When the chain ends, setZoomMapMemberMarker fits the camera and hands the
 * markers to the adapter. A Handler repeats getMember every refreshDelayMillis while the fragment
 * is resumed.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_route;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MemberStatusOnMapResponse;
import ws.mirirex.tigerearth.bams.controller.CustomInfoWindowAdapter;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.RoundedImageView;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The fragment is also the map's ready callback, so no marker or camera work can start before
 * onMapReady has stored mGoogleMap.
 */
public class MemberStatusMapFragment extends Fragment implements OnMapReadyCallback {
    private TextView tvTitle;
    private PreferencesData.User user;
    private FragmentManager supportFragmentManager;
    private GoogleMap mGoogleMap;
    /**
     * Holds the department list from the last spinner load; the spinner's selection position
     * indexes straight into it.
     */
    private ArrayList<DepartmentOnlineSpinner> listOfUsers;
    /**
     * The selected department; getDepartment fills it from the user only while the name is still
     * empty, so a spinner choice survives later resumes.
     */
    private String departmentName = "",departmentId = "";
    private ArrayAdapter dataAdapter;
    private Spinner spinner;
    private SlidingUpPanelLayout sliding_layout;
    private RecyclerView list_member;
    private ProgressBar progressBarDep;
    private String license;
    private APIInterface apiInterfaces;
    /**
     * Module access code: "1" and "2" set isManagerAdmin true and "3" sets it false; any other
     * value leaves the flag as the previous call left it.
     */
    private String Module_access = "";
    private boolean isManagerAdmin = false;
    private SupportMapFragment mapFragment;
    /**
     * The marker added most recently; setMemberMarker also appends this value for rows that have
     * no coordinates, so markerList stays one entry per row.
     */
    private Marker locationMarker = null;
    /**
     * Markers in the same order as the member rows, rebuilt on each successful fetch and copied
     * into the adapter once the chain ends.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Gathers every placed marker position so the camera can fit them all; it is replaced with a
     * fresh builder before each chain.
     */
    private LatLngBounds.Builder builder = null;
    private final static String TAG = "MemberStatusMapFragment";
    private AdapterMember adapterMember;
    private MemberPresenter mMemberPresenter = new MemberPresenter();

    /**
     * Created in onCreateView on the main thread, so refreshRunnable and all later work run on the
     * UI thread.
     */
    private Handler handler;
    private int refreshDelayMillis = 300000; // 5000 = 5 วินาที 300000 = 5 นาที

    // ทำการห่อด้วย Runnable เพื่อให้สามารถเรียก API ได้ตามระยะเวลาที่เรากำหนด
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // With a department known, the runnable only fetches; the next run is scheduled by
            // getMember's success path, not here.
            if (!departmentId.equals("")) {
                getMember(departmentId);
            } else {
                // Without a department yet, the runnable only re-arms itself, so it keeps polling
                // until a department is set.
                handler.postDelayed(refreshRunnable, refreshDelayMillis);
            }
        }
    };
    private Gson gson;

    /**
     * Builds the view and reads the stored user, license and API client, then attaches the map.
     * The map callback starts the first data load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_status_map, container, false);
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        supportFragmentManager = getActivity().getSupportFragmentManager();
        StatusSync.changeToStartAutoSync(getActivity());
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(getString(R.string.title_tracking));
        // สร้าง ตัวแปร handler เพื่อเรียก ฟังก์ชั่น เรียก API แบบที่เรากำหนด
        handler = new Handler();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        sliding_layout = view.findViewById(R.id.sliding_layout);
        progressBarDep = view.findViewById(R.id.progressBarDep);
        spinner = view.findViewById(R.id.spinnerDepartment);
        list_member = (RecyclerView) view.findViewById(R.id.list_member);
        list_member.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The map fragment lives in a field, so when only the view is recreated on the same
        // fragment instance, the existing map is reattached and getMapAsync is not requested
        // again.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }
        // Puts the map in the child fragment container each time a view is created, because the
        // new layout has an empty container.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_map_member, mapFragment).commit();
        return view;
    }

    /**
     * Stopping the runnable here and in onStop keeps the refresh from firing while the fragment is
     * hidden; onResume restarts the loading chain, which schedules it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable); // หยุดการทำงานของ Runnable
    }
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshRunnable); // หยุดการทำงานของ Runnable
    }

    /**
     * The first load happens in onMapReady, so a reload here runs only once the map already
     * exists, as when coming back from the tracking screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleMap != null) {
            getDepartment();
        }
        // Collapses the member list panel if it was left expanded or anchored.
        if(sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)){
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
    /**
     * Stores the map, sets a fixed default view at zoom level 5, starts the department load and
     * installs the custom info window adapter for marker taps.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 5));
        getDepartment();
        final CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(getActivity());
        mGoogleMap.setInfoWindowAdapter(customInfoWindowAdapter);
    }
    /**
     * Chooses the department and starts the member fetch. Manager and admin accounts fetch the
     * department list and fetch members from the spinner's selection listener; other accounts
     * fetch their own department at once.
     */
    private void getDepartment() {
        if (departmentName.equals("")) {
            departmentName = user.getDep_name();
            departmentId = user.getDep_id();
        }
        // Re-read on every call, so a changed access code takes effect on the next resume.
        Module_access = user.getModule_access();
        if (!Module_access.equals("")) {
            switch (Module_access) {
                case "1":
                    isManagerAdmin = true;
                    break;
                case "2":
                    isManagerAdmin = true;
                    break;
                case "3":
                    isManagerAdmin = false;
                    break;

            }
        }
        // managers and admins choose the department from the spinner
        if (isManagerAdmin) {
            // The progress bar is shown on start and hidden on response, error and fail, so it
            // never stays visible after the call ends.
            mMemberPresenter.getDepartmentNode(getActivity(), user.getUsername(), license, new ListenerResponse.department() {
                @Override
                public void onStart() {
                    progressBarDep.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(ArrayList<DepartmentOnlineSpinner> response) {
                    // A new adapter is built for every response, so the spinner always reflects
                    // the latest list.
                    listOfUsers = response;
                    dataAdapter = new ArrayAdapter<DepartmentOnlineSpinner>(getActivity(), R.layout.spinner_item, listOfUsers);
                    spinner.setAdapter(dataAdapter);
                    // check if the data already loaded then show department name selected
                    if (dataAdapter != null && !departmentName.equals("")) {
                        // Restores the earlier choice by name, since positions can change between
                        // loads.
                        spinner.setSelection(Utils.getIndex(spinner, departmentName));
                    }
                    // The department is updated and members fetched only from this listener, so
                    // for managers the map fills only after a spinner selection event.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            // The position indexes listOfUsers, which is the same list the adapter
                            // was built from.
                            DepartmentOnlineSpinner selectedDepartment = listOfUsers.get(position);
                            departmentId = selectedDepartment.getDepartmentId();
                            departmentName = selectedDepartment.getDepartmentName();
                            getMember(departmentId);
                        }

                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                    progressBarDep.setVisibility(View.GONE);
                }

                @Override
                public void onError(String result) {
                    progressBarDep.setVisibility(View.GONE);
                }

                @Override
                public void onFail(String result) {
                    progressBarDep.setVisibility(View.GONE);
                }
            });
        } else {
            // if user is a non-admin and manager only show their department
            departmentId = user.getDep_id();
            // Uses the user's own department, ignoring any earlier name, so non-manager accounts
            // cannot view another department.
            getMember(departmentId);
        }
    }
    /**
     * Shared cursor for the marker chain. Each step reads markersList at this index and then
     * increments it; getMember resets it to 0 before a new chain.
     */
    int index = 0;
    /**
     * Fetches the members of one department and redraws both the list and the map. Only a response
     * with member data and a ready map starts markers and schedules the next refresh; onError and
     * onFail do nothing, so no refresh is pending after a failed call.
     */
    private void getMember(final String departmentId) {
        mMemberPresenter.getMemberNode(getActivity(), user.getUsername(), license, departmentId, new ListenerResponse.member() {
            @Override
            public void onStart() {

            }
            @Override
            public void onResponse(List<MemberStatusOnMapResponse> sourceList) {
                    // remove markers and path from map
                    if (mGoogleMap != null) {
                        // remove last marker and repin to new location
                        mGoogleMap.clear();
                    }
                    // Only the first detail of the first source is read; its data list holds the
                    // member rows.
                    MemberStatusOnMapResponse.SourceDetail sourceDetail = sourceList.get(0).sourceDetail.get(0);
                    if (sourceDetail != null){
                        if (sourceDetail.data != null){
                            // set info to list view
                            adapterMember = new AdapterMember(sourceDetail.data, new ArrayList<>());
                            list_member.setAdapter(adapterMember);
                            if (mGoogleMap != null){
                                // Resetting the list, bounds builder and cursor together is what
                                // lets the new chain start from row 0 with nothing left over from
                                // the previous fetch.
                                markerList = new ArrayList<>();
                                builder = new LatLngBounds.Builder();
                                index=0; // set loop
                                setMemberMarker(sourceDetail.data);
                                // รีเรียก API ให้ทำงานอย่างต่อเนื่องทำแบบนี้ เมื่อไหร่จะ return ค่ามาจาก API ก้-วนทำงานไปเรื่อยๆ แบบตาม refreshDelayMillis
                                handler.removeCallbacks(refreshRunnable);
                                // Removing before posting keeps only one pending refresh, even
                                // when a spinner change triggers a fetch while another refresh is
                                // queued.
                                handler.postDelayed(refreshRunnable, refreshDelayMillis);
                                Log.d(TAG, "onPostExecute: 000000000");
                            }
                        }else{
                            // Without member data the list is emptied and the camera returns to
                            // the default view; the map was already cleared above.
                            list_member.setAdapter(null);
                            if (mGoogleMap != null){
                                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 5));
                            }
                        }
                    }else {
                        list_member.setAdapter(null);
                        if (mGoogleMap != null){
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 5));
                        }
                    }
            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onFail(String result) {

            }
        });

    }
    /**
     * Adds the marker for markersList[index] and then calls itself for the next index, so markers
     * appear in row order. Rows with a photo continue only from Picasso's callback, after the
     * image is loaded. Once index reaches the size, the camera is fitted. Any exception is printed
     * and ends the chain, so no camera fit or marker handoff follows.
     */
    private void setMemberMarker(List<MemberStatusOnMapResponse.SourceDetail.Datum> markersList) {
        try {
            if (markersList == null) {
                return;
            }
            // End of the chain: for 3 rows, the call with index 3 runs the camera fit and returns.
            if (index == markersList.size()) {
                setZoomMapMemberMarker(markersList);
                return;
            }
            final MemberStatusOnMapResponse.SourceDetail.Datum datum = markersList.get(index); // ดึงตาม index
            // A latitude of "", "0.0" or "0" means no position: no marker is drawn and the row is
            // not added to the bounds.
            if (datum.latitudeNow.equals("") || datum.latitudeNow.equals("0.0") || datum.latitudeNow.equals("0")) {
                markerList.add(locationMarker);
                index++; // กำหนด Count index
                setMemberMarker(markersList); // เรียกใช้ Function setMemberMarker ใหม้ เพื่อให้ loop for หมุนทำเนื่องไปเรื่อยๆ
            } else {
                // Each marker is a separate layout inflation, drawn into a bitmap once its photo
                // is in place.
                LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View marker = mInflater.inflate(R.layout.custom_marker_worktime, null);
                ImageView imgUser = (ImageView) marker.findViewById(R.id.imgUser);
                final RoundedImageView roundedImageView = (RoundedImageView) marker.findViewById(R.id.roundedImageViewUserMarker);
                // An empty image path means no photo request; the marker uses the layout's own
                // image.
                String url = datum.userimg.equals("") ? "" : "https://service.example/app/app_image.php?ftp_path=" + datum.userimg;
                if (!url.equals("")) {
                    // The placeholder and error images are the same account icon, so the marker is
                    // drawn on failure too and the chain does not stop.
                    Picasso.get().load(url).placeholder(R.mipmap.ic_acc).error(R.mipmap.ic_acc).into(roundedImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // A newer load has started its own chain, with its own index and lists.
                            if (adapterMember.data != markersList) return;
                            // Added only after the image has loaded, because the view is turned
                            // into a bitmap at this point and later changes to it would not show.
                            locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.valueOf(datum.latitudeNow), Float.valueOf(datum.longtitudeNow)))
                                    .title(datum.username)//username
                                    .snippet(datum.firstname + " " + datum.lastname)
                                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), marker))));
                            // Every drawn position is included, so the final bounds cover exactly
                            // the members that received a marker.
                            builder.include(new LatLng(Float.valueOf(datum.latitudeNow), Float.valueOf(datum.longtitudeNow)));
                            markerList.add(locationMarker);
                            index++; // กำหนด Count index
                            setMemberMarker(markersList); // เรียกใช้ Function setMemberMarker ใหม้ เพื่อให้ loop for หมุนทำเนื่องไปเรื่อยๆ
                        }

                        @Override
                        public void onError(Exception e) {
                            // On error the marker is drawn with the account icon set by error(),
                            // after the same stale-chain check as onSuccess.
                            if (adapterMember.data != markersList) return;
                            locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.valueOf(datum.latitudeNow), Float.valueOf(datum.longtitudeNow)))
                                    .title(datum.username)
                                    .snippet(datum.firstname + " " + datum.lastname)
                                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), marker))));
                            builder.include(new LatLng(Float.valueOf(datum.latitudeNow), Float.valueOf(datum.longtitudeNow)));
                            markerList.add(locationMarker);
                            index++; // กำหนด Count index
                            setMemberMarker(markersList); // เรียกใช้ Function setMemberMarker ใหม้ เพื่อให้ loop for หมุนทำเนื่องไปเรื่อยๆ
                        }
                    });
                } else {
                    // The branch without a photo continues in the same call stack, so it needs no
                    // stale-chain check.
                    locationMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Float.valueOf(datum.latitudeNow), Float.valueOf(datum.longtitudeNow)))
                            .title(datum.username)
                            .snippet(datum.firstname + " " + datum.lastname)
                            .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), marker))));
                    builder.include(new LatLng(Float.valueOf(datum.latitudeNow), Float.valueOf(datum.longtitudeNow)));
                    markerList.add(locationMarker);
                    index++; // กำหนด Count index
                    setMemberMarker(markersList); // เรียกใช้ Function setMemberMarker ใหม้ เพื่อให้ loop for หมุนทำเนื่องไปเรื่อยๆ
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fits the camera to every placed marker, with side padding of a fifth of the screen width,
     * then passes the markers to the adapter.
     */
    private void setZoomMapMemberMarker(List<MemberStatusOnMapResponse.SourceDetail.Datum> listMember) {
        try {
            // The builder is null only before the first chain. A builder with no included points
            // throws in build(), which the outer catch handles by moving to the default view.
            if (builder != null) {
                LatLngBounds bounds = builder.build();
                int padding = 50; // offset from edges of the map in pixels
                int width, height;
                try {
                    width = getActivity().getResources().getDisplayMetrics().widthPixels;
                    height = getActivity().getResources().getDisplayMetrics().heightPixels;

                    // For example, a 1080-pixel-wide screen gives int(1080 * 0.2) = 216 pixels of
                    // padding; if reading the metrics fails, the padding stays at 50.
                    padding = (int) (width * 0.2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Animated so the move from the previous view to the new members is visible.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                mGoogleMap.animateCamera(cu);
            } else {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 5));
            }
        } catch (Exception e) {
            // Falls back to the default view so the camera still moves when fitting fails.
            e.printStackTrace();
            if (mGoogleMap != null) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.5635862, 100.8120713), 5));
            }
        }

        // Runs after any camera outcome, so the list can open info windows even if fitting failed.
        adapterMember.updateMarker(markerList);
    }
    /**
     * Binds one row per member and holds its own copy of the marker list, which the photo tap uses
     * to open the matching info window.
     */
    private class AdapterMember extends RecyclerView.Adapter<AdapterMember.ViewHolder> {
        /**
         * Also acts as the chain identity: setMemberMarker compares its list to this field by
         * reference to detect a newer load.
         */
        private List<MemberStatusOnMapResponse.SourceDetail.Datum> data;
        /**
         * Inside this class, markerList means this field, not the fragment's list of the same
         * name.
         */
        private List<Marker> markerList;

        public AdapterMember(List<MemberStatusOnMapResponse.SourceDetail.Datum> data, List<Marker> markerList) {
            this.data = data;
            this.markerList = markerList;
        }

        /**
         * Copies the markers into the adapter's own list, then rebinds every row so later taps see
         * the markers.
         */
        public void updateMarker(List<Marker> markers) {
            this.markerList.clear();
            this.markerList.addAll(markers);
            this.notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView roundedImageViewUserImg;
            private ImageView imgStatus;
            private ImageView imgBatteryLast;
            private TextView tvName;
            private TextView tvGpsLastStatus;
            private TextView tvBatteryLastStatus;
            private TextView tvActivityLastTime;

            ViewHolder(View view) {
                super(view);
                roundedImageViewUserImg = (RoundedImageView) view.findViewById(R.id.roundedImageViewUserImg);
                imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
                imgBatteryLast = (ImageView) view.findViewById(R.id.imgBatteryLast);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvGpsLastStatus = (TextView) view.findViewById(R.id.tvGpsLastStatus);
                tvBatteryLastStatus = (TextView) view.findViewById(R.id.tvBatteryLastStatus);
                tvActivityLastTime = (TextView) view.findViewById(R.id.tvActivityLastTime);
            }
        }

        @Override
        public AdapterMember.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_member_map, parent, false);
            return new AdapterMember.ViewHolder(v);
        }

        /**
         * Fills one row from the member at this position: name, a GPS percentage, the last update
         * time, online icon, battery and photo, plus the row and photo tap handlers.
         */
        @Override
        public void onBindViewHolder(AdapterMember.ViewHolder holder, final int position) {
            MemberStatusOnMapResponse.SourceDetail.Datum dataOnline = data.get(position);
            holder.tvName.setText(dataOnline.firstname + " " + dataOnline.lastname);

            // GPS percentage is 100 minus cTrack2 as a share of cTrack. For cTrack 200 and cTrack2
            // 50: 100 - (50/200)*100 = 75, shown as "75%". With cTrack at 0 or below, it stays 0%.
            int calucut = 0;
            if (Integer.valueOf(dataOnline.cTrack) > 0 ){
                calucut = (int) (100 - ((Double.valueOf(dataOnline.cTrack2)/Double.valueOf(dataOnline.cTrack))*100));
                Log.d(TAG, "onBindViewHolder: ...");
            }
            Log.d(TAG, "onBindViewHolder: "+Integer.valueOf(dataOnline.cTrack2)+" "+Integer.valueOf(dataOnline.cTrack));
            Log.d(TAG, "onBindViewHolder: "+calucut+"%");
            holder.tvGpsLastStatus.setText(calucut+"%");

            // An empty value and the sentinel on this line clear the time. Otherwise only the time
            // of day is kept: an update at 14:05:00 shows "14:05".
            if (!dataOnline.updateDate.equals("") && !dataOnline.updateDate.equals("1900-01-01 00:00:00.000")) {
                String getEndDate = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", dataOnline.updateDate);
                holder.tvActivityLastTime.setText(getEndDate);
            }else{
                holder.tvActivityLastTime.setText("");
            }
            // Only "1" counts as online; any other value shows the offline icon.
            if (dataOnline.online.equals("1")){
                holder.imgStatus.setImageResource(R.drawable.ic_online);
            }else{
                holder.imgStatus.setImageResource(R.drawable.ic_offline);
            }
            // Battery icon bands: 99 and up is full, 80 to 98 high, 50 to 79 middle, 21 to 49 low,
            // 20 and below very low. For example, 20 gives very low and 21 gives low.
            if (!dataOnline.battery.equals("")) {
                holder.tvBatteryLastStatus.setText(dataOnline.battery + "%");
                int batteryLevel = Integer.parseInt(dataOnline.battery);
                if (batteryLevel >= 99) {
                    holder.imgBatteryLast.setImageResource(R.drawable.battery_full);
                } else if (batteryLevel >= 80) {
                    holder.imgBatteryLast.setImageResource(R.drawable.battery_high);
                } else if (batteryLevel >= 50) {
                    holder.imgBatteryLast.setImageResource(R.drawable.battery_middle);
                } else if (batteryLevel > 20) {
                    holder.imgBatteryLast.setImageResource(R.drawable.battery_low);
                } else {
                    holder.imgBatteryLast.setImageResource(R.drawable.battery_verylow);
                }
            }

            //โหลดรูปภาพจาก URL
            String url = dataOnline.userimg.equals("") ? "" : "https://service.example/app/app_image.php?ftp_path=" + dataOnline.userimg;
            // Rows without a photo path load the account icon, so a recycled row does not keep the
            // previous member's photo.
            if (!url.equals("")) {
                Picasso.get().load(url).placeholder(R.mipmap.ic_acc).error(R.mipmap.ic_acc).into(holder.roundedImageViewUserImg);
            }else{
                Picasso.get().load(R.mipmap.ic_acc).placeholder(R.mipmap.ic_acc).error(R.mipmap.ic_acc).into(holder.roundedImageViewUserImg);
            }

            // A row tap collapses the panel and opens the tracking screen for this member, passing
            // username, full name, photo URL and online flag.
            holder.itemView.setOnClickListener(v -> {
                if (sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                MemberStatusOnMapResponse.SourceDetail.Datum dataOnline1 = data.get(position);
                String url1 = dataOnline1.userimg.equals("") ? "" : "https://service.example/app/app_image.php?ftp_path=" + dataOnline1.userimg;
                Bundle bundle = new Bundle();
                bundle.putString("tracking.username", dataOnline1.username);
                bundle.putString("tracking.FirstAndLastname", dataOnline1.firstname + " " + dataOnline1.lastname);
                bundle.putString("tracking.Img", url1);
                bundle.putString("tracking.Status", dataOnline1.online);
                // Looks for a tracking fragment already shown in its own container before creating
                // a new one.
                TrackingUserFragment trackingUserLastFragment = (TrackingUserFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_tracking_user);
                // Only a new tracking fragment receives the bundle; an existing instance is shown
                // again with the arguments it already holds.
                if (trackingUserLastFragment == null) {
                    TrackingUserFragment trackingUserLast1Fragment = new TrackingUserFragment();
                    trackingUserLast1Fragment.setArguments(bundle);
                    supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out)
                            .replace(R.id.main_content, trackingUserLast1Fragment, "TRACKING_USER")
                            .addToBackStack(null)
                            .commit();
                } else {
                    // Goes on the back stack too, so Back returns here and onResume reloads the
                    // map.
                    supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation, R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out)
                            .replace(R.id.main_content, trackingUserLastFragment, "TRACKING_USER")
                            .addToBackStack(null)
                            .commit();
                }
            });
            // A photo tap collapses the panel, zooms to level 20 on the member's last position and
            // opens that member's info window.
            holder.roundedImageViewUserImg.setOnClickListener(v -> {
                if(sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)){
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                LatLng myLatLng = null;
                MemberStatusOnMapResponse.SourceDetail.Datum dataOnline12 = data.get(position);
                // An empty, "0.0" or "0" latitude shows a toast, and the camera does not move.
                if (!dataOnline12.latitudeNow.equals("") && !dataOnline12.latitudeNow.equals("0.0") && !dataOnline12.latitudeNow.equals("0")) {
                    // Parsed as double here, while markers are built from Float values, so the
                    // zoom target may differ slightly from the marker's position.
                    myLatLng = new LatLng(Double.parseDouble(dataOnline12.latitudeNow), Double.parseDouble(dataOnline12.longtitudeNow));
                }else{
                    Toast.makeText(getActivity(), "ไม่พบพิกัดล่าสุด", Toast.LENGTH_SHORT).show();
                }
                if (myLatLng != null){
                    if(mGoogleMap != null) {
                        // The animation runs only when the map exists, but the info window step
                        // below still runs without it.
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 20));
                    }
                    // markerList has one entry per row in row order once the marker chain has
                    // finished; until then, or for a null entry, the info window is skipped.
                    if(markerList != null && position < markerList.size() && markerList.get(position) != null) {
                        markerList.get(position).showInfoWindow();
                    }
                }
            });
        }

        /**
         * One row per member, including members without coordinates.
         */
        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
