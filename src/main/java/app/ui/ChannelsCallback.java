/*
 * Handles a channel-list request for a LiveTvFragment. A successful, non-empty body starts the
 * owner's inner ChannelSaveTask with that list. A successful but null or empty body dismisses
 * loadingDialog and shows "No Channels Found". A failed call dismisses the dialog and shows the
 * error message in a toast.
 */
package app.ui;

import android.widget.Toast;

import com.selberia.client.onair_client.Model.channels;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import java.util.ArrayList;

public final class ChannelsCallback implements ApiCallback<ArrayList<channels>> {
    public final LiveTvFragment owner;

    public ChannelsCallback(LiveTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ApiCall<ArrayList<channels>> call, ApiResponse<ArrayList<channels>> response) {
        // An unsuccessful response only dismisses the loading dialog.
        if (response.isSuccessful()) {
            if (response.body != null && response.body.size() > 0) {
                // The task is an inner class bound to this owner instance and is executed with an
                // empty Void array.
                this.owner.new ChannelSaveTask(response.body).execute(new Void[0]);
            } else {
                this.owner.loadingDialog.dismiss();
                Toast.makeText(this.owner.h(), "No Channels Found", Toast.LENGTH_LONG).show();
            }
        } else {
            this.owner.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(ApiCall<ArrayList<channels>> call, Throwable error) {
        this.owner.loadingDialog.dismiss();
        Toast.makeText(this.owner.h(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
