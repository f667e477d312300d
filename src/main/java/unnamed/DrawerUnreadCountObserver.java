/*
 * Takes a finished unread-notification count and sets the drawer's badge from it; starting the
 * task changes nothing.
 */
package unnamed;

import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Model.NotificationCount;
import com.caltalia.Observers.AsyncTaskObserver;

public class DrawerUnreadCountObserver implements AsyncTaskObserver {
    final NavigationDrawer drawer;

    public DrawerUnreadCountObserver(NavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        // No count (offline, signed out or a failed request) hides the badge.
        NotificationCount count = (NotificationCount) result;
        // The result must be a NotificationCount or null, since it is cast without a type check.
        drawer.setNotificationUnreadCount(count == null ? 0 : count.getCount());
    }
}
