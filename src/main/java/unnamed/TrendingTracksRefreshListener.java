/*
 * Swipe-to-refresh handler that resets the trending tracks page and reloads it from the start. It
 * clears the end flag, the track list and both adapter references, shows the loading bar, and
 * requests a fresh load. It then closes a moved pagination bar and hides the track list.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.Playlists.PlaylistsTrendingTrackFragment;
import com.caltalia.Misc.Utils;

public class TrendingTracksRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PlaylistsTrendingTrackFragment fragment;

    public TrendingTracksRefreshListener(PlaylistsTrendingTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log", "refresh");
        PlaylistsTrendingTrackFragment.setEndReached(fragment, false);
        // The list is cleared in place, so any holder of the same list object also sees it empty
        // until the reload replaces the fragment's tracks.
        PlaylistsTrendingTrackFragment.getTracks(fragment).clear();
        PlaylistsTrendingTrackFragment.setTrackAdapter(fragment, (TrackCardAdapter) null);
        // Both the fragment's stored adapter and the list view's adapter are reset to null, so no
        // old cards stay bound.
        PlaylistsTrendingTrackFragment.getTrackList(fragment).setAdapter(null);

        PlaylistsTrendingTrackFragment.getLoadingBar(fragment).setVisibility(View.VISIBLE);
        fragment.onEndReached(0, 5);

        // Any nonzero translationY starts the close transition. A bar already at 0 is left
        // untouched.
        if (PlaylistsTrendingTrackFragment.getPaginationBar(fragment).getTranslationY() != 0.0f) {
            Utils.paginationBarCloseTransition(PlaylistsTrendingTrackFragment.getPaginationBar(fragment));
        }

        // The track list is hidden while the loading bar is visible, and this listener never makes
        // it visible again.
        PlaylistsTrendingTrackFragment.getTrackList(fragment).setVisibility(View.GONE);
    }
}
