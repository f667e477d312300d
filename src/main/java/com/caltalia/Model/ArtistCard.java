/*
 * Binds one artist's data to a Cardslib card: the setters store name, counts, ID and image URLs,
 * then setupInnerViewElements puts them into the inner layout's views, loads both images with
 * Picasso and sets up the follow button. The constructor reads the current user from the hosting
 * activity and attaches a card-wide click listener. The follow button gets its own listener, which
 * holds this card, the stored token and the follower count view. The static accessors expose
 * followerCount, followButton and artistID to those listeners; followerCount and followButton hold
 * real values only after the inner views have been bound.
 */
package com.caltalia.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.R;
import com.caltalia.Transformations.RoundImageTransformation;

import it.gmariotti.cardslib.library.internal.Card;

import unnamed.ArtistCardClickListener;
import unnamed.FollowButtonClickListener;

/**
 * Cardslib card showing one artist. The context must be a StartCaltaliaActivity because the
 * constructor casts it to get the current user.
 */
public class ArtistCard extends Card {

    /**
     * Starts false and is set true in setupInnerViewElements when the current user's following
     * list contains artistID; no shown code sets it back to false.
     */
    public Boolean mFollowing = false;
    private String artistName, followers, tracks, profilePicURL, coverPicURL, artistID;
    private Button followButton;
    /**
     * Post-increment, so the returned value is the count before the change: with 10 followers it
     * returns 10 and leaves 11.
     */
    public static int incrementFollowerCount(ArtistCard card) {
        return card.followerCount++;
    }

    public static int getFollowerCount(ArtistCard card) {
        return card.followerCount;
    }

    public static Button getFollowButton(ArtistCard card) {
        return card.followButton;
    }

    /**
     * Also returns the old value: with 10 followers it returns 10 and leaves 9.
     */
    public static int decrementFollowerCount(ArtistCard card) {
        return card.followerCount--;
    }

    /**
     * Zero until setupInnerViewElements parses it from the follower text, and overwritten from
     * that text each time the views are bound.
     */
    private int followerCount;
    private Context context;

    public static String artistIDOf(ArtistCard card) {
        return card.artistID;
    }

    private CaltaliaUser currentUser;

    public ArtistCard(Context context, int innerLayout) {
        super(context, innerLayout);
        this.context = context;
        // Throws ClassCastException if the context is not a StartCaltaliaActivity.
        currentUser = ((StartCaltaliaActivity) this.context).getCurrentUser();
        setupClickListener();
    }

    public ArtistCard(Context context) {
        this(context, R.layout.card_artist_inner_content);
    }

    private void setupClickListener() {
        setOnClickListener(new ArtistCardClickListener(this));
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        // Get references to Typefaces
        Typeface font = Typefaces.get(context, Utils.FONT_AWESOME_PATH);

        // Grab text Views from Layout
        TextView artistNameView = (TextView) parent.findViewById(R.id.cardArtistNameView);
        TextView followerCountView = (TextView) parent.findViewById(R.id.cardArtistFollowerCount);
        TextView trackCountView = (TextView) parent.findViewById(R.id.cardArtistTrackCount);
        ImageView cover = (ImageView) parent.findViewById(R.id.cardArtistCover);
        ImageView profilePic = (ImageView) parent.findViewById(R.id.cardArtistProfilePic);
        // Kept in a field so getFollowButton can hand it to other classes; it stays null until
        // this method runs.
        followButton = (Button) parent.findViewById(R.id.trackFollowButton);

        // Grab icon views
        TextView currentTime = (TextView) parent.findViewById(R.id.followingIcon);
        TextView totalTime = (TextView) parent.findViewById(R.id.musicIcon);
        currentTime.setTypeface(font);
        totalTime.setTypeface(font);

        // The token is read from the app's private preferences on every bind and handed to the
        // follow button's listener below.
        SharedPreferences prefs = getContext().getSharedPreferences(getContext().getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        String token = prefs.getString(getContext().getString(R.string.prefsToken), "");


        // Rounded effect for profile pic
        RoundImageTransformation rit = new RoundImageTransformation(this.getContext());

        // Changes Artist Profile Picture
        Picasso.with(context)
                .load(profilePicURL)
                .resize(500, 500)
                .centerCrop()
                .transform(rit)
                .error(android.R.drawable.stat_notify_error)
                .into(profilePic);

        // Changes Artist Cover Picture
        Picasso.with(context)
                .load(coverPicURL)
                .error(android.R.drawable.stat_notify_error)
                .into(cover);

        // Sets Relevant Texts
        artistNameView.setText(artistName);
        followerCountView.setText(followers);
        trackCountView.setText(tracks);

        // followers must be a plain decimal integer such as "42"; otherwise Integer.parseInt
        // throws NumberFormatException and binding fails.
        followerCount = Integer.parseInt(followerCountView.getText().toString());

        // Checks if logged in user already follows this artist
        if (!(currentUser == null) && !(currentUser.getFollowing() == null)) {
            if (currentUser.getFollowing().contains(getArtistID())) {
                mFollowing = true;
            }
        }

        // Sets the textual values for the button
        if (followButton != null) {
            if (mFollowing) {
                followButton.setText("Following");
                followButton.setActivated(true);
            } else {
                followButton.setText("Follow");
                followButton.setActivated(false);
            }
            followButton.setOnClickListener(new FollowButtonClickListener(this, token, followerCountView));
        }
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getTracks() {
        return tracks;
    }

    public void setTracks(String tracks) {
        this.tracks = tracks;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }

    public void setProfilePicURL(String profilePicURL) {
        // Converts the URL to the small-profile form with Utils before storing it, so
        // getProfilePicURL returns the converted value rather than the argument.
        this.profilePicURL = Utils.convertImgURL(profilePicURL, Utils.SMALL_PROFILE, context);
    }

    public String getCoverPicURL() {
        return coverPicURL;
    }

    public void setCoverPicURL(String coverPicURL) {
        // Likewise stores the small-banner form of the URL.
        this.coverPicURL = Utils.convertImgURL(coverPicURL, Utils.SMALL_BANNER, context);
    }

    public String getArtistID() {
        return artistID;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }
}
