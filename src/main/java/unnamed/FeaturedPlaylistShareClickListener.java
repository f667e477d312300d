/*
 * Shares the home fragment's featured playlist by its id through the hosting
 * StartCaltaliaActivity.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Home.HomeFragment;

/**
 * Reads the fragment's featured playlist when clicked, like FeaturedPlaylistClickListener.
 */
class FeaturedPlaylistShareClickListener implements View.OnClickListener {

    /**
     * Gives access to the home fragment whose activity and featured playlist are read.
     */
    final FeaturedPlaylistObserver parent;

    FeaturedPlaylistShareClickListener(FeaturedPlaylistObserver parent) {
        this.parent = parent;
    }

    /**
     * Both are looked up at click time, and the activity must be a StartCaltaliaActivity for the
     * cast.
     */
    @Override
    public void onClick(View v) {
        ((StartCaltaliaActivity) parent.homeFragment.getActivity())
                .sharePlaylist(HomeFragment.getFeaturedPlaylist(parent.homeFragment).getmPlaylistID());
    }
}
