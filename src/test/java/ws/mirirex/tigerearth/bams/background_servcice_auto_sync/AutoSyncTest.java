package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.StatusSync;

@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest extends StandInTest {

    @Test
    public void aRoundDownloadsTheUsersDataThenEnds() {
        login("sale01", "demo1234");
        StatusSync.setAutoSync(context, true);
        Robolectric.buildService(AutoSync.class).create().startCommand(0, 1);
        // the first round comes a quarter of an hour after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line") == 2);
        waitUntil(() -> !StatusSync.isAutoSyncRunning(context));
    }
}
