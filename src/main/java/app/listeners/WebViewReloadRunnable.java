/*
 * Runnable that reloads the activity's web view from its url field, read at run time so a later
 * change to url is picked up.
 */
package app.listeners;

import com.selberia.client.onair_client.WebViewActivity;

public final class WebViewReloadRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewReloadRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.webView.loadUrl(webViewActivity.url);
    }
}
