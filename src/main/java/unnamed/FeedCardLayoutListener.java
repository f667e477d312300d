/*
 * Waits for a feed card view's first global layout, passes its measured height to the adapter's
 * setLastItemIndex, and then unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Fragments.Feed.FeedCardAdapter;

public class FeedCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedCardAdapter adapter;
    final View view;

    public FeedCardLayoutListener(FeedCardAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        FeedCardAdapter.setLastItemIndex(adapter, view.getHeight());
        // Removing the listener limits the report to one height; the height is read after layout,
        // not before.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
