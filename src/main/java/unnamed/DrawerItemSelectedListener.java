/*
 * Routes drawer selections by comparing the item's title with each drawer item's title, closing
 * the drawer first. Matches open a main tab, a collection screen, settings, or sign the user out,
 * and return true. The order of checks matters: the offline Downloaded branch comes before the
 * general collection branch. A title that matches nothing returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.facebook.login.LoginManager;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;
import com.caltalia.SocialNetworks.GoogleActivity;

/**
 * Items are told apart by their titles, which are the DrawerItems titles. Home, Playlists, Genres
 * and My Library are the main screen's tabs.
 */
public class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    final NavigationDrawer drawer;
    final Context context;
    final Activity activity;

    public DrawerItemSelectedListener(NavigationDrawer drawer, Context context, Activity activity) {
        this.drawer = drawer;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A null title becomes the string "null" here rather than throwing.
        String title = String.valueOf(item.getTitle());
        // The activity must be a FragmentActivity (StartCaltaliaActivity).
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // The drawer closes before any branch, even when nothing matches and false is returned.
        drawer.closeDrawer();

        if (title.equals(NavigationDrawer.DrawerItems.HOME.getTitle())) {
            openTab(fragmentActivity, 0);
        } else if (title.equals(NavigationDrawer.DrawerItems.PLAYLISTS.getTitle())) {
            openTab(fragmentActivity, 1);
        } else if (title.equals(NavigationDrawer.DrawerItems.GENRES.getTitle())) {
            openTab(fragmentActivity, 2);
        } else if (title.equals(NavigationDrawer.DrawerItems.MY_LIBRARY.getTitle())) {
            openTab(fragmentActivity, 3);
        } else if (title.equals(NavigationDrawer.DrawerItems.DOWNLOADED.getTitle())
                && NavigationDrawer.getConnectionMode(drawer) == NavigationDrawer.ConnectionMode.OFFLINE) {
            // Offline (the switch on, or no network), the downloads are the tracks stored on the
            // device.
            CaltaliaFragmentInitiator.startOnDeviceContainerFragment(fragmentActivity);
        } else if (title.equals(NavigationDrawer.DrawerItems.RECENTLY_PLAYED.getTitle())
                || title.equals(NavigationDrawer.DrawerItems.LIKED.getTitle())
                || title.equals(NavigationDrawer.DrawerItems.DOWNLOADED.getTitle())) {
            // Downloaded reaches this branch only when the connection mode is not OFFLINE, since
            // the branch above takes it first. The title itself tells the collection screen which
            // list to show.
            CaltaliaFragmentInitiator.startMyCollectionContainerFragment(fragmentActivity, title);
        } else if (title.equals(NavigationDrawer.DrawerItems.SETTINGS.getTitle())) {
            CaltaliaFragmentInitiator.startSettingsFragment(fragmentActivity);
        } else if (title.equals(NavigationDrawer.DrawerItems.SIGN_OUT.getTitle())) {
            signOut();
        } else {
            // Returning false tells NavigationView the item was not handled, so it is not shown as
            // selected.
            return false;
        }
        return true;
    }

    /**
     * MainFragment opens at the stored tab index when it is created.
     */
    private void openTab(FragmentActivity fragmentActivity, int index) {
        // The index is stored statically before the fragment starts, as MainFragment reads it on
        // creation.
        MainFragment.setCurrentIndex(index);
        CaltaliaFragmentInitiator.startHomeFragment(fragmentActivity);
    }

    /**
     * Same steps as the settings screen's sign-out button.
     */
    private void signOut() {
        // apply writes the cleared preferences in the background, unlike the commit used by the
        // drawer's logout button.
        activity.getSharedPreferences(activity.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();

        // Google and Facebook sessions are ended and analytics switches to a new anonymous id.
        GoogleActivity.getInstance().onDisconnected();
        LoginManager.getInstance().logOut();
        MixpanelWrapper.getInstance().changeAnonDistinctID();

        Intent intent = new Intent(activity, StartCaltaliaActivity.class);
        // NEW_TASK with CLEAR_TASK removes the task's existing activities, so back cannot return
        // to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
