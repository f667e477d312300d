package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of an artist (every user is one). Fields map by name; the stage name also reads the
 * user's "name" key. Serializable because lists of artists travel in fragment arguments.
 */
public class Artist implements Serializable {
    private String id;
    @SerializedName(value = "stageName", alternate = {"name"})
    private String stageName;
    private String profilePic;
    private String coverPic;
    private String city;
    private String country;
    private String bio;
    private String[] following;
    private List<Track> tracks;
    private int followerCount;
    private int trackCount;

    public Artist() {
    }

    public Artist(String stageName, String profilePic, String coverPic, String city, String country,
                  String bio, String[] following, List<Track> tracks, Integer followerCount,
                  String id, int trackCount) {
        this.stageName = stageName;
        this.profilePic = profilePic;
        this.coverPic = coverPic;
        this.city = city;
        this.country = country;
        this.bio = bio;
        this.following = following;
        this.tracks = tracks;
        this.followerCount = followerCount;
        this.id = id;
        this.trackCount = trackCount;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getBio() {
        return bio;
    }

    /**
     * Ids of the users this artist follows; null when the key is absent.
     */
    public String[] getFollowing() {
        return following;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getTrackCount() {
        return trackCount;
    }
}
