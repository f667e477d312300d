/*
 * Resets the newest-tracks fragment on swipe to refresh and asks it to load from the start.
 * Clearing the end flag, tracks and adapter makes the next result rebuild the cards. Meanwhile the
 * loading bar shows and the list stays hidden.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.Playlists.PlaylistsNewestTrackFragment;
import com.caltalia.Misc.Utils;

public class NewestTracksRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PlaylistsNewestTrackFragment fragment;

    public NewestTracksRefreshListener(PlaylistsNewestTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log", "refresh");
        PlaylistsNewestTrackFragment.setEndReached(fragment, false);
        PlaylistsNewestTrackFragment.getTracks(fragment).clear();
        PlaylistsNewestTrackFragment.setTrackAdapter(fragment, (TrackCardAdapter) null);
        PlaylistsNewestTrackFragment.getTrackList(fragment).setAdapter(null);
        PlaylistsNewestTrackFragment.getLoadingBar(fragment).setVisibility(View.VISIBLE);
        // The arguments are 0 and 5, and the 5 equals the full-page threshold that
        // NewestTracksObserver checks.
        fragment.onEndReached(0,5);
        // The close transition runs only while the bar is offset from its rest position.
        if (PlaylistsNewestTrackFragment.getPaginationBar(fragment).getTranslationY() != 0f) {
            Utils.paginationBarCloseTransition(PlaylistsNewestTrackFragment.getPaginationBar(fragment));
        }
        PlaylistsNewestTrackFragment.getTrackList(fragment).setVisibility(View.GONE);
    }
}
