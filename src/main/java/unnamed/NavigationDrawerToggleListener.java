/*
 * Click handler that flips the shared NavigationDrawer, opening it when closed and closing it when
 * open, using only the singleton's state and not the fragment it holds.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaBaseFragment;
import com.caltalia.Misc.NavigationDrawer;

public class NavigationDrawerToggleListener implements View.OnClickListener {

    final CaltaliaBaseFragment fragment;

    public NavigationDrawerToggleListener(CaltaliaBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NavigationDrawer.getInstance().isDrawerOpen()) {
            NavigationDrawer.getInstance().openDrawer();
        } else {
            NavigationDrawer.getInstance().closeDrawer();
        }
    }
}
