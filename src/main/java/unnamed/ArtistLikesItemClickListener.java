/*
 * Starts the showcase player on the likes fragment's track list when a row is tapped, passing the
 * whole list together with the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Artist.ArtistProfileLikesFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class ArtistLikesItemClickListener implements AdapterView.OnItemClickListener {

    final ArtistProfileLikesFragment fragment;

    public ArtistLikesItemClickListener(ArtistProfileLikesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The full list is passed rather than one track, so the position keeps its meaning as an
        // index into it.
        CaltaliaMusicService.getInstance().startShowcasePlayer(
                ArtistProfileLikesFragment.getTracks(fragment), position
        );
    }
}
