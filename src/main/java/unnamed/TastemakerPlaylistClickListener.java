/*
 * Item click handler that opens the user playlist fragment for the tapped tastemaker playlist,
 * passing its id and title.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class TastemakerPlaylistClickListener implements AdapterView.OnItemClickListener {

    final TastemakersPageFragment fragment;

    public TastemakerPlaylistClickListener(TastemakersPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // position indexes the fragment's playlist list directly, so rows must line up one-to-one
        // with that list; an index past its end throws IndexOutOfBoundsException.
        CaltaliaFragmentInitiator.startUserPlaylistFragment(fragment.getActivity(),
                TastemakersPageFragment.getPlaylists(fragment).get(position).getmPlaylistID(),
                TastemakersPageFragment.getPlaylists(fragment).get(position).getmPlaylistTitle());
    }
}
