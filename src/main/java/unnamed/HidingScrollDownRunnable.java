/*
 * Runnable that hides the toolbar by scrolling the list down one toolbar height, then turns
 * translation back on.
 */
package unnamed;

import com.caltalia.Listeners.HidingScrollListener;

public class HidingScrollDownRunnable implements Runnable {

    final HidingScrollListener listener;

    public HidingScrollDownRunnable(HidingScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Hide the toolbar
        listener.getRecyclerView().scrollBy(0, listener.getToolbarView().getHeight());
        listener.setTranslationEnabled(true);
    }
}
