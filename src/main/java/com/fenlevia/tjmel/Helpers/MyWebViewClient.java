package com.fenlevia.tjmel.Helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // getHost is null for schemes such as mailto: or tel:, so those links go outside.
        Uri uri = Uri.parse(url);
        if (url.startsWith("file:") || (uri.getHost() != null && (uri.getHost().equals("example.com") || uri.getHost().endsWith(".example.com")))) {
            // Local files and the app's own host stay in the WebView
            return false;
        } else {
            // Anything else opens in an external app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device handles this URI, so the link is left unopened.
            }
            return true;
        }
    }
}
