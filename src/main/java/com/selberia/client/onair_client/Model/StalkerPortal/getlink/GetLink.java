/*
 * Plain data holder that pairs a nested GetLinkJs with an error text and three boxed Integer
 * values.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.getlink;

import q8.b_2;

public class GetLink  {

    @b_2("js")
    public GetLinkJs js;

    @b_2("error")
    public String error;

    /**
     * Any of these Integer fields may be null, so test before unboxing.
     */
    @b_2("load")
    public Integer load;

    @b_2("link_id")
    public Integer linkId;

    @b_2("streamer_id")
    public Integer streamerId;

}
