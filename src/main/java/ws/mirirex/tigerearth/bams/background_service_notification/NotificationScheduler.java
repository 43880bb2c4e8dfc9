package ws.mirirex.tigerearth.bams.background_service_notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Visit reminders: an alarm per reminder id that wakes the receiver with its title and text.
 */
public class NotificationScheduler {

    static final String TITLE = "bams.reminder.title";
    static final String TEXT = "bams.reminder.text";
    static final String ID = "bams.reminder.id";

    private static PendingIntent pending(Context context, Class<?> receiver, int requestCode, String title, String text) {
        Intent intent = new Intent(context, receiver)
                .putExtra(TITLE, title).putExtra(TEXT, text).putExtra(ID, requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Schedules the reminder; a time already past is not scheduled. */
    public static void setReminder(Context context, Class<?> receiver, Calendar when, String title, String text, int requestCode) {
        if (when.getTimeInMillis() <= System.currentTimeMillis()) return;
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pending(context, receiver, requestCode, title, text));
    }

    public static void cancelReminder(Context context, Class<?> receiver, int requestCode) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = pending(context, receiver, requestCode, null, null);
        alarms.cancel(intent);
        intent.cancel();
    }
}
