/*
 * Shows one customer's details as four swipeable tabs (company, contact, visit history, map) over
 * a ViewPager. onCreateView reads the customer name from the arguments, puts it in the activity
 * title, hides the activity's bottom navigation and calls setView, which builds the tabs and
 * adapter and links tab clicks and page swipes both ways. onResume rebuilds the tabs and adapter
 * and returns to the page recorded by the swipe listener in lastItemPositionPage. Every tab page
 * gets this fragment's own arguments bundle.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class CustomerInfoFragment extends Fragment {
    private static final String TAG = "CustomerInfoFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private TextView tvTitle;
    private BottomNavigationView bottomNavigation;
    private View view;
    private int lastItemPositionPage = 0;
    private String customerName;

    public CustomerInfoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        Utils.checkLanguae(getActivity());

        // Kept in a field because onResume looks up the tab layout and pager in this view again.
        view    = inflater.inflate(R.layout.fragment_customer_info, container, false);
        ((MainActivity)getActivity()).hideSoftKeyBoardOnTabClicked(view);

        Bundle args  = getArguments();
        // The name is used for the title here and again in onResume.
        customerName = args.getString("bamsTest.CUSTOMER_NAME");

        (bottomNavigation = ((MainActivity)getActivity()).getNavigation()).setVisibility(View.GONE);
        (tvTitle = ((MainActivity)getActivity()).getTvTitle()).setText(getString(R.string.title_customer_info) + " (" + customerName +")");

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);

        // Listeners are attached only here; onResume replaces the tabs and adapter but keeps these
        // listeners, because they belong to the TabLayout and ViewPager.
        setView();

        return view;
    }




    @Override
    public void onResume() {
        super.onResume();

        // Repeats what onCreateView set, so the title and hidden navigation are restored each time
        // the fragment resumes.
        tvTitle.setText(getString(R.string.title_customer_info) + " (" + customerName +")");
        bottomNavigation.setVisibility(View.GONE);

        try {
            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
            viewPager = view.findViewById(R.id.pager);
            // setView has already added four tabs, so without this removal a resume would leave
            // eight tabs.
            tabLayout.removeAllTabs();

            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_company)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_contact)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_visit)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_map)));


            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            //Creating our pager adapter
            adapter = new PagerAdapter(getChildFragmentManager(),tabLayout.getTabCount());

            //Adding adapter to pager
            viewPager.setAdapter(adapter);
            // Restore the page that was shown last
            viewPager.setCurrentItem(lastItemPositionPage);
            // Selecting the tab keeps the tab indicator on the page that was restored.
            tabLayout.getTabAt(lastItemPositionPage).select();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onResume: ", e);
        }

        // Runs on every resume, whether or not the tab rebuild succeeded.
        StatusSync.changeToStopAutoSync(getActivity());

    }

    private void setView() {
        try {
            tabLayout.removeAllTabs();

            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_company)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_contact)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_visit)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_map)));


            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            //Creating our pager adapter
            adapter = new PagerAdapter(getChildFragmentManager(),tabLayout.getTabCount());

            //Adding adapter to pager
            viewPager.setAdapter(adapter);

            // Moves the tab indicator when the user swipes pages.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // Tab clicks drive the pager in the other direction.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 2 (visit history) jumps to its page without the scroll animation;
                    // every other tab scrolls smoothly.
                    if (tab.getPosition() == 2) {
                        viewPager.setCurrentItem(tab.getPosition(),false);
                    }
                    else {
                        viewPager.setCurrentItem(tab.getPosition());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });


            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Called with the left-hand page while a swipe is in progress. For example, a
                    // swipe from page 1 to page 2 reports 1 until the page settles, then 2, so the
                    // last stored value is the page left in view.
                    lastItemPositionPage = position;
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "onResume: ", e);
        }

    }

    /**
     * Creates each tab's fragment on demand from its position; the page count is fixed when the
     * adapter is built.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // All pages share one arguments bundle, so each child reads the customer keys placed
            // there for this fragment.
            Bundle b = CustomerInfoFragment.this.getArguments();

            switch (position) {
                case 0:
                    CompanyFragment companyFragment = new CompanyFragment();
                    companyFragment.setArguments(b);
                    return companyFragment;
                case 1:
                    ContactFragment contactFragment = new ContactFragment();
                    contactFragment.setArguments(b);
                    return contactFragment;
                case 2:
                    VisitHistoryFragment visitFragment = new VisitHistoryFragment();
                    visitFragment.setArguments(b);
                    return visitFragment;
                case 3:
                    MapFragment mapFragment = new MapFragment();
                    mapFragment.setArguments(b);
                    return mapFragment;
                // Only reached for positions above 3, which a count of 4 never requests; it falls
                // back to the company page.
                default:
                    CompanyFragment companyFragment1 = new CompanyFragment();
                    companyFragment1.setArguments(b);
                    return companyFragment1;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs ;
        }
    }
}
