/*
 * Opens the artist profile for the tapped row of the artist search results, using the fragment's
 * activity to navigate.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.Search.SearchArtistsPageFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.Artist;

public class SearchArtistsItemClickListener implements AdapterView.OnItemClickListener {
    final SearchArtistsPageFragment fragment;

    public SearchArtistsItemClickListener(SearchArtistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes straight into the fragment's artist list, so that list must
        // match the row order. A position past its end throws IndexOutOfBoundsException.
        CaltaliaFragmentInitiator.startArtistProfileFragment(fragment.getActivity(), SearchArtistsPageFragment.getArtists(fragment).get(position).getID());
    }
}
