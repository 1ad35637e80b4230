/*
 * Fills the series detail screen from a details reply, merging its details object with what
 * seriesItem already holds. Stored plot and genre win over the reply, while the reply's
 * backdrop_path wins over stored backdrops, with the cover as the last resort. The logos list
 * under images decides whether the title appears as a loaded logo image or as plain text. When a
 * receives a Throwable, only seriesItem's own fields are shown.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selberia.client.onair_client.seriesInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import portal.PortalUtils;

import java.util.ArrayList;

public final class SeriesDetailsCallback implements hb.d_2<String> {
    public final seriesInfo info;

    public SeriesDetailsCallback(seriesInfo info2) {
        this.info = info2;
    }

    @Override
    public final void b(hb.b_2<String> call, hb.u_2<String> response) {
        JSONArray genres;
        RequestBuilder requestBuilder;
        seriesInfo seriesInfo;
        try {
            // Both response.a() and a non-null b are needed; otherwise nothing on the screen
            // changes.
            if (response.a() && response.b != null) {
                // Any step that throws, such as a missing details object, ends the method early
                // and is only printed, so later fields keep their previous contents.
                JSONObject detailsObj = new JSONObject(response.b).getJSONObject("details");
                int i = 0;
                if (detailsObj.has("id")) {
                    // The integer id is stored as text, e.g. 1399 becomes "1399", then episodes
                    // load for the first season; an empty seasonList throws here and skips every
                    // later step.
                    this.info.seriesItem.setTmdbId(String.valueOf(detailsObj.getInt("id")));
                    seriesInfo seriesInfo2 = this.info;
                    seriesInfo2.loadEpisodesForSeason(seriesInfo2.seasonList.get(0));
                }
                // Stored plot wins; overview is used only when the plot is null or empty and
                // overview itself is non-empty, otherwise the text is untouched.
                if (this.info.seriesItem != null && this.info.seriesItem.getPlot() != null && !this.info.seriesItem.getPlot().isEmpty()) {
                    seriesInfo seriesInfo3 = this.info;
                    seriesInfo3.descriptionText.setText(seriesInfo3.seriesItem.getPlot());
                } else if (detailsObj.has("overview") && !detailsObj.getString("overview").isEmpty()) {
                    this.info.descriptionText.setText(detailsObj.getString("overview"));
                }
                if (this.info.seriesItem != null && this.info.seriesItem.getGenre() != null && !this.info.seriesItem.getGenre().isEmpty()) {
                    seriesInfo seriesInfo4 = this.info;
                    seriesInfo4.genresText.setText(seriesInfo4.seriesItem.getGenre());
                } else if (detailsObj.has("genres")) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    genres = detailsObj.getJSONArray("genres");
                    // Each genre object's name is collected in reply order.
                    while (i < genres.length()) {
                        arrayList.add(genres.getJSONObject(i).getString("name"));
                        i++;
                    }
                    // The list's string form with brackets stripped gives the text: names Drama
                    // and Crime become "Drama, Crime".
                    this.info.genresText.setText(String.valueOf(arrayList).replace("[", "").replace("]", ""));
                }
                if (detailsObj.has("backdrop_path")) {
                    // Relative paths from the reply are prefixed with
                    // PortalUtils.tmdbImageBaseUrl, while stored backdrops are loaded as given,
                    // first entry only.
                    requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.f(this.info).n(PortalUtils.tmdbImageBaseUrl + detailsObj.getString("backdrop_path")).u()).i();
                    seriesInfo = this.info;
                    requestBuilder.G(seriesInfo.backdropImage);
                } else if (this.info.seriesItem != null && this.info.seriesItem.getBackdrop_path() != null && this.info.seriesItem.getBackdrop_path().size() > 0) {
                    requestBuilder = (RequestBuilder) Glide.f(this.info).n(this.info.seriesItem.getBackdrop_path().get(0)).i();
                    seriesInfo = this.info;
                    requestBuilder.G(seriesInfo.backdropImage);
                } else {
                    // The cover is the last fallback; with no seriesItem the backdrop view is left
                    // as it is.
                    seriesInfo seriesInfo5 = this.info;
                    if (seriesInfo5.seriesItem != null) {
                        requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.b(seriesInfo5).c(seriesInfo5).n(this.info.seriesItem.getCover()).c()).i()).u();
                        seriesInfo = this.info;
                        requestBuilder.G(seriesInfo.backdropImage);
                    }
                }
                // Without an images key the title views keep their current state.
                if (detailsObj.has("images")) {
                    if (detailsObj.getJSONObject("images").has("logos")) {
                        if (detailsObj.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject jsonObject = detailsObj.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            // A missing or empty file_path falls back to the plain name text
                            // exactly like an empty logos list or a missing logos key.
                            if (!jsonObject.has("file_path")) {
                                this.info.movieNameText.setVisibility(View.VISIBLE);
                                this.info.titleLogo.setVisibility(View.GONE);
                                // Requires seriesItem to be non-null; otherwise the throw is
                                // caught and printed below.
                                this.info.movieNameText.setText(this.info.seriesItem.getName());
                            } else if (jsonObject.getString("file_path").isEmpty()) {
                                this.info.movieNameText.setVisibility(View.VISIBLE);
                                this.info.titleLogo.setVisibility(View.GONE);
                                this.info.movieNameText.setText(this.info.seriesItem.getName());
                            } else {
                                // The first logo's file_path is appended to
                                // PortalUtils.tmdbImageBaseUrl and the result is delivered to the
                                // target below.
                                RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.f(this.info).n(PortalUtils.tmdbImageBaseUrl + jsonObject.getString("file_path")).n(500, 200)).h(j2.l_2.c);
                                builder.I(new z2.c_2<Drawable>() {
                                    @Override
                                    public final void j(Drawable placeholder) {
                                    }

                                    @Override
                                    public final void d(Drawable errorDrawable) {
                                        // Only the text view's visibility changes; titleLogo keeps
                                        // its state and the text is not set here.
                                        SeriesDetailsCallback.this.info.movieNameText.setVisibility(View.VISIBLE);
                                    }

                                    // Shows the logo scaled to a fixed size in place of the title text
                                    @Override
                                    public final void b(Object resourceObj) {
                                        try {
                                            // Casts to BitmapDrawable; any other type throws and
                                            // is only printed, leaving the title views unchanged.
                                            Bitmap bitmap = ((BitmapDrawable) resourceObj).getBitmap();
                                            // Rescaled to exactly 500 by 200 pixels with
                                            // filtering, whatever the source aspect ratio.
                                            final BitmapDrawable finalD = new BitmapDrawable(SeriesDetailsCallback.this.info.getResources(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                            SeriesDetailsCallback.this.info.movieNameText.setVisibility(View.GONE);
                                            SeriesDetailsCallback.this.info.titleLogo.setVisibility(View.VISIBLE);
                                            SeriesDetailsCallback.this.info.titleLogo.setImageDrawable(finalD);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, builder);
                            }
                        } else {
                            this.info.movieNameText.setVisibility(View.VISIBLE);
                            this.info.titleLogo.setVisibility(View.GONE);
                            this.info.movieNameText.setText(this.info.seriesItem.getName());
                        }
                    } else {
                        this.info.movieNameText.setVisibility(View.VISIBLE);
                        this.info.titleLogo.setVisibility(View.GONE);
                        this.info.movieNameText.setText(this.info.seriesItem.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(hb.b_2<String> call, Throwable error) {
        // Shows only what seriesItem already holds; a null seriesItem changes nothing, and the
        // visibility of the title views is never touched here.
        if (this.info.seriesItem != null) {
            this.info.movieNameText.setText(this.info.seriesItem.getName());
            if (this.info.seriesItem.getPlot() != null && !this.info.seriesItem.getPlot().isEmpty()) {
                seriesInfo seriesInfo = this.info;
                seriesInfo.descriptionText.setText(seriesInfo.seriesItem.getPlot());
            }
            if (this.info.seriesItem.getReleaseDate() != null && !this.info.seriesItem.getReleaseDate().isEmpty()) {
                seriesInfo seriesInfo2 = this.info;
                seriesInfo2.releaseDateText.setText(seriesInfo2.seriesItem.getReleaseDate());
            }
            // Only the first stored backdrop is loaded, without the tmdb prefix.
            if (this.info.seriesItem.getBackdrop_path() != null && !this.info.seriesItem.getBackdrop_path().isEmpty()) {
                ((RequestBuilder) ((RequestBuilder) Glide.f(this.info).n(this.info.seriesItem.getBackdrop_path().get(0)).c()).u()).G(this.info.backdropImage);
            }
            if (this.info.seriesItem.getGenre() != null && !this.info.seriesItem.getGenre().isEmpty()) {
                seriesInfo seriesInfo3 = this.info;
                seriesInfo3.genresText.setText(seriesInfo3.seriesItem.getGenre());
            }
        }
    }
}
