/*
 * Runnable that shows or hides the toolbar by scrolling the list one toolbar height, with
 * translation switched off so the toolbar is not moved a second way.
 */
package unnamed;

import com.caltalia.Listeners.HidingScrollListener;

public class HidingScrollToggleRunnable implements Runnable {

    final HidingScrollListener listener;
    final boolean reveal;

    public HidingScrollToggleRunnable(HidingScrollListener listener, boolean reveal) {
        this.listener = listener;
        this.reveal = reveal;
    }

    @Override
    public void run() {
        listener.setTranslationEnabled(false);

        // Reveal always runs; hide is skipped while the listener already reports scrolling, so a
        // repeated hide does not scroll another toolbar height.
        if (reveal) {
            // Show the toolbar
            listener.getRecyclerView().scrollBy(0, -listener.getToolbarView().getHeight());
            listener.setScrolling(false);
            listener.onToolbarRevealed();
        } else if (!listener.isScrolling()) {
            // Hide the Toolbar
            listener.getRecyclerView().scrollBy(0, listener.getToolbarView().getHeight());
            listener.setScrolling(true);
            listener.onToolbarHidden();
        }
    }
}
