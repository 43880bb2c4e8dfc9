package ws.mirirex.tigerearth.bams.view.worktime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WorkTimeTest extends StandInTest {

    /** Opens the check-in or check-out dialog, lets the device's GPS give a fix on its map, and confirms. */
    private void confirm(MainActivity main, int button, double latitude, double longitude) {
        main.findViewById(button).performClick();
        settle();
        gpsFix(latitude, longitude);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_check_inout).performClick();
    }

    /** The device's geocoder: it finds one place, and notes whether it was asked on the main thread. */
    @Implements(Geocoder.class)
    public static class Lookup {
        static volatile boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            Address place = new Address(Locale.ENGLISH);
            place.setAddressLine(0, "12 Sukhumvit Road");
            return List.of(place);
        }
    }

    @Test
    @Config(shadows = Lookup.class)
    public void checkInAndOutAreStoredUploadedAndTracked() {
        login("sale01", "demo1234");
        allowGps();
        MainActivity main = host(new NewWorktimeFragment());
        confirm(main, R.id.button_check_in, 13.74, 100.56);
        waitUntil(() -> count("SELECT * FROM Table_Work_Time WHERE InOut = 'IN' AND WorkTimeStatus = '1'"
                + " AND LatitudeStart = '13.74' AND LongtitudeStart = '100.56'") == 1);
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf((Application) context).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(LocationMonitoringService.class.getName()));
        // the history opens on the day's row
        RecyclerView history = main.findViewById(R.id.recyclerview_history_worktime);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() > 0);
        row(history, 0).performClick();
        TextView dayIn = ShadowDialog.getLatestDialog().findViewById(R.id.date_in);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()), dayIn.getText().toString());
        // its place is looked up away from the screen's thread
        TextView place = ShadowDialog.getLatestDialog().findViewById(R.id.tvAddressWorktimeIn);
        waitUntil(() -> place.getText().toString().equals("12 Sukhumvit Road"));
        assertFalse(Lookup.onMainThread);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new NewWorktimeFragment()).commit();
        settle();
        confirm(main, R.id.button_check_out, 13.75, 100.57);
        waitUntil(() -> count("SELECT * FROM Table_Work_Time WHERE InOut = 'IN | OUT' AND WorkTimeStatus = '1' AND WorkEndTime <> ''"
                + " AND LatitudeEnd = '13.75'") == 1);
    }

    /** Yesterday's finished, unsynced day (08:00 to 10:30) and a later check-in without a check-out, in the history. */
    private RecyclerView history() {
        login("sale01", "demo1234");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 86_400_000L));
        new SQLiteHelper(context).getWritableDatabase().execSQL("INSERT INTO Table_Work_Time(ID, Username, WorkDate, WorkStartTime, WorkEndTime,"
                + " WorkTimeStatus, InOut) VALUES ('W1', 'sale01', ?, ?, ?, '0', 'IN | OUT'), ('W2', 'sale01', ?, ?, '', '1', 'IN')",
                new Object[]{day, day + " 08:00:00", day + " 10:30:00", day, day + " 11:00:00"});
        MainActivity main = host(new HistoryWorktimeFragment());
        RecyclerView history = main.findViewById(R.id.recyclerview_history_worktime);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        return history;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedHistoryRowShowsOnlyItsOwnDurationAndIcons() {
        RecyclerView history = history();
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) history.getAdapter();
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(history, 0);
        rows.onBindViewHolder(holder, 1);
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tvDesc)).getText().toString().contains("30"));
        // the row scrolled out is bound again to the open check-in
        rows.onBindViewHolder(holder, 0);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(null, ((ImageView) holder.itemView.findViewById(R.id.imgIn)).getDrawable());
    }

    @Test
    public void theHistorysDatePickerComesBackAfterARotation() {
        MainActivity main = (MainActivity) history().getContext();
        main.findViewById(R.id.tv_datetime_start).performClick();
        main.recreate();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
