/*
 * Appends a further page of radio stations to an existing DeviceAdapter. Method b hides the
 * progress bar and, when the response carries a non-empty data list, adds it to adapter.radioItems
 * and calls adapter.c(); method a hides the bar and shows the error.
 */
package app.portal;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.episodes.DeviceAdapter;

import com.selberia.client.onair_client.Model.StalkerPortal.Radio.Radio;
import com.selberia.client.onair_client.Model.StalkerPortal.Radio.RadioDatum;

import java.util.ArrayList;
import util.AppUtils;

public final class RadioAppendCallback implements hb.d_2<Radio> {

    public final Context context;
    public final DeviceAdapter adapter;
    public final ProgressBar progressBar;

    public RadioAppendCallback(ProgressBar progressBar, DeviceAdapter adapter, Context context) {
        this.progressBar = progressBar;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void b(hb.b_2<Radio> call, hb.u_2<Radio> response) {
        // The bar is hidden first, on every outcome, including unsuccessful or null responses.
        progressBar.setVisibility(View.GONE);
        if (response.a()) {
            if (response.b != null) {
                // An empty page leaves the adapter and its items untouched.
                if (response.b.getJs().getData().size() > 0) {
                    DeviceAdapter adapter = this.adapter;
                    ArrayList<RadioDatum> datumArrayList = response.b.getJs().getData();
                    // Appending to adapter.radioItems extends the same list the click handlers index.
                    adapter.radioItems.addAll(datumArrayList);
                    adapter.c();
                }
            }
        }
    }

    @Override
    public void a(hb.b_2<Radio> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        AppUtils.showError(t, context, 1);
    }
}
