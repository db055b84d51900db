/*
 * Runs the payment screen for one reservation: it shows the clinic and booking details, then pays
 * the advance either from the wallet balance or by card. The wallet path checks the balance
 * fetched in onCreate and charges through the app's API. The card path first fetches a checkout
 * from the backend, collects card data in a dialog, and submits it to OppPaymentProvider. When the
 * transaction completes, it either sends the user through VerifyPaymentActivity and back via
 * onActivityResult, or asks for the payment status directly. The checkoutId, paymentBrand and
 * merchantTransactionId fields carry that transaction from the SDK callback to getPaymentStatus,
 * so they must be set before the status call.
 */
package com.fenlevia.tjmel.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Clinic.ClinicDatum;
import com.fenlevia.tjmel.Models.HelperModels.PayModel;
import com.fenlevia.tjmel.Models.checkout.Checkout;
import com.fenlevia.tjmel.Models.paymentDetails.PaymentDetails;
import com.fenlevia.tjmel.Models.wallet.Wallet;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;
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

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the 3DS workflow listener that payUsingHyperPaySDK registers on the payment
 * provider, supplying the challenge UI config and host activity.
 */
public class PaymentMethodsActivity extends AppCompatActivity implements ThreeDSWorkflowListener{

    private RoundedImageView clinicImage;
    private TextView clinicName;
    private TextView clinicLocation;
    private RatingBar clinicRatingBar;
    private TextView serviceNameTextView;
    private TextView reservationDate;
    private TextView advancedPayment;
    private TextView wallet;
    private EditText edtCardNumber;
    private EditText edtCardHolderName;
    private EditText edtCardCvv;
    private EditText edtCardExpireDate;
    private NetworkUtils networkUtils;
    private PayModel payModel;
    /**
     * Shared waiting dialog, built once in createDialog; every network call shows it and every
     * callback path dismisses it.
     */
    private Dialog dialog;
    /**
     * Rebuilt on each createPaymentDialog call, so it is only non-null after a checkout has been
     * fetched; the SDK callbacks dismiss it.
     */
    private Dialog paymentDialog;
    private LinearLayout mainContentLayout;
    private LinearLayout errorLayout;
    private ProgressBar progressBar;
    private PreferenceHelper preferenceHelper;
    /**
     * Set in transactionCompleted from the submitted params and read by getPaymentStatus.
     */
    private String checkoutId = "";
    private String paymentBrand = "";
    private int merchantTransactionId = 0;
    /**
     * Current card input, mirrored by the dialog's text watchers, so a reopened dialog within this
     * activity starts from the last typed values.
     */
    private String cardNumber = "";
    private String holderName = "";
    private String cvv = "";
    private String exDate = "";
   /**
    * Passed when starting VerifyPaymentActivity; onActivityResult checks only the result code, not
    * this value.
    */
   private static final int VERIFY_REQUEST_CODE = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        // Every later step reads payModel, so it must be set before initViews and the summary
        // calls that use it.
        payModel = (PayModel) getIntent().getSerializableExtra("pay_model");
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
        initViews();
        updateClinicMainInformation();
        setReservationSummary();
        // The progress bar stays visible and the main content stays hidden until this call
        // answers.
        getWalletValue();
        // Created last but before any click handler can run, because all payment paths call
        // dialog.show().
        createDialog();


    }

    private void getWalletValue() {
        networkUtils.getTjmelApiInterface().walletValue().enqueue(new Callback<Wallet>() {
                    @Override
                    public void onResponse(@NonNull Call<Wallet> call, @NonNull Response<Wallet> response) {
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            // The pay-from-wallet click handler is only attached when the balance
                            // is positive; with zero or less, the view just shows the
                            // empty-balance text.
                            if (response.body().getWallet()>0){
                                wallet.setText("ادفع من رصيد المحفظة\nرصيد المحفظة = "+response.body().getWallet()+" ريال");
                                wallet.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Compares the balance captured in this response, not a
                                        // fresh one. For example, a balance of 100 against an
                                        // advance of 50 pays, while 40 against 50 shows the
                                        // insufficient-balance toast.
                                        if (response.body().getWallet()>= payModel.getAdvancedPayment())
                                            payUsingWallet();
                                        else {
                                            Toast.makeText(PaymentMethodsActivity.this, "لا يوجد رصيد كافٍ للدفع", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }else {
                                wallet.setText("لا يوجد رصيد في المحفظة");
                            }
                            // Shown on both successful branches, so an empty wallet still lets the
                            // card buttons be used.
                            mainContentLayout.setVisibility(View.VISIBLE);

                        } else showErrorMessage();
                    }

                    @Override
                    public void onFailure(@NonNull Call<Wallet> call, @NonNull Throwable t) {
                        showErrorMessage();
                    }
                });
    }

    private void payUsingWallet() {
        dialog.show();
        networkUtils.getTjmelApiInterface().payUsingWallet(payModel.getReservationId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()){
                    // Adjusts the locally cached balance by the advance, e.g. 150 - 50 leaves 100,
                    // without re-reading it from the server.
                    preferenceHelper.setWalletValue(preferenceHelper.getWalletValue()-payModel.getAdvancedPayment());
                    Intent intent = new Intent(PaymentMethodsActivity.this,AppointmentSummaryActivity.class);
                    intent.putExtra("pay_model",payModel);
                    startActivity(intent);
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // back from the summary does not return to payment.
                    finishAffinity();
                }else {
                    // Reading errorBody().string() can throw IOException, which is only printed;
                    // the toast still follows.
                    try {System.out.println(response.errorBody().string());} catch (IOException e) {e.printStackTrace();}
                    Toast.makeText(PaymentMethodsActivity.this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                dialog.dismiss();
                Toast.makeText(PaymentMethodsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setReservationSummary() {
        serviceNameTextView.setText(payModel.getServiceName());
        // Only the first space-separated token is shown, e.g. "10:30 AM" gives "10:30".
        String [] hours = payModel.getReservationTime().split(" ");
        // Any 'A' or 'a' anywhere in the time string selects the morning suffix; everything else
        // gets the evening suffix.
        if (payModel.getReservationTime().contains("A") || payModel.getReservationTime().contains("a"))
            reservationDate.setText("يوم "+payModel.getReservationDay()+" بتاريخ "+payModel.getReservationDate()+" الساعة "+hours[0]+" صباحاً");
        else
            reservationDate.setText("يوم "+payModel.getReservationDay()+" بتاريخ "+payModel.getReservationDate()+" الساعة "+hours[0]+" مساءً");
        advancedPayment.setText("تدفع الآن = "+payModel.getAdvancedPayment()+" ريال كـ عربون حجز");
    }

    private void initViews() {
        clinicImage = findViewById(R.id.clinic_image);
        clinicName = findViewById(R.id.clinic_name);
        clinicLocation = findViewById(R.id.clinic_location);
        clinicRatingBar = findViewById(R.id.clinic_ratingBar);
        serviceNameTextView = findViewById(R.id.service_name);
        reservationDate = findViewById(R.id.reservation_date);
        advancedPayment = findViewById(R.id.advanced_payment);
        mainContentLayout = findViewById(R.id.linear_main_content);
        errorLayout = findViewById(R.id.no_internet_layout);
        progressBar = findViewById(R.id.main_progress_bar_waiting);
        wallet = findViewById(R.id.wallet_text_view);
    }


    private void updateClinicMainInformation() {
        // The clinic comes from the "clinic_details" intent extra, separate from the "pay_model"
        // extra read in onCreate.
        ClinicDatum clinicDatum = (ClinicDatum) getIntent().getSerializableExtra("clinic_details");
        Glide.with(this).load(clinicDatum.getLogo()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Clears the placeholder background only once the logo has loaded, so a failed
                // load keeps it.
                PaymentMethodsActivity.this.clinicImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // Returning false in both callbacks lets Glide still apply the drawable or error
                // handling to clinicImage itself.
                return false;
            }
        }).into(clinicImage);
        clinicName.setText(clinicDatum.getNameAr());
        clinicRatingBar.setRating((float) clinicDatum.getRating());
        // Distance is rounded to two decimals by String.format, e.g. 3.456 becomes "3.46".
        clinicLocation.setText("تبعد " + String.format("%.2f", clinicDatum.getDistance()) + "  كيلو - " + clinicDatum.getDistrictName());
    }

    private void showErrorMessage() {

        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        // A new listener replaces the previous one each time, so repeated failures do not stack
        // handlers.
        Button button = findViewById(R.id.refresh_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // Only the wallet request is retried; it is also what reveals the main content
                // again on success.
                getWalletValue();
            }
        });
    }

    /**
     * Public with a View parameter so the layout can bind it as a click handler.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view;
        view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back or an outside touch cannot hide it while a request is in flight;
        // only the callbacks dismiss it.
        dialog.setCancelable(false);
    }

    private void createPaymentDialog(String paymentBrand, Checkout checkout) {
        paymentDialog = new Dialog(this, R.style.SheetDialog);
        View paymentDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_new_card, null);
        edtCardNumber = paymentDialogView.findViewById(R.id.edt_card_number);
        edtCardHolderName = paymentDialogView.findViewById(R.id.edt_card_holder_name);
        edtCardCvv = paymentDialogView.findViewById(R.id.edt_card_cvc);
        edtCardExpireDate = paymentDialogView.findViewById(R.id.edt_card_expire_date);
        // Saved data is stored as "number , name , cvv , date". Splitting on "," and trimming
        // gives index 1 as the holder name and index 3 as the expiry; only these two are restored
        // from preferences.
        if (preferenceHelper.getCardInformation().length()>0){
             String [] savedCard = preferenceHelper.getCardInformation().split(",");
             holderName = savedCard[1].trim();
             exDate = savedCard[3].trim();
        }
        // setText runs before the watcher is attached, so restoring the value does not re-save the
        // preference.
        edtCardNumber.setText(cardNumber);
        edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               cardNumber = s.toString();
                // Every keystroke rewrites the whole saved record from all four fields, so each
                // watcher must use the same field order that the parsing above expects.
                preferenceHelper.setCardInformation(cardNumber+" , "+holderName+" , "+cvv+" , "+exDate);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtCardHolderName.setText(holderName);
        edtCardHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                holderName = s.toString();
                preferenceHelper.setCardInformation(cardNumber+" , "+holderName+" , "+cvv+" , "+exDate);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCardCvv.setText(cvv);
        edtCardCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cvv = s.toString();
                preferenceHelper.setCardInformation(cardNumber+" , "+holderName+" , "+cvv+" , "+exDate);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCardExpireDate.setText(exDate);
        edtCardExpireDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                exDate = text;
                preferenceHelper.setCardInformation(cardNumber+" , "+holderName+" , "+cvv+" , "+exDate);
                // Append "/" after the month is typed, drop it again when deleting back
                if (text.length() == 2 && start == 1) {
                    // Typing the second month digit, e.g. "1" to "12", gives start 1 and a length
                    // of 2, so "/" is added and the cursor moves after it. The nested
                    // onTextChanged sees a length of 3 and changes nothing.
                    edtCardExpireDate.setText(text + "/");
                    edtCardExpireDate.setSelection(text.length() + 1);
                } else if (text.length() == 2 && before == 1) {
                    text = text.substring(0, 1);
                    edtCardExpireDate.setText(text);
                    edtCardExpireDate.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button btnPay = paymentDialogView.findViewById(R.id.btn_pay);
        btnPay.setText("ادفع "+payModel.getAdvancedPayment()+" ريال");
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four checks run before the SDK is involved; a null from createPaymentParams
                // means it already showed the failure and closed the dialogs.
                if (isCardDataValid()) {
                    PaymentParams paymentParams = createPaymentParams(paymentBrand, checkout);
                    if (paymentParams != null) {
                        // The shopper result URL must be set on the params before
                        // submitTransaction so the SDK can return from an external redirect.
                        paymentParams.setShopperResultUrl("https://shop.example/payment/redirect");
                        payUsingHyperPaySDK(paymentParams, checkout);
                    }
                }
            }
        });
        paymentDialog.setContentView(paymentDialogView);
        paymentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentDialog.show();

    }

    private void payUsingHyperPaySDK(PaymentParams paymentParams, Checkout checkout) {
        dialog.show();
        try {
            // Uses the live provider mode. The 3DS listener must be registered before
            // submitTransaction so the callbacks below are available during the transaction.
            OppPaymentProvider paymentProvider = new OppPaymentProvider(this, Connect.ProviderMode.LIVE);
            paymentProvider.setThreeDSWorkflowListener(this);
            paymentProvider.submitTransaction(new Transaction(paymentParams), new ITransactionListener() {

                @Override
                public void transactionCompleted(Transaction transaction) {

                    dialog.dismiss();
                    paymentDialog.dismiss();
                    // Lowercased here, e.g. "VISA" becomes "visa", matching the lowercase brand
                    // strings that payUsingVisa and payUsingMada send to the backend.
                    paymentBrand = transaction.getPaymentParams().getPaymentBrand().toLowerCase();
                    checkoutId = transaction.getPaymentParams().getCheckoutId();
                    merchantTransactionId = checkout.getMerchantTransactionId();

                    System.out.println("redirect url: "+transaction.getRedirectUrl());
                    // A redirect URL means the issuer needs the user to verify in
                    // VerifyPaymentActivity; the status is queried later from onActivityResult
                    // instead of here.
                    if (transaction.getRedirectUrl() != null) {
                        Intent intent = new Intent(PaymentMethodsActivity.this,VerifyPaymentActivity.class);
                        intent.putExtra("verify_redirect_url",transaction.getRedirectUrl());
                        startActivityForResult(intent, VERIFY_REQUEST_CODE);
                    } else {
                        getPaymentStatus();
                    }
                }


                @Override
                public void transactionFailed(Transaction transaction, PaymentError paymentError) {
                    dialog.dismiss();
                    paymentDialog.dismiss();
                    // The toast is posted through runOnUiThread so it runs on the main thread
                    // whatever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PaymentMethodsActivity.this, "فشلت عملية الدفع ، احد بيانات البطاقة غير صالح", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (PaymentException e) {
            // Thrown by the provider constructor or submitTransaction; both dialogs are closed so
            // the user can pick a method again.
            dialog.dismiss();
            paymentDialog.dismiss();
            System.out.println("error: "+e.getMessage());
            Toast.makeText(this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPaymentStatus() {
        dialog.show();
        networkUtils.getTjmelApiInterface().getPaymentStatus(checkoutId, paymentBrand, payModel.getReservationId(),payModel.getAdvancedPayment(),merchantTransactionId).enqueue(new Callback<PaymentDetails>() {
            @Override
            public void onResponse(@NonNull Call<PaymentDetails> call, @NonNull Response<PaymentDetails> response) {
                dialog.dismiss();
                    // A failed response or a null body yields an empty code, which can never match
                    // the pattern below.
                    String result = response.isSuccessful() && response.body() != null ? response.body().getResult().getCode() : "";
                    // The pattern is anchored at the start and find() is used. For example,
                    // "000.000.000" matches the first alternative, "000.100.110" the second, and
                    // "000.300.000" the third.
                    Pattern successfulTransactionPattern = Pattern.compile("^(000.000.|000.100.1|000.[36])");
                    if (response.isSuccessful() && successfulTransactionPattern.matcher(result).find()) {
                        Intent intent = new Intent(PaymentMethodsActivity.this,AppointmentSummaryActivity.class);
                        intent.putExtra("pay_model",payModel);
                        startActivity(intent);
                        finishAffinity();
                    } else
                        Toast.makeText(PaymentMethodsActivity.this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                // Logged after either outcome, using the state fields set in transactionCompleted.
                System.out.println(checkoutId);
                System.out.println(paymentBrand);
                System.out.println(payModel.getReservationId());
                System.out.println(merchantTransactionId);
            }

            @Override
            public void onFailure(@NonNull Call<PaymentDetails> call, @NonNull Throwable t) {
                dialog.dismiss();
                Toast.makeText(PaymentMethodsActivity.this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isCardDataValid() {
        // Every field is checked, and each invalid one gets its own error, instead of stopping at
        // the first failure.
        boolean isValid = true;
        // Number validation is delegated to the SDK's CardPaymentParams.isNumberValid.
        if (!CardPaymentParams.isNumberValid(edtCardNumber.getText().toString())) {
            edtCardNumber.setError("رقم البطاقة غير صالح أو الحقل فارغ");
            isValid = false;
        }
        if (edtCardHolderName.getText().toString().isEmpty()) {
            edtCardHolderName.setError("الاسم غير صالح أو الحقل فارغ");
            isValid = false;
        }
        // Both the month and the year must be given: "12/" alone splits into one part.
        if (edtCardExpireDate.getText().toString().split("/").length != 2) {
            edtCardExpireDate.setError("التاريخ غير صالح أو الحقل فارغ");
            isValid = false;
        }
        // Requires exactly three characters; the field's content is not otherwise checked here.
        if (edtCardCvv.getText().toString().length() != 3) {
            edtCardCvv.setError("رمز CVC يجب أن يكون ثلاث خانات");
            isValid = false;
        }
        return isValid;
    }

    private CardPaymentParams createPaymentParams(String paymentBrand, Checkout checkout) {
        String number = edtCardNumber.getText().toString();
        String holderName = edtCardHolderName.getText().toString();
        // Relies on isCardDataValid having guaranteed exactly two parts, so index 1 exists.
        String expiryMonth = edtCardExpireDate.getText().toString().split("/")[0];
        String yearDigits = edtCardExpireDate.getText().toString().split("/")[1];
        // Two-digit years are widened by prefixing "20", e.g. "12/27" gives month "12" and year
        // "2027".
        String expiryYear = "20".concat(yearDigits);
        String cvv = edtCardCvv.getText().toString();
        CardPaymentParams cardPaymentParams = null;
        try {
            // The checkout id comes from the backend response, and the brand is uppercased, e.g.
            // "mada" becomes "MADA".
            cardPaymentParams = new CardPaymentParams(checkout.getCheckoutId(), paymentBrand.toUpperCase(), number, holderName, expiryMonth, expiryYear, cvv);
        } catch (PaymentException e) {
            e.printStackTrace();
            dialog.dismiss();
            paymentDialog.dismiss();
            Toast.makeText(this, "فشلت عملية الدفع ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
        }

        // Returns null when the constructor rejects the data; the pay button handler checks for
        // this before submitting.
        return cardPaymentParams;

    }

    /**
     * Layout click handler. The brand string picks the checkout type and later, uppercased, the
     * card brand.
     */
    public void payUsingVisa(View view) {
        getCheckoutId("visa");
    }

    public void payUsingMada(View view) {
        getCheckoutId("mada");
    }

    private void getCheckoutId(String paymentBrand) {
        dialog.show();
        // Requests a checkout for the advance amount in "SAR" and the chosen brand; the returned
        // Checkout supplies the checkout id and the merchant transaction id used later.
        networkUtils.getTjmelApiInterface().getCheckoutId(payModel.getAdvancedPayment(), "SAR", paymentBrand).enqueue(new Callback<Checkout>() {
            @Override
            public void onResponse(@NonNull Call<Checkout> call, @NonNull Response<Checkout> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Each successful checkout builds a new payment dialog, so a retry always pays
                    // against the newest checkout id.
                    createPaymentDialog(paymentBrand, response.body());
                } else
                    Toast.makeText(PaymentMethodsActivity.this, response.message(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(@NonNull Call<Checkout> call, @NonNull Throwable t) {
                dialog.dismiss();
                Toast.makeText(PaymentMethodsActivity.this, "فشلت عملية الدفع", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void goToHome(View view) {
        startActivity(new Intent(this,MainActivity.class));
        // Clears this task's stack so home becomes the only activity left.
        finishAffinity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both OK and canceled results from verification query the backend, so the server decides
        // success rather than how the user left the verify screen.
        if (resultCode == Activity.RESULT_OK || resultCode == RESULT_CANCELED) {
            getPaymentStatus();
        }

    }

    @Override
    public OppThreeDSConfig onThreeDSConfigRequired() {
        // The same builder feeds both the global OppThreeDSService config and the returned config
        // object.
        OppThreeDSConfig.Builder threeDSConfigBuilder = new OppThreeDSConfig.Builder();
        UiCustomization uiCustomization = new UiCustomization();
        ButtonCustomization buttonCustomization = new ButtonCustomization();
        buttonCustomization.setTextColor("#FFFFFF");
        buttonCustomization.setBackgroundColor("#951728");
        // Only the SUBMIT button type is customized; other challenge UI elements keep their
        // defaults.
        uiCustomization.setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.SUBMIT);
        threeDSConfigBuilder.setUiCustomization(uiCustomization);
        OppThreeDSService.getInstance().setConfig(threeDSConfigBuilder.build());
        return new OppThreeDSConfig(threeDSConfigBuilder);
    }

    @Override
    public Activity onThreeDSChallengeRequired() {
        // The SDK needs an activity to host the 3DS challenge screen; this one is returned while
        // it is still showing the payment flow.
        return PaymentMethodsActivity.this;
    }
}
