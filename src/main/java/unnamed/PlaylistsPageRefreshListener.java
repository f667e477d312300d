/*
 * Resets the playlists-page fragment on swipe to refresh. It clears the end flag, empties the
 * playlists, drops the adapter so the cards rebuild, shows the loading bar, and then requests a
 * new load from the start.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Fragments.Playlists.PlaylistsPageFragment;
import com.caltalia.Misc.Utils;

public class PlaylistsPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PlaylistsPageFragment fragment;

    public PlaylistsPageRefreshListener(PlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log", "refresh");
        PlaylistsPageFragment.setEndReached(fragment, false);
        PlaylistsPageFragment.getPlaylists(fragment).clear();
        PlaylistsPageFragment.setPlaylistAdapter(fragment,null);
        PlaylistsPageFragment.getPlaylistList(fragment).setAdapter(null);
        PlaylistsPageFragment.getLoadingBar(fragment).setVisibility(View.VISIBLE);
        // The arguments are 0 and 6, so this page uses 6 where the track lists use 5.
        fragment.onEndReached(0, 6);
        // The bar is closed only when it is offset from its rest translation.
        if (PlaylistsPageFragment.getPaginationBar(fragment).getTranslationY() != 0f) {
            Utils.paginationBarCloseTransition(PlaylistsPageFragment.getPaginationBar(fragment));
        }
    }
}
