/*
 * Each start method builds one screen's fragment, gives it its input and ends by passing it to
 * show, which CaltaliaSearchViewDecorator also calls. Input reaches the fragment in one of four
 * ways: Bundle arguments (home, artist, blog post, collection, user playlist and vibe screens),
 * constructor arguments (payment and purchase-complete screens), a setter (track info) or a static
 * field on the fragment class (genre page). startHomeFragment is the only method that does more to
 * the back stack than add an entry.
 */
package com.caltalia.Misc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Fragments.BlogPost.BlogPostFragment;
import com.caltalia.Fragments.Genres.GenreContainerFragment;
import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Fragments.MyLibrary.MyCollectionContainerFragment;
import com.caltalia.Fragments.NoConnectionFragment;
import com.caltalia.Fragments.NotificationFragment;
import com.caltalia.Fragments.OnDevice.OnDeviceContainerFragment;
import com.caltalia.Fragments.Playlists.PlaylistsContainerFragment;
import com.caltalia.Fragments.Playlists.PlaylistsNewestTrackFragment;
import com.caltalia.Fragments.Playlists.PlaylistsPopularTrackFragment;
import com.caltalia.Fragments.Playlists.PlaylistsTrendingTrackFragment;
import com.caltalia.Fragments.Playlists.TastemakerPlaylistsPageFragment;
import com.caltalia.Fragments.Purchase.PaymentFormFragment;
import com.caltalia.Fragments.Purchase.PurchaseCompleteFragment;
import com.caltalia.Fragments.Settings.LegalFragment;
import com.caltalia.Fragments.Settings.NotificationSettingsFragment;
import com.caltalia.Fragments.Settings.SettingsFragment;
import com.caltalia.Fragments.Tastemakers.TastemakersPageFragment;
import com.caltalia.Fragments.UserPlaylist.UserPlaylistFragment;
import com.caltalia.Fragments.VibesPageFragment;
import com.caltalia.Model.BlogPost;
import com.caltalia.Model.Track;
import com.caltalia.R;

/**
 * Shows each screen in the activity's R.id.container under its fragment tag, as a back-stack
 * entry. The home screen is the bottom entry: starting it clears the back stack first, which is
 * what StartCaltaliaActivity.onBackPressed counts on.
 */
public class CaltaliaFragmentInitiator {

    /**
     * Package-private so CaltaliaSearchViewDecorator, in the same package, can use it. replace
     * removes whatever fragment R.id.container holds and adds this one. addToBackStack(null)
     * records the swap without a name, so Back restores the previous screen. commit only schedules
     * the transaction, and the support library throws if it is called after the activity has saved
     * its state.
     */
    static void show(FragmentActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    public static void startHomeFragment(FragmentActivity activity) {
        // MainFragment reads "index" from its arguments; 0 keeps the tab last shown.
        Bundle args = new Bundle();
        args.putInt("index", 0);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        // A null name with INCLUSIVE pops every back-stack entry. The pop is queued and runs
        // before the commit that show queues next. For example, with [artist, blog] on the stack,
        // the result is a single entry holding MainFragment.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        show(activity, fragment, MainFragment.TAG);
    }

    public static void startArtistProfileFragment(FragmentActivity activity, String artistId) {
        Bundle args = new Bundle();
        args.putString(ArtistProfileContainer.ARTIST_ID_KEY, artistId);
        ArtistProfileContainer fragment = new ArtistProfileContainer();
        fragment.setArguments(args);
        show(activity, fragment, ArtistProfileContainer.TAG);
    }

    public static void startBlogPostFragment(FragmentActivity activity, BlogPost blogPost) {
        Bundle args = new Bundle();
        // blogPost must not be null. Only its url is passed, under the literal key "POST_URL", not
        // the post itself.
        args.putString("POST_URL", blogPost.getUrl());
        BlogPostFragment fragment = new BlogPostFragment();
        fragment.setArguments(args);
        show(activity, fragment, BlogPostFragment.TAG);
    }

    /**
     * The page to open is the container's static current page, read when the genres load.
     */
    public static void startGenreContainerFragmentAtSpecificPosition(FragmentActivity activity, int position) {
        // Set before show so the new container finds the page already in place. Because the field
        // is static, every GenreContainerFragment shares it, and the last call wins.
        GenreContainerFragment.setCurrentPage(position);
        show(activity, new GenreContainerFragment(), GenreContainerFragment.TAG);
    }

    /**
     * The fragment keeps the id and loads the track once its view exists.
     */
    public static void startInfoPageFragment(FragmentActivity activity, String trackId) {
        InformationViewFragment fragment = new InformationViewFragment();
        // The track id is set directly on the instance, not put in a Bundle like most other
        // screens' inputs.
        fragment.setTrack(trackId);
        show(activity, fragment, InformationViewFragment.TAG);
    }

    public static void startLegalFragment(FragmentActivity activity) {
        // This screen takes no input, so the fragment is passed to show unconfigured.
        show(activity, new LegalFragment(), LegalFragment.TAG);
    }

    /**
     * The collection's title is also its id (the pages lowercase it for the request).
     */
    public static void startMyCollectionContainerFragment(FragmentActivity activity, String title) {
        Bundle args = new Bundle();
        args.putString(MyCollectionContainerFragment.COLLECTION_ID, title);
        args.putString(MyCollectionContainerFragment.COLLECTION_TITLE, title);
        MyCollectionContainerFragment fragment = new MyCollectionContainerFragment();
        fragment.setArguments(args);
        show(activity, fragment, MyCollectionContainerFragment.TAG);
    }

    public static void startNewestTracksFragment(FragmentActivity activity) {
        // These three tags are string literals, not a TAG constant, so any lookup by tag must use
        // the same text.
        show(activity, new PlaylistsNewestTrackFragment(), "newest_tracks_fragment");
    }

    public static void startPopularTracksFragment(FragmentActivity activity) {
        show(activity, new PlaylistsPopularTrackFragment(), "popular_tracks_fragment");
    }

    public static void startTrendingTracksFragment(FragmentActivity activity) {
        show(activity, new PlaylistsTrendingTrackFragment(), "trending_tracks_fragment");
    }

    public static void startNoConnectionFragment(FragmentActivity activity) {
        show(activity, new NoConnectionFragment(), NoConnectionFragment.TAG);
    }

    public static void startNotificationFragment(FragmentActivity activity) {
        show(activity, new NotificationFragment(), NotificationFragment.TAG);
    }

    public static void startNotificationSettingsFragment(FragmentActivity activity) {
        show(activity, new NotificationSettingsFragment(), NotificationSettingsFragment.TAG);
    }

    public static void startPaymentFormFragment(FragmentActivity activity, Track track) {
        // The Track goes straight to the constructor, not into arguments. The purchase-complete
        // screen below works the same way and also takes the download address.
        show(activity, new PaymentFormFragment(track), PaymentFormFragment.TAG);
    }

    public static void startPurchaseCompleteFragment(FragmentActivity activity, Track track, String downloadUrl) {
        show(activity, new PurchaseCompleteFragment(track, downloadUrl), PurchaseCompleteFragment.TAG);
    }

    public static void startPlaylistsContainerFragment(FragmentActivity activity) {
        show(activity, new PlaylistsContainerFragment(), PlaylistsContainerFragment.TAG);
    }

    public static void startTastemakersFragment(FragmentActivity activity) {
        show(activity, new TastemakersPageFragment(), TastemakersPageFragment.TAG);
    }

    public static void startTastemakergPlaylistsFragment(FragmentActivity activity) {
        show(activity, new TastemakerPlaylistsPageFragment(), TastemakerPlaylistsPageFragment.TAG);
    }

    public static void startUserPlaylistFragment(FragmentActivity activity, String playlistId, String playlistTitle) {
        Bundle args = new Bundle();
        // The keys are literal strings, as with "POST_URL" above, unlike the constant keys the
        // artist and vibe screens use.
        args.putString("playlist_id", playlistId);
        args.putString("playlist_title", playlistTitle);
        UserPlaylistFragment fragment = new UserPlaylistFragment();
        fragment.setArguments(args);
        show(activity, fragment, "user_playlist_fragment");
    }

    public static void startOnDeviceContainerFragment(FragmentActivity activity) {
        show(activity, new OnDeviceContainerFragment(), OnDeviceContainerFragment.TAG);
    }

    public static void startSettingsFragment(FragmentActivity activity) {
        show(activity, new SettingsFragment(), SettingsFragment.TAG);
    }

    public static void startVibesPageFragment(FragmentActivity activity, String vibe) {
        Bundle args = new Bundle();
        // A null vibe is stored as is, since Bundle accepts null string values.
        args.putString(VibesPageFragment.VIBE_KEY, vibe);
        VibesPageFragment fragment = new VibesPageFragment();
        fragment.setArguments(args);
        show(activity, fragment, VibesPageFragment.TAG);
    }
}
