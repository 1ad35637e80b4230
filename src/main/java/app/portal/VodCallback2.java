/*
 * Adds a further page of Stalker VOD items to an existing MovieGridAdapter and refreshes it; empty
 * pages are ignored and failures go to AppUtils.showError.
 */
package app.portal;

import android.content.Context;

import app.episodes.MovieGridAdapter;
import util.AppUtils;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.Vod;

import hb.b_2;
import hb.d_2;
import hb.u_2;

public final class VodCallback2 implements d_2<Vod> {
    public final MovieGridAdapter adapter;
    public final Context context;

    public VodCallback2(MovieGridAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void b(b_2<Vod> call, u_2<Vod> response) {
        if (response.a() && response.b.js.data.size() > 0) {
            // Items are appended straight to adapter.vodItems in reply order, so refresh must
            // follow for them to appear.
            adapter.vodItems.addAll(response.b.js.data);
            adapter.refresh();
        }
    }

    @Override
    public final void a(b_2<Vod> call, Throwable t) {
        AppUtils.showError(t, context, 1);
    }
}
