/*
 * Takes the vibes track load result, stores it on the page fragment and then has the fragment show
 * the track list.
 */
package unnamed;

import com.caltalia.Fragments.VibesPageFragment;
import com.caltalia.Model.Track;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class VibesLoadCallback implements AsyncTaskObserver {
    final VibesPageFragment fragment;

    public VibesLoadCallback(VibesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {
        // Not needed here
    }

    @Override
    public void onTaskCompleted(Object object) {
        // The unchecked cast passes null through to setTracks, while a non-List result throws
        // ClassCastException.
        handleVibeTracks((List<Track>)object);
    }

    public void handleVibeTracks(List<Track> trackList) {
        VibesPageFragment.setTracks(fragment, trackList);
        VibesPageFragment.showTrackList(fragment);
    }
}
