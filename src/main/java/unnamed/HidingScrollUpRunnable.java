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
        HidingScrollListener.getRecyclerView(listener).scrollBy(0, -HidingScrollListener.getToolbarView(listener).getHeight());
        HidingScrollListener.setTranslationEnabled(listener, true);
    }
}
