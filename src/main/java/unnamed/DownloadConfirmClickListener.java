package unnamed;

import android.content.DialogInterface;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.Model.Track;
import com.caltalia.MyLibrary.TrackDownloadManager;

/**
 * Queues the tracks of the downloaded and purchased collections found on the server again, as a
 * sync. A track in both is queued once.
 */
public class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final StartCaltaliaActivity activity;

    public DownloadConfirmClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        queue(StartCaltaliaActivity.getDownloadedCollection(activity));
        queue(StartCaltaliaActivity.getPurchasedCollection(activity));
        dialog.dismiss();
    }

    private void queue(CaltaliaCollection collection) {
        // Either collection may be missing; the prompt shows when at least one was found.
        if (collection == null) {
            return;
        }
        TrackDownloadManager manager = TrackDownloadManager.getInstance(StartCaltaliaActivity.getAppContext(activity));
        for (Track track : collection.getTracks()) {
            if (!manager.isInQueue(track.getTrackID())) {
                manager.addToQueue(new DownloadQueueItem(StartCaltaliaActivity.getAppContext(activity), track, TrackDownloadManager.SongType.MP3), true);
            }
        }
    }
}
