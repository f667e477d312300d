package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

/**
 * Logs the genre tap, then opens the genre pager at page 4, matching its tab order.
 */
public class PopGenreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    public PopGenreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.mixpanelWrapper.clickedOnHomeGenre("Pop");
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(homeFragment.getActivity(), 4);
    }
}
