/*
 * Mutable record for one movie entry. Most field names are snake_case as written, and only info
 * carries a b_2 key annotation; info nests a MovieInfo object. The five-argument constructor sets
 * only name, stream_id, stream_icon, container_extension and info. Every other field stays null or
 * zero until a setter assigns it, and some fields have no accessor in this class at all.
 */
package com.selberia.client.onair_client.Model;

import q8.b_2;

public class Movie{

	private String stream_type;

	private String name;

	private String added;

	private String category_id;

	/**
	 * stream_id is a primitive int, so an unset id reads as 0 rather than null.
	 */
	private int stream_id;

	private String direct_source;

	private int num;

	/**
	 * rating_5based is a float that defaults to 0.0, held alongside the separate String rating,
	 * which defaults to null.
	 */
	private float rating_5based;

	private String stream_icon;

	private String rating;

	private int series_no;

	private String container_extension;

	private String custom_sid;

	@b_2("info")
	private MovieInfo info;

	public Movie() {
	}

	/**
	 * info comes first in the argument list even though it is declared last among the fields.
	 */
	public Movie(MovieInfo info, String name, int stream_id, String stream_icon, String container_extension) {
		this.name = name;
		this.stream_id = stream_id;
		this.stream_icon = stream_icon;
		this.container_extension = container_extension;
		this.info = info;
	}

	public String getAdded() {
		return this.added;
	}

	public String getCategory_id() {
		return this.category_id;
	}

	public String getContainer_extension() {
		return this.container_extension;
	}

	public MovieInfo getInfo() {
		return this.info;
	}

	public String getName() {
		return this.name;
	}

	public String getRating(){
		return this.rating;
	}

	public float getRating_5based(){
		return this.rating_5based;
	}

	public String getStream_icon(){
		return this.stream_icon;
	}

	public int getStream_id() {
		return this.stream_id;
	}

	public void setAdded(String added) {
		this.added = added;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setContainer_extension(String container_extension) {
		this.container_extension = container_extension;
	}

	public void setInfo(MovieInfo info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setRating_5based(float rating_5based) {
		this.rating_5based = rating_5based;
	}

	public void setStream_icon(String stream_icon) {
		this.stream_icon = stream_icon;
	}

	public void setStream_id(int stream_id) {
		this.stream_id = stream_id;
	}
}
