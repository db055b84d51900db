/*
 * Checks a login code for the number passed as the "mobile_number" extra. Opening the screen
 * starts a sixty-second countdown on a background thread, and the resend link stays disabled until
 * it ends. Login validates the code's length, gets an FCM token, then sends code, number, token
 * and platform; on success it stores the session in PreferenceHelper and goes to SplashActivity if
 * the user has a current address, or to MapsActivity to add one. Resend calls the login endpoint
 * again and restarts the countdown.
 */
package com.fenlevia.tjmel.UI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.User.UserData;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.Home.MainActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCodeActivity extends AppCompatActivity {

    private EditText verificationCode;
    private TextView codeDurationTextView;
    private TextView sendAgainTextView;
    private Dialog dialog;
    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;
    /**
     * duration holds the seconds left: the worker loop reads it, and the posted UI updates
     * decrement it.
     */
    private Runnable runnable;
    private long duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        verificationCode = findViewById(R.id.edt_verification_code);
        codeDurationTextView = findViewById(R.id.txt_verification_code_duration);
        sendAgainTextView = findViewById(R.id.txt_send_again);
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);

        generateTimer();
        createDialog();
    }


    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Nothing is sent unless the input passes isValid.
     */
    public void login(View view) {
        if (isValid()) {
            getFcmTokenAndVerify();
        }
    }

    private void verify(String fcmToken) {
        dialog.show();
        // The code, mobile number, FCM token and the literal platform "android" are sent together;
        // a 2xx reply carries the token and user profile.
        networkUtils.getTjmelApiInterface().verify(verificationCode.getText().toString(), getIntent().getStringExtra("mobile_number"), fcmToken, "android")
                .enqueue(new Callback<UserData>() {
                    @Override
                    public void onResponse(Call<UserData> call, Response<UserData> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            // The session values are stored before setLogin(true), so the saved
                            // profile is in place by the time the login flag is set.
                            preferenceHelper.setWalletValue(response.body().getUser().getWalletValue());
                            preferenceHelper.setToken(response.body().getToken());
                            preferenceHelper.setUserName(response.body().getUser().getName());
                            preferenceHelper.setMobileNumber(response.body().getUser().getMobile());
                            preferenceHelper.setUserId(String.valueOf(response.body().getUser().getId()));
                            preferenceHelper.setLogin(true);
                            // A current address on the user decides the next screen: with one, it
                            // is cached and the app restarts from SplashActivity; without one, the
                            // user goes to MapsActivity.
                            if (response.body().getUser().getCurrentAddress() != null) {
                                preferenceHelper.setLoginANDHasCurrentAddress(true);
                                preferenceHelper.setAddressTitle(response.body().getUser().getCurrentAddress().getTitle());
                                preferenceHelper.setAddressLocation(response.body().getUser().getCurrentAddress().getLocation());
                                preferenceHelper.setAddressCity(response.body().getUser().getCurrentAddress().getCityName());
                                preferenceHelper.setGuestAddressIsTaken(true);
                                startActivity(new Intent(VerificationCodeActivity.this, SplashActivity.class));
                                finishAffinity();
                            } else {
                                // After verification, a new address should be added.
                                Intent intent = new Intent(VerificationCodeActivity.this, MapsActivity.class);
                                // The "first_address" value of "new_address" tells MapsActivity
                                // this is the first address; finishAffinity below stops back from
                                // reopening login.
                                intent.putExtra("new_address", "first_address");
                                startActivity(intent);
                                finishAffinity();
                            }

                        } else {
                            // Any non-2xx reply is treated as a wrong or expired code.
                            Toast.makeText(VerificationCodeActivity.this, "كود التحقق خاطئ أو مدة التحقق انتهت", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserData> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(VerificationCodeActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * verify runs only when the token task succeeds with a non-empty token; an empty token is
     * logged and the request is skipped.
     */
    private void getFcmTokenAndVerify() {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    if (!TextUtils.isEmpty(token)) {
                        verify(token);
                    } else
                        Log.e("FCMToken", "token should not be null...");
                });
    }


    /**
     * An empty field and one shorter than six characters each get their own toast; six or more
     * characters pass, so longer codes are not rejected here.
     */
    private boolean isValid() {
        if (verificationCode.getText().toString().isEmpty()) {
            Toast.makeText(this, "ادخل كود التحقق", Toast.LENGTH_SHORT).show();
            return false;
        } else if (verificationCode.getText().toString().length() < 6) {
            Toast.makeText(this, "يجب أن يكون كود التحقق 6 خانات", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Records the start time in preferences, shows "00:60", disables resend and starts the
     * countdown from 59 on a new thread; each resend calls this again and starts a further thread.
     */
    private void generateTimer() {
        preferenceHelper.setVerificationCodeStartTime(System.currentTimeMillis());
        codeDurationTextView.setText("00:60");
        sendAgainTextView.setEnabled(false);
        sendAgainTextView.setTextColor(getResources().getColor(R.color.gray_very_dark));
        codeDurationTextView.setTextColor(getResources().getColor(R.color.move));
        duration = 59;
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second off the UI thread and then posts a label update, so
                // the worker stops once the posted updates bring duration to zero.
                while (duration > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    VerificationCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Single digits get a zero pad: duration 59 shows "00:59", and 9 shows
                            // "00:09".
                            if (duration < 10) {
                                codeDurationTextView.setText("00:0" + duration);
                            } else {
                                codeDurationTextView.setText("00:" + duration);
                            }
                            duration--;
                        }
                    });
                }
                // When the countdown ends, resend is enabled and the two colors swap back,
                // reversing the start of generateTimer.
                VerificationCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendAgainTextView.setEnabled(true);
                        sendAgainTextView.setTextColor(getResources().getColor(R.color.move));
                        codeDurationTextView.setTextColor(getResources().getColor(R.color.gray_very_dark));
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Requests a new code for the same number. The body is only printed, and the countdown
     * restarts only on a 2xx reply; any other status means the number is not registered.
     */
    public void resendVerificationCode(View view) {
        dialog.show();
        networkUtils.getTjmelApiInterface().login(getIntent().getStringExtra("mobile_number"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            try {
                                System.out.println(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            generateTimer();
                        } else {
                            Toast.makeText(VerificationCodeActivity.this, "رقم الجوال غير موجود يرجى انشاء حساب جديد", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(VerificationCodeActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result is set after super.onBackPressed has started finishing the activity.
        setResult(RESULT_CANCELED);
    }

    /**
     * Starts MainActivity without extras and closes every activity in this task.
     */
    public void goToHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }
}
