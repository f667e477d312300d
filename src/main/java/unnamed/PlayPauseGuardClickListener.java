package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Service.CaltaliaMusicService;

/**
 * The collapsed panel's play button. Unlike PlayClickListener it ignores taps while the track is
 * still being prepared.
 */
public class PlayPauseGuardClickListener extends PlayClickListener {

    public PlayPauseGuardClickListener(StartCaltaliaActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        CaltaliaMusicService service = StartCaltaliaActivity.getMusicService(activity);
        if (service == null || !service.isReady()) {
            return;
        }
        super.onClick(v);
    }
}
