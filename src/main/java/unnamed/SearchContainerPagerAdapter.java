/*
 * Pager adapter for the search screen with two tabs: position 0 gives the track results page and
 * position 1 the artist results page. Each page is created on first request and stored on the
 * search container fragment, so later calls return the same instance.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.Search.SearchContainerFragment;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;

public class SearchContainerPagerAdapter extends PagerSlidingTabAdapter {
    final SearchContainerFragment fragment;

    public SearchContainerPagerAdapter(SearchContainerFragment fragment, FragmentManager fragmentManager, String[] tabTitles) {
        super(fragmentManager, tabTitles);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(final int position) {

        // f stays null for any position other than 0 or 1, and that null is what gets returned.
        CaltaliaHidingTabPageFragment f = null;

        // Tab pages are created lazily on first request
        if (position == 0) {
            // The stored page is checked first, so a second getItem(0), for example after swiping
            // back to the tracks tab, reuses the track page made the first time instead of
            // building a new one.
            if (SearchContainerFragment.getTrackFragment(fragment) == null) {
                SearchContainerFragment.setTrackFragment(fragment, SearchContainerFragment.newTrackFragment(fragment));
            }
            f = SearchContainerFragment.getTrackFragment(fragment);
        } else if (position == 1) {
            if (SearchContainerFragment.getArtistFragment(fragment) == null) {
                // The artist page follows the same rule: it is made once through the container,
                // stored there, and read back from there.
                SearchContainerFragment.setArtistFragment(fragment, SearchContainerFragment.newArtistFragment(fragment));
            }
            f = SearchContainerFragment.getArtistFragment(fragment);
        }

        return f;
    }
}
