package config;

import com.selberia.client.onair_client.MainPage;
import com.selberia.client.onair_client.PortalResponseCallback;

import app.portal.XtreamApi;

import portal.PortalUtils;

/**
 * Remote config fetched at start: the panel is asked for an update, and PortalResponseCallback
 * downloads it or goes on to the saved login or the first-run dialogs.
 */
public final class ConfigResultListener implements s6.e {
    public final MainPage page;

    public ConfigResultListener(int requestCode, MainPage page) {
        this.page = page;
    }

    @Override
    public final void a(Object result) {
        PortalUtils.getRetrofit(PortalUtils.apiBaseUrl).
                create(XtreamApi.class).fetchUrl(PortalUtils.apkDownloadUrl).enqueue(new PortalResponseCallback(this.page));
    }
}
