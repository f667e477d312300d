/*
 * Takes a refreshed playlist list, replaces the tastemaker fragment's playlists with it and then
 * rebuilds the cards.
 */
package unnamed;

import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Model.Playlist;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class TastemakerRefreshCallback implements AsyncTaskObserver {

    final TastemakersPageFragment fragment;

    public TastemakerRefreshCallback(TastemakersPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {
        // Not needed here
    }

    @Override
    public void onTaskCompleted(Object object) {
        updateTastemakerList((List<Playlist>)object);
    }

    public void updateTastemakerList(final List<Playlist> masterPlaylistList) {
        // Clearing before addAll makes this a full replacement. A null result throws
        // NullPointerException at addAll after the list has already been emptied.
        TastemakersPageFragment.getPlaylists(fragment).clear();
        TastemakersPageFragment.getPlaylists(fragment).addAll(masterPlaylistList);
        TastemakersPageFragment.callInitCards(fragment);
    }
}
