/*
 * Appends a finished playlists page to the playlists-page fragment and redraws its cards. Unlike
 * the track observers, pages build up instead of replacing the list, and
 * PlaylistsPageRefreshListener clears that list on refresh.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Playlists.PlaylistsPageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class PlaylistsPageObserver implements AsyncTaskObserver {

    final PlaylistsPageFragment fragment;
    final int pageSize;

    public PlaylistsPageObserver(PlaylistsPageFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onTaskCompleted(Object o) {
        applyPlaylistsPage((List) o);
    }

    @Override
    public void onTaskStarted() {

    }

    public void applyPlaylistsPage(List playlists) {
        // A null page, or a null fragment list, is treated as the end: the pagination bar closes
        // and no more pages load.
        if (playlists != null && PlaylistsPageFragment.getPlaylists(fragment) != null) {
            PlaylistsPageFragment.getPlaylists(fragment).addAll(playlists);
            PlaylistsPageFragment.callSetupCards(fragment);

            // Only the size of this page counts. With pageSize 6, a page of 4 marks the end.
            if (playlists.size() < pageSize) {
                PlaylistsPageFragment.setEndReached(fragment, true);
            }

            PlaylistsPageFragment.getLoadingBar(fragment).setVisibility(View.GONE);
        } else {
            Utils.paginationBarCloseTransition(PlaylistsPageFragment.getPaginationBar(fragment));
            PlaylistsPageFragment.setEndReached(fragment, true);
            PlaylistsPageFragment.getLoadingBar(fragment).setVisibility(View.GONE);
        }
    }
}
