/*
 * Carries a page of Track objects with a skipped count and a reachedEnd flag. tracks stays null
 * until setTracks is called.
 */
package com.caltalia.Model;

import java.util.List;

public class UserLikes {
    int skipped;
    boolean reachedEnd;
    List<Track> tracks;

    public int getSkipped() { return skipped; }

    public void setSkipped(int skipped) { this.skipped = skipped; }

    public boolean isReachedEnd() { return reachedEnd; }

    public void setReachedEnd(boolean reachedEnd) { this.reachedEnd = reachedEnd; }

    public List<Track> getTracks() { return tracks; }

    public void setTracks(List<Track> tracks) { this.tracks = tracks; }
}
