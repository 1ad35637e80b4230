/*
 * Holds one film entry as public fields tagged with b_2 names, with getters and setters and no
 * logic of its own. PortalUtils.showMacAddressDialog reads getCmd() of the entry to request the
 * film's link when sharing it.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.vod;

import java.util.List;

import q8.b_2;

public class VodDatum {

    @b_2("id")
    public String id;
    @b_2("name")
    public String name;
    @b_2("description")
    public String description;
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
    /**
     * This value goes as-is into stalkerApi.getVodLink in PortalUtils.showMacAddressDialog.
     */
    @b_2("cmd")
    public String cmd;
    /**
     * categoryId and time are fields this class has and SeriesDatum does not. Both have a getter
     * and a setter.
     */
    @b_2("category_id")
    public String categoryId;
    /**
     * hasFiles has a setter but no getter, so it is read through the public field. It stays null
     * when unset.
     */
    @b_2("has_files")
    public Integer hasFiles;
    /**
     * tmdb_id is typed Object and has only a getter, which returns it unchanged. Callers must
     * check its runtime type.
     */
    @b_2("tmdb_id")
    public Object tmdb_id;
    /**
     * series has no accessors and is reached only through the public field. It is null until
     * something assigns it.
     */
    @b_2("series")
    public List<Integer> series;
    /**
     * time is a boxed Integer, so unboxing getTime() into an int throws NullPointerException when
     * the value was never set.
     */
    @b_2("time")
    public Integer time;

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

    public String getCmd() {
        return cmd;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getTime() {
        return time;
    }

    public Object getTmdbId() {
        return tmdb_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public void setRatingImdb(String ratingImdb) {
        this.ratingImdb = ratingImdb;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setScreenshotUri(String screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setHasFiles(Integer hasFiles) {
        this.hasFiles = hasFiles;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
