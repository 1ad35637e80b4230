/*
 * Holds a category's id and name, both tagged with b_2 names, plus an untagged selected flag.
 */
package com.selberia.client.onair_client.Model;

import q8.b_2;

public class category {

    @b_2("category_id")
    private String category_id;

    @b_2("category_name")
    private String category_name;

    /**
     * selected carries no b_2 tag. It starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCategory_name() {
        return this.category_name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
