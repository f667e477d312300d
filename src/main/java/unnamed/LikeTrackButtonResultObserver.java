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
    /** The heart the button shows again when the request fails: the one before the click. */
    final int heartBefore;

    public LikeTrackButtonResultObserver(ToggleLikeAction action, ImageButton button) {
        this(action, button, R.drawable.svg_heart_filled_cards);
    }

    LikeTrackButtonResultObserver(ToggleLikeAction action, ImageButton button, int heartBefore) {
        this.action = action;
        this.button = button;
        this.heartBefore = heartBefore;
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
                button.setImageDrawable(ToggleLikeAction.getActivity(action).getResources().getDrawable(heartBefore));
            if (ToggleLikeAction.getCallback(action) != null)
                ToggleLikeAction.getCallback(action).onFailure();
        } else {
            // The user is reloaded so its likes are in step with the server.
            ToggleLikeAction.getActivity(action).refreshUser();
            if (ToggleLikeAction.getCallback(action) != null)
                ToggleLikeAction.getCallback(action).onSuccess();
        }
    }
}
