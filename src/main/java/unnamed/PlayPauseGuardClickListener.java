package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;

/**
 * The collapsed panel's play button. Unlike PlayClickListener it ignores taps while the track is
 * still being prepared.
 */
public class PlayPauseGuardClickListener implements View.OnClickListener {
    final StartCaltaliaActivity activity;

    public PlayPauseGuardClickListener(StartCaltaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CaltaliaMusicService service = StartCaltaliaActivity.getMusicService(activity);
        if (service == null || !service.isReady()) {
            return;
        }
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
