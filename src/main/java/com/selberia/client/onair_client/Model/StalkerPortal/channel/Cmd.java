/*
 * Describes one stream command entry: url, priority, status, link and balancing options and a
 * ch_id value. All of them are public String fields tagged with b_2 keys and have no accessors.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.channel;

import q8.b_2;

public class Cmd {

    @b_2("changed")
    public String changed;
    @b_2("enable_balancer_monitoring")
    public String enableBalancerMonitoring;
    @b_2("enable_monitoring")
    public String enableMonitoring;
    @b_2("flussonic_tmp_link")
    public String flussonicTmpLink;
    @b_2("id")
    public String id;
    @b_2("nginx_secure_link")
    public String nginxSecureLink;
    /**
     * priority is text, so ordering entries by it needs parsing first, because comparing as
     * strings puts "10" before "2".
     */
    @b_2("priority")
    public String priority;
    @b_2("status")
    public String status;
    @b_2("url")
    public String url;
    @b_2("use_http_tmp_link")
    public String useHttpTmpLink;
    @b_2("use_load_balancing")
    public String useLoadBalancing;
    @b_2("user_agent_filter")
    public String userAgentFilter;
    @b_2("wowza_tmp_link")
    public String wowzaTmpLink;
    @b_2("ch_id")
    public String chId;

}
