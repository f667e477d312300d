package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.Purchase.PaymentFormFragment;
import com.caltalia.Fragments.Purchase.PurchaseCompleteFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.start.LegacyStorageDownloadRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A free track's download, buying a track, and the download after the purchase, with
 * Robolectric's DownloadManager as the device's and the Host doing what its download service does.
 */
@Config(shadows = LegacyStorageDownloadRequest.class)
public class DownloadPurchaseTest extends JobTestBase {
    private static final String API = "http://localhost:8089";
    private static final String CARD = "4242424242424242";

    /** Billing as a start leaves it: unpaid, until a test's own call. */
    @Before
    public void unpaid() {
        Stripe.acceptCardsForTest(false);
    }

    /**
     * A free track's download button queues the server's download address with the
     * session; once the device has the file, the track is stored with its cover, the server counts
     * the download, and the track plays from the file.
     */
    @Test
    public void freeDownloadIsStoredAndPlaysFromTheFile() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        FeedCardAdapter.TrackCardHolder card = feedCard("track/dust-road");
        tap(card.buyButton);
        ShadowDownloadManager.ShadowRequest request = request(0);
        assertEquals(API + "/api/tracks/track/dust-road/download?sync=false", request.getUri().toString());
        assertEquals(Pair.create("Authorization", Utils.getToken(main)), request.getRequestHeaders().get(0));
        assertEquals(View.INVISIBLE, card.buyButton.getVisibility());

        assertEquals(1, host.completeDownloads());
        Track track = stored("track/dust-road");
        File file = new File(track.getStoragePath());
        assertEquals(new File(request.getDestination().getPath()), file);
        assertTrue(file.length() > 0);
        File cover = new File(track.getArtwork());
        assertEquals("dust-road.png", cover.getName());
        assertTrue(await(() -> cover.length() > 0));
        assertTrue(downloadedOnServer().contains("track/dust-road"));

        DataSource local = DataSource.toDataSource(main, Uri.parse(file.getPath()));
        ShadowMediaPlayer.addMediaInfo(local, new ShadowMediaPlayer.MediaInfo(10000, 0));
        tap(card.playButton);
        assertEquals(local, shadowOf(StartCaltaliaActivity.getMusicService(main).mediaPlayer).getDataSource());
    }

    /**
     * BUY opens the payment form with the user's email and the price; with billing set to
     * accept by this test, the purchase is recorded and the purchase-complete screen opens.
     */
    @Test
    public void buyingATrackRecordsThePurchase() throws Exception {
        Stripe.acceptCardsForTest(true);
        startSignedIn();
        tap(feedCard("track/velvet-hours").buyButton);
        assertTrue(shown() instanceof PaymentFormFragment);
        assertEquals(EMAIL, field(R.id.paymentFormEmail).getText().toString());
        assertEquals("Pay $1.29", ((Button) activity().findViewById(R.id.paymentFormPayBtn)).getText().toString());
        fill(CARD, "123", "12", "2045");
        tap(R.id.paymentFormPayBtn);
        assertNotNull(await(() -> shown() instanceof PurchaseCompleteFragment));
        assertEquals("Velvet Hours", ((TextView) activity().findViewById(R.id.purchaseCompleteTrackName)).getText().toString());
        assertEquals(2, statusOnServer("velvet-hours"));
    }

    /** The purchase-complete screen's "Download Track" queues the bought track; it is then stored. */
    @Test
    public void downloadAfterPurchaseIsStored() throws Exception {
        Stripe.acceptCardsForTest(true);
        startSignedIn();
        buy("track/velvet-hours", CARD, "123", "12", "2045");
        tap(R.id.purchaseCompleteDownload);
        assertTrue(shown() instanceof MainFragment);
        ShadowDownloadManager.ShadowRequest request = request(0);
        assertEquals(API + "/api/tracks/track/velvet-hours/download?sync=false", request.getUri().toString());
        assertEquals(Pair.create("Authorization", Utils.getToken(activity())), request.getRequestHeaders().get(0));
        assertEquals(1, host.completeDownloads());
        assertTrue(new File(stored("track/velvet-hours").getStoragePath()).length() > 0);
        assertTrue(downloadedOnServer().contains("track/velvet-hours"));
    }

    /**
     * The download queue: tracks queued together each get their own file and leave the queue
     * when stored; a file name already taken on the device gets a number and the older file stays.
     */
    @Test
    public void queuedDownloadsEachGetTheirOwnFile() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        Track dust = feedTrack("track/dust-road");
        File songs = new File(Environment.getExternalStorageDirectory(), "Caltalia/Songs");
        songs.mkdirs();
        File taken = new File(songs, dust.getTitle() + " by " + dust.getArtist() + ".mp3");
        Files.write(taken.toPath(), "an older copy".getBytes(StandardCharsets.UTF_8));

        tap(feedCard("track/dust-road").buyButton);
        Track island = feedTrack("track/island-breeze");
        tap(feedCard("track/island-breeze").buyButton);
        assertTrue(TrackDownloadManager.getInstance(main).isInQueue("track/dust-road"));
        assertEquals(2, host.completeDownloads());

        assertEquals(new File(songs, dust.getTitle() + " by " + dust.getArtist() + " 1.mp3"),
                new File(stored("track/dust-road").getStoragePath()));
        assertEquals("an older copy", new String(Files.readAllBytes(taken.toPath()), StandardCharsets.UTF_8));
        File islandFile = new File(stored("track/island-breeze").getStoragePath());
        assertEquals(new File(songs, island.getTitle() + " by " + island.getArtist() + ".mp3"), islandFile);
        assertTrue(islandFile.length() > 0);
        assertFalse(TrackDownloadManager.getInstance(main).isInQueue("track/dust-road"));
    }

    /**
     * The billing stand-in as a start leaves it: the card is declined, the app says so and stays
     * on the form, and nothing is bought.
     */
    @Test
    public void declinedCardBuysNothing() throws Exception {
        startSignedIn();
        tap(feedCard("track/velvet-hours").buyButton);
        fill(CARD, "123", "12", "2045");
        tap(R.id.paymentFormPayBtn);
        assertNotNull(await(() -> ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("declined"));
        assertFalse(PaymentFormFragment.getProgressDialog((PaymentFormFragment) shown()).isShowing());
        assertTrue(shown() instanceof PaymentFormFragment);
        assertEquals(0, statusOnServer("velvet-hours"));
    }

    /**
     * The payment form's checks, in their order (number, expiry, CVC, email): each stops before
     * billing, even with billing accepting, says what is wrong and gives the form back.
     */
    @Test
    public void paymentFormChecksStopBeforeBilling() throws Exception {
        Stripe.acceptCardsForTest(true);
        startSignedIn();
        tap(feedCard("track/velvet-hours").buyButton);
        String[][] wrong = {
                {"4242424242424241", "123", "12", "2045", EMAIL, "The card number that you entered is invalid"},
                {CARD, "123", "01", "2026", EMAIL, "The expiration date that you entered is invalid"},
                {CARD, "12", "12", "2045", EMAIL, "The CVC code that you entered is invalid"},
                {CARD, "123", "12", "2045", "listener@", "The Email you entered is invalid"}};
        for (String[] entry : wrong) {
            fill(entry[0], entry[1], entry[2], entry[3]);
            field(R.id.paymentFormEmail).setText(entry[4]);
            tap(R.id.paymentFormPayBtn);
            assertEquals(entry[5], ShadowToast.getTextOfLatestToast());
            assertTrue(activity().findViewById(R.id.paymentFormPayBtn).isEnabled());
        }
        assertTrue(shown() instanceof PaymentFormFragment);
        assertEquals(0, statusOnServer("velvet-hours"));
    }

    /** A card that paid is kept: the next form shows it masked, with its CVC and expiry, and pays with it. */
    @Test
    public void paidCardIsOfferedNextTime() throws Exception {
        Stripe.acceptCardsForTest(true);
        startSignedIn();
        buy("track/velvet-hours", CARD, "321", "07", "2031");
        tap(R.id.purchaseCompleteDownload);
        tap(feedCard("track/summer-static").buyButton);
        assertEquals("XXXX-XXXX-XXXX-4242", field(R.id.paymetFormCreditNumber).getText().toString());
        assertEquals("321", field(R.id.paymetFormCVC).getText().toString());
        assertEquals("07", ((Spinner) activity().findViewById(R.id.expMonth)).getSelectedItem().toString());
        assertEquals("2031", ((Spinner) activity().findViewById(R.id.expYear)).getSelectedItem().toString());
        tap(R.id.paymentFormPayBtn);
        assertNotNull(await(() -> shown() instanceof PurchaseCompleteFragment));
        assertEquals(2, statusOnServer("summer-static"));
    }

    // ---------------------------------------------------------------- steps a user takes

    /** The signed-in home feed's first card for this track, scrolled into view. */
    private FeedCardAdapter.TrackCardHolder feedCard(String trackId) throws Exception {
        FeedPageFragment feed = feed();
        List<?> items = FeedPageFragment.getItems(feed);
        int at = -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            Track track = ((UserFeedItem) items.get(i)).getTrack();
            at = track != null && track.getTrackID().equals(trackId) ? i : at;
        }
        RecyclerView list = FeedPageFragment.getRecyclerView(feed);
        list.scrollToPosition(at);
        host.settle(Duration.ofMillis(300));
        return (FeedCardAdapter.TrackCardHolder) list.findViewHolderForAdapterPosition(at);
    }

    private Track feedTrack(String trackId) throws Exception {
        for (Object item : FeedPageFragment.getItems(feed())) {
            Track track = ((UserFeedItem) item).getTrack();
            if (track != null && track.getTrackID().equals(trackId)) {
                return track;
            }
        }
        return null;
    }

    private FeedPageFragment feed() throws Exception {
        FeedPageFragment feed = await(() -> shown() instanceof MainFragment
                ? (FeedPageFragment) ((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) : null);
        await(() -> FeedPageFragment.getItems(feed).size() > 0);
        return feed;
    }

    /** BUY on the home card, the card typed in, Pay: the purchase-complete screen. */
    private void buy(String trackId, String number, String cvc, String month, String year) throws Exception {
        tap(feedCard(trackId).buyButton);
        fill(number, cvc, month, year);
        tap(R.id.paymentFormPayBtn);
        assertNotNull(await(() -> shown() instanceof PurchaseCompleteFragment));
    }

    private EditText field(int id) {
        return (EditText) shown().getView().findViewById(id);
    }

    /** Types the card into the payment form and picks its expiry. */
    private void fill(String number, String cvc, String month, String year) {
        field(R.id.paymetFormCreditNumber).setText(number);
        field(R.id.paymetFormCVC).setText(cvc);
        pick(R.id.expMonth, month);
        pick(R.id.expYear, year);
    }

    private void pick(int spinnerId, String value) {
        Spinner spinner = (Spinner) shown().getView().findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
            }
        }
    }

    // ---------------------------------------------------------------- what the device and server hold

    private ShadowDownloadManager.ShadowRequest request(long id) {
        DownloadManager manager = (DownloadManager) activity().getSystemService(Context.DOWNLOAD_SERVICE);
        return Shadow.extract(shadowOf(manager).getRequest(id));
    }

    private Track stored(String trackId) {
        TrackDataSource db = new TrackDataSource(activity());
        db.open();
        Track track = db.getTrackFromDatabase(trackId);
        db.close();
        return track;
    }

    /** A GET as the signed-in user. */
    private JsonObject get(String path) {
        return get(path, Utils.getToken(RuntimeEnvironment.getApplication()));
    }

    private int statusOnServer(String key) throws Exception {
        return get("/api/tracks/" + key + "?artist=true").get("status").getAsInt();
    }

    private List<String> downloadedOnServer() throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement track : get("/api/collections/downloaded?skip=0&limit=0").getAsJsonArray("tracks")) {
            ids.add(track.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
