package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.caltalia.Listeners.HidingObjectScrollListener;

public class HidingObjectRevealRunnable implements Runnable {

    final HidingObjectScrollListener listener;

    public HidingObjectRevealRunnable(HidingObjectScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Hiding is switched off around the jump and back on afterwards, so the scroll below runs
        // with hiding disabled.
        HidingObjectScrollListener.setHidingEnabled(listener, false);

        // Show the toolbar
        int offset = -(int) HidingObjectScrollListener.getHeaderView(listener).getTranslationY();
        // Translation is negative when the header is pushed up. For example, -120 gives offset
        // 120, and item 0 is placed 120 px up.
        HidingObjectScrollListener.getRecyclerView(listener).scrollToPosition(0);
        ((GridLayoutManager)HidingObjectScrollListener.getRecyclerView(listener).getLayoutManager()).scrollToPositionWithOffset(0, -offset);
        HidingObjectScrollListener.setScrollOffset(listener, offset);
        HidingObjectScrollListener.setHidingEnabled(listener, true);
    }
}
