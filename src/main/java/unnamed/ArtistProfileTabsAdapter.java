/*
 * Creates the fragment for each artist profile tab. Positions are matched as offsets from the
 * container's current page in the order Activity, Tracks, Likes, followers, following, About, and
 * Tracks is left out when the tab list has other than six names. Each fragment gets the shared
 * header view and tab strip, plus a Bundle of artist values under string keys. Any position that
 * is not matched falls through to About.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.Artist.ArtistProfileAboutFragment;
import com.caltalia.Fragments.Artist.ArtistProfileActivityFragment;
import com.caltalia.Fragments.Artist.ArtistProfileContainer;
import com.caltalia.Fragments.Artist.ArtistProfileFollowersFragment;
import com.caltalia.Fragments.Artist.ArtistProfileFollowingFragment;
import com.caltalia.Fragments.Artist.ArtistProfileLikesFragment;
import com.caltalia.Fragments.Artist.ArtistProfileTracksFragment;
import com.caltalia.Model.Artist;

public class ArtistProfileTabsAdapter extends PagerSlidingTabAdapter {

    final ArtistProfileContainer container;
    /**
     * Chooses the tab order in getItem by its length only.
     */
    final String[] tabNames;
    final RelativeLayout hidingView;
    final PagerSlidingTabStrip tabStrip;
    final Artist artist;

    /**
     * allTabs goes to the superclass for the tab titles, while tabNames only picks the branch in
     * getItem, so the two arrays may differ.
     */
    public ArtistProfileTabsAdapter(ArtistProfileContainer container, FragmentManager manager, final String[] allTabs, final String[] tabNames, RelativeLayout hidingView, PagerSlidingTabStrip tabStrip, Artist artist) {
        super(manager, allTabs);
        this.container = container;
        this.tabNames = tabNames;
        this.hidingView = hidingView;
        this.tabStrip = tabStrip;
        this.artist = artist;
    }

    @Override
    public Fragment getItem(final int i) {
        // Only the length is checked, not the names: a length of 6 means the Tracks tab exists.
        // Example with current page 0: positions 0 to 4 give Activity, Tracks, Likes, followers
        // and following, and 5 gives About.
        if (tabNames.length == 6) {
            // Offsets are added to the current page. If the current page were 1, position 0 would
            // match no branch and fall through to About.
            if (i == ArtistProfileContainer.getCurrentPage(container)) {
                ArtistProfileActivityFragment activity = new ArtistProfileActivityFragment();
                activity.setHidingObjectView(hidingView);
                activity.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("artist_name_key", artist.getStageName());
                // The Activity tab is the only one given the artist ID taken from the Artist
                // object itself.
                args.putString("artist_id_key", artist.getID());
                activity.setArguments(args);
                return activity;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 1) {
                ArtistProfileTracksFragment tracks = new ArtistProfileTracksFragment();
                // The Tracks tab receives the track list directly on the fragment rather than in
                // its arguments.
                tracks.setTrackList(artist.getTracks());
                tracks.setHidingObjectView(hidingView);
                tracks.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("artist_name_key", artist.getStageName());
                tracks.setArguments(args);
                return tracks;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 2) {
                ArtistProfileLikesFragment feed = new ArtistProfileLikesFragment();
                feed.setHidingObjectView(hidingView);
                feed.setTabView(tabStrip);
                Bundle args = new Bundle();
                // Likes, followers and following take their user ID from the container's artist
                // ID, not from the Artist object.
                args.putString("user_id_key", ArtistProfileContainer.getArtistId(container));
                args.putString("artist_name_key", artist.getStageName());
                feed.setArguments(args);
                return feed;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 3) {
                ArtistProfileFollowersFragment followers = new ArtistProfileFollowersFragment();
                followers.setHidingObjectView(hidingView);
                followers.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("user_id_key", ArtistProfileContainer.getArtistId(container));
                args.putString("artist_name_key", artist.getStageName());
                followers.setArguments(args);
                return followers;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 4) {
                ArtistProfileFollowingFragment following = new ArtistProfileFollowingFragment();
                following.setHidingObjectView(hidingView);
                following.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("user_id_key", ArtistProfileContainer.getArtistId(container));
                args.putString("artist_name_key", artist.getStageName());
                following.setArguments(args);
                return following;
            } else {
                ArtistProfileAboutFragment about = new ArtistProfileAboutFragment();
                about.setHidingObjectView(hidingView);
                about.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("bio_key", artist.getBio());
                args.putString("artist_name_key", artist.getStageName());
                about.setArguments(args);
                return about;
            }
        } else {
            // Five-tab order: the same fragments and arguments as above with Tracks removed, so
            // each later tab moves down one offset, and About is built for offset 4 and anything
            // beyond it.
            if (i == ArtistProfileContainer.getCurrentPage(container)) {
                ArtistProfileActivityFragment activity = new ArtistProfileActivityFragment();
                activity.setHidingObjectView(hidingView);
                activity.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("artist_name_key", artist.getStageName());
                args.putString("artist_id_key", artist.getID());
                activity.setArguments(args);
                return activity;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 1) {
                ArtistProfileLikesFragment feed = new ArtistProfileLikesFragment();
                feed.setHidingObjectView(hidingView);
                feed.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("user_id_key", ArtistProfileContainer.getArtistId(container));
                args.putString("artist_name_key", artist.getStageName());
                feed.setArguments(args);
                return feed;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 2) {
                ArtistProfileFollowersFragment followers = new ArtistProfileFollowersFragment();
                followers.setHidingObjectView(hidingView);
                followers.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("user_id_key", ArtistProfileContainer.getArtistId(container));
                args.putString("artist_name_key", artist.getStageName());
                followers.setArguments(args);
                return followers;
            } else if (i == ArtistProfileContainer.getCurrentPage(container) + 3) {
                ArtistProfileFollowingFragment following = new ArtistProfileFollowingFragment();
                following.setHidingObjectView(hidingView);
                following.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("user_id_key", ArtistProfileContainer.getArtistId(container));
                args.putString("artist_name_key", artist.getStageName());
                following.setArguments(args);
                return following;
            } else {
                ArtistProfileAboutFragment about = new ArtistProfileAboutFragment();
                about.setHidingObjectView(hidingView);
                about.setTabView(tabStrip);
                Bundle args = new Bundle();
                args.putString("bio_key", artist.getBio());
                args.putString("artist_name_key", artist.getStageName());
                about.setArguments(args);
                return about;
            }
        }
    }
}
