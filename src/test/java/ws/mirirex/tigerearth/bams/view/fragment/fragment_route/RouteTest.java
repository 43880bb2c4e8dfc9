package ws.mirirex.tigerearth.bams.view.fragment.fragment_route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.playservices.ShadowGoogleMap;
import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.client.structure.upload.DataTracking;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadTracking;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.fragment.more.WebViewHistoryFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends StandInTest {

    @Test
    public void theManagerSeesTheMembersStatus() {
        login("manager01", "demo1234");
        MainActivity main = host(new MemberStatusFragment());
        RecyclerView members = main.findViewById(R.id.recycler_member);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() > 0);
    }

    /** The team map of the manager's department, with its members listed. */
    private RecyclerView teamMap(MemberStatusMapFragment screen) {
        login("manager01", "demo1234");
        MainActivity main = host(screen);
        Spinner departments = main.findViewById(R.id.spinnerDepartment);
        waitUntil(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 2);
        RecyclerView members = main.findViewById(R.id.list_member);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        return members;
    }

    @Test
    public void theTeamMapPutsAMarkerOnEachMemberWithAPosition() {
        MemberStatusMapFragment screen = new MemberStatusMapFragment();
        RecyclerView members = teamMap(screen);
        ShadowGoogleMap map = map(screen, R.id.fragment_map_member);
        waitUntil(() -> map.getMarkers().size() == 1);
        assertEquals("sale01", map.getMarkers().get(0).getTitle());
        assertEquals("Somchai Jaidee", ((TextView) row(members, 0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aMemberWhoseLastPointHasNoPositionLeavesTheMapAsItIs() {
        login("manager01", "demo1234");
        // sale02's phone sent a point without a fix, which the server keeps at latitude 0
        DataTracking noFix = new DataTracking("0", "0", Utils.getDateTime(), Utils.getDateTime() + "||sale02", "0", "50");
        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_tracking()).tracking_upload(
                new UploadTracking("sale02", new ArrayList<>(List.of(noFix)), PreferencesData.license(context), "")).blockingFirst();
        MemberStatusMapFragment screen = new MemberStatusMapFragment();
        RecyclerView members = teamMap(screen);
        ShadowGoogleMap map = map(screen, R.id.fragment_map_member);
        waitUntil(() -> map.getMarkers().size() == 1);
        settle();
        row(members, 1).findViewById(R.id.roundedImageViewUserImg).performClick();
        assertFalse(map.getMarkers().get(0).isInfoWindowShown());
        assertEquals("ไม่พบพิกัดล่าสุด", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDaysRouteShowsItsPointsAndAVisitOpensItsHistory() {
        RecyclerView members = teamMap(new MemberStatusMapFragment());
        MainActivity main = (MainActivity) members.getContext();
        row(members, 0).performClick();
        settle();
        TrackingUserFragment route = (TrackingUserFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        main.findViewById(R.id.layout_filter).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.DECEMBER, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowGoogleMap map = map(route, R.id.fragment_map_tracking);
        // two tracking points, work time in and out, the visit; one of the two points had no GPS fix
        waitUntil(() -> map.getMarkers().size() == 5);
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        assertEquals("50%", ((TextView) main.findViewById(R.id.tvGpsLastStatus)).getText().toString());
        Marker visit = map.getMarkers().stream().filter(m -> m.getTitle().equals("Visit")).findFirst().get();
        map.click(visit);
        map.clickInfoWindow();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof WebViewHistoryFragment);
    }

    @Test
    public void theMembersStatusLeftBeforeItsReplyEndsQuietly() {
        login("manager01", "demo1234");
        MainActivity main = host(null);
        MemberStatusFragment status = new MemberStatusFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, status).commitNow();
        // the screen goes, as with a rotation, and the reply reaches the screen that was left
        main.getSupportFragmentManager().beginTransaction().remove(status).commitNow();
        settle();
        finishAsyncTasks();
    }
}
