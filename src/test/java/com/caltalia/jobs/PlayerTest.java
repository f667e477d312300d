package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.Purchase.PaymentFormFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Service.CaltaliaMusicService;
import com.caltalia.Service.KillNotificationsService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The player, with Robolectric's MediaPlayer as the device's. */
public class PlayerTest extends JobTestBase {
    private static final String DOMAIN = "http://localhost:8089";

    /** The device's media player knows each preview the server streams, at its real length. */
    @Before
    public void registerPreviews() throws Exception {
        for (JsonElement t : request("GET", "/api/tracks/newest?from=0&size=0", null, null).getAsJsonObject().getAsJsonArray("tracks")) {
            String url = DOMAIN + t.getAsJsonObject().getAsJsonObject("preview").get("path").getAsString();
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            int bytes = c.getContentLength(); // 128 kbit/s: 16 bytes a millisecond
            c.disconnect();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(bytes / 16, 100));
        }
    }

    /** A tapped track streams its preview from the server; the collapsed panel shows it. */
    @Test
    public void tappedTrackStreamsItsPreview() throws Exception {
        startApp();
        Track track = tapTrending(1);
        run(Duration.ofSeconds(1));
        assertEquals(DataSource.toDataSource(DOMAIN + track.getPreview().getPath()), device().getDataSource());
        assertEquals(State.STARTED, device().getState());
        assertEquals(track.getTitle(), text(R.id.panelTrackTitle));
        assertFalse(main().slidingUpPanel.isPanelHidden());
        assertEquals(track.getTitle(), playerNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    /** Downloaded: the same tap plays the file a download left on the device. */
    @Test
    public void downloadedTrackPlaysItsFile() throws Exception {
        startApp();
        Track track = (Track) HomeFragment.getTrendingTracks(home()).get(2);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), track.getRealTrackID() + ".mp3");
        try (InputStream in = new URL(DOMAIN + track.getPreview().getPath()).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        TrackDataSource db = new TrackDataSource(main());
        db.open();
        db.createTrack(track, file.getAbsolutePath());
        db.close();
        DataSource local = DataSource.toDataSource(main(), Uri.parse(file.getAbsolutePath()));
        ShadowMediaPlayer.addMediaInfo(local, new ShadowMediaPlayer.MediaInfo((int) file.length() / 16, 0));

        tapTrending(2);
        run(Duration.ofSeconds(1));
        assertEquals(local, device().getDataSource());
        assertEquals(State.STARTED, device().getState());
        assertEquals(track.getTitle(), text(R.id.panelTrackTitle));
    }

    /**
     * The panel slides open and shut; its play buttons pause and resume, the progress
     * moves while playing, and dragging the seek bar seeks.
     */
    @Test
    public void panelPlaysPausesSeeksAndSlides() throws Exception {
        startApp();
        tapTrending(0);
        run(Duration.ofSeconds(1));
        touch(main().findViewById(R.id.dragPanel));
        run(Duration.ofSeconds(1));
        assertTrue(main().slidingUpPanel.isPanelExpanded());
        assertEquals(View.VISIBLE, main().findViewById(R.id.infoButton).getVisibility());

        SeekBar seek = (SeekBar) main().findViewById(R.id.seekBar);
        int before = seek.getProgress();
        String passed = text(R.id.trackTimePassedText);
        run(Duration.ofSeconds(2));
        assertTrue(seek.getProgress() >= before + 1500);
        assertEquals(device().getDurationRaw(), seek.getMax());
        assertFalse(passed.equals(text(R.id.trackTimePassedText)));

        tap(R.id.playPlayerBtn);
        assertEquals(State.PAUSED, device().getState());
        assertEquals(main().getString(R.string.icon_play), text(R.id.playPlayerBtn));
        int paused = service().getCurrentPosition();
        run(Duration.ofSeconds(1));
        assertEquals(paused, service().getCurrentPosition());
        tap(R.id.playPlayerBtn);
        assertEquals(State.STARTED, device().getState());

        drag(seek, 0.5f);
        assertEquals(seek.getMax() / 2, service().getCurrentPosition(), 300);

        main().onBackPressed();
        run(Duration.ofSeconds(1));
        assertFalse(main().slidingUpPanel.isPanelExpanded());
        assertEquals(View.VISIBLE, ((View) main().findViewById(R.id.buttonPanelPlay).getParent()).getVisibility());
        tap(R.id.buttonPanelPlay);
        assertEquals(State.PAUSED, device().getState());
        assertEquals(main().getString(R.string.icon_play), text(R.id.buttonPanelPlay));
    }

    /** On a main screen that follows an earlier one, a screen chosen in the drawer collapses the panel. */
    @Test
    public void laterMainScreenCollapsesItsPanel() throws Exception {
        startApp();
        startApp(); // the app opened again
        tapTrending(0);
        run(Duration.ofSeconds(1));
        touch(main().findViewById(R.id.dragPanel));
        run(Duration.ofSeconds(1));
        assertTrue(main().slidingUpPanel.isPanelExpanded());
        tapDrawerItem("Settings");
        run(Duration.ofSeconds(1));
        assertFalse(main().slidingUpPanel.isPanelExpanded());
    }

    /** The expanded panel's like, share, buy and info buttons hand the playing track on. */
    @Test
    public void panelButtonsHandTheTrackOn() throws Exception {
        String key = "porch-lantern"; // paid, not bought by the listener
        openSharedLink(key, true);
        run(Duration.ofSeconds(1));

        tap(R.id.likeButton);
        assertTrue(await(() -> userInfo().getAsJsonArray("likes").contains(JsonParser.parseString("\"track/" + key + "\""))));

        tap(R.id.mediaPlayerShareBtn);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://music-share.example/track/" + key));

        tap(R.id.mediaPlayerBuyBtn);
        assertTrue(shown() instanceof PaymentFormFragment);

        tap(R.id.infoButton);
        run(Duration.ofSeconds(1));
        assertTrue(shown() instanceof InformationViewFragment);
        assertFalse(main().slidingUpPanel.isPanelExpanded());
    }

    /** After 3 s the play, and at 80 % the listen, reach the server. */
    @Test
    public void playAndListenReachTheServer() throws Exception {
        String key = "dust-road";
        int plays = plays(key);
        openSharedLink(key, true);
        run(Duration.ofSeconds(2));
        assertEquals(plays, plays(key));
        run(Duration.ofSeconds(2));
        assertTrue(await(() -> plays(key) == plays + 1));
        assertEquals("track/" + key, firstRecentlyPlayed());

        // Another device plays something else meanwhile; the listen at 80 % puts this track back on top.
        request("POST", "/api/played", "{\"trackID\":\"track/neon-tide\",\"type\":\"played\"}", token());
        assertEquals("track/neon-tide", firstRecentlyPlayed());
        run(Duration.ofSeconds(4));
        assertTrue(await(() -> firstRecentlyPlayed().equals("track/" + key)));
        assertEquals(plays + 1, plays(key));
    }

    /**
     * The media notification's buttons reach the service through NotifyActivityHandler;
     * KillNotificationsService, started with the app, clears the notification when the system
     * brings it back after the app's process died.
     */
    @Test
    public void notificationButtonsDriveTheService() throws Exception {
        startApp();
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(CaltaliaMusicService.class.getName(), stop.getComponent().getClassName());
        Track third = tapTrending(3);
        run(Duration.ofSeconds(1));

        playerNotification().actions[1].actionIntent.send(); // pause
        run(Duration.ofMillis(500));
        assertEquals(State.PAUSED, device().getState());
        assertEquals("Play", playerNotification().actions[1].title);
        playerNotification().actions[1].actionIntent.send(); // play
        run(Duration.ofMillis(500));
        assertEquals(State.STARTED, device().getState());

        playerNotification().actions[2].actionIntent.send(); // next
        run(Duration.ofSeconds(1));
        assertEquals(third, service().mLastTrack.peekLast());
        assertEquals(service().mTracks.peek().getTitle(), text(R.id.panelTrackTitle));
        playerNotification().actions[0].actionIntent.send(); // previous
        run(Duration.ofSeconds(1));
        assertEquals(third, service().mTracks.peek());
        assertEquals(State.STARTED, device().getState());

        View expanded = playerNotification().bigContentView.apply(main(), null);
        expanded.findViewById(R.id.notificationCloseButton).performClick();
        run(Duration.ofMillis(500));
        assertEquals(State.PAUSED, device().getState());
        assertNull(playerNotification());

        tap(R.id.buttonPanelPlay);
        assertNotNull(playerNotification());
        Robolectric.buildService(KillNotificationsService.class).create();
        assertNull(playerNotification());
    }

    /** A ringing phone and a lost audio focus each pause the player. */
    @Test
    public void callAndFocusLossPause() throws Exception {
        startApp();
        tapTrending(0);
        run(Duration.ofSeconds(1));
        TelephonyManager phone = (TelephonyManager) service().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        run(Duration.ofMillis(500));
        assertEquals(State.PAUSED, device().getState());
        assertEquals(main().getString(R.string.icon_play), text(R.id.buttonPanelPlay));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        tap(R.id.buttonPanelPlay);
        assertEquals(State.STARTED, device().getState());
        AudioManager audio = (AudioManager) main().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        run(Duration.ofMillis(500));
        assertEquals(State.PAUSED, device().getState());
    }

    /**
     * A shared track link opens the app on that track, playing in the player. Whether the
     * panel stays expanded depends on whether the home screen attaches before the panel's first
     * layout (its attach collapses an expanded panel), so only the shown panel is asserted.
     */
    @Test
    public void sharedLinkPlaysInPlayer() throws Exception {
        openSharedLink("neon-tide", false);
        run(Duration.ofSeconds(1));
        assertEquals(DataSource.toDataSource(DOMAIN + "/preview/neon-tide.mp3"), device().getDataSource());
        assertEquals(State.STARTED, device().getState());
        assertFalse(main().slidingUpPanel.isPanelHidden());
        assertEquals("Neon Tide", text(R.id.mediaPlayerTrackTitle));
        assertEquals("Neon Tide", text(R.id.panelTrackTitle));
    }

    /** A shared link offline: the linked track can't be fetched, so the app stays up with nothing queued. */
    @Test
    public void sharedLinkOfflineQueuesNothing() throws Exception {
        dropNetwork();
        launchSharedLink("neon-tide");
        run(Duration.ofSeconds(1));
        assertNotNull(service());
        assertTrue(service().mTracks.isEmpty());
    }

    /** The queue: next and previous walk the list; the ends disable them; a finished track gives way to the next. */
    @Test
    public void queueWalksAndEnds() throws Exception {
        startApp();
        List<?> list = HomeFragment.getTrendingTracks(home());
        tapTrending(list.size() - 2);
        run(Duration.ofSeconds(1));
        assertTrue(main().findViewById(R.id.prevPlayerBtn).isEnabled());
        assertTrue(main().findViewById(R.id.nextPlayerBtn).isEnabled());

        tap(R.id.nextPlayerBtn);
        run(Duration.ofSeconds(1));
        assertEquals(list.get(list.size() - 1), service().mTracks.peek());
        assertFalse(main().findViewById(R.id.nextPlayerBtn).isEnabled());
        assertEquals(State.STARTED, device().getState());

        tap(R.id.prevPlayerBtn);
        run(Duration.ofSeconds(1));
        assertEquals(list.get(list.size() - 2), service().mTracks.peek());
        assertEquals(list.size() - 2, service().mLastTrack.size());

        // The track plays out, the last follows by itself; when that ends the queue is empty.
        run(Duration.ofSeconds(10));
        assertEquals(list.get(list.size() - 1), service().mTracks.peek());
        assertEquals(State.STARTED, device().getState());
        run(Duration.ofSeconds(11));
        assertTrue(service().mTracks.isEmpty());
        assertFalse(service().isPlaying());
        assertTrue(main().slidingUpPanel.isPanelHidden());
    }

    /** A new list starts a new history: at its first track there is no previous, from the panel or the notification. */
    @Test
    public void newListStartsWithoutPrevious() throws Exception {
        startApp();
        tapTrending(3);
        run(Duration.ofSeconds(1));
        assertTrue(main().findViewById(R.id.prevPlayerBtn).isEnabled());
        Track first = tapTrending(0);
        run(Duration.ofSeconds(1));
        assertFalse(main().findViewById(R.id.prevPlayerBtn).isEnabled());
        playerNotification().actions[0].actionIntent.send();
        run(Duration.ofMillis(500));
        assertEquals(first, service().mTracks.peek());
        assertEquals(State.STARTED, device().getState());
    }

    // ---- helpers

    private StartCaltaliaActivity main() {
        return (StartCaltaliaActivity) activity();
    }

    private CaltaliaMusicService service() {
        return StartCaltaliaActivity.getMusicService(main());
    }

    private ShadowMediaPlayer device() {
        return shadowOf(service().mediaPlayer);
    }

    private String text(int id) {
        return ((TextView) main().findViewById(id)).getText().toString();
    }

    private HomeFragment home() throws Exception {
        HomeFragment home = (HomeFragment) ((MainFragment) shown()).getChildFragmentManager().getFragments().get(0);
        assertTrue(await(() -> home.populated));
        return home;
    }

    /** Taps the trending card at this position on the signed-out home screen. */
    private Track tapTrending(int position) throws Exception {
        List<?> tracks = HomeFragment.getTrendingTracks(home());
        RecyclerView row = (RecyclerView) main().findViewById(R.id.recycleTrendingTracksContainer);
        row.scrollToPosition(position);
        run(Duration.ofMillis(200));
        tap(row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view));
        return (Track) tracks.get(position);
    }

    /** Opens a shared track link as a browser would hand it to the app, signed in or not. */
    private void openSharedLink(String key, boolean signedIn) throws Exception {
        if (signedIn) {
            saveSession();
        }
        launchSharedLink(key);
        assertTrue(await(() -> service() != null && service().mTracks.peek() != null));
    }

    /** Opens a shared track link the way the system does: through the activity that handles it. */
    private void launchSharedLink(String key) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://music-share.example/track/" + key))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(StartCaltaliaActivity.class.getName(), handler.activityInfo.name);
        host.launch(link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
    }

    private Notification playerNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(KillNotificationsService.NOTIFICATION_ID);
    }

    /** Lets the app run with its screen drawn, as the device draws it (the panel slides as it is drawn). */
    private void run(Duration time) throws Exception {
        View decor = activity().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long t = 0; t < time.toMillis(); t += 50) {
            host.settle(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    /** A finger tapping the middle of the view. */
    private void touch(View v) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        gesture(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, at[0] + v.getWidth() / 2f);
    }

    /** A finger dragging the seek bar's thumb to this fraction of its track. */
    private void drag(SeekBar bar, float fraction) throws Exception {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        float x = at[0] + bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        gesture(at[0] + bar.getPaddingLeft(), y, x);
    }

    private void gesture(float x, float y, float toX) throws Exception {
        View decor = activity().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (toX != x) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, y, 0));
        host.settle(Duration.ofMillis(100));
    }

    private static JsonObject userInfo() {
        return request("GET", "/api/userinfo", null, token()).getAsJsonObject();
    }

    private static int plays(String key) {
        return request("GET", "/api/tracks/" + key + "?artist=true", null, null).getAsJsonObject().get("plays").getAsInt();
    }

    private static String firstRecentlyPlayed() {
        return request("GET", "/api/collections/recently%20played?skip=0&limit=0&sortBy=date&asc=false", null, token())
                .getAsJsonObject().getAsJsonArray("tracks").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The session the app holds. */
    private static String token() {
        return Utils.getToken(RuntimeEnvironment.getApplication());
    }
}
