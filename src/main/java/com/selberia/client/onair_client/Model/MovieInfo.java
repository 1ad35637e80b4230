/*
 * Read-only film details keyed by the string in each field's annotation. Every value except
 * backdrop_path is kept as a String, so numbers such as the duration or the TMDB id come back
 * unparsed.
 */
package com.selberia.client.onair_client.Model;

import java.util.List;

import q8.b_2;

public class MovieInfo {

    @b_2("tmdb_id")
    private String tmdbId;

    @b_2("plot")
    private String plot;

    @b_2("genre")
    private String genre;

    @b_2("duration")
    private String duration;

    @b_2("releasedate")
    private String releasedate;

    @b_2("youtube_trailer")
    private String youtube_trailer;

    /**
     * The field has no initial list, so the getter returns null unless the field was filled.
     */
    @b_2("backdrop_path")
    private List<String> backdrop_path;

    public String getTmdbId() {
        return this.tmdbId;
    }

    public String getPlot() {
        return this.plot;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getReleasedate() {
        return this.releasedate;
    }

    public String getYoutube_trailer() {
        return this.youtube_trailer;
    }

    public List<String> getBackdrop_path() {
        return this.backdrop_path;
    }
}
