/*
 * Handles the portal's genres reply: a non-null, non-empty js list is passed to a new
 * SaveCategoriesTask on the owner. Other replies do nothing, and failures are only logged under
 * the tag "genres".
 */
package app.ui;

import android.util.Log;

import com.selberia.client.onair_client.Model.StalkerPortal.genres.Genres;

import hb.b_2;
import hb.d_2;
import hb.u_2;

public final class GenresCallback implements d_2<Genres> {

    public final LiveTvFragment2 owner;

    @Override
    public final void b(b_2<Genres> call, u_2<Genres> response) {
        if (response.a()) {
            if (response.b.js != null && response.b.js.size() > 0) {
                owner.new SaveCategoriesTask(response.b.js).execute();
            }
        }
    }

    @Override
    public final void a(b_2<Genres> call, Throwable t) {
        Log.e("genres", String.valueOf(t.getMessage()));
    }

    public GenresCallback(LiveTvFragment2 owner) {
        this.owner = owner;
    }
}
