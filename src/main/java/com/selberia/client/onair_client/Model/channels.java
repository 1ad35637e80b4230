/*
 * Holds one channel's tagged fields plus two untagged ones, epg_data of type Epg_XC and the flag
 * triedToFindEpg. Each field is private and reached through its accessors.
 */
package com.selberia.client.onair_client.Model;

import q8.b_2;

public class channels {

    @b_2("name")
    private String name;

    /**
     * This is a primitive int, so it is 0 when unset and 0 cannot be told apart from a missing id.
     * An id such as 1234 becomes url + "live/" + username + "/" + password + "/1234.m3u8" in
     * PortalUtils.buildLiveStreamUrl.
     */
    @b_2("stream_id")
    private int stream_id;

    /**
     * stream_type has a getter but no setter.
     */
    @b_2("stream_type")
    private String stream_type;

    @b_2("stream_icon")
    private String stream_icon;

    @b_2("added")
    private String added;

    @b_2("category_id")
    private String category_id;

    /**
     * The archive flag and its duration are Strings, so they must be parsed before any comparison
     * or arithmetic.
     */
    @b_2("tv_archive")
    private String tv_archive;

    @b_2("tv_archive_duration")
    private String tv_archive_duration;

    private Epg_XC epg_data;

    /**
     * This flag is kept apart from epg_data because a null epg_data alone cannot tell "not tried
     * yet" from "tried, nothing found". It starts false.
     */
    private boolean triedToFindEpg;

    public String getName() {
        return this.name;
    }

    public int getStream_id() {
        return this.stream_id;
    }

    public String getStream_type() {
        return this.stream_type;
    }

    public String getStream_icon() {
        return this.stream_icon;
    }

    public String getAdded() {
        return this.added;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getTv_archive() {
        return this.tv_archive;
    }

    public String getTv_archive_duration() {
        return this.tv_archive_duration;
    }

    public Epg_XC getEpg_data() {
        return this.epg_data;
    }

    public boolean isTriedToFindEpg() {
        return this.triedToFindEpg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    public void setEpg_data(Epg_XC epg_data) {
        this.epg_data = epg_data;
    }

    public void setTriedToFindEpg(boolean triedToFindEpg) {
        this.triedToFindEpg = triedToFindEpg;
    }
}
