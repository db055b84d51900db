/*
 * Checks that a push message shown as a notification opens the right screen when tapped, for each
 * link type. tap() builds the message from a Bundle, hands it straight to
 * PushNotificationService.onMessageReceived, and checks the one notification posted: its title,
 * its text and a high-importance channel. It then fires the notification's content intent and
 * returns whatever startNext() gives. The test calls tap() several times in a row, and each call
 * asserts that exactly one notification is listed, so earlier notifications must no longer be
 * counted by then.
 */
package com.fenlevia.tjmel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.ClinicServiceDetailsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;
import com.fenlevia.tjmel.UI.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J35: a push message shown as a notification, and its tap opening the message's target. */
public class PushNotificationTest extends AppTest {

    /**
     * Walks the view tree depth first and reports whether any TextView under root shows exactly
     * this text.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return true;
        // A ViewGroup is searched child by child and stops at the first match; a ViewGroup with no
        // children, or any other kind of View, gives false.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Firebase hands the message to the service; the user taps the notification it posts. */
    private static Activity tap(String linkType, String linkId, String clinicId) throws Exception {
        // The keys mirror the data payload the service reads; clinicId may be null, and the key is
        // then still put with a null value.
        Bundle data = new Bundle();
        data.putString("title", "تجميل");
        data.putString("body", "جديد: " + linkType);
        data.putString("link_type", linkType);
        data.putString("link_id", linkId);
        data.putString("clinic_id", clinicId);
        // The service goes through Robolectric's create() and is then called directly, so no
        // Firebase delivery takes part.
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Exactly one notification must be listed, so a second post for the same message, or a
        // leftover from an earlier tap, fails here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("تجميل", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("جديد: " + linkType, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel is looked up through the notification's own channel id, so the posting code
        // must have created that channel first.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(shown.getChannelId()).getImportance());
        // Sending the PendingIntent stands for the user's tap; the activity it starts is then
        // picked up by startNext().
        shown.contentIntent.send();
        return startNext();
    }

    private static void waitFor(Activity screen, String text) {
        // The whole decor view is searched, so the text counts wherever it appears in the window.
        idleUntil(() -> shows(screen.getWindow().getDecorView(), text));
    }

    @Test
    public void eachLinkTypeOpensItsTarget() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("0500000001");

        Activity service = tap("service", "1", "1");
        assertTrue(service instanceof ClinicServiceDetailsActivity);
        waitFor(service, "تنظيف البشرة العميق");

        Activity offer = tap("offer", "2", "2");
        assertTrue(offer instanceof DiscountDetailsActivity);
        waitFor(offer, "تنظيف وتلميع الأسنان");

        Activity clinic = tap("clinic", "2", "2");
        assertTrue(clinic instanceof ClinicDetailsNewActivity);
        waitFor(clinic, "عيادة الجمال");

        // Product and section links carry no clinic, so clinic_id goes out as null.
        Activity product = tap("product", "2", null);
        assertTrue(product instanceof ProductDetailsActivity);
        waitFor(product, "سيروم فيتامين سي");

        // Sections go through Splash, which loads the section's offers or products for home.
        Activity section = tap("section", "1", null);
        assertTrue(section instanceof SplashActivity);
        MainActivity offers = startNext();
        // The section id reaches MainActivity as the "section_id" extra; -1 as the default makes a
        // missing extra fail the check.
        assertEquals(1, offers.getIntent().getIntExtra("section_id", -1));
        assertFalse(dao().getAllDiscounts(1, 1).isEmpty());

        Activity storeSection = tap("store_section", "2", null);
        assertTrue(storeSection instanceof SplashActivity);
        MainActivity products = startNext();
        // Store sections use a different extra, "intent_product_section", and the value must equal
        // the link_id of 2.
        assertEquals(2, products.getIntent().getIntExtra("intent_product_section", -1));
        assertFalse(dao().getAllProducts(1000, 2).isEmpty());
    }
}
