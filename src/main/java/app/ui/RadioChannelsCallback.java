/*
 * Filters a channel-list response for a RadioFragment2, keeping only entries whose stream type is
 * "radio_streams" ignoring case. The kept entries go to a new inner LoadChannelsTask on the host.
 * A failed call dismisses the host's loadingDialog and shows the error message in a toast.
 */
package app.ui;

import android.widget.Toast;

import com.selberia.client.onair_client.Model.channels;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import java.util.ArrayList;

public final class RadioChannelsCallback implements ApiCallback<ArrayList<channels>> {
    public final RadioFragment2 host;

    public RadioChannelsCallback(RadioFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onResponse(ApiCall<ArrayList<channels>> call, ApiResponse<ArrayList<channels>> response) {
        // A null or empty body only dismisses the loading dialog.
        if (response.body != null && response.body.size() > 0) {
            ArrayList<channels> tempChannels = new ArrayList<>();
            for (int i = 0; i < response.body.size(); ++i) {
                // The null and isEmpty checks mean equalsIgnoreCase is never called on null. A
                // non-empty body with no radio entries still starts the task with an empty list.
                if (response.body.get(i).getStream_type() != null && !response.body.get(i).getStream_type().isEmpty() && response.body.get(i).getStream_type().equalsIgnoreCase("radio_streams")) {
                    tempChannels.add(response.body.get(i));
                }
            }
            this.host.new LoadChannelsTask(tempChannels).execute(new Void[0]);
        } else {
            this.host.loadingDialog.dismiss();
        }

    }

    @Override
    public final void onFailure(ApiCall<ArrayList<channels>> call, Throwable error) {
        this.host.loadingDialog.dismiss();
        Toast.makeText(this.host.h(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
