package com.obdelix.savage.hdplayer.Models;

/**
 * Plain data holder. Unset fields stay null, 0 or false.
 */
public class VideoModel {
    String str_thumb, str_path;

    public String getSontName() {
        return sontName;
    }

    public void setSontName(String sontName) {
        this.sontName = sontName;
    }

    private String sontName;
    private int bucketId;

    public String getSongArtist() {
        return songArtist;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    private String songArtist;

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

    public int getSongDuration() {
        return songDuration;
    }

    public void setSongDuration(int songDuration) {
        this.songDuration = songDuration;
    }

    int songDuration;

    public int getBucketId() {
        return bucketId;
    }

    /**
     * Parses the text, so "12" stores 12. Non-numeric or null input throws NumberFormatException.
     */
    public void setBucketId(String bucketname) {
        bucketId = Integer.parseInt(bucketname);
    }

}
