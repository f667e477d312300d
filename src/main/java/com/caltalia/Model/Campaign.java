/*
 * Holds one campaign as parsed by Gson, with each field tied to the JSON key in its
 * @SerializedName annotation and exposed through plain getters and setters. The two timestamps are
 * longs and the two flags are primitive booleans, so keys missing from the JSON leave them at 0
 * and false, while missing strings stay null. Only getId changes a value on the way out.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

public class Campaign {

    @SerializedName("creatorPermalink")
    private String creatorPermalink;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("tastemakerName")
    private String tastemakerName;

    @SerializedName("tastemakerOccupation")
    private String tastemakerOccupation;

    /**
     * Kept as a raw long exactly as received; no conversion to a date happens here.
     */
    @SerializedName("submissionDeadline")
    private long submissionDeadline;

    @SerializedName("playlistDate")
    private long playlistDate;

    @SerializedName("published")
    private boolean published;

    /**
     * Raw ID as received, which may contain "user/"; read it through getId to get the stripped
     * form.
     */
    @SerializedName("id")
    private String id;

    /**
     * The JSON keys "picture" and "background" differ from the field names; parsing depends on the
     * annotation strings, not on these names.
     */
    @SerializedName("picture")
    private String pictureURL;

    @SerializedName("background")
    private String backgroundURL;

    @SerializedName("promoImage")
    private String promoImage;

    @SerializedName("promoURL")
    private String promoURL;

    @SerializedName("promoDesc")
    private String promoDesc;

    @SerializedName("subscribed")
    private boolean subscribed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTastemakerName() {
        return tastemakerName;
    }

    public void setTastemakerName(String tastemakerName) {
        this.tastemakerName = tastemakerName;
    }

    public String getTastemakerOccupation() {
        return tastemakerOccupation;
    }

    public void setTastemakerOccupation(String tastemakerOccupation) {
        this.tastemakerOccupation = tastemakerOccupation;
    }

    public long getSubmissionDeadline() {
        return submissionDeadline;
    }

    public void setSubmissionDeadline(long submissionDeadline) {
        this.submissionDeadline = submissionDeadline;
    }

    public long getPlaylistDate() {
        return playlistDate;
    }

    public void setPlaylistDate(long playlistDate) {
        this.playlistDate = playlistDate;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public String getBackgroundURL() {
        return backgroundURL;
    }

    public void setBackgroundURL(String backgroundURL) {
        this.backgroundURL = backgroundURL;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getCreatorPermalink() {
        return creatorPermalink;
    }

    public void setCreatorPermalink(String creatorPermalink) {
        this.creatorPermalink = creatorPermalink;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public String getPromoURL() {
        return promoURL;
    }

    public void setPromoURL(String promoURL) {
        this.promoURL = promoURL;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Removes every occurrence of "user/" from the stored ID, not just a leading one: "user/abc"
     * becomes "abc". The raw value stays in the field, and a null id makes this throw
     * NullPointerException.
     */
    public String getId() {
        return id.replace("user/", "");
    }

    /**
     * Stores the argument unchanged; the stripping happens only when getId reads it.
     */
    public void setId(String id) {
        this.id = id;
    }
}
