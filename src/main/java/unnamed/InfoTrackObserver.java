/*
 * Passes a loaded track's details to the information page fragment once the background task
 * finishes; the start callback does nothing.
 */
package unnamed;

import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Model.InfoTrack;
import com.caltalia.Observers.AsyncTaskObserver;

public class InfoTrackObserver implements AsyncTaskObserver {

    final InformationViewFragment infoFragment;

    public InfoTrackObserver(InformationViewFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onTaskCompleted(Object task) {
        // Throws ClassCastException unless the result is an InfoTrack.
        showTrackInfo((InfoTrack) task);
    }

    @Override
    public void onTaskStarted() {

    }

    public void showTrackInfo(InfoTrack track) {
        InformationViewFragment.showTrackInfo(infoFragment, track);
    }
}
