/*
 * Exercises the clinic details page, the offer page and the service page against the server: tabs,
 * paging, search, reviews, images, favourites, sharing, starts from a notification and pages
 * closed before their replies come. rows() reads the titles the clinic page's list binds, and
 * openClinic() builds the page and waits for its header. settle() and leaveBeforeTheAnswer() let
 * late replies land, so the assertions catch anything they show wrongly or any failure on a
 * destroyed page. Catalogue entries are added to server before a page is opened, so they are in
 * place when the page asks for its data.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.ClinicReviewsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The clinic page, the offer page and the service page (J16-J19). */
public class ClinicJobsTest extends AppTest {

    /** The titles of the clinic page's rows under the header: services, offers or review comments. */
    private static List<String> rows(ClinicDetailsNewActivity page) {
        // The search loop starts at 1 because position 0 is the header row.
        RecyclerView list = page.findViewById(R.id.clinic_details_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            // Each row is checked for all three title ids, so the same helper reads services,
            // offers and reviews. A row with none of them adds nothing, and a row with more than
            // one would add each of them.
            for (int id : new int[]{R.id.service_title, R.id.discount_title, R.id.clinic_review}) {
                TextView title = row(list, i).findViewById(id);
                if (title != null) titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static ClinicDetailsNewActivity openClinic(int id) {
        // The clinic is chosen by the "clinic_id" extra alone; the page loads the rest itself.
        Intent intent = new Intent(app(), ClinicDetailsNewActivity.class).putExtra("clinic_id", id);
        ClinicDetailsNewActivity page = Robolectric.buildActivity(ClinicDetailsNewActivity.class, intent).setup().get();
        // The tests take a findable services tab as the sign that the page has drawn its header;
        // findViewById returns null until then.
        idleUntil(() -> page.findViewById(R.id.clinic_services) != null);
        return page;
    }

    /**
     * Sets the query and calls onEditorAction with IME_ACTION_SEARCH directly, as pressing the
     * keyboard's search key would; no key event is sent.
     */
    private static void search(Activity page, int field, String query) {
        EditText edit = page.findViewById(field);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Intent sharedIntent() {
        // Sharing goes through a chooser: the started intent has ACTION_CHOOSER, and the share
        // intent itself is in its EXTRA_INTENT extra. getNextStartedActivity also takes the
        // chooser off the queue.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void clinicPageShowsTabsPagesSearchesMoreReviewsAndALargeImage() throws Exception {
        signIn("0500000001");
        // Ten items with ids 101 to 110 for clinic 1 are added to each list. With clinic 1's two
        // own items and pages of 10, the lists end at 12 rows, and the tenth added item is at
        // index 11.
        for (int i = 1; i <= 10; i++) { // a second page of each
            String item = "{'id': " + (100 + i) + ", 'clinic_id': 1, 'section_id': 1, 'advanced_payment': '30', 'name_ar': 'باقة ";
            server.addToCatalogue("services", item + "خدمة " + i + "', 'price': 100}");
            server.addToCatalogue("offers", item + "عرض " + i + "', 'price_before': '200', 'price_after': '150'}");
        }
        ClinicDetailsNewActivity page = openClinic(1);

        assertEquals("عيادة النخبة", text(page, R.id.clinic_name));
        // The distance is not fixed: the pattern accepts any "0." with two decimals, followed by
        // two spaces, the unit and the district.
        assertTrue(text(page, R.id.clinic_location).matches("تبعد 0\\.\\d\\d  كيلو - العليا"));
        // A delta of 0 requires exactly 4.5.
        assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.clinic_ratingBar)).getRating(), 0);
        // Offers first: the first page of 10, and the second page once the list nears its end.
        idleUntil(() -> rows(page).size() == 12);
        assertEquals("باقة عرض 10", rows(page).get(11));

        click(page, R.id.clinic_services);
        idleUntil(() -> rows(page).size() == 12);
        assertEquals("باقة خدمة 10", rows(page).get(11));
        // The search narrows the list to the single matching service.
        search(page, R.id.edt_search, "تساقط");
        idleUntil(() -> rows(page).equals(List.of("علاج تساقط الشعر")));
        ((EditText) page.findViewById(R.id.edt_search)).setText("");
        assertEquals(12, rows(page).size());

        click(page, R.id.clinic_discounts);
        // Switching to offers shows 12 rows at once, since both pages were loaded earlier.
        assertEquals(12, rows(page).size());
        search(page, R.id.edt_search_discount, "حشوة");
        idleUntil(() -> rows(page).equals(List.of("حشوة تجميلية")));

        click(page, R.id.clinic_reviews);
        assertEquals(List.of("خدمة ممتازة", "المكان نظيف والطاقم لطيف"), rows(page));
        // The third review is added only after the first page of reviews was shown, so it can only
        // appear through the view-more link.
        server.addToCatalogue("rates", "{\"clinic_id\": 1, \"user_name\": \"دانة\", \"comment\": \"أنصح بها\", \"rate\": 5}");
        RecyclerView list = page.findViewById(R.id.clinic_details_recycler_view);
        // The link is on the last review, at position 2 counting the header.
        TextView more = row(list, 2).findViewById(R.id.view_more_comments);
        assertEquals(View.VISIBLE, more.getVisibility());
        // A holder bound as the last row, reused for the row above, loses the link.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound by hand, outside the list, so the second bind (for
        // position 1) has to reset what the first bind set.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(reused, 2);
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.view_more_comments).getVisibility());
        more.performClick();
        // After the click the third review is in the list, and the new last row (position 3) has
        // the link hidden.
        idleUntil(() -> rows(page).size() == 3);
        assertEquals("أنصح بها", rows(page).get(2));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.view_more_comments).getVisibility());

        click(page, R.id.clinic_images);
        RecyclerView images = page.findViewById(R.id.clinic_images_recycler_view);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());
        // Waits until the image has a click listener; performClick on a view with no listener
        // would do nothing and no dialog would open.
        idleUntil(() -> row(images, 0).findViewById(R.id.clinic_image).hasOnClickListeners());
        row(images, 0).findViewById(R.id.clinic_image).performClick();
        Dialog large = getLatestDialog();
        assertTrue(large.isShowing());
        // The enlarged image loads asynchronously into the dialog's own clinic_image view.
        idleUntil(() -> ((ImageView) large.findViewById(R.id.clinic_image)).getDrawable() != null);
    }

    @Test
    public void clinicIsFavouritedAndUnfavouritedAndShared() throws Exception {
        ClinicDetailsNewActivity guestPage = openClinic(2);
        // As a guest, the favourite button opens a login sheet; its login button starts
        // LoginActivity.
        click(guestPage, R.id.fav_layout);
        Dialog sheet = getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("لإضافة العيادة للمفضلة يجب تسجيل دخولك أولاً", ((TextView) sheet.findViewById(R.id.dialog_login_text)).getText());
        sheet.findViewById(R.id.dialog_login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        signIn("0500000001");
        ClinicDetailsNewActivity page = openClinic(2);
        assertEquals("ضع العيادة في المفضلة", text(page, R.id.fav_title));
        click(page, R.id.fav_layout);
        idleUntil(() -> text(page, R.id.fav_title).equals("أزل العيادة من المفضلة"));
        assertEquals("تم الإضافة الى المفضلة بنجاح", getTextOfLatestToast());
        // The server's favourites are read straight through the API to confirm that the add
        // reached it.
        assertEquals("عيادة الجمال", api().getFavoriteClinics().execute().body().getFavouriteData().get(0).getNameAr());
        // The first favourite is kept on the device too.
        assertEquals("عيادة الجمال", dao().getFavouriteList().get(0).getNameAr());

        click(page, R.id.fav_layout);
        idleUntil(() -> text(page, R.id.fav_title).equals("ضع العيادة في المفضلة"));
        assertEquals("تم الإزالة من المفضلة بنجاح", getTextOfLatestToast());
        assertTrue(api().getFavoriteClinics().execute().body().getFavouriteData().isEmpty());

        // The share text is checked on the intent inside the chooser.
        click(page, R.id.share_clinic);
        assertEquals("https://www.clinicapp.example/", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Looks the offer up in the cached list for (1, 0); get() throws NoSuchElementException when
     * that id is not cached, which fails the test.
     */
    private static boolean cachedOfferLiked(int id) {
        return dao().getAllDiscounts(1, 0).stream()
                .filter(d -> d.getId() == id).findFirst().get().isFavorite();
    }

    /**
     * The server's favourites are one mixed list of model types; only the "Offer" entries are
     * kept, as ids.
     */
    private static List<Integer> favouriteOffers() throws Exception {
        return api().getFavoriteClinics().execute().body().getFavouriteData().stream()
                .filter(f -> f.getModelType().equals("Offer")).map(FavouriteDatum::getId).collect(Collectors.toList());
    }

    @Test
    public void offerPageByIdAndByObjectFavouritesSharesAndListsReviews() throws Exception {
        startSignedIn(); // home, with the offers cached
        assertFalse(cachedOfferLiked(1));

        // Opened with the "discount_id" extra only, so the page fetches the offer itself;
        // favouriting it changes both the server list and the cached offer's flag.
        Intent byId = new Intent(app(), DiscountDetailsActivity.class).putExtra("discount_id", 1);
        DiscountDetailsActivity offer = Robolectric.buildActivity(DiscountDetailsActivity.class, byId).setup().get();
        idleUntil(() -> text(offer, R.id.discount_title).equals("عرض الهيدرافيشل"));
        assertEquals("299 ريال", text(offer, R.id.discount_price_now));
        click(offer, R.id.fav_layout);
        idleUntil(() -> text(offer, R.id.fav_title).equals("أزل العرض من المفضلة"));
        assertEquals(List.of(1), favouriteOffers());
        assertTrue(cachedOfferLiked(1));

        click(offer, R.id.share_offer);
        assertEquals("https://www.clinic-offers.example/", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
        click(offer, R.id.review_more_comments);
        ClinicReviewsActivity reviews = startNext();
        RecyclerView reviewList = reviews.findViewById(R.id.clinic_reviews_recycler_view);
        idleUntil(() -> reviewList.getAdapter() != null);
        // Row 1 is read because row 0 of the reviews list does not hold the first comment.
        assertEquals("المكان نظيف والطاقم لطيف", ((TextView) row(reviewList, 1).findViewById(R.id.clinic_review)).getText());

        // By object: an offer row of the clinic page, already marked as a favourite.
        ClinicDetailsNewActivity clinic = openClinic(1);
        // Clinic 1 has two offers; row 1 is the first of them, after the header.
        idleUntil(() -> rows(clinic).size() == 2);
        row(clinic.findViewById(R.id.clinic_details_recycler_view), 1).performClick();
        DiscountDetailsActivity fromClinic = startNext();
        assertEquals("عرض الهيدرافيشل", text(fromClinic, R.id.discount_title));
        // Opened from the clinic page, the offer already shows as a favourite because of the step
        // above; unfavouriting it clears both the server list and the cached flag.
        assertEquals("أزل العرض من المفضلة", text(fromClinic, R.id.fav_title));
        click(fromClinic, R.id.fav_layout);
        idleUntil(() -> text(fromClinic, R.id.fav_title).equals("ضع العرض في المفضلة"));
        assertTrue(favouriteOffers().isEmpty());
        assertFalse(cachedOfferLiked(1));
    }

    @Test
    public void servicePageByObjectsAndByIdsFromANotification() throws Exception {
        signIn("0500000001");
        ClinicDetailsNewActivity clinic = openClinic(1);
        click(clinic, R.id.clinic_services);
        row(clinic.findViewById(R.id.clinic_details_recycler_view), 2).performClick();
        ClinicServiceDetailsActivity byObjects = startNext();
        assertEquals("علاج تساقط الشعر", text(byObjects, R.id.service_title));
        // The whole price text is compared, including its newline and its exact spacing.
        assertEquals("سعر الخدمة : 400ريال\nستدفع الان : 100 ريال ( عربون ليس مبلغ إضافي )", text(byObjects, R.id.service_price));
        assertEquals("عيادة النخبة", text(byObjects, R.id.clinic_name));

        // The "notification_intent" extra marks a start from a notification. Closing such a page
        // is expected to start SplashActivity, and goToHome to start MainActivity.
        Intent notification = new Intent(app(), ClinicServiceDetailsActivity.class).putExtra("service_id", 5)
                .putExtra("clinic_id", 4).putExtra("notification_intent", "notification_intent");
        ActivityController<ClinicServiceDetailsActivity> controller = Robolectric.buildActivity(ClinicServiceDetailsActivity.class, notification).setup();
        ClinicServiceDetailsActivity byIds = controller.get();
        idleUntil(() -> text(byIds, R.id.service_title).equals("صبغة وعناية"));
        assertEquals("عيادة الريم", text(byIds, R.id.clinic_name));
        // This service has no free appointment in the coming days.
        click(byIds, R.id.btn_choose_appointment);
        // This service's coming days have no free time, so choosing an appointment shows a toast
        // instead of opening a screen.
        assertEquals("لا توجد مواعيد متاحة", getTextOfLatestToast());
        controller.recreate(); // a rotation does not leave the screen
        // recreate() must not be taken as leaving the page, so nothing has been started.
        assertNull(shadowOf(app()).getNextStartedActivity());
        controller.get().finish();
        controller.pause().stop().destroy();
        // Only a real finish followed by destroy starts the splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        ActivityController<ClinicServiceDetailsActivity> home = Robolectric.buildActivity(ClinicServiceDetailsActivity.class, notification).setup();
        // goToHome is called directly with a null argument.
        home.get().goToHome(null);
        home.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The second null shows that destroying the page after goToHome does not also start the
        // splash.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A service the clinic no longer lists.
        Intent gone = new Intent(app(), ClinicServiceDetailsActivity.class).putExtra("service_id", 99).putExtra("clinic_id", 1);
        ClinicServiceDetailsActivity missing = Robolectric.buildActivity(ClinicServiceDetailsActivity.class, gone).setup().get();
        // A service id that clinic 1 does not list makes the page close itself with a toast.
        idleUntil(missing::isFinishing);
        assertEquals("هذه الخدمة لم تعد متاحة", getTextOfLatestToast());

        // A service page and an offer page left before their answers come.
        leaveBeforeTheAnswer(Robolectric.buildActivity(ClinicServiceDetailsActivity.class, new Intent(app(), ClinicServiceDetailsActivity.class).putExtra("service_id", 5).putExtra("clinic_id", 4)));
        leaveBeforeTheAnswer(Robolectric.buildActivity(DiscountDetailsActivity.class, new Intent(app(), DiscountDetailsActivity.class).putExtra("discount_id", 1)));
    }

    /** Opens the page, leaves it at once, then lets its answer land. */
    private static void leaveBeforeTheAnswer(ActivityController<? extends Activity> page) {
        // create() alone sends the request; finish and destroy come before any idling, so the
        // reply can only land on a destroyed activity.
        page.create().get().finish();
        page.destroy();
        // Any failure from the late reply would surface while settle() runs the looper.
        settle();
    }

    /** Runs the main looper for half a second of real time, so that a reply on its way lands. */
    private static void settle() {
        // Uses wall-clock time rather than the looper's clock, because the reply comes over a real
        // connection; idleUntil keeps running the main looper until half a second has passed.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void clinicPageDropsTheRepliesOfATabOrASearchItLeft() {
        // Ten services with ids 101 to 110 make a second page of services.
        for (int i = 1; i <= 10; i++) { // a second page of services
            server.addToCatalogue("services", "{'id': " + (100 + i) + ", 'clinic_id': 1, 'section_id': 1, 'advanced_payment': '30', 'name_ar': 'باقة " + i + "', 'price': 100}");
        }
        ClinicDetailsNewActivity page = openClinic(1);
        // The offers tab opens first and shows clinic 1's two offers.
        idleUntil(() -> rows(page).size() == 2);
        click(page, R.id.clinic_services);
        assertEquals(10, rows(page).size()); // the rows bound near the end ask for the next page
        // Offers are chosen while the services' second page may still be on its way. After settle,
        // only the two offers are shown, so a late services page was dropped.
        click(page, R.id.clinic_discounts);
        settle();
        assertEquals(List.of("عرض الهيدرافيشل", "حشوة تجميلية"), rows(page));

        click(page, R.id.clinic_services);
        search(page, R.id.edt_search, "تساقط");
        // Only the second search's answer may be shown, even if the first one arrives after it.
        search(page, R.id.edt_search, "تنظيف"); // before the first search is answered
        settle();
        assertEquals(List.of("تنظيف البشرة العميق"), rows(page));
    }

    @Test
    public void clinicPageFromANotificationOutlivesARotation() {
        Intent notification = new Intent(app(), ClinicDetailsNewActivity.class).putExtra("clinic_id", 1)
                .putExtra("notification_intent", "notification_intent");
        // Built from a notification intent so that the rotation and the final close follow that
        // path.
        ActivityController<ClinicDetailsNewActivity> controller = Robolectric.buildActivity(ClinicDetailsNewActivity.class, notification).setup();
        idleUntil(() -> controller.get().findViewById(R.id.clinic_services) != null);
        controller.recreate();
        // Nothing is started by the rotation.
        assertNull(shadowOf(app()).getNextStartedActivity());
        ClinicDetailsNewActivity page = controller.get();
        // The new activity instance loads again, so the test waits for its header before reading
        // it.
        idleUntil(() -> page.findViewById(R.id.clinic_services) != null);
        assertEquals("عيادة النخبة", text(page, R.id.clinic_name));
        click(page, R.id.clinic_services);
        assertEquals(List.of("تنظيف البشرة العميق", "علاج تساقط الشعر"), rows(page));
        page.finish();
        controller.pause().stop().destroy();
        assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
