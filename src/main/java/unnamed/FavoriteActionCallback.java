/*
 * Like-toggle callback that locks the activity's actions and flips the like icons before the
 * request, unlocks on success, and flips the icons back before unlocking on failure.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.ToggleLikeAction;

public class FavoriteActionCallback implements ToggleLikeAction.ActionCallback {
    final StartCaltaliaActivity activity;

    public FavoriteActionCallback(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        StartCaltaliaActivity.setActionsLocked(activity, false);
    }

    @Override
    public void onFailure() {
        StartCaltaliaActivity.toggleLikeIcons(activity);
        StartCaltaliaActivity.setActionsLocked(activity, false);
    }

    @Override
    public void onPreExec() {
        StartCaltaliaActivity.setActionsLocked(activity, true);
        // Icons change before the result is known; onFailure toggles them again to undo this.
        StartCaltaliaActivity.toggleLikeIcons(activity);
    }


}
