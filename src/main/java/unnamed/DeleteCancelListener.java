/*
 * Dialog button handler that forwards any click to the DeleteTrackDialog's onCancel, whatever
 * button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.caltalia.Misc.DeleteTrackDialog;

public class DeleteCancelListener implements  DialogInterface.OnClickListener {

    final DeleteTrackDialog dialog;

    public DeleteCancelListener(DeleteTrackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onCancel();
    }
}
