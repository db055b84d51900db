/*
 * Drives the app from its launcher intent through the splash screen to home or to the map. Each
 * test asserts what ends up in Room, in preferences and on screen, and writes the screens it
 * reaches as PNG files. launch() resolves the launcher intent, checks that it names SplashActivity
 * and builds that activity with the same intent; screenshot() renders an activity's window to a
 * file. Each test sets up the shared state before launching (a granted permission, a signed-in
 * user, no network or a failing gateway), so it is already in place when the splash is set up.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Helpers.DataBaseDao;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app started as a phone starts it, from the manifest's launcher intent (J1, J2). Each screen
 * it reaches is also written as a PNG under target/screens/: run this class alone to watch the
 * start (see the README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    /**
     * Resolves the launcher intent from the package manager instead of naming the activity
     * directly, so a change of launcher in the manifest fails the assertEquals here. If the
     * manifest declared no launcher, getLaunchIntentForPackage would return null and this would
     * fail with a NullPointerException before the assertion.
     */
    private static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        assertEquals(SplashActivity.class, launcher);
        // The launcher intent is passed on, so the splash sees the same action and categories as a
        // real start. setup() runs create, start, post-create, resume and visible, so the returned
        // activity is already on screen.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Renders the whole window into an ARGB bitmap and writes it as a PNG, creating the folder
     * when needed; a file of the same name is overwritten.
     */
    static void screenshot(Activity activity, String name) throws IOException {
        // Idles first so that pending layout and posted work are done before drawing.
        idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Math.max guards a zero size: a decor view that was never laid out measures 0, and
        // Bitmap.createBitmap throws on a zero dimension, so such a view gives a 1×1 image
        // instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs returns false when the folder already exists; the result is ignored, and a real
        // failure shows up as the FileOutputStream exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void signedInUserStartsOnHomeWithTheServersContentCached() throws Exception {
        // The permission is granted before launch; the guest test below instead answers the
        // splash's request as denied.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("0500000001");

        Activity splash = launch();
        screenshot(splash, "1-splash");
        MainActivity main = startNext();
        // A finishing splash shows that it closed itself after starting home rather than staying
        // behind it.
        assertTrue(splash.isFinishing());

        // The arguments (1, 0) to getAllDiscounts are the ones the home tests use for offers by
        // location in all categories; the expected counts are those of the server's catalogue.
        DataBaseDao dao = dao();
        assertEquals(6, dao.getAdvertisements().size());
        assertFalse(dao.getCategoriesDatumList().isEmpty());
        assertFalse(dao.getProductCategories().isEmpty());
        assertFalse(dao.getClinics("clinic_by_location").isEmpty());
        assertEquals(5, dao.getAllDiscounts(1, 0).size());
        assertEquals(15, new PreferenceHelper(app()).getDeliveryValue());

        // The name arrives asynchronously, so the test idles until the username field contains it
        // rather than reading it at once.
        idleUntil(() -> ((TextView) main.findViewById(R.id.textview_username)).getText().toString().contains("سارة"));
        screenshot(main, "2-home");
    }

    @Test
    public void offlineStartUsesTheCacheOrCloses() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("0500000001");
        // A null active NetworkInfo is what ConnectivityManager reports with no connection, so the
        // splash starts offline.
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);

        Activity splash = launch();
        // Nothing else is started: the splash finishes by itself, and the latest toast asks the
        // user to check the internet connection.
        idleUntil(splash::isFinishing);
        assertEquals("تأكد من الاتصال بالانترنت", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorForTheHomeContentUsesTheCacheOrCloses() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("0500000001");
        // A failing home-content request is expected to end the same way as being offline: the
        // splash closes and shows the same toast.
        failingGateway();

        Activity splash = launch();
        idleUntil(splash::isFinishing);
        assertEquals("تأكد من الاتصال بالانترنت", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestPicksAPlaceOnTheMapAndGetsItsHome() throws Exception {
        Activity splash = launch();
        // No permission was granted; the denial is passed to the splash with request code 100, as
        // the system would report it after its dialog.
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The geocoder answer is set before the map starts; the map's title joins the city and
        // district as "الرياض - العليا".
        geocodeTo("منطقة الرياض", "الرياض", "العليا");

        MapsActivity maps = startNext();
        idleUntil(() -> ((TextView) maps.findViewById(R.id.address_title)).getText().toString().equals("الرياض - العليا"));
        screenshot(maps, "3-guest-map");
        // Confirming stores the title and the map's position in preferences, then starts the
        // splash again, which this time goes on to home.
        maps.findViewById(R.id.confirm_button).performClick();

        PreferenceHelper preferences = new PreferenceHelper(app());
        assertEquals("الرياض - العليا", preferences.getAddressTitle());
        assertEquals("24.823368,46.64963", preferences.getAddressLocation());
        SplashActivity again = startNext();
        MainActivity main = startNext();
        assertFalse(dao().getAdvertisements().isEmpty());
        screenshot(main, "4-guest-home");
    }
}
