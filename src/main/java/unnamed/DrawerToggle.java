package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.caltalia.Misc.NavigationDrawer;

/**
 * The drawer's toggle. Opening the drawer brings its header and items up to date with the user
 * and the connection, and hides the keyboard.
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawer drawer;

    public DrawerToggle(NavigationDrawer drawer, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawer = drawer;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        NavigationDrawer.hideKeyboardFor(drawer);
        NavigationDrawer.refreshStateFor(drawer);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
