/*
 * Cancels the dialog whichever button is pressed. This also fires the dialog's cancel listener, if
 * one is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.caltalia.Tasks.SignInTask;

public class SignInCancelListener implements DialogInterface.OnClickListener {


    final SignInTask task;
    public SignInCancelListener(SignInTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
