/*
 * Swipe-to-refresh handler that resets the tastemaker playlists page and reloads it from the
 * start. It clears the end flag, the list and both adapter references, shows the loading bar,
 * requests the first page, and closes the pagination bar if it has moved.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.caltalia.Fragments.Playlists.TastemakerPlaylistsPageFragment;
import com.caltalia.Misc.Utils;

public class TastemakerPlaylistsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TastemakerPlaylistsPageFragment fragment;

    public TastemakerPlaylistsRefreshListener(TastemakerPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Log.d("Log", "refresh");
        TastemakerPlaylistsPageFragment.setEndReached(fragment, false);
        // The list is cleared in place rather than replaced, so later pages are added to the same
        // list object that getPlaylists returns.
        TastemakerPlaylistsPageFragment.getPlaylists(fragment).clear();
        TastemakerPlaylistsPageFragment.setAdapter(fragment, null);
        // Both the fragment's stored adapter and the recycler view's adapter are reset to null, so
        // neither keeps showing the old cards.
        TastemakerPlaylistsPageFragment.getRecyclerView(fragment).setAdapter(null);

        TastemakerPlaylistsPageFragment.getLoadingBar(fragment).setVisibility(View.VISIBLE);
        fragment.onEndReached(0, 6);

        // Any nonzero translationY, such as a bar partly slid out, starts the close transition. A
        // bar already at 0 is left alone.
        if (TastemakerPlaylistsPageFragment.getPaginationBar(fragment).getTranslationY() != 0.0f) {
            Utils.paginationBarCloseTransition(TastemakerPlaylistsPageFragment.getPaginationBar(fragment));
        }
    }
}
