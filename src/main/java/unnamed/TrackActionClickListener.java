/*
 * Handles a tap on a track card's action button according to the track's download status. BUY
 * opens the payment form and refreshes the download queue listeners. DOWNLOAD queues an MP3
 * download for a logged-in user and hides the button. STREAM does nothing further. A track data
 * source is opened on each click and closed in each of these three branches.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.SQL.TrackDataSource;

public final class TrackActionClickListener implements View.OnClickListener {

    final Context context;
    final Track track;
    final CaltaliaUser user;

    final RecyclerView.ViewHolder holder;

    public TrackActionClickListener(Context context, Track track, CaltaliaUser user, RecyclerView.ViewHolder holder) {
        this.context = context;
        this.track = track;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View button) {
        TrackDataSource source = new TrackDataSource(context);
        source.open();

        if (track.getStatus() == Track.DownloadStatus.BUY) { // Buying functionality
            // The context must be a StartCaltaliaActivity, or this cast throws.
            CaltaliaFragmentInitiator.startPaymentFormFragment((StartCaltaliaActivity) context, track);
            DownloadQueue.getInstance().updateListeners();
            source.close();
        } else if (track.getStatus() == Track.DownloadStatus.STREAM) { // Stream/in library functionality
            source.close();
        } else if (track.getStatus() == Track.DownloadStatus.DOWNLOAD) { // Downloading functionality
            // A user counts as logged in only when both the user and its email are non-null.
            // Otherwise the login prompt is shown with the label Download, and the button stays as
            // it was.
            if (user != null && user.getEmail() != null) {
                TrackDownloadManager.getInstance(context).
                        addToQueue(new DownloadQueueItem(context, track, TrackDownloadManager.SongType.MP3), false);
                ((TrackCardAdapter.TrackCardHolder) holder).buyButton.setVisibility(View.INVISIBLE);
            } else Utils.askToLogin(context, "Download");
            source.close();
        }
    }
}
