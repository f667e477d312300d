/*
 * Pager adapter that creates a GenrePageFragment for each genre tab, seeded with that genre and
 * the container's current sort order.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.Genres.GenreContainerFragment;
import com.caltalia.Fragments.Genres.GenrePageFragment;
import com.caltalia.Model.Genre;

import java.util.List;

class GenrePagerAdapter extends PagerSlidingTabAdapter {
    final GenreListObserver parent;
    final List genres;

    GenrePagerAdapter(GenreListObserver parent, FragmentManager fm, String[] values,List genres) {
        super(fm, values);
        this.parent =parent;
        this.genres =genres;
    }

    @Override
    public Fragment getItem(int position) {
        final GenrePageFragment f = new GenrePageFragment();
        // The sort order is read when the page is created, so pages built later get whatever order
        // is current at that moment.
        f.addInitialTrack((Genre)this.genres.get(position),GenreContainerFragment.getSortOrder());
        return f;
    }

}
