/*
 * Starts the showcase player on the newest-tracks fragment's whole track list, beginning at the
 * tapped track.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Playlists.PlaylistsNewestTrackFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class NewestTracksItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistsNewestTrackFragment fragment;

    public NewestTracksItemClickListener(PlaylistsNewestTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position is passed unchanged, so list rows must line up one to one with the track
        // list.
        CaltaliaMusicService.getInstance().startShowcasePlayer(PlaylistsNewestTrackFragment.getTracks(fragment), position);
    }
}
