/*
 * Prefills the name and mobile number from PreferenceHelper, checks them locally and sends them
 * with updateProfile. The preferences are written only after the server accepts the change, so a
 * failed request leaves the stored values as they were. The caller learns of a success only
 * through RESULT_OK.
 */
package com.fenlevia.tjmel.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

/**
 * Edits the user's name and mobile number. A saved change is stored in the preferences and
 * reported with RESULT_OK, so the caller refreshes the name it shows.
 */
public class ProfileActivity extends AppCompatActivity {

    private EditText userName, mobileNumber;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());

        preferenceHelper = new PreferenceHelper(this);
        userName = findViewById(R.id.edit_user_name);
        mobileNumber = findViewById(R.id.edit_mobile_number);
        // Shows the stored values, so an unchanged save sends them back as they are.
        userName.setText(preferenceHelper.getUserName());
        mobileNumber.setText(preferenceHelper.getMobileNumber());
    }

    public void back(View view) {
        onBackPressed();
    }

    public void saveProfile(View view) {
        String name = userName.getText().toString().trim();
        String mobile = mobileNumber.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "ادخل الاسم", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number must start with "05" and have at least 10 characters: "0512345678" passes,
        // while "0512" and "5512345678" fail. Only a minimum length is checked, and the characters
        // are not checked to be digits.
        if (!mobile.startsWith("05") || mobile.length() < 10) {
            Toast.makeText(this, "رقم الهاتف يجب ان يبدأ ب 05 ويتكون من 10 خانات", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until the callback runs, so the update is not sent twice.
        view.setEnabled(false);
        NetworkUtils.getInstance(this).getTjmelApiInterface().updateProfile(name, mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.setEnabled(true);
                if (response.isSuccessful()) {
                    // Stores the trimmed values that were sent, not anything read from the
                    // response body.
                    preferenceHelper.setUserName(name);
                    preferenceHelper.setMobileNumber(mobile);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The text comes from ErrorBody.messageOf, with the no-connection text as the
                    // fallback; the screen stays open for another try.
                    Toast.makeText(ProfileActivity.this, ErrorBody.messageOf(response, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setEnabled(true);
                Toast.makeText(ProfileActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
