/*
 * Records a click on the Hip Hop genre tile with the home fragment's analytics wrapper, then opens
 * the genre container.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class HipHopGenreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    public HipHopGenreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.mixpanelWrapper.clickedOnHomeGenre("Hip Hop");
        // Index 3 selects the page the container opens on; each genre listener passes its own
        // fixed index.
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(homeFragment.getActivity(), 3);
    }
}
