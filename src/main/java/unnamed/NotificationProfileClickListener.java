/*
 * On each click, opens the artist profile fragment for the notification item's user ID. It does
 * not look at the notification's type and does not report the item as read.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Adapters.NotificationAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.NotificationItem;

public class NotificationProfileClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final NotificationItem item;

    public NotificationProfileClickListener(NotificationAdapter notificationAdapter,
                                            NotificationItem notificationItem) {
        this.adapter = notificationAdapter;
        item = notificationItem;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        CaltaliaFragmentInitiator.startArtistProfileFragment(
                (FragmentActivity) NotificationAdapter.getContext(adapter), item.getUserID());
    }
}
