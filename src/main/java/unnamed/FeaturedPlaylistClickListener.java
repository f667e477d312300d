/*
 * Opens the featured playlist's page when its home card is clicked.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

class FeaturedPlaylistClickListener implements View.OnClickListener {

    final FeaturedPlaylistObserver parent;

    FeaturedPlaylistClickListener(FeaturedPlaylistObserver parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Id and title are read from the home fragment at click time, so they follow the most
        // recently stored featured playlist rather than one captured at construction.
        CaltaliaFragmentInitiator.startUserPlaylistFragment(
                parent.homeFragment.getActivity(), HomeFragment.getFeaturedPlaylist(parent.homeFragment).getmPlaylistID(),
                HomeFragment.getFeaturedPlaylist(parent.homeFragment).getmPlaylistTitle()
        );
    }
}
