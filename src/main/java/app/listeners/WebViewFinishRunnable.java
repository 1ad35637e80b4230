/*
 * Runnable that closes the given WebViewActivity by calling finish when it runs.
 */
package app.listeners;

import com.selberia.client.onair_client.WebViewActivity;

public final class WebViewFinishRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewFinishRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
