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
        HidingScrollListener.getRecyclerView(listener).scrollBy(0, HidingScrollListener.getToolbarView(listener).getHeight());
        HidingScrollListener.setTranslationEnabled(listener, true);
    }
}
