/*
 * Dialog button handler for confirming a delete, which hands the dialog's own current track to
 * onDelete.
 */
package unnamed;

import android.content.DialogInterface;

import com.caltalia.Misc.DeleteTrackDialog;

public class DeleteConfirmListener implements DialogInterface.OnClickListener{

    final DeleteTrackDialog dialog;

    public DeleteConfirmListener(DeleteTrackDialog dialog) {
        this.dialog = dialog;
    }

    /* Calls the interface callback defined in the DeleteTrackDialog. */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The parameter shadows the field, so this.dialog is needed to reach the DeleteTrackDialog
        // rather than the DialogInterface.
        this.dialog.onDelete(this.dialog.getTrack());
    }
}
