/*
 * A date label with a selected flag. The label is fixed at construction, while the flag can change
 * so a list can move its selection.
 */
package com.selberia.client.onair_client.Model;

public class Dates {

    private String date;

    private boolean selected;

    public Dates(String date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public String getDate() {
        return this.date;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
