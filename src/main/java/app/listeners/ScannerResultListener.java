/*
 * When a gets a non-empty list, puts a.b() of its first item in the scanned_value extra, sets
 * result -1 and finishes the scanner; an empty list leaves the scanner open.
 */
package app.listeners;

import android.content.Intent;

import com.selberia.client.onair_client.ScannerActivity;

import java.util.List;

public final class ScannerResultListener implements s6.e {
    public final ScannerActivity activity;

    @Override
    public final void a(Object obj) {
        List list = (List) obj;
        if (list.size() > 0) {
            this.activity.setResult(-1, new Intent().putExtra("scanned_value", ((d9.a_2) list.get(0)).a.b()));
            this.activity.finish();
        }
    }

    public ScannerResultListener(ScannerActivity activity) {
        this.activity = activity;
    }
}
