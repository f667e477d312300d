package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

/**
 * Logs the genre tap, then opens the genre pager at page 5, matching its tab order.
 */
public class RnBGenreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    public RnBGenreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.mixpanelWrapper.clickedOnHomeGenre("R&B");
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(homeFragment.getActivity(), 5);
    }
}
