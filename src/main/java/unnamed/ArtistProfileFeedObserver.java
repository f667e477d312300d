/*
 * Applies the result of an artist profile feed-loading task to the fragment through its static
 * accessors. A non-empty page of items is appended to the fragment's list, the adapter is
 * refreshed and the pagination bar is closed. An empty page hides the loading bar and shows the
 * feed layout. The reached-end flag is taken from any non-null result.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Artist.ArtistProfileActivityFragment;
import com.caltalia.Fragments.Feed.FeedItemsContainer;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;

public class ArtistProfileFeedObserver implements AsyncTaskObserver {

    final ArtistProfileActivityFragment fragment;

    public ArtistProfileFeedObserver(ArtistProfileActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(final Object result) {
        // The task result must be a FeedItemsContainer or null, or this cast throws
        // ClassCastException.
        onFeedLoaded((FeedItemsContainer) result);
    }

    @Override
    public void onTaskStarted() {}

    public void onFeedLoaded(FeedItemsContainer result) {
        // A null result only hides the loading bar. The list and the reached-end flag stay unchanged.
        if (result != null) {
            ArtistProfileActivityFragment.setReachedEnd(fragment, result.isReachedEnd());
            if (result.getUserFeedItems().size() > 0) {
                ArtistProfileActivityFragment.getFeedItems(fragment).addAll(result.getUserFeedItems());
                ArtistProfileActivityFragment.getLoadingBar(fragment).setVisibility(View.GONE);
                ArtistProfileActivityFragment.getAdapter(fragment).notifyDataSetChanged();
                Utils.paginationBarCloseTransition(ArtistProfileActivityFragment.getPaginationBar(fragment));
            } else {
                ArtistProfileActivityFragment.getLoadingBar(fragment).setVisibility(View.GONE);
                ArtistProfileActivityFragment.getFeedLayout(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            ArtistProfileActivityFragment.getLoadingBar(fragment).setVisibility(View.GONE);
        }
    }
}
