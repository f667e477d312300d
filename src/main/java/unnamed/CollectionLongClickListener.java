/*
 * Long-press handler for a collection card: opens the track database and, when the track is stored
 * there, shows a delete dialog that takes over the open data source.
 */
package unnamed;

import android.view.View;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Misc.DeleteTrackDialog;
import com.caltalia.Model.Track;
import com.caltalia.SQL.TrackDataSource;

public class CollectionLongClickListener implements View.OnLongClickListener {
    final CollectionCardAdapter adapter;
    final Track track;

    public CollectionLongClickListener(CollectionCardAdapter adapter, Track track){
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackDataSource dataSource = new TrackDataSource(CollectionCardAdapter.getContext(adapter));
        dataSource.open();
        DeleteTrackDialog deleteTrackDialog;
        if(dataSource.trackInDatabase(track)) {
            // The dialog receives the open data source and closes it on delete or on cancel, so it
            // is not closed here.
            deleteTrackDialog = new TrackDeleteDialog(this, CollectionCardAdapter.getContext(adapter), track, dataSource);
            deleteTrackDialog.createDialog();
        } else {
            dataSource.close();
        }

        return true;
    }

}
