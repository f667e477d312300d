/*
 * Starts the showcase player on the tracks fragment's track list when a row is tapped, passing the
 * whole list together with the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Artist.ArtistProfileTracksFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class ArtistTracksItemClickListener implements AdapterView.OnItemClickListener {

    final ArtistProfileTracksFragment fragment;

    public ArtistTracksItemClickListener(ArtistProfileTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is only meaningful as an index into this same list, so the adapter must
        // show it in this order.
        CaltaliaMusicService.getInstance().startShowcasePlayer(
                ArtistProfileTracksFragment.getTracks(fragment), position
        );
    }
}
