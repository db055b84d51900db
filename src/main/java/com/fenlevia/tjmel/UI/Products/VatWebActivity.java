/*
 * Shows the page named by the launching intent's vat_url extra in a WebView with JavaScript
 * enabled. A progress bar tracks loading and disappears once a page finishes. Link taps load
 * inside the same WebView, and back calls the normal back action.
 */
package com.fenlevia.tjmel.UI.Products;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.MyWebViewClient;
import com.fenlevia.tjmel.R;

public class VatWebActivity extends AppCompatActivity {

    private WebView mWebView;
    private boolean isDone;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_payment);
        mWebView = findViewById(R.id.activity_main_webview);
        progressBar = findViewById(R.id.progress_bar_waiting);
        // Enable Javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // hideProgressBar sets another WebViewClient right after loadUrl, and that later client is
        // the one in place for page callbacks.
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.loadUrl(getIntent().getStringExtra("vat_url"));
        hideProgressBar();
    }

    private void hideProgressBar() {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and goes straight to the bar.
                progressBar.setProgress(newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                mWebView.loadUrl(url);
                return true; // then it is not handled by default action
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden after the first finished page and is never shown again for
                // later navigations.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Public with a single View parameter, which is the signature a layout onClick attribute
     * requires.
     */
    public void back(View view) {
        onBackPressed();
    }
}
