/*
 * Plain data holder for a page of program entries, with paging counters and the list of
 * EpgTableDatum rows.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.epg;

import java.util.ArrayList;

import q8.b_2;

public class EpgTableJs {

    @b_2("total_items")
    public Integer totalItems;

    @b_2("max_page_items")
    public Integer maxPageItems;

    @b_2("cur_page")
    public Integer curPage;

    @b_2("selected_item")
    public Integer selectedItem;

    /**
     * Starts as null, so readers must check for null before iterating when the list was never
     * assigned.
     */
    @b_2("data")
    public ArrayList<EpgTableDatum> data = null;

}
