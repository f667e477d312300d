/*
 * Robolectric tests that drive the app's notification features against a local test server,
 * checking both the screens and what the server then holds. The tests start the app signed in or
 * out, open the drawer and tap the bell, then look at the laid-out cards, the badge or the
 * settings boxes, and read server state back over HTTP. Helpers act out a user's steps, stand in
 * for the system and Google's push side (push broadcasts, the shadow notification manager, the
 * analytics database), and query the server as another client using the app's saved session. Each
 * await lambda returns null until the expected state appears, so the test keeps waiting for
 * asynchronous work.
 */
package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Fragments.NotificationFragment;
import com.caltalia.Fragments.Settings.NotificationSettingsFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.R;
import com.caltalia.Service.MyGcmListenerService;
import com.caltalia.Service.MyInstanceIDListenerService;
import com.caltalia.server.CaltaliaServer;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The notification list, the unread badge, push registration, a push, notification settings. */
public class NotificationsTest extends JobTestBase {

    /**
     * The application context. Tests use it for preferences, system services, broadcasts and
     * string resources without needing a running activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The drawer bell lists the notifications by type; a tap opens the track and marks it read. */
    @Test
    public void bellListsNotificationsAndTapOpensTrack() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        openDrawer(main);
        tapBell();
        RecyclerView list = notificationList(main);
        // The expected order is the list's order. The upvote card comes first, and the two follow
        // cards follow it.
        assertEquals(Arrays.asList("Tess Monroe upvoted Concrete Verse", "Tess Monroe started following you! ",
                "Nova Lights started following you! "), cardTexts(list));
        // Taps the first card, the upvote on Concrete Verse, which the server holds as n3.
        tap(list.getChildAt(0).findViewById(R.id.notificationCardClickLayout));
        TextView title = await(() -> (TextView) activity().findViewById(R.id.infoTrackTitle));
        assertTrue(shown() instanceof InformationViewFragment);
        // The track page fills its title after a fetch, so the test waits for non-empty text
        // rather than reading it at once.
        assertEquals("Concrete Verse", await(() -> title.getText().length() > 0 ? title.getText().toString() : null));
        // Marking read is a server call made after the tap. The check that follows shows that only
        // the tapped notification changes and n2 stays unread.
        assertTrue(await(() -> noteOnServer("n3").get("read").getAsBoolean()));
        assertFalse(noteOnServer("n2").get("read").getAsBoolean());
    }

    /** A follow notification and any card's picture open the profile; the tapped card turns read. */
    @Test
    public void followCardAndPictureOpenProfile() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        openDrawer(main);
        tapBell();
        RecyclerView list = notificationList(main);
        View follow = list.getChildAt(1);
        // An unread follow card has the gray follow background.
        assertEquals(main.getResources().getColor(R.color.web_follow_gray), background(follow));
        tap(follow.findViewById(R.id.notificationCardClickLayout));
        assertEquals("curator", ArtistProfileContainer.getArtistId((ArtistProfileContainer) shown()));
        assertTrue(await(() -> noteOnServer("n2").get("read").getAsBoolean()));

        main.onBackPressed();
        host.settle(Duration.ofMillis(300));
        list = notificationList(main);
        // After going back, the read card at index 1 is white. The untapped card at index 0 keeps
        // the unread gray.
        assertEquals(main.getResources().getColor(R.color.white), background(list.getChildAt(1)));
        assertEquals(main.getResources().getColor(R.color.web_follow_gray), background(list.getChildAt(0)));
        // The profile picture opens a profile even on a card whose own tap would open a track.
        // Here it is the Nova Lights follow card.
        tap(list.getChildAt(2).findViewById(R.id.notificationCardProfilePic));
        assertEquals("nova", ArtistProfileContainer.getArtistId((ArtistProfileContainer) shown()));
    }

    /** The drawer badge shows the server's unread count; the opened list clears it there. */
    @Test
    public void badgeShowsUnreadCountUntilListOpened() throws Exception {
        StartCaltaliaActivity main = startSignedInOnSlowNetwork();
        TextView count = (TextView) main.findViewById(R.id.navigationHeaderNotificationCount);
        // Waits until the text is "2" and the view is visible, since the count arrives from the
        // server after the start.
        assertEquals("2", await(() -> "2".contentEquals(count.getText()) && count.getVisibility() == View.VISIBLE ? "2" : null));

        openDrawer(main);
        tapBell();
        notificationList(main);
        // Opening the list hides the count and its circle at once. The server-side reset is
        // checked separately because it is asynchronous.
        assertEquals(View.INVISIBLE, count.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.navigationHeaderNotificationCircle).getVisibility());
        // Polls the server until its unread count reaches 0.
        assertEquals(0, (int) await(() -> call("GET", "/api/notifications/unreadcount", null).get("count").getAsInt() == 0 ? 0 : null));
        // Clearing the badge count does not mark n3 as read.
        assertFalse(noteOnServer("n3").get("read").getAsBoolean());
    }

    /** More than 100 unread notifications show as "100+"; the long list loads page after page as it is swiped. */
    @Test
    public void badgeOverHundredShowsHundredPlusAndListPages() throws Exception {
        // Each pass signs up a new account and has it follow "listener", giving the signed-in user
        // 101 new follow notifications.
        for (int i = 0; i < 101; i++) {
            // The PUT creates the account, and its response carries the session token used for the
            // follow.
            String token = call("PUT", "/api/profile", "{\"email\":\"fan" + i + "@caltalia.test\",\"password\":\"fanpass1\",\"name\":\"Fan " + i + "\"}",
                    null).get("token").getAsString();
            call("POST", "/api/follow", "{\"artistID\":\"listener\"}", "Bearer " + token);
        }
        StartCaltaliaActivity main = startSignedInOnSlowNetwork();
        TextView count = (TextView) main.findViewById(R.id.navigationHeaderNotificationCount);
        // With more than 100 unread, the badge caps its text at "100+".
        assertEquals("100+", await(() -> "100+".contentEquals(count.getText()) && count.getVisibility() == View.VISIBLE ? "100+" : null));

        openDrawer(main);
        tapBell();
        RecyclerView list = await(() -> (RecyclerView) main.findViewById(R.id.PaginationRecyclerRecycler));
        // The three seeded notifications and the 101 follows.
        assertEquals(104, (int) await(() -> {
            // Each poll first records how many items are loaded and then scrolls by one screen
            // height. Reaching the list's end makes it request the next page, and the poll only
            // succeeds once all 104 are loaded.
            int loaded = list.getAdapter().getItemCount();
            list.scrollBy(0, list.getHeight());
            return loaded == 104 ? loaded : null;
        }));
    }

    /** Signed out: no badge, the bell asks to sign in, and no push token is kept. */
    @Test
    public void signedOutHidesBadgeAndBellAsksToSignIn() throws Exception {
        StartCaltaliaActivity main = startApp();
        View count = main.findViewById(R.id.navigationHeaderNotificationCount);
        // With no session the badge stays invisible. The test waits because the start may still be
        // settling.
        assertTrue(await(() -> count.getVisibility() == View.INVISIBLE));
        openDrawer(main);
        tap(R.id.navigationHeaderNotificationContainer);
        // The bell shows a dialog instead of opening the list.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(prompt);
        assertEquals("You need to be signed in to do this.", shadowOf(prompt).getMessage().toString());
        assertFalse(shown() instanceof NotificationFragment);
        // Without a session the app stores no push registration id.
        assertEquals("", Utils.getGCMRegId(app));
    }

    /** The start registers the device's push token with the server and keeps it; a refresh repeats it. */
    @Test
    public void startRegistersPushTokenAndRefreshRepeatsIt() throws Exception {
        startSignedIn();
        // Fetches the token for the app's sender id and the messaging scope, to compare with what
        // the app registered.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.server_sender_id),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        // The server must have received this token for the signed-in account.
        assertEquals(token, await(() -> server.pushRegId(EMAIL)));
        assertEquals(token, await(() -> token.equals(Utils.getGCMRegId(app)) ? token : null));

        // Google's side renews the instance id and tells the app's listener service.
        app.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // The intent carries the instance-id action and is aimed at the app's listener service,
        // just as the system would deliver a refresh.
        app.startService(new Intent(InstanceIDListenerService.ACTION_INSTANCE_ID).setClass(app, MyInstanceIDListenerService.class));
        // Waits until the server holds an id that differs from the first token, then returns it.
        String renewed = await(() -> token.equals(server.pushRegId(EMAIL)) ? null : server.pushRegId(EMAIL));
        assertNotEquals(token, renewed);
        assertEquals(renewed, await(() -> renewed.equals(Utils.getGCMRegId(app)) ? renewed : null));
    }

    /** A push (the app not running) fetches its notification and posts it; a tap opens the app on it. */
    @Test
    public void notificationPushPostsItemThatOpensApp() throws Exception {
        // Only the session is saved and no activity is started, so the push is handled with the
        // app not running.
        saveSession();
        // Arguments are key/value pairs. This push asks the app to fetch notification n3 and post
        // it.
        push("action", app.getString(R.string.push_action_get_notification), "id", "n3");
        Notification posted = await(() -> notifications().getNotification(MyGcmListenerService.NOTIFICATION_ID));
        assertEquals("Someone upvoted your track", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tess Monroe upvoted Concrete Verse", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Fires the notification's tap intent. host.follow returns the activity that the intent
        // started.
        posted.contentIntent.send();
        assertTrue(host.follow(Duration.ofMillis(500)) instanceof StartCaltaliaActivity);
        Intent opened = activity().getIntent();
        // The opening intent tells the activity to go to a track page and names which track.
        assertEquals(R.string.action_open_track_page, opened.getIntExtra(StartCaltaliaActivity.ACTION_KEY, 0));
        assertEquals("track/concrete-verse", opened.getStringExtra(StartCaltaliaActivity.ACTION_INFO));
    }

    /** A charts push posts its own title and message; dismissing it reaches DismissIntent, which records it. */
    @Test
    public void chartsPushPostsAndDismissalIsRecorded() throws Exception {
        saveSession();
        push("action", app.getString(R.string.push_action_start_charts), "title", "New charts", "message", "This week's top 10");
        Notification posted = await(() -> notifications().getNotification(MyGcmListenerService.CHARTS_ID));
        assertEquals("New charts", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("This week's top 10", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent targets StartCaltaliaActivity. Only its saved intent is checked here, and
        // it is not sent.
        assertEquals(StartCaltaliaActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // The delete intent is what the system fires when the user swipes the notification away.
        posted.deleteIntent.send();
        // The dismissal is queued as an analytics event that carries the push's message text.
        assertTrue(await(() -> analyticsHolds("Dismissed Notification", "This week's top 10")));
    }

    /** The settings boxes are saved to the server on leaving and read back from it. */
    @Test
    public void notificationSettingsSavedOnLeavingAndReadBack() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        openNotificationSettings(main);
        CheckBox pushLike = (CheckBox) main.findViewById(R.id.push_like_notification);
        CheckBox emailFollow = (CheckBox) main.findViewById(R.id.email_follower_notification);
        // Both boxes start checked, taken from the server's settings.
        assertTrue(pushLike.isChecked() && emailFollow.isChecked());
        tap(pushLike);
        tap(emailFollow);
        // Nothing is sent while toggling. Leaving the settings screen triggers the save.
        main.onBackPressed();
        host.settle(Duration.ofMillis(300));
        // Waits for the save by polling until push.trackLiked turns false, then keeps that
        // snapshot.
        JsonObject saved = await(() -> {
            JsonObject n = call("GET", "/api/userinfo", null).getAsJsonObject("notifications");
            return n.getAsJsonObject("push").get("trackLiked").getAsBoolean() ? null : n;
        });
        assertFalse(saved.getAsJsonObject("email").get("userFollowed").getAsBoolean());
        // A box that was not tapped keeps its server value.
        assertTrue(saved.getAsJsonObject("email").get("trackLiked").getAsBoolean());

        // A fresh start must load the boxes from the server rather than from the earlier screen's
        // state.
        StartCaltaliaActivity again = startApp();
        openNotificationSettings(again);
        assertFalse(((CheckBox) again.findViewById(R.id.push_like_notification)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.email_follower_notification)).isChecked());
        // An untouched box still reads as checked.
        assertTrue(((CheckBox) again.findViewById(R.id.push_purchase_notification)).isChecked());
    }

    /** Settings the server refuses (the session ended there) stay as they were in the app. */
    @Test
    public void refusedSettingsStayAsTheyWere() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        openNotificationSettings(main);
        tap(R.id.push_like_notification);
        // A new server on the same port does not hold the app's session, so the save on leaving is
        // refused.
        server.stop();
        server = CaltaliaServer.start(8089);
        main.onBackPressed();
        host.settle(Duration.ofMillis(500));
        // Reopening settings shows the box checked again, which means the refused change was not
        // kept.
        tap(R.id.notificationSettingsBtn);
        assertTrue(((CheckBox) main.findViewById(R.id.push_like_notification)).isChecked());
    }

    // ---------------------------------------------------------------- steps a user takes
    /**
     * The signed-in start on a network slower than the first frames, as on a device: the app's
     * background tasks (run one after another) wait until the start has laid out its screens.
     */
    private StartCaltaliaActivity startSignedInOnSlowNetwork() throws Exception {
        CountDownLatch network = new CountDownLatch(1);
        // AsyncTask.execute runs tasks one after another on a single serial executor. This task
        // blocks the queue, so every background task the app starts waits behind it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    // The two-minute limit bounds the block if the latch is never released.
                    network.await(2, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the interruption is not lost.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        StartCaltaliaActivity main = startSignedIn();
        // The latch is released only after the start returns, by which point its screens are laid
        // out.
        network.countDown();
        return main;
    }

    /** Opens the drawer as the toolbar's menu button does. */
    private void openDrawer(StartCaltaliaActivity main) throws Exception {
        // With a saved session, waits for the current user to load so the drawer header shows the
        // signed-in state.
        if (!Utils.getRawToken(main).isEmpty()) {
            await(main::getCurrentUser);
        }
        openDrawer();
    }

    /** The drawer header's bell. */
    private void tapBell() throws Exception {
        tap(R.id.navigationHeaderNotificationContainer);
        slideDrawer(false);
    }

    /** The drawer's "Settings" row, then the settings' notifications row. */
    private void openNotificationSettings(StartCaltaliaActivity main) throws Exception {
        // Same wait as in openDrawer, so the drawer's items reflect the signed-in user.
        if (!Utils.getRawToken(main).isEmpty()) {
            await(main::getCurrentUser);
        }
        tapDrawerItem("Settings");
        tap(R.id.notificationSettingsBtn);
        assertTrue(shown() instanceof NotificationSettingsFragment);
    }

    /** The notification list once its cards are laid out. */
    private RecyclerView notificationList(StartCaltaliaActivity main) throws Exception {
        return await(() -> {
            // Looks for the list only while the notification screen is shown. Another screen may
            // have a view with the same id.
            RecyclerView list = shown() instanceof NotificationFragment
                    ? (RecyclerView) main.findViewById(R.id.PaginationRecyclerRecycler) : null;
            // Succeeds only once exactly three cards are laid out, matching the seeded
            // notifications.
            return list != null && list.getChildCount() == 3 ? list : null;
        });
    }

    /**
     * Collects each laid-out card's action text in on-screen order.
     */
    private static List<String> cardTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.notificationCardActionText)).getText().toString());
        }
        return texts;
    }

    /**
     * Reads the color of the card's inner layout. The cast assumes that background is a
     * ColorDrawable.
     */
    private static int background(View card) {
        return ((ColorDrawable) card.findViewById(R.id.notificationCardLayout).getBackground()).getColor();
    }

    // ---------------------------------------------------------------- the system's and Google's part

    /** Google's push service delivering a message: the broadcast the manifest's GcmReceiver takes. */
    private void push(String... data) throws Exception {
        // This is the broadcast action that delivers a message, restricted to the app's package
        // and marked as coming from the app's sender id.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", app.getString(R.string.server_sender_id));
        // Takes the data as key, value pairs. An odd count throws when it reads past the array's
        // end.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        app.sendBroadcast(message);
        // Gives the receiver and the services it starts time to run.
        host.settle(Duration.ofMillis(300));
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Whether the analytics queue (Mixpanel's local store) holds an event with these words. */
    private boolean analyticsHolds(String event, String detail) {
        // Events are queued in the "mixpanel" database before they are sent.
        File db = app.getDatabasePath("mixpanel");
        // Before any event is queued the file does not exist, which counts as not yet.
        if (!db.exists()) {
            return false;
        }
        // Opens read-only. Both LIKE patterns must match the same row's data.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("SELECT data FROM events WHERE data LIKE ? AND data LIKE ?",
                     new String[]{"%" + event + "%", "%" + detail + "%"})) {
            return c.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- the server, as another client

    /** The signed-in user's notification as the server holds it. */
    private JsonObject noteOnServer(String id) {
        // Walks every entry in the data array that the server returns and matches on the id field.
        for (JsonElement e : call("GET", "/api/notifications?skip=0&limit=0", null).getAsJsonArray("data")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // An id the server does not return fails the test instead of returning null.
        throw new AssertionError("no notification " + id);
    }

    /** A request with the app's saved session. */
    private JsonObject call(String method, String path, String json) {
        // Uses the token saved in the app's preferences, so each request acts as the user the app
        // is signed in as.
        return call(method, path, json, Utils.getToken(app));
    }

}
