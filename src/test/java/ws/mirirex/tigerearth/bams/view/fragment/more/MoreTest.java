package ws.mirirex.tigerearth.bams.view.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.ViewPagerDashboardFragment;
import ws.mirirex.tigerearth.bams.view.login.LoginActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends StandInTest {

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    private String restartedWith(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** The host as it starts again after a change. */
    private MainActivity restart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        login("sale01", "demo1234");
        MainActivity main = host(new MoreFragment());
        main.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !prefs("bamsTest.PREFERENCE_USER").getBoolean("bamsTest.Session", true));
        assertEquals(LoginActivity.class.getName(), restartedWith(main));
    }

    @Test
    public void englishIsStoredAndTheHostRestartsInIt() {
        login("sale01", "demo1234");
        MainActivity main = host(new MoreFragment());
        main.findViewById(R.id.language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_en).performClick();
        dialog.findViewById(R.id.buttonOK).performClick();
        assertEquals("ENGLISH", prefs("bamsTest.Language_Locale").getString("bamsTest.LANGUAGE", ""));
        assertEquals(MainActivity.class.getName(), restartedWith(main));
        BottomNavigationView navigation = restart().findViewById(R.id.navigation);
        assertEquals("More", navigation.getMenu().findItem(R.id.navigation_more).getTitle().toString());
    }

    @Test
    public void mainPageIsChangedOnTheServerThenStored() {
        login("sale01", "demo1234");
        MainActivity main = host(new MoreFragment());
        main.findViewById(R.id.changePage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_dashboard).performClick();
        dialog.findViewById(R.id.buttonOK).performClick();
        waitUntil(() -> prefs("bamsTest.PREFERENCE_USER").getString("bamsTest.app_main_page", "").equals("0"));
        assertEquals(MainActivity.class.getName(), restartedWith(main));
        assertTrue(restart().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ViewPagerDashboardFragment);
    }

    @Test
    public void theManualOpensInAViewerOrElseInTheApp() {
        login("manager01", "demo1234");
        MainActivity main = host(new MoreFragment());
        main.findViewById(R.id.manual).performClick();
        assertEquals("https://service.vendor.example/app/manual/User_Guide_App_NewDashboard_Admin_Manager.pdf",
                shadowOf(main).getNextStartedActivity().getDataString());
        // no app can view it
        shadowOf((Application) context).checkActivities(true);
        main.findViewById(R.id.manual).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ManualFragment);
    }
}
