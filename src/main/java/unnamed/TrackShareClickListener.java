/*
 * Shares a track when a view is tapped, by handing the track's real ID to the
 * StartCaltaliaActivity that hosts the view; the listener keeps the track and the context it was
 * built with.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.Track;

public final class TrackShareClickListener implements View.OnClickListener {
    /**
     * onClick reads only the real track ID, and reads it at click time, not when the listener is
     * built.
     */
    final Track track;
    final Context context;

    public TrackShareClickListener(Track track, Context context) {
        this.track = track;
        this.context = context;
    }

    /**
     * The context must be a StartCaltaliaActivity; any other context throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((StartCaltaliaActivity) context).shareTrack(track.getRealTrackID());
    }
}
