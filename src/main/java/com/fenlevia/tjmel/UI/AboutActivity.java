/*
 * Shows a scrollable text page whose content is fetched once, when the screen is created, through
 * the shared Retrofit API client. The progress bar is hidden on both outcomes, success or failure,
 * before the text or an error toast appears. A swipe from the right edge, handled by Slidr, or the
 * layout's back button closes the screen.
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

public class AboutActivity extends AppCompatActivity {

    private TextView about;
    //network
    private NetworkUtils networkUtils;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Slidr lets the user close this screen by swiping from the right edge.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());

        progressBar = findViewById(R.id.progress_bar);
        about = findViewById(R.id.txt_about);

        networkUtils = NetworkUtils.getInstance(this);
        // A plain TextView does not scroll without this movement method, so long text would be cut
        // off.
        about.setMovementMethod(new ScrollingMovementMethod());

        showAboutDetails();
    }

    private void showAboutDetails() {
        networkUtils
                .getTjmelApiInterface()
                .getAbout()
                .enqueue(new Callback<About>() {
                    @Override
                    public void onResponse(Call<About> call, Response<About> response) {
                        progressBar.setVisibility(View.GONE);
                        // A non-2xx reply arrives here rather than in onFailure, so it gets the
                        // same no-connection toast as a network error.
                        if (response.isSuccessful()) {
                            about.setText(response.body().getData().getContent());
                        } else {
                            Toast.makeText(AboutActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<About> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AboutActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Takes a View parameter so the layout can bind it as an onClick handler.
     */
    public void back(View view) {
        onBackPressed();
    }
}
