/*
 * Handles taps on the home screen's free tracks list: the tapped track is reported to analytics
 * and the showcase player is started with the whole list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class HomeFreeTracksItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment homeFragment;

    public HomeFreeTracksItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes the fragment's free tracks list, so that list must match
        // the items shown, or get throws IndexOutOfBoundsException or reports the wrong track.
        homeFragment.mixpanelWrapper.clickedOnHomeFreeTracks(HomeFragment.getFreeTracks(homeFragment).get(position));
        // The full list plus the position lets the player start at the tapped track.
        CaltaliaMusicService.getInstance().startShowcasePlayer(HomeFragment.getFreeTracks(homeFragment),position);
    }
}
