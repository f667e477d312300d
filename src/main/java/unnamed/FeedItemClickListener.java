/*
 * Starts the showcase player on the feed fragment's track list when a row is tapped, passing the
 * whole list with the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Artist.FeedFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class FeedItemClickListener implements AdapterView.OnItemClickListener {

    final FeedFragment fragment;

    public FeedItemClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes that same list, so it must match the adapter's order.
        CaltaliaMusicService.getInstance().startShowcasePlayer(
                FeedFragment.getTracks(fragment), position
        );
    }
}
