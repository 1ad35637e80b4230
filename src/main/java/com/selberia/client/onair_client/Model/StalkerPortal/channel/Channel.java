/*
 * Wraps a single ChannelJs in the public field js, tagged with the b_2 key js.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.channel;

import q8.b_2;

public class Channel {

    @b_2("js")
    public ChannelJs js;
}
