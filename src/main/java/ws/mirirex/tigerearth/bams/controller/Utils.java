package ws.mirirex.tigerearth.bams.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.R;

/**
 * Static helpers shared by the screens, the sync code and SQLiteHelper: dates in the formats the
 * database and the servers use, dialogs, device ids, files as Base64, and the app language.
 */
public class Utils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Gson gson = new Gson();

    /**
     * Dates stored in SQLite and sent to the servers use ASCII digits and the Gregorian calendar
     * whatever the app language is.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static String shift(String pattern, String value, int field, int amount) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(value));
            c.add(field, amount);
            return format(pattern, c.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    private static String now(int field, int amount, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return format(pattern, c.getTime());
    }

    /**
     * Re-formats a date string; text after the input pattern is ignored, and "" is returned when
     * the value does not parse. Month and day names follow the app language.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        try {
            Date parsed = new SimpleDateFormat(inputFormat, Locale.US).parse(inputDate);
            return new SimpleDateFormat(outputFormat, getLocale()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public static String getDateTime() {
        return format(DATE_TIME, new Date());
    }

    public static String getDate() {
        return format(DATE, new Date());
    }

    public static String getDateN() {
        return getDate();
    }

    public static String getTime() {
        return format("HH:mm", new Date());
    }

    public static String getTimeSec() {
        return format("HH:mm:ss", new Date());
    }

    public static String getYear() {
        return format("yyyy", new Date());
    }

    public static String getDateDB() {
        return format("yyyyMMdd_HHmm", new Date());
    }

    public static String getCurrentTimePlus3min() {
        return now(Calendar.MINUTE, 3, "HH:mm");
    }

    /** One week before today, the default start of a date range. */
    public static String getBeforeDate() {
        return now(Calendar.DATE, -7, DATE);
    }

    /** Replaces the "1900-01-01 00:00:00" watermark: one month before now. */
    public static String getDateAfter1months() {
        return now(Calendar.MONTH, -1, DATE_TIME);
    }

    /** Despite the name, one month before the given date: the start of a range that ends there. */
    public static String getDateAfter1Month(String date) {
        return shift(DATE, date, Calendar.MONTH, -1);
    }

    public static String getDatePlus1Month(String date) {
        return shift(DATE, date, Calendar.MONTH, 1);
    }

    public static String getTimePlus1hour(String time) {
        return shift("HH:mm", time, Calendar.HOUR_OF_DAY, 1);
    }

    public static String getDateTimePlus1hour(String dateTime) {
        return shift(DATE_TIME, dateTime, Calendar.HOUR_OF_DAY, 1);
    }

    public static String getDateTimePlus10min(String dateTime) {
        return shift(DATE_TIME, dateTime, Calendar.MINUTE, 10);
    }

    public static String getDateTimePlus1Month(String dateTime) {
        return shift(DATE_TIME, dateTime, Calendar.MONTH, 1);
    }

    public static String getDateTimeDelete10min(String dateTime) {
        return shift(DATE_TIME, dateTime, Calendar.MINUTE, -10);
    }

    public static String getDateTimeDelete1hour(String dateTime) {
        return shift(DATE_TIME, dateTime, Calendar.HOUR_OF_DAY, -1);
    }

    private static String weekOrMonthBound(int field, boolean first) {
        Calendar c = Calendar.getInstance();
        if (field == Calendar.DAY_OF_WEEK) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            if (!first) c.add(Calendar.DATE, 6);
        } else {
            c.set(Calendar.DAY_OF_MONTH, first ? 1 : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return format(DATE, c.getTime());
    }

    public static String firstDateOfWeek() {
        return weekOrMonthBound(Calendar.DAY_OF_WEEK, true);
    }

    public static String lastDateOfWeek() {
        return weekOrMonthBound(Calendar.DAY_OF_WEEK, false);
    }

    public static String firstDateOfMonth() {
        return weekOrMonthBound(Calendar.DAY_OF_MONTH, true);
    }

    public static String lastDateOfMonth() {
        return weekOrMonthBound(Calendar.DAY_OF_MONTH, false);
    }

    public static int getDaysDifference(Date fromDate, Date toDate) {
        return (int) TimeUnit.MILLISECONDS.toDays(toDate.getTime() - fromDate.getTime());
    }

    /**
     * The app language for shown dates; plain "th" keeps the Gregorian calendar and Latin digits.
     */
    public static Locale getLocale() {
        return "th".equals(Locale.getDefault().getLanguage()) ? new Locale("th") : Locale.ENGLISH;
    }

    /** Applies the stored language ("THAI" unless English was chosen), as MoreFragment does. */
    public static void checkLanguae(Context context) {
        SharedPreferences language = context.getSharedPreferences(Constants.PREFERENCE_LANGUAGE, 0);
        Locale locale = language.getString(Constants.LANGUAGE_KEY, "THAI").equals("THAI") ? new Locale("th") : Locale.ENGLISH;
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, null);
    }

    public static Gson getGson() {
        return gson;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** RC4 of the UTF-8 text, as lower-case hex so that it can stand in a URL. */
    public static String encryptRC4(String data, String key) {
        int[] s = new int[256];
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        StringBuilder hex = new StringBuilder();
        int i = 0, j = 0;
        for (byte b : data.getBytes(StandardCharsets.UTF_8)) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            hex.append(String.format("%02x", (b ^ s[(s[i] + s[j]) & 0xff]) & 0xff));
        }
        return hex.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getDevice(Context context) {
        return getDeviceId(context);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isManagerAdmin(Context context) {
        String access = PreferencesData.user(context).getModule_access();
        return "1".equals(access) || "2".equals(access);
    }

    public static boolean isTimeAutomatic(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static boolean isTimeZoneAutomatic(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
    }

    public static boolean gpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The last known position, (0,0) when there is none or no permission. */
    @SuppressLint("MissingPermission")
    public static LatLng getLatLng(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) return new LatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (SecurityException | NullPointerException e) {
            // no permission or no location service: no fix
        }
        return new LatLng(0, 0);
    }

    public static AlertDialog.Builder alertDialog(Context context, String title, String message, int icon) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(icon);
    }

    public static AlertDialog.Builder Alert(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    /** The prompt to turn location on, with a button to the location settings. */
    public static void dialogEnable(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.location_l)
                .setMessage(R.string.gps_network_not_enabled)
                .setPositiveButton(R.string.open_location_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static Dialog progressDialog(Context context, boolean transparent) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (transparent && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static Dialog dialogLoading(Context context) {
        return progressDialog(context, false);
    }

    public static Dialog dialogNewLoading(Context context) {
        return progressDialog(context, false);
    }

    public static Dialog dialogLoadingBgTransparent(Context context) {
        return progressDialog(context, true);
    }

    public static Dialog dialogSyncing(Context context) {
        // The dialog themes have no title, so the label is the message beside the spinner.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.syncing_data));
        dialog.setCancelable(false);
        return dialog;
    }

    /** The first position whose text equals the given one, ignoring case; 0 when none does. */
    public static int getIndex(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(text)) return i;
        }
        return 0;
    }

    public static void applyFontToMenuItem(MenuItem item, Context context) {
        Typeface font = ResourcesCompat.getFont(context, R.font.kanit_light);
        SpannableString title = new SpannableString(item.getTitle());
        title.setSpan(new CustomTypefaceSpan("", font), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Draws a view (a map marker layout) into a bitmap. */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(metrics.widthPixels, metrics.heightPixels);
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Decodes an image file, sub-sampled so that its longer side is at most about 1024 px. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1024) options.inSampleSize *= 2;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String getBase64String(String path) {
        return convertFileToByteArray(new File(path));
    }

    /** The file's bytes as Base64 (no line breaks); "" when it can't be read. */
    public static String convertFileToByteArray(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
