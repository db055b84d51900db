/*
 * Base class for the app's Robolectric tests, which gives each test a fresh server, database and
 * network client. Before each test it starts ApiServer on port 8085, clears DeviceGeocoder's
 * static state, and nulls the static instance fields of DataBaseUtils and NetworkUtils so their
 * getInstance calls build new objects for the current application. After each test it drains the
 * main looper, stops the servers, stops Glide's request managers and closes the database.
 * Subclasses drive screens through these helpers: signIn stores a session through the API,
 * startNext launches whatever activity the app asked for, and idleUntil advances the main looper
 * until a condition holds.
 */
package com.fenlevia.tjmel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.fenlevia.tjmel.Helpers.DataBaseDao;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Helpers.TjmelApiInterface;
import com.fenlevia.tjmel.Models.User.UserData;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.SplashActivity;
import com.fenlevia.tjmel.apiserver.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh stand-in API server on the app's configured port, with the app's
 * process-wide singletons (database, Retrofit client) made anew for the test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DeviceGeocoder.class)
public abstract class AppTest {

    /**
     * Started anew before each test and stopped in stopServer.
     */
    protected ApiServer server;
    /**
     * Set only once failingGateway runs and null otherwise, which is why stopServer checks it
     * before stopping it.
     */
    private HttpServer gateway;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(8085);
        // The shadow's fields are static and outlive a test, so they are reset here; an empty list
        // means a lookup succeeds but finds no address.
        DeviceGeocoder.addresses = Collections.emptyList();
        DeviceGeocoder.caller = null;
        // With the singletons nulled, the next getInstance builds a database and a client for this
        // test's Application instead of reusing ones bound to an earlier test's context.
        resetSingleton(DataBaseUtils.class);
        resetSingleton(NetworkUtils.class);
    }

    @After
    public void stopServer() throws Exception {
        // Pending main-thread work runs first, so callbacks the test queued still find the server
        // and database in place.
        idleMainLooper();
        server.stop();
        if (gateway != null)
            gateway.stop(0);
        // This test's screens stay alive (the home carousel's Timer keeps paging them), and an
        // image request of theirs would reach the torn-down Glide in a later test: stop them all.
        Field managers = Glide.class.getDeclaredField("managers");
        managers.setAccessible(true);
        // onDestroy unregisters the manager from Glide, which removes it from this same list, so a
        // copy is iterated to avoid a ConcurrentModificationException.
        for (Object manager : new java.util.ArrayList<>((List<?>) managers.get(Glide.get(app())))) {
            ((com.bumptech.glide.RequestManager) manager).onDestroy();
            ((com.bumptech.glide.RequestManager) manager).pauseRequests();
        }
        // Runs after the managers are stopped, so Glide.get in the next test builds a new
        // instance.
        Glide.tearDown();
        // The field is read first because a test may never have opened the database; the database
        // is closed before its singleton is nulled.
        Field field = DataBaseUtils.class.getDeclaredField("instance");
        field.setAccessible(true);
        if (field.get(null) != null)
            ((DataBaseUtils) field.get(null)).close();
        resetSingleton(DataBaseUtils.class);
    }

    /**
     * Relies on each class keeping its singleton in a static field named instance; otherwise
     * getDeclaredField throws NoSuchFieldException and setup or teardown fails.
     */
    private static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * From now on the API's address answers as a failing gateway in front of it does: 502 with an
     * HTML page. The stand-in server is stopped for the rest of the test.
     */
    protected void failingGateway() throws IOException {
        // The ApiServer is stopped first so that port 8085 is free for the gateway to bind.
        server.stop();
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length is the byte count of the UTF-8 page; every path under / gets this same
            // page.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
    }

    protected static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    protected static TjmelApiInterface api() {
        return NetworkUtils.getInstance(app()).getTjmelApiInterface();
    }

    protected static DataBaseDao dao() {
        return DataBaseUtils.getInstance(app()).getDataBaseDao();
    }

    /** Signs the seeded user in through the API, and keeps what VerificationCodeActivity keeps. */
    protected static void signIn(String mobile) throws IOException {
        TjmelApiInterface api = api();
        // The login call makes the server issue a code for this number, which lastCode then reads
        // back; the login response itself is not checked.
        api.login(mobile).execute();
        // If verification fails, the body is null and the lines below throw a
        // NullPointerException, which fails the test.
        UserData user = api.verify(ApiServer.lastCode(mobile), mobile, "device", "android").execute().body();
        PreferenceHelper preferences = new PreferenceHelper(app());
        preferences.setToken(user.getToken());
        preferences.setLogin(true);
        preferences.setUserName(user.getUser().getName());
        preferences.setLoginANDHasCurrentAddress(true);
        preferences.setAddressTitle(user.getUser().getCurrentAddress().getTitle());
        preferences.setAddressLocation(user.getUser().getCurrentAddress().getLocation());
    }

    /** The signed-in user's start: Splash, then home. */
    protected static MainActivity startSignedIn() throws Exception {
        // The permission is granted before Splash starts, so the app finds it already held.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("0500000001");
        // Splash is set up and left running; startNext then waits for the activity it starts and
        // builds that activity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return startNext();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the whole list out, which binds its rows. */
    protected static void layout(RecyclerView list) {
        // An exact 1000 by 100000 pixel measure leaves room for every row of a short list, so each
        // row is laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
    }

    protected static View row(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a bad
        // position throws a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the app starts one of its own activities, and starts that activity as Android
     * would. Intents for other apps (permission requests, share sheets) are passed over.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext() throws ClassNotFoundException {
        idleUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            // Intents with no component are taken off the queue one by one, until an explicit
            // intent or nothing is left.
            while (next != null && next.getComponent() == null) {
                shadowOf(app()).getNextStartedActivity();
                next = shadowOf(app()).peekNextStartedActivity();
            }
            return next != null;
        });
        // The intent that peek saw is removed here, so a later startNext waits for the next one.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The activity is built with the app's own intent, so its getIntent returns the extras the
        // app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the device's geocoder answers for any point from now on. */
    protected static void geocodeTo(String region, String locality, String subLocality) {
        // The single address is returned for every lookup, whatever the coordinates or maxResults.
        Address address = new Address(new Locale("ar"));
        address.setAdminArea(region);
        address.setLocality(locality);
        address.setSubLocality(subLocality);
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    /** The device's geocoder fails from now on, as it does with no network. */
    protected static void geocoderOffline() {
        DeviceGeocoder.addresses = null;
    }

    /** The device's geocoder: answers every point with the addresses a test gives it, or fails. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static because Robolectric makes the shadow for each Geocoder itself, so tests can only
         * reach it through static fields.
         */
        static List<Address> addresses = Collections.emptyList();
        /**
         * Volatile because getFromLocation may run on a worker thread while the test reads the
         * field from its own thread.
         */
        static volatile Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // The thread is recorded before the possible throw, so it is known even when the
            // lookup fails.
            caller = Thread.currentThread();
            if (addresses == null)
                throw new IOException("Service not Available");
            return addresses;
        }
    }

    /** The thread that last asked the device's geocoder, or null. */
    protected static Thread geocoderCaller() {
        return DeviceGeocoder.caller;
    }

    protected static void idleMainLooper() {
        // Runs only the tasks already due at the looper's current time; delayed tasks wait for
        // idleUntil to advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where the app's network answers arrive, in steps of 100 ms of its clock
     * until the condition holds (10 s of real time at most).
     */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time and is separate from the looper clock that idleFor
        // advances.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            // The condition is checked before the deadline, so a condition met on the last pass
            // still returns.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in 10 s");
            try {
                // The short real sleep lets background threads, such as calls to the local server,
                // progress before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
