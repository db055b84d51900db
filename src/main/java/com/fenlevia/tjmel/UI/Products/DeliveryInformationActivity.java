/*
 * Shows the checkout screen for the items in the local cart and walks the user from a delivery
 * address to a completed card payment. It loads the cart, saved address and coupon, then
 * recomputes the displayed total from cart prices, delivery fee, gift wrap fee and coupon discount
 * whenever one of them changes. An optional gift flow registers a friend on the server and
 * replaces the delivery location and fees with the friend's. Pressing order creates an initial
 * order, then asks for a card brand, fetches a checkout id, collects card data and submits it
 * through the payment SDK. A 3-D Secure redirect or a direct completion both end in a server
 * status check, which on success clears cart and coupon and opens the order summary. The `dialog`
 * waiting sheet is shown around every network call and dismissed in each callback.
 */
package com.fenlevia.tjmel.UI.Products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.Coupon.Coupon;
import com.fenlevia.tjmel.Models.DeliveryResponse;
import com.fenlevia.tjmel.Models.ErrorBody;
import com.fenlevia.tjmel.Models.FriendResponse.FriendData;
import com.fenlevia.tjmel.Models.FriendResponse.FriendResponse;
import com.fenlevia.tjmel.Models.InitailOrderResponse.InitialOrderData;
import com.fenlevia.tjmel.Models.InitailOrderResponse.InitialOrderResponse;
import com.fenlevia.tjmel.Models.checkout.Checkout;
import com.fenlevia.tjmel.Models.paymentDetails.PaymentDetails;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Products.BottomSheets.LocationSheetFragment;
import com.fenlevia.tjmel.UI.Products.BottomSheets.PaymentsBottomFragment;
import com.fenlevia.tjmel.UI.VerifyPaymentActivity;
import com.nsoftware.ipworks3ds.sdk.customization.ButtonCustomization;
import com.nsoftware.ipworks3ds.sdk.customization.UiCustomization;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;
import com.oppwa.mobile.connect.payment.card.CardPaymentParams;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.ITransactionListener;
import com.oppwa.mobile.connect.provider.OppPaymentProvider;
import com.oppwa.mobile.connect.provider.ThreeDSWorkflowListener;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.threeds.OppThreeDSConfig;
import com.oppwa.mobile.connect.threeds.OppThreeDSService;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static androidx.fragment.app.DialogFragment.STYLE_NORMAL;

/**
 * Also acts as the payment SDK's 3-D Secure listener: `payUsingHyperPaySDK` registers `this`, so
 * the SDK calls back into `onThreeDSConfigRequired` and `onThreeDSChallengeRequired` during card
 * authentication.
 */
public class DeliveryInformationActivity extends AppCompatActivity implements ThreeDSWorkflowListener {

    /**
     * Sent with the launch of `VerifyPaymentActivity`; `onActivityResult` reacts to the result
     * code alone and does not compare this value.
     */
    private static final int VERIFY_REQUEST_CODE = 100;

    private TextView makeGiftLayout, friendInformationTextView, giftTaxesTextView, deliveryLocationTextView;
    /**
     * Current delivery address pieces: `addressTitle` is what the screen shows and `myAddress` is
     * the full text sent with the order; the friend pair holds a picked gift address until the
     * friend is saved.
     */
    private String addressTitle, myAddress, friendAddressTitle, friendAddress;
    private LinearLayout friendInfoLayout;
    private NetworkUtils networkUtils;
    private Dialog dialog, giftDialog;
    /**
     * Whole-currency fees added into the total; `wrapPrice` stays 0 unless a gift friend was
     * added, and `deliveryPrice` comes from preferences, the delivery-amount call or the friend
     * response.
     */
    private int wrapPrice, deliveryPrice;
    private FriendData friendData;
    private PreferenceHelper preferenceHelper;
    /**
     * Coordinates sent with the order as "lat,lng"; they also seed where the location sheets open.
     */
    private double latitude, longitude;
    /**
     * Gift location as "lat,lng", filled by the gift dialog's location picker and parsed back into
     * `latitude`/`longitude` only after `addFriend` succeeds.
     */
    private String friendLatLng;
    private TextView deliveryAmountTextView, totalPriceTextView, taxMessageTextView;
    private List<Cart> cartList;
    private DataBaseUtils dataBaseUtils;
    private Coupon coupon;
    /**
     * Whether the stored coupon's discount is applied; `addTotalPrice` clears it when there is no
     * coupon or the coupon cannot combine with already-discounted items, and `makeInitialOrder`
     * then sends an empty coupon code.
     */
    private boolean isValid = true;
    /**
     * Server order created by `makeInitialOrder`; its final total and id drive the checkout, the
     * pay button label and the status check.
     */
    private InitialOrderData initialOrderData;
    private Dialog paymentDialog;
    private EditText edtCardHolderName, edtCardNumber, edtCardExpireDate, edtCardCvv;
    /**
     * Last typed card values plus the brand and checkout id of the submitted transaction;
     * `paymentBrand` and `checkoutId` are filled in `transactionCompleted` and read by
     * `getPaymentStatus`.
     */
    private String cardNumber, holderName, cvv,exDate,paymentBrand,checkoutId;
    private int merchantTransactionId;
    /**
     * Time of the last gift-location click, used to ignore repeat taps within one second.
     */
    private long mLastClickTime;


    /**
     * Starts the card strings as empty rather than null, so the first card dialog fills empty
     * fields and the saved-card string joins plain text.
     */
    public DeliveryInformationActivity() {
        cardNumber = "";
        holderName = "";
        cvv = "";
        exDate = "";
        paymentBrand = "";
        checkoutId = "";
        merchantTransactionId = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: views must exist and helpers be created before `displayDetails`,
        // which reads preferences, the cart list and writes into the text views; the waiting
        // dialog is only needed by later network calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_information);

        // Attach the Slidr
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build();
        // Lets the user swipe the screen away from the right edge with Slidr.
        Slidr.attach(this, config);

        initViews();
        initHelpers();
        displayDetails();
        createDialog();
    }

    private void displayDetails() {
        // Fee and address start from the user's saved values; the gift and delivery-location flows
        // replace them later.
        deliveryPrice = preferenceHelper.getDeliveryValue();
        addTotalPrice();
        addressTitle = preferenceHelper.getAddressCity();
        myAddress = preferenceHelper.getAddressTitle();
        deliveryLocationTextView.setText(addressTitle);
        // The saved location is stored as "lat,lng", so "24.7,46.6" yields latitude 24.7 and
        // longitude 46.6; a value with no comma makes the index 1 access throw.
        latitude = Double.parseDouble(preferenceHelper.getAddressLocation().split(",")[0]);
        longitude = Double.parseDouble(preferenceHelper.getAddressLocation().split(",")[1]);
        // Shows the tax note only when prices are stored as tax inclusive.
        if (preferenceHelper.isTaxesInclusive()) {
            taxMessageTextView.setText(preferenceHelper.getTaxMessage());
            taxMessageTextView.setVisibility(View.VISIBLE);
        } else {
            taxMessageTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the total label and the delivery fee label from the current fields; every change
     * to fees, address or gift calls this so the shown total matches what will be ordered.
     */
    private void addTotalPrice() {
        double totalPrice = 0;

        // The coupon is read again from the database on each call, so a coupon removed elsewhere
        // is not applied.
        coupon = dataBaseUtils.getDataBaseDao().getCoupon();
        if (coupon != null) {
            // A coupon that is not allowed on discounted products is dropped as soon as any cart
            // line has a price after discount different from its price before.
            if (!coupon.getIsActiveForProductDiscounts()) {
                for (int i = 0; i < cartList.size(); i++)
                    if (cartList.get(i).getPriceAfter() != cartList.get(i).getPriceBefore())
                        isValid = false;
            }
        } else {
            isValid = false;
        }

        // Subtotal is quantity times discounted unit price summed over all lines, e.g. 2 × 50 + 1
        // × 30 = 130.
        for (int i = 0; i < cartList.size(); i++)
            totalPrice += cartList.get(i).getQuantity() * cartList.get(i).getPriceAfter();

        // The default locale is replaced here before the total is concatenated into text.
        Locale locale = new Locale("en_US");
        Locale.setDefault(locale);

        if (isValid) {
            // Discount is a whole percent of the subtotal (intValue truncates 12.5 to 12).
            // Example: subtotal 100, discount 10, wrap 5, delivery 20 gives 5 + 20 + (100 − 10 ×
            // 100 / 100) = 115.
            double total = (wrapPrice + deliveryPrice + (totalPrice - coupon.getDiscount().intValue() * totalPrice / 100.0));
            // Cuts to two decimals rather than rounding; the tiny addend keeps values like 12.34
            // stored as 12.3399999 from dropping to 12.33, while 12.345 still becomes 12.34.
            total = Math.floor((total * 100) + 0.0000001) / 100;
            totalPriceTextView.setText("السعر الإجمالي= " + total + " ريال");
        } else {
            double total = (deliveryPrice + wrapPrice + totalPrice);
            total = Math.floor((total * 100) + 0.0000001) / 100;
            totalPriceTextView.setText("السعر الإجمالي= " + total + " ريال");
        }

        deliveryAmountTextView.setText(preferenceHelper.getDeliveryMessage() + " " + deliveryPrice + " ريال");
    }

    private void initHelpers() {
        // Both helpers are obtained through `getInstance`, while a fresh `PreferenceHelper` is
        // made per activity.
        dataBaseUtils = DataBaseUtils.getInstance(this);
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
        // The cart is read once here; `addTotalPrice` later works on this snapshot while the
        // coupon is read fresh each time.
        cartList = dataBaseUtils.getDataBaseDao().getCartItems();
    }

    private void initViews() {
        makeGiftLayout = findViewById(R.id.make_gift_layout);
        friendInfoLayout = findViewById(R.id.friend_information_layout);
        friendInformationTextView = findViewById(R.id.friend_information_textview);
        giftTaxesTextView = findViewById(R.id.gift_tax_textview);
        deliveryLocationTextView = findViewById(R.id.delivery_location_textview);
        deliveryAmountTextView = findViewById(R.id.delivery_amount);
        totalPriceTextView = findViewById(R.id.total_price);
        taxMessageTextView = findViewById(R.id.tax_message);
    }

    /**
     * Layout click handlers below are bound by name from XML, so their names and `View` parameter
     * must stay as they are.
     */
    public void back(View view) {
        this.onBackPressed();
    }

    public void makeGiftForFriend(View view) {
        createGiftDialog();
    }

    /**
     * Undoes the gift: restores the saved address, coordinates and delivery fee from preferences,
     * clears the friend and wrap fee, then recomputes the total.
     */
    public void cancelTheGift(View view) {
        friendInfoLayout.setVisibility(View.GONE);
        makeGiftLayout.setVisibility(View.VISIBLE);
        giftTaxesTextView.setVisibility(View.GONE);
        addressTitle = preferenceHelper.getAddressCity();
        myAddress = preferenceHelper.getAddressTitle();
        deliveryLocationTextView.setText(addressTitle);
        latitude = Double.parseDouble(preferenceHelper.getAddressLocation().split(",")[0]);
        longitude = Double.parseDouble(preferenceHelper.getAddressLocation().split(",")[1]);
        friendData = null;
        wrapPrice = 0;
        deliveryPrice = preferenceHelper.getDeliveryValue();
        addTotalPrice();
    }

    /**
     * Builds a new gift dialog on each call; the picked friend location lives in fields, so the
     * last picked place is kept until the friend is saved.
     */
    private void createGiftDialog() {
        giftDialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_make_gift, null);

        Button doneBtn = view.findViewById(R.id.btn_ok);
        TextView nameEdt = view.findViewById(R.id.edt_friend_name);
        TextView mobileNumberEdt = view.findViewById(R.id.edt_friend_mobile_number);
        TextView locationEdt = view.findViewById(R.id.edt_friend_delivery_place);
        TextView messageEdt = view.findViewById(R.id.edt_friend_message);

        locationEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a second tap within 1000 ms of the last opening so two location sheets
                // are not stacked.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // The sheet opens at the current delivery coordinates, not at a previous friend
                // location.
                LocationSheetFragment locationSheetFragment = new LocationSheetFragment(latitude, longitude);
                // Listening to the address Chosen
                locationSheetFragment.setOnChooseLocationListener((latitude, longitude, addressTitle, myAddress) -> {
                    locationEdt.setText(addressTitle);
                    // Kept for the gift: the delivery place changes only once the friend is added.
                    friendLatLng = latitude + "," + longitude;
                    friendAddressTitle = addressTitle;
                    // Stored like the regular address, full text followed by " - " and the title,
                    // so the server receives the same shape for both.
                    friendAddress = myAddress + " - " + addressTitle;
                });
                locationSheetFragment.setStyle(STYLE_NORMAL, R.style.LocationSheetDialog);
                locationSheetFragment.show(getSupportFragmentManager(), locationSheetFragment.getTag());
                mLastClickTime = SystemClock.elapsedRealtime();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `friendLatLng` is only set once a location was picked, and the location field
                // must be non-empty to pass validation, so `addFriend` receives a filled value
                // when the location is taken from the picker.
                if (isDataValid(nameEdt, mobileNumberEdt, locationEdt)) {
                    // The dialog closes right away; the delivery fields change only later, if the
                    // server accepts the friend.
                    addFriend(nameEdt.getText().toString(), mobileNumberEdt.getText().toString(), messageEdt.getText().toString(), friendLatLng);
                    giftDialog.dismiss();
                }

            }
        });

        giftDialog.setContentView(view);
        giftDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        giftDialog.show();
    }

    /**
     * Registers the friend on the server; only a successful response switches delivery to the
     * friend's location and applies the wrap and delivery fees returned with it.
     */
    private void addFriend(String name, String mobileNumber, String message, String latLng) {
        dialog.show();
        Call<FriendResponse> call = networkUtils.getTjmelApiInterface().addFriend(name, mobileNumber, message, friendAddress, latLng);
        System.out.println("friendLatLng: " + latLng);
        call.enqueue(new Callback<FriendResponse>() {
            @Override
            public void onResponse(Call<FriendResponse> call, Response<FriendResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // `latLng` is the "lat,lng" string from the picker, split the same way as the
                    // saved location.
                    latitude = Double.parseDouble(latLng.split(",")[0]);
                    longitude = Double.parseDouble(latLng.split(",")[1]);
                    addressTitle = friendAddressTitle;
                    myAddress = friendAddress;
                    // Keeping `friendData` is what makes `makeInitialOrder` send the friend's id
                    // instead of 0.
                    friendData = response.body().getFriendData();
                    wrapPrice = response.body().getWrapValue();
                    deliveryPrice = response.body().getDeliveryValue();
                    addTotalPrice();
                    friendInformationTextView.setText(Html.fromHtml("<b>اسم صديقك : </b>" + name + "<br>" + "<b>رقم جواله : </b>" + mobileNumber));
                    giftTaxesTextView.setText(preferenceHelper.getWrapMessage() + " " + wrapPrice + " ريال");
                    deliveryLocationTextView.setText(addressTitle);
                    makeGiftLayout.setVisibility(View.GONE);
                    friendInfoLayout.setVisibility(View.VISIBLE);
                    giftTaxesTextView.setVisibility(View.VISIBLE);
                } else
                    Toast.makeText(DeliveryInformationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<FriendResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(DeliveryInformationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks fields in order and stops at the first failure, so only one error shows at a time;
     * e.g. "0512345678" passes the mobile rule, "5123456789" and "051234" do not.
     */
    private boolean isDataValid(TextView nameEdt, TextView mobileNumberEdt, TextView locationEdt) {
        if (nameEdt.getText().toString().isEmpty()) {
            nameEdt.setError("ادخل اسم صديقك");
            return false;
        }
        if (mobileNumberEdt.getText().toString().isEmpty()) {
            mobileNumberEdt.setError("ادخل رقم الجوال");
            return false;
        }
        // Requires a "05" prefix and at least 10 characters; longer numbers are not rejected.
        if (!mobileNumberEdt.getText().toString().startsWith("05") || mobileNumberEdt.getText().toString().length() < 10) {
            mobileNumberEdt.setError("رقم الجوال يجب ان يبدأ ب 05 ويتكون من 10 خانات");
            return false;
        }
        if (locationEdt.getText().toString().isEmpty()) {
            Toast.makeText(this, "اختر مكان التوصيل", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * First step of payment: sends cart products, coupon, friend and address to create the order,
     * and only on success moves to brand selection.
     */
    public void makeInitialOrder(View view) {
        dialog.show();

        String couponCode = "";
        if (coupon != null && isValid)
            couponCode = coupon.getCode();

        int friendId;
        // 0 is sent as the friend id when no gift friend was added.
        if (friendData != null)
            friendId = friendData.getId();
        else
            friendId = 0;

        // Ids and quantities are read as two separate lists from the cart, so the server pairs
        // them by position.
        List<Integer> productId = dataBaseUtils.getDataBaseDao().getProductIdsFromCart();
        List<Integer> productQuantity = dataBaseUtils.getDataBaseDao().getProductQuantitiesFromCart();
        networkUtils.getTjmelApiInterface().makeInitialOrder(couponCode, friendId, productId, productQuantity, myAddress, latitude + "," + longitude).enqueue(new Callback<InitialOrderResponse>() {
            @Override
            public void onResponse(Call<InitialOrderResponse> call, Response<InitialOrderResponse> response) {
                dialog.dismiss();

                if (response.isSuccessful()) {
                    initialOrderData = response.body().getInitialOrderData();
                    choosePaymentMethod();
                } else {
                    // On an error response the message parsed from the error body is shown,
                    // falling back to the HTTP message.
                    Toast.makeText(DeliveryInformationActivity.this, ErrorBody.messageOf(response, response.message()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InitialOrderResponse> call, Throwable t) {
                dialog.dismiss();
                System.out.println(t.getMessage());
                Toast.makeText(DeliveryInformationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Changing the regular delivery place goes through `checkDeliveryAmount`, so the new place is
     * used only once its fee is known.
     */
    public void chooseDeliveryLocation(View view) {
        LocationSheetFragment locationSheetFragment = new LocationSheetFragment(latitude, longitude);
        // Listening to the address Chosen
        locationSheetFragment.setOnChooseLocationListener((deliveryLatitude, deliveryLongitude, addressTitle, myAddress) -> {
            checkDeliveryAmount(deliveryLatitude, deliveryLongitude, addressTitle, myAddress);
        });
        locationSheetFragment.setStyle(STYLE_NORMAL, R.style.LocationSheetDialog);
        locationSheetFragment.show(getSupportFragmentManager(), locationSheetFragment.getTag());
    }

    /**
     * Asks the server for the delivery fee at the picked place; address, coordinates and fee are
     * all replaced together on success, and left unchanged on any failure.
     */
    private void checkDeliveryAmount(double deliveryLatitude, double deliveryLongitude, String addressTitle, String myAddress) {
        dialog.show();
        networkUtils.getTjmelApiInterface().getDeliveryAmount(myAddress + " - " + addressTitle, deliveryLatitude + "," + deliveryLongitude).enqueue(new Callback<DeliveryResponse>() {
            @Override
            public void onResponse(@NotNull Call<DeliveryResponse> call, @NotNull Response<DeliveryResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    latitude = deliveryLatitude;
                    longitude = deliveryLongitude;
                    DeliveryInformationActivity.this.addressTitle = addressTitle;
                    DeliveryInformationActivity.this.myAddress = myAddress + " - " + addressTitle;
                    deliveryLocationTextView.setText(DeliveryInformationActivity.this.addressTitle);
                    // The amount arrives as text and must parse as a whole number, e.g. "25"; a
                    // value like "25.5" makes `parseInt` throw.
                    deliveryPrice = Integer.parseInt(response.body().getAmount());
                    addTotalPrice();
                } else
                    Toast.makeText(DeliveryInformationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NotNull Call<DeliveryResponse> call, @NotNull Throwable t) {
                dialog.dismiss();
                Toast.makeText(DeliveryInformationActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The shared waiting dialog cannot be dismissed by the user, so it stays until a callback
     * dismisses it.
     */
    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * Each brand button both starts the checkout-id request for that brand and closes the sheet.
     */
    private void choosePaymentMethod() {
        PaymentsBottomFragment paymentBottomSheet = new PaymentsBottomFragment();
        paymentBottomSheet.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        paymentBottomSheet.setCancelable(true);
        paymentBottomSheet.show(getSupportFragmentManager(), paymentBottomSheet.getTag());

        paymentBottomSheet.setOnSelectPaymentMethodListener(new PaymentsBottomFragment.OnSelectPaymentMethodListener() {
            @Override
            public void madaPayment() {
                getCheckoutId("mada");
                paymentBottomSheet.dismiss();
            }

            @Override
            public void visaPayment() {
                getCheckoutId("visa");
                paymentBottomSheet.dismiss();
            }
        });
    }

    /**
     * Requests a checkout id for the order's final total in SAR, with the amount formatted to two
     * decimals, e.g. 115.5 becomes "115.50".
     */
    private void getCheckoutId(String brandType) {
        dialog.show();
        Locale locale = new Locale("en_US");
        Locale.setDefault(locale);

        double payment = initialOrderData.getFinalTotal();
        networkUtils.getTjmelApiInterface().getOrderCheckoutId(String.format(locale, "%.2f", payment), "SAR", brandType).enqueue(new Callback<Checkout>() {
            @Override
            public void onResponse(Call<Checkout> call, Response<Checkout> response) {
                dialog.dismiss();
                if (response.isSuccessful())
                    createPaymentDialog(brandType, response.body());
                else {
                    System.out.println("payment: " + payment);
                    try {
                        System.out.println(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(DeliveryInformationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Checkout> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(DeliveryInformationActivity.this, "فشلت عملية الدفع", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the card entry dialog; fields start from the in-memory card values, with holder name
     * and expiry overridden by the saved card string when one exists.
     */
    private void createPaymentDialog(String brandType, Checkout checkout) {
        paymentDialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_new_card, null);

        edtCardNumber = view.findViewById(R.id.edt_card_number);
        edtCardHolderName = view.findViewById(R.id.edt_card_holder_name);
        edtCardCvv = view.findViewById(R.id.edt_card_cvc);
        edtCardExpireDate = view.findViewById(R.id.edt_card_expire_date);
        // The saved string has the form "number , holder , cvv , expiry", so index 1 is the holder
        // and index 3 the expiry after trimming the spaces around the commas.
        if (preferenceHelper.getCardInformation().length() > 0) {
            String[] data = preferenceHelper.getCardInformation().split(",");
            holderName = data[1].trim();
            exDate = data[3].trim();
        }
        edtCardNumber.setText(cardNumber);
        edtCardHolderName.setText(holderName);
        edtCardCvv.setText(cvv);
        edtCardExpireDate.setText(exDate);

        edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cardNumber = s.toString();
                // Every keystroke in any card field rewrites the whole saved card string from the
                // four current values.
                preferenceHelper.setCardInformation(cardNumber + " , " + holderName + " , " + cvv + " , " + exDate);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCardHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holderName = s.toString();
                preferenceHelper.setCardInformation(cardNumber + " , " + holderName + " , " + cvv + " , " + exDate);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCardCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cvv = s.toString();
                preferenceHelper.setCardInformation(cardNumber + " , " + holderName + " , " + cvv + " , " + exDate);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCardExpireDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                exDate = s.toString();
                preferenceHelper.setCardInformation(cardNumber + " , " + holderName + " , " + cvv + " , " + exDate);
                // Adds the slash after the month: typing "1" then "2" gives start 1 and length 2,
                // so the text becomes "12/" with the cursor after the slash.
                if (input.length() == 2 && start == 1) {
                    edtCardExpireDate.setText(input + "/");
                    edtCardExpireDate.setSelection(input.length() + 1);
                } else if (input.length() == 2 && before == 1) {
                    input = input.substring(0, input.length() - 1);
                    // `setText` fires this watcher again, but the new length is 3 or 1, so neither
                    // branch runs a second time.
                    edtCardExpireDate.setText(input);
                    edtCardExpireDate.setSelection(input.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button payBtn = view.findViewById(R.id.btn_pay);

        Locale locale = new Locale("en_US");
        Locale.setDefault(locale);

        // The label shows the server's final total, which can differ from the locally computed
        // total label.
        payBtn.setText("ادفع " + String.format(locale, "%.2f", initialOrderData.getFinalTotal()) + " ريال");
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCardDataValid()) {
                    PaymentParams paymentParams = createPaymentParams(brandType, checkout);
                    if (paymentParams != null) {
                        /* Set the URL that will notify you about the payment result. You should specify
                           your own one. */
                        paymentParams.setShopperResultUrl("https://shop.example/payment/redirect");
                        payUsingHyperPaySDK(paymentParams, checkout);
                    }
                }
            }
        });
        paymentDialog.setContentView(view);
        paymentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        paymentDialog.show();
    }

    /**
     * Runs every check without stopping so all invalid fields show their errors at once; the card
     * number check uses the SDK's own validator.
     */
    private boolean isCardDataValid() {
        boolean valid = true;
        if (!CardPaymentParams.isNumberValid(edtCardNumber.getText().toString())) {
            edtCardNumber.setError("رقم البطاقة غير صالح أو الحقل فارغ");
            valid = false;
        }
        if (edtCardHolderName.getText().toString().isEmpty()) {
            edtCardHolderName.setError("الاسم غير صالح أو الحقل فارغ");
            valid = false;
        }
        // The expiry must contain a slash with text after it, which `createPaymentParams` relies
        // on when it reads index 1.
        if (edtCardExpireDate.getText().toString().isEmpty()
                || edtCardExpireDate.getText().toString().split("/").length < 2) {
            edtCardExpireDate.setError("التاريخ غير صالح أو الحقل فارغ");
            valid = false;
        }

        if (edtCardCvv.getText().toString().length() != 3) {
            edtCardCvv.setError("رمز CVC يجب أن يكون ثلاث خانات");
            valid = false;
        }

        return valid;
    }

    /**
     * Splits the expiry "MM/YY" and prefixes the year with "20", so "05/27" becomes month "05" and
     * year "2027"; the brand is sent uppercased, e.g. "mada" becomes "MADA".
     */
    private CardPaymentParams createPaymentParams(String brandType, Checkout checkout) {
        String cardNumber = edtCardNumber.getText().toString();
        String holderName = edtCardHolderName.getText().toString();
        String month = edtCardExpireDate.getText().toString().split("/")[0];
        String year = edtCardExpireDate.getText().toString().split("/")[1];
        String cvv = edtCardCvv.getText().toString();

        try {
            return new CardPaymentParams(checkout.getCheckoutId(), brandType.toUpperCase(),
                    cardNumber, holderName, month, "20" + year, cvv);
        } catch (PaymentException e) {
            e.printStackTrace();
            dialog.dismiss();
            paymentDialog.dismiss();
            Toast.makeText(this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /*Proceeding the payment using HyperPay SDK*/
    private void payUsingHyperPaySDK(PaymentParams paymentParams, Checkout checkout) {
        dialog.show();
        /* Create transaction. */
        Transaction transaction = null;

        try {
            OppPaymentProvider paymentProvider = new OppPaymentProvider(this, Connect.ProviderMode.LIVE);
            transaction = new Transaction(paymentParams);
            paymentProvider.setThreeDSWorkflowListener(this);
            paymentProvider.submitTransaction(transaction, new ITransactionListener() {
                @Override
                public void transactionCompleted(Transaction transaction) {
                    dialog.dismiss();
                    paymentDialog.dismiss();
                    // Brand, checkout id and merchant transaction id are copied into fields
                    // because `getPaymentStatus` may run later from `onActivityResult`.
                    paymentBrand = transaction.getPaymentParams().getPaymentBrand().toLowerCase();
                    checkoutId = transaction.getPaymentParams().getCheckoutId();
                    merchantTransactionId = checkout.getMerchantTransactionId();
                    System.out.println("redirect url: " + transaction.getRedirectUrl());

                    // A redirect URL means the payment still needs verification in
                    // `VerifyPaymentActivity`; without one the status is checked directly.
                    if (null != transaction.getRedirectUrl()) {
                        Intent intent = new Intent(DeliveryInformationActivity.this, VerifyPaymentActivity.class);
                        intent.putExtra("verify_redirect_url", transaction.getRedirectUrl());
                        startActivityForResult(intent, VERIFY_REQUEST_CODE);
                    } else {
                        /* Transaction completed. */
                        getPaymentStatus();
                    }
                }

                @Override
                public void transactionFailed(Transaction transaction, PaymentError paymentError) {
                    dialog.dismiss();
                    paymentDialog.dismiss();
                    /* Transaction failed. */
                    DeliveryInformationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DeliveryInformationActivity.this, "فشلت عملية الدفع ، احد بيانات البطاقة غير صالح", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            });
        } catch (PaymentException e) {
            dialog.dismiss();
            paymentDialog.dismiss();
            System.out.println("error: " + e.getMessage());
            Toast.makeText(this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for the final result of the payment, sending the checkout id, brand, order
     * id, amount and merchant transaction id stored earlier.
     */
    private void getPaymentStatus() {
        dialog.show();
        Locale locale = new Locale("en_US");
        Locale.setDefault(locale);
        double payment = initialOrderData.getFinalTotal();
        networkUtils.getTjmelApiInterface().getOrderPaymentStatus(checkoutId, paymentBrand, initialOrderData.getId(), String.format(locale, "%.2f", payment), merchantTransactionId).enqueue(new Callback<PaymentDetails>() {
            @Override
            public void onResponse(@NotNull Call<PaymentDetails> call, @NotNull Response<PaymentDetails> response) {
                dialog.dismiss();
                // A failed response or empty body gives an empty status, which never matches the
                // pattern and so counts as a failure.
                String status = response.isSuccessful() && response.body() != null ? response.body().getResult().getCode() : "";
                final Pattern p = Pattern.compile("^(000.000.|000.100.1|000.[36])");

                // Only a result code whose start matches the pattern counts as paid; then cart and
                // coupon are cleared before leaving, so the next checkout starts empty.
                if (response.isSuccessful() && p.matcher(status).find()) {
                    dataBaseUtils.getDataBaseDao().deleteCart();
                    dataBaseUtils.getDataBaseDao().deleteCoupon();

                    Intent intent = new Intent(DeliveryInformationActivity.this, OrderSummeryActivity.class);
                    intent.putExtra("order_details", initialOrderData);
                    intent.putExtra("order_items", initialOrderData.getItems());
                    startActivity(intent);
                    // `finishAffinity` closes this screen and the others below it in the task,
                    // leaving the order summary on top.
                    finishAffinity();
                } else {
                    Toast.makeText(DeliveryInformationActivity.this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NotNull Call<PaymentDetails> call, @NotNull Throwable t) {
                dialog.dismiss();
                Toast.makeText(DeliveryInformationActivity.this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a finished and a cancelled verification screen lead to a status check, so the
        // server's answer, not the result code, decides success.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            getPaymentStatus();
        }
    }

    @Override
    public OppThreeDSConfig onThreeDSConfigRequired() {
        OppThreeDSConfig.Builder builder = new OppThreeDSConfig.Builder();
        UiCustomization uiCustomization = new UiCustomization();
        ButtonCustomization buttonCustomization = new ButtonCustomization();
        buttonCustomization.setTextColor("#FFFFFF");
        buttonCustomization.setBackgroundColor("#951728");

        uiCustomization.setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.SUBMIT);
        builder.setUiCustomization(uiCustomization);
        OppThreeDSService.getInstance().setConfig(builder.build());

        return new OppThreeDSConfig(builder);
    }

    @Override
    public Activity onThreeDSChallengeRequired() {
        return DeliveryInformationActivity.this;
    }
}
