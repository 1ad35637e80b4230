/*
 * Holds a list of GenresJ entries tagged "js", with a getter and setter around the public field.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.genres;

import java.util.ArrayList;

import q8.b_2;

public class Genres {

	@b_2("js")
	public ArrayList<GenresJ> js;

	/**
	 * There is no no-arg constructor, so building an instance always needs a list argument, which
	 * may be null.
	 */
	public Genres(ArrayList<GenresJ> js) {
		this.js = js;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public ArrayList<GenresJ> getJs() {
		return js;
	}

	public void setJs(ArrayList<GenresJ> js) {
		this.js = js;
	}

}
