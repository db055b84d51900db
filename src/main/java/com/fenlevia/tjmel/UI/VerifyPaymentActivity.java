/*
 * Loads a payment verification page from the "verify_redirect_url" extra in a JavaScript-enabled
 * WebView and checks each finished page. When a page matches the payment redirect address, the
 * activity finishes with RESULT_OK; leaving with back before that gives RESULT_CANCELED, and
 * isDone links the two.
 */
package com.fenlevia.tjmel.UI;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevia.tjmel.Helpers.MyWebViewClient;
import com.fenlevia.tjmel.R;

public class VerifyPaymentActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar progressBar;
    private boolean isDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_payment);
        mWebView = findViewById(R.id.activity_main_webview);
        progressBar = findViewById(R.id.progress_bar_waiting);
        // Enable Javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // A WebView keeps one client, so this one is replaced when hideProgressBar sets its own.
        mWebView.setWebViewClient(new MyWebViewClient());

        // Load a webpage
        mWebView.loadUrl(getIntent().getStringExtra("verify_redirect_url"));
        hideProgressBar();
    }

    private void hideProgressBar() {
        // The bar shows the load percentage from 0 to 100.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded again in this WebView and reported as handled, so
                // links stay inside the activity.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                System.out.println(url);
                if (isPaymentRedirect(url)) {

                    isDone = true;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    super.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * A match needs the same scheme and host, ignoring case, the same port (-1 on both sides when
     * omitted) and a path that starts with the expected path; the query is ignored. A null URL
     * gives false, and a URL like the expected one plus "?id=5" matches.
     */
    private static boolean isPaymentRedirect(String url) {
        if (url == null) {
            return false;
        }
        Uri expected = Uri.parse("https://shop.example/payment/redirect");
        Uri actual = Uri.parse(url);
        String path = actual.getPath();
        return expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && actual.getPort() == expected.getPort()
                && path != null
                && path.startsWith(expected.getPath());
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // isDone stops back from overwriting the RESULT_OK set on a matched redirect.
        if (!isDone)
            setResult(RESULT_CANCELED);

        super.onBackPressed();

    }
}
