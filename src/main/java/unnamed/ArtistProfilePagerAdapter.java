/*
 * Tab adapter built from tab names whose getItem returns null for every position. The load
 * observer installs it first, and the layout listener later replaces it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caltalia.Adapters.PagerSlidingTabAdapter;

class ArtistProfilePagerAdapter extends PagerSlidingTabAdapter {

    final ArtistProfileLoadObserver loader;

    ArtistProfilePagerAdapter(final ArtistProfileLoadObserver loader, FragmentManager manager, final String[] tabNames) {
        super(manager, tabNames);

        this.loader = loader;
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }
}
