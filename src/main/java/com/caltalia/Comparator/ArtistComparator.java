/*
 * Orders tracks ascending by the natural ordering of their artist values, for sorting track lists.
 */
package com.caltalia.Comparator;

import com.caltalia.Model.Track;

import java.util.Comparator;

public class ArtistComparator implements Comparator<Track> {

    @Override
    public int compare(Track o1, Track o2) {
        return o1.getArtist().compareTo(o2.getArtist());
    }
}
