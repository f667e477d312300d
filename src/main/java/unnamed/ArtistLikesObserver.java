/*
 * Merges a page of liked tracks from an asynchronous task into the likes fragment. onTaskCompleted
 * casts the result to UserLikes and hands it to processLikes. An empty page ends paging. Any other
 * page is adopted or appended, is copied into the music service's list when that list is not
 * empty, and marks the last page when it is short. pageSize is the expected page length.
 */
package unnamed;

import com.caltalia.Fragments.Artist.ArtistProfileLikesFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Model.UserLikes;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

import java.util.List;

public class ArtistLikesObserver implements AsyncTaskObserver{
    final ArtistProfileLikesFragment fragment;
    final int pageSize;

    public ArtistLikesObserver(ArtistProfileLikesFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        UserLikes likes = (UserLikes) object;
        processLikes(likes);
    }

    /**
     * A null result returns at once and leaves reachedEnd and the pagination bar unchanged. A
     * non-null result must carry a non-null track list, since size is called on it directly.
     */
    public void processLikes(UserLikes likes) {
        if (likes == null) return;

        List<Track> tracks = likes.getTracks();

        if (tracks.size() == 0) {
            ArtistProfileLikesFragment.setReachedEnd(fragment, true);
            Utils.paginationBarCloseTransition(ArtistProfileLikesFragment.getPaginationBar(fragment));
            ArtistProfileLikesFragment.refreshTracks(fragment);
        } else {
            // The first page replaces the fragment's empty list, and later pages are appended to
            // whatever list the fragment holds.
            if (ArtistProfileLikesFragment.getTracks(fragment).size() == 0) {
                ArtistProfileLikesFragment.setTracks(fragment, tracks);
            } else {
                ArtistProfileLikesFragment.getTracks(fragment).addAll(tracks);
            }

            // The service's track list is replaced with the fragment's only when it already holds
            // tracks; an empty service list is left untouched.
            if (CaltaliaMusicService.getInstance().getTracks().size() != 0) {
                CaltaliaMusicService.getInstance().setTracks(ArtistProfileLikesFragment.getTracks(fragment));
            }

            // A short page, for example 12 tracks with pageSize 20, sets reachedEnd to true.
            if (likes.getTracks().size() < pageSize) {
                ArtistProfileLikesFragment.setReachedEnd(fragment, true);
            }

            ArtistProfileLikesFragment.refreshTracks(fragment);
        }
    }
}
