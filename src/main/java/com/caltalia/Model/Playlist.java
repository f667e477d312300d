/*
 * Gson model for a playlist: title, ID, tracks, duration, description, cover URL, visibility and
 * track IDs come from the JSON keys in the annotations, while the unannotated fields are matched
 * by name. Instances are built either by Gson or by the eight-argument constructor. Fields are
 * read and written through plain getters and setters, with nothing derived or kept in sync between
 * them.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Playlist {


    @SerializedName("title")
    private String mPlaylistTitle;

    @SerializedName("id")
    private String mPlaylistID;

    @SerializedName("tracks")
    private List<Track> mPlaylistTracks;

    /**
     * Public as well as exposed through ismIsSFW and setmIsSFW, so it can be changed directly.
     */
    @SerializedName("sfw")
    public boolean mIsSFW;

    /**
     * Duration is a String here and is not computed from the tracks.
     */
    @SerializedName("duration")
    private String mDuration;

    @SerializedName("desc")
    private String mDescription;

    /**
     * mVibes, mTracks and mCaltaliaUser have no annotation, so Gson matches them only by their field
     * names.
     */
    private List<String> mVibes;

    /**
     * mTracks and trackCount are separate ints filled from different keys; neither is updated when
     * mPlaylistTracks changes, so they can disagree with its size.
     */
    private int mTracks;

    @SerializedName("username")
    private String mPlaylistAuthor;

    private CaltaliaUser mCaltaliaUser;

    @SerializedName("cover")
    private String bigArtURL;

    /**
     * The JSON key "public" is a Java keyword, so the field needs another name and the annotation
     * carries the key.
     */
    @SerializedName("public")
    private boolean visibility;

    @SerializedName("count")
    private int trackCount;

    /**
     * Track IDs are held apart from mPlaylistTracks and are not checked against it.
     */
    @SerializedName("track_ids")
    private String[] trackID;

    // ******************Constructors *******************

    public Playlist() {

    }

    /**
     * Sets only the eight given fields; visibility, trackCount, trackID, mVibes, mTracks and
     * mCaltaliaUser stay at their defaults, and the track list reference is stored as passed.
     */
    public Playlist(String mPlaylistTitle, String mPlaylistID,
                    String mDuration, String mPlaylistAuthor, String mDescription, String bigArtURL,
                    boolean mISSFW, List<Track> mPlaylistTracks) {

        this.mPlaylistTitle = mPlaylistTitle;
        this.mPlaylistID = mPlaylistID;
        this.mDuration = mDuration;
        this.mPlaylistAuthor = mPlaylistAuthor;
        this.mDescription = mDescription;
        this.mIsSFW = mISSFW;
        this.bigArtURL = bigArtURL;
        this.mPlaylistTracks = mPlaylistTracks;
    }

    // **********************Methods************************


    public String getPlaylistAuthor() {
        return mPlaylistAuthor;
    }

    public void setPlaylistAuthor(String mPlaylistAuthor) {
        this.mPlaylistAuthor = mPlaylistAuthor;
    }

    /**
     * Returns the value of the "public" key, which is false when the key is absent.
     */
    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public String getmPlaylistTitle() {
        return mPlaylistTitle;
    }

    public void setmPlaylistTitle(String mPlaylistTitle) {
        this.mPlaylistTitle = mPlaylistTitle;
    }

    public List<Track> getmPlaylistTracks() {
        return mPlaylistTracks;
    }

    public void setmPlaylistTracks(List<Track> mPlaylistTracks) {
        this.mPlaylistTracks = mPlaylistTracks;
    }

    public boolean ismIsSFW() {
        return mIsSFW;
    }

    public void setmIsSFW(boolean mIsSFW) {
        this.mIsSFW = mIsSFW;
    }

    public CaltaliaUser getmCaltaliaUser() {
        return mCaltaliaUser;
    }

    public void setmCaltaliaUser(CaltaliaUser mCaltaliaUser) {
        this.mCaltaliaUser = mCaltaliaUser;
    }

    public String getmDuration() {
        return mDuration;
    }

    public void setmDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public List<String> getmVibes() {
        return mVibes;
    }

    public void setmVibes(List<String> mVibes) {
        this.mVibes = mVibes;
    }

    public String getmPlaylistID() {
        return mPlaylistID;
    }

    public void setmPlaylistID(String mPlaylistID) {
        this.mPlaylistID = mPlaylistID;
    }

    public int getmTracks() {
        return mTracks;
    }

    public void setmTracks(int mTracks) {
        this.mTracks = mTracks;
    }

    public String getBigArtURL() {
        return bigArtURL;
    }

    public void setBigArtURL(String bigArtURL) {
        this.bigArtURL = bigArtURL;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public String[] getTrackID() {
        return trackID;
    }

    public void setTrackID(String[] trackID) {
        this.trackID = trackID;
    }
}
