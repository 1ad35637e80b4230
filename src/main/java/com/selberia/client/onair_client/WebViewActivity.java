package com.selberia.client.onair_client;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.listeners.WebViewFinishRunnable;
import app.listeners.WebViewReloadRunnable;

import portal.PortalUtils;

/**
 * Fallback when a portal's token request fails: opens the portal's page with the MAC as cookie
 * and follows its redirects. The address the page finally lands on, turned into the portal
 * endpoint, goes to PortalUtils.currentCmd, and the activity finishes with RESULT_OK for the
 * caller's request 111 to log in there. A page that fails to load is loaded again a second later.
 */
public class WebViewActivity extends f.d_2 {
    public String url;
    public WebView webView;
    public Handler handler = new Handler();
    public boolean loadFailed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("portalUrl");
        CookieManager.getInstance().setCookie(url, "mac=" + getIntent().getStringExtra("mac"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (loadFailed) {
                    return;
                }
                // The same endpoint rule as TokenCallback's redirect resolver.
                if (pageUrl.endsWith("/c/")) {
                    pageUrl = pageUrl.substring(0, pageUrl.length() - 2);
                }
                if (pageUrl.endsWith("/c")) {
                    pageUrl = pageUrl.substring(0, pageUrl.length() - 1);
                }
                if (!pageUrl.endsWith("/")) {
                    pageUrl = pageUrl + "/";
                }
                PortalUtils.currentCmd = pageUrl + (pageUrl.endsWith("/stalker_portal/") ? "server/load.php" : "portal.php");
                setResult(RESULT_OK);
                handler.post(new WebViewFinishRunnable(WebViewActivity.this));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                handler.postDelayed(new WebViewReloadRunnable(WebViewActivity.this), 1000);
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }
}
