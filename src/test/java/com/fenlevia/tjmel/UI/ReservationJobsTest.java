/*
 * Robolectric tests that drive a signed-in user's booking flow through the real screens and check
 * the results against the server, read back through api(). A service or offer page leads to the
 * appointment times screen, then to payment from the wallet or by card, then to the summary and to
 * my reservations, where a booking can be opened, changed over WhatsApp or cancelled. The helpers
 * chain in that order: servicePage loads a page, book taps its reserve button, and pay picks a
 * time and returns the payment screen. The tests rely on a wallet that starts at 500 riyals and on
 * the card approval flag, which refuseCardsAgain resets after every test.
 */
package com.fenlevia.tjmel.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Helpers.DataBaseDao;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.ClinicDetails.Appointment;
import com.fenlevia.tjmel.Models.HelperModels.PayModel;
import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AppointmentTimes.AppointmentTimesActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Home.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.oppwa.mobile.connect.provider.OppPaymentProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** Booking a time, paying it from the wallet or by card, the summary and my reservations (J20-J24). */
public class ReservationJobsTest extends AppTest {

    @After
    public void refuseCardsAgain() {
        // Switches card approval back off after each test, so a test that approves cards cannot
        // leave the next test's card payments approved.
        OppPaymentProvider.approveNextPayments(false);
    }

    private static int wallet() throws IOException {
        // Reads the signed-in user's wallet balance straight from the server, bypassing every
        // screen.
        return api().walletValue().execute().body().getWallet();
    }

    private static List<ReservationDatum> serverReservations() throws IOException {
        // The server's list of reservations; bookings whose advance has not been paid are not
        // expected to appear here.
        return api().getMyReservation().execute().body().getReservationData();
    }

    /** Books the first free time of a service and pays its advance from the wallet, through the API. */
    private static void bookAndPayFromWallet(int clinic, int service) throws IOException {
        // Takes the service's first listed day and that day's first time, so a day with no times
        // throws here.
        Appointment day = api().getServiceAppointments(service).execute().body().getAppointments().get(0);
        // The id of the booking just made is what the wallet payment below needs.
        int id = api().reserveService(clinic, service, day.getId(), day.getTimes().get(0).getTime()).execute().body()
                .getInitialReservationData().getId();
        assertTrue(api().payUsingWallet(id).execute().isSuccessful());
    }

    private static ClinicServiceDetailsActivity servicePage(int clinic, int service) {
        Intent intent = new Intent(app(), ClinicServiceDetailsActivity.class).putExtra("service_id", service).putExtra("clinic_id", clinic);
        ClinicServiceDetailsActivity page = Robolectric.buildActivity(ClinicServiceDetailsActivity.class, intent).setup().get();
        // The page fetches its data before showing its content, so the helper waits until the main
        // content is visible.
        idleUntil(() -> page.findViewById(R.id.linear_main_content).getVisibility() == View.VISIBLE);
        return page;
    }

    private static RecyclerView times(AppointmentTimesActivity times) {
        RecyclerView list = times.findViewById(R.id.appointment_times_recycler_view);
        // Lays the list out so that row() can find its child views.
        layout(list);
        return list;
    }

    /** Picks the shown day's time at index and goes on to pay. */
    private static PaymentMethodsActivity pay(AppointmentTimesActivity times, int index) throws Exception {
        row(times(times), index).performClick();
        click(times, R.id.btn_go_to_pay);
        PaymentMethodsActivity pay = startNext();
        // The payment screen also loads before showing content, so callers get it only once it is
        // ready.
        idleUntil(() -> pay.findViewById(R.id.linear_main_content).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Taps the page's reserve button and books the first day's first time. */
    private static PaymentMethodsActivity book(Activity page, int reserveButton) throws Exception {
        click(page, reserveButton);
        // The reserve button opens the times screen, and time index 0 there is the first shown
        // day's first time.
        return pay(startNext(), 0);
    }

    @Test
    public void aTimeIsChosenAndAServiceAndAnOfferAreReserved() throws Exception {
        ClinicServiceDetailsActivity service = servicePage(1, 1);
        click(service, R.id.btn_choose_appointment);
        AppointmentTimesActivity times = startNext();
        // The date label ends in " : " plus the date, so this string is compared with endsWith;
        // tomorrow is the first day offered.
        String tomorrow = " : " + LocalDate.now().plusDays(1);
        click(times, R.id.btn_next_date);
        assertTrue(text(times, R.id.date_text_view).endsWith(" : " + LocalDate.now().plusDays(2)));
        click(times, R.id.btn_previous_date);
        assertTrue(text(times, R.id.date_text_view).endsWith(tomorrow));
        // Nine of the day's ten times fit on one page; the next-times button shows the rest, and
        // its first row reads 08:00 PM.
        assertEquals(9, times(times).getAdapter().getItemCount()); // of 10 a day
        click(times, R.id.btn_next_times);
        assertEquals("08:00 PM", ((TextView) row(times(times), 0).findViewById(R.id.time)).getText());
        click(times, R.id.btn_previous_times);
        // Index 1 is the 11:00 AM time, which is picked again later by pay(times, 1).
        row(times(times), 1).performClick();

        // A guest is asked to sign in first.
        click(times, R.id.btn_go_to_pay);
        // As a guest, tapping pay opens the sign-in sheet instead of the payment screen.
        Dialog sheet = getLatestDialog();
        assertEquals("لإكمال حجزك يجب تسجيل دخولك أولاً", ((TextView) sheet.findViewById(R.id.dialog_login_text)).getText());
        sheet.dismiss();
        signIn("0500000001");
        // The next day has no time picked yet, so going to pay only shows the "choose a time"
        // toast; going back returns to tomorrow before paying.
        click(times, R.id.btn_next_date);
        click(times, R.id.btn_go_to_pay);
        assertEquals("يرجى اختيار موعد للحجز", getTextOfLatestToast());
        click(times, R.id.btn_previous_date);

        PaymentMethodsActivity payService = pay(times, 1);
        assertEquals("تنظيف البشرة العميق", text(payService, R.id.service_name));
        // substring(2) drops " :" but keeps the leading space, so the date joins the preceding
        // word with one space, followed by the 11:00 AM time.
        assertTrue(text(payService, R.id.reservation_date).matches("يوم .+ بتاريخ" + tomorrow.substring(2) + " الساعة 11:00 صباحاً"));
        assertEquals("تدفع الآن = 50 ريال كـ عربون حجز", text(payService, R.id.advanced_payment));
        // The wallet line shows the starting balance of 500 that the other tests count down from.
        assertEquals("ادفع من رصيد المحفظة\nرصيد المحفظة = 500 ريال", text(payService, R.id.wallet_text_view));

        Intent byId = new Intent(app(), DiscountDetailsActivity.class).putExtra("discount_id", 2);
        DiscountDetailsActivity offer = Robolectric.buildActivity(DiscountDetailsActivity.class, byId).setup().get();
        idleUntil(() -> text(offer, R.id.discount_title).equals("تنظيف وتلميع الأسنان"));
        // The offer page has its own reserve button but leads into the same times and payment
        // screens; its first time is 10:00 AM.
        PaymentMethodsActivity payOffer = book(offer, R.id.btn_reserve);
        assertEquals("تنظيف وتلميع الأسنان", text(payOffer, R.id.service_name));
        assertEquals("تدفع الآن = 40 ريال كـ عربون حجز", text(payOffer, R.id.advanced_payment));

        // The server holds both bookings at the chosen times; paid, they are listed.
        for (PaymentMethodsActivity pay : List.of(payService, payOffer)) {
            // Each payment screen carries the reservation id in its pay_model extra, which lets
            // the test pay both bookings through the API.
            api().payUsingWallet(((PayModel) pay.getIntent().getSerializableExtra("pay_model")).getReservationId()).execute();
        }
        // The expected order puts the offer at 10:00 ahead of the service at 11:00.
        assertEquals(List.of("تنظيف وتلميع الأسنان 10:00 AM", "تنظيف البشرة العميق 11:00 AM"), serverReservations().stream()
                .map(r -> r.getServiceName() + " " + r.getAppointmentTime()).collect(Collectors.toList()));
    }

    @Test
    public void daysWithNoFreeTimeLeaveNothingToChoose() {
        Appointment day = new Appointment();
        // A day whose times list is empty gives the screen nothing to show.
        day.setTimes(new ArrayList<>());
        Intent intent = new Intent(app(), AppointmentTimesActivity.class).putExtra("clinic_details", new ClinicDatum())
                .putParcelableArrayListExtra("service_appointments", new ArrayList<>(List.of(day)));
        // The screen finishes during setup, before the user can pick anything.
        assertTrue(Robolectric.buildActivity(AppointmentTimesActivity.class, intent).setup().get().isFinishing());
        assertEquals("لا توجد مواعيد متاحة", getTextOfLatestToast());
    }

    @Test
    public void walletPaysTheAdvanceOnlyWhenItHoldsEnough() throws Exception {
        signIn("0500000001");
        for (int i = 0; i < 3; i++) {
            bookAndPayFromWallet(2, 3); // 150 each: 50 left
        }
        // A fourth booking of the same service needs another 150, more than the 50 left.
        PaymentMethodsActivity tooDear = book(servicePage(2, 3), R.id.btn_choose_appointment);
        assertEquals("ادفع من رصيد المحفظة\nرصيد المحفظة = 50 ريال", text(tooDear, R.id.wallet_text_view));
        click(tooDear, R.id.wallet_text_view);
        // The refused tap leaves the server at three reservations.
        assertEquals("لا يوجد رصيد كافٍ للدفع", getTextOfLatestToast());
        assertEquals(3, serverReservations().size());

        // Service 1 asks for an advance of 50, exactly the balance left, so the wallet pays it and
        // the summary screen opens.
        PaymentMethodsActivity pay = book(servicePage(1, 1), R.id.btn_choose_appointment);
        click(pay, R.id.wallet_text_view);
        AppointmentSummaryActivity summary = startNext();
        // Index 0 is expected to be the booking just paid, which its paid value of 50 confirms
        // below.
        ReservationDatum paid = serverReservations().get(0);
        assertEquals(paid.getDisplayId(), text(summary, R.id.displayed_id));
        assertEquals(paid.getDisplayId(), dao().getReservationList().get(0).getDisplayId()); // kept on the device too
        assertEquals("المدفوع = 50 ريال", text(summary, R.id.advanced_payment));
        // 50 paid and 200 remaining means this service costs 250; the wallet then drops from 50 to
        // 0.
        assertEquals("المتبقي  = 200 ريال يدفع في العيادة", text(summary, R.id.remained_price));
        assertEquals(50, paid.getPaidValue());
        assertEquals(0, wallet());
    }

    /**
     * The order is number, holder, expiry and CVC, and fillCard's values follow the same order.
     */
    private static final int[] CARD_FIELDS = {R.id.edt_card_number, R.id.edt_card_holder_name, R.id.edt_card_expire_date, R.id.edt_card_cvc};

    /** Types the card into the dialog's fields and taps pay. */
    private static void fillCard(Dialog card, String... values) {
        // Always sets exactly four fields, so callers pass at least four values.
        for (int i = 0; i < 4; i++) {
            ((EditText) card.findViewById(CARD_FIELDS[i])).setText(values[i]);
        }
        card.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void cardPaymentIsRefusedUnlessApprovedThenVerifiedAndSummarised() throws Exception {
        signIn("0500000001");
        PaymentMethodsActivity pay = book(servicePage(1, 1), R.id.btn_choose_appointment);
        click(pay, R.id.btn_pay_mada);
        idleUntil(() -> getLatestDialog().findViewById(R.id.btn_pay) != null);
        Dialog card = getLatestDialog();
        // The pay button shows the advance to be charged, 50 for service 1.
        assertEquals("ادفع 50 ريال", ((TextView) card.findViewById(R.id.btn_pay)).getText());
        // Every other field is valid, so only the expiry field gets an error.
        fillCard(card, "4111111111111111", "Sara Ahmed", "12/", "123"); // the month alone
        assertNotNull(((EditText) card.findViewById(R.id.edt_card_expire_date)).getError());
        // Each of the four values is invalid here, so every field is flagged.
        fillCard(card, "4111111111111112", "", "1", "12");
        for (int field : CARD_FIELDS) {
            assertNotNull(((EditText) card.findViewById(field)).getError());
        }
        // Valid card details, but the payment provider still refuses because approval is off,
        // which produces the failure toast.
        fillCard(card, "4111111111111111", "Sara Ahmed", "12/30", "123");
        idleUntil(() -> "فشلت عملية الدفع ، احد بيانات البطاقة غير صالح".equals(getTextOfLatestToast()));
        // Only the number's last four digits are kept, and never the CVV.
        assertEquals("1111 , Sara Ahmed ,  , 12/30", new PreferenceHelper(app()).getCardInformation());
        // The refused payment adds no reservation to the server's list.
        assertTrue(serverReservations().isEmpty());

        OppPaymentProvider.approveNextPayments(true);
        click(pay, R.id.btn_pay_visa);
        // Waits for a new card dialog, not the one from the refused try.
        idleUntil(() -> getLatestDialog() != card && getLatestDialog().findViewById(R.id.btn_pay) != null);
        // The card kept from the last try fills the form again.
        assertEquals("4111111111111111", ((EditText) getLatestDialog().findViewById(R.id.edt_card_number)).getText().toString());
        // Pay is tapped without retyping, so the refilled fields are what gets submitted.
        getLatestDialog().findViewById(R.id.btn_pay).performClick();
        VerifyPaymentActivity verify = startNext();
        // Approval goes back off once the payment has started, so nothing else in this test is
        // approved by accident.
        OppPaymentProvider.approveNextPayments(false);
        WebView page = verify.findViewById(R.id.activity_main_webview);
        // The page the WebView loaded carries the return_url query parameter that the bank page
        // later redirects to.
        String returnUrl = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("return_url");
        // The bank's page sends the card holder on to the shop's result URL, which then loads.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        // The activity finishes with RESULT_OK only when its WebView client handles that return
        // URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, returnUrl);
        idleUntil(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // Robolectric does not deliver activity results on its own, so the verification result is
        // handed to the payment screen by hand.
        shadowOf(pay).receiveResult(verify.getIntent(), Activity.RESULT_OK, null);
        AppointmentSummaryActivity summary = startNext();
        assertEquals("المدفوع = 50 ريال", text(summary, R.id.advanced_payment));
        assertEquals(text(summary, R.id.displayed_id), serverReservations().get(0).getDisplayId());
        // The card paid the advance, so the wallet stays at 500.
        assertEquals(500, wallet());
    }

    @Test
    public void summarySavesShowsTheClinicOnTheMapAndLeadsToMyReservations() throws Exception {
        signIn("0500000001");
        // Service 3 at clinic 2 is paid from the wallet at once, with an advance of 150.
        book(servicePage(2, 3), R.id.btn_choose_appointment).findViewById(R.id.wallet_text_view).performClick();
        AppointmentSummaryActivity summary = startNext();
        assertEquals("عيادة الجمال", text(summary, R.id.clinic_name));
        click(summary, R.id.btn_save_reservation);
        // Saving is asynchronous, so the test waits for its success toast.
        idleUntil(() -> "تم حفظ حجزك بنجاح".equals(getTextOfLatestToast()));

        click(summary, R.id.btn_clinic_location);
        ClinicLocationMapActivity map = startNext();
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(shown::set);
        // Waits for zoom 15 so that the camera has moved to the clinic before its target is
        // checked.
        idleUntil(() -> shown.get() != null && shown.get().getCameraPosition().zoom == 15);
        assertEquals(24.75, shown.get().getCameraPosition().target.latitude, 1e-9);
        assertEquals(46.70, shown.get().getCameraPosition().target.longitude, 1e-9);
        idleUntil(() -> geocoderCaller() != null); // the pin's address, looked up off the main thread
        // The geocoder lookup must not run on the main looper's thread.
        assertNotEquals(Looper.getMainLooper().getThread(), geocoderCaller());

        click(summary, R.id.btn_my_reservations);
        // The my reservations button finishes the summary and opens the main screen.
        assertTrue(summary.isFinishing());
        MainActivity main = startNext();
        RecyclerView list = main.findViewById(R.id.app_recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        String displayId = text(summary, R.id.displayed_id);
        assertEquals("حجز رقم " + displayId, ((TextView) row(list, 0).findViewById(R.id.appointment_number)).getText());
        // The same display id appears in the list's first row and in the first entry of the
        // device's stored list.
        assertEquals(displayId, dao().getReservationList().get(0).getDisplayId());
    }

    @Test
    public void myReservationsListsOpensChangesOverWhatsAppAndCancels() throws Exception {
        // Location permission is granted before the splash screen runs.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("0500000001");
        // Service 2 at clinic 1 takes an advance of 100, so the wallet holds 400 until the booking
        // is cancelled.
        bookAndPayFromWallet(1, 2);
        // The splash screen goes on to the main screen, which startNext returns.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = startNext();
        click(main, R.id.nav_appointment);
        idleUntil(() -> main.findViewById(R.id.app_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.app_recycler_view)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.app_recycler_view);
        DataBaseDao dao = dao();
        // The reservations tab also stores the list in the local database, and this test reads
        // that stored copy.
        ReservationDatum cached = dao.getReservationList().get(0);
        assertEquals("علاج تساقط الشعر", cached.getServiceName());

        row(list, 0).performClick();
        AppointmentDetailsActivity details = startNext();
        assertEquals("حجز رقم " + cached.getDisplayId(), text(details, R.id.reservation_number));
        assertEquals("المدفوع = 100 ريال", text(details, R.id.advanced_payment));
        // 100 paid and 300 remaining gives this service a price of 400.
        assertEquals("المتبقي  = 300 ريال يدفع في العيادة", text(details, R.id.remained_price));

        click(details, R.id.btn_update_reservation);
        UpdateReservationActivity update = startNext();
        assertEquals("يمكن إلغاء الحجز قبل الموعد ويعاد العربون إلى المحفظة", text(update, R.id.update_reservation_instruction));
        click(update, R.id.btn_update_reservation);
        // WhatsApp is not installed in the test environment, so the change button only shows the
        // install toast.
        idleUntil(() -> "يرجى تحميل الواتس للتواصل مع خدمة العملاء".equals(getTextOfLatestToast()));

        click(update, R.id.btn_cancel_reservation);
        // In this dialog, the dialog_deletion_cancel button carries out the cancellation, as the
        // finishing screen and the toast show.
        getLatestDialog().findViewById(R.id.dialog_deletion_cancel).performClick();
        idleUntil(update::isFinishing);
        assertEquals("تم الغاء حجزك بنجاح", getTextOfLatestToast());
        // Cancelling clears the local copy, the server's list and the held advance at the same
        // time.
        assertTrue(dao.getReservationList().isEmpty());
        assertTrue(serverReservations().isEmpty());
        assertEquals(500, wallet()); // the advance back in the wallet
        // Cancelling opens a new main screen, whose appointments tab is found by its fragment tag.
        MainActivity again = startNext();
        idleUntil(() -> {
            View tab = again.getSupportFragmentManager().findFragmentByTag("appointmentsFragment.TAG").getView();
            return ((TextView) tab.findViewById(R.id.txt_empty)).getText().toString().equals("لا يوجد حجوزات خاصة بك");
        });
    }

    /**
     * My reservations when the server refuses the request (an expired session): the error with its
     * retry, which lists them once the session is good again.
     */
    @Test
    public void myReservationsOfferARetryWhenTheServerRefuses() throws Exception {
        MainActivity main = startSignedIn();
        PreferenceHelper preferences = new PreferenceHelper(app());
        // The real token is kept so it can be restored after the server has refused the expired
        // one.
        String token = preferences.getToken();
        preferences.setToken("expired");
        click(main, R.id.nav_appointment);
        idleUntil(() -> main.findViewById(R.id.app_recycler_view) != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("appointmentsFragment.TAG").requireView();
        // A refused request shows the no-internet layout with its retry button, not the list.
        idleUntil(() -> tab.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE);

        preferences.setToken(token);
        // With the good token back, retry reloads the list, and an empty list shows the empty
        // message inside the main content.
        tab.findViewById(R.id.refresh_button).performClick();
        idleUntil(() -> ((TextView) tab.findViewById(R.id.txt_empty)).getText().toString().equals("لا يوجد حجوزات خاصة بك"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_main_content).getVisibility());
    }

    /** The user leaves my reservations while its tip image is still on its way. */
    @Test
    public void myReservationsLeftBeforeTheTipImageComes() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.nav_appointment);
        // Pausing Glide keeps the tip image request pending while the tab loads.
        Glide.with(main).pauseRequests(); // the image comes slowly
        idleUntil(() -> main.findViewById(R.id.app_recycler_view) != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("appointmentsFragment.TAG").requireView();
        idleUntil(() -> ((TextView) tab.findViewById(R.id.txt_empty)).getText().toString().equals("لا يوجد حجوزات خاصة بك"));
        // Going to the orders tab leaves the appointments tab before its image arrives.
        click(main, R.id.nav_orders);
        idleMainLooper();
        Glide.with(main).resumeRequests();
        ImageView tip = tab.findViewById(R.id.tip_image);
        // Once requests resume, the test passes only if the image still reaches the tab's view
        // after the tab was left.
        idleUntil(() -> tip.getDrawable() != null);
    }
}
