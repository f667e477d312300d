/*
 * Holds a preview's path and its duration in whole units, mapped from the JSON keys "path" and
 * "duration". Track stores its own duration as a double.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

public class ZPreview {

    @SerializedName("path")
    private String path;
    @SerializedName("duration")
    private int duration;

    public ZPreview(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public int getDuration() { return duration; }

    public void setDuration(int duration) { this.duration = duration; }
}
