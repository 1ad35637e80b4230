/*
 * A season entry with a name, number, episode count and selected flag. It also has an optional cmd
 * that only the five-argument constructor sets.
 */
package com.selberia.client.onair_client.Model;

public class Seasons {

    private String seasonName;

    private int seasonNumber;

    private int episodeCount;

    private boolean selected;

    /**
     * This stays null when the four-argument constructor is used.
     */
    private String cmd;

    public Seasons(String seasonName, int seasonNumber, int episodeCount, boolean selected) {
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.episodeCount = episodeCount;
        this.selected = selected;
    }

    public Seasons(String seasonName, int seasonNumber, int episodeCount, boolean selected, String cmd) {
        // Chaining keeps the first four fields set the same way by both constructors.
        this(seasonName, seasonNumber, episodeCount, selected);
        this.cmd = cmd;
    }

    public String getSeasonName() {
        return this.seasonName;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
