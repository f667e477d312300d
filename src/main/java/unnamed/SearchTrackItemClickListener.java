/*
 * Starts the music service's showcase player with the whole track search list, beginning at the
 * tapped row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Search.SearchTrackPageFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class SearchTrackItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTrackPageFragment fragment;

    public SearchTrackItemClickListener(SearchTrackPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the adapter's row index, so playback starts on the intended track only
        // while the fragment's list has the same order as the rows.
        CaltaliaMusicService.getInstance().startShowcasePlayer(SearchTrackPageFragment.getTracks(fragment), position);
    }
}
