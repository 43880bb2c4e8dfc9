package ws.mirirex.tigerearth.bams.view.visiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.StaticData;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.ForwardJobFragment;
import ws.mirirex.tigerearth.bams.view.fragment.home.HomeFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.HistoryFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.WebViewHistoryFragment;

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
    public void endingAVisitNeedsGpsThenStoresUploadsAndListsIt() throws IOException {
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
        // the visit closes to the home, and once the home has shown, the visit is in the history with its detail
        waitUntil(() -> visiting.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
        finishAsyncTasks();
        visiting.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new HistoryFragment()).commit();
        settle();
        row(visiting.findViewById(R.id.recycler_history), 0).performClick();
        settle();
        assertTrue(visiting.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof WebViewHistoryFragment);
        // the page the detail loads, as its WebView fetches it
        String page = fetch(shadowOf((WebView) visiting.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page.contains("Chiang Mai Supply"));
    }

    @Test
    public void aNewSummaryAcceptsItsDefaultTimeAfterARefusedOne() {
        VisitingActivity visiting = summary();
        Fragment first = visiting.getSupportFragmentManager().findFragmentById(R.id.main_content);
        visiting.findViewById(R.id.imgTimePicker).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the next activity's summary, as answering it opens one
        ForwardJobFragment next = new ForwardJobFragment();
        next.setArguments(first.getArguments());
        visiting.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, next).commit();
        settle();
        ((EditText) visiting.findViewById(R.id.editTextAdditionalInfo)).setText("Next activity");
        visiting.findViewById(R.id.buttonSaveSummaryVisit).performClick();
        assertEquals(1, count("SELECT * FROM Table_Visit_Todo_Line WHERE NoteTo = 'Next activity'"));
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An activity added to the visit and its questions answered, which opens its summary. */
    private VisitingActivity summary() {
        VisitingActivity visiting = startVisit();
        visiting.findViewById(R.id.buttonAddActivity).performClick();
        settle();
        row(visiting.findViewById(R.id.recyclerActivity), 0).performClick();
        Dialog lines = ShadowDialog.getLatestDialog();
        row(lines.findViewById(R.id.recyclerView), 0).performClick();
        lines.findViewById(R.id.buttonOk).performClick();
        settle();
        int logs = count("SELECT * FROM Table_Question_Log");
        assertTrue(logs > 0);
        View activity = row(visiting.findViewById(R.id.recyclerActivity), 0);
        row(activity.findViewById(R.id.recyclerSubActivity), 0).performClick();
        settle();
        // nothing answered: the required questions are listed
        visiting.findViewById(R.id.buttonSaveAnswer).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(context.getString(R.string.msg_required)));
        ViewGroup questions = visiting.findViewById(R.id.layoutQuestions);
        for (int i = 0; i < questions.getChildCount(); i++) {
            View input = questions.getChildAt(i);
            if (input instanceof EditText) ((EditText) input).setText("5");
            else if (input instanceof RadioGroup) ((RadioButton) ((RadioGroup) input).getChildAt(0)).setChecked(true);
            else if (input instanceof LinearLayout) ((CheckBox) ((LinearLayout) input).getChildAt(0)).setChecked(true);
        }
        visiting.findViewById(R.id.buttonSaveAnswer).performClick();
        settle();
        assertTrue(visiting.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ForwardJobFragment);
        return visiting;
    }

    @Test
    public void anAddedActivityIsAnsweredThenSummarised() {
        VisitingActivity visiting = summary();
        // the team's members, whom the history names, come with Sync now, which uploads the answers
        // and keeps each under the id the server gave it
        int logs = count("SELECT * FROM Table_Question_Log");
        syncNow();
        assertEquals(logs, count("SELECT * FROM Table_Question_Log WHERE UploadStatus = '1'"));
        // the summary forwards the next job with a note
        ((EditText) visiting.findViewById(R.id.editTextAdditionalInfo)).setText("Bring the new price list");
        visiting.findViewById(R.id.buttonSaveSummaryVisit).performClick();
        assertEquals(1, count("SELECT * FROM Table_Visit_Todo_Line WHERE NoteTo = 'Bring the new price list'"));
        // the forwarded job is in the summary's history, and is cancelled from there
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        RecyclerView history = visiting.findViewById(R.id.recyclerForwardHistory);
        row(history, 0).findViewById(R.id.buttonCancel).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, count("SELECT * FROM Table_Visit_Todo_Line WHERE NoteTo = 'Bring the new price list'"));
    }
}
