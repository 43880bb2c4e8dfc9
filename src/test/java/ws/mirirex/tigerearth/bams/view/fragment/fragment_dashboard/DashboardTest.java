package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.client.structure.UploadSale;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.sale.SalePresenter;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.dashbord_person.DashboardPersonFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.team_list.TeamListFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends StandInTest {

    /** A sale recorded today by a member of the manager's team, as the sale dialog sends it. */
    private void saleToday(String username, String price) {
        sale(username, price, Utils.getDateTime());
    }

    private void sale(String username, String price, String day) {
        login(username, "demo1234");
        String now = Utils.getDateTime();
        AtomicBoolean sent = new AtomicBoolean();
        new SalePresenter().addSale(context, new UploadSale(username, Collections.singletonList(
                new UploadSale.Data("1002", username, price, day, now, username, now, username, "", "0")), Utils.getDevice(context), "DEMO01"),
                new ListenerResponse.Sale() {
                    public void onStart() {
                    }

                    public void onError(Throwable t) {
                    }

                    public void onFail(String message) {
                    }

                    public void onResponse(SaleResponse response) {
                        sent.set(true);
                    }
                });
        waitUntil(sent::get);
    }

    @Test
    public void theSalesPageDrawsTheTeamsSales() {
        saleToday("sale02", "2500");
        login("manager01", "demo1234");
        ViewPagerDashboardFragment pages = new ViewPagerDashboardFragment();
        Bundle args = new Bundle();
        args.putString("page", "1");
        pages.setArguments(args);
        MainActivity main = host(pages);
        LineChart chart = main.findViewById(R.id.linechart1);
        waitUntil(() -> chart.getData() != null);
        assertEquals("2,500", ((TextView) main.findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void theVisitDashboardCountsTheRangeChosenInItsFilter() {
        login("manager01", "demo1234");
        MainActivity main = host(new ViewPagerDashboardFragment());
        main.getMenu_filter().performClick();
        settle();
        // the seed's plans lie in December 2026: the range starts with it
        main.findViewById(R.id.layout_startdate).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.DECEMBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        main.findViewById(R.id.menu_bar_profile).performClick();
        settle();
        PieChart chart = main.findViewById(R.id.chart1);
        waitUntil(() -> chart.getCenterText() != null && chart.getCenterText().toString().startsWith("3\n"));
    }

    @Test
    public void aLongRangeOfSalesSwitchesBetweenDaysAndMonths() {
        saleToday("sale02", "2500");
        login("manager01", "demo1234");
        // the range the toolbar's filter hands on
        Bundle args = new Bundle();
        args.putString("page", "1");
        args.putInt("filter_date2", 3);
        args.putString("departmentId2", "D01");
        args.putString("departmentName2", "Sales North");
        args.putString("startDate2", "2026-11-01");
        args.putString("endDate2", "2026-12-31");
        ViewPagerDashboardFragment pages = new ViewPagerDashboardFragment();
        pages.setArguments(args);
        MainActivity main = host(pages);
        // the seed's sale of 10 December and today's: one month, two days
        LineChart chart = main.findViewById(R.id.linechart1);
        waitUntil(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() == 1);
        main.findViewById(R.id.radioButtonDay).performClick();
        waitUntil(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 2);
        main.findViewById(R.id.radioButtonMonth).performClick();
        waitUntil(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 1);
    }

    @Test
    public void theYearChartPutsLastYearsSalesInTheirOwnMonth() {
        sale("sale02", "1200", "2025-03-15 10:00:00");
        login("manager01", "demo1234");
        Bundle args = new Bundle();
        args.putString("page", "1");
        ViewPagerDashboardFragment pages = new ViewPagerDashboardFragment();
        pages.setArguments(args);
        MainActivity main = host(pages);
        main.findViewById(R.id.btn_year).performClick();
        LineChart chart = main.findViewById(R.id.linechart1);
        waitUntil(() -> chart.getData() != null && chart.getData().getDataSetCount() == 2);
        // last year's line comes first; March is the third month of both years
        assertEquals(1200f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
        assertEquals(15000f, chart.getData().getDataSetByIndex(1).getEntryForIndex(11).getY(), 0f);
    }

    /** A member's dashboard, opened from the team list of December. */
    private MainActivity memberDashboard() {
        login("manager01", "demo1234");
        TeamListFragment team = new TeamListFragment();
        Bundle args = new Bundle();
        args.putString("depIDTeam", "D01");
        args.putInt("status", 5);
        args.putString("startDate", "2026-12-01");
        args.putString("endDate", "2026-12-31");
        team.setArguments(args);
        MainActivity main = host(team);
        RecyclerView members = main.findViewById(R.id.recycler_team_list);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        row(members, 0).performClick();
        settle();
        return main;
    }

    @Test
    public void theTeamListOpensAMembersDashboard() {
        assertTrue(memberDashboard().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof DashboardPersonFragment);
    }

    @Test
    public void aMembersVisitedPlansShowTheirTimesInAndOut() {
        MainActivity main = memberDashboard();
        main.findViewById(R.id.layout_visited).performClick();
        settle();
        RecyclerView plans = main.findViewById(R.id.recycler_plan);
        View plan = row(plans, 0);
        assertTrue(((TextView) plan.findViewById(R.id.tvdate_visitin)).getText().toString().endsWith("2026 09:05"));
        assertTrue(((TextView) plan.findViewById(R.id.tvdate_visitout)).getText().toString().endsWith("2026 09:50"));
    }

    @Test
    public void theManagersSaleTabListsTheDepartmentsUsers() {
        login("manager01", "demo1234");
        MainActivity main = syncNow();
        main.findViewById(R.id.navigation_calender).performClick();
        settle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        waitUntil(() -> tabs.getVisibility() == View.VISIBLE);
        tabs.getTabAt(1).select();
        // the departments come in a Retrofit callback, which fills the spinners
        Spinner users = main.findViewById(R.id.spinnerUserSale);
        waitUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() == 3);
    }

    @Test
    public void theRangesDatePickerComesBackAfterARotation() {
        login("manager01", "demo1234");
        // the range a dashboard hands to its custom filter
        Bundle args = new Bundle();
        args.putString("page", "0");
        args.putString("departmentId", "D01");
        args.putString("departmentName", "Sales North");
        args.putString("startDate", "2026-12-01");
        args.putString("endDate", "2026-12-31");
        FilterDateTimeFragment range = new FilterDateTimeFragment();
        range.setArguments(args);
        MainActivity main = host(range);
        main.findViewById(R.id.layout_startdate).performClick();
        main.recreate();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(Calendar.DECEMBER, picker.getDatePicker().getMonth());
    }
}
