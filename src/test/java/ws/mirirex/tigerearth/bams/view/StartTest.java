package ws.mirirex.tigerearth.bams.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.home.HomeFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.MoreFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment;
import ws.mirirex.tigerearth.bams.view.login.LoginActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;
import ws.mirirex.tigerearth.bams.view.worktime.NewWorktimeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTest {

    private LoginActivity typeLogin(String license, String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editLicense)).setText(license);
        ((EditText) activity.findViewById(R.id.editUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.editPassword)).setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        return activity;
    }

    private static String alertMessage() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsTheLoginFormAndEmptyFieldsAreRefused() {
        typeLogin("DEMO01", "", "");
        assertEquals(context.getString(R.string.error_login_empty), alertMessage());
    }

    @Test
    public void loginStopsAtTheLicenceCheck() {
        LoginActivity activity = typeLogin("DEMO01", "sale01", "demo1234");
        assertEquals(context.getString(R.string.msg_license_found), alertMessage());
        assertFalse(PreferencesData.user(context).isSession());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void loginBehindTheCheckStoresTheSessionOrTheServerMessage() {
        List<String> wrong = login("sale01", "wrong");
        assertEquals("error: Login#_Username or password is incorrect", wrong.get(wrong.size() - 1));
        assertFalse(PreferencesData.user(context).isSession());

        login("sale01", "demo1234");
        PreferencesData.User user = PreferencesData.user(context);
        assertTrue(user.isSession());
        assertEquals("S01", user.getEmp_code());
        assertEquals("DEMO01", PreferencesData.license(context));
        assertEquals(String.valueOf(server.port("download")), user.port_download());
    }

    @Test
    public void aStoredSessionOpensTheHostAndItsTabs() {
        login("sale01", "demo1234");
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Object[][] tabs = {{R.id.navigation_calender, CalendarFragment.class}, {R.id.navigation_work_time, NewWorktimeFragment.class},
                {R.id.navigation_today, SyncDataFragment.class}, {R.id.navigation_more, MoreFragment.class},
                {R.id.navigation_home, HomeFragment.class}};
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
        // the home's start work (its news) has come in before a user goes on
        finishAsyncTasks();
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            waitUntil(() -> ((Class<?>) tab[1]).isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_content)));
            settle();
        }
    }

    @Test
    public void aGuardsSessionOpensTheCheckpointHost() {
        login("guard01", "demo1234");
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainQRScanningActivity.class.getName(), next.getComponent().getClassName());
        MainQRScanningActivity qr = Robolectric.buildActivity(MainQRScanningActivity.class, next).setup().get();
        Fragment home = qr.getSupportFragmentManager().findFragmentByTag("HOME_DASHBOARD");
        assertNotNull(home);
    }
}
