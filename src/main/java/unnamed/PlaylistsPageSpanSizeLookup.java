/*
 * Sets the grid column spans for the playlists page: position 0 takes 2 spans and every other item
 * takes 1. This matches the offset that PlaylistsPageItemClickListener applies.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.caltalia.Fragments.Playlists.PlaylistsPageFragment;

public class PlaylistsPageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final PlaylistsPageFragment fragment;

    public PlaylistsPageSpanSizeLookup(PlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
