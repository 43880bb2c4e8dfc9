package ws.mirirex.tigerearth.bams.view.QRScanningMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class QrTest extends StandInTest {

    /** guard01's scan of the Warehouse's first checkpoint, on the scan screen. */
    private MainQRScanningActivity scan() {
        login("guard01", "demo1234");
        MainQRScanningActivity host = Robolectric.buildActivity(MainQRScanningActivity.class).setup().get();
        host.getNavigation().setSelectedItemId(R.id.navigation_scan);
        settle();
        host.findViewById(R.id.img_scan).performClick();
        Intent scanner = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "BAMS/1003/1"));
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT * FROM stamp_checkpoint WHERE IDCHECKPOINT = '1' AND CUSTOMER_CODE = '1003' AND USERNAME = 'guard01' AND UPLOAD_STATUS = '1'") == 1);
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

    @Test
    public void theSupervisorSeesTheDepartmentsStampsPerGuard() {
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
        RecyclerView guards = host.findViewById(R.id.recyclerViewDashboardStamp);
        // guard01's row opens the stamps of that guard
        int n = 0;
        while (!((TextView) row(guards, n).findViewById(R.id.textViewPerson)).getText().toString().contains("Preecha")) n++;
        row(guards, n).performClick();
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
}
