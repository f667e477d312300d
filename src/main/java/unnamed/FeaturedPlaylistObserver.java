/*
 * Receives the loaded featured playlist, stores it on the home fragment and fills the home card
 * from it: title, track count and duration, the SFW badge, the like heart, the like and share
 * click handlers and the banner image. A playlist with no title hides the card instead. The card
 * and share listeners receive this observer, through which FeaturedPlaylistClickListener reaches
 * the home fragment.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.TogglePlaylistLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;

/**
 * Fills the featured playlist card of the {@link HomeFragment} once the playlist has loaded.
 */
public class FeaturedPlaylistObserver implements AsyncTaskObserver {

    final HomeFragment homeFragment;

    public FeaturedPlaylistObserver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onTaskCompleted(Object task) {
        // Throws ClassCastException unless the task result is a Playlist.
        showFeaturedPlaylist((Playlist) task);
    }

    @Override
    public void onTaskStarted() {

    }

    public void showFeaturedPlaylist(Playlist featuredPlaylistObj) {
        // Stored before the title check, so a playlist without a title replaces the previous one
        // too.
        HomeFragment.setFeaturedPlaylist(homeFragment, featuredPlaylistObj);
        if (featuredPlaylistObj.getmPlaylistTitle() != null) {
            Typefaces.get(homeFragment.getActivity(), Utils.FONT_AWESOME_PATH);
            Typeface robotoFont = Typefaces.get(homeFragment.getActivity(), Utils.FONT_ROBOTO_REGULAR_PATH);
            // The Roboto typeface is applied to the badge button only.
            HomeFragment.getTrackBuyButton(homeFragment).setTypeface(robotoFont);

            HomeFragment.getCardView(homeFragment).setVisibility(View.VISIBLE);
            HomeFragment.getCardView(homeFragment).setOnClickListener(new FeaturedPlaylistClickListener(this));

            HomeFragment.getCardArtistNameView(homeFragment).setText(HomeFragment.getFeaturedPlaylist(homeFragment).getmPlaylistTitle());
            // E.g. a playlist of 12 tracks shows "12 Tracks — " followed by the value of
            // getmDuration.
            HomeFragment.getCardTrackTitleView(homeFragment).setText(HomeFragment.getFeaturedPlaylist(homeFragment).getmPlaylistTracks().size() + " Tracks" + " \u2014 " + HomeFragment.getFeaturedPlaylist(homeFragment).getmDuration());

            // A playlist not marked SFW gets a red NSFW badge that stays enabled but invisible; an
            // SFW one gets a visible green SFW badge.
            if (!HomeFragment.getFeaturedPlaylist(homeFragment).ismIsSFW()) {
                HomeFragment.getTrackBuyButton(homeFragment).setBackground(homeFragment.getActivity().getResources().getDrawable(R.color.material_red));
                HomeFragment.getTrackBuyButton(homeFragment).setText("NSFW");
                HomeFragment.getTrackBuyButton(homeFragment).setEnabled(true);
                HomeFragment.getTrackBuyButton(homeFragment).setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.getTrackBuyButton(homeFragment).setBackground(homeFragment.getActivity().getResources().getDrawable(R.color.green));
                HomeFragment.getTrackBuyButton(homeFragment).setText("SFW");
                HomeFragment.getTrackBuyButton(homeFragment).setEnabled(true);
                HomeFragment.getTrackBuyButton(homeFragment).setVisibility(View.VISIBLE);
            }

            // The cast requires the fragment to be hosted by StartCaltaliaActivity, or it throws
            // ClassCastException.
            CaltaliaUser currentUser = ((StartCaltaliaActivity) homeFragment.getActivity()).getCurrentUser();
            try {
                // A null user or a null likes list throws NullPointerException here, which the
                // catch below turns into the empty heart.
                if (currentUser.getLikes().contains(HomeFragment.getFeaturedPlaylist(homeFragment).getmPlaylistID()) && currentUser != null) {
                    // Filled heart when the user's likes contain this playlist's id, empty heart
                    // when they do not.
                    HomeFragment.getTrackLikeButton(homeFragment).setImageDrawable(homeFragment.getActivity().getResources().getDrawable(R.drawable.svg_heart_filled_cards));
                } else if (!currentUser.getLikes().contains(HomeFragment.getFeaturedPlaylist(homeFragment).getmPlaylistID()) && currentUser != null) {
                    HomeFragment.getTrackLikeButton(homeFragment).setImageDrawable(homeFragment.getActivity().getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
                }
            } catch (NullPointerException e) {
                HomeFragment.getTrackLikeButton(homeFragment).setImageDrawable(homeFragment.getActivity().getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
            // Like clicks go to TogglePlaylistLikeAction with the hosting activity, cast again to
            // StartCaltaliaActivity, and the stored playlist object.
            HomeFragment.getTrackLikeButton(homeFragment).setOnClickListener(new TogglePlaylistLikeAction((StartCaltaliaActivity) homeFragment.getActivity(), HomeFragment.getFeaturedPlaylist(homeFragment)));

            HomeFragment.getTrackShareButton(homeFragment).setOnClickListener(new FeaturedPlaylistShareClickListener(this));

            // The banner is loaded only when a big artwork URL is present; otherwise the artwork
            // view is not touched.
            if (HomeFragment.getFeaturedPlaylist(homeFragment).getBigArtURL() != null) {
                HomeFragment.loadBannerImage(HomeFragment.getFeaturedPlaylist(homeFragment).getBigArtURL(), HomeFragment.getPlaylistCardBigArtwork(homeFragment),homeFragment.getActivity());
            }
        } else {
            Log.e("Error", "no featured playlists");
            // GONE removes the card from the layout instead of leaving an empty space.
            HomeFragment.getCardView(homeFragment).setVisibility(View.GONE);
            return;
        }
    }
}
