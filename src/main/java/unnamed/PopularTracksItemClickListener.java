/*
 * Starts the showcase player on the popular-tracks fragment's full track list, at the tapped
 * track.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Playlists.PlaylistsPopularTrackFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class PopularTracksItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistsPopularTrackFragment fragment;

    public PopularTracksItemClickListener(PlaylistsPopularTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position is passed unchanged, so rows must match the track list one to one.
        CaltaliaMusicService.getInstance().startShowcasePlayer(PlaylistsPopularTrackFragment.getTracks(fragment), position);
    }
}
