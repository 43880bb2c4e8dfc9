package ws.mirirex.tigerearth.bams.view.visiting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.StaticData;

@RunWith(RobolectricTestRunner.class)
public class VisitTest extends StandInTest {

    /** The visit of plan line 502 started as the plan detail starts it. */
    private VisitingActivity startVisit() {
        login("sale02", "demo1234");
        download();
        StaticData.lat = "18.7953";
        StaticData.lng = "98.9523";
        Intent intent = new Intent(context, VisitingActivity.class)
                .putExtra(StaticData.CUSTOMER_CODE, "1002")
                .putExtra(StaticData.CUSTOMER_NAME, "Chiang Mai Supply")
                .putExtra(StaticData.VISIT_PLAN_LINE_ID, "502")
                .putExtra(StaticData.CUSTOMER_SALES, "S02")
                .putExtra(StaticData.CUSTOMER_ADDRESS_ID, "A1002");
        VisitingActivity visiting = Robolectric.buildActivity(VisitingActivity.class, intent).setup().get();
        waitUntil(() -> visiting.getSupportFragmentManager().findFragmentByTag("VISIT") != null);
        return visiting;
    }

    @Test
    public void startingAVisitChecksInOnThePlanLine() {
        startVisit();
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line WHERE VisitPlanLineID = '502' AND Status = 'visitting' AND LatitudeIn = '18.7953'") == 1);
    }

    @Test
    public void endingAVisitNeedsGpsThenStoresAndUploadsIt() {
        VisitingActivity visiting = startVisit();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        visiting.findViewById(R.id.buttonEndVisiting).performClick();
        assertEquals(context.getString(R.string.gps_network_not_enabled), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, count("SELECT * FROM Table_Visit_Plan_Line WHERE Status = 'visited' AND VisitPlanLineID = '502'"));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        visiting.findViewById(R.id.buttonEndVisiting).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line WHERE VisitPlanLineID = '502' AND Status = 'visited' AND UploadStatus = '1'") == 1);
    }
}
