/*
 * Confirms deletion of a feed card's track. onDelete removes the track from the local database,
 * tells the parent listener, restores the card's buy button to fit the track's status and notifies
 * the download queue. The dialog closes the TrackDataSource it is given in both onDelete and
 * onCancel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Misc.DeleteTrackDialog;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

class FeedTrackDeleteDialog extends DeleteTrackDialog {
    final FeedTrackLongClickListener holder;
    final TrackDataSource dataSource;

    FeedTrackDeleteDialog(FeedTrackLongClickListener holder, Context context, Track track, TrackDataSource dataSource) {
        super(context, track);
        this.holder = holder;
        this.dataSource = dataSource;
    }

    @Override
    public void onDelete(Track track) {
        // The row is removed by track ID before any UI work. The optional parent listener then
        // gets null as its first argument and the deleted track as its second.
        dataSource.removeTrack(track.getTrackID());

        if(holder.listener !=null)
            holder.listener.onParentChangedListener(null,track);

        ViewGroup.LayoutParams params0 = ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.getLayoutParams();

        if (holder.track.getStatus() == Track.DownloadStatus.BUY) {
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setVisibility(View.VISIBLE);
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setText(holder.context.getString(R.string.icon_buy) + " $" + holder.track.getPrice());
            // For BUY the button text is the buy icon string, a space, "$" and the price. The
            // width is 72dp, run through Utils.pxFromDp and floored to an int.
            params0.width = (int) Math.floor(Utils.pxFromDp(holder.context, 72));
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setLayoutParams(params0);
        } else if (holder.track.getStatus() == Track.DownloadStatus.STREAM) {
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setVisibility(View.INVISIBLE);
        } else if (holder.track.getStatus() == Track.DownloadStatus.DOWNLOAD) {
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setVisibility(View.VISIBLE);
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setText(holder.context.getString(R.string.icon_download));
            // DOWNLOAD shows only the download icon in a 30dp button. STREAM hides the button,
            // which keeps its layout space because it is INVISIBLE.
            params0.width = (int) Math.floor(Utils.pxFromDp(holder.context, 30));
            ((FeedCardAdapter.TrackCardHolder) holder.holder).buyButton.setLayoutParams(params0);
        }

        DownloadQueue.getInstance().updateListeners();
        dataSource.close();
    }

    @Override
    public void onCancel() {
        dataSource.close();
    }
}
