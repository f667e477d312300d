/*
 * Turns show and dismiss callbacks into messages. onShow sends a message with what 0 and the
 * snackbar as obj. onDismiss sends one with what 1, the dismiss event as arg1, and the snackbar as
 * obj.
 */
package unnamed;

import android.support.design.widget.Snackbar;

public class SnackbarCallback implements TimedMessageManager.Callback {

    final Snackbar snackbar;

    public SnackbarCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onShow() {
        Snackbar.b().sendMessage(Snackbar.b().obtainMessage(0, snackbar));
    }

    @Override
    public void onDismiss(int event) {
        Snackbar.b().sendMessage(Snackbar.b().obtainMessage(1, event, 0, snackbar));
    }
}
