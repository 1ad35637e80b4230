/*
 * Describes one channel entry: identity, name, number, logo, playback command strings, archive and
 * recording settings, a list of Cmd entries and raw epg items. It also holds per-channel program
 * info kept on the client side. Fields tagged with b_2 keys are public and also have getters and
 * setters, while programsInfo and the private triedToFindEpg flag carry no b_2 key. Several
 * settings are typed Object, so this class does not fix their runtime type.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.channel;

import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpgDatum;

import java.util.ArrayList;
import java.util.List;

import q8.b_2;

public class ChannelDatum {

    /**
     * Typed Object, like several flags below, so the stored value can be of any type; test its
     * runtime type, for example with instanceof, before comparing or casting.
     */
    @b_2("allow_local_pvr")
    public Object allowLocalPvr;
    /**
     * Kept as a String, unlike the Object-typed allow fields around it, so it compares only as
     * text.
     */
    @b_2("allow_local_timeshift")
    public String allowLocalTimeshift;
    @b_2("allow_pvr")
    public Object allowPvr;
    @b_2("allow_remote_pvr")
    public Object allowRemotePvr;
    /**
     * archive, enableTvArchive and tvArchiveDuration are all Object, so convert a duration to a
     * number only after checking what type it holds.
     */
    @b_2("archive")
    public Object archive;
    @b_2("base_ch")
    public String baseCh;
    @b_2("bonus_ch")
    public String bonusCh;
    @b_2("censored")
    public String censored;
    /**
     * Four separate command strings, cmd and cmd_1 to cmd_3, sit alongside the cmds list, and
     * nothing in this class keeps them consistent with each other.
     */
    @b_2("cmd")
    public String cmd;
    @b_2("cmd_1")
    public String cmd1;
    @b_2("cmd_2")
    public String cmd2;
    @b_2("cmd_3")
    public String cmd3;
    @b_2("correct_time")
    public String correctTime;
    @b_2("cost")
    public String cost;
    /**
     * count and number are Strings, so sorting or arithmetic needs parsing first, and that parsing
     * must handle null or non-numeric text.
     */
    @b_2("count")
    public String count;
    @b_2("cur_playing")
    public String curPlaying;
    @b_2("enable_monitoring")
    public String enableMonitoring;
    @b_2("enable_tv_archive")
    public Object enableTvArchive;
    @b_2("enable_wowza_load_balancing")
    public String enableWowzaLoadBalancing;
    @b_2("fav")
    public Object fav;
    @b_2("genres_str")
    public String genresStr;
    @b_2("hd")
    public String hd;
    /**
     * The id is text, so match channels with equals rather than ==.
     */
    @b_2("id")
    public String id;
    @b_2("lock")
    public Object lock;
    @b_2("locked")
    public Object locked;
    @b_2("logo")
    public String logo;
    @b_2("mc_cmd")
    public String mcCmd;
    @b_2("modified")
    public String modified;
    @b_2("monitoring_status")
    public String monitoringStatus;
    @b_2("name")
    public String name;
    @b_2("nginx_secure_link")
    public String nginxSecureLink;
    @b_2("nimble_dvr")
    public String nimbleDvr;
    @b_2("number")
    public String number;
    @b_2("open")
    public Object open;
    @b_2("pvr")
    public Object pvr;
    @b_2("service_id")
    public String serviceId;
    /**
     * status is Object here while Cmd.status is a String, so do not assume one form when reading
     * both.
     */
    @b_2("status")
    public Object status;
    @b_2("tv_archive_duration")
    public Object tvArchiveDuration;
    @b_2("tv_genre_id")
    public String tvGenreId;
    @b_2("use_http_tmp_link")
    public String useHttpTmpLink;
    @b_2("use_load_balancing")
    public Object useLoadBalancing;
    @b_2("volume_correction")
    public String volumeCorrection;
    @b_2("wowza_dvr")
    public String wowzaDvr;
    @b_2("wowza_tmp_link")
    public String wowzaTmpLink;
    @b_2("xmltv_id")
    public String xmltvId;
    /**
     * Starts null rather than empty and stays null until assigned, so iterate it only after a null
     * check.
     */
    @b_2("cmds")
    public List<Cmd> cmds = null;
    /**
     * Elements are plain Object, so type-check each epg item before use; the list also starts
     * null.
     */
    @b_2("epg")
    public List<Object> epg = null;

    /**
     * Private and without a b_2 key, this flag starts false and changes only through
     * setTriedToFindEpg; isTriedToFindEpg reads it back.
     */
    private boolean triedToFindEpg =false;
    /**
     * Starts as an empty list, so it is non-null until setProgramsInfo is given null; it carries
     * no b_2 key.
     */
    public ArrayList<ShortEpgDatum> programsInfo = new ArrayList<>();

    public Object getAllowLocalPvr() {
        return allowLocalPvr;
    }

    public String getAllowLocalTimeshift() {
        return allowLocalTimeshift;
    }

    public Object getAllowPvr() {
        return allowPvr;
    }

    public Object getAllowRemotePvr() {
        return allowRemotePvr;
    }

    public Object getArchive() {
        return archive;
    }

    public String getBaseCh() {
        return baseCh;
    }

    public String getBonusCh() {
        return bonusCh;
    }

    public String getCensored() {
        return censored;
    }

    public String getCmd() {
        return cmd;
    }

    public String getCmd1() {
        return cmd1;
    }

    public String getCmd2() {
        return cmd2;
    }

    public String getCmd3() {
        return cmd3;
    }

    /**
     * Returns the list reference itself, possibly null, so changes made through it alter this
     * channel.
     */
    public List<Cmd> getCmds() {
        return cmds;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public String getCost() {
        return cost;
    }

    public String getCount() {
        return count;
    }

    public String getCurPlaying() {
        return curPlaying;
    }

    public String getEnableMonitoring() {
        return enableMonitoring;
    }

    public Object getEnableTvArchive() {
        return enableTvArchive;
    }

    public String getEnableWowzaLoadBalancing() {
        return enableWowzaLoadBalancing;
    }

    /**
     * Returns the stored epg reference, which is null until setEpg or direct assignment gives it a
     * list.
     */
    public List<Object> getEpg() {
        return epg;
    }

    public Object getFav() {
        return fav;
    }

    public String getGenresStr() {
        return genresStr;
    }

    public String getHd() {
        return hd;
    }

    public String getId() {
        return id;
    }

    public Object getLock() {
        return lock;
    }

    public Object getLocked() {
        return locked;
    }

    public String getLogo() {
        return logo;
    }

    public String getMcCmd() {
        return mcCmd;
    }

    public String getModified() {
        return modified;
    }

    public String getMonitoringStatus() {
        return monitoringStatus;
    }

    public String getName() {
        return name;
    }

    public String getNginxSecureLink() {
        return nginxSecureLink;
    }

    public String getNimbleDvr() {
        return nimbleDvr;
    }

    public String getNumber() {
        return number;
    }

    public Object getOpen() {
        return open;
    }

    /**
     * Hands out the live list, so adding items to the result fills this channel's programsInfo
     * directly.
     */
    public ArrayList<ShortEpgDatum> getProgramsInfo() {
        return programsInfo;
    }

    public Object getPvr() {
        return pvr;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Object getStatus() {
        return status;
    }

    public Object getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public String getTvGenreId() {
        return tvGenreId;
    }

    public String getUseHttpTmpLink() {
        return useHttpTmpLink;
    }

    public Object getUseLoadBalancing() {
        return useLoadBalancing;
    }

    public String getVolumeCorrection() {
        return volumeCorrection;
    }

    public String getWowzaDvr() {
        return wowzaDvr;
    }

    public String getWowzaTmpLink() {
        return wowzaTmpLink;
    }

    public String getXmltvId() {
        return xmltvId;
    }

    public boolean isTriedToFindEpg() {
        return triedToFindEpg;
    }

    public void setAllowLocalPvr(Object allowLocalPvr) {
        this.allowLocalPvr = allowLocalPvr;
    }

    public void setAllowLocalTimeshift(String allowLocalTimeshift) {
        this.allowLocalTimeshift = allowLocalTimeshift;
    }

    public void setAllowPvr(Object allowPvr) {
        this.allowPvr = allowPvr;
    }

    public void setAllowRemotePvr(Object allowRemotePvr) {
        this.allowRemotePvr = allowRemotePvr;
    }

    public void setArchive(Object archive) {
        this.archive = archive;
    }

    public void setBaseCh(String baseCh) {
        this.baseCh = baseCh;
    }

    public void setBonusCh(String bonusCh) {
        this.bonusCh = bonusCh;
    }

    public void setCensored(String censored) {
        this.censored = censored;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCmd1(String cmd1) {
        this.cmd1 = cmd1;
    }

    public void setCmd2(String cmd2) {
        this.cmd2 = cmd2;
    }

    public void setCmd3(String cmd3) {
        this.cmd3 = cmd3;
    }

    public void setCmds(List<Cmd> cmds) {
        this.cmds = cmds;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurPlaying(String curPlaying) {
        this.curPlaying = curPlaying;
    }

    public void setEnableMonitoring(String enableMonitoring) {
        this.enableMonitoring = enableMonitoring;
    }

    public void setEnableTvArchive(Object enableTvArchive) {
        this.enableTvArchive = enableTvArchive;
    }

    public void setEnableWowzaLoadBalancing(String enableWowzaLoadBalancing) {
        this.enableWowzaLoadBalancing = enableWowzaLoadBalancing;
    }

    /**
     * Replaces the epg reference wholesale without copying, so later changes to the caller's list
     * show here.
     */
    public void setEpg(List<Object> epg) {
        this.epg = epg;
    }

    public void setFav(Object fav) {
        this.fav = fav;
    }

    public void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(Object lock) {
        this.lock = lock;
    }

    public void setLocked(Object locked) {
        this.locked = locked;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMcCmd(String mcCmd) {
        this.mcCmd = mcCmd;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setMonitoringStatus(String monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNginxSecureLink(String nginxSecureLink) {
        this.nginxSecureLink = nginxSecureLink;
    }

    public void setNimbleDvr(String nimbleDvr) {
        this.nimbleDvr = nimbleDvr;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpen(Object open) {
        this.open = open;
    }

    /**
     * Replaces the whole list reference, so a later getProgramsInfo returns this new list, or null
     * if null was passed.
     */
    public void setProgramsInfo(ArrayList<ShortEpgDatum> programsInfo) {
        this.programsInfo = programsInfo;
    }

    public void setPvr(Object pvr) {
        this.pvr = pvr;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * The only way to change the private flag; once set to true it stays true until this is called
     * again with false.
     */
    public void setTriedToFindEpg(boolean triedToFindEpg) {
        this.triedToFindEpg = triedToFindEpg;
    }

    public void setTvArchiveDuration(Object tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public void setTvGenreId(String tvGenreId) {
        this.tvGenreId = tvGenreId;
    }

    public void setUseHttpTmpLink(String useHttpTmpLink) {
        this.useHttpTmpLink = useHttpTmpLink;
    }

    public void setUseLoadBalancing(Object useLoadBalancing) {
        this.useLoadBalancing = useLoadBalancing;
    }

    public void setVolumeCorrection(String volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }

    public void setWowzaDvr(String wowzaDvr) {
        this.wowzaDvr = wowzaDvr;
    }

    public void setWowzaTmpLink(String wowzaTmpLink) {
        this.wowzaTmpLink = wowzaTmpLink;
    }

    public void setXmltvId(String xmltvId) {
        this.xmltvId = xmltvId;
    }


}
