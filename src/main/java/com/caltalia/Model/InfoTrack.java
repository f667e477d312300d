/*
 * Extends Track with a description and an Artist object, both also mapped from JSON by Gson; the
 * constructor takes every Track field plus these two.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoTrack extends Track {
    @SerializedName("description")
    private String description;

    @SerializedName("artistObject")
    private Artist artistObject;

    public InfoTrack(String id, String title, double ambience, double popularity, String genre, String permalink, double duration, String streamURL, ZPreview preview, String downloadURL, String artURL, int zam, ArrayList<String> tags, int downloads, Long timestamp, int datePlaylisted, Artist artistObject, String description, String authorID) {
        // Forwards the shared fields to Track, with authorID moved up to follow datePlaylisted and
        // null passed as Track's last argument; artistObject and description stay only in this
        // subclass.
        super(id, title, ambience, popularity, genre, permalink, duration, streamURL, preview, downloadURL, artURL, zam, tags, downloads, timestamp, datePlaylisted, authorID, null);
        this.description = description;
        this.artistObject = artistObject;
    }

    public Artist getArtistObject() {
        return artistObject;
    }

    public void setArtistObject(Artist artistObject) {
        this.artistObject = artistObject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
