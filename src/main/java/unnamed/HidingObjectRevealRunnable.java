/*
 * Runnable that brings the hidden header back by moving the grid to its top, with hiding switched
 * off during the jump.
 */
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
        listener.setHidingEnabled(false);

        // Show the toolbar
        int offset = -(int) listener.getHeaderView().getTranslationY();
        // offset is the header's upward translation made positive: a translationY of -120 gives
        // 120, the grid lands on item 0 shifted by -120, and the listener's offset is set to
        // match.
        listener.getRecyclerView().scrollToPosition(0);
        ((GridLayoutManager)listener.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, -offset);
        listener.setScrollOffset(offset);
        listener.setHidingEnabled(true);
    }
}
