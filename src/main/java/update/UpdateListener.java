package update;

import com.selberia.client.onair_client.ApkDownloadCallback;
import com.selberia.client.onair_client.MainPage;

import app.portal.XtreamApi;

import portal.PortalUtils;

/**
 * Remote config fetched again on resume: the panel is asked for an update, and ApkDownloadCallback
 * downloads it if there is one.
 */
public final class UpdateListener implements s6.e {
    public final MainPage page;

    public UpdateListener(int requestCode, MainPage page) {
        this.page = page;
    }

    @Override
    public final void a(Object result) {
        PortalUtils.getRetrofit(PortalUtils.apiBaseUrl).
                create(XtreamApi.class).fetchUrl(PortalUtils.apkDownloadUrl).enqueue(new ApkDownloadCallback(this.page));
    }
}
