package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Artist.ArtistProfileAboutFragment;
import com.caltalia.Fragments.Artist.ArtistProfileActivityFragment;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Fragments.Artist.ArtistProfileFollowersFragment;
import com.caltalia.Fragments.Artist.ArtistProfileFollowingFragment;
import com.caltalia.Fragments.Artist.ArtistProfileLikesFragment;
import com.caltalia.Fragments.Artist.ArtistProfileTracksFragment;
import com.caltalia.Fragments.Artist.FeedFragment;
import com.caltalia.Fragments.Artist.FollowingFragment;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.UserPlaylist.UserPlaylistFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.R;
import com.caltalia.server.CaltaliaServer;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Artist profiles, following, the feed, likes and sharing. */
public class SocialTest extends JobTestBase {

    // ---- Profile

    /** A feed card's picture opens the artist's profile: header, follow state and six tabs. */
    @Test
    public void profileShowsHeaderAndEveryTab() throws Exception {
        startSignedIn();
        ArtistProfileContainer profile = openProfileFromFeedCard(0); // "Kingston Sound downloaded Dust Road"
        View header = profile.getView();
        assertEquals("Kingston Sound", text(header, R.id.ArtistProfileName));
        assertEquals("Followers 3", text(header, R.id.ArtistProfileFollowerNumber));
        assertEquals("Following 1", text(header, R.id.ArtistProfileFollowingNumber));
        assertEquals("Tracks 2", text(header, R.id.ArtistProfileTrackNumber));
        assertEquals("Following", text(header, R.id.ArtistProfileFollowBtn));
        assertEquals(6, ArtistProfileContainer.getPager(profile).getAdapter().getCount());

        assertEquals(5, rows(tab(profile, 0, ArtistProfileActivityFragment.class))); // 2 uploads, like, follow, download
        assertEquals(2, rows(tab(profile, 1, ArtistProfileTracksFragment.class)));
        assertEquals(1, rows(tab(profile, 2, ArtistProfileLikesFragment.class)));
        assertEquals(3, rows(tab(profile, 3, ArtistProfileFollowersFragment.class)));
        CaltaliaHidingObjectFragment following = tab(profile, 4, ArtistProfileFollowingFragment.class);
        assertEquals("Nova Lights", text(await(() -> following.recyclerView.getChildAt(0)), R.id.cardArtistNameView));
        CaltaliaHidingObjectFragment about = tab(profile, 5, ArtistProfileAboutFragment.class);
        assertEquals("Roots, rhythm and a little bit of soul.", text(await(() -> about.recyclerView.getChildAt(0)), R.id.ArtistAboutTxt));
    }

    /** Own profile from the drawer: no follow button, no Tracks tab, and an empty activity says so. */
    @Test
    public void ownProfileWithoutTracksOrActivity() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        NavigationDrawer.getInstance().getDrawerLayout().openDrawer(main.findViewById(R.id.navigation_drawer), false);
        await(() -> NavigationDrawer.getCurrentUser(NavigationDrawer.getInstance()));
        tap(R.id.navigationHeaderProfilePic);
        ArtistProfileContainer profile = loadedProfile();

        assertEquals("Lena Park", text(profile.getView(), R.id.ArtistProfileName));
        assertEquals(View.INVISIBLE, profile.getView().findViewById(R.id.ArtistProfileFollowBtn).getVisibility());
        assertEquals(5, ArtistProfileContainer.getPager(profile).getAdapter().getCount());
        CaltaliaHidingObjectFragment activity = tab(profile, 0, ArtistProfileActivityFragment.class);
        View empty = activity.getView().findViewById(R.id.PaginationRecyclerEmptyLayout);
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, rows(activity));
        assertEquals(View.GONE, activity.getView().findViewById(R.id.PaginationRecyclerLoadingBar).getVisibility());
        assertEquals(4, rows(tab(profile, 1, ArtistProfileLikesFragment.class)));
    }

    /** The Activity tab loads 8 items, then the next page when the list is scrolled to its end. */
    @Test
    public void activityTabPagesOnScroll() throws Exception {
        String nova = signIn("nova@caltalia.test", "novapass1");
        for (String key : new String[]{"neon-tide", "dust-road", "broken-amp", "island-breeze"}) {
            get("/api/like?trackID=track/" + key, nova);
        }
        startSignedIn();
        ArtistProfileContainer profile = openProfileFromFeedCard(0); // "Nova Lights liked Island Breeze"
        assertEquals("Nova Lights", text(profile.getView(), R.id.ArtistProfileName));
        CaltaliaHidingObjectFragment activity = tab(profile, 0, ArtistProfileActivityFragment.class);
        assertEquals(8, rows(activity));
        for (int i = 1; i < 8; i++) {
            card(activity.recyclerView, i);
        }
        // 5 uploads, a playlist, 5 likes
        assertEquals(Integer.valueOf(11), await(() -> rows(activity) == 11 ? 11 : null));
    }

    /** Followers come 16 at a time; the next page loads as the list is scrolled to its end. */
    @Test
    public void followersTabPagesOnScroll() throws Exception {
        for (int i = 0; i < 14; i++) {
            String fan = "Bearer " + call("PUT", "/api/profile", "{\"email\":\"fan" + i
                    + "@caltalia.test\",\"password\":\"fanpass1\",\"name\":\"Fan " + i + "\"}", null).get("token").getAsString();
            call("POST", "/api/follow", "{\"artistID\":\"nova\"}", fan);
        }
        startSignedIn();
        ArtistProfileContainer profile = openProfileFromFeedCard(1); // "Nova Lights liked Velvet Hours"
        CaltaliaHidingObjectFragment followers = tab(profile, 3, ArtistProfileFollowersFragment.class);
        assertEquals(16, rows(followers));
        for (int i = 1; i < 15; i++) {
            card(followers.recyclerView, i);
        }
        assertEquals(Integer.valueOf(18), await(() -> rows(followers) == 18 ? 18 : null)); // 4 + 14 fans
    }

    // ---- Follow / unfollow

    /** The profile's button unfollows and follows again; counts and the server follow. */
    @Test
    public void followAndUnfollowFromProfile() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        ArtistProfileContainer profile = openProfileFromFeedCard(1); // "Nova Lights liked Velvet Hours"
        Button follow = (Button) profile.getView().findViewById(R.id.ArtistProfileFollowBtn);
        assertEquals("Following", follow.getText().toString());
        assertEquals("Followers 4", text(profile.getView(), R.id.ArtistProfileFollowerNumber));

        tap(follow);
        assertEquals("Follow", follow.getText().toString());
        assertEquals("Followers 3", text(profile.getView(), R.id.ArtistProfileFollowerNumber));
        assertTrue(await(() -> !main.getCurrentUser().getFollowing().contains("nova")));
        assertFalse(serverFollowsNova(main));
        assertEquals(3, get("/api/artist/getArtist?id=nova", null).get("followerCount").getAsInt());

        tap(follow);
        assertEquals("Following", follow.getText().toString());
        assertEquals("Followers 4", text(profile.getView(), R.id.ArtistProfileFollowerNumber));
        assertTrue(await(() -> main.getCurrentUser().getFollowing().contains("nova")));
        assertTrue(serverFollowsNova(main));
    }

    /** A tap while a request is pending is sent when the first answer comes: the last state wins. */
    @Test
    public void tapWhilePendingSendsTheLastState() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        ArtistProfileContainer profile = openProfileFromFeedCard(1);
        Button follow = (Button) profile.getView().findViewById(R.id.ArtistProfileFollowBtn);
        follow.performClick();
        follow.performClick();
        // the unfollow's answer sends the follow, which leaves the listener's "followed" activity
        assertTrue(await(() -> activityOf("listener").contains("\"followed\"")));
        assertEquals("Following", follow.getText().toString());
        assertEquals("Followers 4", text(profile.getView(), R.id.ArtistProfileFollowerNumber));
        assertTrue(serverFollowsNova(main));
        assertEquals(4, get("/api/artist/getArtist?id=nova", null).get("followerCount").getAsInt());
    }

    /** A follow the server refuses puts the button back, and the next tap is sent again. */
    @Test
    public void refusedFollowCanBeTappedAgain() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        ArtistProfileContainer profile = openProfileFromFeedCard(1);
        Button follow = (Button) profile.getView().findViewById(R.id.ArtistProfileFollowBtn);
        tap(follow);
        assertTrue(await(() -> !main.getCurrentUser().getFollowing().contains("nova")));
        server.stop();
        server = CaltaliaServer.start(8089); // a new server knows no session
        tap(follow);
        assertTrue(await(() -> "Follow".equals(follow.getText().toString())));

        saveSession();
        tap(follow);
        assertEquals("Following", follow.getText().toString());
        assertTrue(await(() -> main.getCurrentUser().getFollowing().contains("nova")));
    }

    // ---- The feed

    /** The signed-in home lists track, follow and playlist cards, pages on, and acts. */
    @Test
    public void feedShowsCardsPagesOnAndActs() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        FeedPageFragment feed = feed();
        RecyclerView list = FeedPageFragment.getRecyclerView(feed);
        assertEquals("Kingston Sound downloaded Dust Road", text(card(list, 0).itemView, R.id.feed_track_card_user_action));
        View follow = card(list, 2).itemView;
        assertEquals("Nova Lights", text(follow, R.id.cardArtistNameView));
        View playlist = card(list, 5).itemView;
        assertEquals("Night Drive", text(playlist, R.id.feed_playlist_name));
        assertEquals("5", text(playlist, R.id.feed_playlist_track_count));
        card(list, 7);
        assertEquals(Integer.valueOf(12), await(() -> list.getAdapter().getItemCount() == 12 ? 12 : null));
        host.settle(Duration.ofMillis(300)); // the cards redrawn with the new page

        Button followButton = (Button) card(list, 2).itemView.findViewById(R.id.feed_follow_card_follow_button);
        assertEquals("Following", followButton.getText().toString());
        tap(followButton);
        assertEquals("Follow", followButton.getText().toString());
        assertTrue(await(() -> !main.getCurrentUser().getFollowing().contains("nova")));
        assertFalse(serverFollowsNova(main));

        tap(card(list, 5).itemView.findViewById(R.id.feed_playlist_card_layout));
        assertTrue(await(() -> shown() instanceof UserPlaylistFragment));
    }

    /** Pulling the feed down reloads it from the start, with what happened since. */
    @Test
    public void pullToRefreshReloadsTheFeed() throws Exception {
        startSignedIn();
        FeedPageFragment feed = feed();
        RecyclerView list = FeedPageFragment.getRecyclerView(feed);
        card(list, 0);
        get("/api/like?trackID=track/broken-amp", signIn("nova@caltalia.test", "novapass1"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.getView().findViewById(R.id.feedPageSwipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals("Nova Lights liked Broken Amp",
                await(() -> list.getAdapter().getItemCount() == 8 ? text(card(list, 0).itemView, R.id.feed_track_card_user_action) : null));
    }

    /** A user who follows no one sees the empty-feed note. */
    @Test
    public void emptyFeedShowsPlaceholder() throws Exception {
        Utils.saveToken(signIn("staticbloom@caltalia.test", "loud12345").substring("Bearer ".length()),
                RuntimeEnvironment.getApplication());
        startApp();
        FeedPageFragment feed = await(() -> shown() instanceof MainFragment
                ? (FeedPageFragment) ((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) : null);
        assertTrue(await(() -> FeedPageFragment.getEmptyPlaceholder(feed).getVisibility() == View.VISIBLE));
        assertEquals(0, FeedPageFragment.getRecyclerView(feed).getAdapter().getItemCount());
    }

    // ---- Following updates and following list

    /**
     * Nothing in the app opens these two screens; shown in the container as every screen
     * is, they list the followed artists' tracks and the followed artists.
     */
    @Test
    public void followingUpdatesAndFollowingList() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        show(main, new FeedFragment(), FeedFragment.TAG);
        RecyclerView updates = (RecyclerView) main.findViewById(R.id.mainlist);
        assertEquals(Integer.valueOf(7), await(() -> updates.getAdapter() == null ? null : updates.getAdapter().getItemCount()));
        assertEquals(View.VISIBLE, updates.getVisibility());

        show(main, new FollowingFragment(), FollowingFragment.TAG);
        RecyclerView following = (RecyclerView) main.findViewById(R.id.followingList);
        assertEquals(Integer.valueOf(2), await(() -> following.getAdapter() == null ? null : following.getAdapter().getItemCount()));
        tap(await(() -> following.getChildAt(0)));
        assertEquals("Nova Lights", text(loadedProfile().getView(), R.id.ArtistProfileName));
    }

    // ---- Like a track

    /** A feed card's heart likes and unlikes; the user and the server's count follow. */
    @Test
    public void likeAndUnlikeTrackFromCard() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        int likes = likesOf("velvet-hours");
        ImageButton heart = (ImageButton) card(fullFeed(), 1).itemView
                .findViewById(R.id.feed_track_card_like_button); // Velvet Hours, not liked yet
        assertEquals(R.drawable.svg_heart_no_fill_cards, drawable(heart));

        tap(heart);
        assertEquals(R.drawable.svg_heart_filled_cards, drawable(heart));
        assertTrue(await(() -> main.getCurrentUser().getLikes().contains("track/velvet-hours")));
        assertEquals(likes + 1, likesOf("velvet-hours"));

        tap(heart);
        assertEquals(R.drawable.svg_heart_no_fill_cards, drawable(heart));
        assertTrue(await(() -> !main.getCurrentUser().getLikes().contains("track/velvet-hours")));
        assertEquals(likes, likesOf("velvet-hours"));
    }

    /** The player's heart, for the track a card plays, likes it through the player's callback. */
    @Test
    public void likeFromPlayer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        StartCaltaliaActivity main = startSignedIn();
        int likes = likesOf("velvet-hours");
        tap(card(FeedPageFragment.getRecyclerView(feed()), 1).itemView.findViewById(R.id.feed_track_card_play_button));
        TextView title = (TextView) main.findViewById(R.id.panelTrackTitle);
        assertTrue(await(() -> title.getText().toString().equals("Velvet Hours")));
        ImageButton heart = (ImageButton) main.findViewById(R.id.likeButton);
        assertEquals(R.drawable.svg_heart_no_fill_mediaplayer, drawable(heart));

        tap(heart);
        assertEquals(R.drawable.svg_heart_filled, drawable(heart));
        assertEquals(R.drawable.svg_heart_filled, drawable((ImageButton) main.findViewById(R.id.panelLikeButton)));
        assertTrue(await(() -> main.getCurrentUser().getLikes().contains("track/velvet-hours")));
        assertEquals(likes + 1, likesOf("velvet-hours"));
    }

    /** When the session has ended the server's error is shown; the server's count stays. */
    @Test
    public void likeRefusedByServerShowsItsError() throws Exception {
        startSignedIn();
        ImageButton heart = (ImageButton) card(fullFeed(), 1).itemView
                .findViewById(R.id.feed_track_card_like_button);
        int likes = likesOf("velvet-hours");
        server.stop();
        server = CaltaliaServer.start(8089); // a new server knows no session
        tap(heart);
        assertEquals("You need to be signed in to like tracks.", await(ShadowToast::getTextOfLatestToast));
        assertEquals(likes, likesOf("velvet-hours"));
    }

    // ---- Share

    /** A track card and a playlist card share a link to the track and the playlist. */
    @Test
    public void shareTrackAndPlaylistFromCards() throws Exception {
        startSignedIn();
        RecyclerView list = FeedPageFragment.getRecyclerView(feed());
        tap(card(list, 0).itemView.findViewById(R.id.feed_track_card_share_button));
        assertEquals("You should give this a listen https://music-share.example/track/dust-road", sharedText());
        tap(card(list, 5).itemView.findViewById(R.id.feed_playlist_share_button));
        assertEquals("You should give this playlist a listen https://music-share.example/playlist/night-drive", sharedText());
    }

    // ---- helpers

    /** The signed-in home's feed, once the user and the first page have loaded. */
    private FeedPageFragment feed() throws Exception {
        await(((StartCaltaliaActivity) activity())::getCurrentUser);
        FeedPageFragment feed = await(() -> shown() instanceof MainFragment
                ? (FeedPageFragment) ((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) : null);
        await(() -> FeedPageFragment.getItems(feed).size() > 0);
        return feed;
    }

    /** The feed with both its pages, so no later page redraws the cards under a test's taps. */
    private RecyclerView fullFeed() throws Exception {
        FeedPageFragment feed = feed();
        RecyclerView list = FeedPageFragment.getRecyclerView(feed);
        card(list, 1); // binding the second of 8 cards asks for the next page
        assertTrue(await(() -> FeedPageFragment.getItems(feed).size() == 12));
        host.settle(Duration.ofMillis(300));
        return list;
    }

    /** Scrolls the list to a card and returns its holder once bound. */
    private RecyclerView.ViewHolder card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        try {
            return await(() -> list.findViewHolderForAdapterPosition(position));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ArtistProfileContainer openProfileFromFeedCard(int position) throws Exception {
        tap(card(FeedPageFragment.getRecyclerView(feed()), position).itemView
                .findViewById(R.id.feed_track_card_profile_picture));
        return loadedProfile();
    }

    /** The profile shown, once its tabs are in place. */
    private ArtistProfileContainer loadedProfile() throws Exception {
        ArtistProfileContainer profile = await(() -> shown() instanceof ArtistProfileContainer ? (ArtistProfileContainer) shown() : null);
        await(() -> ArtistProfileContainer.getPager(profile).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Turns to a tab and returns its page once it has loaded. */
    private <T extends CaltaliaHidingObjectFragment> T tab(ArtistProfileContainer profile, int index, Class<T> type) throws Exception {
        ArtistProfileContainer.getPager(profile).setCurrentItem(index);
        return await(() -> {
            for (Fragment f : profile.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && ((T) f).recyclerView.getAdapter() != null
                        && f.getView().findViewById(R.id.PaginationRecyclerLoadingBar).getVisibility() == View.GONE) {
                    return type.cast(f);
                }
            }
            return null;
        });
    }

    /** The rows a tab lists (a placeholder row for "none yet" counts as none). */
    private static int rows(CaltaliaHidingObjectFragment page) {
        RecyclerView.Adapter<?> adapter = page.recyclerView.getAdapter();
        return adapter == null || adapter instanceof com.caltalia.Adapters.EmptyRecyclerViewAdapter ? 0 : adapter.getItemCount();
    }

    private void show(StartCaltaliaActivity main, Fragment screen, String tag) throws Exception {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, screen, tag)
                .addToBackStack(null).commit();
        host.settle(Duration.ofMillis(300));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int drawable(ImageButton button) {
        return Shadows.shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The text of the share sheet the app opened last. */
    private static String sharedText() {
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static boolean serverFollowsNova(StartCaltaliaActivity main) throws Exception {
        return get("/api/userinfo", Utils.getToken(main)).getAsJsonArray("following").toString().contains("\"nova\"");
    }

    private static String activityOf(String user) {
        try {
            return get("/api/profile/recentActivity?id=" + user + "&skip=0&limit=50", null).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int likesOf(String key) throws Exception {
        return get("/api/tracks/" + key + "?artist=true", null).get("likes").getAsInt();
    }

    /** Signs in as another user, straight at the server; returns the Authorization value. */
    private static String signIn(String email, String password) throws Exception {
        return "Bearer " + post("/api/signin", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")
                .get("token").getAsString();
    }
}
