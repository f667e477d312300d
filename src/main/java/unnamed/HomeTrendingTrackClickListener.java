/*
 * Records a tap on a trending home track, then starts the showcase player over the full trending
 * list from that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Model.Track;
import com.caltalia.Service.CaltaliaMusicService;

public class HomeTrendingTrackClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    public HomeTrendingTrackClickListener(HomeFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The element at the clicked position is cast to Track, so the trending list must hold
        // Track objects at every tappable index.
        this.fragment.mixpanelWrapper.clickedOnHomeTrendingTracks((Track) HomeFragment.getTrendingTracks(this.fragment).get(position));

        CaltaliaMusicService.getInstance().startShowcasePlayer(HomeFragment.getTrendingTracks(this.fragment), position);
    }

}
