/*
 * Plain data holder for one genre entry: annotated public fields with getters and setters, plus an
 * unannotated selection flag. The fields are public, so direct access and the accessors read and
 * write the same state.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.genres;

import q8.b_2;

public class GenresJ {

    /**
     * Has no b_2 annotation, unlike the other fields, so it starts as false and changes only
     * through setSelected or direct assignment.
     */
    public boolean isSelected;

    @b_2("id")
    public String id;

    @b_2("title")
    public String title;

    @b_2("alias")
    public String alias;

    /**
     * Boxed Integer, so getCensored and getNumber can return null, and unboxing that result into
     * an int throws NullPointerException.
     */
    @b_2("censored")
    public Integer censored;

    @b_2("number")
    public Integer number;

    @b_2("modified")
    public String modified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getCensored() {
        return censored;
    }

    public void setCensored(Integer censored) {
        this.censored = censored;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Boolean-style getter for the unannotated flag; setSelected below is the matching writer.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
