/*
 * Tests the signed-out home and the browsing screens by driving the running app, usually signed
 * out, against the local test server. Each test starts the app, reaches a screen by tapping views
 * or selecting a tab of the static MainFragment.tabLayout, then waits with await until a fragment
 * or list is ready. It compares what is shown with data fetched straight from the server's API
 * through request. The playing track is read from the head of the CaltaliaMusicService queue.
 * Tests that stop the server start it again in a finally block, so the shared server field points
 * to a live server for later steps and tests.
 */
package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Genres.GenreCategoriesFragment;
import com.caltalia.Fragments.Genres.GenreContainerFragment;
import com.caltalia.Fragments.Genres.GenrePageFragment;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.Playlists.PlaylistsNewestTrackFragment;
import com.caltalia.Fragments.Playlists.PlaylistsPageFragment;
import com.caltalia.Fragments.Playlists.PlaylistsPopularTrackFragment;
import com.caltalia.Fragments.Playlists.PlaylistsTrendingTrackFragment;
import com.caltalia.Fragments.Playlists.TastemakerPlaylistsPageFragment;
import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;
import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Fragments.UserPlaylist.UserPlaylistFragment;
import com.caltalia.Fragments.VibesPageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;
import com.caltalia.server.CaltaliaServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The signed-out home and browsing: genres, playlists, track lists, tastemakers, vibes, track info. */
public class HomeBrowseTest extends JobTestBase {
    /**
     * The five track titles of the Electronic genre. The test compares them as a set, because the
     * page's order is taken from the server.
     */
    private static final List<String> ELECTRONIC = Arrays.asList("Neon Tide", "City Lights", "Midnight Circuit",
            "Pulse Garden", "Deep Current");
    /**
     * The Night Drive playlist in its listed order, which differs from ELECTRONIC only in its
     * fourth title.
     */
    private static final List<String> NIGHT_DRIVE = Arrays.asList("Neon Tide", "City Lights", "Midnight Circuit",
            "Velvet Hours", "Deep Current");

    /**
     * Runs before each test, so every test can tap a card and see a track start without loading
     * real audio.
     */
    @Before
    public void previewsPlay() {
        // Robolectric's MediaInfo takes a duration in milliseconds and a preparation delay. Each
        // data source therefore reports a 30-second track that is prepared at once, whatever its
        // URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** The signed-out home shows the featured playlist card and three carousels; a card plays. */
    @Test
    public void homeShowsFeaturedPlaylistAndCarousels() throws Exception {
        // Starts signed out, so the home shows the featured-playlist card and not a user's
        // content.
        startApp();
        HomeFragment home = home();
        // The card stays hidden until the featured playlist has loaded, so its texts are read only
        // after it turns visible.
        await(() -> home.getView().findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        View root = home.getView();
        assertEquals("Night Drive", text(root, R.id.cardTrackArtistNameView));
        assertTrue(text(root, R.id.cardTrackTitleView).startsWith("5 Tracks"));
        // The first featured track should be the playlist's first track, NIGHT_DRIVE.get(0), which
        // shows the tracks are kept in playlist order.
        assertEquals("Neon Tide", ((Track) HomeFragment.getFeaturedTracks(home).get(0)).getTitle());
        // getItemCount counts the adapter's items, not the rows laid out on screen, so off-screen
        // cards count too.
        assertEquals(8, count(root, R.id.recycleTrendingTracksContainer));
        assertEquals(5, count(root, R.id.recycleStaffPicksTracksContainer));
        assertEquals(6, count(root, R.id.recycleFreeTracksContainer));

        // The title is read from the same card that is tapped, so the check does not depend on
        // which track the staff picks happen to hold.
        View card = row(root.findViewById(R.id.recycleStaffPicksTracksContainer), 1);
        String title = text(card, R.id.cardTrackTitleView);
        tap(card.findViewById(R.id.card_view));
        assertEquals(title, await(this::playing).getTitle());
    }

    /** A home genre button opens the genre pager at that genre; its page pages on to all its tracks. */
    @Test
    public void genreButtonOpensPagerAtGenre() throws Exception {
        // The genre button is reached through home(), which also waits until the home has its
        // data.
        startApp();
        tap(home().getView().findViewById(R.id.homeGenreElectronic));
        GenreContainerFragment genres = await(() -> shownAs(GenreContainerFragment.class));
        await(() -> GenreContainerFragment.getPager(genres).getAdapter() != null);
        // Page 1 of the pager is Electronic, so the pager opens at the tapped genre and not at
        // page 0.
        assertEquals(1, GenreContainerFragment.getPager(genres).getCurrentItem());
        assertEquals("Electronic", GenreContainerFragment.getPager(genres).getAdapter().getPageTitle(1));
        // Waits for the page that holds a known Electronic title. The pager keeps more than one
        // page at once, so getCurrentItem alone would not give the fragment.
        GenrePageFragment page = await(() -> genrePage(genres, "Neon Tide"));
        // Four tracks come with the assortment, the fifth with the page the list asks for (skip=4).
        List<String> expected = titlesOf(request("GET", "/api/genre/Electronic/trending?skip=0&limit=0", null, null)
                .getAsJsonObject().getAsJsonArray("tracklist"));
        // The set check proves the server's list is the five known titles. The order is then taken
        // from it and not hard-coded.
        assertEquals(new HashSet<>(ELECTRONIC), new HashSet<>(expected));
        // The fifth track arrives only after the page asks for more, so the size is awaited before
        // the order is compared.
        await(() -> GenrePageFragment.getTracks(page).size() == 5);
        assertEquals(expected, titles(GenrePageFragment.getTracks(page)));

        // The genre list has no header row, so row 2 is track index 2, and that track's title must
        // become the playing one.
        tap(row(GenrePageFragment.getRecyclerView(page), 2).findViewById(R.id.card_view));
        assertEquals(((Track) GenrePageFragment.getTracks(page).get(2)).getTitle(), await(this::playing).getTitle());
    }

    /**
     * A genre from the genres tab, refresh and a short genre: Country has one track, so nothing more
     * is asked; pulling the list reloads it from the start, without repeats.
     */
    @Test
    public void genresTabShortGenreAndRefresh() throws Exception {
        startApp();
        // Tab index 2 is the genres tab. MainFragment.tabLayout is static, so it belongs to the
        // MainFragment created for this test's activity.
        MainFragment.tabLayout.getTabAt(2).select();
        await(() -> mainPage(GenreCategoriesFragment.class));
        tap(mainPage(GenreCategoriesFragment.class).getView().findViewById(R.id.GenresCountryButton));
        GenreContainerFragment genres = await(() -> shownAs(GenreContainerFragment.class));
        GenrePageFragment page = await(() -> genrePage(genres, "Dust Road"));
        // Country opens at pager index 0, unlike Electronic, which opens at index 1.
        assertEquals(0, GenreContainerFragment.getPager(genres).getCurrentItem());
        // Scrolls to and lays out the only row, as a user would see it. The settle that follows
        // gives any request for more tracks time to run.
        row(GenrePageFragment.getRecyclerView(page), 0);
        host.settle(Duration.ofSeconds(1));
        // With one track the list still holds just "Dust Road", so no further page was added.
        assertEquals(Arrays.asList("Dust Road"), titles(GenrePageFragment.getTracks(page)));

        // The swipe layout's id is genrePageSwipeContainer; the playlists tab below uses the same
        // id.
        pull(page.getView().findViewById(R.id.genrePageSwipeContainer));
        await(() -> GenrePageFragment.getRecyclerView(page).getVisibility() == View.VISIBLE);
        // The list turns visible again once the reload ends. The extra second lets a duplicate
        // page arrive if one were asked for, which the single-title check would catch.
        host.settle(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Dust Road"), titles(GenrePageFragment.getTracks(page)));
        assertEquals(View.GONE, GenrePageFragment.getLoadingBar(page).getVisibility());
    }

    /** The playlists tab lists every public playlist; a tap opens the playlist. */
    @Test
    public void playlistsTabListsAndOpensPlaylists() throws Exception {
        startApp();
        // Tab index 1 is the playlists tab.
        MainFragment.tabLayout.getTabAt(1).select();
        PlaylistsPageFragment tab = await(() -> mainPage(PlaylistsPageFragment.class));
        RecyclerView list = PlaylistsPageFragment.getPlaylistList(tab);
        // Asks the server for its public playlists directly. Their titles and order are the target
        // the tab's paged list must reach.
        List<String> expected = titlesOf(request("GET", "/api/playlists/?from=0&size=0", null, null).getAsJsonArray());
        assertEquals(8, expected.size());
        // Paging (6, then the rest) brings every public playlist, each shown once, in the server's order.
        List<String> shown = await(() -> {
            List<String> t = new ArrayList<>();
            for (Object p : PlaylistsPageFragment.getPlaylists(tab)) {
                t.add(((Playlist) p).getmPlaylistTitle());
            }
            return t.size() == expected.size() ? t : null;
        });
        assertEquals(expected, shown);
        // Row 0 of this list is a header holding the track buttons, so playlist i sits at row i +
        // 1. With eight playlists, row 8 shows expected.get(7).
        View last = row(list, expected.size());
        assertEquals(expected.get(expected.size() - 1), text(last, R.id.cardTrackArtistNameView));

        // Row 1 is the first playlist, so the opened page's playlist_title argument must be
        // expected.get(0).
        tap(row(list, 1).findViewById(R.id.card_view));
        UserPlaylistFragment playlist = await(() -> shownAs(UserPlaylistFragment.class));
        assertEquals(expected.get(0), playlist.getArguments().getString("playlist_title"));
    }

    /**
     * The playlists tab's refresh and empty result: with the server gone a pull leaves no playlist and no
     * spinner; with it back, a pull reloads every playlist once.
     */
    @Test
    public void playlistsRefreshEmptyThenFull() throws Exception {
        startApp();
        MainFragment.tabLayout.getTabAt(1).select();
        PlaylistsPageFragment tab = await(() -> mainPage(PlaylistsPageFragment.class));
        // Waits for the full first load of all eight, so the later empty result comes from the
        // pull and not from an unfinished load.
        await(() -> PlaylistsPageFragment.getPlaylists(tab).size() == 8);
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.genrePageSwipeContainer);
        // With the server stopped, the pull's request fails. The tab must then drop its playlists
        // and hide the loading bar.
        server.stop();
        try {
            pull(swipe);
            await(() -> PlaylistsPageFragment.getLoadingBar(tab).getVisibility() == View.GONE);
            assertTrue(PlaylistsPageFragment.getPlaylists(tab).isEmpty());
            // One adapter item is left with no playlists: the header row stays while the playlist
            // rows go.
            assertEquals(1, PlaylistsPageFragment.getPlaylistList(tab).getAdapter().getItemCount());
        } finally {
            // Runs in finally, so the server is back even when an assertion above fails. The pull
            // that follows and later tests need it.
            server = CaltaliaServer.start(8089);
        }
        // The same swipe layout is pulled again, now with the server up, to reload from the start.
        pull(swipe);
        await(() -> PlaylistsPageFragment.getPlaylists(tab).size() == 8);
        // After a settle the count must still be 8. A reload that appended to the old list, or
        // loaded twice, would give more.
        host.settle(Duration.ofSeconds(1));
        assertEquals(8, PlaylistsPageFragment.getPlaylists(tab).size());
    }

    /** The header's trending button opens trending tracks, paged to the whole list; a tap plays. */
    @Test
    public void trendingTracksPageToTheEndAndPlay() throws Exception {
        startApp();
        MainFragment.tabLayout.getTabAt(1).select();
        PlaylistsPageFragment tab = await(() -> mainPage(PlaylistsPageFragment.class));
        // The trending button sits in the header, row 0 of the playlists list.
        tap(row(PlaylistsPageFragment.getPlaylistList(tab), 0).findViewById(R.id.TrendingTrackButton));
        PlaylistsTrendingTrackFragment trending = await(() -> shownAs(PlaylistsTrendingTrackFragment.class));
        // The server's full trending list, in its order, is what the paged list must add up to.
        List<String> expected = titlesOf(request("GET", "/api/tracks/trending?from=0&size=0", null, null)
                .getAsJsonObject().getAsJsonArray("tracks"));
        // The first five come with the first page, the rest when the list nears its end.
        await(() -> PlaylistsTrendingTrackFragment.getTracks(trending).size() == expected.size());
        // Also checks the order, so pages must have been appended in sequence, with no repeats and
        // no gaps.
        assertEquals(expected, titles(PlaylistsTrendingTrackFragment.getTracks(trending)));

        RecyclerView list = PlaylistsTrendingTrackFragment.getTrackList(trending);
        // The trending list has no header, so row 6 plays expected.get(6), a track from beyond the
        // first page.
        tap(row(list, 6).findViewById(R.id.card_view));
        assertEquals(expected.get(6), await(this::playing).getTitle());
    }

    /** The other two header buttons: newest and popular tracks, each paged to the whole list. */
    @Test
    public void newestAndPopularPageToTheEnd() throws Exception {
        startApp();
        MainFragment.tabLayout.getTabAt(1).select();
        // The two orders share one path. Each pass differs only in the header button, the fragment
        // type and the API path.
        for (String order : Arrays.asList("newest", "popular")) {
            // The tab is looked up again on each pass, after the previous pass has pressed back
            // from its track list.
            PlaylistsPageFragment tab = await(() -> mainPage(PlaylistsPageFragment.class));
            int button = order.equals("newest") ? R.id.NewestTrackButton : R.id.PopularTrackButton;
            tap(row(PlaylistsPageFragment.getPlaylistList(tab), 0).findViewById(button));
            Fragment page = await(() -> order.equals("newest") ? shownAs(PlaylistsNewestTrackFragment.class)
                    : shownAs(PlaylistsPopularTrackFragment.class));
            List<String> expected = titlesOf(request("GET", "/api/tracks/" + order + "?from=0&size=0", null, null)
                    .getAsJsonObject().getAsJsonArray("tracks"));
            // Returns null until the list holds as many tracks as the server's full list.
            List<?> tracks = await(() -> {
                List<?> t = page instanceof PlaylistsNewestTrackFragment
                        ? PlaylistsNewestTrackFragment.getTracks((PlaylistsNewestTrackFragment) page)
                        : PlaylistsPopularTrackFragment.getTracks((PlaylistsPopularTrackFragment) page);
                return t.size() == expected.size() ? t : null;
            });
            assertEquals(expected, titles(tracks));
            // Goes back to the playlists tab so the next pass can find its header button. The
            // settle lets the fragment transaction finish.
            activity().onBackPressed();
            host.settle(Duration.ofMillis(500));
        }
    }

    /** A playlist's page: every track listed, play all, shuffle, a row, the "more" dialog. */
    @Test
    public void playlistPagePlaysAndOpensMore() throws Exception {
        startApp();
        // The home's card_view is the featured Night Drive card, so this opens that playlist's
        // page.
        tap(home().getView().findViewById(R.id.card_view));
        UserPlaylistFragment page = await(() -> shownAs(UserPlaylistFragment.class));
        RecyclerView list = UserPlaylistFragment.getTracksRecycler(page);
        // Waits until the page has its tracks before reading rows.
        await(() -> UserPlaylistFragment.getTracks(page));
        View header = row(list, 0);
        assertEquals("Night Drive", text(header, R.id.PlaylistHeaderTitle));
        assertEquals("5", text(header, R.id.PlaylistHeaderTrackCount));
        for (int i = 0; i < NIGHT_DRIVE.size(); i++) {
            // Row 0 is the header and tracks start at row 2, so track i is at row i + 2.
            assertEquals(NIGHT_DRIVE.get(i), text(row(list, i + 2), R.id.userPlaylistTrackTitle));
        }

        tap(row(list, 0).findViewById(R.id.PlaylistHeaderPlayButton));
        // Play all starts at the first track, and the service queue then holds the whole playlist
        // in order.
        assertEquals("Neon Tide", await(this::playing).getTitle());
        assertEquals(NIGHT_DRIVE, titles(CaltaliaMusicService.getInstance().getTracks()));

        tap(row(list, 0).findViewById(R.id.PlaylistHeaderShuffleButton));
        // After shuffle, only the set of queued titles is checked, since their order may change.
        assertEquals(new HashSet<>(NIGHT_DRIVE), new HashSet<>(titles(CaltaliaMusicService.getInstance().getTracks())));

        // Row 4 is NIGHT_DRIVE index 2, "Midnight Circuit". Its card layout takes the tap that
        // plays it.
        tap(row(list, 4).findViewById(R.id.userPlaylistCardLayout));
        assertEquals("Midnight Circuit", playing().getTitle());

        // Row 5 is NIGHT_DRIVE index 3. Its see-more button should show a dialog.
        tap(row(list, 5).findViewById(R.id.playlistSeeMoreButton));
        // The dialog is looked up in the activity's fragment manager under the tag shown. The
        // instanceof check keeps the cast from failing while another activity is in front.
        Fragment more = await(() -> activity() instanceof StartCaltaliaActivity
                ? ((StartCaltaliaActivity) activity()).getSupportFragmentManager().findFragmentByTag("") : null);
        assertTrue(more instanceof SeeMoreDialogFragment);
        assertTrue(((DialogFragment) more).getDialog().isShowing());
    }

    /** A signed-in user likes a playlist from its page, then unlikes it. */
    @Test
    public void likeAndUnlikePlaylist() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        MainFragment.tabLayout.getTabAt(1).select();
        PlaylistsPageFragment tab = await(() -> mainPage(PlaylistsPageFragment.class));
        RecyclerView playlists = PlaylistsPageFragment.getPlaylistList(tab);
        // indexOf gives a playlist index, and +1 skips the header row to get the list row.
        int nightDrive = await(() -> indexOf(PlaylistsPageFragment.getPlaylists(tab), "Night Drive")) + 1;
        tap(row(playlists, nightDrive).findViewById(R.id.card_view));
        UserPlaylistFragment page = await(() -> shownAs(UserPlaylistFragment.class));
        RecyclerView list = UserPlaylistFragment.getTracksRecycler(page);
        await(() -> UserPlaylistFragment.getTracks(page));
        ImageButton heart = (ImageButton) row(list, 0).findViewById(R.id.PlaylistHeaderLikeButton);
        // The heart's image is identified by the resource it was created from, through
        // Robolectric's drawable shadow. Outline means not liked.
        assertEquals(R.drawable.svg_heart_no_fill_cards, shadowOf(heart.getDrawable()).getCreatedFromResId());

        tap(heart);
        // Waits for the server to report the like before the heart and the user's list are
        // checked.
        await(() -> likedOnServer().contains("Night Drive"));
        assertEquals(R.drawable.svg_heart_filled_cards, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The user's liked list holds playlist ids ("night-drive"), while the server's liked list
        // is compared by title.
        assertTrue(main.getCurrentUser().getLikedPlaylists().contains("night-drive"));

        tap(heart);
        await(() -> !likedOnServer().contains("Night Drive"));
        assertEquals(R.drawable.svg_heart_no_fill_cards, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertFalse(main.getCurrentUser().getLikedPlaylists().contains("night-drive"));
        // After unliking, only "Sunday Folk" is liked on the server, so the unlike removed Night
        // Drive and left the other like alone.
        assertEquals(Arrays.asList("Sunday Folk"), likedOnServer());
    }

    /** The toolbar's tastemaker button: campaigns and tastemaker playlists, then "view all". */
    @Test
    public void tastemakersPageAndViewAll() throws Exception {
        startApp();
        // Called only to wait until the home is populated, so the toolbar button exists and the
        // app is settled.
        home();
        tap(R.id.tastemaker_button);
        TastemakersPageFragment page = await(() -> shownAs(TastemakersPageFragment.class));
        await(() -> TastemakersPageFragment.getCampaigns(page).size() == 1
                && TastemakersPageFragment.getPlaylists(page).size() == 2);
        View campaign = row(page.getView().findViewById(R.id.recycleCampaignsContainer), 0);
        assertEquals("Tess Monroe", text(campaign, R.id.tastemakerName));
        assertEquals("Fresh Finds: March", text(row(page.getView().findViewById(R.id.recycleTastemakerPlaylistsContainer), 0),
                R.id.cardTrackArtistNameView));

        tap(page.getView().findViewById(R.id.tastemakersViewAllButton));
        TastemakerPlaylistsPageFragment all = await(() -> shownAs(TastemakerPlaylistsPageFragment.class));
        await(() -> TastemakerPlaylistsPageFragment.getPlaylists(all).size() == 2);
        RecyclerView list = TastemakerPlaylistsPageFragment.getRecyclerView(all);
        assertEquals("Fresh Finds: Island Time", text(row(list, 1), R.id.cardTrackArtistNameView));
        tap(row(list, 1).findViewById(R.id.card_view));
        UserPlaylistFragment playlist = await(() -> shownAs(UserPlaylistFragment.class));
        // Row 1 of the view-all list is "Fresh Finds: Island Time". The opened page gets its id,
        // not its title, in the playlist_id argument.
        assertEquals("fresh-finds-island", playlist.getArguments().getString("playlist_id"));
    }

    /** A signed-in user subscribes to a tastemaker's campaign. */
    @Test
    public void subscribeToCampaign() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        tap(R.id.tastemaker_button);
        TastemakersPageFragment page = await(() -> shownAs(TastemakersPageFragment.class));
        await(() -> TastemakersPageFragment.getCampaigns(page).size() == 1);
        TextView subscribe = (TextView) row(page.getView().findViewById(R.id.recycleCampaignsContainer), 0)
                .findViewById(R.id.tastemakerSubscribeButton);
        tap(subscribe);
        // contentEquals compares the button's CharSequence with no toString, and null text gives
        // false, so await keeps polling.
        await(() -> "Subscribed".contentEquals(subscribe.getText()));
        // Once subscribed, the button is disabled so it cannot be tapped a second time.
        assertFalse(subscribe.isEnabled());
        assertEquals(main.getString(R.string.tastemaker_subscription_successful), ShadowToast.getTextOfLatestToast());
        // Asks the server with the user's token, so the subscribed flag belongs to this user and
        // comes from the server, not from the screen.
        JsonArray campaigns = request("GET", "/api/tastemakercampaign/future", null, Utils.getToken(main)).getAsJsonArray();
        assertTrue(campaigns.get(0).getAsJsonObject().get("subscribed").getAsBoolean());
    }

    /** The player's info button opens the playing track's page: counts, hashtags, artist. */
    @Test
    public void trackInfoPageFromPlayer() throws Exception {
        // openInfoOf starts the app itself, plays "Neon Tide" and opens its info page.
        InformationViewFragment info = openInfoOf("Neon Tide");
        View root = info.getView();
        await(() -> "Neon Tide".equals(text(root, R.id.infoTrackTitle)));
        assertEquals("Nova Lights", text(root, R.id.infoArtistName));
        assertEquals("Oakland, United States", text(root, R.id.infoLocation));
        assertEquals("The first song written for the Night Drive tape.", text(root, R.id.infoDescription));
        // Hashtags are shown with a "# " prefix. infoVibe2, checked in hashtagOpensVibe, is the
        // one in between.
        assertEquals("# chill", text(root, R.id.infoVibe1));
        assertEquals("# synthwave", text(root, R.id.infoVibe3));
        assertEquals("2", text(root, R.id.infoLikes));
        // Only a lower bound is checked for plays, unlike the exact likes count.
        assertTrue(Integer.parseInt(text(root, R.id.infoPlays)) >= 1840);
    }

    /** A hashtag on the track's page opens its vibe: the tracks that carry it; a tap plays. */
    @Test
    public void hashtagOpensVibe() throws Exception {
        InformationViewFragment info = openInfoOf("Neon Tide");
        await(() -> "# night".equals(text(info.getView(), R.id.infoVibe2)));
        tap(info.getView().findViewById(R.id.infoVibe2));
        VibesPageFragment vibes = await(() -> shownAs(VibesPageFragment.class));
        // The vibe name is the hashtag without its "# " prefix. The server's list for it is the
        // expected content and order.
        List<String> expected = titlesOf(request("GET", "/api/tracks/getTracksByVibe/night", null, null).getAsJsonArray());
        assertEquals(4, expected.size());
        await(() -> VibesPageFragment.getTracks(vibes).size() == expected.size());
        assertEquals(expected, titles(VibesPageFragment.getTracks(vibes)));
        // The vibes list has no header row, so row 2 plays expected.get(2).
        tap(row(vibes.getView().findViewById(R.id.vibesPageTrackList), 2).findViewById(R.id.card_view));
        assertEquals(expected.get(2), await(this::playing).getTitle());
    }

    /** Liking a playlist, the error path: when the like can't reach the server, the heart and the user's list go back. */
    @Test
    public void playlistLikeWithoutServerRestoresHeart() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        MainFragment.tabLayout.getTabAt(1).select();
        PlaylistsPageFragment tab = await(() -> mainPage(PlaylistsPageFragment.class));
        int nightDrive = await(() -> indexOf(PlaylistsPageFragment.getPlaylists(tab), "Night Drive")) + 1;
        View card = row(PlaylistsPageFragment.getPlaylistList(tab), nightDrive);
        // This heart is the like button on the playlist's card in the tab, not the one on the
        // playlist's page.
        ImageButton heart = (ImageButton) card.findViewById(R.id.trackLikeButton);
        server.stop();
        try {
            tap(heart);
            // The tap may add the like at first. The wait ends once the failed request has taken
            // it back out of the user's list.
            await(() -> !main.getCurrentUser().getLikedPlaylists().contains("night-drive"));
            // The settle and the repeated check make sure the like does not come back later.
            host.settle(Duration.ofSeconds(1));
            assertFalse(main.getCurrentUser().getLikedPlaylists().contains("night-drive"));
            assertEquals(R.drawable.svg_heart_no_fill_cards, shadowOf(heart.getDrawable()).getCreatedFromResId());
        } finally {
            // Restarts the server whether or not the checks above pass.
            server = CaltaliaServer.start(8089);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Pulls the list down, as a user's swipe ends: the layout's refresh listener runs. */
    private void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener and has no
        // getter. Reflection reads it and calls onRefresh, as a swipe's end would, without any
        // touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Gives the refresh's requests and UI updates time to run before the caller checks.
        host.settle(Duration.ofMillis(300));
    }

    private HomeFragment home() throws Exception {
        // Waits first for the HomeFragment inside the shown MainFragment, then for its populated
        // flag, so callers get a home with its data.
        HomeFragment home = await(() -> mainPage(HomeFragment.class));
        await(() -> home.populated);
        return home;
    }

    /** Plays the track from the home's free carousel, then taps the player's info button. */
    private InformationViewFragment openInfoOf(String title) throws Exception {
        // Starts the app here, so tests that call this must not start it themselves.
        startApp();
        RecyclerView free = home().getView().findViewById(R.id.recycleFreeTracksContainer);
        // Looks for the title among the free carousel's cards. If it is missing, no card is tapped
        // and the wait below does not succeed.
        for (int i = 0; i < free.getAdapter().getItemCount(); i++) {
            View card = row(free, i);
            if (title.equals(text(card, R.id.cardTrackTitleView))) {
                tap(card.findViewById(R.id.card_view));
                break;
            }
        }
        StartCaltaliaActivity main = (StartCaltaliaActivity) activity();
        // Waits until the activity's current track is the tapped one, so the info button opens
        // this track's page.
        await(() -> StartCaltaliaActivity.getCurrentTrack(main) != null
                && title.equals(StartCaltaliaActivity.getCurrentTrack(main).getTitle()));
        tap(R.id.infoButton);
        return await(() -> shownAs(InformationViewFragment.class));
    }

    private <T> T shownAs(Class<T> type) {
        Fragment f = shown();
        // Returns null until the shown fragment has the right type and a view, so callers can use
        // getView() on the result.
        return type.isInstance(f) && f.getView() != null ? type.cast(f) : null;
    }

    private <T extends Fragment> T mainPage(Class<T> type) {
        // The home, playlists and genres pages are child fragments of MainFragment, so there is
        // nothing to find while another screen is shown.
        if (!(shown() instanceof MainFragment)) {
            return null;
        }
        for (Fragment f : shown().getChildFragmentManager().getFragments()) {
            // Needing a view skips child fragments that are still attached but have no view.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The genre page whose tracks hold the given title. */
    private GenrePageFragment genrePage(GenreContainerFragment genres, String title) {
        for (Fragment f : genres.getChildFragmentManager().getFragments()) {
            // A page is recognised by the titles it holds, so the result is null until that page's
            // tracks have loaded.
            if (f instanceof GenrePageFragment && f.getView() != null
                    && titles(GenrePageFragment.getTracks((GenrePageFragment) f)).contains(title)) {
                return (GenrePageFragment) f;
            }
        }
        return null;
    }

    private Track playing() {
        // The head of the service's track queue is taken as the playing track.
        return CaltaliaMusicService.getInstance().getTracks().peek();
    }

    private List<String> likedOnServer() {
        // request throws checked exceptions. Wrapping them as unchecked lets this be used inside
        // await's lambdas.
        try {
            return titlesOf(request("GET", "/api/user/listener/playlists/liked", null, null).getAsJsonArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns Integer and not int, so an absent title gives null and the await callers keep
     * polling until the playlist loads.
     */
    private static Integer indexOf(List<?> playlists, String title) {
        for (int i = 0; i < playlists.size(); i++) {
            if (title.equals(((Playlist) playlists.get(i)).getmPlaylistTitle())) {
                return i;
            }
        }
        return null;
    }

    private static List<String> titles(Iterable<?> tracks) {
        List<String> titles = new ArrayList<>();
        for (Object t : tracks) {
            // Each element must be a Track, or the cast throws ClassCastException.
            titles.add(((Track) t).getTitle());
        }
        return titles;
    }

    private static List<String> titlesOf(JsonArray items) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : items) {
            // Each item of the server's array must be an object with a string "title" field.
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(View root, int listId) {
        // Counts the adapter's items, so rows not laid out are included too.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The list's row at the position, once laid out (scrolled to it first). */
    private View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView makes holders only for rows it has laid out, so it scrolls to the
        // position first.
        list.scrollToPosition(position);
        return await(() -> {
            // findViewHolderForAdapterPosition gives null until the scroll's layout has run. Await
            // polls again until the row exists.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
