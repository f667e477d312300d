/*
 * Opens the user playlist screen for the tapped tastemaker playlist, passing that playlist's ID
 * and title.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Playlists.TastemakerPlaylistsPageFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Playlist;

public class TastemakerPlaylistsItemClickListener implements AdapterView.OnItemClickListener {
    final TastemakerPlaylistsPageFragment fragment;

    public TastemakerPlaylistsItemClickListener(TastemakerPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list entry is fetched and cast twice, once for the ID and once for the title, with
        // the same position. An entry that is not a Playlist throws ClassCastException, and a
        // position past the end throws IndexOutOfBoundsException.
        CaltaliaFragmentInitiator.startUserPlaylistFragment(fragment.getActivity(), ((Playlist) TastemakerPlaylistsPageFragment.getPlaylists(fragment).get(position)).getmPlaylistID(), ((Playlist) TastemakerPlaylistsPageFragment.getPlaylists(fragment).get(position)).getmPlaylistTitle());
    }
}
