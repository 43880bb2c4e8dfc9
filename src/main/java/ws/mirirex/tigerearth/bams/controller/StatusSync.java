/*
 * Keeps two flags in one SharedPreferences file: whether auto sync is switched on and whether it
 * is running. startAutoSync and stopAutoSync set the first flag and also start or stop the
 * AutoSync service. changeToStartAutoSync and changeToStopAutoSync flip only that flag and leave
 * the service alone. None of these four methods touch the running flag.
 */
package ws.mirirex.tigerearth.bams.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ws.mirirex.tigerearth.bams.background_servcice_auto_sync.AutoSync;

public class StatusSync {

    private static final String PREF_STATUS_AUTO_SYNC = "bamsTest.PREFERENCE_AUTO_SYNC";
    private static final String KEY_STATUS_AUTO_SYNC = "bamsTest.sync_status";
    private static final String KEY_STATUS_AUTO_SYNC_RUNNING = "bamsTest.sync_running";

    public static boolean isAutoSync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_STATUS_AUTO_SYNC, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_STATUS_AUTO_SYNC, false);
    }

    public static void setAutoSync(Context context, boolean bool) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        context.getSharedPreferences(PREF_STATUS_AUTO_SYNC, Context.MODE_PRIVATE).edit().putBoolean(KEY_STATUS_AUTO_SYNC,bool).apply();
    }

    public static void startAutoSync(Context context) {
        // The flag is written before startService is called, so isAutoSync already returns true
        // when the service is asked to start.
        setAutoSync(context,true);
        Intent intent = new Intent(context, AutoSync.class);
        context.startService(intent);
    }

    public static void stopAutoSync(Context context) {
        setAutoSync(context,false);
        Intent intent = new Intent(context, AutoSync.class);
        context.stopService(intent);
    }
    public static void changeToStopAutoSync(Context context) {
        setAutoSync(context,false);
    }
    public static void changeToStartAutoSync(Context context) {
        setAutoSync(context,true);
    }

    /**
     * Defaults to false. Only setAutoSyncRunning changes it, so it can disagree with isAutoSync.
     */
    public static boolean isAutoSyncRunning(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_STATUS_AUTO_SYNC, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_STATUS_AUTO_SYNC_RUNNING, false);
    }

    public static void setAutoSyncRunning(Context context, boolean bool) {
        context.getSharedPreferences(PREF_STATUS_AUTO_SYNC, Context.MODE_PRIVATE).edit().putBoolean(KEY_STATUS_AUTO_SYNC_RUNNING,bool).apply();
    }
}
