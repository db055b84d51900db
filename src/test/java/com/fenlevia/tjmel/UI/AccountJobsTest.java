/*
 * Drives the sign-in, sign-up, verification, logout, profile and address screens end to end
 * against AppTest's local ApiServer. The tests read sent codes with ApiServer.lastCode and follow
 * each started activity with startNext. Toasts are awaited by their exact text and then reset, so
 * each check sees only the next message. Tests that need a signed-in home start with
 * startSignedIn; the others build their first screen directly.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Helpers.DataBaseDao;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Address.AddressData;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.myAddresses.MyAddressesActivity;
import com.fenlevia.tjmel.apiserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Signing in and up, the verification code, and the account screens of the drawer (J3-J8). */
public class AccountJobsTest extends AppTest {

    /**
     * These are compared to toast text exactly, so any change to the app's wording fails the
     * tests.
     */
    private static final String BAD_NUMBER = "رقم الهاتف يجب ان يبدأ ب 05 ويتكون من 10 خانات";
    private static final String WRONG_CODE = "كود التحقق خاطئ أو مدة التحقق انتهت";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Resetting after the match clears the latest toast, so a later await for the same text waits
     * for a new toast instead of matching the old one.
     */
    private static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Returns a code that differs from the given one: 000000, or 111111 when the sent code is
     * itself 000000.
     */
    private static String otherCode(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void logInChecksTheNumberRefusesAWrongCodeAndSignsInWithTheSentOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each pair holds a typed number and the toast it must produce: empty, not starting with
        // 05, too short, and well formed but with no account on the server.
        String[][] refused = {{"", "ادخل رقم الهاتف"}, {"0600000001", BAD_NUMBER}, {"05000", BAD_NUMBER},
                {"0500000099", "رقم الجوال غير مسجل، يرجى إنشاء حساب جديد"}};
        for (String[] number : refused) {
            type(login, R.id.edt_mobilenumber, number[0]);
            click(login, R.id.btn_login);
            awaitToast(number[1]);
        }
        type(login, R.id.edt_mobilenumber, "0500000001");
        click(login, R.id.btn_login);
        VerificationCodeActivity verify = startNext();
        // The code is read after the login request, which is what made the server issue it.
        String code = ApiServer.lastCode("0500000001");

        type(verify, R.id.edt_verification_code, otherCode(code));
        click(verify, R.id.btn_verify);
        awaitToast(WRONG_CODE);
        type(verify, R.id.edt_verification_code, code);
        click(verify, R.id.btn_verify);

        // A correct code restarts the app through SplashActivity, with the session saved in
        // preferences.
        assertTrue(startNext() instanceof SplashActivity);
        PreferenceHelper preferences = new PreferenceHelper(app());
        assertTrue(preferences.isLogin());
        assertFalse(preferences.getToken().isEmpty());
        assertEquals("سارة أحمد", preferences.getUserName());
        assertEquals(500, preferences.getWalletValue());
        assertEquals("الرياض - العليا", preferences.getAddressTitle());
    }

    @Test
    public void logInThroughAFailingGatewayShowsTheConnectionMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The gateway takes over after LoginActivity is built, so only the login request meets the
        // 502 HTML page.
        failingGateway();
        type(login, R.id.edt_mobilenumber, "0500000001");
        click(login, R.id.btn_login);
        awaitToast("لا يوجد اتصال بالانترنت ، حاول مرة اخرى");
    }

    @Test
    public void signUpSendsACodeAndTheNewUserAddsAFirstAddressOnTheMap() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edt_name, "ليلى");
        type(signUp, R.id.edt_mobilenumber, "0500000001");
        click(signUp, R.id.signup_btn);
        // 0500000001 already has an account, so sign-up is refused; 0500000009 below is a new
        // number.
        awaitToast("رقم الجوال موجود مسبقا يرجى تسجيل الدخول");

        type(signUp, R.id.edt_mobilenumber, "0500000009");
        click(signUp, R.id.signup_btn);
        VerificationCodeActivity verify = startNext();
        type(verify, R.id.edt_verification_code, ApiServer.lastCode("0500000009"));
        // The geocoder answer is set before verifying, because the map screen opened next asks for
        // it.
        geocodeTo("منطقة مكة المكرمة", "جدة", "الروضة");
        click(verify, R.id.btn_verify);

        MapsActivity maps = startNext();
        assertEquals("first_address", maps.getIntent().getStringExtra("new_address"));
        // The title joins the locality and sub-locality with " - ", while the region is stored as
        // the address city.
        idleUntil(() -> text(maps, R.id.address_title).equals("جدة - الروضة"));
        click(maps, R.id.confirm_button);
        assertTrue(startNext() instanceof SplashActivity);

        PreferenceHelper preferences = new PreferenceHelper(app());
        assertEquals("ليلى", preferences.getUserName());
        assertTrue(preferences.isLoginANDHasCurrentAddress());
        assertEquals("منطقة مكة المكرمة", preferences.getAddressCity());
        List<AddressData> saved = api().getUserAddresses().execute().body().getData();
        assertEquals(1, saved.size());
        assertEquals("جدة - الروضة", saved.get(0).getTitle());
        // No last known location is set in this test, so the saved point is this one rather than a
        // device fix.
        assertEquals("24.823368,46.64963", saved.get(0).getLocation());
    }

    @Test
    public void theCodeCanBeSentAgainOrSkippedToHome() throws Exception {
        PreferenceHelper preferences = new PreferenceHelper(app());
        // These preferences describe a guest who has already picked an address, so Splash leads to
        // MainActivity.
        preferences.setGuestAddressIsTaken(true);
        preferences.setAddressTitle("الرياض - العليا");
        preferences.setAddressLocation("24.7136,46.6753");
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity guestHome = startNext();
        click(guestHome, R.id.drawer_item_login);
        LoginActivity login = startNext();
        type(login, R.id.edt_mobilenumber, "0500000001");
        click(login, R.id.btn_login);
        VerificationCodeActivity verify = startNext();
        String first = ApiServer.lastCode("0500000001");
        TextView sendAgain = verify.findViewById(R.id.txt_send_again);
        // The send-again link starts disabled while the 60 s countdown runs.
        assertFalse(sendAgain.isEnabled());

        // The 60 s wait is not run here: the handler the enabled view runs is called directly.
        sendAgain.performClick();
        // Resending makes the server issue a new code, so the test waits until lastCode differs
        // from the first one.
        idleUntil(() -> !first.equals(ApiServer.lastCode("0500000001")));
        assertEquals("00:60", text(verify, R.id.txt_verification_code_duration));
        // The first code is now out of date and must be refused.
        type(verify, R.id.edt_verification_code, first);
        click(verify, R.id.btn_verify);
        awaitToast(WRONG_CODE);

        ArrayList<View> skip = new ArrayList<>();
        // The skip control has no id to look up, so it is found by its visible text.
        verify.getWindow().getDecorView().findViewsWithText(skip, verify.getString(R.string.skip), View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertTrue(startNext() instanceof MainActivity);
        assertTrue(verify.isFinishing());
        assertFalse(preferences.isLogin());
    }

    @Test
    public void logOutClearsTheSessionTheCartAndTheCoupon() throws Exception {
        MainActivity main = startSignedIn();
        DataBaseDao dao = dao();
        Cart cart = new Cart();
        cart.setProductId(1);
        cart.setQuantity(2);
        // The cart row and coupon are written straight to the database, so the clearing done by
        // logout can be checked.
        dao.insertProductToCart(cart);
        Coupon coupon = new Coupon();
        coupon.setCode("TJMEL10");
        dao.insertCoupon(coupon);

        click(main, R.id.drawer_item_logout);

        PreferenceHelper preferences = new PreferenceHelper(app());
        assertFalse(preferences.isLogin());
        // Logout stores the guest token, clears the guest-address flag, empties the cart and drops
        // the coupon.
        assertEquals("YOUR_GUEST_API_TOKEN", preferences.getToken());
        assertFalse(preferences.getGuestAddressIsTaken());
        assertEquals(0, dao.getCartCount());
        assertNull(dao.getCoupon());
        // Logout then opens the map without the new_address extra and finishes the home screen.
        MapsActivity maps = startNext();
        assertNull(maps.getIntent().getStringExtra("new_address"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileSavesTheNameAndMobileAndTheDrawerShowsTheNewName() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.drawer_item_profile);
        ProfileActivity profile = startNext();
        type(profile, R.id.edit_user_name, "سارة الأحمد");
        type(profile, R.id.edit_mobile_number, "0500000002");
        click(profile, R.id.save_button);
        idleUntil(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // Robolectric does not deliver activity results by itself, so the profile screen's result
        // is handed to MainActivity here.
        shadowOf(main).receiveResult(profile.getIntent(), Activity.RESULT_OK, null);
        assertEquals("مرحباً سارة الأحمد", text(main, R.id.textview_username));
        assertEquals("0500000002", new PreferenceHelper(app()).getMobileNumber());
        // The server now knows the new number, so logging in with it succeeds.
        assertTrue(api().login("0500000002").execute().isSuccessful());
    }

    @Test
    public void myAddressesAddsOneOnTheMapMakesItCurrentAndDeletesTheOld() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.drawer_item_my_addresses);
        // The screen is built through a controller instead of startNext, so the test can later
        // recreate and destroy it.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityController<MyAddressesActivity> screen =
                Robolectric.buildActivity(MyAddressesActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        MyAddressesActivity addresses = screen.get();
        RecyclerView list = addresses.findViewById(R.id.addresses_recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.img_delete).performClick();
        // The user has only one address, and deleting it is refused with a toast.
        awaitToast("لا يمكن حذف العنوان الاخير");

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.5433);
        here.setLongitude(39.1728);
        here.setTime(System.currentTimeMillis());
        // These coordinates are what the saved address's location must equal later on.
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        geocodeTo("منطقة مكة المكرمة", "جدة", "الروضة");
        click(addresses, R.id.btn_add_new_address);
        MapsActivity maps = startNext();
        assertEquals("new_address", maps.getIntent().getStringExtra("new_address"));
        idleUntil(() -> text(maps, R.id.address_title).equals("جدة - الروضة"));
        click(maps, R.id.confirm_button);
        idleUntil(maps::isFinishing);
        // The map's result code is passed back to the address screen by hand.
        shadowOf(addresses).receiveResult(maps.getIntent(), shadowOf(maps).getResultCode(), null);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        TextView added = row(list, 1).findViewById(R.id.txt_address);
        assertEquals("منطقة مكة المكرمة", added.getText().toString());
        // Clicking the row makes the address current: its region becomes the stored city and the
        // row's default mark shows.
        added.performClick();
        idleUntil(() -> "منطقة مكة المكرمة".equals(new PreferenceHelper(app()).getAddressCity()));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_default).getVisibility());
        // Row 0, the old address, is no longer the last one, so it can be deleted; the row left
        // has the map point and the geocoded title.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        AddressData left = api().getUserAddresses().execute().body().getData().get(0);
        assertEquals("جدة - الروضة", left.getTitle());
        assertEquals("21.5433,39.1728", left.getLocation());

        // Turning the device keeps the user here; the change still restarts the app on leaving.
        screen.recreate();
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // After recreation no activity has been started, and the recreated screen already carries
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        screen.pause().stop().destroy();
        // Destroying the screen starts Splash again, which leads to a home screen showing the new
        // current address title.
        assertTrue(startNext() instanceof SplashActivity);
        MainActivity restarted = startNext();
        assertEquals("منطقة مكة المكرمة", text(restarted, R.id.txt_current_address_title));
    }
}
