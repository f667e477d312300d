/*
 * Carries a page of Playlist objects with a skipped count and a reachedEnd flag. skipped starts at
 * 0, reachedEnd at false and playlists at null.
 */
package com.caltalia.Model;

import java.util.List;

public class UserLikedPlaylists {
    int skipped;
    boolean reachedEnd;
    List<Playlist> playlists;

    public int getSkipped() { return skipped; }

    public void setSkipped(int skipped) { this.skipped = skipped; }

    public boolean isReachedEnd() { return reachedEnd; }

    public void setReachedEnd(boolean reachedEnd) { this.reachedEnd = reachedEnd; }

    public List<Playlist> getPlaylists() { return playlists; }

    public void setPlaylists(List<Playlist> playlists) { this.playlists = playlists; }
}
