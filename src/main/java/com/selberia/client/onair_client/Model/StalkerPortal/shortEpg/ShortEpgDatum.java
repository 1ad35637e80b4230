/*
 * Holds one entry's name, time, descr and time_to, all as unparsed Strings.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.shortEpg;

import q8.b_2;

public class ShortEpgDatum {

    @b_2("name")
    public String name;
    @b_2("time")
    public String time;
    @b_2("descr")
    public String descr;
    @b_2("time_to")
    public String time_to;
}
