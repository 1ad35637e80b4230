/*
 * Data holder for an electronic programme guide payload. The outer object carries one list under
 * the key epg_listings, and each element is a nested EpgListing whose fields carry b_2 annotations
 * naming their keys. Every value except the two int flags is kept as a raw String, so any time or
 * date arithmetic has to parse it first; the helpers in DateFormat are one place that does this.
 * The list is null until something sets it, so callers must check for null before iterating.
 */
package com.selberia.client.onair_client.Model;

import java.util.ArrayList;

import q8.b_2;

public class Epg_XC {
    /**
     * Starts null, not as an empty list, so a payload without this key leaves a null reference for
     * callers to handle.
     */
    @b_2("epg_listings")
    private ArrayList<EpgListing> epgListings = null;

    public ArrayList<EpgListing> getEpgListings() {
        return this.epgListings;
    }

    public void setEpgListings(ArrayList<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }

    /**
     * One programme entry with a getter and setter for every field. The annotation strings match
     * the snake_case keys while the Java names are camelCase, for example channelId for
     * channel_id.
     */
    public static class EpgListing {
        @b_2("id")
        private String id;

        @b_2("title")
        private String title;

        @b_2("lang")
        private String lang;

        /**
         * start and end hold whatever text the payload supplied, with no parsing or validation
         * here.
         */
        @b_2("start")
        private String start;

        @b_2("end")
        private String end;

        @b_2("description")
        private String description;

        @b_2("channel_id")
        private String channelId;

        /**
         * The timestamp fields are stored as String, not long, so numeric comparison or sorting
         * needs an explicit parse.
         */
        @b_2("start_timestamp")
        private String startTimestamp;

        @b_2("stop_timestamp")
        private String stopTimestamp;

        @b_2("epg_id")
        private String epgId;

        /**
         * has_archive and now_playing are primitive ints, so an entry whose flag was never set
         * reads as 0, never null.
         */
        @b_2("has_archive")
        private int has_archive;

        @b_2("now_playing")
        private int now_playing;

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getLang() {
            return this.lang;
        }

        public String getStart() {
            return this.start;
        }

        public String getEnd() {
            return this.end;
        }

        public String getDescription() {
            return this.description;
        }

        public String getChannelId() {
            return this.channelId;
        }

        public String getStartTimestamp() {
            return this.startTimestamp;
        }

        public String getStopTimestamp() {
            return this.stopTimestamp;
        }

        public String getEpgId() {
            return this.epgId;
        }

        public int getHas_archive() {
            return this.has_archive;
        }

        public int getNow_playing() {
            return this.now_playing;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setStartTimestamp(String startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public void setStopTimestamp(String stopTimestamp) {
            this.stopTimestamp = stopTimestamp;
        }

        public void setEpgId(String epgId) {
            this.epgId = epgId;
        }

        public void setHas_archive(int has_archive) {
            this.has_archive = has_archive;
        }

        public void setNow_playing(int now_playing) {
            this.now_playing = now_playing;
        }
    }
}
