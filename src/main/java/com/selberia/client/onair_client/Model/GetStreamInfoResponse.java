/*
 * Plain response holder with one private field per key, each annotated with b_2 naming that key,
 * plus a getter and setter for every field. Every field is a String except duration, which is a
 * boxed Integer. No field is initialised, so any value that was never set reads as null.
 */
package com.selberia.client.onair_client.Model;

import q8.b_2;

public class GetStreamInfoResponse{

	@b_2("smac")
	private String smac;

	@b_2("rmac")
	private String rmac;

	@b_2("stream")
	private String stream;

	@b_2("description")
	private String description;

	@b_2("rating")
	private String rating;

	/**
	 * Boxed Integer, so a missing duration is null rather than 0, and auto-unboxing it into an int
	 * throws.
	 */
	@b_2("duration")
	private Integer duration;

	@b_2("type")
	private String type;

	/**
	 * The Java names are camelCase while the annotation keys stay snake_case: seasonName is
	 * season_name, imageUrl is image_url and episodeName is episode_name.
	 */
	@b_2("season_name")
	private String seasonName;

	@b_2("tmdb")
	private String tmdb;

	@b_2("image_url")
	private String imageUrl;

	@b_2("title")
	private String title;

	@b_2("episode_name")
	private String episodeName;

	public String getSmac(){
		return smac;
	}

	public String getRmac(){
		return rmac;
	}

	public String getStream(){
		return stream;
	}

	public String getDescription(){
		return description;
	}

	public String getRating(){
		return rating;
	}

	public Integer getDuration(){
		return duration;
	}

	public String getType(){
		return type;
	}

	public String getSeasonName(){
		return seasonName;
	}

	public String getTmdb(){
		return tmdb;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public String getTitle(){
		return title;
	}

	public String getEpisodeName(){
		return episodeName;
	}

	public void setSmac( String smac ) {
		this.smac = smac;
	}

	public void setRmac(String rmac) {
		this.rmac = rmac;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public void setTmdb(String tmdb) {
		this.tmdb = tmdb;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}
}
