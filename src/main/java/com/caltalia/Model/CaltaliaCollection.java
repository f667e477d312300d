/*
 * Holds a titled list of Track objects, read from the JSON keys "title" and "tracks"; tracks
 * starts as an empty list rather than null.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CaltaliaCollection {

    @SerializedName("title")
    String title;

    @SerializedName("tracks")
    ArrayList<Track> tracks = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }
}
