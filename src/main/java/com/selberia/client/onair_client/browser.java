/*
 * An activity that shows one web page, taken from the link intent extra, in a WebView. A spinner
 * dialog follows page load events, and a non-cancelable dialog appears while there is no network.
 * onCreate configures the WebView, installs PlayerWebViewClient and registers networkReceiver for
 * Wi-Fi and connectivity broadcasts. Each broadcast rechecks isNetworkConnected and either
 * dismisses the no-network dialog or creates and shows it. The key handler walks back through
 * WebView history before finishing. Leaving the activity finishes the whole affinity stack. Link
 * clicks are ignored unless the open_other_urls extra is true, in which case they load in the same
 * view.
 */
package com.selberia.client.onair_client;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dmax.dialog.SpotsDialog;

import app.listeners.BrowserWifiSettingsListener;

public class browser extends f.d_2 {
    public WebView webView;

    public AlertDialog loadingDialog;

    public AlertDialog noNetworkDialog;

    /**
     * Runs on every matching broadcast, and one change can produce several. The isShowing checks
     * stop a second dialog from being created while one is already up.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The dialog is dismissed only when a connection is back and the dialog is actually
            // visible. A null dialog is skipped by the null check.
            if (browser.this.isNetworkConnected() &&
                browser.this.noNetworkDialog != null &&
                browser.this.noNetworkDialog.isShowing())
            {
                browser.this.noNetworkDialog.dismiss();
            }

            if (!browser.this.isNetworkConnected()) {
                try {
                    if (browser.this.noNetworkDialog == null ||
                        !browser.this.noNetworkDialog.isShowing())
                    {
                        // The dialog is not cancelable, so back presses and outside taps cannot
                        // hide it. Only its two buttons, or a later broadcast reporting a
                        // connection, remove it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(browser.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                        builder.setTitle(browser.this.getString(R.string.no_network_text))
                        .setMessage(browser.this.getString(R.string.active_connection_required_text))
                        .setPositiveButton(browser.this.getString(R.string.exit_text), new ExitDialogListener())
                        .setNegativeButton(browser.this.getString(R.string.network_settings_text),
                            new BrowserWifiSettingsListener(browser.this))
                        .setCancelable(false);
                        browser.this.noNetworkDialog = builder.create();
                        browser.this.noNetworkDialog.requestWindowFeature(1);
                        // Window setup and show are wrapped separately, so a failure while setting
                        // the gravity does not stop the dialog from being shown.
                        try {
                            browser.this.noNetworkDialog
                                .getWindow()
                                .setGravity(Gravity.CENTER);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (browser.this.noNetworkDialog != null) {
                                browser.this.noNetworkDialog.show();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_browser);

        this.webView = (WebView)findViewById(R.id.browser);
        PreferenceManager.getDefaultSharedPreferences(this);

        // Built once and reused: the page-start and page-finish callbacks only show or cancel this
        // same instance.
        SpotsDialog.Builder loadingDialogbuilder = new SpotsDialog.Builder()
            .setContext(this)
            .setTheme(R.style.Custom);
        this.loadingDialog = loadingDialogbuilder.build();

        // The URL comes only from the launching intent's link extra. Nothing here validates it
        // before loadUrl.
        String link = getIntent().getStringExtra("link");

        WebSettings websett = this.webView.getSettings();
        websett.setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport loads pages zoomed out to fit the view's
        // width.
        websett.setLoadWithOverviewMode(true);
        websett.setUseWideViewPort(true);
        websett.setAllowFileAccess(true);
        websett.setAllowContentAccess(true);
        websett.setAllowFileAccessFromFileURLs(false);
        websett.setAllowUniversalAccessFromFileURLs(false);
        websett.setDomStorageEnabled(true);

        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(false);

        // The client must be set before loadUrl, so the first page already triggers the spinner
        // callbacks.
        this.webView.setWebViewClient(new PlayerWebViewClient());
        this.webView.loadUrl(link);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.networkReceiver, intentFilter);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled only for the event with action 0 and key code 4. Returning true keeps the
        // superclass from also acting on that key.
        if (event.getAction() == 0 && keyCode == 4) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the activity, for example with Home, finishes it and the activities below it
        // with the same affinity. Returning to the app therefore starts afresh instead of
        // resuming.
        finishAffinity();
    }

    /**
     * True only when an active network exists and reports both available and connected. A null
     * result, meaning no active network, gives false.
     */
    public final boolean isNetworkConnected() {
        NetworkInfo active_network = ((ConnectivityManager)getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
        return (active_network != null && active_network.isAvailable()
            && active_network.isConnected());
    }

    /**
     * Ties the spinner to navigation: it is shown when a page starts and cancelled when a page
     * finishes. The isShowing guards keep repeated starts, such as redirects, from showing it
     * twice.
     */
    public final class PlayerWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (browser.this.loadingDialog.isShowing()) {
                browser.this.loadingDialog.cancel();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap facIcon) {
            super.onPageStarted(view, url, facIcon);
            if (!browser.this.loadingDialog.isShowing()) {
                browser.this.loadingDialog.show();

                Window window = browser.this.loadingDialog.getWindow();
                // Clearing the window background removes the dialog's default frame, so only the
                // spinner is drawn over the page.
                window.setBackgroundDrawable((Drawable)null);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (browser.this.getIntent().getBooleanExtra("open_other_urls", false)) {
                view.loadUrl(url);
            }

            return true;
        }
    }
}
