/*
 * Back-stack listener bound to the activity whose change callback takes no action, so back-stack
 * changes leave the activity as it is.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.caltalia.Activities.StartCaltaliaActivity;

public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final StartCaltaliaActivity activity;

    public BackStackListener(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {

    }
}
