/*
 * Merges a page of feed tracks from an asynchronous task into the feed fragment. onTaskCompleted
 * casts the result to a track list and passes it to processTracks. A non-empty page is adopted or
 * appended, is copied into the music service when the service's list is non-empty, marks the last
 * page when it is short, and triggers a feed refresh. A null or empty page ends paging.
 */
package unnamed;

import com.caltalia.Fragments.Artist.FeedFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

import java.util.List;

public class FeedTracksObserver implements AsyncTaskObserver {

    final FeedFragment fragment;
    final int pageSize;

    public FeedTracksObserver(FeedFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        // The unchecked cast checks only that the result is a List; element types are not verified
        // until the elements are read.
        List<Track> tracks = (List<Track>) object;
        processTracks(tracks);
    }

    /**
     * A null or empty page sets reachedEnd and closes the pagination bar without refreshing the feed.
     */
    public void processTracks(List<com.caltalia.Model.Track> tracks) {
        // Null and size 0 both take the else branch, so a missing page is treated as the end of
        // the feed.
        if (tracks != null && tracks.size() != 0) {
            if (FeedFragment.getTracks(fragment).size() == 0) {
                // The first page replaces the fragment's empty list, and later pages are appended
                // to it.
                FeedFragment.setTracks(fragment, tracks);
            } else {
                FeedFragment.getTracks(fragment).addAll(tracks);
            }

            // The service's list is overwritten only when it already holds tracks; an empty
            // service list stays empty.
            if (CaltaliaMusicService.getInstance().getTracks().size() != 0) {
                CaltaliaMusicService.getInstance().setTracks(FeedFragment.getTracks(fragment));
            }

            // A short page, for example 7 tracks with pageSize 10, sets reachedEnd to true.
            if (tracks.size() < pageSize) {
                FeedFragment.setReachedEnd(fragment, true);
            }

            FeedFragment.refreshFeed(fragment);
        } else {
            FeedFragment.setReachedEnd(fragment, true);
            Utils.paginationBarCloseTransition(FeedFragment.getPaginationBar(fragment));
        }
    }
}
