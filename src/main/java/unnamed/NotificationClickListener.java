package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;

public class NotificationClickListener implements View.OnClickListener {
    final NavigationDrawer drawer;
    final Activity activity;

    public NotificationClickListener(NavigationDrawer drawer, Activity activity) {
        this.drawer = drawer;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Notifications belong to a signed-in user; anyone else is asked to sign in.
        if (NavigationDrawer.getCurrentUser(drawer) == null) {
            Utils.askToLogin(activity, "Notifications");
            return;
        }
        drawer.closeDrawer();
        // The activity must be a FragmentActivity (StartCaltaliaActivity).
        CaltaliaFragmentInitiator.startNotificationFragment((FragmentActivity) activity);
    }
}
