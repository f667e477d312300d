/*
 * Starts the music service's showcase player with the full trending track list, beginning at the
 * tapped row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Playlists.PlaylistsTrendingTrackFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class TrendingTracksItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistsTrendingTrackFragment fragment;

    public TrendingTracksItemClickListener(PlaylistsTrendingTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the adapter, so the right track plays only while the fragment's
        // track list has the same order as the displayed rows.
        CaltaliaMusicService.getInstance().startShowcasePlayer(PlaylistsTrendingTrackFragment.getTracks(fragment), position);
    }
}
