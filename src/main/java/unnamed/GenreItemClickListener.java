/*
 * Starts the showcase player on a genre page's track list when a list item is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Genres.GenrePageFragment;
import com.caltalia.Service.CaltaliaMusicService;

public class GenreItemClickListener implements AdapterView.OnItemClickListener {
    final GenrePageFragment fragment;

    public GenreItemClickListener(GenrePageFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position becomes the start index, so it must index the same list that
        // getTracks returns.
        CaltaliaMusicService.getInstance().startShowcasePlayer(GenrePageFragment.getTracks(this.fragment), position);
    }

}
