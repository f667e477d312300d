/*
 * Hooks a Snackbar's show animation. At the end of the animation it calls the onShown callback
 * when one is present, then restarts the timeout in TimedMessageManager.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public class SnackbarShowAnimationListener extends ViewPropertyAnimatorListenerAdapter {
    final Snackbar snackbar;

    public SnackbarShowAnimationListener(Snackbar snackbar) {
        super();
        this.snackbar =snackbar;
    }

    @Override
    public void onAnimationStart(final View view) {
        Snackbar.c(this.snackbar).a(70, 180);
    }

    @Override
    public void onAnimationEnd(final View view) {
        // When that value is null, onShown is skipped but the timeout below is still restarted.
        if (Snackbar.d(this.snackbar) != null) {
            Snackbar.d(this.snackbar).onShown(this.snackbar);
        }

        TimedMessageManager.getInstance().restartTimeout(Snackbar.a(this.snackbar));
    }

}
