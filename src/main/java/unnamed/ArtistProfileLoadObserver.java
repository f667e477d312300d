/*
 * Builds the artist profile screen once the artist has loaded. It hides the loading bar, shows the
 * header and tab bar, and sets the title. It then gives the pager a title-only adapter whose tab
 * list drops Tracks for artists without tracks. A global layout listener on the header view later
 * swaps in the adapter that creates the fragments, after the header has been laid out.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.caltalia.Adapters.ArtistProfileAdapter;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Model.Artist;
import com.caltalia.Observers.AsyncTaskObserver;

public class ArtistProfileLoadObserver implements AsyncTaskObserver {

    final ArtistProfileContainer container;
    final RelativeLayout hidingView;
    final LinearLayout tabBar;
    final PagerSlidingTabStrip tabStrip;

    public ArtistProfileLoadObserver(ArtistProfileContainer container, RelativeLayout hidingView, LinearLayout tabBar, PagerSlidingTabStrip tabStrip) {
        this.container = container;
        this.hidingView = hidingView;
        this.tabBar = tabBar;
        this.tabStrip = tabStrip;
    }

    @Override
    public void onTaskCompleted(final Object result) {
        onArtistLoaded((Artist) result);
    }

    @Override
    public void onTaskStarted() {}

    public void onArtistLoaded(final Artist artist) {
        ArtistProfileContainer.getLoadingBar(container).setVisibility(View.GONE);
        hidingView.setVisibility(View.VISIBLE);
        tabBar.setVisibility(View.VISIBLE);

        // The title is stored on the container first and then read back from it to apply it.
        ArtistProfileContainer.storeTitle(container, artist.getStageName());
        ArtistProfileContainer.applyTitle(container, ArtistProfileContainer.readTitle(container));

        // Create adapter for tabs
        String[] tabNames = new String[]{"Activity", "Tracks", "Likes", "followers", "following", "About"};
        String[] tabNamesWithoutTracks = {"Activity", "Likes", "followers", "following", "About"};

        // Both branches set the current page to 0 and differ only in the tab list: a track count
        // of 0 or less gives five tabs instead of six.
        if (artist.getTrackCount() > 0) ArtistProfileContainer.setCurrentPage(container, 0);
        else {
            ArtistProfileContainer.setCurrentPage(container, 0);
            tabNames = tabNamesWithoutTracks;
        }

        // This adapter returns no fragments and only supplies tab titles until the layout listener
        // replaces it.
        ArtistProfilePagerAdapter mAdapter = new ArtistProfilePagerAdapter(this, container.getChildFragmentManager(), tabNames);
        ArtistProfileContainer.getPager(container).setAdapter(mAdapter);
        container.setupTabs(ArtistProfileContainer.getPager(container), tabBar, tabStrip);

        // Now can add in the header
        new ArtistProfileAdapter(container.getActivity(), hidingView, artist);
        hidingView.getViewTreeObserver().addOnGlobalLayoutListener(new ArtistProfileTabsLayoutListener(this, tabNames, artist));
    }
}
