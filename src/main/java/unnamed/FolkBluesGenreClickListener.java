/*
 * Records a click on the Folk & Blues genre tile with the home fragment's analytics wrapper, then
 * opens the genre container.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class FolkBluesGenreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    public FolkBluesGenreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.mixpanelWrapper.clickedOnHomeGenre("Folk & Blue");
        // Index 2 selects the page the container opens on; each genre listener passes its own
        // fixed index.
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(homeFragment.getActivity(), 2);
    }
}
