/*
 * Drives the home screen reached through the splash: the offers, clinics and store tabs with their
 * filters, categories and paging, the advert carousel, search, product cards' cart and favourite
 * buttons, the favourites screen, and a home screen rebuilt or left. home() signs in and start()
 * goes from the launcher intent through the splash to home. openHome() keeps the home controller
 * in the main field, so closeHome() can pause, stop and destroy it after every test. layOut()
 * reads a list by laying it out on a very tall canvas, which binds every row. Binding near the end
 * asks for the next page, so waitForRows() is used after each layout to let that page arrive.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Models.Discounts.DiscountDatum;
import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.Home.Adapters.DiscountsHomeAdapter;
import com.fenlevia.tjmel.UI.Home.Adapters.SearchProductAdapter;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen, search and favourites (J9-J14, J30), reached from the launcher intent through
 * Splash, so Room holds what Splash caches.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Set by openHome; it stays null when a test never reaches home, and closeHome then has
     * nothing to close.
     */
    private ActivityController<MainActivity> main;

    private MainActivity home() throws Exception {
        signIn("0500000001");
        return start();
    }

    /** A guest picks a place on the map and gets its home screen. */
    private MainActivity guestHome() throws Exception {
        // The geocoder answer is set before the map opens, so the map can fill in its title.
        geocodeTo("منطقة الرياض", "الرياض", "العليا");
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        MapsActivity maps = startNext();
        // Waits for any title rather than a given one; confirming only once the map has an
        // address.
        idleUntil(() -> text(maps, R.id.address_title).length() > 0);
        maps.findViewById(R.id.confirm_button).performClick();
        // Confirming starts the splash again, which goes on to home this time.
        assertTrue(startNext() instanceof SplashActivity);
        return openHome();
    }

    private static Intent launcher() {
        // Every start through launcher() grants location first, the guest path included.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the app from its launcher intent, as far as the home screen. */
    private MainActivity start() {
        // Only the splash is built here; home is built separately from the intent the splash
        // starts.
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        return openHome();
    }

    /** Opens the home screen that Splash starts, keeping hold of it to close it at the end. */
    private MainActivity openHome() {
        // peekNextStartedActivity leaves the intent in the queue, so the next line can take it
        // with getNextStartedActivity.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        return main.get();
    }

    /** Closes the home screen, which stops its advert timer. */
    @After
    public void closeHome() {
        if (main != null)
            main.pause().stop().destroy();
    }

    /** Lays the whole list out, which binds every row (and so asks for the next page). */
    private static RecyclerView layOut(RecyclerView rv) {
        idleMainLooper();
        // The exact 1000 by 30000 size is far taller than any list here, so every item gets a
        // laid-out holder and is bound; a phone-sized height would bind only the first rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 30000);
        return rv;
    }

    /** What the rows show, each in the first of the text views ids that it has. */
    private static List<String> texts(RecyclerView rv, int... ids) {
        layOut(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position that has no laid-out
            // holder; such a position adds nothing.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            // The ids are tried in the order given and only the first one found counts. A row with
            // none of them, such as an extra row at the end, adds nothing, so the result can be
            // shorter than getItemCount.
            for (int id : ids) {
                TextView text = holder == null ? null : holder.itemView.findViewById(id);
                if (text != null) {
                    out.add(text.getText().toString());
                    break;
                }
            }
        }
        return out;
    }

    /** The row whose text view id shows text. */
    private static View row(RecyclerView rv, int id, String text) {
        layOut(rv);
        // Only laid-out children are searched, in child order, and the first match wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView view = rv.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text))
                return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void waitForRows(RecyclerView rv, int count) {
        // The counts waited for are the adapter's, which run one above the titles read here: for
        // example, 6 rows for 5 offers and 8 for 7.
        idleUntil(() -> rv.getAdapter().getItemCount() == count);
    }

    /** The screen the app opens next comes to show text in its view id. */
    private static Activity opens(int id, String text) throws Exception {
        Activity screen = startNext();
        // The new screen fills its views from the server, so the test waits until the view exists
        // and shows the text.
        idleUntil(() -> screen.findViewById(id) != null && text.equals(text(screen, id)));
        return screen;
    }

    @Test
    public void offersByLocationAndByPricePerCategoryWithPaging() throws Exception {
        MainActivity main = home();
        RecyclerView rv = main.findViewById(R.id.home_recycler_view);
        // The offers tab (the server's home_default_section) shows the cached first page, nearest
        // clinic first; reaching its end loads page 2.
        assertEquals(Arrays.asList("عرض الهيدرافيشل", "حشوة تجميلية", "بروتين الشعر", "قص وتصفيف", "تنظيف وتلميع الأسنان"),
                texts(rv, R.id.discount_title));
        // Laying out the first page binds its last row, which brings page 2: 7 offers and 8 rows
        // in all. Room then holds all 7 for (1, 0).
        waitForRows(rv, 8);
        assertEquals(Arrays.asList("ليزر إزالة الشعر", "تقشير كيميائي"), texts(rv, R.id.discount_title).subList(5, 7));
        assertEquals(7, dao().getAllDiscounts(1, 0).size());

        // The price filter reads its own first page of five and then its second page, cached under
        // (2, 0).
        main.findViewById(R.id.discount_price_filter).performClick();
        waitForRows(rv, 6);
        assertEquals(Arrays.asList("قص وتصفيف", "تنظيف وتلميع الأسنان", "حشوة تجميلية", "تقشير كيميائي", "عرض الهيدرافيشل"),
                texts(rv, R.id.discount_title));
        waitForRows(rv, 8);
        assertEquals(7, dao().getAllDiscounts(2, 0).size());

        // A category tab: its offers by location, then by price.
        RecyclerView categories = main.findViewById(R.id.category_recycler_view);
        assertEquals(Arrays.asList("الكل", "البشرة", "الشعر", "الأسنان"), texts(categories, R.id.txt_category_name));
        row(categories, R.id.txt_category_name, "البشرة").performClick();
        // The skin category has 3 offers, so 4 rows; Room keeps them under (1, 1) and, after the
        // price filter, under (2, 1).
        waitForRows(rv, 4);
        assertEquals(Arrays.asList("عرض الهيدرافيشل", "ليزر إزالة الشعر", "تقشير كيميائي"), texts(rv, R.id.discount_title));
        assertEquals(3, dao().getAllDiscounts(1, 1).size());
        main.findViewById(R.id.discount_price_filter).performClick();
        idleUntil(() -> texts(rv, R.id.discount_title).equals(Arrays.asList("تقشير كيميائي", "عرض الهيدرافيشل", "ليزر إزالة الشعر")));
        assertEquals(3, dao().getAllDiscounts(2, 1).size());
    }

    @Test
    public void clinicsByLocationFromTheCacheAndByRating() throws Exception {
        MainActivity main = home();
        RecyclerView rv = main.findViewById(R.id.home_recycler_view);
        // The clinics tab is shown from the cache, nearest first; the distance is followed by two
        // spaces.
        main.findViewById(R.id.item_clinic).performClick();
        assertEquals(Arrays.asList("عيادة النخبة", "مركز اللؤلؤة", "عيادة الجمال", "عيادة الريم"), texts(rv, R.id.clinic_name));
        assertEquals("تبعد 0.86  كيلو - العليا", texts(rv, R.id.clinic_location).get(0));

        main.findViewById(R.id.clinic_rating_filter).performClick();
        // Sorting by rating loads four clinics (5 rows) and caches them under "clinic_by_rating".
        waitForRows(rv, 5);
        assertEquals(Arrays.asList("عيادة الجمال", "عيادة النخبة", "عيادة الريم", "مركز اللؤلؤة"), texts(rv, R.id.clinic_name));
        assertEquals(4, dao().getClinics("clinic_by_rating").size());
        row(rv, R.id.clinic_name, "عيادة الريم").performClick();
        opens(R.id.clinic_name, "عيادة الريم");
    }

    @Test
    public void productsBestSellerAndByPricePerSectionWithPaging() throws Exception {
        MainActivity main = home();
        assertEquals(Arrays.asList("العيادات", "العروض", "المتجر"),
                Arrays.asList(text(main, R.id.item_clinic_text), text(main, R.id.item_discount_text), text(main, R.id.item_product_text)));
        RecyclerView rv = main.findViewById(R.id.home_recycler_view);
        main.findViewById(R.id.item_product).performClick();
        // Best sellers show 15 titles on the first layout. Page 2 brings the count to 18 rows and
        // 17 products, which Room holds under (1000, 0); the price order is held under (1001, 0).
        List<String> bestSellers = texts(rv, R.id.product_title);
        assertEquals(Arrays.asList("سيروم فيتامين سي", "أحمر شفاه مطفي", "كحل أسود"), bestSellers.subList(0, 3));
        assertEquals(15, bestSellers.size());
        waitForRows(rv, 18);
        assertEquals(Arrays.asList("مقشر لطيف", "كريم العين"), texts(rv, R.id.product_title).subList(15, 17));
        assertEquals(17, dao().getAllProducts(1000, 0).size());

        main.findViewById(R.id.product_price_filter).performClick();
        waitForRows(rv, 16);
        assertEquals(Arrays.asList("كحل أسود", "بلسم مرطب", "تونر الورد"), texts(rv, R.id.product_title).subList(0, 3));
        waitForRows(rv, 18);
        assertEquals(17, dao().getAllProducts(1001, 0).size());

        RecyclerView sections = main.findViewById(R.id.category_recycler_view);
        assertEquals(Arrays.asList("الكل", "العناية بالبشرة", "العناية بالشعر", "المكياج"), texts(sections, R.id.txt_category_name));
        row(sections, R.id.txt_category_name, "العناية بالشعر").performClick();
        // The hair section (2) has 5 products, so 6 rows.
        waitForRows(rv, 6);
        assertEquals(Arrays.asList("زيت الشعر", "ماسك الشعر", "شامبو الأرغان", "بلسم مرطب", "سيروم فروة الرأس"), texts(rv, R.id.product_title));
        assertEquals(5, dao().getAllProducts(1000, 2).size());
    }

    /**
     * After a list shown from a cache of two pages or more and another filter's list, a category
     * requested afresh from page 1 pages on through its own list.
     */
    @Test
    public void aCategoryRequestedAfreshPagesItsOwnListAfterACachedOne() throws Exception {
        // Adds three skin offers in clinic 1 priced 100, 200 and 300, making 10 offers in all, or
        // 11 rows.
        for (int i = 1; i <= 3; i++) // a second page of skin offers, and of all offers
            server.addToCatalogue("offers", "{'id': " + (100 + i) + ", 'clinic_id': 1, 'section_id': 1, 'advanced_payment': '30', "
                    + "'name_ar': 'باقة عرض " + i + "', 'price_before': '400', 'price_after': '" + 100 * i + "'}");
        // Adds thirteen hair products with sold counts of 201 to 213, making 30 products in all,
        // or 31 rows, and 18 hair products.
        for (int i = 1; i <= 13; i++) // a second page of hair products, and of all products
            server.addToCatalogue("products", "{'id': " + (100 + i) + ", 'section_id': 2, 'name_ar': 'منتج " + i + "', 'price_before': "
                    + (50 + i) + ", 'price_after': " + (50 + i) + ", 'stock_quantity': 9, 'quantity_limit': 2, 'sold': " + (200 + i) + "}");
        MainActivity main = home();
        RecyclerView rv = main.findViewById(R.id.home_recycler_view);
        RecyclerView categories = main.findViewById(R.id.category_recycler_view);

        // All offers by location: both pages, then shown again from Room; by price; then a skin
        // offers page 1 from the server, whose page 2 is its own, by location.
        waitForRows(layOut(rv), 11);
        main.findViewById(R.id.discount_location_filter).performClick();
        // Back to by location, the ten offers are shown again from Room.
        assertEquals(10, texts(rv, R.id.discount_title).size());
        main.findViewById(R.id.discount_price_filter).performClick();
        waitForRows(rv, 6);
        row(categories, R.id.txt_category_name, "البشرة").performClick();
        // Skin page 1 from the server gives 5 titles (6 rows); its own page 2 makes 7 rows.
        // Nothing is cached under (2, 1), so this list was fetched fresh rather than taken from
        // the price filter.
        waitForRows(rv, 6);
        waitForRows(layOut(rv), 7);
        assertEquals(Arrays.asList("عرض الهيدرافيشل", "باقة عرض 1", "باقة عرض 2", "باقة عرض 3", "ليزر إزالة الشعر", "تقشير كيميائي"),
                texts(rv, R.id.discount_title));
        assertTrue(dao().getAllDiscounts(2, 1).isEmpty());

        // The same on the products tab: all best sellers from Room, by price, then hair products.
        main.findViewById(R.id.item_product).performClick();
        // 30 best sellers give 31 rows; the popular filter then shows all 30 again.
        waitForRows(layOut(rv), 31);
        main.findViewById(R.id.product_popular_filter).performClick();
        assertEquals(30, texts(rv, R.id.product_title).size());
        main.findViewById(R.id.product_price_filter).performClick();
        waitForRows(rv, 16);
        row(categories, R.id.txt_category_name, "العناية بالشعر").performClick();
        waitForRows(rv, 16);
        // Hair products: 15 on page 1 plus 3 on page 2 make 19 rows. Indexes 15 to 17 are the
        // section's three products with the lowest sold counts.
        waitForRows(layOut(rv), 19);
        assertEquals(Arrays.asList("شامبو الأرغان", "بلسم مرطب", "سيروم فروة الرأس"), texts(rv, R.id.product_title).subList(15, 18));
        assertTrue(dao().getAllProducts(1001, 2).isEmpty());
    }

    @Test
    public void advertisementsOpenTheirTargets() throws Exception {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        RecyclerView rv = main.findViewById(R.id.home_recycler_view);

        // Adverts 0 to 3 each start a screen: a service, an offer, a clinic and a product.
        tapAdvert(pager, 0);
        opens(R.id.service_title, "تنظيف البشرة العميق");
        tapAdvert(pager, 1);
        opens(R.id.discount_title, "تنظيف وتلميع الأسنان");
        tapAdvert(pager, 2);
        opens(R.id.clinic_name, "عيادة الجمال");
        tapAdvert(pager, 3);
        opens(R.id.product_title, "سيروم فيتامين سي");

        // Adverts 4 and 5 start nothing: they switch home to the offers or store tab, filtered to
        // one category (skin offers with 3 titles, and hair products).
        tapAdvert(pager, 4);
        waitForRows(rv, 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.discounts_filters).getVisibility());
        assertEquals(Arrays.asList("عرض الهيدرافيشل", "ليزر إزالة الشعر", "تقشير كيميائي"), texts(rv, R.id.discount_title));
        tapAdvert(pager, 5);
        waitForRows(rv, 6);
        assertEquals(View.VISIBLE, main.findViewById(R.id.products_filters).getVisibility());
        assertEquals("زيت الشعر", texts(rv, R.id.product_title).get(0));
    }

    /**
     * Shows advert page position, as a swipe does, and taps its image (with no idling in between,
     * where the carousel's own timer could turn the page).
     */
    private static void tapAdvert(ViewPager pager, int position) {
        idleMainLooper();
        // With no smooth scroll the pager jumps straight to the page. It is then laid out at a
        // fixed size so that its children have positions.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager also keeps neighbouring pages as children; the one on screen is the child
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.home_pager_image).performClick();
                return;
            }
        }
        throw new AssertionError("advert " + position + " not shown");
    }

    @Test
    public void searchFindsEveryKindPagesAndOpensEachResult() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.nav_search).performClick();
        // The query matches every kind of result. The first page returns 10 rows across kinds,
        // read with the four title ids in turn.
        RecyclerView rv = search(main, "ال");
        waitForRows(rv, 10);
        int[] titles = {R.id.clinic_name, R.id.service_title, R.id.discount_title, R.id.product_title};
        assertEquals(Arrays.asList("عيادة النخبة", "عيادة الجمال", "مركز اللؤلؤة", "عيادة الريم", "تنظيف البشرة العميق",
                "علاج تساقط الشعر", "تبييض الأسنان", "عرض الهيدرافيشل", "تنظيف وتلميع الأسنان", "بروتين الشعر"), texts(rv, titles));
        View offer = row(rv, R.id.discount_title, "تنظيف وتلميع الأسنان");
        assertEquals("الأكثر طلبا", ((TextView) offer.findViewById(R.id.discount_type)).getText().toString());
        // The badge is compared by the colour filter on its background: a fixed colour in SRC_OVER
        // mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#2E7D32"), PorterDuff.Mode.SRC_OVER),
                offer.findViewById(R.id.discount_type).getBackground().getColorFilter());
        // A second page brings 18 rows; the new titles begin at index 10.
        waitForRows(rv, 18);
        assertEquals(Arrays.asList("ليزر إزالة الشعر", "غسول الوجه اللطيف", "شامبو الأرغان"), texts(rv, titles).subList(10, 13));

        row(rv, R.id.clinic_name, "مركز اللؤلؤة").performClick();
        opens(R.id.clinic_name, "مركز اللؤلؤة");
        row(rv, R.id.service_title, "تبييض الأسنان").performClick();
        // A service result opens a screen whose clinic_name shows that service's clinic.
        opens(R.id.clinic_name, "عيادة الجمال");
        row(rv, R.id.discount_title, "بروتين الشعر").performClick();
        opens(R.id.discount_title, "بروتين الشعر");
        // Product cards are clicked on their inner item_view rather than on the row view.
        row(rv, R.id.product_title, "شامبو الأرغان").findViewById(R.id.item_view).performClick();
        opens(R.id.product_title, "شامبو الأرغان");

        search(main, "لا شيء");
        // The empty-state text sits in the list's parent, not in the list itself.
        TextView empty = ((View) rv.getParent()).findViewById(R.id.txt_empty);
        idleUntil(() -> empty.getText().toString().equals("لا يوجد نتائج"));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    private static RecyclerView search(MainActivity main, String query) {
        // Idles before typing so that the search screen opened by nav_search is in place; the list
        // returned fills in later.
        idleMainLooper();
        ((EditText) main.findViewById(R.id.edt_search)).setText(query);
        main.findViewById(R.id.btn_search).performClick();
        return main.findViewById(R.id.search_recycler_view);
    }

    @Test
    public void productCardsChangeTheCartAndFavouritesOnHomeSearchAndFavourites() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.item_product).performClick();
        View card = row(main.findViewById(R.id.home_recycler_view), R.id.product_title, "سيروم فيتامين سي");
        // Adding puts product 2 in the cart at 1; two plus clicks make 3 and one minus makes 2.
        card.findViewById(R.id.add_product_to_cart).performClick();
        assertCart(main, 2, 1);
        card.findViewById(R.id.plus).performClick();
        card.findViewById(R.id.plus).performClick();
        assertCart(main, 2, 3);
        card.findViewById(R.id.minus).performClick();
        assertCart(main, 2, 2);
        assertEquals("2", ((TextView) card.findViewById(R.id.amount)).getText().toString());
        // A minus back to 1 and then delete remove product 2, so the badge reads 0 and the add
        // button shows again.
        card.findViewById(R.id.minus).performClick();
        card.findViewById(R.id.delete).performClick();
        assertNull(dao().getProductFromCart(2));
        assertEquals("0", badge(main));
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_product_to_cart).getVisibility());

        card.findViewById(R.id.img_product_fav).performClick();
        idleUntil(() -> "تم الإضافة الى المفضلة بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // The first best seller cached under (1000, 0) is product 2, so its favourite flag follows
        // the clicks.
        assertTrue(dao().getAllProducts(1000, 0).get(0).getFavorite());
        assertEquals(Arrays.asList(2), favouriteProducts());
        card.findViewById(R.id.img_product_fav).performClick();
        idleUntil(() -> "تم الإزالة من المفضلة بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dao().getAllProducts(1000, 0).get(0).getFavorite());
        assertEquals(Arrays.asList(), favouriteProducts());

        // Search: the card adds to the cart and favourites.
        main.findViewById(R.id.nav_search).performClick();
        RecyclerView found = search(main, "شامبو");
        waitForRows(found, 1);
        card = row(found, R.id.product_title, "شامبو الأرغان");
        // Product 3 is added and raised to 2 from the search card.
        card.findViewById(R.id.add_product_to_cart).performClick();
        card.findViewById(R.id.plus).performClick();
        assertCart(main, 3, 2);
        card.findViewById(R.id.img_product_fav).performClick();
        idleUntil(() -> favouriteProducts().equals(Arrays.asList(3)));

        // Favourites: the card changes the cart, the home badge follows on return, and
        // unfavouriting empties the list.
        main.findViewById(R.id.drawer_item_fav).performClick();
        // The intent is peeked so it can be handed back to home with receiveResult after startNext
        // has taken it.
        Intent toFavourites = shadowOf(app()).peekNextStartedActivity();
        FavouriteActivity favourite = startNext();
        RecyclerView products = favourite.findViewById(R.id.fav_product_recycler_view);
        idleUntil(() -> products.getAdapter() != null);
        card = row(products, R.id.product_title, "شامبو الأرغان");
        // A minus on the favourites card lowers product 3 to 1 in the cart.
        card.findViewById(R.id.minus).performClick();
        assertEquals(1, dao().getProductFromCart(3).getQuantity());
        // The home badge updates only when home receives the favourites screen's result, which is
        // delivered by hand here.
        shadowOf(main).receiveResult(toFavourites, shadowOf(favourite).getResultCode(), null);
        assertEquals("1", badge(main));
        card.findViewById(R.id.img_product_fav).performClick();
        idleUntil(() -> products.getAdapter().getItemCount() == 0);
        assertEquals("لا يوجد منتجات في المفضلة", text(favourite, R.id.txt_product_empty));
        assertEquals(Arrays.asList(), favouriteProducts());
    }

    /**
     * A card that showed an in-cart product's quantity controls, bound (as scrolling does) to an
     * out-of-stock product: on home, in search and on a product list's own adapter.
     */
    @Test
    public void aCardReboundToAnOutOfStockProductDropsTheCartControls() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.item_product).performClick();
        assertAddButtonOnlyAfterRebind(main.findViewById(R.id.home_recycler_view), "سيروم فيتامين سي", "أحمر شفاه مطفي");
        main.findViewById(R.id.nav_search).performClick();
        RecyclerView found = search(main, "ماسك");
        waitForRows(found, 2);
        assertAddButtonOnlyAfterRebind(found, "ماسك الشعر", "ماسكارا");

        // Builds a SearchProductAdapter by hand from the API's own search results, with empty
        // listener methods, to check the adapter outside the search screen.
        SearchProductAdapter adapter = new SearchProductAdapter(
                api().searchForProducts("ماسك", null, null, 1).execute().body().getProduct().getProductData(), main);
        adapter.setOnProductItemClickListener(new SearchProductAdapter.OnProductItemClickListener() {
            public void onItemClick(ProductDatum item) {}
            public void onCartCountChange() {}
            public void loadNextPage(int pageNum) {}
        });
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        dao().deleteProductFromCart(12); // put in the cart in search above
        assertAddButtonOnlyAfterRebind(list, "ماسك الشعر", "ماسكارا");
    }

    /** Puts inStock in the cart from its card, then binds that card to outOfStock's row. */
    private static void assertAddButtonOnlyAfterRebind(RecyclerView rv, String inStock, String outOfStock) {
        // The card is kept as a view after the click, so the same holder can be bound to another
        // position.
        View card = row(rv, R.id.product_title, inStock);
        card.findViewById(R.id.add_product_to_cart).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.quantity_layout).getVisibility());
        // After rebinding, the card must show the out-of-stock product's title, with its quantity
        // controls hidden and the add button back.
        rebind(rv, card, rv.getChildAdapterPosition(row(rv, R.id.product_title, outOfStock)));
        assertEquals(outOfStock, ((TextView) card.findViewById(R.id.product_title)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.quantity_layout).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_product_to_cart).getVisibility());
    }

    /** A discount card of the home discounts list bound in turn to offers of each badge type. */
    @Test
    public void aDiscountCardReboundToAnotherTypeShowsThatTypesBadge() throws Exception {
        // Three offers of types 0, 2 and 1 with the same prices. row() returns the first match, so
        // "150 ريال" finds the type 0 card.
        List<DiscountDatum> offers = new ArrayList<>();
        for (String type : new String[]{"0", "2", "1"}) {
            DiscountDatum offer = new DiscountDatum();
            offer.setType(type);
            offer.setPriceBefore("200");
            offer.setPriceAfter("150");
            offers.add(offer);
        }
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        list.setAdapter(new DiscountsHomeAdapter(offers));
        View card = row(list, R.id.discount_price_now, "150 ريال");
        TextView badge = card.findViewById(R.id.discount_type);
        // A type 0 card has no badge; a type 2 card shows text; a type 1 card has empty text on an
        // orange background.
        assertEquals(View.GONE, badge.getVisibility());
        rebind(list, card, 1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("قرب\nيخلص", badge.getText().toString());
        rebind(list, card, 2);
        assertEquals("", badge.getText().toString());
        assertEquals(app().getColor(R.color.orange), ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
    }

    /** Binds the holder of a list's row to another position, as scrolling the list does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void rebind(RecyclerView rv, View row, int position) {
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(rv.getChildViewHolder(row), position);
    }

    private static void assertCart(MainActivity main, int productId, int quantity) {
        // The badge is compared with the DAO's total cart count as text.
        assertEquals(quantity, dao().getProductFromCart(productId).getQuantity());
        assertEquals(String.valueOf(dao().getCartCount()), badge(main));
    }

    /** The count on the cart tab of the bottom bar. */
    private static String badge(MainActivity main) {
        // The badge is inside the bottom bar, so it is looked up from bottom_nav.
        return ((TextView) main.findViewById(R.id.bottom_nav).findViewById(R.id.cart_badge)).getText().toString();
    }

    /** The product ids in the user's favourites, as the server keeps them. */
    private static List<Integer> favouriteProducts() {
        List<Integer> ids = new ArrayList<>();
        try {
            // Reads the same mixed list as the clinic tests and keeps only the "Product" entries,
            // as ids.
            for (FavouriteDatum datum : api().getFavoriteClinics().execute().body().getFavouriteData())
                if (datum.getModelType().equals("Product"))
                    ids.add(datum.getId());
        } catch (IOException e) {
            // The IOException is wrapped in an AssertionError, so the method needs no throws
            // clause and can be called from the idleUntil condition in the cart test.
            throw new AssertionError(e);
        }
        return ids;
    }

    @Test
    public void aFavouriteCardRecycledForAnOutOfStockProductShowsOnlyItsDisabledAddButton() throws Exception {
        MainActivity home = home();
        // Products 3 and 4 are made favourites through the API before the favourites screen opens.
        api().setProductAsFavorite(3).execute();
        api().setProductAsFavorite(4).execute();
        home.findViewById(R.id.drawer_item_fav).performClick();
        FavouriteActivity favourite = startNext();
        RecyclerView products = favourite.findViewById(R.id.fav_product_recycler_view);
        idleUntil(() -> products.getAdapter() != null);
        // The shampoo's card is recycled for the lipstick, which is out of stock.
        assertAddButtonOnlyAfterRebind(products, "شامبو الأرغان", "أحمر شفاه مطفي");
    }

    @Test
    public void guestsGetTheLoginSheetFromProductCards() throws Exception {
        MainActivity main = guestHome();
        main.findViewById(R.id.item_product).performClick();
        View card = row(main.findViewById(R.id.home_recycler_view), R.id.product_title, "سيروم فيتامين سي");
        card.findViewById(R.id.add_product_to_cart).performClick();
        // For a guest, both the cart and the favourite buttons open the login sheet with their own
        // text.
        assertEquals("لإضافة المنتج للسلة يجب تسجيل دخولك أولاً", sheetText());
        card.findViewById(R.id.img_product_fav).performClick();
        assertEquals("لإضافة المنتج للمفضلة يجب تسجيل دخولك أولاً", sheetText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // No cart change went through.
        assertEquals(0, dao().getCartCount());
    }

    private static String sheetText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_text)).getText().toString();
    }

    @Test
    public void favouritesListClinicsOffersAndProductsAndReserveAnOffer() throws Exception {
        MainActivity main = home();
        // The favourites are set through the API before opening the screen: clinic 1, offer 3 and
        // product 2.
        api().setClinicAsFavorite(1).execute();
        api().setDiscountAsFavorite(3).execute();
        api().setProductAsFavorite(2).execute();

        main.findViewById(R.id.drawer_item_fav).performClick();
        FavouriteActivity favourite = startNext();
        RecyclerView list = favourite.findViewById(R.id.fav_recycler_view);
        RecyclerView products = favourite.findViewById(R.id.fav_product_recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        // Clinics and offers share one list, read with both title ids; products have their own
        // list.
        assertEquals(Arrays.asList("عيادة النخبة", "بروتين الشعر"), texts(list, R.id.clinic_name, R.id.discount_title));
        assertEquals(Arrays.asList("سيروم فيتامين سي"), texts(products, R.id.product_title));

        row(list, R.id.clinic_name, "عيادة النخبة").performClick();
        opens(R.id.clinic_name, "عيادة النخبة");
        row(list, R.id.discount_title, "بروتين الشعر").performClick();
        opens(R.id.discount_title, "بروتين الشعر");
        row(products, R.id.product_title, "سيروم فيتامين سي").findViewById(R.id.item_view).performClick();
        opens(R.id.product_title, "سيروم فيتامين سي");

        // Reserving a favourite offer opens AppointmentTimesActivity for that offer's clinic.
        row(list, R.id.discount_title, "بروتين الشعر").findViewById(R.id.btn_reserve).performClick();
        assertTrue(opens(R.id.clinic_name, "مركز اللؤلؤة") instanceof AppointmentTimesActivity);
    }

    /** The system makes the home screen anew (a configuration change): it comes back with its lists. */
    @Test
    public void theHomeScreenComesBackWhenTheSystemMakesItAnew() throws Exception {
        home();
        // recreate() replaces the activity, so the list is looked up again on main.get().
        main.recreate();
        RecyclerView rv = main.get().findViewById(R.id.home_recycler_view);
        assertEquals(Arrays.asList("عرض الهيدرافيشل", "حشوة تجميلية", "بروتين الشعر", "قص وتصفيف", "تنظيف وتلميع الأسنان"),
                texts(rv, R.id.discount_title).subList(0, 5));
        main.get().findViewById(R.id.item_product).performClick();
        assertEquals("سيروم فيتامين سي", texts(rv, R.id.product_title).get(0));
    }

    /**
     * A next page of offers still on its way when the user opens the store tab is dropped, and the
     * store's best sellers page on through their own rows.
     */
    @Test
    public void anOffersPageStillLoadingIsDroppedWhenTheStoreTabOpens() throws Exception {
        MainActivity main = home();
        RecyclerView rv = main.findViewById(R.id.home_recycler_view);
        main.findViewById(R.id.discount_price_filter).performClick();
        waitForRows(rv, 6);
        // The layout asks for the second page of offers by price; the store tab is opened before
        // it can arrive.
        layOut(rv); // asks for the second page of offers by price
        main.findViewById(R.id.item_product).performClick();
        waitForRows(layOut(rv), 18);
        // No offer title shows, and the products page on by themselves. Room still holds only the
        // five offers of the first page by price.
        assertEquals(Arrays.asList(), texts(rv, R.id.discount_title));
        assertEquals(Arrays.asList("مقشر لطيف", "كريم العين"), texts(rv, R.id.product_title).subList(15, 17));
        assertEquals(5, dao().getAllDiscounts(2, 0).size());
    }

    /**
     * The answer to a search that the user replaced, cleared or left before it came shows nothing:
     * no rows in the new search or the cleared screen, and no failure on a screen that is gone.
     */
    @Test
    public void aSearchReplacedClearedOrLeftBeforeItsAnswerShowsNothingOfIt() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.nav_search).performClick();
        search(main, "ال");
        // The sleep lets the first reply arrive over the connection while the main looper is not
        // running.
        Thread.sleep(500); // its answer reaches the app while the user types the next one
        ((EditText) main.findViewById(R.id.edt_search)).setText("شامبو");
        main.findViewById(R.id.btn_search).performClick();
        RecyclerView rv = main.findViewById(R.id.search_recycler_view);
        waitForRows(rv, 1);
        assertEquals(Arrays.asList("شامبو الأرغان"), texts(rv, R.id.product_title));

        search(main, "ال");
        Thread.sleep(500);
        ((EditText) main.findViewById(R.id.edt_search)).setText("");
        // Clearing the text empties the list, and the first search's late answer neither adds rows
        // nor leaves the progress bar showing.
        idleMainLooper();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) rv.getParent()).findViewById(R.id.progress_bar).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The connection stalls: the user searches, opens the orders tab, and only then the search
        // fails.
        Fragment left = main.getSupportFragmentManager().findFragmentByTag("searchFragment.TAG");
        // With the server stopped, a socket is bound locally on port 8085 but never accepts, so
        // the search hangs. Closing it at the end of the try block then makes the request fail.
        server.stop();
        try (ServerSocket stalled = new ServerSocket(8085, 50, InetAddress.getByName("127.0.0.1"))) {
            search(main, "ال");
            main.findViewById(R.id.nav_orders).performClick();
            // The search fragment no longer has a context, so it was detached by the switch to the
            // orders tab before the failure came.
            idleUntil(() -> left.getContext() == null);
        }
        Thread.sleep(200); // the failure comes
        idleMainLooper();
        // The failure reached a detached fragment and showed no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

}
