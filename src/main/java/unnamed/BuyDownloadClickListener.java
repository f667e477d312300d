/*
 * Routes a feed card's buy/download click by the track's download status. BUY opens the payment
 * form and then notifies the download queue's listeners. DOWNLOAD queues an MP3 download for a
 * logged-in user. STREAM only closes the data source. The TrackDataSource opened at the top of
 * each click is closed inside each of those three branches.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.Utils;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.DownloadQueueItem;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.SQL.TrackDataSource;

/**
 * Handles the feed card's buy/download button according to the track's status. The holder must be
 * a FeedCardAdapter.TrackCardHolder, and for BUY the context must be a StartCaltaliaActivity.
 */
public final class BuyDownloadClickListener implements View.OnClickListener {
    final Context context;
    final Track track;
    final CaltaliaUser user;
    final RecyclerView.ViewHolder holder;

    public BuyDownloadClickListener(Context context,Track track,CaltaliaUser user,RecyclerView.ViewHolder holder) {
        this.context =context;
        this.track =track;
        this.user =user;
        this.holder =holder;
    }

    @Override
    public void onClick(View v) {
        TrackDataSource dataSource = new TrackDataSource(this.context);
        dataSource.open();

        if (this.track.getStatus() == Track.DownloadStatus.BUY) {
            CaltaliaFragmentInitiator.startPaymentFormFragment((StartCaltaliaActivity) this.context, this.track);

            DownloadQueue.getInstance().updateListeners();
            dataSource.close();
        } else if (this.track.getStatus() == Track.DownloadStatus.STREAM) {
            dataSource.close();
        } else if (this.track.getStatus() == Track.DownloadStatus.DOWNLOAD) {
            // A null user, or a user whose email is null, counts as logged out: the login prompt
            // is shown with the "Download" label and nothing is queued.
            if (this.user == null || this.user.getEmail() == null) {
                Utils.askToLogin(this.context,"Download");
                dataSource.close();
            } else {
                // Queues the track as an MP3 with false as the second argument, then hides the
                // card's buy button; an INVISIBLE view keeps its space but takes no clicks.
                TrackDownloadManager.getInstance(this.context).addToQueue(new DownloadQueueItem(this.context, this.track, TrackDownloadManager.SongType.MP3),false);
                ((FeedCardAdapter.TrackCardHolder) this.holder).buyButton.setVisibility(View.INVISIBLE);
                dataSource.close();
            }

        }
    }

}
