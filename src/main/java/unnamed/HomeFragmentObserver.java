/*
 * Takes the user loaded by a background task, stores it as the activity's current user and then
 * starts the home fragment in the given fragment activity.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Observers.AsyncTaskObserver;

public class HomeFragmentObserver implements AsyncTaskObserver {
    final StartCaltaliaActivity activity;
    final FragmentActivity fragmentActivity;

    public HomeFragmentObserver(StartCaltaliaActivity activity, FragmentActivity fragmentActivity){
        this.activity = activity;
        this.fragmentActivity = fragmentActivity;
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
        // This order puts the current user in place before the home fragment is started.
        CaltaliaFragmentInitiator.startHomeFragment(fragmentActivity);
    }
}
