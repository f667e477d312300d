package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Model.Track;
import com.caltalia.SQL.TrackDataSource;

/**
 * On a long press, opens a track data source and checks whether the track is stored there. If it
 * is, a delete dialog is built with this listener, the context, the track and the still-open
 * source; otherwise the source is closed.
 */
public final class FeedTrackLongClickListener implements View.OnLongClickListener {
    final Context context;
    final Track track;
    final OnParentChangedListener listener;
    final RecyclerView.ViewHolder holder;

    public FeedTrackLongClickListener(Context context, Track track, OnParentChangedListener listener, RecyclerView.ViewHolder holder) {
        this.context = context;
        this.track = track;
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackDataSource dataSource = new TrackDataSource(context);
        dataSource.open();

        // The dialog is only shown for tracks already stored in the database
        if (dataSource.trackInDatabase(track)) {
            // The data source is not closed on this path; the dialog receives it while it is still
            // open.
            FeedTrackDeleteDialog dialog = new FeedTrackDeleteDialog(this, context, track, dataSource);
            dialog.createDialog();
        } else {
            dataSource.close();
        }
        // Returning true consumes the long press in both branches, so no ordinary click follows
        // it.
        return true;
    }
}
