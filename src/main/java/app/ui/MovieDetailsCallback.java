/*
 * Fills the VOD detail screen from a reply whose body is a JSON string holding a details object,
 * blending it with the provider's own movie info. For plot, duration, genres and trailer the
 * provider value wins when non-empty and the JSON value is the fallback; release date comes only
 * from the provider. The backdrop prefers the JSON path, then the first provider backdrop, then
 * the channel icon, and a JSON logo image can replace the text title. An empty body, an exception
 * during parsing and a failed call all fall back to the provider info alone.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;
import com.selberia.client.onair_client.Model.Movie;
import com.selberia.client.onair_client.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import portal.PortalUtils;

public final class MovieDetailsCallback implements hb.d_2<String> {
    /**
     * Provider movie whose getInfo supplies the preferred plot, duration, date, genre, backdrops
     * and trailer; the code checks it for null before use.
     */
    public final Movie movie;
    /**
     * Supplies the text title and the last-resort backdrop image.
     */
    public final Movie channel;
    public final VodDetailFragment host;

    public MovieDetailsCallback(VodDetailFragment host, Movie movie, Movie channel) {
        this.host = host;
        this.movie = movie;
        this.channel = channel;
    }

    @Override
    public void b(hb.b_2<String> call, final hb.u_2<String> response) {
        // Every step below sits in one try, so a parse error or missing key part way through jumps
        // to the catch, which reapplies provider fields over whatever was already set.
        try {
            // The request detail is logged before the body is checked, so a failure while reading
            // it also goes to the catch fallback.
            Log.e("tmdb_info", response.a.i.b.j);
            if (response.b != null && !response.b.isEmpty()) {
                // A body without a details object throws here, which sends the whole reply to the
                // provider-only fallback in the catch.
                JSONObject jsonObject = new JSONObject(response.b).getJSONObject("details");
                // A non-empty provider plot is shown as is; the JSON overview is used only when
                // the provider has none.
                if (movie != null && movie.getInfo() != null && movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                    host.plotView.setText(movie.getInfo().getPlot());
                } else if (jsonObject.has("overview")) {
                    host.plotView.setText(jsonObject.getString("overview"));
                }

                if (movie != null && movie.getInfo() != null && movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                    host.durationView.setText(movie.getInfo().getDuration());
                } else if (jsonObject.has("runtime")) {
                    // Runtime is read as whole minutes: 135 becomes 2h 15 m, 60 becomes 1h 0 m,
                    // and 45 stays 45 m.
                    if (jsonObject.getInt("runtime") >= 60) {
                        int mins = (jsonObject.getInt("runtime") % 60);
                        int hours = (jsonObject.getInt("runtime") / 60);
                        host.durationView.setText(hours + "h " + mins + " m");
                    } else {
                        host.durationView.setText(jsonObject.getInt("runtime") + " m");
                    }
                }
                // Release date has no JSON fallback, so without provider data the view keeps its
                // previous text.
                if (movie != null && movie.getInfo() != null && movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                    host.releaseDateView.setText(movie.getInfo().getReleasedate());
                }
                if (movie != null && movie.getInfo() != null && movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                    host.genresView.setText(movie.getInfo().getGenre());
                } else if (jsonObject.has("genres")) {
                    // Genre names are joined by printing the list and stripping the brackets:
                    // Drama and Crime print as [Drama, Crime] and are shown as Drama, Crime.
                    ArrayList<String> plainGenres = new ArrayList<String>();
                    JSONArray genres = jsonObject.getJSONArray("genres");
                    for (int i = 0; i < genres.length(); i++) {
                        plainGenres.add(genres.getJSONObject(i).getString("name"));
                    }

                    host.genresView.setText(String.valueOf(plainGenres).replace("[", "").replace("]", ""));
                }

                // Unlike the text fields, the JSON backdrop takes priority over the provider's
                // backdrops whenever the key is present.
                if (jsonObject.has("backdrop_path")) {
                    l_2 thumbnailRequest =
                            (l_2) ((l_2) b_2.f(host.h()).n(PortalUtils.tmdbImageBaseUrl + jsonObject.getString("backdrop_path")).u()).i();
                    thumbnailRequest.G(host.backdropView);
                } else {
                    // Only the first entry of the provider's backdrop list is loaded; the channel
                    // icon is used when that list is missing or empty.
                    if (movie != null && movie.getInfo() != null && movie.getInfo().getBackdrop_path() != null && movie.getInfo().getBackdrop_path().size() > 0) {
                        l_2 thumbnailRequest =
                                (l_2) b_2.f(host.h()).n((String) movie.getInfo().getBackdrop_path().get(0)).i();
                        thumbnailRequest.G(host.backdropView);
                    } else if (channel != null) {
                        l_2 thumbnailRequest =
                                (l_2) ((l_2) b_2.f(host.h()).n(channel.getStream_icon()).i()).u();
                        thumbnailRequest.G(host.backdropView);
                    }
                }
                // Show the logo image as title when there is one, else the plain name
                if (jsonObject.has("images")) {
                    Log.e("images", jsonObject.getJSONObject("images").toString());
                    // When images exists but has no usable logo, each branch below shows the name
                    // view, hides the logo view and sets the channel's name if a channel is known.
                    if (jsonObject.getJSONObject("images").has("logos")) {
                        if (jsonObject.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject logoObject = jsonObject.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logoObject.has("file_path")) {
                                if (!logoObject.getString("file_path").isEmpty()) {

                                    // The logo is requested at 500 by 200, the same size the
                                    // loaded bitmap is scaled to before it replaces the title.
                                    l_2 thumbReq =
                                            (l_2) ((l_2) b_2.f(host.h()).n(PortalUtils.tmdbImageBaseUrl + logoObject.getString("file_path")).n(500, 200))
                                                    .h(j2.l_2.c);
                                    z2.c_2<Drawable> drawableTarget = new z2.c_2<Drawable>() {
                                        @Override
                                        public void j(Drawable placeholder) {

                                        }

                                        @Override
                                        public void b(Object drawable1) {
                                            // Only a BitmapDrawable can be scaled; any other
                                            // drawable throws a ClassCastException that is caught,
                                            // leaving the name and logo views as they were.
                                            Drawable drawable = (Drawable) drawable1;
                                            try {
                                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                BitmapDrawable resizedDrawable = new BitmapDrawable(host.o(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                                // The name is hidden as the logo is shown, so only
                                                // one title is visible.
                                                host.movieNameView.setVisibility(View.GONE);
                                                host.titleLogo.setVisibility(View.VISIBLE);
                                                host.titleLogo.setImageDrawable(resizedDrawable);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void d(Drawable errorDrawable) {
                                            // Here only the name view is made visible; its text is
                                            // not set and the logo view is not hidden.
                                            host.movieNameView.setVisibility(View.VISIBLE);
                                        }
                                    };
                                    thumbReq.I(drawableTarget, thumbReq);
                                } else {
                                    host.movieNameView.setVisibility(View.VISIBLE);
                                    host.titleLogo.setVisibility(View.GONE);
                                    if (channel != null) host.movieNameView.setText(channel.getName());
                                }
                            } else {
                                host.movieNameView.setVisibility(View.VISIBLE);
                                host.titleLogo.setVisibility(View.GONE);
                                if (channel != null) host.movieNameView.setText(channel.getName());
                            }
                        } else {
                            host.movieNameView.setVisibility(View.VISIBLE);
                            host.titleLogo.setVisibility(View.GONE);
                            if (channel != null) host.movieNameView.setText(channel.getName());
                        }
                    } else {
                        host.movieNameView.setVisibility(View.VISIBLE);
                        host.titleLogo.setVisibility(View.GONE);
                        if (channel != null) host.movieNameView.setText(channel.getName());
                    }
                }

                // The trailer id comes from the provider first, else from the key of the first
                // JSON video result; the button is shown only when an id was set.
                if (movie != null && movie.getInfo() != null && movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {

                    host.trailerId = movie.getInfo().getYoutube_trailer();
                    host.trailerButton.setVisibility(View.VISIBLE);
                } else if (jsonObject.has("videos")) {
                    // A videos object without a results array throws here and lands in the catch
                    // fallback.
                    JSONArray array = jsonObject.getJSONObject("videos").getJSONArray("results");
                    if (array.length() > 0) {
                        host.trailerButton.setVisibility(View.VISIBLE);
                        host.trailerId = array.getJSONObject(0).getString("key");
                    }

                }

            } else {
                // An empty or null body keeps only provider data and shows the placeholder
                // backdrop instead of loading any image.
                if (movie != null && movie.getInfo() != null) {
                    if (movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                        host.plotView.setText(movie.getInfo().getPlot());
                    }
                    if (movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                        host.durationView.setText(movie.getInfo().getDuration());
                    }
                    if (movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                        host.releaseDateView.setText(movie.getInfo().getReleasedate());
                    }
                    if (movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                        host.genresView.setText(movie.getInfo().getGenre());
                    }
                    host.backdropView.setImageResource(R.drawable.backdrop_placeholder);
                    if (movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                        host.trailerId = movie.getInfo().getYoutube_trailer();
                        host.trailerButton.setVisibility(View.VISIBLE);
                    }
                    host.movieNameView.setVisibility(View.VISIBLE);
                    host.movieNameView.setText(channel.getName());
                }
            }
        } catch (Exception e) {
            // This fallback mirrors the failure handler but leaves the name and logo views
            // untouched and loads backdrops with the same option calls as the success path.
            e.printStackTrace();
            if (movie != null && movie.getInfo() != null) {
                if (movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                    host.plotView.setText(movie.getInfo().getPlot());
                }
                if (movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                    host.durationView.setText(movie.getInfo().getDuration());
                }
                if (movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                    host.releaseDateView.setText(movie.getInfo().getReleasedate());
                }
                if (movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                    host.genresView.setText(movie.getInfo().getGenre());
                }
                if (movie.getInfo().getBackdrop_path() != null && movie.getInfo().getBackdrop_path().size() > 0) {
                    l_2 thumbnailRequest =
                            (l_2) b_2.f(host.h()).n((String) movie.getInfo().getBackdrop_path().get(0)).i();
                    thumbnailRequest.G(host.backdropView);
                } else if (channel != null) {
                    l_2 thumbnailRequest =
                            (l_2) ((l_2) b_2.f(host.h()).n(channel.getStream_icon()).i()).u();
                    thumbnailRequest.G(host.backdropView);
                }
                if (movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                    host.trailerId = movie.getInfo().getYoutube_trailer();
                    host.trailerButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void a(hb.b_2<String> call, Throwable t) {
        // A failed call uses provider info only; with no movie info nothing on the screen changes.
        if (movie != null && movie.getInfo() != null) {
            if (movie.getInfo().getPlot() != null && !movie.getInfo().getPlot().isEmpty()) {
                host.plotView.setText(movie.getInfo().getPlot());
            }
            if (movie.getInfo().getDuration() != null && !movie.getInfo().getDuration().isEmpty()) {
                host.durationView.setText(movie.getInfo().getDuration());
            }
            if (movie.getInfo().getReleasedate() != null && !movie.getInfo().getReleasedate().isEmpty()) {
                host.releaseDateView.setText(movie.getInfo().getReleasedate());
            }
            if (movie.getInfo().getGenre() != null && !movie.getInfo().getGenre().isEmpty()) {
                host.genresView.setText(movie.getInfo().getGenre());
            }
            // These image requests skip the extra option calls made by the reply handler's loads.
            if (movie.getInfo().getBackdrop_path() != null && movie.getInfo().getBackdrop_path().size() > 0) {
                l_2 thumbnailRequest =
                        b_2.f(host.h()).n((String) movie.getInfo().getBackdrop_path().get(0));
                thumbnailRequest.G(host.backdropView);
            } else if (channel != null) {
                l_2 thumbnailRequest =
                        (l_2) b_2.f(host.h()).n(channel.getStream_icon()).u();
                thumbnailRequest.G(host.backdropView);
            }
            if (movie.getInfo().getYoutube_trailer() != null && !movie.getInfo().getYoutube_trailer().isEmpty()) {
                host.trailerId = movie.getInfo().getYoutube_trailer();
                host.trailerButton.setVisibility(View.VISIBLE);
            }
            // The name view is made visible even when no channel is known to supply its text.
            host.movieNameView.setVisibility(View.VISIBLE);
            if (channel != null) host.movieNameView.setText(channel.getName());
            Log.e("selected_movie_trailer", String.valueOf(movie.getInfo().getYoutube_trailer()));
        }
    }
}
