/*
 * Click handler that opens the tastemaker playlists fragment in the fragment's activity, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class TastemakerPlaylistsListener implements View.OnClickListener {

    final TastemakersPageFragment fragment;

    public TastemakerPlaylistsListener(TastemakersPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CaltaliaFragmentInitiator.startTastemakergPlaylistsFragment(fragment
                .getActivity());
    }
}
