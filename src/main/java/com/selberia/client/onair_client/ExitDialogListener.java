package com.selberia.client.onair_client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's context wraps the activity that built it; Exit closes the app from there.
        Context context = ((Dialog) dialogInterface).getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).finishAffinity();
    }
}
