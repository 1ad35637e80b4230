/*
 * Positive button of the search tab notice in showScanResult; pressing it only dismisses that
 * notice.
 */
package com.selberia.client.onair_client;

import android.content.DialogInterface;

public final class MainPageSearchNoticeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
