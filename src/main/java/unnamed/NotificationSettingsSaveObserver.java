/*
 * Receives the result of the notification-settings save task and, when the server accepts it,
 * copies onto the user the eight email and push choices captured at construction. Starting the
 * task needs no handling, so onTaskStarted is empty.
 */
package unnamed;

import com.caltalia.Fragments.Settings.NotificationSettingsFragment;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Map;

public class NotificationSettingsSaveObserver implements AsyncTaskObserver {
    final NotificationSettingsFragment fragment;
    final CaltaliaUser user;
    /**
     * These flags are the user's choices fixed when the save began, so the user object keeps its
     * previous values while the request is pending and whenever the reply reports an error.
     */
    final boolean notifyEmailTrackDownloaded,
            notifyEmailTrackLiked,
            notifyEmailTrackPurchased,
            notifyEmailUserFollowed,
            notifyPushTrackDownloaded,
            notifyPushTrackLiked,
            notifyPushTrackPurchased,
            notifyPushUserFollowed;

    public NotificationSettingsSaveObserver(NotificationSettingsFragment fragment, CaltaliaUser user, boolean notifyEmailTrackDownloaded, boolean notifyEmailTrackLiked, boolean notifyEmailTrackPurchased, boolean notifyEmailUserFollowed, boolean notifyPushTrackDownloaded, boolean notifyPushTrackLiked, boolean notifyPushTrackPurchased, boolean notifyPushUserFollowed) {
        this.fragment = fragment;
        this.user = user;
        this.notifyEmailTrackDownloaded = notifyEmailTrackDownloaded;
        this.notifyEmailTrackLiked = notifyEmailTrackLiked;
        this.notifyEmailTrackPurchased = notifyEmailTrackPurchased;
        this.notifyEmailUserFollowed = notifyEmailUserFollowed;
        this.notifyPushTrackDownloaded = notifyPushTrackDownloaded;
        this.notifyPushTrackLiked = notifyPushTrackLiked;
        this.notifyPushTrackPurchased = notifyPushTrackPurchased;
        this.notifyPushUserFollowed = notifyPushUserFollowed;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object object) {
        // The task result must be a Map, or this cast throws ClassCastException; a null result
        // passes the cast, but handleSaveResult then throws NullPointerException when it calls
        // map.get.
        handleSaveResult((Map) object);
    }

    public void handleSaveResult(Map map){
        // Only apply the new settings locally once the server accepted them
        if(map.get("error") == null){
            // Success is decided by map.get returning null, which happens both when the "error"
            // key is missing and when it is present but mapped to null. For example, {"ok": true}
            // applies all eight flags, while {"error": "x"} applies none.
            user.setNotificationEmailTrackDownloaded(notifyEmailTrackDownloaded);
            user.setNotificationEmailTrackLiked(notifyEmailTrackLiked);
            user.setNotificationEmailTrackPurchased(notifyEmailTrackPurchased);
            user.setNotificationEmailUserFollowed(notifyEmailUserFollowed);
            user.setNotificationPushTrackDownloaded(notifyPushTrackDownloaded);
            user.setNotificationPushTrackLiked(notifyPushTrackLiked);
            user.setNotificationPushTrackPurchased(notifyPushTrackPurchased);
            user.setNotificationPushUserFollowed(notifyPushUserFollowed);
        }
    }
}
