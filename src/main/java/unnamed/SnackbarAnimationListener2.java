/*
 * Hooks a snackbar to a view animation. When the animation starts, it makes a call through the
 * snackbar with 0 and 180. When it ends, it passes the snackbar and the dismissEvent value given
 * at construction.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

public class SnackbarAnimationListener2 extends ViewPropertyAnimatorListenerAdapter {
    final Snackbar snackbar;
    final int dismissEvent;

    public SnackbarAnimationListener2(Snackbar snackbar, int dismissEvent) {
        this.snackbar = snackbar;
        this.dismissEvent = dismissEvent;
    }

    @Override
    public void onAnimationStart(View view) {
        Snackbar.c(snackbar).b(0, 180);
    }

    @Override
    public void onAnimationEnd(View view) {
        Snackbar.b(snackbar, dismissEvent);
    }
}
