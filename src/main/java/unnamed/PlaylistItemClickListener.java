/*
 * Item click handler that starts the showcase player on the user playlist fragment's tracks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.UserPlaylist.UserPlaylistFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final UserPlaylistFragment fragment;

    public PlaylistItemClickListener(UserPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The start index is the row position minus one, so tapping position 3 starts at track
        // index 2.
        CaltaliaMusicService.getInstance().startShowcasePlayer(UserPlaylistFragment.getTracks(fragment), position - 1);
    }
}
