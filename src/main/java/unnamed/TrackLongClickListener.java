/*
 * Long-press handler for a track card that offers deletion only for tracks already stored in the
 * local data source. It opens the source. If the track is there, it hands the open source to a
 * confirmation dialog that closes it later; otherwise it closes the source itself.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.DeleteTrackDialog;
import com.caltalia.Model.Track;
import com.caltalia.SQL.TrackDataSource;

public final class TrackLongClickListener implements View.OnLongClickListener {

    final Context context;
    final Track track;
    final OnParentChangedListener listener;

    final RecyclerView.ViewHolder holder;

    public TrackLongClickListener(Context context, Track track, OnParentChangedListener listener, RecyclerView.ViewHolder holder) {
        this.context = context;
        this.track = track;
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        final TrackDataSource source = new TrackDataSource(context);
        source.open();

        if (source.trackInDatabase(track)) {
            final DeleteTrackDialog dialog = new TrackDeleteConfirmDialog(this, context, track, source);
            dialog.createDialog();
        } else {
            source.close();
        }
        // Returning true marks the long press as consumed whether or not the track was stored.
        return true;
    }
}
