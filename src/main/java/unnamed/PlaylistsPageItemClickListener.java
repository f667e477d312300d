/*
 * Opens the user playlist screen with the ID and title of the playlist behind a tapped grid item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Playlists.PlaylistsPageFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Playlist;

public class PlaylistsPageItemClickListener implements AdapterView.OnItemClickListener {

    final PlaylistsPageFragment fragment;

    public PlaylistsPageItemClickListener(PlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Row 0 is not a playlist, so playlists start at position 1. For example, position 3 opens
        // playlist index 2.
        CaltaliaFragmentInitiator.startUserPlaylistFragment(
                fragment.getActivity(),
                ((Playlist) PlaylistsPageFragment.getPlaylists(fragment).get(position - 1)).getmPlaylistID(),
                ((Playlist) PlaylistsPageFragment.getPlaylists(fragment).get(position - 1)).getmPlaylistTitle()
        );
    }
}
