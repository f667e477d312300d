package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

/**
 * Logs the genre tap, then opens the genre pager at page 6, matching its tab order.
 */
public class ReggaeGenreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    public ReggaeGenreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.mixpanelWrapper.clickedOnHomeGenre("Reggae");
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(homeFragment.getActivity(), 6);
    }
}
