/*
 * Appends one loaded page of a genre's tracks to a GenrePageFragment and rebuilds its cards. It
 * marks the end of paging when a page comes back short or null.
 */
package unnamed;

import com.caltalia.Fragments.Genres.GenrePageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Genre;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Service.CaltaliaMusicService;

public class GenreTracksObserver implements AsyncTaskObserver {
    final GenrePageFragment fragment;
    final int pageSize;

    public GenreTracksObserver(GenrePageFragment fragment, int pageSize) {
        this.fragment =fragment;
        this.pageSize =pageSize;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object output) {
       this.showGenreTracks((Genre)output);
    }

    public void showGenreTracks(final Genre output){
        if (output != null) {
            GenrePageFragment.getTracks(this.fragment).addAll(output.getTracks());
            GenrePageFragment.initCardsFor(this.fragment);

            // When the music service already holds tracks, they are replaced by this fragment's
            // full, now longer, track list.
            if (CaltaliaMusicService.getInstance().getTracks().size() != 0) {
                CaltaliaMusicService.getInstance().setTracks(GenrePageFragment.getTracks(this.fragment));
            }

            // A page with fewer tracks than pageSize is taken as the last one. With pageSize 6, a
            // page of 4 sets reached-end, while exactly 6 leaves paging open.
            if (output.getTracks().size() < this.pageSize) {
                GenrePageFragment.setReachedEnd(this.fragment, true);
            }
        } else {
            Utils.paginationBarCloseTransition(GenrePageFragment.getPaginationBar(this.fragment));
            GenrePageFragment.setReachedEnd(this.fragment, true);
        }
    }

}
