/*
 * Confirmation dialog that the long-click listener uses to delete a stored track. On confirm it
 * removes the track from the data source, informs the parent listener, resets the card's buy
 * button to match the track's status, refreshes the download queue listeners and closes the
 * source. On cancel it only closes the source. The source arrives already open, and this dialog is
 * responsible for closing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Misc.DeleteTrackDialog;
import com.caltalia.Misc.DownloadQueue;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

class TrackDeleteConfirmDialog extends DeleteTrackDialog {

    final TrackLongClickListener outer;
    final TrackDataSource source;

    TrackDeleteConfirmDialog(TrackLongClickListener outer, Context context, Track track, TrackDataSource source) {
        super(context, track);
        this.outer = outer;
        this.source = source;
    }

    @Override
    public void onDelete(Track track) {
        source.removeTrack(track.getTrackID());
        // The parent gets null as its first argument and the deleted track as its second.
        if (outer.listener != null) outer.listener.onParentChangedListener(null, track);

        // The button's own layout params are changed in place and set back, so a new width takes
        // effect.
        ViewGroup.LayoutParams params = (((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.getLayoutParams());

        if (outer.track.getStatus() == Track.DownloadStatus.BUY) {
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setVisibility(View.VISIBLE);
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setText(outer.context.getString(R.string.icon_buy) + " $" + outer.track.getPrice());
            // BUY shows the buy icon followed by " $" and the price, on a button 72 dp wide with
            // the pixel value floored.
            params.width = (int) Math.floor(Utils.pxFromDp(outer.context, 72));
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setLayoutParams(params);
        } else if (outer.track.getStatus() == Track.DownloadStatus.STREAM) {
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setVisibility(View.INVISIBLE);
        } else if (outer.track.getStatus() == Track.DownloadStatus.DOWNLOAD) {
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setVisibility(View.VISIBLE);
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setText(outer.context.getString(R.string.icon_download));
            // DOWNLOAD shows only the download icon, so the button is narrowed to 30 dp.
            params.width = (int) Math.floor(Utils.pxFromDp(outer.context, 30));
            ((TrackCardAdapter.TrackCardHolder) outer.holder).buyButton.setLayoutParams(params);
        }
        DownloadQueue.getInstance().updateListeners();
        source.close();
    }

    @Override
    public void onCancel() {
        source.close();
    }
}
