/*
 * Carries an xtream address, username and password plus a status string as a Serializable bean.
 * Its public String fields can also be read and set through paired accessors. The no-argument
 * constructor leaves every field null, so callers should check each value before use.
 */
package com.selberia.client.onair_client.Model.QRCode;

import java.io.Serializable;

public class M3uQrCodeResponseFromPanel implements Serializable {
    public String m3u_xtream;
    public String m3u_xtream_username;
    public String m3u_xtream_password;
    public String status;


    public M3uQrCodeResponseFromPanel() {
    }

    public String getM3u_xtream() {
        return m3u_xtream;
    }

    public String getM3u_xtream_password() {
        return m3u_xtream_password;
    }

    public String getM3u_xtream_username() {
        return m3u_xtream_username;
    }

    public String getStatus() {
        return status;
    }

    public void setM3u_xtream(String m3u_xtream) {
        this.m3u_xtream = m3u_xtream;
    }

    public void setM3u_xtream_password(String m3u_xtream_password) {
        this.m3u_xtream_password = m3u_xtream_password;
    }

    public void setM3u_xtream_username(String m3u_xtream_username) {
        this.m3u_xtream_username = m3u_xtream_username;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The text holds all four values quoted and verbatim, the password among them, in declaration
     * order, and a null field appears as null.
     */
    @Override
    public String toString() {
        return "M3uQrCodeResponseFromPanel{" +
                "m3u_xtream='" + m3u_xtream + '\'' +
                ", m3u_xtream_username='" + m3u_xtream_username + '\'' +
                ", m3u_xtream_password='" + m3u_xtream_password + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
