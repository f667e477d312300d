/*
 * Appends a page of followed artists from an asynchronous task to the following fragment.
 * onTaskCompleted casts the result to a list of Artist and passes it to processArtists. A null or
 * empty page ends paging. Any other page calls setNoError with false, is appended, marks the last
 * page when it is short, and triggers a refresh.
 */
package unnamed;

import com.caltalia.Fragments.Artist.FollowingFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class FollowingObserver implements AsyncTaskObserver {
    final FollowingFragment fragment;
    final int pageSize;

    public FollowingObserver(FollowingFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        List<Artist> artistList = (List<Artist>) object;
        processArtists(artistList);
    }

    /**
     * Null or empty input sets reachedEnd and closes the bar returned by getProgressBar, with no
     * refresh.
     */
    public void processArtists(List<Artist> artistList) {
        if (artistList == null || artistList.size() <= 0) {
            FollowingFragment.setReachedEnd(fragment, true);
            Utils.paginationBarCloseTransition(FollowingFragment.getProgressBar(fragment));
        } else {
            FollowingFragment.setNoError(fragment, false);
            // Pages are always appended with addAll and never set, so the fragment's list must
            // already exist.
            FollowingFragment.getArtists(fragment).addAll(artistList);

            // For example, 15 artists with pageSize 20 sets reachedEnd, while exactly 20 leaves it
            // unchanged until an empty page arrives.
            if (artistList.size() < pageSize) {
                FollowingFragment.setReachedEnd(fragment, true);
            }

            FollowingFragment.refreshArtists(fragment);
        }
    }
}
