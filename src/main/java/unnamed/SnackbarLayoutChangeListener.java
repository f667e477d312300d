/*
 * On a layout change, calls Snackbar.b and Snackbar.c with the stored snackbar, then clears the
 * layout-change listener on the object returned by c.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarLayoutChangeListener implements Snackbar.SnackbarLayout.OnLayoutChangeListener {

    final Snackbar snackbar;

    public SnackbarLayoutChangeListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom) {
        Snackbar.b(snackbar);
        Snackbar.c(snackbar).setOnLayoutChangeListener(null);
    }
}
