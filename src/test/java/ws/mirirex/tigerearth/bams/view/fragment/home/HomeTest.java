package ws.mirirex.tigerearth.bams.view.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.view.fragment.new_noti.NotificationFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandInTest {

    @Test
    public void homeTilesFollowTheRolesMenuConfig() {
        login("sale01", "demo1234");
        MainActivity main = host(new HomeFragment());
        RecyclerView tiles = main.findViewById(R.id.recyclerViewHomeMenu);
        int configured = count("SELECT * FROM menu_config");
        assertTrue(configured > 0 && configured < context.getResources().getStringArray(R.array.home_menu).length);
        assertEquals(configured, tiles.getAdapter().getItemCount());
    }

    @Test
    public void newsListShowsTheServersNews() {
        login("sale01", "demo1234");
        MainActivity main = host(new NotificationFragment());
        RecyclerView news = main.findViewById(R.id.recycler_notif);
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1);
    }

    @Test
    public void visitDashboardCountsTheTeamsPlansAndOpensAMembersOwn() {
        login("manager01", "demo1234");
        // the department the filter dialog stores
        context.getSharedPreferences("DEPARTMENT", 0).edit().putString("departmentId", "D01").putString("departmentName", "Sales North").commit();
        MainActivity main = host(new HomeModifyFragment());
        PieChart chart = main.findViewById(R.id.chart1);
        // the seed's plans lie in December 2026: the filter's From date goes back to its start
        main.findViewById(R.id.floatingActionButtonFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.buttonDateForm).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.DECEMBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        filter.findViewById(R.id.buttonOk).performClick();
        // the filter closes once its range has loaded
        waitUntil(() -> !filter.isShowing());
        assertEquals("Total \n3", chart.getCenterText().toString());
        // the visited slice lists the member with a visited plan, who opens with their own dashboard
        int visited = 0;
        while (!((PieEntry) chart.getData().getDataSet().getEntryForIndex(visited)).getLabel().startsWith("visited")) visited++;
        tap(chart, visited);
        row(main.findViewById(R.id.recycler_plan), 0).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof DetailedDashboardFragment);
        PieChart own = main.findViewById(R.id.chartTodo);
        waitUntil(() -> own.getCenterText().toString().equals("Total \n2"));
    }

    @Test
    public void aMembersOwnDashboardLeftBeforeItsReplyEndsQuietly() {
        login("manager01", "demo1234");
        // what the team dashboard hands on for a member's row
        Bundle args = new Bundle();
        args.putString("bams.status", "visited");
        args.putString("bams.empcode", "S01");
        args.putString("bams.username", "sale01");
        args.putString("bams.firstname", "Somchai");
        args.putString("bams.lastname", "Jaidee");
        args.putString("bams.beforeDate", "2026-12-01");
        args.putString("bams.currentDate", "2026-12-31");
        DetailedDashboardFragment own = new DetailedDashboardFragment();
        own.setArguments(args);
        MainActivity main = host(null);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, own).commitNow();
        // the screen goes, as with a rotation, and the reply reaches the screen that was left
        main.getSupportFragmentManager().beginTransaction().remove(own).commitNow();
        settle();
        finishAsyncTasks();
    }
}
