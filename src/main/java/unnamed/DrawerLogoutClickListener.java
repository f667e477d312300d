/*
 * Signs out from the drawer's logout button: closes the drawer, wipes the app preferences, then
 * opens the login screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.R;

public class DrawerLogoutClickListener implements View.OnClickListener {
    final NavigationDrawer drawer;
    final Activity activity;

    public DrawerLogoutClickListener(NavigationDrawer drawer, Activity activity) {
        this.drawer = drawer;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        drawer.closeDrawer();
        // Every saved preference is cleared synchronously with commit, before LoginActivity
        // starts, so the next screen finds none.
        activity.getSharedPreferences(activity.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE).edit().clear().commit();

        Intent intent = new Intent(activity, LoginActivity.class);
        // No flags are set here, unlike the drawer's Sign Out item, so earlier activities stay on
        // the back stack and no Google or Facebook session is ended.
        activity.startActivity(intent);
    }
}
