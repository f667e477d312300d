/*
 * Runs once after the header view's first layout pass. It unregisters itself, has the container
 * build the fragment-creating tab adapter from the tab names, artist, header view and tab strip,
 * then installs it on the pager, selects the first page and shows the pager.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Model.Artist;

class ArtistProfileTabsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ArtistProfileLoadObserver loader;
    final String[] tabNames;
    final Artist artist;

    ArtistProfileTabsLayoutListener(ArtistProfileLoadObserver loader, final String[] tabNames, final Artist artist) {
        this.loader = loader;
        this.tabNames = tabNames;
        this.artist = artist;
    }

    @Override
    public void onGlobalLayout() {
        // Clear layout listener
        loader.hidingView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Because the listener is removed before this point, later layout passes do not rebuild
        // the adapter.
        PagerSlidingTabAdapter mAdapter = ArtistProfileContainer.createTabAdapter(loader.container, tabNames, artist, loader.hidingView, loader.tabStrip);

        ArtistProfileContainer.getPager(loader.container).setAdapter(mAdapter);
        ArtistProfileContainer.getPager(loader.container).setCurrentItem(0);
        ArtistProfileContainer.getPager(loader.container).setVisibility(View.VISIBLE);

        ArtistProfileContainer.getPager(loader.container).findViewWithTag(0);
    }
}
