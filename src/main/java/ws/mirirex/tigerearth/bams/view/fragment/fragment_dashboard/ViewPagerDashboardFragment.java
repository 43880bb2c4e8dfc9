package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.new_dashboard.NewDashboardFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.sale_dashboard.DashboardSalesFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The dashboards as two pages: visits (page "0") and sales (page "1"), opened on the page the
 * "page" argument names. The toolbar's filter opens the custom date range of the page shown.
 */
public class ViewPagerDashboardFragment extends Fragment {

    private NewDashboardFragment visits;
    private DashboardSalesFragment sales;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager_dashboard, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        visits = NewDashboardFragment.newInstance(args);
        sales = DashboardSalesFragment.newInstance(args);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? visits : sales;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) visits = (NewDashboardFragment) fragment;
                else sales = (DashboardSalesFragment) fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.title_new_dashboard : R.string.sale_record);
            }
        });
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        pager.setCurrentItem("1".equals(args.getString("page")) ? 1 : 0);
        ((MainActivity) getActivity()).getMenu_filter().setOnClickListener(v -> {
            if (pager.getCurrentItem() == 0) visits.clickFilterTime();
            else sales.clickFilterTimeSales();
        });
        return view;
    }
}
