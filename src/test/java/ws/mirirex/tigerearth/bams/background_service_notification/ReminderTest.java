package ws.mirirex.tigerearth.bams.background_service_notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends StandInTest {

    @Test
    public void aPlannedVisitGetsTwoRemindersThatShowAsNotifications() {
        login("sale01", "demo1234");
        String inTwoHours = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 2 * 3600_000L));
        try (SQLiteHelper helper = new SQLiteHelper(context)) {
            helper.getWritableDatabase().execSQL("INSERT INTO Table_Visit_Plan_Line (VisitPlanLineID, CustomerID, DateTime, Status, Username) VALUES ('900', '1001', ?, 'wait', 'sale01')",
                    new Object[]{inTwoHours});
        }
        host(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        new AlarmReceiver().onReceive(context, shadowOf(scheduled.get(0).operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.noti_visit_reminder), shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
