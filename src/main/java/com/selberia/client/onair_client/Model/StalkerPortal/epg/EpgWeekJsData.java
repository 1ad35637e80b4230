/*
 * Plain data holder for one day entry: two text forms of the date plus a boxed Integer flag.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.epg;

import q8.b_2;

public class EpgWeekJsData {

    @b_2("f_human")
    public String fHuman;

    @b_2("f_mysql")
    public String fMysql;

    @b_2("today")
    public Integer today;

}
