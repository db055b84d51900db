/*
 * Checks the bottom navigation and the drawer for a guest and for a signed-in user, then the
 * screens the drawer leads to: wallet, saved cards, the about, privacy and contact pages, and the
 * new clinic application. opens() clicks a view and reads back the class of the activity that was
 * started, so most checks are a single line. It takes the started intent off the queue, so each
 * call sees only what its own click started. Screens that need the server are waited on with
 * idleUntil until their views show its content.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.fenlevia.tjmel.UI.MyCards.MyCardsActivity;
import com.fenlevia.tjmel.UI.myAddresses.MyAddressesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bottom tabs and the drawer (J15), and the drawer's wallet, cards, pages and clinic application (J31-J34). */
public class DrawerJobsTest extends AppTest {

    /** Clicks the view and tells which of the app's screens it opened. */
    private static Class<?> opens(View view) throws Exception {
        // A click that starts nothing leaves getNextStartedActivity returning null, and the next
        // line then fails with a NullPointerException.
        view.performClick();
        // Class.forName turns the component name into a class, so the result can be compared with
        // an activity class directly.
        return Class.forName(shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestsGetTheLoginSheetForReservationsOrdersAndCart() throws Exception {
        // A guest is set up through preferences alone: an address already taken, with its title
        // and position. With these in place the splash, built here without a launcher intent, is
        // expected to start home.
        PreferenceHelper preferences = new PreferenceHelper(app());
        preferences.setGuestAddressIsTaken(true);
        preferences.setAddressTitle("الرياض - العليا");
        preferences.setAddressLocation("24.7136,46.6753");
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = startNext();

        // The tabs and the sheet texts are paired by index.
        int[] tabs = {R.id.nav_appointment, R.id.nav_orders, R.id.nav_cart};
        String[] reasons = {"لعرض قائمة الحجوزات يجب تسجيل دخولك أولاً", "لعرض الطلبات يجب تسجيل دخولك أولاً",
                "لعرض محتوى السلة يجب تسجيل دخولك أولاً"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals(reasons[i], ((TextView) sheet.findViewById(R.id.dialog_login_text)).getText().toString());
            assertEquals(LoginActivity.class, opens(sheet.findViewById(R.id.dialog_login_button)));
            // The login button both starts LoginActivity and closes the sheet, so every pass of
            // the loop starts with no sheet showing.
            assertFalse(sheet.isShowing());
        }
        // The cart tab is opened once more, this time for the sheet's sign-up button.
        main.findViewById(R.id.nav_cart).performClick();
        assertEquals(SignUpActivity.class, opens(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_create_new_account)));
        // None of the guarded tabs opened, so home is still the selected tab.
        assertEquals(R.id.nav_home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(R.id.bottom_nav)).getSelectedItemId());

        // For a guest the logout item is hidden, and the login and sign-up items start their
        // screens.
        assertEquals(View.GONE, main.findViewById(R.id.drawer_item_logout).getVisibility());
        assertEquals(LoginActivity.class, opens(main.findViewById(R.id.drawer_item_login)));
        assertEquals(SignUpActivity.class, opens(main.findViewById(R.id.drawer_item_new_account)));
        assertEquals(NewClinicActivity.class, opens(main.findViewById(R.id.drawer_item_new_clinic)));
        assertEquals(PrivacyActivity.class, opens(main.findViewById(R.id.drawer_item_privacy)));
        assertEquals(ContactUsActivity.class, opens(main.findViewById(R.id.drawer_item_contact_us)));
        assertEquals(AboutActivity.class, opens(main.findViewById(R.id.drawer_item_about)));
    }

    @Test
    public void theSignedInDrawerShowsTheUserAndOpensEachScreen() throws Exception {
        MainActivity main = startSignedIn();
        // The drawer header joins a greeting with the user's full name, and the wallet shows the
        // balance with its currency.
        assertEquals("مرحباً سارة أحمد", text(main, R.id.textview_username));
        assertEquals("500 ريال", text(main, R.id.txt_wallet_value));
        assertEquals(View.GONE, main.findViewById(R.id.drawer_item_login).getVisibility());

        // After switching to the appointments tab, the content container is still visible and the
        // drawer items still start their screens.
        main.findViewById(R.id.nav_appointment).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content_container).getVisibility());
        assertEquals(ProfileActivity.class, opens(main.findViewById(R.id.drawer_item_profile)));
        assertEquals(MyAddressesActivity.class, opens(main.findViewById(R.id.drawer_item_my_addresses)));
        assertEquals(MyCardsActivity.class, opens(main.findViewById(R.id.drawer_item_my_cards)));
        assertEquals(FavouriteActivity.class, opens(main.findViewById(R.id.drawer_item_fav)));
        assertEquals(WalletActivity.class, opens(main.findViewById(R.id.drawer_item_wallet)));
    }

    @Test
    public void walletShowsTheServersBalance() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.drawer_item_wallet).performClick();
        WalletActivity wallet = startNext();
        // The balance is filled from the server, so the test waits for it. Then the content must
        // be showing and the progress bar hidden.
        idleUntil(() -> text(wallet, R.id.txt_wallet).equals("500"));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.linear_main_content).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void myCardsListsTheKeptCardAndOpensTheAddCardSheet() throws Exception {
        MainActivity main = startSignedIn();
        // What a card payment keeps (PaymentMethodsActivity).
        new PreferenceHelper(app()).setCardInformation("4111111111111111 , SARA AHMED , 123 , 12/28");
        main.findViewById(R.id.drawer_item_my_cards).performClick();
        MyCardsActivity cards = startNext();

        RecyclerView list = cards.findViewById(R.id.cards_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals("**** 1111", ((TextView) card.findViewById(R.id.card_number)).getText().toString());
        assertEquals("SARA AHMED", ((TextView) card.findViewById(R.id.card_holder_name)).getText().toString());
        assertEquals("12/28", ((TextView) card.findViewById(R.id.card_expiry_date)).getText().toString());

        cards.findViewById(R.id.btn_add_new_card).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's pay button is pressed with nothing typed in, and the sheet closes.
        sheet.findViewById(R.id.btn_pay).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aboutPrivacyAndContactUsShowTheServersPages() throws Exception {
        // The about and privacy screens both put the server's text in a view with the id
        // txt_about.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idleUntil(() -> text(about, R.id.txt_about).equals("تجميل: عروض العيادات وحجز المواعيد ومتجر منتجات العناية."));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        idleUntil(() -> text(privacy, R.id.txt_about).equals("باستخدامك التطبيق فإنك توافق على شروط الاستخدام وسياسة الخصوصية."));

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The contact link becomes visible only once the page's data has arrived. Clicked with no
        // suitable app installed on the device, it shows a toast asking the user to install one.
        idleUntil(() -> contact.findViewById(R.id.txt_about).getVisibility() == View.VISIBLE);
        contact.findViewById(R.id.txt_about).performClick();
        assertEquals("يرجى تحميل الواتس للتواصل مع خدمة العملاء", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewClinicApplicationIsSentFromTheDrawer() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.drawer_item_new_clinic).performClick();
        NewClinicActivity application = startNext();
        // Sending with both fields empty stops with a toast asking for the clinic's name and
        // phone.
        application.findViewById(R.id.send_button).performClick();
        assertEquals("ادخل اسم العيادة ورقم الهاتف", ShadowToast.getTextOfLatestToast());

        ((EditText) application.findViewById(R.id.edit_clinic_name)).setText("عيادة الندى");
        ((EditText) application.findViewById(R.id.edit_clinic_phone)).setText("0551234567");
        application.findViewById(R.id.send_button).performClick();
        // Once both fields are filled, a successful send closes the screen and shows a success
        // toast.
        idleUntil(application::isFinishing);
        assertEquals("تم ارسال الطلب بنجاح", ShadowToast.getTextOfLatestToast());
    }
}
