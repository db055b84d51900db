/*
 * Shows the user's wallet balance, fetched once when the screen opens. The progress bar stays up
 * until an answer arrives; a positive balance is shown and saved in preferences, and zero or below
 * shows an empty message. A failed call or a reply that is not successful shows the error layout,
 * whose refresh button hides it and sends the same request again.
 */
package com.fenlevia.tjmel.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.wallet.Wallet;
import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {
    private LinearLayout mainContentLayout;
    private LinearLayout errorLayout;
    private TextView wallet;
    private ProgressBar progressBar;
    private TextView emptyText;

    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        SlidrConfig slidrConfig = new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build();

        Slidr.attach(this,slidrConfig);

        initViews();
        // Views and helpers must exist before the request, since its callbacks use both.
        initHelpers();
        getWalletValue();


    }

    private void getWalletValue() {
            networkUtils.getTjmelApiInterface().walletValue()
                    .enqueue(new Callback<Wallet>() {
                        @Override
                        public void onResponse(Call<Wallet> call, Response<Wallet> response) {
                            if (response.isSuccessful()){
                                progressBar.setVisibility(View.GONE);
                                // A balance of 0 only sets the empty message; the main content is
                                // not made visible.
                                if (response.body().getWallet() > 0) {
                                    wallet.setText(String.valueOf(response.body().getWallet()));
                                    // The saved balance is only updated when it is positive.
                                    preferenceHelper.setWalletValue(response.body().getWallet());
                                    mainContentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyText.setText("لا يوجد رصيد في المحفظة");
                                }
                            }else {
                                showErrorMessage();

                            }
                        }

                        @Override
                        public void onFailure(Call<Wallet> call, Throwable t) {
                            showErrorMessage();
                        }
                    });

    }

    private void initHelpers() {

        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
    }

    private void initViews(){
        mainContentLayout = findViewById(R.id.linear_main_content);
        errorLayout = findViewById(R.id.no_internet_layout);
        wallet = findViewById(R.id.txt_wallet);
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.txt_empty);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Called from both failure paths. setOnClickListener replaces any earlier listener, so
     * repeated errors still leave one retry action.
     */
    private void showErrorMessage() {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);

        Button refreshButton = findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown again so the retry looks like the first load until its
                // callback runs.
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                getWalletValue();
            }
        });
    }
}
