/*
 * Handles taps on the home screen's staff picks list: the tapped track is reported to analytics
 * and the showcase player is started with the whole list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class HomeStaffPicksItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment homeFragment;

    public HomeStaffPicksItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes the fragment's staff picks list, so that list must match
        // the items shown, or get throws IndexOutOfBoundsException or reports the wrong track.
        homeFragment.mixpanelWrapper.clickedOnHomeStaffPicksTracks(HomeFragment.getStaffPicks(homeFragment).get(position));
        // The full list plus the position lets the player start at the tapped track.
        CaltaliaMusicService.getInstance().startShowcasePlayer(HomeFragment.getStaffPicks(homeFragment), position);
    }
}
