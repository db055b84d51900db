/*
 * Fetches the wallet balance when the view is created and shows the balance, an empty message, or
 * an error layout with a retry button. getWalletValue enqueues the request with the root view, and
 * its callback either fills the balance text or calls showErrorMessage. showErrorMessage hands
 * that same view to the retry listener, which calls getWalletValue again. The progress bar is
 * hidden on every success or error, and the content layout appears only for a balance above zero.
 */
package com.fenlevia.tjmel.UI.Home.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Models.wallet.Wallet;
import com.fenlevia.tjmel.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment {

    private NetworkUtils networkUtils;
    private TextView wallet;
    private LinearLayout errorLayout;
    private LinearLayout mainContentLayout;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        initViews(view);
        // networkUtils must be set before getWalletValue uses it.
        initHelpers();
        // The root view is passed along so showErrorMessage can find the refresh button from
        // inside the callback.
        getWalletValue(view);

        return view;
    }

    private void getWalletValue(View view) {
        networkUtils.getTjmelApiInterface().walletValue().enqueue(new Callback<Wallet>() {
            @Override
            public void onResponse(Call<Wallet> call, Response<Wallet> response) {
                if(response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    // Only a balance above zero is shown. Zero or less keeps the content layout
                    // hidden and writes the empty message instead.
                    if(response.body().getWallet()>0) {
                        wallet.setText(String.valueOf(response.body().getWallet()));
                        mainContentLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyText.setText("لا يوجد رصيد في المحفظة");
                    }
                }else {
                    showErrorMessage(view);
                }
            }

            @Override
            public void onFailure(Call<Wallet> call, Throwable t) {
                showErrorMessage(view);
            }
        });
    }

    private void initViews(View v) {
        mainContentLayout = v.findViewById(R.id.linear_main_content);
        errorLayout = v.findViewById(R.id.no_internet_layout);
        wallet = v.findViewById(R.id.txt_wallet);
        progressBar = v.findViewById(R.id.progress_bar);
        emptyText = v.findViewById(R.id.txt_empty);
    }

    private void showErrorMessage(View view) {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        // The button is looked up and its listener replaced on each error, so retries never stack
        // listeners.
        Button btnRefresh = view.findViewById(R.id.refresh_button);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the progress bar itself, because getWalletValue does not. The
                // content layout stays hidden until a positive balance arrives.
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                getWalletValue(view);
            }
        });
    }

    private void initHelpers() {
        networkUtils = NetworkUtils.getInstance(getContext());
    }

}
