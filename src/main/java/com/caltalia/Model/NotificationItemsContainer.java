/*
 * Gson wrapper for a response that holds a list of notifications under the "data" key together
 * with skipped and reachedEnd values.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationItemsContainer {
    /**
     * skipped and reachedEnd have no annotation, so Gson matches them by field name, and renaming
     * them breaks parsing.
     */
    private int skipped;
    private boolean reachedEnd;

    @SerializedName("data")
    private ArrayList<NotificationItem> notificationItems;

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }

    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    public ArrayList<NotificationItem> getNotificationItems() {
        return notificationItems;
    }

    public void setNotificationItems(ArrayList<NotificationItem> notificationItems) {
        this.notificationItems = notificationItems;
    }
}
