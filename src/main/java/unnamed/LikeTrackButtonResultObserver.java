package unnamed;

import android.widget.ImageButton;

import com.caltalia.Misc.ToggleLikeAction;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

import java.util.Map;

/**
 * Settles an unlike sent by ToggleLikeAction. A failure puts the filled heart back.
 */
public class LikeTrackButtonResultObserver implements AsyncTaskObserver {
    final ToggleLikeAction action;
    final ImageButton button;

    public LikeTrackButtonResultObserver(ToggleLikeAction action, ImageButton button) {
        this.action = action;
        this.button = button;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        handleResult((Map<String, Object>) result);
    }

    public void handleResult(Map<String, Object> result) {
        // The task hands on an empty map when it was offline or got no reply.
        if (result.isEmpty() || result.get("error") != null) {
            if (ToggleLikeAction.getShowIcon(action))
                button.setImageDrawable(ToggleLikeAction.getActivity(action).getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            if (ToggleLikeAction.getCallback(action) != null)
                ToggleLikeAction.getCallback(action).onFailure();
        } else {
            // The user is reloaded so its likes no longer hold the track.
            ToggleLikeAction.getActivity(action).refreshUser();
            if (ToggleLikeAction.getCallback(action) != null)
                ToggleLikeAction.getCallback(action).onSuccess();
        }
    }
}
