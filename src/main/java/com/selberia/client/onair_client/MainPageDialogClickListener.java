/*
 * Dialog button handler that, for any pressed button, calls MainPage.initRemoteConfig on the page
 * held by the MainPageRef it was built with.
 */
package com.selberia.client.onair_client;

import android.content.DialogInterface;

public final class MainPageDialogClickListener implements DialogInterface.OnClickListener {
    public final MainPage.MainPageRef owner;

    public MainPageDialogClickListener(MainPage.MainPageRef main) {
        this.owner = main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MainPage.initRemoteConfig(this.owner.mainPage);
    }
}
