/*
 * Mutable record for one episode of a series. It is filled either through the eight-argument
 * constructor or field by field through setters after the no-argument constructor. The constructor
 * sets only identity, title, container extension, season, image, episode number, air date and
 * plot. Duration, customSid, added, directSource and releaseDate stay null until their setters
 * run. Season and episode number are boxed Integers, so they can be null, and unboxing them
 * without a check throws.
 */
package com.selberia.client.onair_client.Model;

public class Episodes {
    private Integer episode_num;

    private Integer season;

    private String id;

    private String title;

    private String container_extension;

    private String movie_image;

    private String air_date;

    private String plot;

    private String duration;

    private String customSid;

    private String added;

    private String directSource;

    private String releaseDate;

    /**
     * Leaves every field null for setter-based filling.
     */
    public Episodes() {

    }

    /**
     * The argument order differs from the field order: season comes before movie_image, and
     * episode_num comes after it. Positional calls must follow this signature exactly, because
     * swapping two Strings or two Integers still compiles.
     */
    public Episodes(String id,
                    String title,
                    String container_extension,
                    Integer season, String movie_image,
                    Integer episode_num,
                    String air_date, String plot) {
        this.id = id;
        this.title = title;
        this.container_extension = container_extension;
        this.season = season;
        this.movie_image = movie_image;
        this.episode_num = episode_num;
        this.air_date = air_date;
        this.plot = plot;
    }

    /**
     * The accessor name is camelCase (EpisodeNum) while the field is episode_num, unlike the
     * underscore style of the other accessors.
     */
    public Integer getEpisodeNum() {
        return this.episode_num;
    }

    public Integer getSeason() {
        return this.season;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContainer_extension() {
        return this.container_extension;
    }

    public String getMovie_image() {
        return this.movie_image;
    }

    public String getAir_date() {
        return this.air_date;
    }

    public String getPlot() {
        return this.plot;
    }

    /**
     * Returns null unless setDuration was called, because no constructor assigns this field.
     */
    public String getDuration() {
        return duration;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getAdded() {
        return added;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    // -----------------------------------------------------------
    // Setter Methods
    // -----------------------------------------------------------
    public void setEpisodeNum(Integer episode_num) {
        this.episode_num = episode_num;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public void setAir_date(String air_date) {
        this.air_date = air_date;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
