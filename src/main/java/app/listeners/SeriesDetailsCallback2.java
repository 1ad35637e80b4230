/*
 * Fills the series detail screen from a details response, preferring values the VodDatum already
 * holds. Non-empty response text is parsed as JSON, and its details object supplies the tmdb id.
 * It also supplies overview, genres, backdrop and title logo where the VodDatum lacks them, while
 * the year comes only from the VodDatum. Empty text, any exception and the a method, which
 * receives a Throwable, fall back to VodDatum fields with a placeholder backdrop. Page 1 of the
 * first season file's entries is then fetched when seasonVodFiles is non-empty, except when those
 * fallbacks find no VodDatum.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selberia.client.onair_client.Model.StalkerPortal.vod.VodDatum;
import com.selberia.client.onair_client.R;
import com.selberia.client.onair_client.seriesInfo;

import java.util.ArrayList;

import hb.b_2;
import hb.d_2;
import hb.u_2;
import j2.l_2;
import org.json.JSONArray;
import org.json.JSONObject;
import portal.PortalUtils;
import z2.c_2;

public final class SeriesDetailsCallback2 implements d_2<String> {

    public final seriesInfo series;
    public final String searchTitle;
    public final VodDatum datum;

    public SeriesDetailsCallback2(seriesInfo series, String searchTitle, VodDatum datum) {
        this.series = series;
        this.searchTitle = searchTitle;
        this.datum = datum;
    }

    @Override
    public void b(b_2<String> call, u_2<String> response) {
        try {
            // A null or empty text takes the else branch below, which shows only VodDatum values
            // and never touches the title views.
            if (response.b != null && !response.b.isEmpty()) {
                JSONObject json = new JSONObject(response.b);
                // getJSONObject throws when details is absent, which sends control to the catch
                // block and its VodDatum-only fallback.
                JSONObject detailsJson = json.getJSONObject("details");

                // The details id is written to seriesDatum.tmdb_id only when searchTitle is empty;
                // with a non-empty searchTitle the existing value is kept. A null searchTitle
                // throws here and lands in the catch block.
                if (detailsJson.has("id") && searchTitle.isEmpty()) {
                    series.seriesDatum.tmdb_id = String.valueOf(detailsJson.getInt("id"));
                }
                // The details overview is used only when the VodDatum description is null or
                // empty, so portal text always wins.
                if (this.datum.description != null && !this.datum.description.isEmpty())
                    series.descriptionText.setText(this.datum.getDescription());
                else {
                    if (detailsJson.has("overview")) {
                        series.descriptionText.setText(detailsJson.getString("overview"));
                    }
                }
                // Year has no details fallback: with no VodDatum year, releaseDateText keeps
                // whatever it showed before.
                if (this.datum.getYear() != null && !this.datum.getYear().isEmpty())
                    series.releaseDateText.setText(this.datum.getYear());
                if (this.datum.getGenresStr() != null && !this.datum.getGenresStr().isEmpty())
                    series.genresText.setText(this.datum.getGenresStr());
                else {
                    if (detailsJson.has("genres")) {
                        ArrayList<String> genres = new ArrayList<>();
                        JSONArray jA = detailsJson.getJSONArray("genres");
                        for (int x = 0; x < jA.length(); x++) {
                            genres.add(jA.getJSONObject(x).getString("name"));
                        }
                        // Names are joined through the list's toString with brackets stripped,
                        // e.g. [Drama, Crime] becomes "Drama, Crime". Any bracket inside a genre
                        // name is removed too.
                        series.genresText.setText(String.valueOf(genres).replace("[", "").replace("]", ""));
                    }
                }
                // backdrop_path is appended to PortalUtils.tmdbImageBaseUrl as is. Without the
                // key, the backdrop view is not changed on this path.
                if (detailsJson.has("backdrop_path")) {
                    Glide.with(series)
                            .load(PortalUtils.tmdbImageBaseUrl + detailsJson.getString("backdrop_path"))
                            .u()
                            .i()
                            .into(series.backdropImage);

                }
                // Only the first logo entry is checked. A missing logos key, an empty array, or a
                // missing or empty file_path all show the datum name as text and hide titleLogo.
                // Without an images key, neither title view changes.
                if (detailsJson.has("images")) {
                    if (detailsJson.getJSONObject("images").has("logos")) {
                        if (detailsJson.getJSONObject("images").getJSONArray("logos").length() > 0) {
                            JSONObject object = detailsJson.getJSONObject("images").getJSONArray("logos").getJSONObject(0);
                            if (object.has("file_path")) {
                                if (!object.getString("file_path").isEmpty()) {
                                    // The logo is requested at 500 by 200, and once loaded it is
                                    // scaled again to exactly 500 by 200 before display.
                                    RequestBuilder<Drawable> rB = Glide.with(series)
                                            .load(PortalUtils.tmdbImageBaseUrl + object.getString("file_path"))
                                            .override(500, 200)
                                            .h(l_2.c);

                                    // b receives the loaded Drawable and swaps the text title for
                                    // the logo, d makes the name text visible, and j does nothing.
                                    rB.I(new c_2<Drawable>() {
                                        @Override
                                        public void b(Drawable resource) {
                                            try {
                                                // The cast expects a BitmapDrawable; any other
                                                // Drawable type throws ClassCastException, which is
                                                // printed and leaves both title views as they were.
                                                Bitmap image = ((BitmapDrawable) resource).getBitmap();
                                                BitmapDrawable bitmapDrawable = new BitmapDrawable(series.getResources(), Bitmap.createScaledBitmap(image, 500, 200, true));
                                                series.movieNameText.setVisibility(View.GONE);
                                                series.titleLogo.setVisibility(View.VISIBLE);
                                                series.titleLogo.setImageDrawable(bitmapDrawable);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void d(Drawable errorDrawable) {
                                            // Only visibility changes here; titleLogo and the name
                                            // text keep their current state.
                                            series.movieNameText.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void j(Drawable placeholder) {

                                        }
                                    }, rB);

                                } else {
                                    series.movieNameText.setVisibility(View.VISIBLE);
                                    series.titleLogo.setVisibility(View.GONE);
                                    series.movieNameText.setText(this.datum.getName());
                                }
                            } else {
                                series.movieNameText.setVisibility(View.VISIBLE);
                                series.titleLogo.setVisibility(View.GONE);
                                series.movieNameText.setText(this.datum.getName());
                            }
                        } else {
                            series.movieNameText.setVisibility(View.VISIBLE);
                            series.titleLogo.setVisibility(View.GONE);
                            series.movieNameText.setText(this.datum.getName());
                        }
                    } else {
                        series.movieNameText.setVisibility(View.VISIBLE);
                        series.titleLogo.setVisibility(View.GONE);
                        series.movieNameText.setText(this.datum.getName());
                    }
                }
            } else {
                // Portal-only fallback: each non-empty VodDatum field is shown, and the backdrop
                // becomes the bundled placeholder.
                if (this.datum != null) {
                    if (this.datum.getDescription() != null && !this.datum.getDescription().isEmpty()) {
                        series.descriptionText.setText(this.datum.getDescription());
                    }
                    if (this.datum.getYear() != null && !this.datum.getYear().isEmpty()) {
                        series.releaseDateText.setText(this.datum.getYear());
                    }
                    if (this.datum.getGenresStr() != null && !this.datum.getGenresStr().isEmpty()) {
                        series.genresText.setText(this.datum.getGenresStr());
                    }
                    Glide.with(series)
                            .load(R.drawable.backdrop_placeholder)
                            .into(series.backdropImage);
                }
            }
            // Runs after either branch above, including the empty-text branch with a null
            // VodDatum, using the first season file's id and filter "0"; it is skipped when
            // seasonVodFiles is empty.
            if (this.series.seasonVodFiles.size() > 0)
                seriesInfo.fetchVodFiles(1, this.series, series.vodDatum.getId(), series.seasonVodFiles.get(0).id, "0");
        } catch (Exception ex) {
            // Fields already set before the exception stay unless overwritten here, so the screen
            // can mix details and portal values.
            ex.printStackTrace();
            try {
                if (this.datum != null) {
                    if (this.datum.getDescription() != null && !this.datum.getDescription().isEmpty()) {
                        series.descriptionText.setText(this.datum.getDescription());
                    }
                    if (this.datum.getYear() != null && !this.datum.getYear().isEmpty()) {
                        series.releaseDateText.setText(this.datum.getYear());
                    }
                    if (this.datum.getGenresStr() != null && !this.datum.getGenresStr().isEmpty()) {
                        series.genresText.setText(this.datum.getGenresStr());
                    }
                    Glide.with(series)
                            .load(R.drawable.backdrop_placeholder)
                            .into(series.backdropImage);
                    // The fetch also runs on this path, so episodes still load when parsing failed
                    // before reaching the fetch above.
                    if (this.series.seasonVodFiles.size() > 0)
                        seriesInfo.fetchVodFiles(1, this.series, series.vodDatum.getId(), series.seasonVodFiles.get(0).id, "0");
                }
            } catch (Exception exXx) {
                exXx.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable throwable) {
        // The Throwable is not read; with a VodDatum the same portal-only fallback and episode
        // fetch run, and with a null VodDatum nothing happens. This method has no try block, so
        // exceptions from these calls propagate.
        if (this.datum != null) {
            if (this.datum.getDescription() != null && !this.datum.getDescription().isEmpty()) {
                series.descriptionText.setText(this.datum.getDescription());
            }
            if (this.datum.getYear() != null && !this.datum.getYear().isEmpty()) {
                series.releaseDateText.setText(this.datum.getYear());
            }
            if (this.datum.getGenresStr() != null && !this.datum.getGenresStr().isEmpty()) {
                series.genresText.setText(this.datum.getGenresStr());
            }
            Glide.with(series)
                    .load(R.drawable.backdrop_placeholder)
                    .into(series.backdropImage);
            if (this.series.seasonVodFiles.size() > 0)
                seriesInfo.fetchVodFiles(1, this.series, series.vodDatum.getId(), series.seasonVodFiles.get(0).id, "0");
        }
    }
}
