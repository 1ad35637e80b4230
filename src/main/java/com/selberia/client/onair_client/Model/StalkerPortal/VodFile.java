/*
 * Models a node in a video-on-demand tree, which can be a file, a season or an episode, and links
 * it to its parent node. fromJSON builds one node from a JSON object. It copies each string key
 * that is present and leaves the rest null, and it turns three keys into boolean kind flags. The
 * child list is left empty by fromJSON.
 */
package com.selberia.client.onair_client.Model.StalkerPortal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VodFile {

    /**
     * The three kind flags default to false and change only when fromJSON finds the matching key
     * or a caller sets the public field.
     */
    public boolean is_file = false;
    public boolean is_season = false;
    public boolean is_episode = false;
    public String cmd;
    public String id;
    public String name;
    public String protocol;
    public String url;
    public String tmp_link_type;
    public String video_id;
    public String series_id;
    public String series_name;
    public String series_number;
    public String season_id;
    public String season_name;
    public String season_number;
    /**
     * Points up the tree and is set from the parent argument of fromJSON, so a root node built
     * with a null parent keeps null here.
     */
    public VodFile parent;

    /**
     * Starts empty and is never filled by fromJSON, so any children must be added by the caller.
     */
    public List<VodFile> vodFileList = new ArrayList<>();

    /**
     * Returns a new node, or null when any lookup throws, for example when getBoolean meets a
     * value that is neither a boolean nor the text true or false. The stack trace is then printed
     * and every value read so far is dropped.
     */
    public static VodFile fromJSON(String label, JSONObject jsonObject, VodFile parent) {
        try {
            VodFile vodFile = new VodFile();
            vodFile.parent = parent;
            if (jsonObject.has("season_number")) {
                vodFile.season_number = jsonObject.getString("season_number");
            }
            if (jsonObject.has("name")) {
                // The label is prefixed with no separator, so label "S1 " and name "Ep 2" give "S1
                // Ep 2". If the key is missing, the name stays null and the label goes unused.
                vodFile.name = label + jsonObject.getString("name");
            }

            if (jsonObject.has("video_id")) {
                vodFile.video_id = jsonObject.getString("video_id");
            }
            if (jsonObject.has("id")) {
                vodFile.id = jsonObject.getString("id");
            }
            if (jsonObject.has("series_id")) {
                vodFile.series_id = jsonObject.getString("series_id");
            }
            if (jsonObject.has("series_name")) {
                vodFile.series_name = jsonObject.getString("series_name");
            }
            if (jsonObject.has("series_number")) {
                vodFile.series_number = jsonObject.getString("series_number");
            }
            if (jsonObject.has("season_id")) {
                vodFile.season_id = jsonObject.getString("season_id");
            }
            if (jsonObject.has("season_name")) {
                vodFile.season_name = jsonObject.getString("season_name");
            }
            if (jsonObject.has("protocol")) {
                vodFile.protocol = jsonObject.getString("protocol");
            }
            if (jsonObject.has("url")) {
                vodFile.url = jsonObject.getString("url");
            }
            if (jsonObject.has("cmd")) {
                vodFile.cmd = jsonObject.getString("cmd");
            }
            if (jsonObject.has("tmp_link_type")) {
                vodFile.tmp_link_type = jsonObject.getString("tmp_link_type");
            }
            if (jsonObject.has("is_season")) {
                vodFile.is_season = jsonObject.getBoolean("is_season");
            }
            if (jsonObject.has("is_episode")) {
                vodFile.is_episode = jsonObject.getBoolean("is_episode");
            }
            if (jsonObject.has("is_file")) {
                // Three forms are accepted. The text true or false in any case goes through
                // getBoolean, and a trimmed "0" means false. Anything else means true, so "1" or
                // "yes" give true and " 0 " gives false.
                if (jsonObject.getString("is_file").equalsIgnoreCase("true") || jsonObject.getString("is_file").equalsIgnoreCase("false")) {
                    vodFile.is_file = jsonObject.getBoolean("is_file");
                } else if (jsonObject.getString("is_file").trim().equalsIgnoreCase("0")) {
                    vodFile.is_file = false;
                } else {
                    vodFile.is_file = true;
                }
            }
            return vodFile;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers of fromJSON must handle a null result.
        return null;
    }
}
