/*
 * Validates the two fields locally and then sends the application through the API. The send button
 * is disabled while the request runs. A success closes the screen, and a failure shows a message
 * and keeps what was typed.
 */
package com.fenlevia.tjmel.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.ErrorBody;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a clinic's application to join: its name and phone number.
 */
public class NewClinicActivity extends AppCompatActivity {

    private EditText clinicName, clinicPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_clinic);
        // Slidr adds a swipe gesture that closes this screen, configured with the RIGHT position.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());

        clinicName = findViewById(R.id.edit_clinic_name);
        clinicPhone = findViewById(R.id.edit_clinic_phone);
    }

    /**
     * Takes the tapped view only to match the click-handler signature.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Both values are trimmed first, so input made only of spaces counts as empty.
     */
    public void sendApplication(View view) {
        String name = clinicName.getText().toString().trim();
        String phone = clinicPhone.getText().toString().trim();
        // Only emptiness is checked; unlike ProfileActivity, no format rule applies to the phone
        // here.
        if (name.isEmpty() || phone.isEmpty()) {
            Toast.makeText(this, "ادخل اسم العيادة ورقم الهاتف", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until the callback runs, so repeated taps can't send duplicate applications.
        view.setEnabled(false);
        NetworkUtils.getInstance(this).getTjmelApiInterface().newClinic(name, phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.setEnabled(true);
                if (response.isSuccessful()) {
                    Toast.makeText(NewClinicActivity.this, "تم ارسال الطلب بنجاح", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The message comes from ErrorBody.messageOf for this response, with the
                    // no-connection text as the fallback.
                    Toast.makeText(NewClinicActivity.this, ErrorBody.messageOf(response, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Re-enabled on failure too, so the user can retry with the same input.
                view.setEnabled(true);
                Toast.makeText(NewClinicActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
