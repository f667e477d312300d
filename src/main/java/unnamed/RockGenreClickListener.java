package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

/**
 * Logs the genre tap, then opens the genre pager at page 7, matching its tab order.
 */
public class RockGenreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    public RockGenreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.mixpanelWrapper.clickedOnHomeGenre("Rock");
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(homeFragment.getActivity(), 7);
    }
}
