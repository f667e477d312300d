/*
 * Opens the profile of the artist in the tapped row, using the position as an index into the
 * following fragment's artist list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Artist.FollowingFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Artist;

public class FollowingItemClickListener implements AdapterView.OnItemClickListener {

    final FollowingFragment fragment;

    public FollowingItemClickListener(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each element is cast to Artist, so a non-Artist element at the tapped position throws
        // ClassCastException.
        CaltaliaFragmentInitiator.startArtistProfileFragment(fragment.getActivity(), ((Artist) FollowingFragment.getArtists(fragment).get(position)).getID());
    }
}
