/*
 * Holds one notification and renders it as HTML-styled text by combining its optional prefix and
 * postfix with the fixed phrase of its NotificationType. The type is stored as a string and
 * converted to the enum on every render, so getMessage and getMessageAbbreviated both depend on it
 * matching a constant name, ignoring case.
 */
package com.caltalia.Model;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

import com.caltalia.R;

public class NotificationItem {

    private String type;
    private String userID;
    private String trackID;
    private Long timestamp;
    private String id;
    private String prefix;
    private String userPermalink;
    private String postfix;
    private boolean read;

    public NotificationItem(String type, String userID, String trackID, Long timestamp, String id, String prefix, String userPermalink, String postfix, boolean read) {
        this.type = type;
        this.userID = userID;
        this.trackID = trackID;
        this.timestamp = timestamp;
        this.id = id;
        this.prefix = prefix;
        this.userPermalink = userPermalink;
        this.postfix = postfix;
        this.read = read;
    }

    public Spanned getMessage() {

        // Locale.ROOT keeps upper-casing independent of the device language, such as the Turkish
        // dotless i; a type matching no constant makes valueOf throw IllegalArgumentException, and
        // a null type throws NullPointerException.
        NotificationType type = NotificationType.valueOf(getType().toUpperCase(Locale.ROOT));

        String message = "";

        if (getPrefix() != null) {
            message += getPrefix();
        }

        message += type.getMessage();


        if (getPostfix() != null) {
            message += getPostfix();
        }

        // Prefix, phrase and postfix are joined with no extra spacing because each phrase carries
        // its own: prefix "A" and postfix "B" with TRACKLIKED give "A liked B", which
        // Html.fromHtml then parses for markup.
        return Html.fromHtml(message);

    }

    public Spanned getMessageAbbreviated() {

        NotificationType type = NotificationType.valueOf(getType().toUpperCase(Locale.ROOT));

        // The prefix is never used here, and "your track" is appended whenever a postfix exists,
        // whatever the type: TRACKLIKED with a postfix gives "Someone liked your track".
        String message = "Someone" + type.getMessage();

        if (getPostfix() != null) {
            message += "your track";
        }

        return Html.fromHtml(message);

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getUserPermalink() {
        return userPermalink;
    }

    public void setUserPermalink(String userPermalink) {
        this.userPermalink = userPermalink;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Each constant pairs a string resource ID for the follow-up action with the phrase inserted
     * between prefix and postfix.
     */
    public enum NotificationType {

        TRACKLIKED(R.string.action_open_track_page, " liked "),
        USERFOLLOWED(R.string.action_open_user_profile, " started following you! "),
        TRACKDOWNLOADED(R.string.action_open_track_page, " downloaded "),
        TRACKPURCHASED(R.string.action_open_track_page, " purchased "),
        TRACKUPVOTED(R.string.action_open_track_page, " upvoted "),
        TRACKSUBMITTED(R.string.action_open_track_page, " submitted ")
        ;

        NotificationType(int action, String message) {
            this.action = action;
            this.message = message;
        }

        private int action;
        private String message;

        public String getMessage() {
            return message;
        }

        /**
         * Changes the shared enum constant itself, so every notification of that type rendered
         * afterwards uses the new phrase.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }
}
