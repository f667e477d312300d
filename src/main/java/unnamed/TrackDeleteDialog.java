/*
 * Delete dialog used by the collection long-press listener: it owns the data source opened there
 * and closes it whether the user deletes the track or cancels.
 */
package unnamed;

import android.content.Context;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Misc.DeleteTrackDialog;
import com.caltalia.Model.Track;
import com.caltalia.SQL.TrackDataSource;

class TrackDeleteDialog extends DeleteTrackDialog{
    final CollectionLongClickListener owner;
    final TrackDataSource source;

    TrackDeleteDialog(CollectionLongClickListener owner, Context context, Track track, TrackDataSource source) {
        super(context, track);
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onDelete(Track track) {
        // After the track is removed by ID, the adapter's parent-changed listener, if set, is
        // called with a null first argument and the deleted track.
        source.removeTrack(track.getTrackID());
        if(CollectionCardAdapter.getOnParentChangedListener(owner.adapter) != null)
            CollectionCardAdapter.getOnParentChangedListener(owner.adapter).onParentChangedListener(null, track);
        source.close();
    }

    @Override
    public void onCancel() {
        source.close();
    }
}
