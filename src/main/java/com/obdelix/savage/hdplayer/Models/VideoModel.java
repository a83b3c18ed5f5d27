/*
 * Holds one video's fields as read from the media store: file path, thumbnail string, title,
 * bucket name and id, duration and a selection flag. Each field is set and read through its own
 * accessor.
 */
package com.obdelix.savage.hdplayer.Models;

public class VideoModel {
    String str_thumb, str_path;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    private String videoName;
    private int bucketId;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    private String bucketName;

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    int duration;

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(String id) {
        // The id arrives as text and is parsed here. Null or non-numeric input throws
        // NumberFormatException and leaves the old id unchanged.
        bucketId = Integer.parseInt(id);
    }

}
