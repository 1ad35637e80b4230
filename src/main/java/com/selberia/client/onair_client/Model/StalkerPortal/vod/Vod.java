/*
 * Wraps one Js holder in the field js. Its counters are boxed Integers, so each stays null when
 * unset and must be checked before unboxing.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.vod;

import java.util.ArrayList;

import q8.b_2;

public class Vod {

    @b_2("js")
    public Js js;

    /**
     * One page of films with its paging counters.
     */
    public static class Js {

        @b_2("cur_page")
        public Integer curPage;
        @b_2("total_items")
        public Integer totalItems;
        @b_2("max_page_items")
        public Integer maxPageItems;
        @b_2("data")
        public ArrayList<VodDatum> data;
    }
}
