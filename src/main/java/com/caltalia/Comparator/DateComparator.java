/*
 * Orders tracks descending by getAdded_at_unformated: it compares the second track to the first,
 * so larger values sort earlier.
 */
package com.caltalia.Comparator;

import com.caltalia.Model.Track;

import java.util.Comparator;

public class DateComparator implements Comparator<Track> {

    @Override
    public int compare(Track o1, Track o2) {
        return o2.getAdded_at_unformated().compareTo(o1.getAdded_at_unformated());
    }
}
