package unnamed;

import android.support.design.widget.Snackbar;
import android.support.design.widget.SwipeDismissBehavior;
import android.view.View;

/**
 * Ties swipe-to-dismiss on a snackbar to its message timeout.
 */
public class SnackbarDismissListener implements SwipeDismissBehavior.OnDismissListener {

    final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar bar) {
        snackbar = bar;
    }

    @Override
    public void onDismiss(View view) {
        Snackbar.a(snackbar, 0);
    }

    @Override
    public void onDragStateChanged(int state) {
        switch (state) {
            // Dragging and settling share one branch, so the timeout stays paused for the whole
            // swipe, including the animation after release.
            case SwipeDismissBehavior.STATE_DRAGGING:
            case SwipeDismissBehavior.STATE_SETTLING:
                // If the view is swiped, we should make sure we don't time out
                TimedMessageManager.getInstance().pauseTimeout(Snackbar.a(snackbar));
                break;
            // Once the swipe comes to rest, the timeout runs again.
            case SwipeDismissBehavior.STATE_IDLE:
                // The swipe has finished, let's re-enable the timeout
                TimedMessageManager.getInstance().resumeTimeout(Snackbar.a(snackbar));
                break;
        }
    }
}
