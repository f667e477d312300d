package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;

public class NextTrackClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public NextTrackClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current track moves into history; at the end of the queue nothing new starts.
        StartCaltaliaActivity.getMusicService(activity).playNext();
    }
}
