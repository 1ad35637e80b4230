/*
 * Carries a named M3U link and a status string as a Serializable bean. Its public String fields
 * also have matching getters and setters. Every field is null after the no-argument constructor
 * and stays null until set.
 */
package com.selberia.client.onair_client.Model.QRCode;

import java.io.Serializable;

public class M3uLinkQrcodeResponseFromPanel implements Serializable {
    public String m3u_link_name;
    public String m3u_link;
    public String status;


    public M3uLinkQrcodeResponseFromPanel() {
    }



    public String getM3u_link() {
        return m3u_link;
    }

    public String getM3u_link_name() {
        return m3u_link_name;
    }

    public String getStatus() {
        return status;
    }

    public void setM3u_link(String m3u_link) {
        this.m3u_link = m3u_link;
    }

    public void setM3u_link_name(String m3u_link_name) {
        this.m3u_link_name = m3u_link_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints all three fields quoted and in declaration order, and a null field prints as the text
     * null.
     */
    @Override
    public String toString() {
        return "M3uLinkQrcodeResponseFromPanel{" +
                "m3u_link_name='" + m3u_link_name + '\'' +
                ", m3u_link='" + m3u_link + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
