package ws.mirirex.tigerearth.bams.view.QRScanningMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode.DashboardFragment;

@RunWith(RobolectricTestRunner.class)
public class QrTest extends StandInTest {

    /** guard01's scan of the Warehouse's first checkpoint, on the scan screen. */
    private MainQRScanningActivity scan() {
        login("guard01", "demo1234");
        MainQRScanningActivity host = scanned(Robolectric.buildActivity(MainQRScanningActivity.class).setup());
        waitUntil(() -> count("SELECT * FROM stamp_checkpoint WHERE IDCHECKPOINT = '1' AND CUSTOMER_CODE = '1003' AND USERNAME = 'guard01' AND UPLOAD_STATUS = '1'") == 1);
        return host;
    }

    /** The Warehouse's first checkpoint scanned on the scan screen and confirmed, which stamps, uploads and syncs. */
    private static MainQRScanningActivity scanned(ActivityController<MainQRScanningActivity> app) {
        MainQRScanningActivity host = app.get();
        host.getNavigation().setSelectedItemId(R.id.navigation_scan);
        settle();
        host.findViewById(R.id.img_scan).performClick();
        Intent scanner = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "BAMS/1003/1"));
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return host;
    }

    @Test
    public void aScannedCheckpointIsStampedUploadedAndCounted() {
        MainQRScanningActivity host = scan();
        // the own stamp dashboard at home counts it
        host.getNavigation().setSelectedItemId(R.id.navigation_home);
        settle();
        RecyclerView stamps = host.findViewById(R.id.recyclerViewDashboardStamp);
        assertEquals(1, stamps.getAdapter().getItemCount());
    }

    @Test
    public void syncDownloadsTheCheckpointsAndGroups() {
        login("guard01", "demo1234");
        MainQRScanningActivity host = Robolectric.buildActivity(MainQRScanningActivity.class).setup().get();
        host.getNavigation().setSelectedItemId(R.id.navigation_sync);
        settle();
        TextView status = host.findViewById(R.id.tvStatus);
        waitUntil(() -> status.getText().toString().equals(host.getString(R.string.success)));
        host.findViewById(R.id.floatingActionButton).performClick();
        waitUntil(() -> count("SELECT * FROM group_checkpoint") == 1);
        waitUntil(() -> status.getText().toString().equals(host.getString(R.string.success)));
        assertEquals(3, count("SELECT * FROM Check_point"));
    }

    /** guard02's dashboard of the Security department, each guard's stamps in a row. */
    private MainQRScanningActivity departmentStamps() {
        scan();
        login("guard02", "demo1234");
        MainQRScanningActivity host = Robolectric.buildActivity(MainQRScanningActivity.class).setup().get();
        settle();
        host.findViewById(R.id.floatingActionButtonFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.buttonTeam).performClick();
        Spinner departments = filter.findViewById(R.id.spinnerDepartment);
        waitUntil(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 2);
        departments.setSelection(1);
        settle();
        filter.findViewById(R.id.buttonOk).performClick();
        // the filter closes once the department's stamps have loaded
        waitUntil(() -> !filter.isShowing());
        return host;
    }

    private static View guard01sRow(MainQRScanningActivity host) {
        RecyclerView guards = host.findViewById(R.id.recyclerViewDashboardStamp);
        int n = 0;
        while (!((TextView) row(guards, n).findViewById(R.id.textViewPerson)).getText().toString().contains("Preecha")) n++;
        return row(guards, n);
    }

    @Test
    public void theSupervisorSeesTheDepartmentsStampsPerGuard() {
        MainQRScanningActivity host = departmentStamps();
        // guard01's row opens the stamps of that guard
        guard01sRow(host).performClick();
        settle();
        // the Warehouse's checkpoints, and a tap on the Gate lists its stamps
        PieChart checkpoints = host.findViewById(R.id.chart_stamp_detail);
        waitUntil(() -> checkpoints.getData() != null);
        int gate = 0;
        while (!((PieEntry) checkpoints.getData().getDataSet().getEntryForIndex(gate)).getLabel().equals("Gate [1]")) gate++;
        tap(checkpoints, gate);
        RecyclerView stamps = host.findViewById(R.id.recyclerViewStampOnline);
        waitUntil(() -> stamps.getAdapter() != null && stamps.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aGuardsStampsLeftByARotationWhileTheyLoadEndQuietly() {
        MainQRScanningActivity host = departmentStamps();
        guard01sRow(host).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        host.recreate();
        // the groups reach the screen that was left
        settle();
        finishAsyncTasks();
    }

    @Test
    public void aSyncLeftByARotationEndsQuietly() {
        login("guard01", "demo1234");
        MainQRScanningActivity host = Robolectric.buildActivity(MainQRScanningActivity.class).setup().get();
        host.getNavigation().setSelectedItemId(R.id.navigation_sync);
        settle();
        TextView status = host.findViewById(R.id.tvStatus);
        waitUntil(() -> status.getText().toString().equals(host.getString(R.string.success)));
        host.findViewById(R.id.floatingActionButton).performClick();
        host.recreate();
        // the chain goes on to its end for the screen that was left
        waitUntil(() -> count("SELECT * FROM group_checkpoint") == 1);
        finishAsyncTasks();
        settle();
    }

    @Test
    public void aScanWhoseSyncEndsWhileTheAppIsAwayShowsTheDashboardOnReturn() {
        login("guard01", "demo1234");
        ActivityController<MainQRScanningActivity> app = Robolectric.buildActivity(MainQRScanningActivity.class).setup();
        MainQRScanningActivity host = scanned(app);
        // the user goes to another app while the stamp uploads and syncs
        app.pause().saveInstanceState(new Bundle()).stop();
        waitUntil(() -> count("SELECT * FROM group_checkpoint") == 1);
        finishAsyncTasks();
        settle();
        app.start().resume();
        settle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_qr_content) instanceof DashboardFragment);
    }

    @Test
    public void theScanScreensLocationListenersStopWithIt() {
        login("guard01", "demo1234");
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainQRScanningActivity host = Robolectric.buildActivity(MainQRScanningActivity.class).setup().get();
        host.getNavigation().setSelectedItemId(R.id.navigation_scan);
        settle();
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        host.getNavigation().setSelectedItemId(R.id.navigation_home);
        settle();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());
    }
}
