/*
 * Applies a loaded page of notifications to the notification fragment. Each page is appended to
 * the fragment's list rather than replacing it. Then the loading bar hides, the pagination bar
 * closes and the adapter is refreshed.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.NotificationFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationItemsContainer;
import com.caltalia.Observers.AsyncTaskObserver;

public class NotificationsObserver implements AsyncTaskObserver {
    final NotificationFragment fragment;
    final OnReachedEndListener listener;

    public NotificationsObserver(NotificationFragment fragment, OnReachedEndListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onTaskCompleted(Object o) {
        applyNotifications((NotificationItemsContainer) o);
    }

    @Override
    public void onTaskStarted() {

    }

    /**
     * The container must not be null, because its flag and items are read without a check.
     */
    public void applyNotifications(NotificationItemsContainer notifications) {
        // The reached-end flag takes the value of each response.
        NotificationFragment.setReachedEnd(fragment, notifications.isReachedEnd());
        if (notifications.getNotificationItems().size() > 0) {
            NotificationFragment.getNotifications(fragment).addAll(notifications.getNotificationItems());
        }
        NotificationFragment.getLoadingBar(fragment).setVisibility(View.GONE);
        Utils.paginationBarCloseTransition(NotificationFragment.getPaginationBar(fragment));
        // The listener is set again on each page before the refresh, so the adapter holds it from
        // the first loaded page onward.
        NotificationFragment.getAdapter(fragment).setOnReachEndListener(listener);
        NotificationFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
