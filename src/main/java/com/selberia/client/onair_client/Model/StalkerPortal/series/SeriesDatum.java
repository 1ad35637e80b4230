/*
 * Holds one series entry as public fields, each tagged with a b_2 name, plus getters and some
 * setters, with no logic of its own. PortalUtils.showMacAddressDialog reads getCmd() of the chosen
 * entry when it asks the portal for an episode link to share.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.series;

import java.util.List;

import q8.b_2;

public class SeriesDatum {

    @b_2("id")
    public String id;
    @b_2("name")
    public String name;
    @b_2("description")
    public String description;
    /**
     * Year, rating and age are kept as Strings, so any sorting or arithmetic on them has to parse
     * them first.
     */
    @b_2("year")
    public String year;
    @b_2("genres_str")
    public String genresStr;
    @b_2("rating_imdb")
    public String ratingImdb;
    @b_2("age")
    public String age;
    @b_2("screenshot_uri")
    public String screenshotUri;
    @b_2("added")
    public String added;
    @b_2("director")
    public String director;
    @b_2("actors")
    public String actors;
    /**
     * This value goes as-is into the series create_link request in
     * PortalUtils.showMacAddressDialog (stalkerApi.getSeriesLink).
     */
    @b_2("cmd")
    public String cmd;
    /**
     * hasFiles is a boxed Integer that stays null when unset, so unboxing it into an int throws
     * NullPointerException.
     */
    @b_2("has_files")
    public Integer hasFiles;
    /**
     * tmdb_id is typed Object, so callers must check its runtime type before treating it as a
     * number or a string; getTmdbId returns it unchanged.
     */
    @b_2("tmdb_id")
    public Object tmdb_id;
    @b_2("series")
    public List<Integer> series;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getYear() {
        return year;
    }

    public String getGenresStr() {
        return genresStr;
    }

    public String getRatingImdb() {
        return ratingImdb;
    }

    public String getAge() {
        return age;
    }

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public String getAdded() {
        return added;
    }

    public String getDirector() {
        return director;
    }

    public String getActors() {
        return actors;
    }

    public String getCmd() {
        return cmd;
    }

    public Integer getHasFiles() {
        return hasFiles;
    }

    public List<Integer> getSeries() {
        return series;
    }

    public Object getTmdbId() {
        return tmdb_id;
    }

    /**
     * There are no setters for description, year, age, hasFiles, tmdb_id or series. Because the
     * fields are public, they can still be assigned directly.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public void setRatingImdb(String ratingImdb) {
        this.ratingImdb = ratingImdb;
    }

    public void setScreenshotUri(String screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
