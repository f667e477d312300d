/*
 * When the animation ends, passes the snackbar to onShown on the value of Snackbar.d if that value
 * is not null, then restarts the TimedMessageManager timeout for the value of Snackbar.a.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.animation.Animation;

public class SnackbarAnimationListener implements Animation.AnimationListener {

    final Snackbar snackbar;

    public SnackbarAnimationListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(Snackbar.d(snackbar)!=null)
            Snackbar.d(snackbar).onShown(snackbar);
        // The timeout is restarted only at the end of the animation; start and repeat events do
        // nothing.
        TimedMessageManager.getInstance().restartTimeout(Snackbar.a(snackbar));
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
