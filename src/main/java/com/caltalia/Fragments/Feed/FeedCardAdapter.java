/*
 * Adapts a list of feed entries to a RecyclerView, showing each one as a track card, a playlist
 * card, a follow card or an empty placeholder. getItemViewType picks the card kind from each
 * entry's action type string. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the entry to one of three static set-up methods that fill the holder's
 * views and attach click listeners. Binding also tracks how near the end of the list the user has
 * scrolled and calls the reached-end listener so more entries can be requested. The context given
 * to the constructor is kept in a static field shared by every instance, and all binding uses that
 * context.
 */
package com.caltalia.Fragments.Feed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.ToggleLikeAction;
import com.caltalia.Misc.TogglePlaylistLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Transformations.RoundImageTransformation;
import com.caltalia.Transformations.RoundedTransformation;

import java.util.List;

import unnamed.FeedArtistClickListener;
import unnamed.FeedPlaylistClickListener;
import unnamed.FeedPlaylistPlayClickListener;
import unnamed.FeedUserClickListener;
import unnamed.FollowButtonCounter;
import unnamed.FeedOtherUserClickListener;
import unnamed.FeedCardLayoutListener;
import unnamed.TrackShareClickListener;
import unnamed.FeedTrackLongClickListener;
import unnamed.BuyDownloadClickListener;
import unnamed.ArtworkLoadObserver;
import unnamed.PlayToggleClickListener;
import unnamed.ShowcasePanelClickListener;
import unnamed.ArtistProfileClickListener;
import unnamed.PlaylistShareClickListener;

public class FeedCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Static, so each new adapter overwrites the value for every instance and for getAppContext
     * callers. Binding passes it to the set-up methods and to Picasso, so it must stay the
     * activity that those methods cast to.
     */
    private static Context appContext;
    /**
     * Held by reference, not copied; getItemCount, getItemViewType and binding all read it
     * directly, so callers that change the list must notify the adapter themselves.
     */
    private List<UserFeedItem> feedItems;
    /**
     * Public and set directly; it is passed to each set-up method and, for tracks, to the play
     * button's long-click listener.
     */
    public OnParentChangedListener parentChangedListener;
    private OnReachedEndListener reachedEndListener;
    /**
     * Feed size at which the load-more request last fired. It is compared with the current size so
     * the request fires at most once per list size.
     */
    private int endNotifiedSize = 0;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; TYPE_NULL
     * and any other value produce the empty placeholder.
     */
    public static final int TYPE_NULL = -1;
    public static final int TYPE_TRACK = 0;
    public static final int TYPE_PLAYLIST = 1;
    public static final int TYPE_USER = 2;
    private int lastItemIndex = 0;

    /* Sets lastItemIndex on the given adapter and returns the value */
    public static int setLastItemIndex(FeedCardAdapter adapter, int lastItemIndex) {
        adapter.lastItemIndex = lastItemIndex;
        return lastItemIndex;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Replaces the shared static context, so building a second adapter changes the context that
     * the first one binds with.
     */
    public FeedCardAdapter(Context appContext, List<UserFeedItem> feedItems) {
        FeedCardAdapter.appContext = appContext;
        this.feedItems = feedItems;
    }

    /* Set Up Card Methods */
    public static RecyclerView.ViewHolder setUpTrackCardHolder(RecyclerView.ViewHolder holder, Track track, Context context, OnParentChangedListener parentChangedListener, UserFeedItem feedItem) {

        // Fills a TrackCardHolder from the track and its feed entry; a holder of any other class
        // makes the casts throw. Every view state is set on each call because RecyclerView reuses
        // holders, and values left from a previous entry would otherwise show. Only the buy button
        // gets the icon font, because its text is icon strings.
        Typeface font_awesome_typeface = Typefaces.get(context,
                Utils.FONT_AWESOME_PATH);

        ((TrackCardHolder) holder).mArtistName.setText(track.getArtist());
        ((TrackCardHolder) holder).mTrackTitle.setText(track.getTitle());
        ((TrackCardHolder) holder).buyButton.setTypeface(font_awesome_typeface);
        ((TrackCardHolder) holder).elapsedTime.setText(Utils.elapsedTimeCalculator(feedItem.getTimestamp()));
        ((TrackCardHolder) holder).mUserName.setText(feedItem.getUser().getName());
        ((TrackCardHolder) holder).mUserAction.setText(feedItem.getDescription());

        // Three outcomes: "liked" shows the like icon, "uploaded" the upload icon, and any other
        // action type shows the download icon. Because getItemViewType only types "liked",
        // "uploaded" and "downloaded" as tracks, the last branch here covers "downloaded".
        if (feedItem.getActionType().equals("liked")) {
            ((TrackCardHolder) holder).actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_feed_card_like));
        }
        else if (feedItem.getActionType().equals("uploaded")) {
            ((TrackCardHolder) holder).actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_feed_upload));
        }
        else {
            ((TrackCardHolder) holder).actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_feed_download));
        }

        // The acting user's picture is fetched by appending their other ID to the profile
        // endpoint, then cropped round at 500 by 500. If loading fails, the system error icon is
        // shown instead. The static context is used here, not the parameter.
        Picasso.with(appContext).load("https://api.music-feed.example/api/profile/pp/" + feedItem.getUser().getOtherID())
                .transform(new RoundImageTransformation(appContext)).resize(500, 500).centerCrop()
                .error(android.R.drawable.stat_notify_error).into(((TrackCardHolder) holder).mUserProfilePic);
        ((TrackCardHolder) holder).mUserProfilePic.setOnClickListener(new FeedArtistClickListener(feedItem));

        // The context is cast to StartCaltaliaActivity here and again for the like action, so the
        // adapter must be built with that activity as its context. Any other Context throws
        // ClassCastException on the first track bind.
        CaltaliaUser user = ((StartCaltaliaActivity) context).getCurrentUser();

        try {
            // The filled heart shows when the user's like list contains this track's ID, and the
            // empty heart when it does not. A null user or like list throws NullPointerException,
            // which the catch turns into the empty heart, so a missing user reads as not liked.
            if (user.getLikes().contains(track.getTrackID()) && user != null) {
                ((TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            } else if (!user.getLikes().contains(track.getTrackID()) && user != null) {
                ((TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        } catch (NullPointerException e) {
            ((TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        // A track with no preview hides its like and share buttons with GONE, so they take no
        // space. Both branches set visibility because a recycled holder may have been hidden for
        // the previous track.
        if (track.getPreview() == null) {
            ((TrackCardHolder) holder).likeButton.setVisibility(View.GONE);
            ((TrackCardHolder) holder).shareButton.setVisibility(View.GONE);
        } else {
            ((TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
            ((TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);
        }
        ((TrackCardHolder)holder).likeButton.setOnClickListener(new ToggleLikeAction((StartCaltaliaActivity)context, track));
        ((TrackCardHolder)holder).shareButton.setOnClickListener(new TrackShareClickListener(track, context));

        // The same LayoutParams object is changed in each branch below and set back, so the width
        // chosen for the current state replaces whatever a recycled holder had.
        ViewGroup.LayoutParams layoutParams = ((TrackCardHolder)holder).buyButton.getLayoutParams();

        // A database connection is opened on each bind only to test whether the track is stored.
        // trackInDatabase must run between open and close.
        TrackDataSource dataSource = new TrackDataSource(context);
        dataSource.open();
        /* Check if track is in database */
        if (!dataSource.trackInDatabase(track)) {
            ((TrackCardHolder)holder).buyButton.setTextColor(context.getResources().getColor(R.color.grayText));
            ((TrackCardHolder)holder).buyButton.setBackground(context.getResources().getDrawable(R.drawable.track_card_button));
            ((TrackCardHolder)holder).buyButton.setTextSize(15);
            ((TrackCardHolder)holder).buyButton.setEnabled(true);
            // For a track not stored locally, the button first gets its default look (gray 15sp
            // text, card background, enabled), and then the download state decides whether it
            // shows. A track already queued for download hides the button with INVISIBLE, so the
            // layout keeps its space.
            TrackDownloadManager downloadManager = TrackDownloadManager.getInstance(context);

            if (downloadManager.isInQueue(track.getTrackID())) {
                ((TrackCardHolder)holder).buyButton.setVisibility(View.INVISIBLE);
            } else {
                // BUY shows the buy icon string, a space and a dollar sign, then the price text
                // (for example, a price text of 0.99 ends in " $0.99"), with a 72dp width. STREAM
                // hides the button. DOWNLOAD shows the download icon at a 30dp width.
                if (track.getStatus() == Track.DownloadStatus.BUY) {
                    ((TrackCardHolder)holder).buyButton.setVisibility(View.VISIBLE);
                    ((TrackCardHolder)holder).buyButton.setText(context.getString(R.string.icon_buy) + " $" + track.getPriceText());
                    // The value from Utils.pxFromDp is floored before the int cast, so a
                    // fractional result such as 144.5 becomes 144.
                    layoutParams.width = (int) Math.floor(Utils.pxFromDp(context, 72));
                    ((TrackCardHolder)holder).buyButton.setLayoutParams(layoutParams);
                } else if (track.getStatus() == Track.DownloadStatus.STREAM) {
                    ((TrackCardHolder)holder).buyButton.setVisibility(View.INVISIBLE);
                } else if (track.getStatus() == Track.DownloadStatus.DOWNLOAD) {
                    ((TrackCardHolder)holder).buyButton.setVisibility(View.VISIBLE);
                    ((TrackCardHolder)holder).buyButton.setText(context.getString(R.string.icon_download));
                    layoutParams.width = (int) Math.floor(Utils.pxFromDp(context, 30));
                    ((TrackCardHolder)holder).buyButton.setLayoutParams(layoutParams);
                }
            }
        } else {
            ((TrackCardHolder)holder).buyButton.setEnabled(false);
            ((TrackCardHolder)holder).buyButton.setBackground(null);
            ((TrackCardHolder)holder).buyButton.setVisibility(View.VISIBLE);
            // A track already stored shows a disabled, borderless button with the downloaded icon
            // in the primary color at 25sp and 30dp wide, so it reads as a status rather than an
            // action.
            layoutParams.width = (int) Math.floor(Utils.pxFromDp(context, 30));
            ((TrackCardHolder)holder).buyButton.setLayoutParams(layoutParams);
            ((TrackCardHolder)holder).buyButton.setText(context.getString(R.string.icon_downloaded));
            ((TrackCardHolder)holder).buyButton.setTextColor(context.getResources().getColor(R.color.primary));
            ((TrackCardHolder)holder).buyButton.setTextSize(25);
        }
        // Closed after both branches have styled the button, so the connection opened above is
        // released before listeners are attached.
        dataSource.close();

        ((TrackCardHolder)holder).mArtworkImage.setImageDrawable(null);

        ((TrackCardHolder)holder).playButton.setOnLongClickListener(new FeedTrackLongClickListener(context, track, parentChangedListener, holder));
        ((TrackCardHolder)holder).buyButton.setOnClickListener(new BuyDownloadClickListener(context, track, user, holder));

        // The artwork view was cleared just before this call, so a recycled holder does not show
        // the previous track's image while the new one loads. The observer is given the holder
        // itself.
        Utils.createImageBitmap(context, track, null, ((TrackCardHolder)holder).mArtworkImage, new ArtworkLoadObserver(holder));

        ((TrackCardHolder)holder).playButton.setOnClickListener(new PlayToggleClickListener(holder, feedItem, context));
        ((TrackCardHolder)holder).mCardView.setOnClickListener(new ShowcasePanelClickListener(feedItem, holder, context));

        // Returns the same holder it was given; onBindViewHolder ignores the result.
        return holder;
    }


    /**
     * Fills a PlaylistCardHolder. The title, like state and listeners come from the playlist
     * parameter, while the track count is read from feedItem.getPlaylist(); onBindViewHolder
     * passes the same playlist for both.
     */
    public static RecyclerView.ViewHolder setUpPlaylistCardHolder(RecyclerView.ViewHolder holder, Playlist playlist, Context context, OnParentChangedListener parentChangedListener, UserFeedItem feedItem) {

        Typefaces.get(context,
                Utils.FONT_AWESOME_PATH);

        // Roboto Regular is applied to the buy button, artist name and title views when they are
        // present.
        Typeface robotoRegular = Typefaces.get(context,
                Utils.FONT_ROBOTO_REGULAR_PATH);

        Typefaces.get(context,
                Utils.FONT_ROBOTO_LIGHT_PATH);

        // Each view is null-checked because the holder's constructor does not look up buyButton or
        // the four small art views, so those fields stay null. Clearing drawables removes images
        // left from a recycled holder.
        if (((PlaylistCardHolder) holder).buyButton != null) ((PlaylistCardHolder) holder).buyButton.setTypeface(robotoRegular);
        if (((PlaylistCardHolder) holder).mBigPlaylistArt != null) ((PlaylistCardHolder) holder).mBigPlaylistArt.setImageDrawable(null);
        if (((PlaylistCardHolder) holder).mPlaylistArt1 != null) ((PlaylistCardHolder) holder).mPlaylistArt1.setImageDrawable(null);
        if (((PlaylistCardHolder) holder).mPlaylistArt2 != null) ((PlaylistCardHolder) holder).mPlaylistArt2.setImageDrawable(null);
        if (((PlaylistCardHolder) holder).mPlaylistArt3 != null) ((PlaylistCardHolder) holder).mPlaylistArt3.setImageDrawable(null);
        if (((PlaylistCardHolder) holder).mPlaylistArt4 != null) ((PlaylistCardHolder) holder).mPlaylistArt4.setImageDrawable(null);
        if (((PlaylistCardHolder) holder).mArtistName != null) ((PlaylistCardHolder) holder).mArtistName.setTypeface(robotoRegular);
        if (((PlaylistCardHolder) holder).mTrackTitle != null) ((PlaylistCardHolder) holder).mTrackTitle.setTypeface(robotoRegular);

        ((PlaylistCardHolder) holder).mTrackCount.setText(String.valueOf(feedItem.getPlaylist().getTrackID().length));
        ((PlaylistCardHolder) holder).elapsedTime.setText(Utils.elapsedTimeCalculator(feedItem.getTimestamp()));
        ((PlaylistCardHolder) holder).mUserName.setText(feedItem.getUser().getName());
        ((PlaylistCardHolder) holder).mUserAction.setText(feedItem.getDescription());

        // "likedPlaylist" shows the like icon. "createdPlaylist" and "updatedPlaylist", the only
        // other playlist actions getItemViewType accepts, share the added-or-updated icon.
        if (feedItem.getActionType().equals("likedPlaylist")) {
            ((PlaylistCardHolder) holder).actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_feed_card_like));
        }
        else {
            ((PlaylistCardHolder) holder).actionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_feed_playlist_added_updated));
        }
        ((PlaylistCardHolder) holder).mUserProfilePic.setOnClickListener(new ArtistProfileClickListener(feedItem));

        // Same profile picture load as on track cards: the acting user's other ID is appended to
        // the endpoint, cropped round, with the error icon on failure.
        Picasso.with(appContext).load("https://api.music-feed.example/api/profile/pp/" + feedItem.getUser().getOtherID())
                .transform(new RoundImageTransformation(appContext)).resize(500, 500).centerCrop()
                .error(android.R.drawable.stat_notify_error).into(((PlaylistCardHolder) holder).mUserProfilePic);

        CaltaliaUser user = ((StartCaltaliaActivity) context).getCurrentUser();

        try {
            // Mirrors the track like check, but against the user's liked playlist IDs. A null user
            // or list is caught and shown as not liked.
            if (user.getLikedPlaylists().contains(playlist.getmPlaylistID()) && user != null) {
                ((PlaylistCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            } else if (!user.getLikedPlaylists().contains(playlist.getmPlaylistID()) && user != null) {
                ((PlaylistCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        } catch (NullPointerException e) {
            ((PlaylistCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        ((PlaylistCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
        ((PlaylistCardHolder) holder).shareButton.setVisibility(View.VISIBLE);
        ((PlaylistCardHolder)holder).likeButton.setOnClickListener(new TogglePlaylistLikeAction((StartCaltaliaActivity)context, playlist));

        // When a buy button exists, it is used as a content tag. A playlist not marked SFW gets a
        // red "NSFW" tag that is still hidden with INVISIBLE, while an SFW playlist gets a visible
        // green "SFW" tag.
        if (((PlaylistCardHolder) holder).buyButton != null) {
            ((PlaylistCardHolder) holder).buyButton.getLayoutParams();
            TrackDataSource dataSource = new TrackDataSource(context);
            dataSource.open();
            /* Tag the playlist as safe or not safe for work */
            if (!playlist.ismIsSFW()) {
                ((PlaylistCardHolder) holder).buyButton.setBackground(context.getResources().getDrawable(R.color.material_red));
                ((PlaylistCardHolder) holder).buyButton.setText("NSFW");
                ((PlaylistCardHolder) holder).buyButton.setEnabled(true);
                ((PlaylistCardHolder) holder).buyButton.setVisibility(View.INVISIBLE);
            } else {
                ((PlaylistCardHolder) holder).buyButton.setBackground(context.getResources().getDrawable(R.drawable.playlist_tag_green));
                ((PlaylistCardHolder) holder).buyButton.setText("SFW");
                ((PlaylistCardHolder) holder).buyButton.setEnabled(true);
                ((PlaylistCardHolder) holder).buyButton.setVisibility(View.VISIBLE);
            }
            dataSource.close();
        }

        ((PlaylistCardHolder) holder).mTrackTitle.setText(playlist.getmPlaylistTitle());
        ((PlaylistCardHolder) holder).mTrackLength.setText(playlist.getmDuration());
        ((PlaylistCardHolder) holder).shareButton.setOnClickListener(new PlaylistShareClickListener(playlist, context));

        // A banner URL is loaded into the large art view through loadBannerImage, and the view is
        // shown. Without a URL the view is GONE, so the card closes up around it.
        if (playlist.getBigArtURL() != null) {
            loadBannerImage(playlist.getBigArtURL(), ((PlaylistCardHolder)holder).mBigPlaylistArt, context);
            ((PlaylistCardHolder)holder).mBigPlaylistArt.setVisibility(View.VISIBLE);
        } else {
            ((PlaylistCardHolder)holder).mBigPlaylistArt.setVisibility(View.GONE);
        }

        ((PlaylistCardHolder)holder).mCardView.setOnClickListener(new FeedPlaylistClickListener(context, feedItem));
        ((PlaylistCardHolder)holder).playButton.setOnClickListener(new FeedPlaylistPlayClickListener(holder, feedItem, context));

        return holder;
    }

    /**
     * Fills an ArtistCardHolder for a follow entry. The artist parameter is the followed user, but
     * the name and follower count are read from feedItem.getOtherUser(); onBindViewHolder passes
     * that same object as the artist. Two round pictures are loaded: the acting user's from the
     * profile endpoint and the followed user's from their own profile picture URL.
     */
    public static RecyclerView.ViewHolder setUpFollowCardHolder(RecyclerView.ViewHolder holder, Artist artist, Context context, OnParentChangedListener parentChangedListener, UserFeedItem feedItem) {

        ((ArtistCardHolder)holder).mUserProfilePic.setOnClickListener(new FeedUserClickListener(feedItem));
        // Built from the context parameter and used for the followed user's picture; the acting
        // user's picture builds its own transformation from the static context.
        RoundImageTransformation mTransformation = new RoundImageTransformation(context);

        Picasso.with(appContext).load("https://api.music-feed.example/api/profile/pp/" + feedItem.getUser().getOtherID())
                .transform(new RoundImageTransformation(appContext)).resize(500, 500).centerCrop()
                .error(android.R.drawable.stat_notify_error).into(((ArtistCardHolder) holder).mUserProfilePic);

        Picasso.with(context).load(Utils.convertImgURL(artist.getProfilePic(), Utils.SMALL_PROFILE, context))
                .transform(mTransformation).resize(500, 500).centerCrop()
                .error(android.R.drawable.stat_notify_error).into(((ArtistCardHolder) holder).mProfile);

        ((ArtistCardHolder) holder).elapsedTime.setText(Utils.elapsedTimeCalculator(feedItem.getTimestamp()));
        ((ArtistCardHolder) holder).artistName.setText(feedItem.getOtherUser().getStageName());
        ((ArtistCardHolder) holder).mUserName.setText(feedItem.getUser().getName());
        ((ArtistCardHolder) holder).mUserAction.setText(feedItem.getDescription());

        String coverURL;

        // A followed user without a cover picture gets a fixed default image URL, so convertImgURL
        // is always given a non-null cover.
        if (artist.getCoverPic() == null) {
            coverURL = "https://music-feed.example/img/music.jpg";
        } else {
            coverURL = artist.getCoverPic();
        }

        // On Lollipop and later the cover loads as is. On older versions a RoundedTransformation
        // is added, with 12 as its first argument and only the top corners selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Picasso.with(context).load(Utils.convertImgURL(coverURL, Utils.SMALL_BANNER, context)).placeholder(R.drawable.vinyl_progress)
                    .error(android.R.drawable.stat_notify_error).fit().centerCrop()
                    .into(((ArtistCardHolder) holder).mCover);
        } else {
            Picasso.with(context).load(Utils.convertImgURL(coverURL, Utils.SMALL_BANNER, context))
                    .error(android.R.drawable.stat_notify_error).placeholder(R.drawable.vinyl_progress).transform(new RoundedTransformation(12, RoundedTransformation.RoundedCorners.TOP)).fit().centerCrop().into(((ArtistCardHolder) holder).mCover);
        }

        // The follower count is wrapped in a one-element array and passed to FollowButtonCounter
        // with the follow button, the followed user and the numbers 140 and 35; the new object is
        // not stored here.
        int[] followInt = {feedItem.getOtherUser().getFollowerCount()};
        new FollowButtonCounter(context, ((ArtistCardHolder) holder).mFollowArtist, feedItem.getOtherUser(), 140, 35, followInt);

        ((ArtistCardHolder)holder).mInnercardView.setOnClickListener(new FeedOtherUserClickListener(feedItem));

        return holder;

    }
    /*
         ... Set Up Card Methods
     */

    private static void loadBannerImage(String url, ImageView cover, Context localContext) {

        // Converts the URL to the small banner size, shows the vinyl placeholder while loading and
        // the system error icon on failure, and fits and center-crops the image into the target
        // view.
        Picasso.with(localContext).load(Utils.convertImgURL(url, Utils.SMALL_BANNER, localContext))
                .error(android.R.drawable.stat_notify_error).placeholder(R.drawable.vinyl_progress)
                .fit().centerCrop().into(cover);
    }

    /**
     * Maps each view type to its layout and holder. Card types get a FeedCardLayoutListener on the
     * view's global layout; the placeholder does not. Any unknown type, including TYPE_NULL,
     * inflates the placeholder, so this never returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View item_view;
        RecyclerView.ViewHolder viewHolder = null;

        /* Inflate The view ... Then Create the Holder */
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TRACK) {
            item_view = inflater.inflate(R.layout.card_feed_track_inner_content, parent, false);
            // Registered once when the card is inflated, not at bind time, so a recycled card
            // keeps the listener it got at creation.
            item_view.getViewTreeObserver().addOnGlobalLayoutListener(new FeedCardLayoutListener(this, item_view));
            viewHolder = new TrackCardHolder(item_view, FeedCardAdapter.this);
        }
        else if (viewType == TYPE_PLAYLIST) {
            item_view = inflater.inflate(R.layout.card_feed_liked_playlist_card, parent, false);
            item_view.getViewTreeObserver().addOnGlobalLayoutListener(new FeedCardLayoutListener(this, item_view));
            viewHolder = new PlaylistCardHolder(item_view, FeedCardAdapter.this);
        }
        else if (viewType == TYPE_USER) {
            item_view = inflater.inflate(R.layout.card_feed_followed_card, parent, false);
            item_view.getViewTreeObserver().addOnGlobalLayoutListener(new FeedCardLayoutListener(this, item_view));
            viewHolder = new ArtistCardHolder(item_view, FeedCardAdapter.this);
        }
        else {
            item_view = inflater.inflate(R.layout.empty_card_placeholder, parent, false);
            viewHolder = new EmptyHolder(item_view, FeedCardAdapter.this);
        }

        return viewHolder;
    }

    /**
     * Binding first decides whether to ask for more items, then dispatches on the holder's class.
     * buffer is how many positions before the end the load-more request fires. With 20 items it
     * stays 8, so binding position 12 calls onEndReached(20, 16). With 8 or fewer items it becomes
     * size minus one: for example, 5 items give a buffer of 4 and a trigger at position 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int buffer = 8;

        // This expression reduces to feedItems.size() - 1. With one or zero items the trigger
        // position works out to 1, which is never bound, so no load-more request fires.
        if (feedItems.size() - buffer <= 0) {
            buffer = (feedItems.size() - buffer - 1) + buffer;
        } else {
            buffer = 8;
        }

        // endNotifiedSize is updated after the call, so scrolling back over the trigger position
        // does not repeat the request until the list size changes.
        if (reachedEndListener != null && endNotifiedSize != feedItems.size() && position == feedItems.size() - buffer) {
            reachedEndListener.onEndReached(feedItems.size(), 16);
            endNotifiedSize = feedItems.size();
        }

        // Whenever a listener is set, binding the last position calls onEndReached(0, 0), each
        // time that position is bound, with no size guard.
        if (reachedEndListener != null && position == feedItems.size() - 1) {
            reachedEndListener.onEndReached(0, 0);
        }

        // A null entry was typed TYPE_NULL, so it arrives with an EmptyHolder and skips all three
        // set-up calls.
        UserFeedItem feedItem = feedItems.get(position);

        if (holder instanceof TrackCardHolder) {
            setUpTrackCardHolder(holder, feedItem.getTrack(), appContext, parentChangedListener, feedItem);
        } else if (holder instanceof PlaylistCardHolder) {
            // A playlist holder is bound only when the playlist is visible, matching
            // getItemViewType, which gives TYPE_PLAYLIST only to visible playlists.
            if (feedItem.getPlaylist().getVisibility()) setUpPlaylistCardHolder(holder, feedItem.getPlaylist(), appContext, parentChangedListener, feedItem);
        } else if (holder instanceof ArtistCardHolder) {
            // Any exception while binding a follow card is caught and logged. The card is left
            // partly filled instead of ending the bind with an exception.
            try {
                setUpFollowCardHolder(holder, feedItem.getOtherUser(), appContext, parentChangedListener, feedItem);
            }
            catch (Exception e) {
                Log.e("NullPointerException", "See FeedCardAdapter");
            }

        }

        try {
            String entryDescription = "";

            UserFeedItem.FeedType feedType = UserFeedItem.FeedType.valueOf(feedItem.getActionType().toUpperCase());

            if (feedItem.getPrefix() != null) {
                entryDescription += (feedItem.getPrefix());
            }
            entryDescription += feedType.getMessage();

            if (feedItem.getPostfix() != null) {
                entryDescription += feedItem.getPostfix();
            }
        }
        catch (NullPointerException e) {
            Log.e("NullPointerException", "See FeedCardAdapter");
        }
        catch (IllegalArgumentException e) {
            Log.e("IllegalArgumentException", "See FeedCardAdapter");
        }

    }

    /**
     * Set through setOnItemClickListener; onItemHolderClick forwards holder clicks to it.
     */
    public AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Adapts a holder click to AdapterView's listener signature. The parent argument is null, and
     * the position comes from the deprecated getPosition, so listeners must not rely on the parent
     * view. Does nothing when no listener is set.
     */
    public void onItemHolderClick(RecyclerView.ViewHolder holder) {

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
        }

    }

    /**
     * onBindViewHolder uses this listener both to request more items and to report that the last
     * item was bound; null disables both calls.
     */
    public void setOnReachEndListener(OnReachedEndListener listener){
        this.reachedEndListener = listener;
    }

    /**
     * Types each entry by its action type. "liked", "uploaded" and "downloaded" are track cards;
     * the three playlist actions are playlist cards only when the playlist is visible; "followed"
     * is a user card. Anything else, a null entry, or a NullPointerException from a missing action
     * type or playlist gives TYPE_NULL. For example, "createdPlaylist" with a hidden playlist
     * falls through to TYPE_NULL, and its position shows the empty placeholder.
     */
    @Override
    public int getItemViewType(int position)
    {
        int viewType;
        try {
            if (feedItems.get(position) != null) {
                if (feedItems.get(position).getActionType().equals("liked") || feedItems.get(position).getActionType().equals("uploaded")
                        || feedItems.get(position).getActionType().equals("downloaded")) {
                    return TYPE_TRACK;
                }
                if ((feedItems.get(position).getActionType().equals("likedPlaylist")
                        || feedItems.get(position).getActionType().equals("createdPlaylist")
                        || feedItems.get(position).getActionType().equals("updatedPlaylist")) && feedItems.get(position).getPlaylist().getVisibility()) {
                    return TYPE_PLAYLIST;
                }
                if (feedItems.get(position).getActionType().equals("followed")) {
                    return TYPE_USER;
                }
            }
            viewType = TYPE_NULL;
        } catch (NullPointerException e) {
            Log.e("Error", "NullPointerException in FeedCardAdapter");
            viewType = TYPE_NULL;
        }
        return viewType;
    }


    @Override
    public int getItemCount()
    {
        return feedItems.size();
    }

    /**
     * Holds the views of one playlist card. mArtistName and mUserName are looked up with the same
     * ID, so both refer to one text view. isPlaying is public and is not changed inside this
     * class.
     */
    @SuppressWarnings("deprecation")
    public static class PlaylistCardHolder extends RecyclerView.ViewHolder {

        protected TextView mAlbumName, mTrackLength, mTrackCount, mPlaysCount, mLikesCount, lengthIcon, playsIcon, likesIcon;
        protected TextView mArtistName;
        protected TextView mUserName, mUserAction, elapsedTime;
        protected TextView mTrackTitle;
        protected ImageView mPlaylistArt1, mPlaylistArt2, mPlaylistArt3, mPlaylistArt4, actionIcon;
        protected ImageView mUserProfilePic;
        protected ImageView mBigPlaylistArt;
        protected Button buyButton;
        protected LinearLayout mCardView;
        protected ImageButton likeButton, shareButton;
        public ImageButton playButton;

        public boolean isPlaying = false;

        private FeedCardAdapter adapter;

        public PlaylistCardHolder(View itemView, FeedCardAdapter adapter)
        {
            super(itemView);
            this.adapter = adapter;

            mUserName = (TextView) itemView.findViewById(R.id.feed_playlist_username);
            mUserAction = (TextView) itemView.findViewById(R.id.feed_playlist_user_action);
            mUserProfilePic = (ImageView) itemView.findViewById(R.id.feed_playlist_profile_picture);
            mTrackLength = (TextView) itemView.findViewById(R.id.feed_playlist_duration);
            mTrackCount = (TextView) itemView.findViewById(R.id.feed_playlist_track_count);
            mArtistName = (TextView) itemView.findViewById(R.id.feed_playlist_username);
            mTrackTitle = (TextView) itemView.findViewById(R.id.feed_playlist_name);
            actionIcon = (ImageView) itemView.findViewById(R.id.feed_playlist_action_icon);
            mBigPlaylistArt = (ImageView) itemView.findViewById(R.id.feed_playlist_big_art);
            mCardView = (LinearLayout) itemView.findViewById(R.id.feed_playlist_card_layout);
            likeButton = (ImageButton) itemView.findViewById(R.id.feed_playlist_like_button);
            shareButton = (ImageButton) itemView.findViewById(R.id.feed_playlist_share_button);
            playButton = (ImageButton) itemView.findViewById(R.id.feed_playlist_play_button);
            elapsedTime = (TextView) itemView.findViewById(R.id.feed_playlist_time_elapsed);
        }


    }

    /**
     * Holds the views of one follow card. As an inner class it can only be created with an
     * enclosing adapter instance, which onCreateViewHolder supplies.
     */
    public class ArtistCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView mUserName, mUserAction, elapsedTime, artistName;
        protected ImageView mUserProfilePic, mCover, mProfile;
        protected Button mFollowArtist;
        protected RelativeLayout mInnercardView;
        protected TextView mTrackCount, mFollowerCount, mName, mMusicIcon, mFollowingIcon;
        protected LinearLayout mCardView;
        private FeedCardAdapter adapter;

        public ArtistCardHolder(View itemView, FeedCardAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            mUserName = (TextView) itemView.findViewById(R.id.feed_follow_card_username);
            mUserAction = (TextView) itemView.findViewById(R.id.feed_follow_card_user_action);
            mUserProfilePic = (ImageView) itemView.findViewById(R.id.feed_follow_card_profile_picture);
            mCover = (ImageView) itemView.findViewById(R.id.feed_follow_card_artist_cover);
            mProfile = (ImageView) itemView.findViewById(R.id.feedCardArtistProfilePic);
            artistName = (TextView) itemView.findViewById(R.id.cardArtistNameView);
            mFollowArtist = (Button) itemView.findViewById(R.id.feed_follow_card_follow_button);
            elapsedTime = (TextView) itemView.findViewById(R.id.feed_follow_card_time_elapsed);
            mInnercardView = (RelativeLayout) itemView.findViewById(R.id.feed_followed_inner_card_view);
            mCardView = (LinearLayout) itemView.findViewById(R.id.feed_followed_cardview_layout);
        }

        /**
         * Passes the click on to the adapter, which forwards it to the item click listener with
         * this holder.
         */
        @Override
        public void onClick(View v) {
            adapter.onItemHolderClick(this);
        }
    }

    /**
     * Holder for TYPE_NULL and unknown view types. It looks up no views, and binding leaves it
     * untouched.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        protected TextView mUserName, mUserAction, elapsedTime, artistName;
        protected ImageView mUserProfilePic, mCover, mProfile;
        protected Button mFollowArtist;
        protected RelativeLayout mInnercardView;
        protected TextView mTrackCount, mFollowerCount, mName, mMusicIcon, mFollowingIcon;
        protected CardView mCardView;

        public EmptyHolder(View itemView, FeedCardAdapter adapter) {
            super(itemView);
        }

    }

    /**
     * Holds the views of one track card; mArtworkImage, buyButton and playButton are public, and
     * isPlaying is not changed inside this class.
     */
    @SuppressWarnings("deprecation")
    public static class TrackCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView mAlbumName, mTrackLength, mPlaysCount, mLikesCount, lengthIcon, playsIcon, likesIcon;
        protected TextView mArtistName;
        protected TextView mUserName, mUserAction, elapsedTime;
        protected TextView mTrackTitle;
        public ImageView mArtworkImage;
        protected ImageView mUserProfilePic, actionIcon;
        public Button buyButton;
        protected LinearLayout mCardView;
        protected ImageButton likeButton, shareButton;
        public ImageButton playButton;

        public boolean isPlaying = false;

        private FeedCardAdapter adapter;

        public TrackCardHolder(View itemView, FeedCardAdapter adapter)
        {
            super(itemView);

            // The card layout gets this holder as its click listener. It is the same view as
            // mCardView, though, so setUpTrackCardHolder replaces this listener with
            // ShowcasePanelClickListener at bind time. The layout must contain this ID, or the
            // call throws.
            View layout = itemView.findViewById(R.id.feed_track_card_view);
            layout.setOnClickListener(this);

            this.adapter = adapter;

            mUserName = (TextView) itemView.findViewById(R.id.feed_track_card_username);
            mUserAction = (TextView) itemView.findViewById(R.id.feed_track_card_user_action);
            mUserProfilePic = (ImageView) itemView.findViewById(R.id.feed_track_card_profile_picture);
            actionIcon = (ImageView) itemView.findViewById(R.id.feed_track_action_icon);
            mArtistName = (TextView) itemView.findViewById(R.id.feed_track_card_artist_name);
            mTrackTitle = (TextView) itemView.findViewById(R.id.feed_track_card_track_title);
            mArtworkImage = (ImageView) itemView.findViewById(R.id.feed_track_card_artwork);
            mCardView = (LinearLayout) itemView.findViewById(R.id.feed_track_card_view);
            likeButton = (ImageButton) itemView.findViewById(R.id.feed_track_card_like_button);
            shareButton = (ImageButton) itemView.findViewById(R.id.feed_track_card_share_button);
            buyButton = (Button) itemView.findViewById(R.id.feed_track_card_buy_button);
            playButton = (ImageButton) itemView.findViewById(R.id.feed_track_card_play_button);
            elapsedTime = (TextView) itemView.findViewById(R.id.feed_track_card_time_elapsed);

            // Starts each new card with no artwork until setUpTrackCardHolder loads the track's
            // image.
            mArtworkImage.setImageDrawable(null);
        }

        @Override
        public void onClick(View v) {
            // Guards against a holder built without an adapter; onCreateViewHolder always passes
            // one.
            if (adapter != null) {
                adapter.onItemHolderClick(TrackCardHolder.this);
            }
        }
    }


}
