/*
 * Collects a name and mobile number, validates them, and posts a registration request while a
 * non-cancelable waiting dialog blocks input. On a successful response it opens the verification
 * code screen for a result. On an error status or a network failure it dismisses the dialog and
 * shows a toast. When that screen returns, the sign-up button stays disabled until 60 seconds have
 * passed since the verification start time stored in preferences, counted down on a background
 * thread. createDialog runs in onCreate, so the dialog exists before any request can show it.
 */
package com.fenlevia.tjmel.UI;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    /**
     * Passed to startActivityForResult; onActivityResult never compares it, so any returning
     * result starts the cooldown.
     */
    private static final int VERIFICATION_CODE_REQUEST_CODE = 100;

    private EditText mobileNumber, name;
    private NetworkUtils networkUtils;
    private Button signUpButton;
    private Dialog dialog;
    private PreferenceHelper preferenceHelper;

    /**
     * Seconds left before sign up is allowed again; set by onActivityResult and decremented by the
     * countdown thread.
     */
    private int remainedDuration;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        final SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT).build();
        // Attaches a slide-to-close gesture anchored on the right edge of the screen.
        Slidr.attach(this, config);

        mobileNumber = findViewById(R.id.edt_mobilenumber);
        name = findViewById(R.id.edt_name);
        signUpButton = findViewById(R.id.signup_btn);
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);


        // Built once here so sendVerificationCode can call show() on an existing dialog.
        createDialog();
    }

    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back button cannot dismiss it, so only the request callbacks close it.
        dialog.setCancelable(false);
    }

    /**
     * Has the shape of a layout onClick handler; sends the request only when every field check
     * passes.
     */
    public void createNewAccount(View view) {
        if (isValid()) {
            sendVerificationCode();
        }
    }

    private void sendVerificationCode() {
        dialog.show();
        // Field values are read when the call is built, so edits made while the request is in
        // flight are not sent.
        networkUtils.getTjmelApiInterface().register(name.getText().toString(), mobileNumber.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialog.dismiss();
                        // Every non-2xx status gets the same toast, whatever its code.
                        if (response.isSuccessful()) {
                            try {
                                // string() consumes the response body, so it can be read only
                                // once.
                                System.out.println(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(SignUpActivity.this, VerificationCodeActivity.class);
                            intent.putExtra("mobile_number", mobileNumber.getText().toString());
                            // The number goes under "mobile_number" for the verification screen.
                            startActivityForResult(intent, VERIFICATION_CODE_REQUEST_CODE);
                        }
                        else
                        {
                            Toast.makeText(SignUpActivity.this, "رقم الجوال موجود مسبقا يرجى تسجيل الدخول", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(SignUpActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty number,
     * then a number under 10 characters, then an empty name. Example: "05123" has 5 characters, so
     * the second check fails and the name is never checked.
     */
    private boolean isValid() {
        if (mobileNumber.getText().toString().isEmpty()) {
            Toast.makeText(this, "ادخل رقم الجوال", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mobileNumber.getText().toString().length() < 10) {
            Toast.makeText(this, "ادخل رقم جوال صالح", Toast.LENGTH_SHORT).show();
            return false;
        } else if (name.getText().toString().isEmpty()) {
            Toast.makeText(this, "ادخل الاسم", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends a view click down the same path as the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Integer division drops partial seconds. Example: a start time 15,500 ms ago gives 60 -
        // 15 = 45. After more than 60 seconds the value is negative and nothing is locked.
        long currentTime = System.currentTimeMillis();
        // Seconds left of the 60 second wait since the last verification code was sent
        remainedDuration = (int)(60 - ((currentTime - preferenceHelper.getVerificationCodeStartTime())/1000));
        System.out.println("======>"+remainedDuration);
        // Zero still enters: the button is disabled, the loop is skipped and the button is
        // re-enabled at once.
        if (remainedDuration >= 0)
        {
            signUpButton.setEnabled(false);
            // Count down in the background and re-enable sign up when the wait is over
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps about one second, so the loop runs for roughly
                    // remainedDuration seconds.
                    while (remainedDuration > 0)
                    {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        remainedDuration--;
                    }

                    // setEnabled has to run on the UI thread, so it is posted from the worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            signUpButton.setEnabled(true);
                        }
                    });
                }
            }).start();
        }



    }
}
