package unnamed;

import com.caltalia.Misc.ToggleDialogLikeAction;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Map;

/**
 * Settles a like sent by ToggleDialogLikeAction and tells its callback the outcome.
 */
public class UnlikeTrackResultObserver implements AsyncTaskObserver {
    final ToggleDialogLikeAction action;

    public UnlikeTrackResultObserver(ToggleDialogLikeAction action) {
        this.action = action;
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
            if (ToggleDialogLikeAction.getCallback(action) != null)
                ToggleDialogLikeAction.getCallback(action).onFailure();
        } else {
            ToggleDialogLikeAction.getActivity(action).refreshUser();
            if (ToggleDialogLikeAction.getCallback(action) != null)
                ToggleDialogLikeAction.getCallback(action).onSuccess();
        }
    }
}
