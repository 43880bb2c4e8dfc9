package ws.mirirex.tigerearth.bams.view.fragment.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.NewRequest;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.customer.CustomerDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.ViewPagerDashboardFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_route.MemberStatusMapFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_route.TrackingUserFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.HistoryFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.TodoVisitListFragment;
import ws.mirirex.tigerearth.bams.view.fragment.new_noti.NotificationFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;
import ws.mirirex.tigerearth.bams.view.worktime.NewWorktimeFragment;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    private APIInterface apiInterfaces;
    private FragmentManager supportFragmentManager;
    private BottomNavigationView bottomNavigation;
    private TextView tvTitle ;
    private ImageView back, notif ;
    private Button bntProfile;
    private TextView tv_notif ;
    private int count = 0 ;
    SQLiteHelper db;
    private String license ;
    private PreferencesData.User user;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_home);
        tvTitle = ((MainActivity) getActivity()).getTvTitle() ;
        bntProfile = ((MainActivity) getActivity()).getMenu_bar_profile() ;
        bntProfile.setVisibility(View.VISIBLE);
        bntProfile.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.drawable.ic_account_w),null,null,null); //ที่วาง icon แทน
        bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START); //จัดข้อความชิดเริ่มต้น
        back = ((MainActivity) getActivity()).getBack() ;
        back.setVisibility(View.GONE);
        notif = ((MainActivity) getActivity()).getNotif() ;
        notif.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.title_home);
        db = new SQLiteHelper(getActivity());
        bottomNavigation = ((MainActivity) getActivity()).getNavigation() ;
        bottomNavigation.setVisibility(View.VISIBLE);
        Menu menu = bottomNavigation.getMenu();
        menu.findItem(R.id.navigation_home).setIcon(R.drawable.ic_menu);
        menu.findItem(R.id.navigation_home).setTitle(getString(R.string.nav_menu));
        for(int i=0;i<menu.size();i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();
            //check if submenu has items or not
            if(subMenu!=null && subMenu.size() >0 ){
                for (int j=0; j<subMenu.size();j++) {
                    Utils.applyFontToMenuItem(subMenu.getItem(j),getActivity());
                }}
            Utils.applyFontToMenuItem(item,getActivity());
        }
        tv_notif = ((MainActivity) getActivity()).getTv_notif() ;
        SharedPreferences preferences_count = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = preferences_count.getInt("count",0);
        if (count > 0) {
           tv_notif.setText("" + count);
           tv_notif.setVisibility(View.VISIBLE);
        } else {
           tv_notif.setVisibility(View.GONE);
        }

        supportFragmentManager = getActivity().getSupportFragmentManager();
        user = PreferencesData.user(getActivity());

        license = PreferencesData.license(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);
        @SuppressLint("StaticFieldLeak") AsyncTask<Void,Void,Void> startAutoSync = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                StatusSync.changeToStartAutoSync(getActivity());
                if(!StatusSync.isAutoSync(getActivity())){
                    StatusSync.startAutoSync(getActivity());
                }
                return null;
            }
        };
        startAutoSync.execute();
        notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment notificationFragment = (NotificationFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_notification);
                if (notificationFragment == null) {
                    notificationFragment = new NotificationFragment();
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, notificationFragment, "NOTIFICATION").addToBackStack(null).commit();
                } else {
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, notificationFragment, "NOTIFICATION").addToBackStack(null).commit();
                }
            }
        });
        RecyclerView recyclerViewHomeMenu = (RecyclerView) view.findViewById(R.id.recyclerViewHomeMenu);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewHomeMenu.setLayoutManager(layoutManager);
        recyclerViewHomeMenu.setAdapter(new AdapterHomeMenu(getActivity()));
        recyclerViewHomeMenu.setNestedScrollingEnabled(false);
        recyclerViewHomeMenu.setHasFixedSize(false);

        //check whether gps is enabled
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled) {
            // notify user
            AlertDialog.Builder dialog ;
            if (Build.VERSION.SDK_INT >= 21) {
             dialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            } else {
             dialog = new AlertDialog.Builder(getActivity());
            }
            dialog.setCancelable(false);
            dialog.setIcon(R.drawable.my_location);
            dialog.setTitle(getResources().getString(R.string.location_l));
            dialog.setMessage(getResources().getString(R.string.gps_network_not_enabled)+" \n"+getResources().getString(R.string.please_turn_on_your_gps));
            dialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);

                    } catch (Exception ex) {
                    }
                }
            });
            dialog.show();
        }

        //fetch news and update the unread notification count
        AsyncTask<Void,Void,JSONArray> notif_new = new AsyncTask<Void, Void, JSONArray>() {

            @Override
            protected JSONArray doInBackground(Void... voids) {
                NewRequest newRequest = new NewRequest(user.getUsername(),license);
                Call<ResponseBody> news = apiInterfaces.getNews(newRequest);
                JSONArray dataArray = null;
                try {
                    Response response = news.execute();
                    Log.d(TAG, "response: " + response.code() );
                    if (response.code() == 200) {
                        String responseData = null;
                        try {
                            responseData = ((ResponseBody) response.body()).string();
                            Log.d(TAG, "doInBackground: " + responseData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            news.cancel();
                            return null;
                        }
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONObject jsonObject_source = jsonObject.getJSONObject("source_detail");
                        dataArray = jsonObject_source.getJSONArray("data");
                        Gson gson = new Gson();
                        ArrayList<String> list_newId = new ArrayList<>();
                        SharedPreferences preferences_count = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
                        String strListNewId = preferences_count.getString("list_newId", "");
                        if (!strListNewId.equals("")) {
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            list_newId = gson.fromJson(strListNewId, type);
                        }
                        int _count = 0;
                        if (dataArray.length() > 0) {
                            _count = dataArray.length()-list_newId.size();
                        }
                        preferences_count.edit().putInt("count", _count).apply();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return dataArray;
            }

            @Override
            protected void onPostExecute(JSONArray jsonArray) {
                super.onPostExecute(jsonArray);
                SharedPreferences preferences_count = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
                count = preferences_count.getInt("count", 0);
                HomeFragment fragmentHome = (HomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("HOME");
                if (fragmentHome != null && fragmentHome.isVisible()) {
                    if (count > 0) {
                        tv_notif.setText("" + count);
                        tv_notif.setVisibility(View.VISIBLE);
                    } else {
                        tv_notif.setVisibility(View.GONE);
                    }
                }
            }
        };
        notif_new.execute();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.title_home);
        bntProfile.setVisibility(View.VISIBLE);
        bntProfile.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.drawable.ic_account_w),null,null,null); //ที่วาง icon แทน
        bntProfile.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);  //---- clear icon
        bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //จัด ข้อความอยู่รูปไอคอนกลาง
        back.setVisibility(View.GONE);
        notif.setVisibility(View.VISIBLE);
        bottomNavigation.setVisibility(View.VISIBLE);
        SharedPreferences preferences_count = getActivity().getSharedPreferences("COUNT_NEW", Context.MODE_PRIVATE);
        count = preferences_count.getInt("count",0);
        if (count > 0) {
            tv_notif.setText("" + count);
            tv_notif.setVisibility(View.VISIBLE);
        } else {
            tv_notif.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).setBadge(null, getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        tv_notif.setVisibility(View.GONE);
        notif.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        bntProfile.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null); //---- clear icon
        bntProfile.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //จัด ข้อความอยู่รูปไอคอนกลาง
    }

    private class AdapterHomeMenu extends RecyclerView.Adapter<ViewHolder> {
        String[] stringArray = getResources().getStringArray(R.array.home_menu);
        String[] home_menu = null ;
        private Context context;
        AdapterHomeMenu(Context context) {
            this.context = context;
            if (db.isMenuConfigAll()) {//ได้รับข้อมูลครบถ้าเท่ากับ all หรือ true
                home_menu = getResources().getStringArray(R.array.home_menu);
            } else {
                ArrayList<String> list_menu_config = db.getMenuConfig();
                int num = 0;
                for (String s : list_menu_config) {
                    if ("1".equals(s) || "2".equals(s) || "3".equals(s) || "4".equals(s) || "5".equals(s) || "6".equals(s) || "7".equals(s) || "8".equals(s)) {
                        num += 1;
                    }
                }
                home_menu = new String[num];
                int position = 0;
                for (String s : list_menu_config) {
                    if("1".equals(s)){//dashboard_icon
                        home_menu[position] = stringArray[0];
                        position ++ ;
                    } else if("2".equals(s)){//customer_detail
                        home_menu[position] = stringArray[1];
                        position ++ ;
                    }else if("3".equals(s)){//worktime
                        home_menu[position] = stringArray[2];
                        position ++ ;
                    }else if("4".equals(s)){//working_calendar
                        home_menu[position] = stringArray[3];
                        position ++ ;
                    }else if("5".equals(s)){//todo_visit
                        home_menu[position] = stringArray[4];
                        position ++ ;
                    }else if("6".equals(s)){//visit_history
                        home_menu[position] = stringArray[5];
                        position ++ ;
                    }else if("7".equals(s)){//sync_data
                        home_menu[position] = stringArray[6];
                        position ++ ;
                    }else if("8".equals(s)){//tracking_member
                        home_menu[position] = stringArray[7];
                        position ++ ;
                    }
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            final String menu = home_menu[i];
            viewHolder.textView.setText(menu);
            if (menu.equals(stringArray[0])) {
                viewHolder.imageView.setImageResource(R.drawable.dashboardicon);
            } else if (menu.equals(stringArray[1])) {
                viewHolder.imageView.setImageResource(R.drawable.customer_detail);
            } else if (menu.equals(stringArray[2])) {
                viewHolder.imageView.setImageResource(R.drawable.worktime);
            } else if (menu.equals(stringArray[3])) {
                viewHolder.imageView.setImageResource(R.drawable.working_calendar);
            } else if (menu.equals(stringArray[4])) {
                viewHolder.imageView.setImageResource(R.drawable.today_visit_list);
            } else if (menu.equals(stringArray[5])) {
                viewHolder.imageView.setImageResource(R.drawable.visit_history);
            } else if (menu.equals(stringArray[6])) {
                viewHolder.imageView.setImageResource(R.drawable.sync_data);
            } else if (menu.equals(stringArray[7])) {
                viewHolder.imageView.setImageResource(R.drawable.member_status);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menu.equals(stringArray[0])) {
                        if (user.getDashboard().equals("1")) {
                            HomeModifyFragment homeModifyFragment = (HomeModifyFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_home_modify);
                            if (homeModifyFragment == null) {
                                homeModifyFragment = new HomeModifyFragment();
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, homeModifyFragment, "HOME_CHART").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, homeModifyFragment, "HOME_CHART").addToBackStack(null).commit();
                            }
                        } else {
                            ViewPagerDashboardFragment viewPagerDashboardFragment = (ViewPagerDashboardFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_view_pager_dashboard);
                            if (viewPagerDashboardFragment == null) {
                                viewPagerDashboardFragment = new ViewPagerDashboardFragment();
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, viewPagerDashboardFragment, "HOME_PAGER_CHART").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, viewPagerDashboardFragment, "HOME_PAGER_CHART").addToBackStack(null).commit();
                            }
                        }
                    } else if (menu.equals(stringArray[1])) {
                        CustomerDetailFragment customerDetailFragment = (CustomerDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_detail);
                        if (customerDetailFragment == null) {
                            customerDetailFragment = new CustomerDetailFragment();
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, customerDetailFragment, "CUSTOMER_DETAIL").addToBackStack(null).commit();
                        }
                    } else if (menu.equals(stringArray[2])) {
                        if (user.getDashboard().equals("1")) {
                            NewWorktimeFragment workTimeFragment = (NewWorktimeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_work_time);
                            if (workTimeFragment == null) {
                                workTimeFragment = new NewWorktimeFragment();
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, workTimeFragment, "WORK_TIME").addToBackStack(null).commit();

                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, workTimeFragment, "WORK_TIME").addToBackStack(null).commit();
                            }
                        } else {
                            NewWorktimeFragment newWorktimeFragment = (NewWorktimeFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_work_time);
                            if (newWorktimeFragment == null) {
                                newWorktimeFragment = new NewWorktimeFragment();
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, newWorktimeFragment, "WORK_TIME").addToBackStack(null).commit();

                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, newWorktimeFragment, "WORK_TIME").addToBackStack(null).commit();
                            }
                        }
                    } else if (menu.equals(stringArray[3])) {
                        SharedPreferences preferences = getActivity().getSharedPreferences("bamsTest.PREFERENCES_DATE", Context.MODE_PRIVATE);
                        preferences.edit().clear().apply();
                        CalendarFragment calendarFragment = (CalendarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_calendar);
                        Bundle args = new Bundle();
                        args.putString("bamsTest.date", "");
                        if (calendarFragment == null) {
                            calendarFragment = new CalendarFragment();
                            calendarFragment.setArguments(args);
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, calendarFragment, "CALENDAR").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, calendarFragment, "CALENDAR").addToBackStack(null).commit();
                        }

                    } else if (menu.equals(stringArray[4])) {
                        TodoVisitListFragment listFragment = (TodoVisitListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_todo_visit_list);
                        if (listFragment == null) {
                            listFragment = new TodoVisitListFragment();
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, listFragment, "TODAY_VISIT_LIST").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, listFragment, "TODAY_VISIT_LIST").addToBackStack(null).commit();
                        }

                    } else if (menu.equals(stringArray[5])) {
                        HistoryFragment historyFragment = (HistoryFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_history);
                        if (historyFragment == null) {
                            historyFragment = new HistoryFragment();
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, historyFragment, "VISIT_HISTORY").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, historyFragment, "VISIT_HISTORY").addToBackStack(null).commit();
                        }

                    } else if (menu.equals(stringArray[6])) {
                        SyncDataFragment syncDataFragment = (SyncDataFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_sync_data);
                        if (syncDataFragment == null) {
                            syncDataFragment = new SyncDataFragment();
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, syncDataFragment, "SYNCDATA").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, syncDataFragment, "SYNCDATA").addToBackStack(null).commit();
                        }

                    } else if (menu.equals(stringArray[7])) {
                        if (Utils.isManagerAdmin(getActivity())) {
                            MemberStatusMapFragment memberStatusMapFragment = (MemberStatusMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_member_status);
                            if (memberStatusMapFragment == null) {
                                memberStatusMapFragment = new MemberStatusMapFragment();
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, memberStatusMapFragment, "MemberStatus").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, memberStatusMapFragment, "MemberStatus").addToBackStack(null).commit();
                            }
                        } else {
                            String ftp_path_trackingUser = db.getMemberImageByUsername(user.getUsername());
                            String image_member = "";
                            if (!ftp_path_trackingUser.equals("")) {
                                image_member = "https://service.example/app/app_image.php?ftp_path=" + ftp_path_trackingUser;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("tracking.username", user.getUsername());
                            bundle.putString("tracking.FirstAndLastname", user.getName() + " " + user.getLastName());
                            bundle.putString("tracking.Img", image_member);
                            bundle.putString("tracking.Status", "1");
                            TrackingUserFragment userFragment = (TrackingUserFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_tracking_user);
                            if (userFragment == null) {
                                userFragment = new TrackingUserFragment();
                                userFragment.setArguments(bundle);
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, userFragment, "TRACKING_USER").addToBackStack(null).commit();
                            } else {
                                supportFragmentManager.beginTransaction().replace(R.id.main_content, userFragment, "TRACKING_USER").addToBackStack(null).commit();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return home_menu == null ? 0 : home_menu.length;
        }
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewMenu);
            imageView = itemView.findViewById(R.id.imageViewMenu);
        }
    }
}
