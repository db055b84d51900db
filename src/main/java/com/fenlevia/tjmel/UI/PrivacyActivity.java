/*
 * Requests the agreement once in onCreate and puts its text into a scrollable TextView. The
 * progress bar is hidden whichever way the call ends. Any failure shows a toast and leaves the
 * text empty.
 */
package com.fenlevia.tjmel.UI;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.About.About;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the usage agreement loaded from the API, the same way AboutActivity shows the about text.
 */
public class PrivacyActivity extends AppCompatActivity {

    private TextView privacy;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());

        progressBar = findViewById(R.id.progress_bar);
        // The layout reuses the id txt_about for the agreement text.
        privacy = findViewById(R.id.txt_about);
        // Lets the TextView scroll its own text without a surrounding ScrollView.
        privacy.setMovementMethod(new ScrollingMovementMethod());

        NetworkUtils.getInstance(this)
                .getTjmelApiInterface()
                .getAgreement()
                .enqueue(new Callback<About>() {
                    @Override
                    public void onResponse(Call<About> call, Response<About> response) {
                        // Hidden before the branch, so it disappears for success and error alike.
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // The agreement arrives in the About model, and its text is read from
                            // data's content.
                            privacy.setText(response.body().getData().getContent());
                        } else {
                            // Any non-success code shows the fixed no-connection message; no
                            // server message is read here.
                            Toast.makeText(PrivacyActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<About> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PrivacyActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void back(View view) {
        onBackPressed();
    }
}
