/*
 * Handles a long press on a grid movie, with behaviour chosen by PortalUtils.pendingUrl. In the
 * "fav", "watch_later" and "custom_history" modes, it removes the movie from the favourites,
 * watch-later or watch-history store for adapter.username. On success it reloads adapter.movies
 * from that store and refreshes the grid. In any other mode, including a null pendingUrl, it shows
 * a dialog to toggle favourites or watch later, play externally or share. The stores are reached
 * through the adapter, and their database field is used only after openDatabase returns true.
 */
package app.episodes;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.R;

import portal.PortalUtils;

public final class MovieLongClickListener implements View.OnLongClickListener
{


    public final int position;
    public final MovieGridAdapter adapter;


    public MovieLongClickListener(MovieGridAdapter adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Mode names are compared ignoring case. The null check comes first, so a null pendingUrl
        // reaches the dialog branch.
        if(PortalUtils.pendingUrl != null
                && PortalUtils.pendingUrl.equalsIgnoreCase("fav"))
        {
            // Removal and reload both use adapter.username, so only that user's favourites are
            // touched and shown.
            if(adapter.favorites.removeMovie(adapter.movies.get(position), adapter.username))
            {
                // The list is reloaded from the database only after a successful delete. On
                // failure it stays as it was and true is returned.
                adapter.movies.clear();
                adapter.movies.addAll(adapter.favorites.getMovies(adapter.username));
            }
            else
                return true;
        }
        else if (PortalUtils.pendingUrl != null
                && PortalUtils.pendingUrl.equalsIgnoreCase("watch_later")
        )
        {
            // Same flow for the watch-later store.
            if(adapter.watchLater.removeMovie(adapter.movies.get(position), adapter.username))
            {
                adapter.movies.clear();
                adapter.movies.addAll(adapter.watchLater.getMovies(adapter.username));
            }
            else
                return true;
        }
        else if (PortalUtils.pendingUrl != null
                && PortalUtils.pendingUrl.equalsIgnoreCase("custom_history")
        )
        {
            // History removal runs inline. Because of &&, delete runs only if openDatabase
            // succeeds, and removed is true only when at least one historymovies row matched this
            // stream id and user. Any exception counts as not removed.
            Movie movie = adapter.movies.get(position);
            boolean removed;
            try
            {
                removed = adapter.watchHistory.openDatabase()
                        && adapter.watchHistory.database.delete("historymovies", "movie_id = ? AND username = ?",
                        new String[]{String.valueOf(movie.getStream_id()), adapter.username}) > 0;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                removed = false;
            }
            if(removed)
            {
                adapter.movies.clear();
                adapter.movies.addAll(adapter.watchHistory.getMovies(adapter.username));
            }
            else
                return true;
        }
        else
        {

            // The four entries' array indexes are the item numbers tested below: 0 favourite, 1
            // watch later, 2 external player, 3 share.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            dialogBuilder.setItems(new String[]{adapter.context.getString(R.string.favorite_text)
                            , adapter.context.getString(R.string.watch_later_text),
                    adapter.context.getString(R.string.play_on_external_player_text),
                    adapter.context.getString(R.string.share_text)}
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            if(item == 0)
                            {
                                // The stored ids decide the toggle: a movie not yet stored for
                                // adapter.username is inserted, otherwise it is removed.
                                if (!adapter.favorites.getMovieIds(adapter.username).contains(adapter.movies.get(position).getStream_id()))
                                {
                                    Movie movie = adapter.movies.get(position);
                                    boolean added;
                                    try
                                    {
                                        // SQLiteDatabase.insert returns -1 on failure, so added is
                                        // true only when a row was actually stored.
                                        if (adapter.favorites.openDatabase())
                                        {
                                            ContentValues values = new ContentValues();
                                            values.put("movie_id", String.valueOf(movie.getStream_id()));
                                            values.put("movie_name", movie.getName());
                                            values.put("movie_rating", movie.getRating());
                                            values.put("movie_poster", movie.getStream_icon());
                                            values.put("container_extension", movie.getContainer_extension());
                                            values.put("added", movie.getAdded());
                                            values.put("category_id", movie.getCategory_id());
                                            // The username column is filled from the username
                                            // preference, read through the store's own context.
                                            values.put("username", PortalUtils.getPrefs(adapter.favorites.context)
                                                    .getString("username", ""));
                                            added = adapter.favorites.database.insert("favmovies", null, values) != -1L;
                                        }
                                        else
                                        {
                                            added = false;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        added = false;
                                    }
                                    // A toast appears only on success; a failed insert shows
                                    // nothing beyond the logged exception.
                                    if (added)
                                    {
                                        Toast.makeText(adapter.context, adapter.context.getString(
                                                R.string.added_to_favorite_text), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    if (adapter.favorites.removeMovie(adapter.movies.get(position), adapter.username))
                                    {
                                        Toast.makeText(adapter.context, adapter.context.getString(
                                                R.string.removed_from_favorite_text), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            else if(item == 1)
                            {
                                // Mirrors the favourites toggle, using the watchlatermovies table
                                // and its own toasts.
                                if (!adapter.watchLater.getMovieIds(adapter.username).contains(adapter.movies.get(position).getStream_id()))
                                {
                                    Movie movie = adapter.movies.get(position);
                                    boolean added;
                                    try
                                    {
                                        if (adapter.watchLater.openDatabase())
                                        {
                                            ContentValues values = new ContentValues();
                                            values.put("movie_id", String.valueOf(movie.getStream_id()));
                                            values.put("movie_name", movie.getName());
                                            values.put("movie_rating", movie.getRating());
                                            values.put("movie_poster", movie.getStream_icon());
                                            values.put("container_extension", movie.getContainer_extension());
                                            values.put("added", movie.getAdded());
                                            values.put("category_id", movie.getCategory_id());
                                            values.put("username", PortalUtils.getPrefs(adapter.watchLater.context)
                                                    .getString("username", ""));
                                            added = adapter.watchLater.database.insert("watchlatermovies", null, values) != -1L;
                                        }
                                        else
                                        {
                                            added = false;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        added = false;
                                    }
                                    if (added)
                                    {
                                        Toast.makeText(adapter.context, adapter.context.getString(
                                                R.string.added_to_watch_later), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                else
                                {
                                    if (adapter.watchLater.removeMovie(adapter.movies.get(position), adapter.username))
                                    {
                                        Toast.makeText(adapter.context, adapter.context.getString(
                                                R.string.removed_from_watch_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            else if(item == 2)
                            {
                                try
                                {
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(
                                            PortalUtils.buildMovieUrl(
                                                    adapter.movies.get(position).getStream_id(),
                                                    adapter.context,
                                                    adapter.movies.get(position).getContainer_extension())),
                                            "video/*");
                                    adapter.context.startActivity(Intent.createChooser(intent, "Play using"));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // Returns before notifyItemChanged, since this choice changes no
                                // stored state.
                                return;
                            }
                            else
                            {
                                if(item == 3)
                                {
                                    // Sharing goes through PortalUtils.showMacAddressDialog,
                                    // passing this movie and false or null for the other
                                    // arguments.
                                    PortalUtils.showMacAddressDialog(
                                            false, null,
                                            null, null, adapter.context, adapter.movies.get(position), null);
                                }
                                // Index 3 and any other index leave without refreshing the cell.
                                return;
                            }
                            // Only the two toggles reach this line, so just this cell is re-bound.
                            adapter.notifyItemChanged(position);

                        }
                    });
            AlertDialog dialog = dialogBuilder.create();
            // The window is adjusted after create and before show, so the dialog opens centred
            // with a left-to-right layout.
            dialog.getWindow().setGravity(android.view.Gravity.CENTER);
            dialog.getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.LTR);
            dialog.show();

            // Returning true consumes the long press, so the view does not also deliver a click.
            return true;
        }
        // Reached only after a successful removal in one of the three list modes. The whole grid
        // is refreshed because adapter.movies was replaced.
        adapter.notifyDataSetChanged();
        return true;
    }
}
