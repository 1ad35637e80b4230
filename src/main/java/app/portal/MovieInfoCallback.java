/*
 * Handles the reply to a request for one movie's details. The waiting dialog is dismissed whether
 * the call succeeds or fails. When the reply has a body, the code builds the stream URL and a
 * formatted MAC from the constructor's movie and deviceMac, merges listing fields with the fetched
 * info, logs them and passes them to ShareStream.shareStreamInfoAPI. When the call fails, the
 * error goes to AppUtils.showError instead.
 */
package app.portal;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import util.AppUtils;
import portal.PortalUtils;

import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.Model.ShareStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for fetching movie TMDB info during share
 */
public final class MovieInfoCallback implements Callback<Movie> {

    public final Context context;
    public final AlertDialog dialog;
    public final Movie movie;
    public final String deviceMac;


    public MovieInfoCallback(AlertDialog dialog, Movie movie, Context context, String deviceMac) {
        this.dialog = dialog;
        this.movie = movie;
        this.context = context;
        this.deviceMac = deviceMac;
    }


    // get success
    @Override
    public final void onResponse(Call<Movie> call, Response<Movie> response) {
        // The dialog is dismissed before the null check, so it also closes when the body is empty
        // and nothing is shared.
        dialog.dismiss();
        Movie m =response.body();
        if (m == null) {
            return;
        }
        // Stream id, extension, title, icon and rating are read from the movie given to the
        // constructor. Id, duration and plot come from the fetched body m.
        String streamUrl = PortalUtils.buildMovieUrl(movie.getStream_id(), context,  movie.getContainer_extension());

        String stalkerMac = PortalUtils.formatMacAddress(deviceMac);



        // share movie info
        String movieTitle = movie.getName();
        // Concatenating with an empty string gives text for any value type, and a null reference
        // becomes the text null.
        String movieId = m.getInfo().getTmdbId()+"";
        String duration = m.getInfo().getDuration();

        String movieImage =movie.getStream_icon();

        String movieDescription =m.getInfo().getPlot();
        String rating = movie.getRating();


        Log.d("SAVEINFOAPI" ,"onClick: mac = "+stalkerMac+"_ smac = "+"0a:3a:02:b1:00:c9"+"_ title = "+movieTitle+" _ ID = "+movieId+" _ duration = "+duration+" _ imageUrl = "+movieImage+" " +
                "_ rating = "+rating+" _ description = "+movieDescription);
        Log.d("SAVEINFOAPI_" ,"Url: "+streamUrl);

        ShareStream.shareStreamInfoAPI(context,stalkerMac,"0a:3a:02:b1:00:c9",movieTitle,streamUrl,movieId,duration,movieImage,rating,movieDescription,"movie","","");

    }

    // get failure
    @Override
    public final void onFailure(Call<Movie> call, Throwable t) {
        dialog.dismiss();
        AppUtils.showError(t,context,1);
    }
}
