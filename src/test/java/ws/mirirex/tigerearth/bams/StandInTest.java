package ws.mirirex.tigerearth.bams;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import standin.StandInServer;
import ws.mirirex.tigerearth.bams.controller.Constants;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.view.login.LoginPresenter;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server on free ports
 * for each test, and the app's host settings pointed at it.
 */
public abstract class StandInTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected StandInServer server;

    /** Each test is a fresh start of the app: the charts its Store kept in memory are gone. */
    @Before
    public void freshProcess() {
        Store.status = 0;
        Store.isSpinner = false;
        Store.eventOnDateChart = null;
        Store.lastEventOnDateChart = null;
        Store.Status_visit = null;
        Store.F_Status_visit = null;
        Store.listOfUsers = null;
    }

    @Before
    public void startServer() throws IOException {
        server = start();
        pointAppAt(context, server);
        // Android creates the manifest's providers with the app; Robolectric leaves that to the test.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** The test's background work ends with it, while its screens are still there: then the stand-in stops. */
    @After
    public void stopServer() {
        try {
            finishAsyncTasks();
        } finally {
            server.stop();
        }
    }

    /** Waits until the AsyncTasks queued so far have run and the main looper has delivered their results. */
    public static void finishAsyncTasks() {
        AtomicBoolean marker = new AtomicBoolean();
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> marker.set(true));
        waitUntil(marker::get);
    }

    /** A stand-in on free ports, with the seed of stubs/server. */
    public static StandInServer start() throws IOException {
        File seed = new File("stubs/server/data/seed.json").getAbsoluteFile();
        String ports = "";
        for (String p : new String[]{"other", "download", "download_visit", "upload", "noti", "sale", "dashboard", "worktime",
                "profile", "tracking", "workfromhome", "php"}) {
            ports += (ports.isEmpty() ? "" : ",") + "\"" + p + "\":0";
        }
        Path config = Files.createTempFile("stand-in", ".json");
        Files.writeString(config, "{\"host\":\"127.0.0.1\",\"webPath\":\"bams\",\"seed\":\"" + seed.getPath().replace("\\", "/")
                + "\",\"store\":\"\",\"ports\":{" + ports + "}}", StandardCharsets.UTF_8);
        return StandInServer.start(config);
    }

    /** The host settings: node host, PHP host and path, the fixed PHP bases, the port before login. */
    public static void pointAppAt(Context context, StandInServer server) {
        String php = "127.0.0.1:" + server.port("php");
        context.getSharedPreferences(Constants.PREFERENCE_HOST_USER, Context.MODE_PRIVATE).edit()
                .putString(Constants.NODE_HOST, "http://127.0.0.1")
                .putString(Constants.HOST, "http://")
                .putString(Constants.WEB_IP, php)
                .putString(Constants.WEB_PATH, "bams")
                .commit();
        for (String base : new String[]{"bams.BASE_URL", "bams.BASE_URL_HTTP", "bams.BASE_URL_DEEMAP"}) {
            System.setProperty(base, "http://" + php);
        }
        context.getSharedPreferences("bamsTest.PREFERENCE_USER", Context.MODE_PRIVATE).edit()
                .putString(Constants.key_port_other, String.valueOf(server.port("other"))).commit();
    }

    /** Runs the main looper until the condition holds (the app's Rx chains end on it). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's background tasks finish and post their results. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The items of an observable, or its error as the last item. */
    public static List<String> run(Observable<String> steps) {
        List<String> items = new ArrayList<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        steps.subscribe(items::add, e -> {
            items.add("error: " + e.getMessage());
            done.set(true);
        }, () -> done.set(true));
        waitUntil(done::get);
        return items;
    }

    /** Rows of a query on the app's database. */
    protected int count(String sql, String... args) {
        for (int attempt = 0; ; attempt++) {
            try (ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper helper = new ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper(context);
                 android.database.Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
                return c.getCount();
            } catch (android.database.sqlite.SQLiteDatabaseLockedException e) {
                // the app is writing on another thread
                if (attempt > 100) throw e;
                settle();
            }
        }
    }

    /** The row at a position of a list, laid out as the screen would lay it out. */
    protected static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Location allowed and the device's GPS on, as before a screen with a map opens. */
    protected void allowGps() {
        shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    /** The device's GPS gives a fix, which the app's listeners get on the main thread. */
    protected void gpsFix(double latitude, double longitude) {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        settle();
    }

    /** A user's tap in the middle of one slice of a pie. */
    protected static void tap(com.github.mikephil.charting.charts.PieChart chart, int slice) {
        com.github.mikephil.charting.data.PieDataSet set = chart.getData().getDataSet();
        float total = 0, start = 0;
        for (int n = 0; n < set.getEntryCount(); n++) total += set.getEntryForIndex(n).getY();
        for (int n = 0; n < slice; n++) start += 360f * set.getEntryForIndex(n).getY() / total;
        double angle = Math.toRadians(start + 180f * set.getEntryForIndex(slice).getY() / total);
        float r = Math.min(chart.getWidth(), chart.getHeight()) / 4f;
        float x = chart.getWidth() / 2f + (float) (r * Math.cos(angle)), y = chart.getHeight() / 2f + (float) (r * Math.sin(angle));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The map of a screen's map fragment, once the Play services stand-in has handed it over. */
    protected static standin.playservices.ShadowGoogleMap map(androidx.fragment.app.Fragment screen, int id) {
        com.google.android.gms.maps.SupportMapFragment fragment = (com.google.android.gms.maps.SupportMapFragment) screen.getChildFragmentManager().findFragmentById(id);
        standin.playservices.ShadowSupportMapFragment shadow = org.robolectric.shadow.api.Shadow.extract(fragment);
        waitUntil(() -> shadow.getMap() != null);
        return org.robolectric.shadow.api.Shadow.extract(shadow.getMap());
    }

    /**
     * The main shell of a logged-in user, with a screen opened in it as a user opens screens: once the
     * home has shown, that is once its start work (its news fetch) has delivered its result.
     */
    protected ws.mirirex.tigerearth.bams.view.main.MainActivity host(androidx.fragment.app.Fragment screen) {
        ws.mirirex.tigerearth.bams.view.main.MainActivity main = org.robolectric.Robolectric
                .buildActivity(ws.mirirex.tigerearth.bams.view.main.MainActivity.class).setup().get();
        settle();
        finishAsyncTasks();
        if (screen != null) {
            main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, screen).addToBackStack(null).commit();
            settle();
        }
        return main;
    }

    /** Sync now pressed on the Sync screen, until its download has ended. */
    protected ws.mirirex.tigerearth.bams.view.main.MainActivity syncNow() {
        ws.mirirex.tigerearth.bams.view.main.MainActivity main = host(new ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment());
        waitUntil(() -> main.findViewById(R.id.textView10).getVisibility() == android.view.View.VISIBLE);
        main.findViewById(R.id.floatingActionButton).performClick();
        android.widget.TextView status = main.findViewById(R.id.tvStatus);
        waitUntil(() -> status.getText().toString().equals(main.getString(R.string.download)));
        waitUntil(() -> status.getText().toString().equals(main.getString(R.string.success)));
        return main;
    }

    /** Logs in behind the licence check, as LoginActivity does after it: login, menu config, modules. */
    protected List<String> login(String username, String password) {
        LoginPresenter presenter = new LoginPresenter();
        return run(Observable.concat(presenter.loginNode(context, password, "DEMO01", username),
                presenter.menuConfigNode(context), presenter.moduleDep(context)));
    }

    /**
     * Fills SQLite from the stand-in with the download steps of Sync now: customers (the user's and
     * the others, their groups and types) with their addresses and contacts, the visit plans, the activities and their
     * questions.
     */
    protected void download() {
        ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper db = new ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper(context);
        ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter sync = new ws.mirirex.tigerearth.bams.view.fragment.sync.SyncPresenter();
        run(sync.getCustomerAvailable(db, context, "1", 120L)
                .concatWith(sync.getCustomerNotAvailable(db, context, "1", 120L))
                .concatWith(sync.getCustomerGroup(db, context, "1"))
                .concatWith(sync.getCustomerType(db, context, "1"))
                .concatWith(sync.getCustomerAddress(db, context, "1", 120L))
                .concatWith(sync.getContact(db, context, "1", 120L))
                .concatWith(sync.getVisitPlan(db, context, "1"))
                .concatWith(sync.getVisitPlanLine(db, context, "1", 120L))
                .concatWith(sync.getTodoList(db, context, "1", 120L))
                .concatWith(sync.getTodoListLine(db, context, "1", 120L))
                .concatWith(sync.getQuestion(db, context, "1", 120L))
                .concatWith(sync.getQuestionForm(db, context, "1", 120L))
                .concatWith(sync.getQuestionFormLine(db, context, "1", 120L))
                .concatWith(sync.getQuestionChoice(db, context, "1", 120L)));
    }
}
