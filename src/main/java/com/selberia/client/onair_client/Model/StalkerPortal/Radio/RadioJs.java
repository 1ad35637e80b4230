/*
 * Holds one page of radio entries together with its paging counters: current page, items per page,
 * selected item and total items. Each field is tagged with a b_2 key, and the counters are
 * Integer, so any of them may be null.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.Radio;

import java.util.ArrayList;

import q8.b_2;

public class RadioJs {

    @b_2("cur_page")
    private Integer curPage;
    /**
     * Starts null rather than empty, so check it for null before iterating; setData stores the
     * given list itself.
     */
    @b_2("data")
    private ArrayList<RadioDatum> data = null;
    @b_2("max_page_items")
    private Integer maxPageItems;
    @b_2("selected_item")
    private Integer selectedItem;
    @b_2("total_items")
    private Integer totalItems;

    public Integer getCurPage() {
        return curPage;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this object.
     */
    public ArrayList<RadioDatum> getData() {
        return data;
    }

    public Integer getMaxPageItems() {
        return maxPageItems;
    }

    public Integer getSelectedItem() {
        return selectedItem;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public void setData(ArrayList<RadioDatum> data) {
        this.data = data;
    }

    public void setMaxPageItems(Integer maxPageItems) {
        this.maxPageItems = maxPageItems;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }
}
