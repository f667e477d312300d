package com.caltalia.Model;

/**
 * Gson model of the unread notification count, read from the "count" key.
 */
public class NotificationCount {
    private int count;

    public int getCount() {
        return count;
    }
}
