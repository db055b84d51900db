/*
 * Drives the store screens through Robolectric: product details, the cart tab with coupons, the
 * checkout screen with map-picked places and gifts, card payment, and the my-orders tab. Each test
 * seeds the local cart and coupon through dao(), starts screens signed in or as a guest, clicks
 * views, and waits with idleUntil until server replies reach the UI. It then checks on-screen
 * texts, toasts and dialogs, along with what the server and the local database now hold. The
 * helpers above the tests share the navigation: checkout() reaches the delivery screen,
 * pickOnMap() confirms a point in the location sheet, placeOrderByVisa() returns the card dialog,
 * and paidOrder() creates a paid order through the API alone. Payment approval is a static switch
 * on OppPaymentProvider, and every test turns it off again in a finally block so it cannot carry
 * into the next test.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.Models.InitailOrderResponse.InitialOrderData;
import com.fenlevia.tjmel.Models.OrderResponse.OrderDatum;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.checkout.Checkout;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.DiscountDetails.ClinicReviewsActivity;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.Products.BottomSheets.LocationSheetFragment;
import com.fenlevia.tjmel.UI.Products.BottomSheets.PaymentsBottomFragment;
import com.fenlevia.tjmel.UI.Products.DeliveryInformationActivity;
import com.fenlevia.tjmel.UI.Products.OrderDetailsActivity;
import com.fenlevia.tjmel.UI.Products.OrderSummeryActivity;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;
import com.fenlevia.tjmel.UI.Products.VatWebActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.payment.card.CardPaymentParams;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.OppPaymentProvider;
import com.oppwa.mobile.connect.provider.Transaction;
import com.ortiz.touchview.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The store jobs J25-J29, run as a user runs them against the stand-in server. */
public class StoreJobsTest extends AppTest {

    /**
     * Reads the current text of a TextView found under root; the cast fails if the id belongs to
     * another kind of view, and a missing id throws a NullPointerException rather than returning
     * an empty string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the view through the dialog window's decor view, so it finds views inside the
     * dialog's own content that the activity's hierarchy does not contain.
     */
    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /**
     * Sets the field's text directly, as if typed, without key events; the dialog must already be
     * showing so that findViewById finds the field.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Builds a cart row with only product id, prices and quantity set; it is not stored until a
     * caller passes it to dao().insertProductToCart.
     */
    private static Cart inCart(int productId, double priceBefore, double priceAfter, int quantity) {
        Cart cart = new Cart();
        cart.setProductId(productId);
        cart.setPriceBefore(priceBefore);
        cart.setPriceAfter(priceAfter);
        cart.setQuantity(quantity);
        return cart;
    }

    /** Home, the cart tab, and its continue button: the checkout screen. */
    private static DeliveryInformationActivity checkout() throws Exception {
        // The continue button is pressed only after the cart tab has shown a non-empty total, so
        // the click happens once the cart has loaded rather than while it is still empty.
        MainActivity main = startSignedIn();
        main.findViewById(R.id.nav_cart).performClick();
        idleUntil(() -> text(main, R.id.total_price).length() > 0);
        main.findViewById(R.id.continue_btn).performClick();
        return startNext();
    }

    /**
     * Searches only the activity's top-level fragments, not child fragments, and returns the first
     * added one of the type, or null when none is attached yet; callers therefore wait or idle
     * before using the result.
     */
    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.isAdded())
                return type.cast(fragment);
        return null;
    }

    /** In the open location sheet, pans the map to a point and confirms what it shows. */
    private static void pickOnMap(AppCompatActivity activity, double latitude, double longitude) {
        // The looper is idled first so the sheet opened by the preceding click is attached;
        // otherwise shown() returns null and the next line throws.
        idleMainLooper();
        LocationSheetFragment sheet = shown(activity, LocationSheetFragment.class);
        SupportMapFragment map = (SupportMapFragment) sheet.getChildFragmentManager().findFragmentById(R.id.my_container);
        // The camera move runs in the map's async callback, and the following idle lets it and the
        // lookup of the new point finish before confirm reads what the map shows.
        map.getMapAsync(googleMap -> googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15)));
        idleMainLooper();
        sheet.requireView().findViewById(R.id.confirm_button).performClick();
    }

    /** Places the order, picks visa, and returns the card dialog. */
    private static Dialog placeOrderByVisa(DeliveryInformationActivity delivery) {
        delivery.findViewById(R.id.btn_make_order).performClick();
        // The payments sheet is added asynchronously after the order request, so the test waits
        // for it before clicking the visa option.
        idleUntil(() -> shown(delivery, PaymentsBottomFragment.class) != null);
        shown(delivery, PaymentsBottomFragment.class).requireView().findViewById(R.id.visa_view).performClick();
        // Checks both that a dialog is showing and that it holds btn_pay, because the latest
        // dialog may still be an earlier one such as the gift dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** An order of two shampoos, paid through the API and an approved card, as J28 pays one. */
    private static void paidOrder() throws Exception {
        // Orders two of product 3 (45 each, as J25 shows). With the 15 delivery fee seen for
        // Riyadh, 2 × 45 + 15 gives the 105.00 requested for checkout below.
        InitialOrderData order = api().makeInitialOrder("", 0, Collections.singletonList(3), Collections.singletonList(2),
                "الرياض - العليا", "24.7136,46.6753").execute().body().getInitialOrderData();
        Checkout checkout = api().getOrderCheckoutId("105.00", "SAR", "visa").execute().body();
        // Without approval the card is refused, as the first attempt in J28 shows; the finally
        // block switches approval off even if submission throws.
        OppPaymentProvider.approveNextPayments(true);
        try {
            new OppPaymentProvider(app(), Connect.ProviderMode.LIVE).submitTransaction(new Transaction(new CardPaymentParams(
                    checkout.getCheckoutId(), "VISA", "4111111111111111", "SARA", "12", "2030", "123")), new ITransactionListener() {
                // Both callbacks are left empty because the outcome is read from the server
                // through getOrderPaymentStatus after the transaction, not from the listener.
                public void transactionCompleted(Transaction transaction) {
                }

                public void transactionFailed(Transaction transaction, PaymentError error) {
                }
            });
            // Lets the transaction's posted work run on the main looper before approval is
            // switched off in the finally block.
            idleMainLooper();
        } finally {
            OppPaymentProvider.approveNextPayments(false);
        }
        // Records the payment for the order with the checkout id and merchant transaction id.
        // After this call the order is listed by getMyOrders with the status J29 and the retry
        // test expect.
        api().getOrderPaymentStatus(checkout.getCheckoutId(), "visa", order.getId(), "105.00", checkout.getMerchantTransactionId()).execute();
    }

    @Test
    public void J25_productPageByIdForAGuestAndByObjectForTheUser() throws Exception {
        // A guest opens a product by id (as an advert or a notification does): the server's product.
        ProductDetailsActivity guestPage = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(app(), ProductDetailsActivity.class).putExtra("product_id", 3)).setup().get();
        // The guest page loads the product by id from the server, so the test waits for the title
        // before reading the price and the first review row.
        idleUntil(() -> text(guestPage, R.id.product_title).equals("شامبو الأرغان"));
        assertEquals("السعر : 45.0 ريال", text(guestPage, R.id.price_after));
        assertEquals("رائحة جميلة", text(row(guestPage.findViewById(R.id.reviews_recycler_view), 0), R.id.clinic_review));
        guestPage.findViewById(R.id.fav_layout).performClick();
        // As a guest, the favourite button opens the login dialog instead of calling the server.
        assertEquals("لإضافة المنتج للمفضلة يجب تسجيل دخولك أولاً", text(ShadowDialog.getLatestDialog(), R.id.dialog_login_text));
        guestPage.findViewById(R.id.add_product_to_cart).performClick();
        Dialog loginSheet = ShadowDialog.getLatestDialog();
        assertEquals("لإضافة المنتج للسلة يجب تسجيل دخولك أولاً", text(loginSheet, R.id.dialog_login_text));
        loginSheet.findViewById(R.id.dialog_login_button).performClick();
        // The login button of the sheet starts LoginActivity; getNextStartedActivity consumes that
        // intent, so later checks see only newer starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        guestPage.findViewById(R.id.review_more_comments).performClick();
        ClinicReviewsActivity reviews = startNext();
        idleUntil(() -> ((RecyclerView) reviews.findViewById(R.id.clinic_reviews_recycler_view)).getAdapter() != null);
        assertEquals("سارة", text(row(reviews.findViewById(R.id.clinic_reviews_recycler_view), 0), R.id.user_name));

        // The user opens the best seller from home by its object (as the home list does).
        startSignedIn();
        // Index 0 of the cached product list is product 2, the item whose favourite flag and cart
        // rows are checked below by id 2.
        ProductDatum cached = dao().getAllProducts(1000, 0).get(0);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(app(), ProductDetailsActivity.class).putExtra("intent_product_object", cached)).setup().get();
        assertEquals("سيروم فيتامين سي", text(page, R.id.product_title));
        // The signed-in page built from the object shows a different price label than the guest
        // page opened by id.
        assertEquals("السعر الآن  : 120.0 ريال", text(page, R.id.price_after));

        page.findViewById(R.id.fav_layout).performClick();
        // Waits for the favourite label to flip, which happens after the server accepts; the
        // server and the local copy are then both checked so neither side is left stale.
        idleUntil(() -> text(page, R.id.fav_title).equals("أزل المنتج من المفضلة"));
        assertEquals("تم الإضافة الى المفضلة بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(api().getProductDetails(2, null, null).execute().body().getProductData().getFavorite());
        assertTrue(dao().getAllProducts(1000, 0).get(0).getFavorite());

        // Adding to the cart and pressing plus yields quantity 2 both on screen and in the stored
        // row. Pressing minus returns it to 1, and delete then removes the row altogether.
        page.findViewById(R.id.add_product_to_cart).performClick();
        page.findViewById(R.id.plus).performClick();
        assertEquals("2", text(page, R.id.amount));
        assertEquals(2, dao().getProductFromCart(2).getQuantity());
        page.findViewById(R.id.minus).performClick();
        page.findViewById(R.id.delete).performClick();
        assertNull(dao().getProductFromCart(2));
        // After deleting, the add button shows again, and the page has set RESULT_OK so the screen
        // that opened it can refresh its list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_product_to_cart).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The image, once loaded, opens the zoom dialog.
        idleUntil(() -> page.findViewById(R.id.product_image).hasOnClickListeners());
        page.findViewById(R.id.product_image).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.findViewById(R.id.product_image) instanceof TouchImageView);
        zoom.findViewById(R.id.back_button).performClick();
        // The back button dismisses the zoom dialog rather than finishing the page.
        assertFalse(zoom.isShowing());

        page.shareOffer(null); // the header's share button (it has no id)
        // The share action starts a chooser, and the text shared is carried in the wrapped
        // EXTRA_INTENT, not on the chooser itself.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.store.example/",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void J25_productPageFromANotificationReturnsToSplashOnlyWhenLeft() throws Exception {
        // With the notification extra, leaving the page starts SplashActivity, so the app reopens
        // from its entry point instead of just closing.
        ActivityController<ProductDetailsActivity> page = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(app(), ProductDetailsActivity.class).putExtra("product_id", 3)
                        .putExtra("notification_intent", "notification_intent")).setup();
        idleUntil(() -> text(page.get(), R.id.product_title).equals("شامبو الأرغان"));
        // Recreating for a rotation must not count as leaving: no activity is started at that
        // point.
        page.recreate(); // the device turned
        assertNull(shadowOf(app()).getNextStartedActivity());
        page.get().finish();
        // Only a real finish followed by destroy starts the splash screen.
        page.pause().stop().destroy();
        assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Cart rows start with product 1 at 60, product 2 at an old 150, and product 4 at 49. Opening
     * the tab refreshes them from the server, so product 4 is dropped and product 2 is repriced.
     */
    @Test
    public void J26_cartTabRefreshesPricesAndAppliesACoupon() throws Exception {
        // Cart rows kept from earlier: the serum at an old price, and a lipstick now out of stock.
        dao().insertProductToCart(inCart(1, 60, 60, 1));
        dao().insertProductToCart(inCart(2, 150, 150, 1));
        dao().insertProductToCart(inCart(4, 70, 49, 1));
        MainActivity main = startSignedIn();
        main.findViewById(R.id.nav_cart).performClick();
        idleUntil(() -> text(main, R.id.total_price).length() > 0);

        RecyclerView list = main.findViewById(R.id.cart_recycler_view);
        // Two rows remain after product 4 is removed. The total is 60 + 120 = 180, and the saving
        // is 150 − 120 = 30 from the serum's old price.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(dao().getProductFromCart(4));
        assertEquals(120.0, dao().getProductFromCart(2).getPriceAfter(), 0);
        assertEquals("السعر الآن  : 120.0 ريال", text(row(list, 1), R.id.price_after));
        assertEquals("سعر المنتجات= 180.0 ريال", text(main, R.id.total_price));
        assertEquals("رائع! وفرت 30.0 ريال", text(main, R.id.saved_money_amount));

        // Plus on the first row (product 1) raises its quantity to 2, so the total becomes 2 × 60
        // + 120 = 240, and the stored row is updated at once.
        row(list, 0).findViewById(R.id.plus).performClick();
        assertEquals("سعر المنتجات= 240.0 ريال", text(main, R.id.total_price));
        assertEquals(2, dao().getProductFromCart(1).getQuantity());

        // Coupons: an expired one and one not for discounted products are refused with the
        // server's message; a valid one is kept and taken off the total.
        for (String code : new String[]{"OLD50", "NEW15", "TJMEL10"}) {
            // The toast is reset before each code so the wait below ends on this code's own reply
            // rather than the previous toast.
            ShadowToast.reset();
            main.findViewById(R.id.discount_name_btn).performClick();
            type(ShadowDialog.getLatestDialog(), R.id.edt_discount_name, code);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // A refused code ends the wait with a toast, and an accepted one ends it with a stored
            // coupon; TJMEL10 is tried last so that the coupon check cannot end the earlier waits
            // early.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || dao().getCoupon() != null);
            if (code.equals("OLD50"))
                assertEquals("كود الخصم منتهي الصلاحية", ShadowToast.getTextOfLatestToast());
            if (code.equals("NEW15"))
                assertEquals("هذا الكوبون لا يشمل المنتجات المخفضة", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("TJMEL10", dao().getCoupon().getCode());
        assertEquals("TJMEL10", text(main, R.id.discount_textview));
        // With TJMEL10, 24 comes off 240, giving 216. The saving shown adds that 24 to the earlier
        // 30, giving 54.
        assertEquals("سعر المنتجات= 216.0 ريال", text(main, R.id.total_price));
        assertEquals("رائع! وفرت 54.0 ريال", text(main, R.id.saved_money_amount));
        // Removing the coupon deletes it locally and restores the total to 240 without any server
        // call being awaited.
        main.findViewById(R.id.remove_discount).performClick();
        assertNull(dao().getCoupon());
        assertEquals("سعر المنتجات= 240.0 ريال", text(main, R.id.total_price));

        // Deleting the serum row leaves product 1 alone at 2 × 60 = 120.
        row(list, 1).findViewById(R.id.delete).performClick();
        assertNull(dao().getProductFromCart(2));
        assertEquals("سعر المنتجات= 120.0 ريال", text(main, R.id.total_price));
        // The badge reads 2 while only one row is left, matching that row's quantity rather than
        // the number of rows.
        assertEquals("2", text(main.findViewById(R.id.nav_cart), R.id.cart_badge));

        main.findViewById(R.id.continue_btn).performClick();
        assertEquals(DeliveryInformationActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void J27_checkoutChangesThePlaceSendsAGiftAndPlacesTheOrder() throws Exception {
        // Two items cost 60 + 120 = 180; delivery to the default Riyadh place adds 15, giving 195.
        dao().insertProductToCart(inCart(1, 60, 60, 1));
        dao().insertProductToCart(inCart(2, 150, 120, 1));
        DeliveryInformationActivity delivery = checkout();
        assertEquals("الرياض", text(delivery, R.id.delivery_location_textview));
        assertEquals("قيمة التوصيل 15 ريال", text(delivery, R.id.delivery_amount));
        assertEquals("السعر الإجمالي= 195.0 ريال", text(delivery, R.id.total_price));

        // A place in Jeddah, far from the store, costs the far delivery fee.
        geocodeTo("منطقة مكة المكرمة", "جدة", "الروضة");
        delivery.findViewById(R.id.btn_change_location).performClick();
        pickOnMap(delivery, 21.5433, 39.1728);
        idleUntil(() -> text(delivery, R.id.delivery_location_textview).equals("جدة - الروضة"));
        // The far fee of 30 replaces 15, so the total becomes 180 + 30 = 210.
        assertEquals("قيمة التوصيل 30 ريال", text(delivery, R.id.delivery_amount));
        assertEquals("السعر الإجمالي= 210.0 ريال", text(delivery, R.id.total_price));

        // A gift to a friend in Riyadh: the gift wrap and the friend's delivery fee.
        delivery.findViewById(R.id.make_gift_layout).performClick();
        // The gift dialog is the latest dialog right after the click; its fields are filled before
        // the friend's place is picked.
        Dialog gift = ShadowDialog.getLatestDialog();
        type(gift, R.id.edt_friend_name, "نورة");
        type(gift, R.id.edt_friend_mobile_number, "0551234567");
        geocodeTo("منطقة الرياض", "الرياض", "الملقا");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the time it takes to type them
        gift.findViewById(R.id.edt_friend_delivery_place).performClick();
        // Picking in Riyadh for the friend sets the dialog's place field, not the screen's own
        // location text.
        pickOnMap(delivery, 24.75, 46.70);
        assertEquals("الرياض - الملقا", text(gift, R.id.edt_friend_delivery_place));
        gift.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> delivery.findViewById(R.id.friend_information_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(delivery, R.id.friend_information_textview).contains("نورة"));
        // With the gift, the fee follows the friend's Riyadh place: 180 + 10 wrap + 15 delivery =
        // 205.
        assertEquals("قيمة تغليف الهدية 10 ريال", text(delivery, R.id.gift_tax_textview));
        assertEquals("قيمة التوصيل 15 ريال", text(delivery, R.id.delivery_amount));
        assertEquals("السعر الإجمالي= 205.0 ريال", text(delivery, R.id.total_price));

        // The order placed: the server's total is what the card dialog asks for.
        Dialog card = placeOrderByVisa(delivery);
        // The pay button shows the amount with two decimals, taken from the server's order rather
        // than from the screen's one-decimal total.
        assertEquals("ادفع 205.00 ريال", text(card, R.id.btn_pay));
        assertEquals(2, dao().getCartItems().size()); // kept until the order is paid
    }

    @Test
    public void J27_thePlaceChangesOnlyWhenAPickIsFoundAndConfirmed() throws Exception {
        dao().insertProductToCart(inCart(1, 60, 60, 1));
        dao().insertProductToCart(inCart(2, 150, 120, 1));
        startSignedIn();
        // The screen is built through a controller so that it can be recreated below as on a
        // rotation.
        ActivityController<DeliveryInformationActivity> screen = Robolectric.buildActivity(DeliveryInformationActivity.class).setup();

        // The geocoder fails after the map is panned to Jeddah: the point is refused, not sent
        // with the Riyadh address it had before.
        geocodeTo("منطقة الرياض", "الرياض", "العليا");
        // The sheet is opened and idled while the geocoder still answers, and only then taken
        // offline, so only the lookup for the Jeddah point fails.
        screen.get().findViewById(R.id.btn_change_location).performClick();
        idleMainLooper();
        geocoderOffline();
        pickOnMap(screen.get(), 21.5433, 39.1728);
        // On a failed lookup the sheet shows an error toast, and the screen keeps the Riyadh place
        // and its 15 fee instead of taking the new point.
        idleUntil(() -> "خطأ في تحديد الموقع , يرجى التأكد من الاتصال بالانترنت".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("الرياض", text(screen.get(), R.id.delivery_location_textview));
        assertEquals("قيمة التوصيل 15 ريال", text(screen.get(), R.id.delivery_amount));

        // The device turns with the sheet open: it comes back, and closes on confirm.
        geocodeTo("منطقة الرياض", "الرياض", "الملقا");
        // Recreating with the sheet open brings it back. Confirming a Riyadh point then closes it,
        // which the null from shown() confirms.
        screen.recreate();
        DeliveryInformationActivity delivery = screen.get();
        pickOnMap(delivery, 24.75, 46.70);
        idleMainLooper();
        assertNull(shown(delivery, LocationSheetFragment.class));

        // A friend's place in Jeddah picked, then the gift dialog closed: the order stays ours.
        geocodeTo("منطقة مكة المكرمة", "جدة", "الروضة");
        delivery.findViewById(R.id.make_gift_layout).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the field's double-tap guard
        gift.findViewById(R.id.edt_friend_delivery_place).performClick();
        pickOnMap(delivery, 21.5433, 39.1728);
        // Cancelling the gift dialog throws away the Jeddah place picked for the friend, so the
        // order stays at 195 with no wrap and no far fee.
        gift.cancel();
        Dialog card = placeOrderByVisa(delivery);
        assertEquals("ادفع 195.00 ريال", text(card, R.id.btn_pay));

        // An expiry with its month only is refused.
        type(card, R.id.edt_card_number, "4111111111111111");
        type(card, R.id.edt_card_holder_name, "SARA AHMED");
        type(card, R.id.edt_card_expire_date, "12/");
        type(card, R.id.edt_card_cvc, "123");
        card.findViewById(R.id.btn_pay).performClick();
        assertEquals("التاريخ غير صالح أو الحقل فارغ", ((EditText) card.findViewById(R.id.edt_card_expire_date)).getError().toString());
    }

    @Test
    public void J28_orderPaidByCardAfterARefusalThenShownInMyOrders() throws Exception {
        // Two serums at 120 make 240. The stored coupon takes 24 off, giving 216, and the 15
        // delivery fee brings the total to 231.
        dao().insertProductToCart(inCart(2, 150, 120, 2));
        // The coupon is fetched from the server and its code set before storing it, so the
        // checkout screen finds a complete local coupon.
        Coupon coupon = api().getCouponStatus("TJMEL10").execute().body().getCouponResponseData().getCoupon();
        coupon.setCode("TJMEL10");
        dao().insertCoupon(coupon);
        DeliveryInformationActivity delivery = checkout();
        assertEquals("السعر الإجمالي= 231.0 ريال", text(delivery, R.id.total_price));

        Dialog card = placeOrderByVisa(delivery);
        type(card, R.id.edt_card_number, "4111111111111111");
        type(card, R.id.edt_card_holder_name, "SARA AHMED");
        type(card, R.id.edt_card_expire_date, "12/30");
        type(card, R.id.edt_card_cvc, "123");
        card.findViewById(R.id.btn_pay).performClick();
        // With approval off the payment fails, and the screen saves the card: the stored string
        // holds the last four digits, the holder, an empty field and the expiry.
        idleUntil(() -> "فشلت عملية الدفع ، احد بيانات البطاقة غير صالح".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1111 , SARA AHMED ,  , 12/30", new PreferenceHelper(app()).getCardInformation());

        VerifyPaymentActivity verify;
        // Approval is turned on only around the second attempt, whose dialog is filled from the
        // saved card, so no fields are typed here.
        OppPaymentProvider.approveNextPayments(true);
        try {
            // The card entered before is filled in again.
            placeOrderByVisa(delivery).findViewById(R.id.btn_pay).performClick();
            verify = startNext();
        } finally {
            OppPaymentProvider.approveNextPayments(false);
        }
        WebView page = verify.findViewById(R.id.activity_main_webview);
        // The verify page loads a URL carrying a return_url parameter; finishing a page at that
        // URL with an id makes the activity finish with its result.
        String resultUrl = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("return_url");
        shadowOf(page).getWebViewClient().onPageFinished(page, resultUrl + "?id=1");
        assertTrue(verify.isFinishing());
        // The verify result is handed back to the delivery screen by hand, since Robolectric does
        // not deliver it; that result is what starts the summary.
        shadowOf(delivery).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), null);

        OrderSummeryActivity summary = startNext();
        List<OrderDatum> orders = api().getMyOrders().execute().body().getOrderData();
        assertEquals(1, orders.size());
        // The server's order records the 24 coupon discount; the stock of product 2 is read again
        // after two units were sold.
        assertEquals(24.0, orders.get(0).getDiscount(), 0);
        assertEquals("قيد التجهيز", orders.get(0).getStatusName());
        assertEquals(23, api().getProductDetails(2, null, null).execute().body().getProductData().getStockQuantity());
        assertEquals("طلب رقم : " + orders.get(0).getDisplayIdWithYear(), text(summary, R.id.order_number));
        assertEquals("سيروم فيتامين سي | عدد 2\n", text(summary, R.id.order_items));
        assertTrue(text(summary, R.id.order_total).contains("المبلغ المدفوع : 231.0 ريال"));
        // Only after a successful payment are the local cart and coupon cleared, unlike J27, where
        // they stay after the order is placed.
        assertTrue(dao().getCartItems().isEmpty());
        assertNull(dao().getCoupon());

        summary.findViewById(R.id.btn_my_orders).performClick();
        MainActivity main = startNext();
        RecyclerView list = main.findViewById(R.id.my_orders_recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("طلب رقم " + orders.get(0).getDisplayIdWithYear(), text(row(list, 0), R.id.order_number));
    }

    @Test
    public void J29_myOrdersTabOpensAnOrderItsInvoiceAndWhatsApp() throws Exception {
        MainActivity main = startSignedIn();
        // The order is paid through the API after the main screen is up, so the orders tab fetches
        // it fresh when it is opened.
        paidOrder();
        OrderDatum order = api().getMyOrders().execute().body().getOrderData().get(0);
        main.findViewById(R.id.nav_orders).performClick();
        // The orders fragment's list exists only after the tab is shown, so both the view and its
        // adapter are waited for.
        idleUntil(() -> main.findViewById(R.id.my_orders_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.my_orders_recycler_view)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.my_orders_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("قيد التجهيز", text(row(list, 0), R.id.order_status));

        row(list, 0).performClick();
        OrderDetailsActivity details = startNext();
        assertEquals("طلب رقم " + order.getDisplayIdWithYear(), text(details, R.id.order_number));
        // Two shampoos at 45 make 90 and delivery adds 15, giving the 105 paid; 13.7 equals 105 ×
        // 15 / 115 rounded to one decimal.
        assertEquals("شامبو الأرغان | عدد 2\n", text(details, R.id.order_items));
        assertTrue(text(details, R.id.order_total).contains("المبلغ المدفوع : 105.0 ريال"));
        assertTrue(text(details, R.id.order_total).contains("قيمة الضريبة : 13.7 ريال"));

        details.findViewById(R.id.order_vat_link).performClick();
        VatWebActivity vat = startNext();
        WebView page = vat.findViewById(R.id.activity_main_webview);
        // The VAT page loads a URL built from the order id, not from its display number.
        assertEquals("http://127.0.0.1:8085/vat/" + order.getId(), shadowOf(page).getLastLoadedUrl());

        details.findViewById(R.id.btn_contact_us).performClick();
        // The test device has no WhatsApp installed, so contacting support shows a toast instead
        // of starting another app.
        assertEquals("يرجى تحميل الواتس للتواصل مع خدمة العملاء", ShadowToast.getTextOfLatestToast());
    }

    /**
     * My orders when the server refuses the request (an expired session): the error with its
     * retry, which lists them once the session is good again.
     */
    @Test
    public void myOrdersOfferARetryWhenTheServerRefuses() throws Exception {
        MainActivity main = startSignedIn();
        paidOrder();
        PreferenceHelper preferences = new PreferenceHelper(app());
        String token = preferences.getToken();
        // Swapping the saved token makes the server refuse the orders request, which shows the
        // no-internet layout rather than an empty list.
        preferences.setToken("expired");
        main.findViewById(R.id.nav_orders).performClick();
        idleUntil(() -> main.findViewById(R.id.my_orders_recycler_view) != null);
        // The tab's root view is looked up by its fragment tag, so the error layout and refresh
        // button are searched inside the orders fragment.
        View tab = main.getSupportFragmentManager().findFragmentByTag("ordersFragment.TAG").requireView();
        idleUntil(() -> tab.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE);

        // With the real token restored, the refresh button repeats the request and the list
        // appears with the paid order.
        preferences.setToken(token);
        tab.findViewById(R.id.refresh_button).performClick();
        RecyclerView list = tab.findViewById(R.id.my_orders_recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("قيد التجهيز", text(row(list, 0), R.id.order_status));
    }
}
