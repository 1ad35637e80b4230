/*
 * Holds one series entry with tagged fields, getters and setters, and no logic of its own.
 * PortalUtils.showMacAddressDialog receives it as xtreamSeries and reads getRating() and
 * String.valueOf(getTmdbId()), so a null id is passed on as the text "null".
 */
package com.selberia.client.onair_client.Model;

import java.util.List;

import q8.b_2;

public class series {

    @b_2("name")
    private String name;

    /**
     * series_id is an int whose accessors, getSeriesId and setSeriesId, drop the underscore. It is
     * 0 when unset.
     */
    @b_2("series_id")
    private int series_id;

    @b_2("cover")
    private String cover;

    @b_2("plot")
    private String plot;

    @b_2("cast")
    private String cast;

    @b_2("director")
    private String director;

    @b_2("genre")
    private String genre;

    @b_2("releaseDate")
    private String releaseDate;

    @b_2("last_modified")
    private String last_modified;

    @b_2("rating")
    private String rating;

    /**
     * This float has a getter but no setter and is 0.0 when unset. It sits beside the String
     * rating as a separate value.
     */
    @b_2("rating_5based")
    private float rating_5based;

    @b_2("backdrop_path")
    private List<String> backdrop_path;

    @b_2("youtube_trailer")
    private String youtube_trailer;

    /**
     * The field name tmdbId differs from its tag "tmdb". The tag matches neither the field name
     * nor the tmdb_id tag used in VodDatum and SeriesDatum.
     */
    @b_2("tmdb")
    private String tmdbId;

    public String getName() {
        return this.name;
    }

    public int getSeriesId() {
        return this.series_id;
    }

    public String getCover() {
        return this.cover;
    }

    public String getPlot() {
        return this.plot;
    }

    public String getCast() {
        return this.cast;
    }

    public String getDirector() {
        return this.director;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public String getLast_modified() {
        return this.last_modified;
    }

    public String getRating() {
        return this.rating;
    }

    public float getRating_5based() {
        return this.rating_5based;
    }

    public List<String> getBackdrop_path() {
        return this.backdrop_path;
    }

    public String getYoutube_trailer() {
        return this.youtube_trailer;
    }

    public String getTmdbId() {
        return this.tmdbId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesId(int series_id) {
        this.series_id = series_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * The given list is stored as-is, not copied, so later changes to that list show through
     * getBackdrop_path.
     */
    public void setBackdrop_path(List<String> backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }
}
