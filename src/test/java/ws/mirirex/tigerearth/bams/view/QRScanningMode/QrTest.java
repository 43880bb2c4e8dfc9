package ws.mirirex.tigerearth.bams.view.QRScanningMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class QrTest extends StandInTest {

    @Test
    public void aScannedCheckpointIsStampedUploadedAndCounted() {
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
}
