/*
 * Plain data holder that nests a single EpgTableJs under a field annotated "js".
 */
package com.selberia.client.onair_client.Model.StalkerPortal.epg;

import q8.b_2;

public class EpgTable {

    @b_2("js")
    public EpgTableJs js;

}
