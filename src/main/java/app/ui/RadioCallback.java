/*
 * Handles one page of radio items for a RadioFragment2. A successful response with data stores the
 * reported total in totalRadios, appends the page to radios and calls c() on radioAdapter. While
 * ready is true, that page also selects the first radio, shows its name and calls fetchRadioLink
 * for it. Failures go to AppUtils.showError with the activity context and the value 1.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.selberia.client.onair_client.Model.StalkerPortal.Radio.Radio;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import util.AppUtils;

public final class RadioCallback implements ApiCallback<Radio> {
    public final RadioFragment2 host;
    public final Context context;

    public RadioCallback(RadioFragment2 host, androidx.fragment.app.q_2 activity) {
        this.host = host;
        this.context = activity;
    }

    @Override
    public final void onResponse(ApiCall<Radio> call, ApiResponse<Radio> response) {
        if (response.isSuccessful()) {
            // A page with no data changes nothing, and an unsuccessful response is ignored without
            // any message.
            if (response.body.getJs().getData().size() > 0) {
                this.host.totalRadios = response.body.getJs().getTotalItems();
                Log.e("total_count", String.valueOf(this.host.totalRadios));
                this.host.radios.addAll(response.body.getJs().getData());

                // On the first page, select and start the first radio.
                if (this.host.ready) {
                    // Clearing ready means later pages only append. radios.get(0) is the first
                    // item of the whole list, which is this page's first item only if radios was
                    // empty beforehand.
                    this.host.ready = false;
                    this.host.selectedRadio = this.host.radios.get(0);
                    this.host.currentChannelName.setText((this.host.selectedRadio).getName());
                    this.host.fetchRadioLink(this.host.selectedRadio);
                }

                Log.e("radio_channels_size", String.valueOf(this.host.radios.size()));
                this.host.radioAdapter.c();
            }
        }
    }

    @Override
    public final void onFailure(ApiCall<Radio> call, Throwable error) {
        AppUtils.showError(error, this.context, 1);
    }
}
