/*
 * Fills a SeriesFragment's detail screen from a JSON string by reading its "details" object. For
 * plot, genres and trailer, values already on selectedSeries come first and the JSON is the
 * fallback. For the backdrop the order is reversed: the JSON path comes first. A logo from
 * details.images is loaded through Glide into a target that swaps titleView for titleLogo. Any
 * exception in onResponse is printed and stops the remaining steps. onFailure fills what it can
 * from selectedSeries alone.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selberia.client.onair_client.Model.series;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import cache.CacheStrategy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import portal.PortalUtils;

import target.DrawableTarget;

public final class SeriesDetailsCallback implements ApiCallback<String> {
    public final SeriesFragment owner;

    public SeriesDetailsCallback(SeriesFragment owner) {
        this.owner = owner;
    }

    // Fills in series details, preferring the series' own data over the fetched details.
    @Override
    public final void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        try {
            if (!response.isSuccessful() || response.body == null) {
                return;
            }

            // getJSONObject throws if "details" is missing, which skips every field below.
            JSONObject details = (new JSONObject((String) response.body)).getJSONObject("details");
            int index;
            // A non-empty plot on selectedSeries wins. Otherwise overview is used only when it is
            // present and non-empty, so an empty overview leaves descriptionView unchanged.
            if (this.owner.selectedSeries == null || this.owner.selectedSeries.getPlot() == null || this.owner.selectedSeries.getPlot().isEmpty()) {
                if (details.has("overview") && !details.getString("overview").isEmpty()) {
                    this.owner.descriptionView.setText(details.getString("overview"));
                }
            } else {
                this.owner.descriptionView.setText(this.owner.selectedSeries.getPlot());
            }

            if (this.owner.selectedSeries == null || this.owner.selectedSeries.getGenre() == null || this.owner.selectedSeries.getGenre().isEmpty()) {
                if (details.has("genres")) {
                    ArrayList genres = new ArrayList();
                    JSONArray genreArray = details.getJSONArray("genres");

                    for (index = 0; index < genreArray.length(); ++index) {
                        genres.add(genreArray.getJSONObject(index).getString("name"));
                    }

                    // The list's toString output has its brackets stripped. For example, the
                    // genres Drama and Crime give "[Drama, Crime]", which becomes "Drama, Crime".
                    this.owner.genresView.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                }
            } else {
                this.owner.genresView.setText(this.owner.selectedSeries.getGenre());
            }

            // Order: backdrop_path appended to PortalUtils.tmdbImageBaseUrl, then the series'
            // first backdrop entry used as a full URL, then its cover. With no series and no JSON
            // path, nothing is loaded.
            if (details.has("backdrop_path")) {
                Glide.f(this.owner.h()).n(PortalUtils.tmdbImageBaseUrl + details.getString("backdrop_path")).u().i().G(this.owner.backdropView);
            } else if (this.owner.selectedSeries != null && this.owner.selectedSeries.getBackdrop_path() != null && this.owner.selectedSeries.getBackdrop_path().size() > 0) {
                Glide.f(this.owner.h()).n((String) this.owner.selectedSeries.getBackdrop_path().get(0)).i().G(this.owner.backdropView);
            } else if (this.owner.selectedSeries != null) {
                Glide.f(this.owner.h()).n(this.owner.selectedSeries.getCover()).c().i().u().G(this.owner.backdropView);
            }

            // The series' own trailer id wins; otherwise the key of the first video result is
            // used. trailerButton is only ever made visible here, so with no id from either source
            // it keeps its earlier state.
            if (this.owner.selectedSeries != null && this.owner.selectedSeries.getYoutube_trailer() != null && !this.owner.selectedSeries.getYoutube_trailer().isEmpty()) {
                this.owner.trailerId = this.owner.selectedSeries.getYoutube_trailer();
                this.owner.trailerButton.setVisibility(View.VISIBLE);
            } else if (details.has("videos")) {
                JSONArray results = details.getJSONObject("videos").getJSONArray("results");
                if (results.length() > 0) {
                    JSONObject video = results.getJSONObject(0);
                    this.owner.trailerId = video.getString("key");
                    this.owner.trailerButton.setVisibility(View.VISIBLE);
                }
            }

            // With no images object the title views stay as they were. A usable first logo loads
            // asynchronously; any other case shows the text title.
            if (details.has("images")) {
                if (details.getJSONObject("images").has("logos") && details.getJSONObject("images").getJSONArray("logos").length() > 0) {
                    JSONObject logo = details.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                    if (logo.has("file_path") && !logo.getString("file_path").isEmpty()) {
                        RequestBuilder request = Glide.f(this.owner.h()).n(PortalUtils.tmdbImageBaseUrl + logo.getString("file_path")).n(500, 200).h(CacheStrategy.strategy);
                        request.I(new DrawableTarget<Drawable>() {
                            @Override
                            public final void onResourceReady(Object resource) {
                                Drawable drawable = (Drawable) resource;
                                try {
                                    // The cast throws for any drawable that is not a
                                    // BitmapDrawable. The catch then leaves titleView and
                                    // titleLogo unchanged.
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    // Scaling with filtering stretches to exactly 500 by 200
                                    // regardless of aspect, so a 1000 by 250 logo becomes 500 by
                                    // 200.
                                    BitmapDrawable scaled = new BitmapDrawable(SeriesDetailsCallback.this.owner.getResources(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                    SeriesDetailsCallback.this.owner.titleView.setVisibility(View.GONE);
                                    SeriesDetailsCallback.this.owner.titleLogo.setVisibility(View.VISIBLE);
                                    SeriesDetailsCallback.this.owner.titleLogo.setImageDrawable(scaled);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public final void onLoadCleared(Drawable placeholder) {
                                // Only titleView is shown again here; titleLogo's visibility is
                                // not reset.
                                SeriesDetailsCallback.this.owner.titleView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public final void onLoadFailed(Drawable errorDrawable) {
                            }
                        }, request);
                    } else {
                        // These fallbacks read selectedSeries.getName() without a null check. A
                        // null selectedSeries throws here, and the exception lands in the outer
                        // catch.
                        this.owner.titleView.setVisibility(View.VISIBLE);
                        this.owner.titleLogo.setVisibility(View.GONE);
                        this.owner.titleView.setText(this.owner.selectedSeries.getName());
                    }
                } else {
                    this.owner.titleView.setVisibility(View.VISIBLE);
                    this.owner.titleLogo.setVisibility(View.GONE);
                    this.owner.titleView.setText(this.owner.selectedSeries.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(ApiCall<String> call, Throwable error) {
        // Without a selected series, a failure changes nothing. With one, the name is always set
        // and each other field only when it is non-empty.
        if (this.owner.selectedSeries != null) {
            this.owner.titleView.setText(this.owner.selectedSeries.getName());
            if (this.owner.selectedSeries.getPlot() != null && !this.owner.selectedSeries.getPlot().isEmpty()) {
                this.owner.descriptionView.setText(this.owner.selectedSeries.getPlot());
            }

            if (this.owner.selectedSeries.getReleaseDate() != null && !this.owner.selectedSeries.getReleaseDate().isEmpty()) {
                this.owner.releaseDateView.setText(this.owner.selectedSeries.getReleaseDate());
            }

            if (this.owner.selectedSeries.getBackdrop_path() != null && !this.owner.selectedSeries.getBackdrop_path().isEmpty()) {
                Glide.f(this.owner.h()).n((String) this.owner.selectedSeries.getBackdrop_path().get(0)).c().u().G(this.owner.backdropView);
            }

            if (this.owner.selectedSeries.getGenre() != null && !this.owner.selectedSeries.getGenre().isEmpty()) {
                this.owner.genresView.setText(this.owner.selectedSeries.getGenre());
            }
        }

    }
}
