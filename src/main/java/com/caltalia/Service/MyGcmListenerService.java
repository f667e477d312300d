/*
 * Turns incoming GCM data messages into system notifications along two routes, chosen by the
 * "action" key. A charts message is shown directly from its title and message fields. An item
 * message carries only an id, which NotificationFromIdTask resolves together with a
 * NotificationObserver that holds this service and the action. showNotificationItem is the static
 * entry that lets outside code post the item notification on a given service instance. Every
 * notification opens StartCaltaliaActivity when tapped and broadcasts NOTI_CANCELLED to
 * DismissIntent when dismissed, each with type, title and message extras.
 */
package com.caltalia.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Spanned;

import com.google.android.gms.gcm.GcmListenerService;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.DismissIntent;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.NotificationItem;
import com.caltalia.R;
import com.caltalia.Tasks.NotificationFromIdTask;

import java.util.Locale;

import unnamed.NotificationObserver;

/**
 * Service used to receive GCM messages and post as notification
 */

public class MyGcmListenerService extends GcmListenerService {

    /**
     * These IDs are also used as PendingIntent request codes. Each kind reuses its own ID, so a
     * new item replaces the previous item and a new chart replaces the previous chart, while one
     * of each can be shown at the same time.
     */
    public static final int CHARTS_ID = 0, NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Messages without an "action" key produce no notification at all.
        String action = data.getString("action");
        if (action != null) {
            if (action.equals(getString(R.string.push_action_start_charts))) {
                String title = data.getString("title");
                String message = data.getString("message");
                showChartsNotification(title, message, action);
            }
            if (action.equals(getString(R.string.push_action_get_notification))) {
                String id = data.getString("id");
                // Only the id travels in the push. The task fetches the item itself, and the
                // observer keeps this service and the action for the later display step.
                NotificationFromIdTask task = new NotificationFromIdTask(getApplicationContext(), id, new NotificationObserver(this, action));
                task.execute(); //show new notification
            }
        }

    }

    /**
     * Static bridge, so code holding a service reference can reach the private
     * showItemNotification.
     */
    public static void showNotificationItem(MyGcmListenerService myGcmListenerService, String action, NotificationItem item) {
        myGcmListenerService.showItemNotification(action, item);
    }

    private void showItemNotification(String action, NotificationItem notification) {
        // The abbreviated message serves as title and ticker, and the full message as body text.
        // Both are Spanned, so any styling carries into the notification and the extras.
        Spanned title = notification.getMessageAbbreviated();
        Spanned message = notification.getMessage();

        Intent intent = new Intent(this, StartCaltaliaActivity.class);
        intent.putExtra("notificationType", action);
        intent.putExtra("notificationTitle", title);
        intent.putExtra("notificationMessage", message);
        Bundle bundle = new Bundle();
        // The type string is upper-cased with Locale.ROOT, so matching against enum constant names
        // does not depend on the device language. A name with no matching constant makes valueOf
        // throw IllegalArgumentException, and a null type fails at toUpperCase.
        NotificationItem.NotificationType type = NotificationItem.NotificationType.valueOf(notification.getType().toUpperCase(Locale.ROOT));
        // action_key holds a string resource ID. action_info is added only for the track-page and
        // user-profile actions, carrying the track or user id, and is absent for any other action.
        bundle.putInt("action_key", type.getAction());
        if (type.getAction() == R.string.action_open_track_page)
            bundle.putString("action_info", notification.getTrackID());
        else if(type.getAction() == R.string.action_open_user_profile)
            bundle.putString("action_info", notification.getUserID());
        intent.putExtras(bundle);

        // If StartCaltaliaActivity is already in the task, the activities above it are finished
        // instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CANCEL_CURRENT drops any earlier item intent, so the tap delivers this item's
        // extras, not stale ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        Intent dismissIntent = new Intent(this, DismissIntent.class);
        dismissIntent.putExtra("type", action);
        dismissIntent.putExtra("title", title);
        dismissIntent.putExtra("message", message);
        dismissIntent.setAction(getString(R.string.NOTI_CANCELLED));
        // The delete intent shares request code NOTIFICATION_ID and the same flags as the tap
        // intent, so dismissing delivers this item's extras. ONE_SHOT lets each PendingIntent fire
        // only once.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A charts action overrides the holiday choice, so an item arriving with the charts action
        // gets the charts icon.
        int smallIconID = (Utils.isHoliday()) ? R.drawable.svg_logo_character_christmas : R.drawable.svg_white_character;
        if (action.equals(getString(R.string.push_action_start_charts)))
            smallIconID = R.drawable.ic_whatshot_white_24dp;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(smallIconID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.svg_white_character))
                .setTicker(title)
                .setColor(getResources().getColor(R.color.material_red))
                .setContentTitle(title)
                .setContentText(message)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDeleteIntent(deletePendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Any earlier item notification still showing is removed here. Tapping the new one removes
        // it as well, through setAutoCancel(true).
        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Built straight from the push fields with no lookup. No setAutoCancel is set, so tapping the
     * notification leaves it in place.
     */
    private void showChartsNotification(String title, String message, String action) {
        Intent intent = new Intent(this, StartCaltaliaActivity.class);
        intent.putExtra("notificationType", action);
        intent.putExtra("notificationTitle", title);
        intent.putExtra("notificationMessage", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A request code distinct from the item one keeps this PendingIntent separate. Both tap
        // intents target the same activity, and extras do not count when PendingIntents are
        // matched.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, CHARTS_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        Intent dismissIntent = new Intent(this, DismissIntent.class);
        dismissIntent.putExtra("type", action);
        dismissIntent.putExtra("title", title);
        dismissIntent.putExtra("message", message);
        dismissIntent.setAction(getString(R.string.NOTI_CANCELLED));
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, 0, dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_whatshot_white_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.svg_white_character))
                .setTicker("New Charts")
                .setColor(getResources().getColor(R.color.material_red))
                .setContentTitle(title)
                .setContentText(message)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(deletePendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With no cancel beforehand, posting under CHARTS_ID updates any charts notification
        // already shown.
        notificationManager.notify(CHARTS_ID, notificationBuilder.build());
    }
}
