/*
 * Fills a VOD detail screen once the details request completes. On a non-empty response body it
 * parses the "details" object and, field by field, prefers values already on the VodDatum over the
 * JSON for plot, duration and genres, while backdrop, title logo and trailer come only from the
 * JSON. An empty body, a failed request or any exception while filling fall back to the VodDatum
 * fields and a placeholder backdrop. All output goes straight into the views held by the
 * VodDetailFragment given to the constructor.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import java.util.ArrayList;

import cache.CacheStrategy;
import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import portal.PortalUtils;
import target.DrawableTarget;

public final class VodDetailsCallback implements ApiCallback<String> {
    public final VodDetailFragment fragment;
    /**
     * Item already known for this entry; its non-empty fields take precedence over the JSON
     * values.
     */
    public final VodDatum datum;

    @Override
    public final void onResponse(ApiCall<String> call, final ApiResponse<String> response) {
        try {
            // Age is set before the body is examined, so it is filled even when the body is empty,
            // while the failure path never sets it.
            fragment.ageView.setText(datum.getAge());
            if (response.body != null && !response.body.isEmpty()) {
                // A body without a "details" object makes getJSONObject throw, which sends control
                // to the catch block and its fallback from the item.
                JSONObject detailObj = new JSONObject(response.body).getJSONObject("details");
                // The item's own description wins; the JSON overview is used only when that
                // description is null or empty, and with neither the plot view is left unchanged.
                if (datum.description != null && !datum.description.isEmpty()) {
                    fragment.plotView.setText(datum.getDescription());
                } else if (detailObj.has("overview")) {
                    fragment.plotView.setText(detailObj.getString("overview"));
                }
                // Minutes are split into hours and remainder, e.g. 135 gives "2h 15 m" and 45
                // gives "45 m"; the runtime branch below uses the same format.
                if (datum.getTime() != null) {
                    if (datum.getTime() >= 60) {
                        int minutes = datum.getTime() % 60;
                        int hours = datum.getTime() / 60;
                        fragment.durationView.setText(hours + "h " + minutes + " m");
                    } else {
                        fragment.durationView.setText(datum.getTime() + " m");
                    }
                } else if (detailObj.has("runtime")) {
                    // runtime is read with getInt at each use; a non-numeric value throws and
                    // triggers the catch fallback.
                    if (detailObj.getInt("runtime") >= 60) {
                        int minutes = detailObj.getInt("runtime") % 60;
                        int hours = detailObj.getInt("runtime") / 60;
                        fragment.durationView.setText(hours + "h " + minutes + " m");
                    } else {
                        fragment.durationView.setText(detailObj.getInt("runtime") + " m");
                    }
                }
                // Release year comes only from the item; the JSON is not consulted for it.
                if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                    fragment.releaseDateView.setText(datum.getYear());
                }
                if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                    fragment.genresView.setText(datum.getGenresStr());
                } else if (detailObj.has("genres")) {
                    ArrayList<String> genres = new ArrayList<>();
                    JSONArray genresArray = detailObj.getJSONArray("genres");
                    for (int i = 0; i < genresArray.length(); i++) {
                        genres.add(genresArray.getJSONObject(i).getString("name"));
                    }
                    // The list's string form is stripped of its brackets, e.g. [Drama, Crime]
                    // becomes "Drama, Crime".
                    fragment.genresView.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                }
                // The backdrop URL is the image base URL followed by backdrop_path; without that
                // key the backdrop view keeps whatever it had.
                if (detailObj.has("backdrop_path")) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(fragment.h()).load(PortalUtils.tmdbImageBaseUrl + detailObj.getString("backdrop_path")).u()).i()).into(fragment.backdropView);
                }
                if (detailObj.has("images")) {
                    if (detailObj.getJSONObject("images").has("logos")) {
                        if (detailObj.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            // Only the first logo in the array is used.
                            JSONObject logoObj = detailObj.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (logoObj.has("file_path")) {
                                if (!logoObj.getString("file_path").isEmpty()) {
                                    // The logo is requested at 500 by 200 pixels and delivered to
                                    // the target below.
                                    RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(fragment.h()).load(PortalUtils.tmdbImageBaseUrl + logoObj.getString("file_path")).override(500, 200)).h(CacheStrategy.DEFAULT);
                                    requestBuilder.I(new DrawableTarget<Drawable>() {
                                        @Override
                                        public final void onResourceReady(Object resource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                // Only a BitmapDrawable works here: any other
                                                // drawable makes the cast throw, the exception is
                                                // printed and the title views stay as they were;
                                                // otherwise the bitmap is rescaled to exactly 500 by
                                                // 200 before the logo replaces the text title.
                                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                BitmapDrawable bd = new BitmapDrawable(fragment.getResources(), Bitmap.createScaledBitmap(bitmap, 500, 200, true));
                                                fragment.movieNameView.setVisibility(View.GONE);
                                                fragment.titleLogo.setVisibility(View.VISIBLE);
                                                fragment.titleLogo.setImageDrawable(bd);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public final void onLoadFailed(Drawable errorDrawable) {
                                            // On failure the text title is made visible, without
                                            // hiding the logo view or setting the title text here.
                                            fragment.movieNameView.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public final void onLoadCleared(Drawable placeholder) {
                                        }
                                    }, requestBuilder);
                                } else {
                                    // Empty file_path, missing file_path, an empty logos array and
                                    // missing logos all fall back to the item name in the text
                                    // title with the logo hidden; when "images" itself is absent
                                    // none of these run and the title views are untouched.
                                    fragment.movieNameView.setVisibility(View.VISIBLE);
                                    fragment.titleLogo.setVisibility(View.GONE);
                                    fragment.movieNameView.setText(fragment.vodDatum.getName());
                                }
                            } else {
                                fragment.movieNameView.setVisibility(View.VISIBLE);
                                fragment.titleLogo.setVisibility(View.GONE);
                                fragment.movieNameView.setText(fragment.vodDatum.getName());
                            }
                        } else {
                            fragment.movieNameView.setVisibility(View.VISIBLE);
                            fragment.titleLogo.setVisibility(View.GONE);
                            fragment.movieNameView.setText(fragment.vodDatum.getName());
                        }
                    } else {
                        fragment.movieNameView.setVisibility(View.VISIBLE);
                        fragment.titleLogo.setVisibility(View.GONE);
                        fragment.movieNameView.setText(fragment.vodDatum.getName());
                    }
                }
                if (detailObj.has("videos")) {
                    // A "videos" object without "results" throws here and falls to the catch
                    // block, after the earlier views have already been set.
                    JSONArray videos = detailObj.getJSONObject("videos").getJSONArray("results");
                    if (videos.length() > 0) {
                        fragment.trailerButton.setVisibility(View.VISIBLE);
                        // Only the first result's key is kept; when results are empty the trailer
                        // button and trailerId stay as they were.
                        fragment.trailerId = videos.getJSONObject(0).getString("key");
                    }
                }
            } else if (datum != null) {
                // No details available: fall back to the fields already known for this item.
                if (datum.getDescription() != null && !datum.getDescription().isEmpty()) {
                    fragment.plotView.setText(datum.getDescription());
                }
                if (datum.getTime() != null) {
                    if (datum.getTime() < 60) {
                        fragment.durationView.setText(datum.getTime() + " m");
                    } else {
                        fragment.durationView.setText((datum.getTime() / 60) + "h " + (datum.getTime() % 60) + " m");
                    }
                }
                if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                    fragment.releaseDateView.setText(datum.getYear());
                }
                if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                    fragment.genresView.setText(datum.getGenresStr());
                }
                // The placeholder is loaded because no backdrop_path is available on this path.
                Glide.with(fragment.h()).load(com.selberia.client.onair_client.R.drawable.backdrop_placeholder).into(fragment.backdropView);
            }
        } catch (Exception e) {
            // Any exception above, from JSON parsing or a view update, ends the detail pass; the
            // item fields are then reapplied over whatever was already set.
            e.printStackTrace();
            // The second try keeps a failure inside the fallback itself from escaping the
            // callback; such a failure is only printed.
            try {
                if (datum != null) {
                    if (datum.getDescription() != null && !datum.getDescription().isEmpty()) {
                        fragment.plotView.setText(datum.getDescription());
                    }
                    if (datum.getTime() != null) {
                        if (datum.getTime() < 60) {
                            fragment.durationView.setText(datum.getTime() + " m");
                        } else {
                            fragment.durationView.setText((datum.getTime() / 60) + "h " + (datum.getTime() % 60) + " m");
                        }
                    }
                    if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                        fragment.releaseDateView.setText(datum.getYear());
                    }
                    if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                        fragment.genresView.setText(datum.getGenresStr());
                    }
                    Glide.with(fragment.h()).load(com.selberia.client.onair_client.R.drawable.backdrop_placeholder).into(fragment.backdropView);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public VodDetailsCallback(VodDetailFragment fragment, VodDatum datum) {
        this.fragment = fragment;
        this.datum = datum;
    }

    /**
     * Runs when the request itself fails and applies the same item fallback as an empty body, but
     * leaves the age, logo and trailer views untouched.
     */
    @Override
    public final void onFailure(ApiCall<String> call, Throwable t) {
        if (datum != null) {
            if (datum.getDescription() != null && !datum.getDescription().isEmpty()) {
                fragment.plotView.setText(datum.getDescription());
            }
            if (datum.getTime() != null) {
                if (datum.getTime() < 60) {
                    fragment.durationView.setText(datum.getTime() + " m");
                } else {
                    fragment.durationView.setText((datum.getTime() / 60) + "h " + (datum.getTime() % 60) + " m");
                }
            }
            if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                fragment.releaseDateView.setText(datum.getYear());
            }
            if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                fragment.genresView.setText(datum.getGenresStr());
            }
            Glide.with(fragment.h()).load(com.selberia.client.onair_client.R.drawable.backdrop_placeholder).into(fragment.backdropView);
        }
    }
}
