/*
 * Records a tap on a featured home track, then starts the showcase player over the whole featured
 * list at that track.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Model.Track;
import com.caltalia.Service.CaltaliaMusicService;

public class HomeFeaturedTrackClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    public HomeFeaturedTrackClickListener(HomeFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The element at the clicked position is cast to Track for the record; the same position
        // is then the player's start index.
        this.fragment.mixpanelWrapper.clickedOnFeaturedTrack((Track) HomeFragment.getFeaturedTracks(this.fragment).get(position));

        CaltaliaMusicService.getInstance().startShowcasePlayer(HomeFragment.getFeaturedTracks(this.fragment), position);
    }

}
