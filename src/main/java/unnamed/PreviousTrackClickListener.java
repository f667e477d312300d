/*
 * On tap, asks the main activity's music service for the previous track; getMusicService must
 * return a service by then, and it is fetched anew on every click.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;

public class PreviousTrackClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public PreviousTrackClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no earlier track the service does nothing.
        StartCaltaliaActivity.getMusicService(activity).playPrev();
    }
}
