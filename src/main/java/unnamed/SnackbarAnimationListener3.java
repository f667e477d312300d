/*
 * Animation listener that, when the animation ends, calls Snackbar.b with the snackbar and event
 * code it holds. Start and repeat callbacks are ignored.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

public class SnackbarAnimationListener3 implements Animation.AnimationListener {
    final Snackbar snackbar;
    /**
     * The event code is stored as given and passed to Snackbar.b unchanged; nothing in this class
     * reads or alters it.
     */
    final int event;

    public SnackbarAnimationListener3(Snackbar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Snackbar.b(snackbar, event);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
