/*
 * Applies one loaded page of feed items to a FeedPageFragment. It reaches the fragment's list,
 * bars, placeholder and adapter only through FeedPageFragment's static accessors. On a non-empty
 * page it installs the given reached-end listener on the adapter.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Feed.FeedItemsContainer;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Observers.AsyncTaskObserver;

public class FeedLoadObserver implements AsyncTaskObserver {
    final FeedPageFragment fragment;
    final OnReachedEndListener listener;

    public FeedLoadObserver(FeedPageFragment fragment, OnReachedEndListener listener) {
        this.fragment =fragment;
        this.listener =listener;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object output) {
        this.showFeedPage((FeedItemsContainer) output);
    }

    public void showFeedPage(final FeedItemsContainer container) {
        if (container != null) {
            // The container's reached-end value is stored through setReachedEnd on every non-null
            // result.
            FeedPageFragment.setReachedEnd(this.fragment, container.isReachedEnd());
            // A non-empty page hides the loading bar and the empty placeholder, closes the
            // pagination bar and re-attaches the listener before notifyDataSetChanged rebinds the
            // whole list.
            if (container.getUserFeedItems().size() > 0) {
                FeedPageFragment.getItems(this.fragment).addAll(container.getUserFeedItems());
                FeedPageFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
                FeedPageFragment.getEmptyPlaceholder(this.fragment).setVisibility(View.GONE);
                Utils.paginationBarCloseTransition(FeedPageFragment.getPaginationBar(this.fragment));
                FeedPageFragment.getAdapter(this.fragment).setOnReachEndListener(this.listener);
                FeedPageFragment.getAdapter(this.fragment).notifyDataSetChanged();
            } else {
                // An empty page leaves the item list and adapter untouched and only swaps the
                // loading bar for the empty placeholder.
                FeedPageFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
                FeedPageFragment.getEmptyPlaceholder(this.fragment).setVisibility(View.VISIBLE);
            }
        } else {
            // A null result only hides the loading bar; the reached-end state and the placeholder
            // keep their previous values.
            FeedPageFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
        }
    }

}
