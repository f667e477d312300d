package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;

/**
 * The expanded player's play button: pauses a playing track, otherwise resumes the head of the
 * queue. Both play icons change at once.
 */
public class PlayClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public PlayClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CaltaliaMusicService service = StartCaltaliaActivity.getMusicService(activity);
        if (service.isPlaying()) {
            service.pause();
            StartCaltaliaActivity.getPlayButton(activity).setText(R.string.icon_play);
            StartCaltaliaActivity.getPanelPlayButton(activity).setText(R.string.icon_play);
        } else {
            service.start();
            StartCaltaliaActivity.getPlayButton(activity).setText(R.string.icon_pause);
            StartCaltaliaActivity.getPanelPlayButton(activity).setText(R.string.icon_pause);
        }
    }
}
