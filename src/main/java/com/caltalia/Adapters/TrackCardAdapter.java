/*
 * Feeds a RecyclerView with track cards, with a single artist header in front when an Artist is
 * supplied. onCreateViewHolder inflates either the card layout or the artist layout and attaches a
 * global-layout listener that is handed the adapter. onBindViewHolder first decides whether to
 * call the OnReachedEndListener, then either sizes a card and fills it through the static
 * setUpTrackCardHolder or fills the header from the artist. Adapter positions shift by one
 * whenever the artist is non-null, so getItemCount, getItemViewType and getTrackAt must all agree
 * on that offset. Card clicks go from TrackCardHolder back into the adapter, which forwards them
 * to an AdapterView.OnItemClickListener.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.ToggleLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Transformations.RoundImageTransformation;
import com.caltalia.Transformations.RoundedTransformation;

import java.util.List;

import unnamed.TrackShareClickListener;
import unnamed.TrackLongClickListener;
import unnamed.TrackActionClickListener;
import unnamed.TrackArtworkObserver;
import unnamed.TrackCardHeightListener;
import unnamed.TrackCardHeightWatcher;
import unnamed.ArtistFollowCountDecorator;

public class TrackCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder; any
     * other value makes onCreateViewHolder throw.
     */
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_HEADER = 1;

    /**
     * The caller's list is stored by reference and not copied, so tracks the caller adds are
     * counted by the next getItemCount call.
     */
    public List<Track> trackList;
    public Context ctx;
    public AdapterView.OnItemClickListener mOnItemClickListener;
    public OnParentChangedListener parentChangedListener;
    /**
     * When non-null, position 0 becomes the artist header and every track moves down one position;
     * when null, no header is ever requested.
     */
    public Artist artist;

    private OnReachedEndListener endListener;
    /**
     * List size at the last near-end callback; comparing it with the current size keeps that
     * callback from firing twice for the same length. For example, once 20 tracks have triggered
     * it, it waits until the size changes.
     */
    private int lastEndReachedCount = 0;
    /**
     * Stays 0 until a layout listener stores a measured height through setFirstViewHeight.
     */
    private int firstViewHeight = 0;
    /**
     * -1 means no width was set, so binding falls back to MATCH_PARENT; cardWidth uses the same
     * rule.
     */
    private int imageWidth = -1;
    private int cardWidth = -1;

    // Lets the layout listeners store the measured height of the first view
    public static int setFirstViewHeight(TrackCardAdapter adapter, int height){
        // Returns the stored height so the caller can use it inline.
        adapter.firstViewHeight = height;
        return height;
    }

    /**
     * Nothing is validated here; a null artist simply means no header row.
     */
    public TrackCardAdapter(List<Track> tracks,Artist artist, Context ctx, OnParentChangedListener parentChangedListener){
        this.trackList = tracks;
        this.artist = artist;
        this.ctx = ctx;
        this.parentChangedListener = parentChangedListener;
    }

    /**
     * Binds one track into a card. ctx must be a StartCaltaliaActivity and holder a TrackCardHolder,
     * or the casts throw ClassCastException. Every view state is set on both branches because
     * holders are recycled.
     */
    public static RecyclerView.ViewHolder setUpTrackCardHolder(RecyclerView.ViewHolder holder,Track t,Context ctx,OnParentChangedListener parentChangedListener){
        //<editor-fold defaultstate="collapsed"  desc="Typeface loading">
        Typeface font = Typefaces.get(ctx,Utils.FONT_AWESOME_PATH);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Set up text content">
        ((TrackCardHolder) holder).mArtistName.setText(t.getArtist());
        ((TrackCardHolder) holder).mTrackTitle.setText(t.getTitle());
        ((TrackCardHolder) holder).buyButton.setTypeface(font);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Determine if heart is red or white">
        CaltaliaUser user = ((StartCaltaliaActivity) ctx).getCurrentUser();
        // If getCurrentUser or getLikes gives null, the NullPointerException lands in the catch
        // below and the empty heart is shown, so the card still renders without a user.
        try{
            // Filled heart when the track's ID is among the user's likes, empty heart otherwise.
            if(user.getLikes().contains(t.getTrackID()) && user != null){
                ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            }else if (!user.getLikes().contains(t.getTrackID()) && user != null){
                ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        }catch (NullPointerException e){
            ((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Hide things if no preview">
        if ( t.getPreview() == null){
            ((TrackCardHolder) holder).likeButton.setVisibility(View.GONE);
            ((TrackCardHolder) holder).shareButton.setVisibility(View.GONE);
        }
        else {
            ((TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
            ((TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);
        }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed"  desc="Set on click listeners">
        ((TrackCardHolder) holder).likeButton.setOnClickListener(new ToggleLikeAction((StartCaltaliaActivity) ctx, t));
        ((TrackCardHolder) holder).shareButton.setOnClickListener(new TrackShareClickListener(t, ctx));
        //</editor-fold>

        //<editor-fold desc="Set text and background for buy button">
        ViewGroup.LayoutParams params = ((TrackCardHolder) holder).buyButton.getLayoutParams(); //buttons parameters
        // A data source is opened on every bind and closed only after the button is styled, so
        // trackInDatabase always runs while it is open.
        TrackDataSource tds = new TrackDataSource(ctx);
        tds.open();
        // For tracks not stored locally, color, background, size and enabled state are reset
        // first, because a recycled holder may still carry the disabled downloaded look of another
        // track.
        if(!tds.trackInDatabase(t)){
            ((TrackCardHolder) holder).buyButton.setTextColor(ctx.getResources().getColor(R.color.grayText));
            ((TrackCardHolder) holder).buyButton.setBackground(ctx.getResources().getDrawable(R.drawable.track_card_button));
            ((TrackCardHolder) holder).buyButton.setTextSize(15);
            ((TrackCardHolder) holder).buyButton.setEnabled(true);
            // A queued download hides the button whatever the track's status is, so this check has
            // to come before the status checks.
            if(TrackDownloadManager.getInstance(ctx).isInQueue(t.getTrackID())){
                ((TrackCardHolder) holder).buyButton.setVisibility(View.INVISIBLE);
            }else if(t.getStatus() == Track.DownloadStatus.BUY) {
                ((TrackCardHolder) holder).buyButton.setVisibility(View.VISIBLE);
                ((TrackCardHolder) holder).buyButton.setText(ctx.getString(R.string.icon_buy)+" $"+t.getPriceText());
                // The price label needs a wider button: 72 dp converted to pixels and floored,
                // against 30 dp for the icon-only states.
                params.width = (int) Math.floor(Utils.pxFromDp(ctx, 72));
                ((TrackCardHolder) holder).buyButton.setLayoutParams(params);
            }else if (t.getStatus() == Track.DownloadStatus.STREAM){
                ((TrackCardHolder) holder).buyButton.setVisibility(View.INVISIBLE);
            }else if (t.getStatus() == Track.DownloadStatus.DOWNLOAD){
                ((TrackCardHolder) holder).buyButton.setVisibility(View.VISIBLE);
                ((TrackCardHolder) holder).buyButton.setText(ctx.getString(R.string.icon_download));
                params.width = (int)Math.floor(Utils.pxFromDp(ctx, 30));
                ((TrackCardHolder) holder).buyButton.setLayoutParams(params);
            }
        }else{
            ((TrackCardHolder) holder).buyButton.setEnabled(false);
            ((TrackCardHolder) holder).buyButton.setBackground(null);
            ((TrackCardHolder) holder).buyButton.setVisibility(View.VISIBLE);
            // A stored track shows a disabled downloaded icon with no background, in the primary
            // color at text size 25.
            params.width = (int)Math.floor(Utils.pxFromDp(ctx, 30));
            ((TrackCardHolder) holder).buyButton.setLayoutParams(params);
            ((TrackCardHolder) holder).buyButton.setText(ctx.getString(R.string.icon_downloaded));
            ((TrackCardHolder) holder).buyButton.setTextColor(ctx.getResources().getColor(R.color.primary));
            ((TrackCardHolder) holder).buyButton.setTextSize(25);
        }
        tds.close();
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Bind the image">
        ((TrackCardHolder) holder).mArtworkImage.setImageDrawable(null);
        ((TrackCardHolder) holder).playButton.setOnLongClickListener(new TrackLongClickListener(ctx, t, parentChangedListener, holder));
        ((TrackCardHolder) holder).buyButton.setOnClickListener(new TrackActionClickListener(ctx, t, user, holder));
        // The artwork was cleared above so that a recycled card shows nothing, rather than the
        // previous track's image, until this load finishes; the observer is given the holder.
        Utils.createImageBitmap(ctx, t, RoundedTransformation.RoundedCorners.TOP, ((TrackCardHolder) holder).mArtworkImage, new TrackArtworkObserver(holder));
        //</editor-fold>
        return holder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Views are inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        switch(viewType){
            case TYPE_ITEM:
                v = inflater.inflate(R.layout.card_track_inner_content, parent, false);
                // The listener gets both the adapter and the new view, and runs after each layout
                // pass of that view's tree.
                v.getViewTreeObserver().addOnGlobalLayoutListener(new TrackCardHeightListener(this, v));
                holder = new TrackCardHolder(v, this);
                break;
            case TYPE_HEADER:
                // Fails at creation because header binding reads the artist's fields with no null
                // checks.
                if ( artist == null ) throw new RuntimeException("No artist was provided. Cannot display an artist header.");
                v = inflater.inflate(R.layout.fragment_artist,parent,false);
                v.getViewTreeObserver().addOnGlobalLayoutListener(new TrackCardHeightWatcher(this, v));
                holder = new ArtistHeaderHolder(v, this);
                break;
            default: throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //<editor-fold defaultstate="collapsed" desc="Check if end is reached">
        int loadFrom = 8;
        // Normally rel is 8, so the callback fires when position size - 8 is bound; for example,
        // 20 tracks fire at position 12. For 8 tracks or fewer, rel becomes size - 1; for example,
        // 5 tracks give 8 + (5 - 8 - 1) = 4, so the target is position 1.
        int rel = 8;
        //special case
        if (this.trackList.size() - loadFrom <= 0){
            rel = 8 + (this.trackList.size() - loadFrom - 1);
        }

        // Fires at most once per list size, passing the current size and 16, and then records that
        // size.
        if(this.endListener != null && this.lastEndReachedCount != this.trackList.size() && position == this.trackList.size() - rel){
            this.endListener.onEndReached(this.trackList.size(), 16);
            this.lastEndReachedCount = this.trackList.size();
        }

        // Unlike the check above, this fires with (0, 0) every time the last adapter position is
        // bound, with no once-per-size guard. getItemCount counts the header, so the last position
        // is the last track either way.
        if(this.endListener != null && position == getItemCount() - 1){
            this.endListener.onEndReached(0, 0);
        }

        //</editor-fold>

        if(holder instanceof  TrackCardHolder){
            //<editor-fold defaultstate="collapsed" desc="Set width and height for image">
            if(this.imageWidth != -1){
                ((TrackCardHolder) holder).mArtworkImage.setLayoutParams(new LinearLayout.LayoutParams(this.imageWidth, ((TrackCardHolder) holder).mArtworkImage.getHeight()));
            }else{
                ((TrackCardHolder) holder).mArtworkImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((TrackCardHolder) holder).mArtworkImage.getHeight()));
            }
            //</editor-fold>

            //<editor-fold defaultstate="collapsed" desc="Set card width">
            if(this.cardWidth != -1){
                // A fixed card width comes with 7-pixel side margins, since setMargins takes
                // pixels; the MATCH_PARENT fallback sets no margins. The image width above follows
                // the same -1 rule.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(7, 0, 7, 0);
                ((TrackCardHolder) holder).mCardView.setLayoutParams(params);
            }else{
                ((TrackCardHolder) holder).mCardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            //</editor-fold>

            setUpTrackCardHolder(holder,this.getTrackAt(position),this.ctx, this.parentChangedListener);
        }
        else if (holder instanceof ArtistHeaderHolder){
            // Header values are read from the artist on every bind. The counts are turned into
            // strings by concatenation because setText with an int would be taken as a resource
            // ID.
            String artistName = artist.getStageName();
            int followerCount = artist.getFollowerCount();
            int trackCount = artist.getTrackCount();
            String coverURI = artist.getCoverPic();
            String profileURI = artist.getProfilePic();

            ((ArtistHeaderHolder) holder).mArtistName.setText(artistName);
            ((ArtistHeaderHolder) holder).followerCount.setText(followerCount + "");
            ((ArtistHeaderHolder) holder).trackCount.setText(trackCount + "");
            Boolean[] allLoaded = new Boolean[1];
            allLoaded[0] = false;
            // The cover banner shows the primary color while loading and primary_dark if loading
            // fails.
            Picasso.with(ctx).load(Utils.convertImgURL(coverURI, Utils.SMALL_BANNER, ctx)).placeholder(R.color.primary).error(R.color.primary_dark).into(((ArtistHeaderHolder) holder).coverPic);

            //<editor-fold desc="Transform profile pic from urls">
            RoundImageTransformation transform = new RoundImageTransformation(this.ctx);

            // Picasso needs the resize to 500x500 before centerCrop; the round transformation then
            // runs on the cropped square.
            Picasso.with(ctx)
                    .load(Utils.convertImgURL(profileURI, Utils.SMALL_PROFILE, ctx))
                    .resize(500, 500)
                    .centerCrop()
                    .transform(transform)
                    .placeholder(R.color.primary)
                    .error(R.color.primary_dark)
                    .into(((ArtistHeaderHolder) holder).profilePic);
            //</editor-fold>

            //<editor-fold desc="Add follower decorator">
            int[] followerNumber = {this.artist.getFollowerCount()};
            // The decorator is not kept. Its constructor gets the follow button, the artist, 140,
            // 30 and the follower count wrapped in a one-element array, an element it can update
            // in place.
            new ArtistFollowCountDecorator(this, this.ctx, ((ArtistHeaderHolder) holder).followArtist, this.artist, 140, 30, followerNumber, holder);
            //</editor-fold>
        }
    }

    @Override
    public int getItemCount(){

        int initCount = this.trackList.size();

        if ( this.artist != null ){
            // One extra row for the header; for example, 10 tracks with an artist give 11.
            return initCount + 1;
        } else return initCount;
    }

    @Override
    public int getItemViewType( int position ){
        // Only position 0 can be a header, and only when an artist exists; without one, position 0
        // is an ordinary track.
        return ( isHeaderPosition( position ) && this.artist != null ) ? TYPE_HEADER : TYPE_ITEM;
    }


    private boolean isHeaderPosition( int position ){
        return position == 0;
    }

    private Track getTrackAt( int position ){
        int modifier = 0;
        if ( this.artist != null ) modifier = 1;
        // Removes the header offset: with an artist, position 3 reads trackList index 2. Position
        // 0 would give -1, so this must only be called for card positions.
        return this.trackList.get( position - modifier );
    }

    /**
     * Holds the card's views; a click on the card view is sent back through the adapter.
     */
    public static class TrackCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TrackCardAdapter adapter;

        //<editor-fold ddefaultstate="collapsed" desc="Variables">
        protected TextView mArtistName;
        protected TextView mTrackTitle;
        protected TextView lengthIcon;
        protected TextView playsIcon;
        protected TextView likesIcon;
        protected TextView mTrackLength;
        protected TextView mAlbumName;
        protected TextView mPlaysCount;
        protected TextView mLikesCount;
        public ImageView mArtworkImage;
        protected LinearLayout mCardView;
        protected ImageButton likeButton;
        protected ImageButton shareButton;
        public Button buyButton;
        public View playButton;
        //</editor-fold>


        public TrackCardHolder(View itemView, TrackCardAdapter adapter) {
            super(itemView);
            // The same card_view also becomes playButton, which setUpTrackCardHolder gives a
            // long-click listener, so one view takes both click and long click.
            View clickid = itemView.findViewById(R.id.card_view);
            clickid.setOnClickListener(this);
            this.adapter = adapter;

            //initialize text views
            mArtistName = (TextView) itemView.findViewById(R.id.cardTrackArtistNameView);
            mTrackTitle = (TextView) itemView.findViewById(R.id.cardTrackTitleView);

            //initialize imageviews
            mArtworkImage = (ImageView) itemView.findViewById(R.id.cardArtworkView);
            mCardView = (LinearLayout) itemView.findViewById(R.id.cardLayout);

            //initialize buttons
            likeButton = (ImageButton) itemView.findViewById(R.id.trackLikeButton);
            shareButton = (ImageButton) itemView.findViewById(R.id.trackShareButton);
            buyButton = (Button) itemView.findViewById(R.id.trackBuyButton);
            playButton = itemView.findViewById(R.id.card_view);

            mArtworkImage.setImageDrawable(null);	//remove image from any previous cards
        }

        @Override
        public void onClick( View v ){
            // A holder built with a null adapter ignores clicks.
            if ( this.adapter != null ){

                this.adapter.notifyItemClicked(this);
            }
        }
    }


    /**
     * Looks up the header's views from the fragment_artist layout; onBindViewHolder fills them
     * from the adapter's artist.
     */
    public static class ArtistHeaderHolder extends RecyclerView.ViewHolder{
        private TrackCardAdapter adapter;
        protected TextView mArtistName;
        public TextView followerCount;
        protected TextView trackCount;
        protected ImageView profilePic;
        protected ImageView coverPic;
        protected Button followArtist;

        public ArtistHeaderHolder(View itemView, TrackCardAdapter adapter){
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

    private void notifyItemClicked( TrackCardHolder holder ){

        if ( this.mOnItemClickListener != null ){
            // Passes null as the AdapterView parent. The position is the adapter position, which
            // counts the header, so with an artist the first track reports 1.
            this.mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Only stores the width; cards already shown pick it up the next time they are bound, and
     * setCardWidth behaves the same way.
     */
    public void setImageWidth(int width){
        this.imageWidth = width;
    }

    public void setCardWidth(int width){
        this.cardWidth = width;
    }

    /**
     * Setting a listener enables both end checks in onBindViewHolder; null disables them.
     */
    public void setOnReachEndListener(OnReachedEndListener listener){
        this.endListener = listener;
    }

    /**
     * Returns 0 until a layout listener has stored a height through setFirstViewHeight.
     */
    public int getFirstViewHeight(){
        return this.firstViewHeight;
    }
}
