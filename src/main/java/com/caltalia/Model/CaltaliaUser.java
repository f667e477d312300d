/*
 * Gson fills each field from the JSON key with the same name, except likedPlaylists, which reads
 * "liked_playlists". A missing key leaves an object field null and a flag false. getId and getID
 * return the same id, so callers may use either. The nine notification flags start false and
 * change only through their setters or matching keys.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the signed-in user from /api/userinfo (and of a feed item's user). The
 * notification flags have no JSON keys here: UserInfoTask reads them from the "notifications"
 * object and sets them.
 */
public class CaltaliaUser {

    /**
     * The "accountType" object; its "type" names how the account signs in.
     */
    public static class AccountType {
        /**
         * Null when the accountType object has no "type" key.
         */
        private String type;

        public String getType() {
            return type;
        }
    }

    private String id;
    private String name;
    private String email;
    private String profilePic;
    private String coverPic;
    /**
     * Read from the "otherID" key exactly as spelled.
     */
    private String otherID;
    private AccountType accountType;
    /** Ids of the liked tracks. */
    private List<String> likes;
    /** Ids of the followed users. */
    private List<String> following;
    /**
     * Without this annotation Gson would look for a "likedPlaylists" key and leave the list null.
     */
    @SerializedName("liked_playlists")
    private List<String> likedPlaylists;

    /**
     * Gson fills these only if the answer has keys with these exact names. Otherwise they stay
     * false until set, as for a feed item's user.
     */
    private boolean notificationEmailTrackDownloaded;
    private boolean notificationEmailTrackLiked;
    private boolean notificationEmailPlaylistLiked;
    private boolean notificationEmailTrackPurchased;
    private boolean notificationEmailUserFollowed;
    private boolean notificationPushTrackDownloaded;
    private boolean notificationPushTrackLiked;
    private boolean notificationPushTrackPurchased;
    private boolean notificationPushUserFollowed;

    public String getId() {
        return id;
    }

    /**
     * Returns the same value as getId.
     */
    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getOtherID() {
        return otherID;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    /**
     * Null when the answer has no "likes" key, so callers checking a track id must allow for that.
     */
    public List<String> getLikes() {
        return likes;
    }

    /**
     * Null when "following" is absent, like likes.
     */
    public List<String> getFollowing() {
        return following;
    }

    /**
     * Returns the list itself, so the like actions change it in place.
     */
    public List<String> getLikedPlaylists() {
        return likedPlaylists;
    }

    /**
     * Replaces the list reference, so the old list object is no longer reachable through this
     * user.
     */
    public void setLikedPlaylists(List<String> likedPlaylists) {
        this.likedPlaylists = likedPlaylists;
    }

    public boolean getNotificationEmailTrackDownloaded() {
        return notificationEmailTrackDownloaded;
    }

    public void setNotificationEmailTrackDownloaded(boolean value) {
        this.notificationEmailTrackDownloaded = value;
    }

    public boolean getNotificationEmailTrackLiked() {
        return notificationEmailTrackLiked;
    }

    public void setNotificationEmailTrackLiked(boolean value) {
        this.notificationEmailTrackLiked = value;
    }

    public void setNotificationEmailPlaylistLiked(boolean value) {
        this.notificationEmailPlaylistLiked = value;
    }

    public boolean getNotificationEmailTrackPurchased() {
        return notificationEmailTrackPurchased;
    }

    public void setNotificationEmailTrackPurchased(boolean value) {
        this.notificationEmailTrackPurchased = value;
    }

    public boolean getNotificationEmailUserFollowed() {
        return notificationEmailUserFollowed;
    }

    public void setNotificationEmailUserFollowed(boolean value) {
        this.notificationEmailUserFollowed = value;
    }

    public boolean getNotificationPushTrackDownloaded() {
        return notificationPushTrackDownloaded;
    }

    public void setNotificationPushTrackDownloaded(boolean value) {
        this.notificationPushTrackDownloaded = value;
    }

    public boolean getNotificationPushTrackLiked() {
        return notificationPushTrackLiked;
    }

    public void setNotificationPushTrackLiked(boolean value) {
        this.notificationPushTrackLiked = value;
    }

    public boolean getNotificationPushTrackPurchased() {
        return notificationPushTrackPurchased;
    }

    public void setNotificationPushTrackPurchased(boolean value) {
        this.notificationPushTrackPurchased = value;
    }

    public boolean getNotificationPushUserFollowed() {
        return notificationPushUserFollowed;
    }

    public void setNotificationPushUserFollowed(boolean value) {
        this.notificationPushUserFollowed = value;
    }
}
