/*
 * Handles the reply to a follow request. An error puts the button back to "Follow", clears the
 * following flag and clears pending. On success it refreshes the user through the activity. It
 * then either sends another toggle, if the user tapped again meanwhile, or clears pending.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.Views.FollowButtonDecorator;

import java.util.Map;

public class FollowResponseObserver implements AsyncTaskObserver {

    final FollowButtonDecorator decorator;
    final boolean following;

    public FollowResponseObserver(FollowButtonDecorator decorator, boolean following) {
        this.decorator = decorator;
        this.following = following;
    }

    @Override
    public void onTaskCompleted(Object result) {
        // Unchecked cast: a result that is not a Map throws ClassCastException, and a null result
        // throws NullPointerException in handleResult.
        handleResult((Map<String, String>) result);

    }

    @Override
    public void onTaskStarted() {

    }

    public void handleResult(Map<String,String> result) {
        if(result.get("error") != null) {
            FollowButtonDecorator.getButton(decorator).setText("Follow");
            FollowButtonDecorator.getButton(decorator).setActivated(false);
            FollowButtonDecorator.setFollowing(decorator, false);
            FollowButtonDecorator.setPending(decorator, false);
        } else {
            ((StartCaltaliaActivity)FollowButtonDecorator.getContext(decorator)).refreshUser();
            // Example: the request was sent with following true, and a later tap set the flag to
            // false. The values differ, so toggleFollowing(false) is sent and pending stays set.
            if (FollowButtonDecorator.isFollowing(decorator) != following) {
                FollowButtonDecorator.toggleFollowing(decorator, FollowButtonDecorator.isFollowing(decorator));
            } else {
                FollowButtonDecorator.setPending(decorator, false);
            }
        }



    }
}
