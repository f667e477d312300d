/*
 * Adapts a list of playlists into a RecyclerView feed with a page header at position 0, an
 * optional empty row at position 1 when an artist is set, and one card or empty placeholder per
 * playlist after that. onCreateViewHolder picks a layout from getItemViewType. onBindViewHolder
 * first checks whether to ask the OnReachedEndListener for more items, then fills playlist cards
 * through the static setUpTrackCardHolder. That method loads a banner or up to four track artworks
 * with Picasso. getItemCount, getItemViewType and getPlaylist share the same position offsets, so
 * a change to one must be matched in the others.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.TogglePlaylistLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

import java.util.List;

import unnamed.ShareButtonClickListener;
import unnamed.PlaylistCardHeightListener;
import unnamed.PlaylistCardLayoutListener;
import unnamed.PlaylistCardTrendingClickListener;
import unnamed.PlaylistCardNewestClickListener;
import unnamed.PlaylistCardPopularClickListener;
import unnamed.PlaylistPageHeaderTrendingClickListener;
import unnamed.PlaylistPageHeaderNewestClickListener;
import unnamed.PlaylistPageHeaderPopularClickListener;

public class PlaylistCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a visible playlist card; the numbers are returned by getItemViewType and read
     * back in onCreateViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NULL = -1;
    /**
     * Held by reference, so items added to the caller's list show up in getItemCount and the
     * end-trigger maths on the next bind.
     */
    public List<Playlist> trackList;
    public Artist artist;
    public AdapterView.OnItemClickListener mOnItemClickListener;
    public Context ctx;
    public OnParentChangedListener parentChangedListener;
    private OnReachedEndListener reachedEndListener;
    /**
     * Holds trackList.size() + 1 from the last time the load-more callback fired, so it fires at
     * most once per list size.
     */
    private int endTriggerCount = 0;
    /**
     * Written through the static setFirstViewHeight and read through getFirstViewHeight.
     */
    private int firstViewHeight = 0;
    private int imageWidth = -1;

    public PlaylistCardAdapter(List<Playlist> trackList, Artist artist, Context context, OnParentChangedListener listener) {
        this.trackList = trackList;
        this.artist = artist;
        this.ctx = context;
        this.parentChangedListener = listener;
    }

    /**
     * Static so it can bind a card without an adapter instance. The holder must be a
     * TrackCardHolder, since every access below casts to it. It returns the same holder it was
     * given.
     */
    public static RecyclerView.ViewHolder setUpTrackCardHolder(RecyclerView.ViewHolder holder, Playlist playlist, Context ctx, OnParentChangedListener parentChangedListener) {
        Typeface mAwesomeFont = Typefaces.get(ctx, Utils.FONT_AWESOME_PATH);
        Typeface mRobotoRegularFont = Typefaces.get(ctx, Utils.FONT_ROBOTO_REGULAR_PATH);
        Typeface mRobotoLightFont = Typefaces.get(ctx, Utils.FONT_ROBOTO_LIGHT_PATH);

        //Set the Font for the Text
        ((TrackCardHolder) holder).buyButton.setTypeface(mRobotoRegularFont);
        ((TrackCardHolder) holder).mBigPlaylistArt.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt1.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt2.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt3.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt4.setImageDrawable(null);

        ((TrackCardHolder) holder).mArtistName.setTypeface(mRobotoRegularFont);
        ((TrackCardHolder) holder).mTrackTitle.setTypeface(mRobotoRegularFont);


        // The context must be a StartCaltaliaActivity, or this cast throws ClassCastException. The
        // like action further down relies on the same cast.
        CaltaliaUser user = ((StartCaltaliaActivity) ctx).getCurrentUser();

        //Check if the playlist is liked by the user for correct like icon tint
        try {
            // The liked list is checked against the playlist ID to choose a filled or hollow
            // heart. If the lookup throws NullPointerException, the catch below shows the hollow
            // heart.
            if (user.getLikedPlaylists().contains(playlist.getmPlaylistID()) && user != null) {
                ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            } else if (!user.getLikedPlaylists().contains(playlist.getmPlaylistID()) && user != null) {
                ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        } catch (NullPointerException e) {
            ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        ((TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
        ((TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);
        ((TrackCardHolder) holder).likeButton.setOnClickListener(new TogglePlaylistLikeAction((StartCaltaliaActivity) ctx, playlist));
        final ViewGroup.LayoutParams layoutParams = ((TrackCardHolder) holder).buyButton.getLayoutParams();



        TrackDataSource TDS = new TrackDataSource(ctx);
        TDS.open();

        // The tag button shows the playlist's SFW flag. An NSFW playlist gets a red "NSFW" tag
        // that stays invisible, and an SFW playlist gets a visible green "SFW" tag.
        if (!playlist.ismIsSFW()) {
            ((TrackCardHolder) holder).buyButton.setBackground(ctx.getResources().getDrawable(R.color.material_red));
            ((TrackCardHolder) holder).buyButton.setText("NSFW");
            ((TrackCardHolder) holder).buyButton.setEnabled(true);
            ((TrackCardHolder) holder).buyButton.setVisibility(View.INVISIBLE);
        } else {
            ((TrackCardHolder) holder).buyButton.setBackground(ctx.getResources().getDrawable(R.drawable.playlist_tag_green));
            ((TrackCardHolder) holder).buyButton.setText("SFW");
            ((TrackCardHolder) holder).buyButton.setEnabled(true);
            ((TrackCardHolder) holder).buyButton.setVisibility(View.VISIBLE);
        }

        ((TrackCardHolder) holder).mArtistName.setText(playlist.getmPlaylistTitle());
        ((TrackCardHolder) holder).mTrackTitle.setText(playlist.getmPlaylistTracks().size() + " Tracks \u2014 " + playlist.getmDuration());
        ((TrackCardHolder) holder).shareButton.setOnClickListener(new ShareButtonClickListener(playlist, ctx));

        // A banner URL takes priority. Without one, the first four tracks' artworks fill the four
        // small tiles. With only two tracks, tiles 1 and 2 load and tiles 3 and 4 turn
        // transparent. In the banner branch the small tiles keep the null drawable set above.
        if (playlist.getBigArtURL() != null) {
            loadBannerImage(playlist.getBigArtURL(), ((TrackCardHolder) holder).mBigPlaylistArt, ctx);
            ((TrackCardHolder) holder).mBigPlaylistArt.setVisibility(View.VISIBLE);
        } else {
            if (playlist.getmPlaylistTracks().size() > 0) {
                loadArtworkImage(playlist.getmPlaylistTracks().get(0).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt1, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt1.setImageResource(android.R.color.transparent);
            }

            if (playlist.getmPlaylistTracks().size() > 1) {
                loadArtworkImage(playlist.getmPlaylistTracks().get(1).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt2, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt2.setImageResource(android.R.color.transparent);
            }

            if (playlist.getmPlaylistTracks().size() > 2) {
                loadArtworkImage(playlist.getmPlaylistTracks().get(2).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt3, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt3.setImageResource(android.R.color.transparent);
            }


            if (playlist.getmPlaylistTracks().size() > 3) {
                loadArtworkImage(playlist.getmPlaylistTracks().get(3).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt4, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt4.setImageResource(android.R.color.transparent);
            }
        }



        TDS.close();

        return holder;
    }

    /**
     * Converts the URL to the small-banner size through Utils. Picasso shows the vinyl placeholder
     * while loading and the system error icon on failure. fit() waits until the ImageView is
     * measured, then scales the image to its bounds, and centerCrop() fills those bounds.
     */
    private static void loadBannerImage(String url, ImageView imageView, Context ctx) {
        Picasso.with(ctx)
                .load(Utils.convertImgURL(url, Utils.SMALL_BANNER, ctx))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.drawable.vinyl_progress)
                .fit()
                .centerCrop()
                .into(imageView);}

    /**
     * Works like loadBannerImage, but asks Utils for the small-artwork size of the track image.
     */
    private static void loadArtworkImage(String url, ImageView imageView, Context ctx) {
        Picasso.with(ctx)
                .load(Utils.convertImgURL(url, Utils.SMALL_ARTWORK, ctx))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.drawable.vinyl_progress)
                .fit()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Static setter that also returns the height it stored, so a caller can assign and use the
     * value in one expression.
     */
    public static int setFirstViewHeight(PlaylistCardAdapter adapter, int height) {
        adapter.firstViewHeight = height;
        return height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Choice of layout by view type: TYPE_NULL gets the empty placeholder, TYPE_ITEM gets a
        // playlist card, and any other type, in practice TYPE_HEADER, gets the page header.
        RecyclerView.ViewHolder vh;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        if (viewType == TYPE_NULL) {
            view = inflater.inflate(R.layout.empty_card_placeholder, parent, false);

            vh = new EmptyHolder(view, this);
        } else if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.card_playlist_inner_content, parent, false);

            final View mCardView = view;
            // Registered on each new card view before it is laid out, so the listener sees the
            // card's measured layout.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new PlaylistCardHeightListener(this, mCardView));

            vh = new TrackCardHolder(view, this);
        } else {
            view = inflater.inflate(R.layout.view_playlist_page_header, parent, false);

            final View mCardView = view;
            // The header gets its own layout listener, which is constructed with this adapter.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new PlaylistCardLayoutListener(this, mCardView));

            vh = new PlaylistPageHeaderHolder(view, this);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more position is trackList.size() + 1 - endTrigger. With 20 playlists,
        // endTrigger stays 8 and the trigger is position 13. When the list has 7 or fewer
        // playlists, the adjustment sets endTrigger to trackList.size(). With 5 playlists,
        // endTrigger becomes 5 and the trigger is position 1, the first row after the header.
        int endTrigger = 8;
        if (((trackList.size() + 1) - endTrigger) <= 0) {
            endTrigger += ((trackList.size() + 1) - endTrigger) - 1;
        }

        if (reachedEndListener != null) {
            // Fires onEndReached(size, 6) once when the trigger position binds, then records size
            // + 1. The callback cannot fire again until trackList changes size.
            if (endTriggerCount != trackList.size() + 1) {
                if (position == ((trackList.size() + 1) - endTrigger)) {
                    reachedEndListener.onEndReached(trackList.size(), 6);
                    endTriggerCount = trackList.size() + 1;
                }
            }
        }

        if (reachedEndListener != null) {
            // Position size + 1 exists only when an artist is set, because getItemCount is then
            // size + 2. Binding that last row sends onEndReached(0, 0).
            if (position == trackList.size() + 1) {
                reachedEndListener.onEndReached(0, 0);
            }
        }

        if (holder instanceof TrackCardHolder) {
            // Adapter positions count the header, so position - 1 is passed. getPlaylist removes
            // one more slot when an artist row is present.
            setUpTrackCardHolder(holder, getPlaylist(position - 1), ctx, parentChangedListener);
        } else if (holder instanceof MyLibraryCardAdapter.HeaderViewHolder) {
            ((PlaylistPageHeaderHolder) holder).trendingButton.setOnClickListener(new PlaylistCardTrendingClickListener(this));
            ((PlaylistPageHeaderHolder) holder).newestButton.setOnClickListener(new PlaylistCardNewestClickListener(this));
            ((PlaylistPageHeaderHolder) holder).popularButton.setOnClickListener(new PlaylistCardPopularClickListener(this));
        }
    }

    /**
     * A list of 10 playlists gives 11 rows without an artist and 12 rows with one.
     */
    @Override
    public int getItemCount() {
        // Position 0 is the page header; one more row is counted when an artist is set.
        int size = trackList.size() + 1;
        if (artist != null) {
            size += 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. When an artist is set, position 1 is an empty
        // placeholder. Any other position is a card if its playlist is visible and an empty
        // placeholder if not.
        if (artist != null && position == 1) {
            return TYPE_NULL;
        }
        // For a non-header position, getPlaylist(position - 1) decides the type. With an artist
        // set, position 2 maps to playlist index 0. Without one, position 1 maps to index 0. A
        // hidden playlist still takes up its row as an empty placeholder.
        return !isHeaderPosition(position) ? (getPlaylist(position - 1).getVisibility() ? TYPE_ITEM : TYPE_NULL) : TYPE_HEADER;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * Takes a position with the header already removed and removes the artist row when present,
     * giving the index into trackList.
     */
    private Playlist getPlaylist(int position) {
        if (artist != null) {
            position -= 1;
        }

        return trackList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A RecyclerView is not an AdapterView, so null is passed as the parent. The position passed
     * is the RecyclerView position, so the header counts and the first playlist is at 1, or at 2
     * with an artist set.
     */
    private void dispatchItemClick(TrackCardHolder holder) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
        }
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setOnReachEndListener(OnReachedEndListener endListener) {
        this.reachedEndListener = endListener;
    }

    public int getFirstViewHeight() {
        return firstViewHeight;
    }

    /**
     * Not static, so its constructor can hand the enclosing adapter to the header button listeners
     * through PlaylistCardAdapter.this.
     */
    public class PlaylistPageHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PlaylistCardAdapter adapter;
        private ImageButton trendingButton, newestButton, popularButton;

        public PlaylistPageHeaderHolder(View itemView, PlaylistCardAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
            // The three sort buttons are looked up by ID in view_playlist_page_header. Each one
            // gets a listener built with this holder and the adapter.
            newestButton = (ImageButton) itemView.findViewById(R.id.NewestTrackButton);
            popularButton = (ImageButton) itemView.findViewById(R.id.PopularTrackButton);
            trendingButton = (ImageButton) itemView.findViewById(R.id.TrendingTrackButton);

            trendingButton.setOnClickListener(new PlaylistPageHeaderTrendingClickListener(PlaylistPageHeaderHolder.this, PlaylistCardAdapter.this));
            newestButton.setOnClickListener(new PlaylistPageHeaderNewestClickListener(PlaylistPageHeaderHolder.this, PlaylistCardAdapter.this));
            popularButton.setOnClickListener(new PlaylistPageHeaderPopularClickListener(PlaylistPageHeaderHolder.this, PlaylistCardAdapter.this));
        }

        /**
         * Clicks on the header go to the per-button listeners set in the constructor, not through
         * this method.
         */
        @Override
        public void onClick(View view) {
        }
    }

    public static class ArtistHeaderHolder extends RecyclerView.ViewHolder {

        private PlaylistCardAdapter adapter;
        protected TextView mArtistName;
        protected TextView trackCount;
        protected TextView followerCount;
        protected ImageView profilePic;
        protected ImageView coverPic;
        protected Button followArtist;

        /**
         * Looks up the artist header views once, when the holder is created. Binding code can then
         * set text and images without repeating the findViewById calls.
         */
        public ArtistHeaderHolder(View itemView, PlaylistCardAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
            this.mArtistName = (TextView) itemView.findViewById(R.id.headerArtistName);
            this.trackCount = (TextView) itemView.findViewById(R.id.tracksCount);
            this.followerCount = (TextView) itemView.findViewById(R.id.followerCount);
            this.profilePic = (ImageView) itemView.findViewById(R.id.artistProfilePic);
            this.coverPic = (ImageView) itemView.findViewById(R.id.coverImage);
            this.followArtist = (Button) itemView.findViewById(R.id.followArtist);

        }
    }

    /**
     * Each holder is reused across playlists. setUpTrackCardHolder resets the artwork, like icon
     * and tag on every bind, so values from a previous playlist are not left showing.
     */
    public static class TrackCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PlaylistCardAdapter adapter;
        protected TextView mAlbumName;
        protected TextView mArtistName;
        protected TextView mTrackTitle;
        protected TextView mTrackLength;
        protected TextView lengthIcon;

        protected TextView mLikesCount;
        protected TextView likesIcon;

        protected TextView mPlaysCount;
        protected TextView playsIcon;

        protected ImageButton shareButton;
        protected ImageButton likeButton;
        protected ImageView mPlaylistArt1;
        protected ImageView mPlaylistArt2;
        protected ImageView mPlaylistArt3;
        protected ImageView mPlaylistArt4;
        protected ImageView mBigPlaylistArt;
        protected CardView mCardView;
        protected Button buyButton;

        public View playButton;

        public TrackCardHolder(View itemView, PlaylistCardAdapter adapter) {
            super(itemView);

            // A tap anywhere on the card_view root goes to onClick and then to the adapter's
            // item-click listener. playButton below refers to that same view.
            View mainlayout = itemView.findViewById(R.id.card_view);
            mainlayout.setOnClickListener(this);

            this.adapter = adapter;
            this.mArtistName = (TextView) itemView.findViewById(R.id.cardTrackArtistNameView);
            this.mTrackTitle = (TextView) itemView.findViewById(R.id.cardTrackTitleView);
            this.mPlaylistArt1 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt1);
            this.mPlaylistArt2 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt2);
            this.mPlaylistArt3 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt3);
            this.mPlaylistArt4 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt4);
            this.mBigPlaylistArt = (ImageView) itemView.findViewById(R.id.PlaylistCardBigArtwork);
            this.mCardView = (CardView) itemView.findViewById(R.id.cardLayout);
            this.likeButton = (ImageButton) itemView.findViewById(R.id.trackLikeButton);
            this.shareButton = (ImageButton) itemView.findViewById(R.id.trackShareButton);
            this.buyButton = (Button) itemView.findViewById(R.id.trackBuyButton);

            playButton = itemView.findViewById(R.id.card_view);

            // When set to false, CardView does not add inner padding to keep content off its
            // rounded corners on older platforms. Content can then reach the card edges.
            mCardView.setPreventCornerOverlap(false);
        }

        @Override
        public void onClick(View view) {
            // The adapter is checked before dispatching, so a holder built with a null adapter
            // ignores taps.
            if (adapter != null) {
                adapter.dispatchItemClick(this);
            }
        }
    }

    /**
     * Used for TYPE_NULL rows, both the artist slot and hidden playlists. The constructor keeps
     * only the inflated view, so all the declared fields stay null.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        protected TextView mUserAction;
        protected ImageView mUserProfilePic;

        protected TextView mMusicIcon;

        protected ImageView mProfile;
        protected TextView mName;
        protected TextView mTrackCount;
        protected Button mFollowArtist;
        protected TextView mFollowingIcon;
        protected TextView mFollowerCount;
        protected TextView artistName;
        protected TextView elapsedTime;
        protected ImageView mCover;

        protected RelativeLayout mInnercardView;
        protected CardView mCardView;

        public EmptyHolder(View v, PlaylistCardAdapter adapter) {
            super(v);


        }

    }

}
