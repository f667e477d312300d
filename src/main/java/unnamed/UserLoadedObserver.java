/*
 * Stores the user loaded by a background task as the activity's current user, then has the
 * activity check whether to prompt for sync; the start callback does nothing.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Observers.AsyncTaskObserver;

public class UserLoadedObserver implements AsyncTaskObserver {
    final StartCaltaliaActivity activity;

    public UserLoadedObserver(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        // The task result must be a CaltaliaUser, or this cast throws.
        onUserLoaded((CaltaliaUser) result);
    }

    public void onUserLoaded(CaltaliaUser caltaliaUser){
        StartCaltaliaActivity.setCurrentUser(activity, caltaliaUser);
        activity.CheckPromptSync();
        System.out.println("2");
    }
}
