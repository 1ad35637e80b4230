/*
 * Holds one page of channel entries with paging counters tagged by b_2 keys. It also has two
 * untagged fields, karar and channelId, which are set by the constructor and then by their setters
 * or by direct assignment.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.channel;

import java.util.ArrayList;
import java.util.List;

import q8.b_2;

public class ChannelJs {

    @b_2("cur_page")
    public Integer curPage;
    @b_2("total_items")
    public Integer totalItems;
    @b_2("max_page_items")
    public Integer maxPageItems;
    @b_2("selected_item")
    public Integer selectedItem;
    @b_2("data")
    public ArrayList<ChannelDatum> data;
    /**
     * karar and channelId carry no b_2 key, so they hold only what the constructor or a setter
     * puts in them.
     */
    public int karar;
    public String channelId;

    /**
     * The sole constructor sets totalItems, data, karar and channelId. curPage, maxPageItems and
     * selectedItem stay null until assigned directly, since they have no setters.
     */
    public ChannelJs(Integer totalItems, ArrayList<ChannelDatum> data, int karar,String channelId) {
        this.totalItems = totalItems;
        this.data = data;
        this.karar = karar;
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the stored ArrayList typed as List; it is the same object, so changes made through
     * it show here.
     */
    public List<ChannelDatum> getData() {
        return data;
    }

    public int getKarar() {
        return karar;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setData(ArrayList<ChannelDatum> data) {
        this.data = data;
    }

    public void setKarar(int karar) {
        this.karar = karar;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }
}
