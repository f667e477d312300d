/*
 * Opens a profile screen for the drawer's current user when the header is clicked.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Model.CaltaliaUser;

public class DrawerProfileClickListener implements View.OnClickListener {
    final NavigationDrawer drawer;
    final Activity activity;

    public DrawerProfileClickListener(NavigationDrawer drawer, Activity activity) {
        this.drawer = drawer;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the signed-in user's own profile; the picture only shows with a user.
        CaltaliaUser user = NavigationDrawer.getCurrentUser(drawer);
        // With no current user the click does nothing and the drawer stays open.
        if (user != null) {
            drawer.closeDrawer();
            // The user's id goes to the artist profile screen, so the user's own page opens as an
            // artist profile.
            CaltaliaFragmentInitiator.startArtistProfileFragment((FragmentActivity) activity, user.getID());
        }
    }
}
