/*
 * Plain data holder with two String fields, cmd and id.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.getlink;

import q8.b_2;

public class GetLinkJs  {

    @b_2("cmd")
    public String cmd;

    @b_2("id")
    public String id;

}
