package com.fenlevia.tjmel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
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

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(8085);
        DeviceGeocoder.addresses = Collections.emptyList();
        resetSingleton(DataBaseUtils.class);
        resetSingleton(NetworkUtils.class);
    }

    @After
    public void stopServer() throws Exception {
        idleMainLooper();
        server.stop();
        // This test's screens stay alive (the home carousel's Timer keeps paging them), and an
        // image request of theirs would reach the torn-down Glide in a later test: stop them all.
        Field managers = Glide.class.getDeclaredField("managers");
        managers.setAccessible(true);
        for (Object manager : new java.util.ArrayList<>((List<?>) managers.get(Glide.get(app())))) {
            ((com.bumptech.glide.RequestManager) manager).onDestroy();
            ((com.bumptech.glide.RequestManager) manager).pauseRequests();
        }
        Glide.tearDown();
        Field field = DataBaseUtils.class.getDeclaredField("instance");
        field.setAccessible(true);
        if (field.get(null) != null)
            ((DataBaseUtils) field.get(null)).close();
        resetSingleton(DataBaseUtils.class);
    }

    private static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Waits until the app starts one of its own activities, and starts that activity as Android
     * would. Intents for other apps (permission requests, share sheets) are passed over.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext() throws ClassNotFoundException {
        idleUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadowOf(app()).getNextStartedActivity();
                next = shadowOf(app()).peekNextStartedActivity();
            }
            return next != null;
        });
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the device's geocoder answers for any point from now on. */
    protected static void geocodeTo(String region, String locality, String subLocality) {
        Address address = new Address(new Locale("ar"));
        address.setAdminArea(region);
        address.setLocality(locality);
        address.setSubLocality(subLocality);
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    /** The device's geocoder: answers every point with the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    protected static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where the app's network answers arrive, in steps of 100 ms of its clock
     * until the condition holds (10 s of real time at most).
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
