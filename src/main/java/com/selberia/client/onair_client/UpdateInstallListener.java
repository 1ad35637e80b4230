package com.selberia.client.onair_client;

import android.content.DialogInterface;

import app.portal.XtreamApi;

import portal.PortalUtils;

/**
 * "Update" in the update dialog: asks the panel for the update file and downloads it.
 */
public final class UpdateInstallListener implements DialogInterface.OnClickListener {
    public final MainPage page;

    public UpdateInstallListener(MainPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PortalUtils.getRetrofit(PortalUtils.apiBaseUrl).
                create(XtreamApi.class).fetchUrl(PortalUtils.apkDownloadUrl).enqueue(new ApkDownloadCallback(this.page));
    }
}
