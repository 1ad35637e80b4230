/*
 * Receives the portal's channel list. A non-empty list is handed to a new SaveChannelsTask on the
 * owner. A failure or an empty result dismisses owner.loadingDialog and reports through
 * AppUtils.showError.
 */
package app.ui;

import android.content.Context;

import com.selberia.client.onair_client.Model.StalkerPortal.channel.Channel;

import hb.b_2;
import hb.d_2;
import hb.u_2;
import util.AppUtils;

public final class ChannelListCallback implements d_2<Channel> {

    public final LiveTvFragment2 owner;
    public final Context context;

    @Override
    public final void a(b_2<Channel> call, Throwable t) {
        // This path and an unsuccessful or empty response in b dismiss the loading dialog.
        owner.loadingDialog.dismiss();
        AppUtils.showError(t, context, 1);
    }

    @Override
    public final void b(b_2<Channel> call, u_2<Channel> response) {
        // Both checks must hold. A list of size zero gets the same error message as a failed
        // response.
        if (response.a() && response.b.js.data.size() > 0) {
            owner.new SaveChannelsTask(response.b.js.data).execute();
        } else {
            owner.loadingDialog.dismiss();
            AppUtils.showError(new Exception("Channel list unavailable"), context, 1);
        }
    }

    public ChannelListCallback(LiveTvFragment2 owner, androidx.fragment.app.q_2 context) {
        this.owner = owner;
        this.context = context;
    }
}
