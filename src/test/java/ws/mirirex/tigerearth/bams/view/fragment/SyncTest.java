package ws.mirirex.tigerearth.bams.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.background_servcice_auto_sync.AutoSync;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends StandInTest {

    @Test
    public void syncNowDownloadsTheUsersData() {
        login("sale01", "demo1234");
        MainActivity main = host(new SyncDataFragment());
        waitUntil(() -> main.findViewById(R.id.textView10).getVisibility() == android.view.View.VISIBLE);
        main.findViewById(R.id.floatingActionButton).performClick();
        TextView status = main.findViewById(R.id.tvStatus);
        waitUntil(() -> status.getText().toString().equals(main.getString(R.string.download)));
        waitUntil(() -> status.getText().toString().equals(main.getString(R.string.success)));
        assertEquals(2, count("SELECT * FROM Table_Visit_Plan_Line"));
        assertEquals(2, count("SELECT * FROM Table_Customer WHERE Available = '1'"));
        assertEquals(5, count("SELECT * FROM Table_Member"));
        assertTrue(count("SELECT * FROM Table_Question") > 0);
    }

    @Test
    public void syncNowAndAnAutoSyncRoundRunTogether() {
        login("sale01", "demo1234");
        MainActivity main = host(new SyncDataFragment());
        waitUntil(() -> main.findViewById(R.id.textView10).getVisibility() == android.view.View.VISIBLE);
        StatusSync.setAutoSync(context, true);
        Robolectric.buildService(AutoSync.class).create().startCommand(0, 1);
        // the first round comes a quarter of an hour after the start; Sync now is pressed while it runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        main.findViewById(R.id.floatingActionButton).performClick();
        TextView status = main.findViewById(R.id.tvStatus);
        waitUntil(() -> status.getText().toString().equals(main.getString(R.string.download)));
        waitUntil(() -> status.getText().toString().equals(main.getString(R.string.success)));
        waitUntil(() -> !StatusSync.isAutoSyncRunning(context));
        assertEquals(2, count("SELECT * FROM Table_Visit_Plan_Line"));
        assertEquals(5, count("SELECT * FROM Table_Member"));
    }

    @Test
    public void theDatabaseIsSentBehindTodaysPasswordThenCleared() {
        login("sale01", "demo1234");
        MainActivity main = host(new SyncDataFragment());
        waitUntil(() -> main.findViewById(R.id.textView10).getVisibility() == android.view.View.VISIBLE);
        main.findViewById(R.id.BTDB).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Database deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("{\"status\":\"1\",\"msg\":\"Database received: sale01-" + Utils.getDateDB() + ".db\"}"));
    }

    @Test
    public void theSalesCodesOfTheDepartmentAreFetchedThenSyncNowGoesOnOnce() {
        login("sale01", "demo1234");
        AtomicInteger goesOn = new AtomicInteger();
        new SyncPresenter().moduleDep(context, goesOn::incrementAndGet);
        waitUntil(() -> goesOn.get() > 0);
        settle();
        assertEquals(1, goesOn.get());
    }
}
