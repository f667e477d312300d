/*
 * Opens the information page of the track now playing when the player's info control is clicked.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class InfoPageClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public InfoPageClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel is collapsed so the current track's page shows beneath it.
        activity.slidingUpPanel.collapsePanel();
        // The current track is read at click time, and its real track id, not its plain id,
        // selects the page.
        CaltaliaFragmentInitiator.startInfoPageFragment(activity, StartCaltaliaActivity.getCurrentTrack(activity).getRealTrackID());
    }
}
