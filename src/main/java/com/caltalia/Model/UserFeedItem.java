/*
 * Models one activity-feed entry, read from JSON or built through the constructor, and turns its
 * type string into display text. The type is matched case-insensitively to a FeedType. That
 * constant's message fragment is joined with the optional prefix and postfix and parsed as HTML
 * into a Spanned. The nested user, otherUser, track and playlist objects are never set by the
 * constructor, which stores plain IDs instead.
 */
package com.caltalia.Model;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.caltalia.R;

import java.util.Locale;

public class UserFeedItem {
    /**
     * Pairs a string resource id for the tap action with the text placed after the actor;
     * PLAYLISTLIKED and LIKEDPLAYLIST carry identical pairs.
     */
    public enum FeedType {
        LIKED(R.string.action_open_track_page, " liked this track "),
        FOLLOWED(R.string.action_open_user_profile, " is now following "),
        DOWNLOADED(R.string.action_open_track_page, " downloaded "),
        UPLOADED(R.string.action_open_track_page, " uploaded "),
        PLAYLISTLIKED(R.string.action_open_playlist_page, " liked "),
        LIKEDPLAYLIST(R.string.action_open_playlist_page, " liked "),
        PLAYLISTUPDATED(R.string.action_open_playlist_page, " updated "),
        CREATEDPLAYLIST(R.string.action_open_playlist_page, " created ");

        private int action;
        private String message;

        FeedType(int action, String message) {
            this.action = action;
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }

        /**
         * Enum constants are shared across the whole process, so setMessage and setAction change
         * the text or action for every item of that type.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public int getAction() {
            return this.action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }

    /**
     * Raw JSON "type" value that getMessage and getMessageAbbreviated map to a FeedType.
     */
    @SerializedName("type")
    private String actionType;
    private String userID;
    @SerializedName("user")
    private CaltaliaUser user;
    @SerializedName("otherUser")
    private Artist otherUser;
    private String otherUserID;
    private String trackID;
    @SerializedName("track")
    private Track track;
    @SerializedName("playlist")
    private Playlist playlist;
    private Long timestamp;
    private String id;
    private String prefix;
    private String userPermalink;
    private String postfix;
    private boolean read;
    @SerializedName("description")
    private String description;

    /**
     * Throws if user or otherUser is null; only their IDs are kept, so getUserID and getTrackID
     * return the stored IDs on an instance built this way.
     */
    public UserFeedItem(String actionType,
                        CaltaliaUser user,
                        CaltaliaUser otherUser,
                        String trackID,
                        Long timestamp,
                        String id,
                        String prefix,
                        String userPermalink,
                        String postfix,
                        boolean read) {
        this.actionType = actionType;
        this.userID = user.getId();
        this.otherUserID = otherUser.getId();
        this.trackID = trackID;
        this.timestamp = timestamp;
        this.id = id;
        this.prefix = prefix;
        this.userPermalink = userPermalink;
        this.postfix = postfix;
        this.read = read;
    }

    public Spanned getMessage() {
        // actionType is upper-cased with Locale.ROOT so the match does not depend on the device
        // language; "liked" becomes LIKED. A type with no matching constant throws
        // IllegalArgumentException, and a null type throws NullPointerException.
        FeedType feedType = FeedType.valueOf(getActionType().toUpperCase(Locale.ROOT));
        // A null prefix or postfix is left out. For example, prefix "<b>A</b>", type "followed"
        // and postfix "B" give "<b>A</b> is now following B", and Html.fromHtml renders the tags
        // as styling.
        String msg = this.getPrefix() != null ? "" + this.getPrefix() : "";
        msg += feedType.getMessage();
        msg = this.getPostfix() != null ? msg + this.getPostfix() : msg;
        return Html.fromHtml(msg);
    }

    public Spanned getMessageAbbreviated() {
        FeedType feedType = FeedType.valueOf(getActionType().toUpperCase(Locale.ROOT));
        // Leaves out the prefix, so the actor is always shown as "Someone".
        String msg = "Someone" + feedType.getMessage();
        // The postfix text itself is never shown here; its presence only adds "your track", so
        // type "downloaded" gives "Someone downloaded your track".
        msg = this.getPostfix() != null ? msg + "your track" : msg;
        return Html.fromHtml(msg);
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Reads the nested user when present, otherwise the userID field.
     */
    public String getUserID() {
        return user != null ? user.getId() : userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public CaltaliaUser getUser() { return this.user; }

    public Artist getOtherUser() {return this.otherUser; }

    /**
     * Reads the nested track when present, otherwise the trackID field.
     */
    public String getTrackID() {
        return track != null ? track.getTrackID() : trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public Track getTrack() { return this.track; }

    public Playlist getPlaylist() { return this.playlist; }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrefix() { return this.prefix; }

    public void setPrefix(String prefix) { this.prefix = prefix; }

    public String getUserPermalink() { return this.userPermalink; }

    public void setUserPermalink(String permalink) { this.userPermalink = permalink; }

    public String getPostfix() { return this.postfix; }

    public void setPostfix(String postfix) { this.postfix = postfix; }

    public boolean isRead() { return this.read; }

    public void setRead(boolean read) { this.read = read; }

    public String getDescription() { return this.description; }

    public void setDescription(String description) { this.description = description; }

}
