package ws.mirirex.tigerearth.bams.background_servcice_auto_sync;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.StatusSync;

@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest extends StandInTest {

    // As in the sync test: the steps hand over between threads on one closing database helper.
    @Before
    public void oneThread() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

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
