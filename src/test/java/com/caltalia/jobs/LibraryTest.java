/*
 * Drives the app under Robolectric through JobTestBase's host and test server to check the library
 * tab, a collection's sorted pages, the on-device screen, deleting a download, the "more" dialog
 * and the sync prompt, then calls TrackDataSource and the three comparators directly. Most UI
 * tests start from a saved session, or from downloadThroughSyncPrompt, and poll with await until
 * asynchronous loads are in before reading adapters and view holders. The private helpers share
 * state only through the track store, the app's shared preferences and the server. Each store
 * access opens and closes its own TrackDataSource. Requests made as another device of the user go
 * through the private get, which sends the token saveSession stored.
 */
package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Adapters.MyLibraryCardAdapter;
import com.caltalia.Comparator.ArtistComparator;
import com.caltalia.Comparator.DateComparator;
import com.caltalia.Comparator.TitleComparator;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.MyLibrary.MyCollectionContainerFragment;
import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.Fragments.OnDevice.OnDeviceContainerFragment;
import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;
import com.caltalia.Misc.CaltaliaCache;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.ZPreview;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.start.LegacyStorageDownloadRequest;
import com.caltalia.start.TaggedArtRetriever;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * My library, a collection, the on-device tracks, deleting a download, the "more"
 * dialog and the sync prompt; then the on-device store's rules and its sort orders.
 */
@Config(shadows = {LegacyStorageDownloadRequest.class, TaggedArtRetriever.class})
public class LibraryTest extends JobTestBase {

    /** The library, signed out: its tab offers a sign-in, which opens the login screen. */
    @Test
    public void libraryAsksSignedOutUserToSignIn() throws Exception {
        // No session is saved first, so the library opens signed out; the empty holder being
        // visible is the sign of that state.
        startApp();
        MyLibraryFragment library = openLibraryTab();
        View holder = library.getView().findViewById(R.id.empty_library_holder);
        assertEquals(View.VISIBLE, holder.getVisibility());

        tap(library.getView().findViewById(R.id.library_signInBtn));
        // nextStarted pops the next activity the application started, so this checks that the
        // sign-in tap launched LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The library, signed in: the collections (the third one dropped) and the All/Created/Liked tabs. */
    @Test
    public void libraryShowsCollectionsAndPlaylistTabs() throws Exception {
        MyLibraryFragment library = openLoadedLibrary();
        MyLibraryCardAdapter adapter = MyLibraryFragment.getAdapter(library);
        RecyclerView list = (RecyclerView) library.getView().findViewById(R.id.myLibraryRecyclerView);
        // Adapter positions 0 to 2 are the collection cards; rowText reads their bound views, so
        // it needs them already laid out.
        assertEquals(Arrays.asList("Liked", "Recently Played", "Downloaded"),
                Arrays.asList(rowText(list, 0), rowText(list, 1), rowText(list, 2)));
        // Worked count: 3 collection cards, 1 header row, then the 3 playlists the All filter
        // shows, giving 7.
        assertEquals(3 + 1 + 3, adapter.getItemCount());

        // The header sits at position 3, right after the cards; await retries because
        // findViewHolderForAdapterPosition returns null until that position is bound.
        MyLibraryCardAdapter.HeaderViewHolder header = await(() ->
                (MyLibraryCardAdapter.HeaderViewHolder) list.findViewHolderForAdapterPosition(3));
        tap(header.createdButton);
        assertEquals(Arrays.asList("Late Night Demos", "Workout Mix"), titles(adapter.trackList));
        // With the Created filter only two playlists stay, so the count drops from 7 to 6.
        assertEquals(3 + 1 + 2, adapter.getItemCount());
        tap(header.likedButton);
        assertEquals(Collections.singletonList("Sunday Folk"), titles(adapter.trackList));
        tap(header.allButton);
        // All brings back the two created playlists plus the one liked playlist.
        assertEquals(3, adapter.trackList.size());
    }

    /** With created and liked playlists both loaded, one tap on a card opens one playlist. */
    @Test
    public void libraryPlaylistTapOpensOnePlaylist() throws Exception {
        MyLibraryFragment library = openLoadedLibrary();
        MyLibraryCardAdapter adapter = MyLibraryFragment.getAdapter(library);
        RecyclerView list = (RecyclerView) library.getView().findViewById(R.id.myLibraryRecyclerView);
        // Position 4 is the first playlist card, after the three collections and the header; under
        // All that card is "Late Night Demos".
        RecyclerView.ViewHolder card = await(() -> list.findViewHolderForAdapterPosition(4));
        tap(card.itemView.findViewById(R.id.card_view));
        // The opened playlist is read from the shown fragment's arguments; a second fragment
        // opened on top would show another title here.
        assertEquals("Late Night Demos", shown().getArguments().getString("playlist_title"));
    }

    /**
     * A collection's Date/Artist/Title pages, each loaded in pages of the server's order,
     * and the toolbar's grid/list toggle.
     */
    @Test
    public void collectionPagesSortPageAndToggleView() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        // Twelve liked tracks: more than the first page of ten.
        for (String key : new String[]{"city-lights", "midnight-circuit", "pulse-garden", "deep-current",
                "summer-static", "porch-lantern", "concrete-verse", "velvet-hours", "broken-amp"}) {
            get("/api/like?trackID=track/" + key);
        }
        // The user must be loaded before the library lists its collections; the nine likes above
        // are sent with the saved token before the app loads them.
        await(main::getCurrentUser);
        RecyclerView library = (RecyclerView) openLibraryTab().getView().findViewById(R.id.myLibraryRecyclerView);
        // Position 0 of the library list is the Liked collection card, as the toolbar title
        // checked next confirms.
        tap(await(() -> library.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.collectionCard));
        MyCollectionContainerFragment collection = (MyCollectionContainerFragment) shown();
        assertEquals("Liked", main.getToolbarTitle().getText().toString());

        // pageList returns null until the page holds exactly 12 rows; with a first page of ten,
        // that also waits for the following page to load.
        RecyclerView date = await(() -> pageList(collection, 0, 12));
        // broken-amp is the last like sent above, so on the Date page it comes first, and Neon
        // Tide, at index 11, is the oldest.
        assertEquals("Broken Amp", ((Track) CollectionCardAdapter.getTracks((CollectionCardAdapter) date.getAdapter()).get(0)).getTitle());
        assertEquals("Neon Tide", ((Track) CollectionCardAdapter.getTracks((CollectionCardAdapter) date.getAdapter()).get(11)).getTitle());
        assertEquals("Kingston Sound", artists(await(() -> pageList(collection, 1, 12))).get(0));
        // The Title page is selected first because pageRecycler only finds pages whose view
        // exists, and a ViewPager by default builds only the pages next to the current one.
        collection.viewPager.setCurrentItem(2);
        List<String> titles = trackTitles(await(() -> pageList(collection, 2, 12)));
        List<String> sorted = new ArrayList<>(titles);
        Collections.sort(sorted);
        // The Title page must already be in plain ascending String order, so it has to equal a
        // sorted copy of itself.
        assertEquals(sorted, titles);

        // toolbarButton finds the toggle by its icon text; the grid icon sets two spans on the
        // same GridLayoutManager and the list icon sets one.
        tap(toolbarButton(main, main.getString(R.string.grid_icon)));
        assertEquals(2, ((GridLayoutManager) pageList(collection, 0, 12).getLayoutManager()).getSpanCount());
        tap(toolbarButton(main, main.getString(R.string.list_icon)));
        assertEquals(1, ((GridLayoutManager) pageList(collection, 0, 12).getLayoutManager()).getSpanCount());
        // After switching back to the list, each row again has its see-more button.
        assertNotNull(pageList(collection, 0, 12).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.libraryCardSeeMoreButton));
    }

    /**
     * The tracks downloaded to the device, offline, on Date/Artist/Title pages with the
     * cover art read from each file.
     */
    @Test
    public void onDeviceListsDownloadsSortedWithTheirArtwork() throws Exception {
        // Leaves four downloaded tracks in the store, with their files and covers.
        downloadThroughSyncPrompt();
        OnDeviceContainerFragment onDevice = goOffline();

        List<Track> byDate = devicePage(onDevice, 0);
        // Checks neighbours pairwise: the added-at time may never rise along the list, so the
        // newest comes first and ties are allowed.
        for (int i = 1; i < byDate.size(); i++) {
            assertTrue(byDate.get(i - 1).getAdded_at_unformated() >= byDate.get(i).getAdded_at_unformated());
        }
        // Ascending by artist, so the two Nova Lights tracks come first.
        assertEquals(Arrays.asList("Nova Lights", "Nova Lights", "River Bend", "Static Bloom"),
                artistsOf(devicePage(onDevice, 1)));
        onDevice.viewPager.setCurrentItem(2);
        assertEquals(Arrays.asList("Broken Amp", "City Lights", "Dust Road", "Neon Tide"),
                titlesOf(await(() -> devicePage(onDevice, 2))));

        RecyclerView rows = pageRecycler(onDevice, 2);
        ImageView art = (ImageView) await(() -> rows.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.myLibraryArt);
        // The cache key is the id without its "track/" prefix; the ImageView check below polls
        // until a BitmapDrawable is set, returning null before that so await keeps going.
        assertNotNull(await(() -> CaltaliaCache.getInstance().getBitmapFromMemCache("broken-amp")));
        assertNotNull(await(() -> art.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) art.getDrawable()).getBitmap() : null));
    }

    /** A long press deletes a download: its file, its cover and its row go; the pages drop it. */
    @Test
    public void deletingDownloadRemovesFileCoverAndRow() throws Exception {
        downloadThroughSyncPrompt();
        OnDeviceContainerFragment onDevice = goOffline();
        onDevice.viewPager.setCurrentItem(2);
        await(() -> devicePage(onDevice, 2));
        Track first = devicePage(onDevice, 2).get(0);
        // The stored record is read before deleting, because afterwards storedTrack returns null
        // and the file paths could no longer be looked up.
        Track stored = storedTrack(first.getTrackID());
        assertTrue(new File(stored.getStoragePath()).exists());
        assertTrue(new File(stored.getArtwork()).exists());

        // A long press on the row's card layout opens the confirmation dialog, which
        // ShadowAlertDialog records as its latest dialog.
        await(() -> pageRecycler(onDevice, 2).findViewHolderForAdapterPosition(0)).itemView
                .findViewById(R.id.cardLayout).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(storedTrack(first.getTrackID()));
        assertFalse(new File(stored.getStoragePath()).exists());
        assertFalse(new File(stored.getArtwork()).exists());
        // Each of the three pages must drop the deleted title, going from four tracks to three.
        for (int page = 0; page < 3; page++) {
            assertFalse(titlesOf(devicePage(onDevice, page)).contains(first.getTitle()));
            assertEquals(3, devicePage(onDevice, page).size());
        }
    }

    /** The "more" dialog of a liked track: unlike and like again, share, go to the artist. */
    @Test
    public void moreDialogLikesSharesAndOpensArtist() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        RecyclerView library = (RecyclerView) openLibraryTab().getView().findViewById(R.id.myLibraryRecyclerView);
        tap(await(() -> library.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.collectionCard));
        MyCollectionContainerFragment collection = (MyCollectionContainerFragment) shown();
        RecyclerView date = await(() -> pageList(collection, 0, 4));
        tap(await(() -> date.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.libraryCardSeeMoreButton));
        // The dialog fragment is looked up among the activity's fragments because the tap shows it
        // there, not inside the collection.
        SeeMoreDialogFragment more = (SeeMoreDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SeeMoreDialogFragment).findFirst().get();
        TextView likeText = (TextView) more.getView().findViewById(R.id.dialogLikeText);
        assertEquals("City Lights", SeeMoreDialogFragment.getTrack(more).getTitle());
        // City Lights is liked on the server, so the dialog offers "Unlike".
        assertEquals("Unlike", likeText.getText().toString());

        tap(more.getView().findViewById(R.id.DialogLikeButtonContainer));
        assertEquals("Like", likeText.getText().toString());
        // The label changes at once, but the app's user record and the server catch up later;
        // await waits for the app and userLikes then reads the server directly.
        await(() -> !main.getCurrentUser().getLikes().contains("track/city-lights"));
        assertFalse(userLikes().contains("track/city-lights"));
        tap(more.getView().findViewById(R.id.DialogLikeButtonContainer));
        assertEquals("Unlike", likeText.getText().toString());
        await(() -> main.getCurrentUser().getLikes().contains("track/city-lights"));
        assertTrue(userLikes().contains("track/city-lights"));

        tap(more.getView().findViewById(R.id.DialogShareButtonContainer));
        Intent share = nextStarted();
        // Sharing starts a chooser whose wrapped intent carries the text; only its
        // "/track/city-lights" ending is checked.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/track/city-lights"));

        tap(more.getView().findViewById(R.id.DialogGoToArtistButtonContainer));
        // Going to the artist replaces the shown screen with the artist profile for "nova" and
        // dismisses the dialog.
        assertTrue(shown() instanceof ArtistProfileContainer);
        assertEquals("nova", ArtistProfileContainer.getArtistId((ArtistProfileContainer) shown()));
        assertFalse(more.isAdded());
        // The grid toggle belongs to the collection screen, so it must be gone from the toolbar
        // once the artist profile shows.
        assertNull(toolbarButton(main, main.getString(R.string.grid_icon)));
    }

    /** A fresh install with downloads on the server offers them; confirming queues each once. */
    @Test
    public void syncPromptQueuesServerDownloads() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        // The cast of a null dialog passes, so await keeps polling until the prompt exists.
        AlertDialog prompt = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prompt.isShowing());
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(prompt.isShowing());
        ShadowDownloadManager downloads = downloads(main);
        // Two downloads the server already records for this user, city-lights then neon-tide, each
        // queued exactly once with the sync=true query.
        assertEquals(2, downloads.getRequestCount());
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < downloads.getRequestCount(); i++) {
            urls.add(Shadows.shadowOf(downloads.getRequest(i)).getUri().toString());
        }
        assertEquals(Arrays.asList(
                "http://localhost:8089/api/tracks/track/city-lights/download?sync=true",
                "http://localhost:8089/api/tracks/track/neon-tide/download?sync=true"), urls);
    }

    /**
     * The sync prompt's rules: cancel queues nothing; it is offered once per install; a device
     * that already holds tracks is not offered it.
     */
    @Test
    public void syncPromptCancelOnceAndNotWithLocalTracks() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        AlertDialog prompt = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        tap(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prompt.isShowing());
        // Cancelling must queue no download request at all.
        assertEquals(0, downloads(main).getRequestCount());

        // Resetting clears the latest dialog, so any prompt the second start shows would make the
        // null check below fail.
        ShadowAlertDialog.reset();
        StartCaltaliaActivity again = startApp();
        await(again::getCurrentUser);
        // Gives the second start two seconds in which a prompt could appear.
        host.settle(java.time.Duration.ofSeconds(2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        // Removing "sync_prompt_set" makes the install look fresh again, so only the stored local
        // track can explain why no prompt follows.
        prefs.edit().remove("sync_prompt_set").commit();
        storeTrack(main, "track/dust-road", "Dust Road", "River Bend", 5L);
        startApp();
        // The app writing "sync_prompt_set" again shows it has reached the point where the prompt
        // would be offered.
        await(() -> prefs.contains("sync_prompt_set"));
        host.settle(java.time.Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The store: create, find, update in place, remove (file, cover and row), unknown ids. */
    @Test
    public void storeCreatesFindsUpdatesAndRemovesTracks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Track created = storeTrack(context, "track/dust-road", "Dust Road", "River Bend", 5L);
        assertEquals("track/dust-road", created.getTrackID());
        assertEquals("Dust Road", created.getTitle());
        assertEquals("River Bend", created.getArtist());
        // The added-at time passes through unchanged as a Long, and a stored track has status
        // DOWNLOAD.
        assertEquals(Long.valueOf(5L), created.getAdded_at_unformated());
        assertEquals(Track.DownloadStatus.DOWNLOAD, created.getStatus());
        assertTrue(new File(created.getStoragePath()).exists());

        // Storing the same id again with a new title must update that row, not add a second one,
        // as the count of 1 below checks.
        Track again = storeTrack(context, "track/dust-road", "Dust Road (live)", "River Bend", 6L);
        assertEquals("Dust Road (live)", again.getTitle());
        TrackDataSource store = new TrackDataSource(context);
        store.open();
        try {
            assertEquals(1, store.getAllTracks().size());
            assertTrue(store.trackInDatabase(again));
            assertNull(store.getTrackFromDatabase("track/none"));
            // An unknown id must pass without throwing; the count of 0 afterwards shows only the
            // real row was removed.
            store.removeTrack("track/none");
            store.removeTrack("track/dust-road");
            assertFalse(store.trackInDatabase(again));
            assertEquals(0, store.getAllTracks().size());
        } finally {
            store.close();
        }
        // Removing a track also deletes its song file and cover file.
        assertFalse(new File(again.getStoragePath()).exists());
        assertFalse(new File(again.getArtwork()).exists());
    }

    /** The store drops the rows whose file is gone, with their covers, and keeps the rest. */
    @Test
    public void storeDropsTracksWhoseFileIsGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Track kept = storeTrack(context, "track/dust-road", "Dust Road", "River Bend", 5L);
        Track lost = storeTrack(context, "track/broken-amp", "Broken Amp", "Static Bloom", 6L);
        // Deleting the song file leaves the row and the cover behind, so the store has something
        // to drop.
        assertTrue(new File(lost.getStoragePath()).delete());

        TrackDataSource store = new TrackDataSource(context);
        store.open();
        try {
            // Must remove only the row whose file is gone and delete that row's cover, keeping the
            // other track and its cover.
            store.removeInvalidTracks();
            assertEquals(Collections.singletonList("track/dust-road"),
                    store.getAllTracks().stream().map(Track::getTrackID).collect(Collectors.toList()));
        } finally {
            store.close();
        }
        assertFalse(new File(lost.getArtwork()).exists());
        assertTrue(new File(kept.getArtwork()).exists());
    }

    /** The on-device sort orders: newest first; artist and title ascending, case-sensitive. */
    @Test
    public void comparatorsSortByDateArtistAndTitle() {
        Track a = track("Neon Tide", "Nova Lights", 3L);
        Track b = track("broken amp", "Static Bloom", 1L);
        Track c = track("Dust Road", "River Bend", 2L);
        List<Track> list = new ArrayList<>(Arrays.asList(a, b, c));
        list.sort(new DateComparator());
        // Date is newest first: a (3), c (2), b (1).
        assertEquals(Arrays.asList(a, c, b), list);
        list.sort(new ArtistComparator());
        // Artist ascending: Nova Lights, River Bend, Static Bloom gives a, c, b.
        assertEquals(Arrays.asList(a, c, b), list);
        list.sort(new TitleComparator());
        // Title is case-sensitive, so uppercase sorts before lowercase ('D' 68, 'N' 78, 'b' 98)
        // and "broken amp" comes last: c, a, b.
        assertEquals(Arrays.asList(c, a, b), list);
    }

    // ---------------------------------------------------------------- helpers

    /** The main screen's library tab, as a tap on it shows it. */
    /** Signed in, the library tab once both the created and the liked playlists are in. */
    private MyLibraryFragment openLoadedLibrary() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        MyLibraryFragment library = openLibraryTab();
        MyLibraryCardAdapter adapter = MyLibraryFragment.getAdapter(library);
        // Both playlist lists must be non-empty before returning, so callers can rely on the
        // header and playlist card positions.
        await(() -> adapter.likedPlaylists.size() > 0 && adapter.createdPlaylists.size() > 0);
        return library;
    }

    private MyLibraryFragment openLibraryTab() throws Exception {
        await(() -> shown() instanceof MainFragment);
        // Tab index 3 is the library tab; selecting it is what a tap on the tab does.
        MainFragment.tabLayout.getTabAt(3).select();
        // A MyLibraryFragment counts only once its view exists, because callers go straight to its
        // views.
        return await(() -> (MyLibraryFragment) ((MainFragment) shown()).getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MyLibraryFragment && f.getView() != null).findFirst().orElse(null));
    }

    /**
     * A fresh install of a user who downloaded four tracks on another device: the start offers
     * them, "Download" queues them and the system's download service carries them out.
     */
    private StartCaltaliaActivity downloadThroughSyncPrompt() throws Exception {
        // The session is saved first because the two download calls below are sent with its token,
        // recording them on the server for this user.
        saveSession();
        get("/api/tracks/track/dust-road/download");
        get("/api/tracks/track/broken-amp/download");
        StartCaltaliaActivity main = startApp();
        AlertDialog prompt = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // completeDownloads returns how many queued downloads it carried out: the two downloads
        // the sync prompt test expects plus the two recorded above, giving 4.
        assertEquals(4, host.completeDownloads());
        // Callers read the store and cover files next, so this waits until neon-tide's cover is on
        // disk.
        await(() -> new File(storedTrack("track/neon-tide").getArtwork()).exists());
        return main;
    }

    /** The drawer's offline switch, which shows the tracks on the device. */
    private OnDeviceContainerFragment goOffline() throws Exception {
        // The tap goes to the switch's parent view, the row a user taps in the drawer.
        tap((View) NavigationDrawer.modeSwitch.getParent());
        return await(() -> shown() instanceof OnDeviceContainerFragment ? (OnDeviceContainerFragment) shown() : null);
    }

    /** The tracks a page of the on-device screen lists, in its order, once it shows them. */
    private List<Track> devicePage(OnDeviceContainerFragment onDevice, int page) {
        RecyclerView rows = pageRecycler(onDevice, page);
        // Returns null until the page's view and adapter exist, so callers can poll it with await.
        if (rows == null || rows.getAdapter() == null) {
            return null;
        }
        return (List<Track>) CollectionCardAdapter.getTracks((CollectionCardAdapter) rows.getAdapter());
    }

    /** The list of a Date (0), Artist (1) or Title (2) page of a collection or the on-device screen. */
    private static RecyclerView pageRecycler(Fragment container, int page) {
        // Maps the page index to the PageType argument each page carries; an index outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        String type = new String[]{"DATE", "ARTIST", "TITLE"}[page];
        for (Fragment f : container.getChildFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && type.equals(f.getArguments().getString("PageType"))) {
                return (RecyclerView) f.getView().findViewById(R.id.collectionPageRecycler);
            }
        }
        return null;
    }

    /** A collection page's list once it holds the given number of tracks. */
    private static RecyclerView pageList(MyCollectionContainerFragment collection, int page, int count) {
        RecyclerView rows = pageRecycler(collection, page);
        // Null unless the item count equals count exactly, so await also waits through page loads
        // that are still partial.
        return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == count ? rows : null;
    }

    private static Button toolbarButton(StartCaltaliaActivity main, String icon) {
        // The buttons sit in the toolbar's first child; a match is by the button's icon text, and
        // null means no such button is shown.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Button && icon.equals(((Button) bar.getChildAt(i)).getText().toString())) {
                return (Button) bar.getChildAt(i);
            }
        }
        return null;
    }

    private static String rowText(RecyclerView list, int position) {
        // Requires the position to be bound; an unbound position gives a null holder and a
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.collectionTitle))
                .getText().toString();
    }

    private static List<String> titles(List<Playlist> playlists) {
        return playlists.stream().map(Playlist::getmPlaylistTitle).collect(Collectors.toList());
    }

    private static List<String> trackTitles(RecyclerView rows) {
        return titlesOf((List<Track>) CollectionCardAdapter.getTracks((CollectionCardAdapter) rows.getAdapter()));
    }

    private static List<String> artists(RecyclerView rows) {
        return artistsOf((List<Track>) CollectionCardAdapter.getTracks((CollectionCardAdapter) rows.getAdapter()));
    }

    private static List<String> titlesOf(List<Track> tracks) {
        return tracks.stream().map(Track::getTitle).collect(Collectors.toList());
    }

    private static List<String> artistsOf(List<Track> tracks) {
        return tracks.stream().map(Track::getArtist).collect(Collectors.toList());
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ShadowDownloadManager downloads(Context context) {
        return Shadows.shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static Track storedTrack(String id) {
        TrackDataSource store = new TrackDataSource(RuntimeEnvironment.getApplication());
        store.open();
        try {
            return store.getTrackFromDatabase(id);
        } finally {
            store.close();
        }
    }

    private static Track track(String title, String artist, long addedAt) {
        // Only the title, artist, id ("track/" plus the title) and added-at time vary; the
        // comparator test reads nothing else.
        return new Track(title, null, 0, 0, null, artist, 0, null, new ZPreview(null, 30), null,
                "track/" + title, 0, null, 0, addedAt, 2, null, null);
    }

    /** A track put on the device as the download receiver does: its file, its cover, its row. */
    private static Track storeTrack(Context context, String id, String title, String artist, long addedAt) throws Exception {
        File root = android.os.Environment.getExternalStorageDirectory();
        // The song is named "<title> by <artist>.mp3" under the download song path; the cover is
        // named by the id as convertToRealTrack gives it.
        File song = new File(root, context.getString(R.string.download_song_path) + title + " by " + artist + ".mp3");
        File cover = new File(root, context.getString(R.string.download_cover_path) + Track.convertToRealTrack(id) + ".png");
        song.getParentFile().mkdirs();
        cover.getParentFile().mkdirs();
        // Three bytes each are enough to make the files exist for the checks that follow.
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Files.write(cover.toPath(), new byte[]{4, 5, 6});
        TrackDataSource store = new TrackDataSource(context);
        store.open();
        try {
            // Returns the row createTrack reports, which the store tests read back.
            return store.createTrack(new Track(title, null, 0, 0, cover.getAbsolutePath(), artist, 200, null,
                    new ZPreview(null, 30), null, id, 0, null, 0, addedAt, 2, song.getAbsolutePath(), null), song.getAbsolutePath());
        } finally {
            store.close();
        }
    }

    private List<String> userLikes() throws Exception {
        List<String> likes = new ArrayList<>();
        // Reads the server's own likes list, so the check does not depend on the app's copy of the
        // user.
        JsonParser.parseString(get("/api/userinfo")).getAsJsonObject().getAsJsonArray("likes")
                .forEach(e -> likes.add(e.getAsString()));
        return likes;
    }

    /** A GET straight to the server with the app's saved session, as another device of the user. */
    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089" + path).openConnection();
        // Sends the saved token as the raw Authorization header.
        c.setRequestProperty("Authorization", Utils.getToken(RuntimeEnvironment.getApplication()));
        // Reads the whole body as UTF-8; an HTTP error status makes getInputStream throw an
        // IOException, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
