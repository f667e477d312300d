/*
 * Handles a click on a notification row. The action of the notification's type picks what to open:
 * the info page for the track built from the item's track ID, or the profile for the item's user
 * ID. If the item is unread, a NotificationReadTask is then started, and its observer marks the
 * item read and refreshes the list.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Adapters.NotificationAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.NotificationItem;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Tasks.NotificationReadTask;

public class NotificationItemClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final NotificationItem.NotificationType type;
    final NotificationItem item;

    public NotificationItemClickListener(NotificationAdapter notificationAdapter,
                                         NotificationItem.NotificationType notificationType,
                                         NotificationItem notificationItem) {
        this.adapter = notificationAdapter;
        type = notificationType;
        item = notificationItem;
    }

    @Override
    public void onClick(View v) {
        // A type whose action matches neither string resource opens nothing, but the unread check
        // below still runs.
        if (type.getAction() == R.string.action_open_track_page) {

            CaltaliaFragmentInitiator.startInfoPageFragment(
                    (FragmentActivity) NotificationAdapter.getContext(adapter), Track.convertToRealTrack(item.getTrackID()));
        } else if (type.getAction() == R.string.action_open_user_profile) {

            CaltaliaFragmentInitiator.startArtistProfileFragment(
                    (FragmentActivity) NotificationAdapter.getContext(adapter), item.getUserID());
        }
        // Items that are already read skip the task. For an unread item, the adapter's context
        // must be an Activity for the cast to succeed.
        if (!item.isRead()) {

            (new NotificationReadTask((Activity) NotificationAdapter.getContext(adapter), item.getId(),
                    new NotificationReadObserver(this))).execute();
        }
    }
}
