/*
 * Describes one radio entry: a command string, an id and a name, plus numeric counters and
 * settings held as Integer. Each private field carries a b_2 annotation naming its snake_case key,
 * and values move in and out only through the plain getters and setters.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.Radio;

import q8.b_2;

public class RadioDatum {

    @b_2("cmd")
    private String cmd;
    /**
     * Integer rather than int, so count, fav, number, open, status and volumeCorrection may be
     * null, and unboxing a null one into an int throws NullPointerException.
     */
    @b_2("count")
    private Integer count;
    @b_2("fav")
    private Integer fav;
    /**
     * The id is held as text, not a number, so compare it with equals rather than by numeric
     * value.
     */
    @b_2("id")
    private String id;
    @b_2("name")
    private String name;
    @b_2("number")
    private Integer number;
    @b_2("open")
    private Integer open;
    @b_2("status")
    private Integer status;
    /**
     * Kept as a String, unlike the numeric fields around it, so test it as text rather than as a
     * number.
     */
    @b_2("use_http_tmp_link")
    private String useHttpTmpLink;
    @b_2("volume_correction")
    private Integer volumeCorrection;

    public String getCmd() {
        return cmd;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getFav() {
        return fav;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getOpen() {
        return open;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUseHttpTmpLink() {
        return useHttpTmpLink;
    }

    public Integer getVolumeCorrection() {
        return volumeCorrection;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFav(Integer fav) {
        this.fav = fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUseHttpTmpLink(String useHttpTmpLink) {
        this.useHttpTmpLink = useHttpTmpLink;
    }

    public void setVolumeCorrection(Integer volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }
}
