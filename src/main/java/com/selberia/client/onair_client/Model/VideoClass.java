/*
 * Holds a video's title, file path, thumbnail Bitmap, size and duration in private fields set
 * through setters. Only title and filePath have getters.
 */
package com.selberia.client.onair_client.Model;

import android.graphics.Bitmap;

public class VideoClass {

    private String title;

    private String main_video;

    /**
     * Each instance holds a reference to a Bitmap, so the image's pixel memory stays in use while
     * the instance is kept, for example in PortalUtils.channelList.
     */
    private Bitmap image;

    private String fileSize;

    private String filePath;

    private String duration;

    public String getTitle() {
        return this.title;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMain_video(String main_video) {
        this.main_video = main_video;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
