/*
 * Loads each URL the page navigates to into the same WebView and returns false, keeping navigation
 * inside the scan-result dialog.
 */
package com.selberia.client.onair_client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MainPageWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String str) {
        view.loadUrl(str);
        return false;
    }
}
