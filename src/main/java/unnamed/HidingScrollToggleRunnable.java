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
        // Translation is switched off here and not turned back on in this method.
        HidingScrollListener.setTranslationEnabled(listener, false);

        if (reveal) {
            // Show the toolbar
            HidingScrollListener.getRecyclerView(listener).scrollBy(0, -HidingScrollListener.getToolbarView(listener).getHeight());
            HidingScrollListener.setScrolling(listener, false);
            listener.onToolbarRevealed();
        } else if (!HidingScrollListener.isScrolling(listener)) {
            // Hide the Toolbar
            HidingScrollListener.getRecyclerView(listener).scrollBy(0, HidingScrollListener.getToolbarView(listener).getHeight());
            HidingScrollListener.setScrolling(listener, true);
            listener.onToolbarHidden();
        }
    }
}
