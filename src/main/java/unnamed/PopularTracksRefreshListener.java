/*
 * Resets the popular-tracks fragment on swipe to refresh and asks it to load from the start.
 * Clearing the end flag, tracks and adapter makes the next result rebuild the cards. Meanwhile the
 * loading bar shows and the list stays hidden.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.Playlists.PlaylistsPopularTrackFragment;
import com.caltalia.Misc.Utils;

public class PopularTracksRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PlaylistsPopularTrackFragment fragment;

    public PopularTracksRefreshListener(PlaylistsPopularTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log", "refresh");
        PlaylistsPopularTrackFragment.setEndReached(fragment, false);
        PlaylistsPopularTrackFragment.getTracks(fragment).clear();
        PlaylistsPopularTrackFragment.setTrackAdapter(fragment, (TrackCardAdapter) null);
        PlaylistsPopularTrackFragment.getTrackList(fragment).setAdapter(null);
        PlaylistsPopularTrackFragment.getLoadingBar(fragment).setVisibility(View.VISIBLE);
        // The 5 equals the full-page threshold that PopularTracksObserver checks.
        fragment.onEndReached(0,5);
        // The close transition runs only while the bar is offset from its rest position.
        if (PlaylistsPopularTrackFragment.getPaginationBar(fragment).getTranslationY() != 0f) {
            Utils.paginationBarCloseTransition(PlaylistsPopularTrackFragment.getPaginationBar(fragment));
        }
        PlaylistsPopularTrackFragment.getTrackList(fragment).setVisibility(View.GONE);
    }
}
