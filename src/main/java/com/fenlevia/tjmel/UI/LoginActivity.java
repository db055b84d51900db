/*
 * Takes a mobile number, checks it locally, and asks the server to send a verification code; on
 * success it opens the verification screen for a result. A non-cancelable waiting dialog covers
 * each request and is dismissed in both callbacks. When any result comes back, the login button is
 * disabled until 60 seconds have passed since the stored code start time, counted down on a
 * background thread.
 */
package com.fenlevia.tjmel.UI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.ErrorBody;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText mobileNumber;
    private Button loginButton;
    private NetworkUtils networkUtils;
    private Dialog dialog;

    private PreferenceHelper preferenceHelper;
    /**
     * Seconds left in the 60-second window; set on the UI thread, then decremented by the
     * countdown thread.
     */
    private int remainedDuration;

    private static final int VERIFICATION_CODE_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT)
                .build());

        mobileNumber = findViewById(R.id.edt_mobilenumber);
        loginButton = findViewById(R.id.btn_login);
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
        createDialog();
    }

    private void createDialog() {
        // Built once in onCreate and reused for every request.
        dialog = new Dialog(this, R.style.SheetDialog);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(bottomSheetView);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back and outside taps cannot close it, so the user waits for a callback to dismiss it.
        dialog.setCancelable(false);
    }


    public void back(View view) {
        onBackPressed();
    }

    /**
     * Invalid input shows a toast and sends nothing.
     */
    public void login(View view) {
        if (isValid())
            sendVerificationCode();
    }

    private void sendVerificationCode() {
        dialog.show();
        networkUtils.getTjmelApiInterface().login(mobileNumber.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                System.out.println(mobileNumber.getText().toString());
                if (response.isSuccessful()) {
                    Intent intent = new Intent(LoginActivity.this, VerificationCodeActivity.class);
                    // The number is read from the field again when the response arrives, so edits
                    // made during the request are what is passed on.
                    intent.putExtra("mobile_number", mobileNumber.getText().toString());
                    startActivityForResult(intent , VERIFICATION_CODE_REQUEST_CODE);
                } else {
                    // A failed response's error body is parsed as ErrorBody JSON, and its message
                    // is shown; a body that is empty or not JSON gets the connection message.
                    Toast.makeText(LoginActivity.this, ErrorBody.messageOf(response, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the prefix and length are checked: "0512345678" passes, the longer "05123456789" does
     * not.
     */
    private boolean isValid() {
        if (mobileNumber.getText().toString().isEmpty()) {
            Toast.makeText(this, "ادخل رقم الهاتف", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mobileNumber.getText().toString().startsWith("05") || mobileNumber.getText().toString().length() != 10) {
            Toast.makeText(this, "رقم الهاتف يجب ان يبدأ ب 05 ويتكون من 10 خانات", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The arithmetic treats the stored start time as epoch milliseconds; integer division
        // drops the fraction. Example: 15,800 ms ago gives 60 - 15 = 45, and 70,000 ms ago gives
        // -10.
        remainedDuration = (int) (60 - ((System.currentTimeMillis() - preferenceHelper.getVerificationCodeStartTime()) / 1000));
        System.out.println("======>"+remainedDuration);
        // A window already past leaves the button as it is; exactly 0 disables it, skips the loop
        // and re-enables it at once.
        if (remainedDuration >= 0)
        {
            loginButton.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // One decrement per one-second sleep, so 45 keeps the button disabled for
                    // about 45 seconds.
                    while (remainedDuration > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        remainedDuration--;
                    }
                    // Views may only be changed on the UI thread, so the re-enable is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginButton.setEnabled(true);
                        }
                    });
                }
            }).start();
        }
    }
}
