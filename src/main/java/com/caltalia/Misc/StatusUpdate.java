/*
 * Holds the text of a status update and its time as a Long; both can be changed later with the
 * setters.
 */
package com.caltalia.Misc;

/**
 * Status update object
 *
 */
public class StatusUpdate {
    private Long time;
    private String text;

    public StatusUpdate(String text, Long time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
