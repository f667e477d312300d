/*
 * Runnable that shows the toolbar by scrolling the list up one toolbar height, then turns
 * translation back on.
 */
package unnamed;

import com.caltalia.Listeners.HidingScrollListener;

public class HidingScrollUpRunnable implements Runnable {

    final HidingScrollListener listener;

    public HidingScrollUpRunnable(HidingScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Show the toolbar
        listener.getRecyclerView().scrollBy(0, -listener.getToolbarView().getHeight());
        listener.setTranslationEnabled(true);
    }
}
