/*
 * Takes a user loaded by a background task, sets it as the activity's current user, has the
 * activity check whether to prompt for sync, then notifies the wrapped observer.
 */
package unnamed;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Observers.AsyncTaskObserver;

public class ForwardingUserObserver implements AsyncTaskObserver {
    final StartCaltaliaActivity activity;
    final AsyncTaskObserver observer;

    public ForwardingUserObserver(StartCaltaliaActivity activity, AsyncTaskObserver observer){
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        onUserLoaded((CaltaliaUser) result);
    }

    public void onUserLoaded(CaltaliaUser caltaliaUser){
        StartCaltaliaActivity.setCurrentUser(activity, caltaliaUser);
        activity.CheckPromptSync();
        // The wrapped observer gets true as its result, not the user object.
        observer.onTaskCompleted(true);
    }
}
