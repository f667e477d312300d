/*
 * Shows a list of Playlist objects as cards in a RecyclerView and asks a listener for more data as
 * scrolling nears the end of the list. onBindViewHolder decides when to request the next page,
 * then passes each in-range position to the static setUpTrackCardHolder. That method resets
 * recycled artwork, sets the like icon, the SFW tag, the texts, and the like and share actions,
 * then queues image loads through Picasso. A card click goes from TrackCardHolder back to the
 * adapter, which forwards it to an AdapterView.OnItemClickListener. Each inflated card also gets a
 * TastemakerViewAllHeightListener built from the adapter and that view. firstViewHeight is written
 * only through the static setFirstViewHeight and read through getFirstViewHeight.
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
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

import java.util.List;

import unnamed.SharePlaylistAction;
import unnamed.TastemakerViewAllHeightListener;

public class TastemakerViewAllPlaylistCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this value for every position, so onCreateViewHolder always inflates
     * the playlist card layout.
     */
    public static final int TYPE_ITEM=0;
    public static final int TYPE_NULL=-1;

    //Fields
    public List<Playlist> trackList;
    /**
     * Must be a StartCaltaliaActivity, because setUpTrackCardHolder casts it to read the current
     * user and to build the like action.
     */
    public Context ctx;
    /**
     * A non-null artist adds one position to getItemCount. onBindViewHolder leaves that extra
     * position at index trackList.size() without binding.
     */
    public Artist artist;
    public OnParentChangedListener parentChangedListener;

    public AdapterView.OnItemClickListener mOnItemClickListener;
    private OnReachedEndListener reachedEndListener;

    /**
     * Looks up header views by id and keeps the owning adapter. Only TrackCardHolder instances
     * come from onCreateViewHolder.
     */
    public static class ArtistHeaderHolder extends RecyclerView.ViewHolder {

        // Views
        protected TextView mArtistName;
        protected TextView trackCount;
        protected TextView followerCount;
        protected ImageView profilePic;
        protected ImageView coverPic;
        protected Button followArtist;

        private TastemakerViewAllPlaylistCardAdapter adapter;

        public ArtistHeaderHolder(View v, TastemakerViewAllPlaylistCardAdapter adapter) {
            super(v);
            this.adapter = adapter;
            mArtistName = (TextView) v.findViewById(R.id.headerArtistName);
            trackCount = (TextView) v.findViewById(R.id.tracksCount);
            followerCount = (TextView) v.findViewById(R.id.followerCount);
            profilePic = (ImageView) v.findViewById(R.id.artistProfilePic);
            coverPic = (ImageView) v.findViewById(R.id.coverImage);
            followArtist = (Button) v.findViewById(R.id.followArtist);

        }

    }

    /**
     * Holds one playlist card's views. The card_view click is routed to the adapter, and
     * playButton refers to that same card_view view.
     */
    public static class TrackCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Views
        protected TextView mArtistName;
        protected TextView mTrackTitle;
        protected ImageView mPlaylistArt1;
        protected ImageView mPlaylistArt2;
        protected ImageView mPlaylistArt3;
        protected ImageView mPlaylistArt4;
        protected ImageView mBigPlaylistArt;
        protected CardView mCardView;
        protected ImageButton likeButton;
        protected ImageButton shareButton;
        protected Button buyButton;
        public View playButton;

        protected TextView likesIcon;
        protected TextView playsIcon;
        protected TextView lengthIcon;

        protected TextView mPlaysCount;
        protected TextView mLikesCount;
        protected TextView mTrackLength;
        protected TextView mAlbumName;



        private TastemakerViewAllPlaylistCardAdapter adapter;

        public TrackCardHolder(View v, TastemakerViewAllPlaylistCardAdapter adapter) {
            super(v);
            // The click listener goes only on card_view, so taps on the like, share and tag
            // buttons are handled by their own listeners.
            v.findViewById(R.id.card_view).setOnClickListener(this);
            this.adapter = adapter;
            mArtistName = (TextView) v.findViewById(R.id.cardTrackArtistNameView);
            mTrackTitle = (TextView) v.findViewById(R.id.cardTrackTitleView);
            mPlaylistArt1 = (ImageView) v.findViewById(R.id.PlaylistTrackArt1);
            mPlaylistArt2 = (ImageView) v.findViewById(R.id.PlaylistTrackArt2);
            mPlaylistArt3 = (ImageView) v.findViewById(R.id.PlaylistTrackArt3);
            mPlaylistArt4 = (ImageView) v.findViewById(R.id.PlaylistTrackArt4);
            mBigPlaylistArt = (ImageView) v.findViewById(R.id.PlaylistCardBigArtwork);
            mCardView = (CardView) v.findViewById(R.id.cardLayout);
            likeButton = (ImageButton) v.findViewById(R.id.trackLikeButton);
            shareButton = (ImageButton) v.findViewById(R.id.trackShareButton);
            buyButton = (Button) v.findViewById(R.id.trackBuyButton);
            playButton = v.findViewById(R.id.card_view);

            // Turns off the CardView's extra content padding that would otherwise keep corners
            // from overlapping, so the artwork can reach the card edges.
            mCardView.setPreventCornerOverlap(false);

        }

        @Override
        public void onClick(View v) {
            // A holder built with a null adapter ignores clicks.
            if(adapter != null)
                adapter.notifyItemClicked(this);
        }

    }

    /**
     * Stores trackList.size() + 1 from the last page request, so each list size triggers
     * onEndReached at most once. The next request becomes possible only after the list grows.
     */
    private int endReachedCount = 0;
    private int firstViewHeight = 0;

    /**
     * Stays -1 until setImageWidth is called.
     */
    private int imageWidth = -1;

    public TastemakerViewAllPlaylistCardAdapter(List<Playlist> s, Artist a, Context ctx, OnParentChangedListener parentChangedListener) {


        this.trackList = s;
        this.artist = a;
        this.ctx = ctx;
        this.parentChangedListener = parentChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_playlist_inner_content, parent, false);
        // Each card view gets its own global layout listener, which is given both this adapter and
        // the view.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new TastemakerViewAllHeightListener( this, view));

        return new TrackCardHolder(view, this);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int num = 8;

        // num is how many positions before the end the page request fires. For size ≤ 7 it becomes
        // size, e.g. size 5 → num = 8 + (6 − 8 − 1) = 5. Otherwise it stays 8.
        if (trackList.size()+1 - num <= 0)
            num = num + (trackList.size()+1 - num - 1);

        // Trigger position is (size + 1) − num. Size 20 fires at position 13 and size 5 fires at
        // position 1. The callback asks for 6 more items starting at the current size.
        if(reachedEndListener != null && endReachedCount != trackList.size()+1 && position == (trackList.size()+1)-(num))
        {
            reachedEndListener.onEndReached(trackList.size(), 6);
            endReachedCount = trackList.size()+1;
        }

        if(reachedEndListener != null && position == trackList.size() + 1)
            reachedEndListener.onEndReached(0, 0);

        // Only positions backed by a playlist are bound. The extra artist position is skipped, so
        // it keeps whatever the inflated or recycled view already shows.
        if(position < trackList.size())
            setUpTrackCardHolder(holder, getItem(position), ctx, parentChangedListener);

    }

    @Override
    public int getItemCount() {
        int size = trackList.size();

        // Counts one slot beyond the playlists when an artist is set.
        if(artist != null)
            size++;

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    private Playlist getItem(int position) {
        return trackList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    private void notifyItemClicked(TrackCardHolder holder) {
        // The parent argument is null and the position comes from getPosition, so a listener must
        // not rely on the AdapterView parameter.
        if(mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setOnReachEndListener(OnReachedEndListener listener) {
        reachedEndListener = listener;
    }


    /**
     * Static so other adapters can bind playlist cards the same way. The holder must be a
     * TrackCardHolder and ctx a StartCaltaliaActivity, or the casts throw ClassCastException.
     */
    public static RecyclerView.ViewHolder setUpTrackCardHolder(RecyclerView.ViewHolder holder, Playlist item, Context ctx, OnParentChangedListener parentChangedListener) {

        //Set Fonts
        Typeface fa = Typefaces.get(ctx, Utils.FONT_AWESOME_PATH);
        // Regular is applied to the tag button, the title and the subtitle. robotoLight is looked
        // up but not applied here.
        Typeface robotoRegular = Typefaces.get(ctx, Utils.FONT_ROBOTO_REGULAR_PATH);
        Typeface robotoLight = Typefaces.get(ctx, Utils.FONT_ROBOTO_LIGHT_PATH);

        ((TrackCardHolder) holder).buyButton.setTypeface(robotoRegular);

        // Reset Art
        ((TrackCardHolder) holder).mBigPlaylistArt.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt1.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt2.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt3.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt4.setImageDrawable(null);
        // Holders are recycled, so the drawables are cleared and pending loads cancelled first.
        // Without this, a slow earlier request could put another playlist's art into this card.
        Picasso.with(ctx).cancelRequest(((TrackCardHolder) holder).mBigPlaylistArt);
        Picasso.with(ctx).cancelRequest(((TrackCardHolder) holder).mPlaylistArt1);
        Picasso.with(ctx).cancelRequest(((TrackCardHolder) holder).mPlaylistArt2);
        Picasso.with(ctx).cancelRequest(((TrackCardHolder) holder).mPlaylistArt3);
        Picasso.with(ctx).cancelRequest(((TrackCardHolder) holder).mPlaylistArt4);

        ((TrackCardHolder) holder).mArtistName.setTypeface(robotoRegular);
        ((TrackCardHolder) holder).mTrackTitle.setTypeface(robotoRegular);


        // If playlist liked by user and user exists
        CaltaliaUser user = ((StartCaltaliaActivity) ctx).getCurrentUser();

        // getLikedPlaylists is called before the null check, so a null user or a null liked list
        // throws NullPointerException here. The catch then shows the unfilled heart.
        try {
            if(user.getLikedPlaylists().contains(item.getmPlaylistID()) && user != null) {
                ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            } else if (!user.getLikedPlaylists().contains(item.getmPlaylistID()) && user != null) {
                ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        } catch (NullPointerException n) {
            ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        ((TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
        ((TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);

        ((TrackCardHolder) holder).likeButton.setOnClickListener(new TogglePlaylistLikeAction((StartCaltaliaActivity) ctx, item));
        ((TrackCardHolder) holder).buyButton.getLayoutParams();

        // The data source is opened here and closed after the artwork loads have been queued.
        TrackDataSource source = new TrackDataSource(ctx);
        source.open();

        // A playlist not marked SFW gets the red "NSFW" tag but is set INVISIBLE. An SFW playlist
        // shows the visible green "SFW" tag.
        if(!item.ismIsSFW()) {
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


        // Set Text Views

        ((TrackCardHolder) holder).mArtistName.setText(item.getmPlaylistTitle());
        ((TrackCardHolder) holder).mTrackTitle.setText(item.getmPlaylistTracks().size() + " Tracks — " + item.getmDuration());

        ((TrackCardHolder) holder).shareButton.setOnClickListener(new SharePlaylistAction(item, ctx));



        // Use Big Artwork if it exists
        if(item.getBigArtURL() != null) {
            // A non-null big art URL takes priority, and the four small slots stay cleared from
            // the reset above.
            loadBannerImage(item.getBigArtURL(), ((TrackCardHolder) holder).mBigPlaylistArt, ctx);
            ((TrackCardHolder) holder).mBigPlaylistArt.setVisibility(View.VISIBLE);
        } else {
            // Load different artworks
           if(item.getmPlaylistTracks().size() > 0) {
               // Each of the four small slots shows the artwork of the track at the same index. A
               // playlist with 2 tracks fills slots 1 and 2 and sets slots 3 and 4 to transparent.
               loadArtworkImage(item.getmPlaylistTracks().get(0).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt1, ctx);
           } else {
               ((TrackCardHolder) holder).mPlaylistArt1.setImageResource(android.R.color.transparent);
           }

            if(item.getmPlaylistTracks().size() > 1) {
                loadArtworkImage(item.getmPlaylistTracks().get(1).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt2, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt2.setImageResource(android.R.color.transparent);
            }

            if(item.getmPlaylistTracks().size() > 2) {
                loadArtworkImage(item.getmPlaylistTracks().get(2).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt3, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt3.setImageResource(android.R.color.transparent);
            }

            if(item.getmPlaylistTracks().size() > 3) {
                loadArtworkImage(item.getmPlaylistTracks().get(3).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt4, ctx);
            } else {
                ((TrackCardHolder) holder).mPlaylistArt4.setImageResource(android.R.color.transparent);
            }

        }

        source.close();

        return holder;

    }

    public int getFirstViewHeight() {
        return firstViewHeight;
    }

    /**
     * Requests the SMALL_BANNER size via Utils.convertImgURL. It shows vinyl_progress while
     * loading and the system error icon on failure, and it is scaled to fit and centre-cropped to
     * the view's size.
     */
    private static void loadBannerImage(String artURL, ImageView bigArtwork, Context ctx) {
        Picasso.with(ctx).load(Utils.convertImgURL(artURL, Utils.SMALL_BANNER, ctx)).error(android.R.drawable.stat_notify_error).placeholder(R.drawable.vinyl_progress).fit().centerCrop().into(bigArtwork);
    }
    /**
     * Works like loadBannerImage but requests the SMALL_ARTWORK size for one of the four tiles.
     */
    private static void loadArtworkImage(String artURL, ImageView smallArtwork, Context ctx) {
        Picasso.with(ctx).load(Utils.convertImgURL(artURL, Utils.SMALL_ARTWORK, ctx)).error(android.R.drawable.stat_notify_error).placeholder(R.drawable.vinyl_progress).fit().centerCrop().into(smallArtwork);
    }

    /**
     * Static so the field can be set from outside an instance. It returns the stored value
     * unchanged.
     */
    public static int setFirstViewHeight(TastemakerViewAllPlaylistCardAdapter adapter, int i) {
        adapter.firstViewHeight = i;
        return i;
    }
}
