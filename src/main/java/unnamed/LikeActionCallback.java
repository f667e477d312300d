/*
 * Like-toggle callback: before the request it locks the activity's actions and flips the like
 * icons, on success it unlocks, and on failure it flips the icons back and unlocks.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.ToggleLikeAction;

public class LikeActionCallback implements ToggleLikeAction.ActionCallback {
    final StartCaltaliaActivity activity;

    public LikeActionCallback(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        StartCaltaliaActivity.setActionsLocked(activity, false);
    }

    @Override
    public void onFailure() {
        // This second toggle undoes the flip made in onPreExec.
        StartCaltaliaActivity.toggleLikeIcons(activity);
        StartCaltaliaActivity.setActionsLocked(activity, false);
    }

    @Override
    public void onPreExec() {
        StartCaltaliaActivity.setActionsLocked(activity, true);
        StartCaltaliaActivity.toggleLikeIcons(activity);
    }


}
