/*
 * Gson model pairing a genre title with its track list, read from the JSON keys "title" and
 * "tracklist".
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Genre {
    @SerializedName("artist")
    String artist;
    @SerializedName("title")
    String title;
    @SerializedName("tracklist")
    List<Track> tracks;

    public Genre(){

    }

    public Genre(String title, List<Track> track){
        this.title = title;
        this.tracks = track;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * artist can be set or parsed but has no getter here, and the two-argument constructor leaves
     * it null.
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
