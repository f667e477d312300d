/*
 * Opens the profile of the artist in the tapped row: the click position indexes the fragment's
 * artist list, and that artist's ID goes to the fragment initiator with the fragment's activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Artist.ArtistProfileFollowingFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class ArtistFollowingItemClickListener implements AdapterView.OnItemClickListener {

    final ArtistProfileFollowingFragment fragment;

    public ArtistFollowingItemClickListener(ArtistProfileFollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the list's range makes get throw, so the adapter must show this same
        // list in the same order.
        CaltaliaFragmentInitiator.startArtistProfileFragment(
                fragment.getActivity(), ArtistProfileFollowingFragment.getArtists(fragment).get(position).getID()
        );
    }
}
