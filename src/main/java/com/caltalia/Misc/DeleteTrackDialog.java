/*
 * Asks the user to confirm removing one track in an AlertDialog whose message includes the track
 * title. The Yes and Cancel buttons get listener objects built with this dialog, and subclasses
 * supply onDelete and onCancel.
 */
package com.caltalia.Misc;

import android.app.AlertDialog;
import android.content.Context;

import com.caltalia.Model.Track;

import unnamed.DeleteConfirmListener;
import unnamed.DeleteCancelListener;

/**
 * Abstract class that implements a delete option where onDelete is notified behind the scenes
 */
public abstract
class DeleteTrackDialog
{
    private Context context;
    private Track   track;

    public
    DeleteTrackDialog(Context context, Track track)
    {
        this.context = context;
        this.track = track;
    }

    public
    void createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Remove");
        builder.setMessage("Are you sure you want to delete " + track.getTitle() + "?");
        builder.setPositiveButton("Yes", new DeleteConfirmListener(this));
        builder.setNegativeButton("Cancel", new DeleteCancelListener(this));

        // Each call builds and shows a new dialog, so calling it twice stacks two dialogs.
        builder.create().show();
    }

    public
    Track getTrack()
    {
        return track;
    }

    public abstract
    void onDelete(Track track);

    public abstract
    void onCancel();
}
