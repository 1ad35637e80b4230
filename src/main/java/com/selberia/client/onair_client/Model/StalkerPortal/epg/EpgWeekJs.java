/*
 * Plain data holder that nests a list of EpgWeekJsData under a field annotated "js".
 */
package com.selberia.client.onair_client.Model.StalkerPortal.epg;

import java.util.List;

import q8.b_2;

public class EpgWeekJs {

    @b_2("js")
    public List<EpgWeekJsData> js = null;

}
