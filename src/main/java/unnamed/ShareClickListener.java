/*
 * On click, asks the activity to share the current track by its real track ID; a current track
 * must be set when clicked.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;

public class ShareClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public ShareClickListener(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareTrack(StartCaltaliaActivity.getCurrentTrack(activity).getRealTrackID());
    }
}
