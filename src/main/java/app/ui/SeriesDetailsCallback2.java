/*
 * Fills a series detail screen from a JSON "details" reply and prefers the series' own data where
 * that data is non-empty. The failure path, an empty body and any exception while parsing all fall
 * back to one local fill: description, year and genres from datum where non-empty, plus a
 * placeholder backdrop. A usable body can also set the backdrop, a logo image or text title, and
 * the first trailer key.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selberia.client.onair_client.Model.StalkerPortal.series.SeriesDatum;
import com.selberia.client.onair_client.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import hb.b_2;
import hb.d_2;
import hb.u_2;

public final class SeriesDetailsCallback2 implements d_2<String> {

    public final SeriesFragment fragment;
    /**
     * Local series data. Its non-empty description and genres win over the reply, and the year is
     * only ever taken from here.
     */
    public final SeriesDatum datum;

    @Override
    public final void a(b_2<String> call, Throwable t) {
        // A null datum leaves every view untouched, including the backdrop.
        if (datum != null) {
            if (datum.getDescription() != null && !datum.getDescription().isEmpty()) {
                this.fragment.descriptionView.setText(datum.getDescription());
            }
            if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                this.fragment.releaseDateView.setText(datum.getYear());
            }
            if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                this.fragment.genresView.setText(datum.getGenresStr());
            }
            Glide.f(this.fragment.h()).m(R.drawable.backdrop_placeholder).G(this.fragment.backdropView);
        }
    }

    @Override
    public final void b(b_2<String> call, u_2<String> response) {
        try {
            if (response.b != null && !response.b.isEmpty()) {
                // Throws JSONException when the body is not a JSON object or lacks a "details"
                // object; control then reaches the catch fallback below.
                JSONObject body = new JSONObject(response.b);
                JSONObject dets = body.getJSONObject("details");
                // An empty local description is replaced by "overview" when present. A null datum
                // throws here, and the catch then skips its fallback because it checks for null
                // again.
                if (datum.description == null || datum.description.isEmpty()) {
                    if (dets.has("overview")) {
                        this.fragment.descriptionView.setText(dets.getString("overview"));
                    }
                } else {
                    this.fragment.descriptionView.setText(datum.getDescription());
                }
                if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                    this.fragment.releaseDateView.setText(datum.getYear());
                }
                if (datum.getGenresStr() == null || datum.getGenresStr().isEmpty()) {
                    if (dets.has("genres")) {
                        // Joins the name of each genre entry; for example,
                        // [{"name":"Drama"},{"name":"Crime"}] gives "[Drama, Crime]", then "Drama,
                        // Crime" once brackets are stripped, including any inside a name.
                        ArrayList<String> list = new ArrayList<>();
                        JSONArray jsonArray = dets.getJSONArray("genres");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONObject(i).getString("name"));
                        }
                        this.fragment.genresView.setText(String.valueOf(list).replace("[", "").replace("]", ""));
                    }
                } else {
                    this.fragment.genresView.setText(datum.getGenresStr());
                }
                // The path is appended to PortalUtils.tmdbImageBaseUrl. Without "backdrop_path",
                // the backdrop view is not touched on this path.
                if (dets.has("backdrop_path")) {
                    Glide.f(this.fragment.h()).n(portal.PortalUtils.tmdbImageBaseUrl + dets.getString("backdrop_path")).u().i().G(this.fragment.backdropView);
                }
                // Without "images" the title views keep their state. With it, each missing or
                // empty step down to the first logo's "file_path" shows the text title with
                // datum's name and hides the logo view.
                if (dets.has("images")) {
                    if (dets.getJSONObject("images").has("logos")) {
                        if (dets.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject posterJSON = dets.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (posterJSON.has("file_path")) {
                                if (!posterJSON.getString("file_path").isEmpty()) {
                                    // The logo is requested at 500 by 200 and scaled to exactly
                                    // that size again on arrival, so logos of other aspect ratios
                                    // are stretched.
                                    RequestBuilder<Drawable> builder = Glide.f(this.fragment.h()).n(portal.PortalUtils.tmdbImageBaseUrl + posterJSON.getString("file_path")).n(500, 200).h(j2.l_2.c);
                                    builder.I(new z2.c_2<Drawable>() {
                                        @Override
                                        public final void b(Object resource) {
                                            Drawable drawable = (Drawable) resource;
                                            // A resource that is not a BitmapDrawable throws
                                            // ClassCastException here; it is printed, and the
                                            // title views keep their earlier state.
                                            try {
                                                Bitmap logo = ((BitmapDrawable) drawable).getBitmap();
                                                Drawable d = new BitmapDrawable(fragment.o(), Bitmap.createScaledBitmap(logo, 500, 200, true));
                                                fragment.titleView.setVisibility(View.GONE);
                                                fragment.titleLogo.setVisibility(View.VISIBLE);
                                                fragment.titleLogo.setImageDrawable(d);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // d only makes the text title visible; it neither hides
                                        // the logo view nor sets the title text.
                                        @Override
                                        public final void d(Drawable d) {
                                            fragment.titleView.setVisibility(View.VISIBLE);
                                        }

                                        // j leaves both title views unchanged.
                                        @Override
                                        public final void j(Drawable d) {
                                        }
                                    }, builder);
                                } else {
                                    fragment.titleView.setVisibility(View.VISIBLE);
                                    fragment.titleLogo.setVisibility(View.GONE);
                                    fragment.titleView.setText(datum.getName());
                                }
                            } else {
                                fragment.titleView.setVisibility(View.VISIBLE);
                                fragment.titleLogo.setVisibility(View.GONE);
                                fragment.titleView.setText(datum.getName());
                            }
                        } else {
                            fragment.titleView.setVisibility(View.VISIBLE);
                            fragment.titleLogo.setVisibility(View.GONE);
                            fragment.titleView.setText(datum.getName());
                        }
                    } else {
                        fragment.titleView.setVisibility(View.VISIBLE);
                        fragment.titleLogo.setVisibility(View.GONE);
                        fragment.titleView.setText(datum.getName());
                    }
                }

                // Only the first video's "key" is kept as trailerId, and the button is shown only
                // when at least one result exists. A "videos" object without "results" throws into
                // the catch after earlier views have already been set.
                if (dets.has("videos")) {
                    JSONArray vids = dets.getJSONObject("videos").getJSONArray("results");
                    if (vids.length() > 0) {
                        this.fragment.trailerButton.setVisibility(View.VISIBLE);
                        this.fragment.trailerId = vids.getJSONObject(0).getString("key");
                    }
                }
            } else {
                // A null or empty body gets the same local fill as the failure path.
                if (datum != null) {
                    if (datum.getDescription() != null && !datum.getDescription().isEmpty()) {
                        this.fragment.descriptionView.setText(datum.getDescription());
                    }
                    if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                        this.fragment.releaseDateView.setText(datum.getYear());
                    }
                    if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                        this.fragment.genresView.setText(datum.getGenresStr());
                    }
                    Glide.f(this.fragment.h()).m(R.drawable.backdrop_placeholder).G(this.fragment.backdropView);
                }
            }
        } catch (Exception e) {
            // Views set before the exception keep their values. The fallback then rewrites
            // description, year and genres from datum where non-empty and loads the placeholder
            // into the backdrop.
            e.printStackTrace();
            try {
                if (datum != null) {
                    if (datum.getDescription() != null && !datum.getDescription().isEmpty()) {
                        this.fragment.descriptionView.setText(datum.getDescription());
                    }
                    if (datum.getYear() != null && !datum.getYear().isEmpty()) {
                        this.fragment.releaseDateView.setText(datum.getYear());
                    }
                    if (datum.getGenresStr() != null && !datum.getGenresStr().isEmpty()) {
                        this.fragment.genresView.setText(datum.getGenresStr());
                    }
                    Glide.f(this.fragment.h()).m(R.drawable.backdrop_placeholder).G(this.fragment.backdropView);
                }
            } catch (Exception c) {
                c.printStackTrace();
            }
        }
    }

    public SeriesDetailsCallback2(SeriesFragment fragment, SeriesDatum datum) {
        this.fragment = fragment;
        this.datum = datum;
    }
}
