/*
 * Fills a RecyclerView with one playlist screen: a header showing the playlist's details and
 * action buttons, a subheader, one card per track and a footer at the end. getItemViewType and
 * getItemCount fix the layout as header at position 0, subheader at 1, tracks at 2 through
 * tracks.size() + 1, and footer at tracks.size() + 2. onCreateViewHolder inflates a layout per
 * type and attaches a global layout listener built with this adapter, which can write
 * firstViewHeight back through the static setter. onBindViewHolder fills each holder and also
 * tells the end-reached listener when binding nears or hits the end of the list.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Transformations.RoundedTransformation;

import java.util.List;

import unnamed.PlaylistListHeightListener;
import unnamed.PlaylistListShareClickListener;
import unnamed.PlaylistListHeightSyncListener;
import unnamed.PlaylistListHeightUpdateListener;
import unnamed.PlaylistListHeightRefreshListener;
import unnamed.PlaylistListSeeMoreClickListener;
import unnamed.PlaylistListBitmapObserver;
import unnamed.PlaylistListShowcaseClickListener;
import unnamed.PlaylistListPlayAllClickListener;
import unnamed.PlaylistListShuffleClickListener;

/**
 * Adapter for list of tracks in a playlist
 */
public class PlaylistListCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Card variants with a layout type name; LIST is the only value, and the constructor always
     * selects it.
     */
    public enum CardType {
        LIST("list_type");
        private String typeName;
        CardType(String type_name) {
            typeName = type_name;
        }
        public String getType() {
            return typeName;
        }
    }

    /**
     * View types returned by getItemViewType. Position 0 is the header and position 1 the
     * subheader. The last position, tracks.size() + 2, is the footer. Positions in between are
     * track cards.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_SUBHEADER = 2;
    public static final int TYPE_FOOTER = 3;


    /**
     * Optional; when null, onBindViewHolder skips both end-reached callbacks.
     */
    private OnReachedEndListener endReachedListener;
    private OnParentChangedListener parentChangedListener;

    /**
     * The item count (tracks.size() + 2) at which the near-end callback last fired. The callback
     * fires again only after the track list changes size. Starts at 0, so the first qualifying
     * bind always fires it.
     */
    private int lastEndReachedPosition = 0;

    /**
     * Height of the first item in list
     */
    private int firstViewHeight = 0;


    /**
     * Stored by setOnItemClickListener; the binding code here does not read it.
     */
    public AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Held by reference, not copied. Track cards index it with position - 2, and the header reads
     * its first four entries for artwork.
     */
    private List<Track> tracks;
    private Playlist playlist;
    private Context context;

    private CardType cardType;

    /**
     * Static so code holding only an adapter reference, such as the layout listeners built with
     * this, can store a measured height. It returns the value it was given.
     */
    public static int setFirstViewHeight(PlaylistListCardAdapter adapter, int firstViewHeight) {
        adapter.firstViewHeight = firstViewHeight;
        return firstViewHeight;
    }

    public static Context getContext(PlaylistListCardAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw list that the adapter holds, not a copy, so changes made by a caller show up
     * on the next bind.
     */
    public static List getTracks(PlaylistListCardAdapter adapter) {
        return adapter.tracks;
    }

    public static Playlist getPlaylist(PlaylistListCardAdapter adapter) {
        return adapter.playlist;
    }


    /**
     * Every CardType-dependent path uses LIST, since nothing else ever changes cardType.
     */
    public PlaylistListCardAdapter(Context context, List<Track> tracks, Playlist playlist) {
        this.context = context;
        this.cardType = CardType.LIST;
        this.tracks = tracks;
        this.playlist = playlist;
    }


    /**
     * A factory class to create the correct view holder for given card type
     */
    class CollectionViewHolderFactory {
        /**
         * The card type is ignored, so every call returns a CollectionViewHolder for the given
         * view.
         */
        public RecyclerView.ViewHolder createViewHolder(View view, CardType cardType) {
            return new CollectionViewHolder(view);
        }
    }

    /**
     * Use to bind a track that is represented by this view
     */
    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        public ImageView artwork;
        TextView titleView;
        TextView artistView;
        View cardView;
        Button seeMoreButton;
        FrameLayout cardLayout;
        /**
         * Looks up each child once by id so binding does not search the view again; a view missing
         * an id leaves that field null.
         */
        public CollectionViewHolder(View view) {
            super(view);
            artwork = (ImageView) view.findViewById(R.id.userPlaylistTrackArt);
            titleView = (TextView) view.findViewById(R.id.userPlaylistTrackTitle);
            artistView = (TextView) view.findViewById(R.id.userPlaylistTrackArtist);
            cardView = view.findViewById(R.id.userPlaylistCard);
            seeMoreButton = (Button) view.findViewById(R.id.playlistSeeMoreButton);
            cardLayout = (FrameLayout) view.findViewById(R.id.userPlaylistCardLayout);
        }
    }

    public static class PlaylistHeaderHolder extends RecyclerView.ViewHolder {
        private Button playButton;
        private ImageButton likeButton;
        private Button shuffleButton;
        private ImageButton shareButton;
        private TextView titleView;
        private TextView durationView;
        private TextView trackCountView;
        private TextView createdByView;
        private TextView nsfwTag;
        private TextView descriptionView;
        private ImageView trackArt1;
        private ImageView trackArt2;
        private ImageView trackArt3;
        private ImageView trackArt4;
        private ImageView bigArt;
        private RelativeLayout backgroundLayout;

        /**
         * Caches all header widgets; which of the four track art views or the big art view gets
         * filled is decided at bind time.
         */
        public PlaylistHeaderHolder(View view) {
            super(view);
            playButton = (Button) view.findViewById(R.id.PlaylistHeaderPlayButton);
            likeButton = (ImageButton) view.findViewById(R.id.PlaylistHeaderLikeButton);
            shuffleButton = (Button) view.findViewById(R.id.PlaylistHeaderShuffleButton);
            shareButton = (ImageButton) view.findViewById(R.id.PlaylistHeaderShareButton);
            titleView = (TextView) view.findViewById(R.id.PlaylistHeaderTitle);
            durationView = (TextView) view.findViewById(R.id.PlaylistHeaderDuration);
            trackCountView = (TextView) view.findViewById(R.id.PlaylistHeaderTrackCount);
            createdByView = (TextView) view.findViewById(R.id.PlaylistHeaderCreatedBy);
            nsfwTag = (TextView) view.findViewById(R.id.PlaylistHeaderNSFW);
            descriptionView = (TextView) view.findViewById(R.id.PlaylistHeaderDescription);
            trackArt1 = (ImageView) view.findViewById(R.id.PlaylistHeaderTrackArt1);
            trackArt2 = (ImageView) view.findViewById(R.id.PlaylistHeaderTrackArt2);
            trackArt3 = (ImageView) view.findViewById(R.id.PlaylistHeaderTrackArt3);
            trackArt4 = (ImageView) view.findViewById(R.id.PlaylistHeaderTrackArt4);
            bigArt = (ImageView) view.findViewById(R.id.PlaylistHeaderBigArt);
            backgroundLayout = (RelativeLayout) view.findViewById(R.id.filler_background);
        }
    }

    /**
     * No fields to bind; onBindViewHolder matches neither holder type for it and only runs the
     * end-reached checks.
     */
    public static class SubheaderViewHolder extends RecyclerView.ViewHolder{

        public SubheaderViewHolder(View view){
            super(view);

        }



    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{


        public FooterViewHolder(View view){
            super(view);
        }
    }

    /**
     * With no tracks the count is 3, so positions 0, 1 and 2 map to header, subheader and footer,
     * and no position yields TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // The checks run in this order.
        return isHeaderPosition(position) ? TYPE_HEADER : isSubheaderPosition(position) ? TYPE_SUBHEADER : isFooterPosition(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Each branch attaches a different layout listener built from this adapter and the new view,
     * so height handling varies by row type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Track cards are created through the factory; the other types create their holders
        // directly.
        if (viewType == TYPE_ITEM){
            View view;
            view = inflater.inflate(R.layout.user_playlist_list_card, parent, false);
            //Determine the ViewHolder height
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new PlaylistListHeightListener(this, view));
            CollectionViewHolderFactory factory = new CollectionViewHolderFactory();
            holder = factory.createViewHolder(view, cardType);
        } else if (viewType == TYPE_SUBHEADER){
            View subheaderView;
            subheaderView = inflater.inflate(R.layout.user_playlist_subheader, parent, false);
            ViewTreeObserver vto = subheaderView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new PlaylistListHeightSyncListener(this, subheaderView));
            holder = new SubheaderViewHolder(subheaderView);
        } else if (viewType == TYPE_FOOTER){
            View footerView;
            footerView = inflater.inflate(R.layout.user_playlist_footer, parent, false);
            ViewTreeObserver vto = footerView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new PlaylistListHeightUpdateListener(this, footerView));
            holder = new FooterViewHolder(footerView);
        } else {
            // TYPE_HEADER lands here, and so would any view type value not tested above.
            View headerView;
            headerView = inflater.inflate(R.layout.fragment_playlist_header, parent, false);
            ViewTreeObserver vto = headerView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new PlaylistListHeightRefreshListener(this, headerView));
            holder = new PlaylistHeaderHolder(headerView);
        }

        return holder;
    }


    /**
     * The end-reached checks run before the holder-specific binding on every bind, whatever the
     * row type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fires the near-end callback when the bound position is this many rows before the footer.
        int threshold = 8;
        if (tracks.size() + 2 - threshold <= 0){ // Fewer items than the threshold
            // This reduces to tracks.size() + 1, so the trigger position becomes 1. For example,
            // with 4 tracks the threshold is 5 and the trigger is 6 - 5 = 1, the subheader.
            threshold = tracks.size() + 2 - threshold - 1 + 8;
        }
        // With 20 tracks the trigger position is 22 - 8 = 14, and the call passes 22 and 16.
        // Recording 22 afterwards stops rebinding position 14 from firing it again until the list
        // size changes.
        if (endReachedListener != null && this.lastEndReachedPosition != tracks.size() + 2 && position == tracks.size() + 2 - threshold) {
            endReachedListener.onEndReached(tracks.size() + 2, 16);
            this.lastEndReachedPosition = tracks.size() + 2;
        }

        // Binding the footer always reports (0, 0), each time it binds, with no once-only guard.
        if (endReachedListener != null && position == tracks.size() + 2) {
            endReachedListener.onEndReached(0, 0);
        }

        if (holder instanceof CollectionViewHolder) {

            // Track cards start at position 2, after the header and subheader, so position 2 maps
            // to track 0.
            final Track track = tracks.get(position - 2);
            final Typeface font = Typefaces.get(context, Utils.FONT_AWESOME_PATH);

            ((CollectionViewHolder) holder).artistView.setText(track.getArtist());
            ((CollectionViewHolder) holder).titleView.setText(track.getTitle());
            ((CollectionViewHolder) holder).seeMoreButton.setText(Utils.setFontAwesomeIcon(context, context.getString(R.string.icon_ellipsis), ""));
            ((CollectionViewHolder) holder).seeMoreButton.setTypeface(font);
            ((CollectionViewHolder) holder).seeMoreButton.setOnClickListener(new PlaylistListSeeMoreClickListener(this, track));

            TrackDataSource datasource = new TrackDataSource(context);

            // Loads the small artwork into the card image; the bitmap request below targets the
            // same ImageView with an observer that gets the adapter and holder.
            Utils.createImage(context,
                    ((CollectionViewHolder)holder).artwork,
                    track,
                    Utils.ArtworkSize.SMALL_ARTWORK,
                    RoundedTransformation.RoundedCorners.NONE,
                    null);

            Utils.createImageBitmap(context,
                    track,
                    RoundedTransformation.RoundedCorners.NONE,
                    ((CollectionViewHolder) holder).artwork,
                    new PlaylistListBitmapObserver(this, holder));

            ((CollectionViewHolder) holder).cardLayout.setOnClickListener(new PlaylistListShowcaseClickListener(this, position));
        } else if (holder instanceof PlaylistHeaderHolder){

            final Typeface font = Typefaces.get(context, Utils.FONT_AWESOME_PATH);

            ((PlaylistHeaderHolder) holder).titleView.setText(this.playlist.getmPlaylistTitle());
            // With a null description the text view keeps what it held before, which may be text
            // from an earlier bind.
            if (playlist.getmDescription() != null)
                ((PlaylistHeaderHolder) holder).descriptionView.setText(this.playlist.getmDescription());
            ((PlaylistHeaderHolder) holder).durationView.setText(this.playlist.getmDuration());
            ((PlaylistHeaderHolder) holder).trackCountView.setText(String.valueOf(this.playlist.getmPlaylistTracks().size()));
            ((PlaylistHeaderHolder) holder).createdByView.setText(this.playlist.getPlaylistAuthor());
            // A banner URL takes priority: the big art is shown and the background made
            // transparent, and the four track art views are left unfilled.
            if (this.playlist.getBigArtURL() != null){
                loadBanner(this.playlist.getBigArtURL(), ((PlaylistHeaderHolder) holder).bigArt);
                ((PlaylistHeaderHolder) holder).bigArt.setVisibility(View.VISIBLE);
                ((PlaylistHeaderHolder) holder).backgroundLayout.setBackground(context.getResources().getDrawable(R.color.transparent));
            } else {
                // Each slot is filled only when that many tracks exist, so a playlist with 2
                // tracks fills only the first two art views.
                if (tracks.size() > 0){
                    loadArtwork(tracks.get(0).getArtwork(), ((PlaylistHeaderHolder) holder).trackArt1);
                }
                if (tracks.size() > 1){
                    loadArtwork(tracks.get(1).getArtwork(), ((PlaylistHeaderHolder) holder).trackArt2);
                }
                if (tracks.size() > 2){
                    loadArtwork(tracks.get(2).getArtwork(), ((PlaylistHeaderHolder) holder).trackArt3);
                }
                if (tracks.size() > 3){
                    loadArtwork(tracks.get(3).getArtwork(), ((PlaylistHeaderHolder) holder).trackArt4);
                }
            }
            ((PlaylistHeaderHolder) holder).playButton.setTypeface(font);
            ((PlaylistHeaderHolder) holder).playButton.setText(Utils.setFontAwesomeIcon(context, context.getString(R.string.icon_play), " Play"));
            // The context must be a StartCaltaliaActivity. Any other Context throws
            // ClassCastException here and in the like action below.
            CaltaliaUser currentUser = ((StartCaltaliaActivity) context).getCurrentUser();
            // A null user, or a null liked-playlists list, makes the first condition throw before
            // the null check runs, and the catch then shows the empty heart.
            try {
                if (currentUser.getLikedPlaylists().contains(playlist.getmPlaylistID()) && currentUser != null){
                    ((PlaylistHeaderHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
                }
                else if (!currentUser.getLikedPlaylists().contains(playlist.getmPlaylistID()) && currentUser != null)
                    ((PlaylistHeaderHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            } catch (NullPointerException e){
                ((PlaylistHeaderHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
            ((PlaylistHeaderHolder) holder).likeButton.setOnClickListener(new TogglePlaylistLikeAction((StartCaltaliaActivity) context, playlist));
            ((PlaylistHeaderHolder) holder).playButton.setOnClickListener(new PlaylistListPlayAllClickListener(this));
            ((PlaylistHeaderHolder) holder).shuffleButton.setTypeface(font);
            ((PlaylistHeaderHolder) holder).shuffleButton.setText(Utils.setFontAwesomeIcon(context, context.getString(R.string.icon_shuffle), " Shuffle"));
            ((PlaylistHeaderHolder) holder).shuffleButton.setOnClickListener(new PlaylistListShuffleClickListener(this));
            ((PlaylistHeaderHolder) holder).shareButton.setOnClickListener(new PlaylistListShareClickListener(this));

            // A SFW playlist shows a green SFW tag; otherwise the tag is set to NSFW and then
            // hidden.
            if (playlist.mIsSFW) {
                ((PlaylistHeaderHolder) holder).nsfwTag.setText("SFW");
                ((PlaylistHeaderHolder) holder).nsfwTag.setBackground(ContextCompat.getDrawable(context, R.drawable.playlist_tag_green));
            }
            else {
                ((PlaylistHeaderHolder) holder).nsfwTag.setText("NSFW");
                ((PlaylistHeaderHolder) holder).nsfwTag.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {

        // Three positions besides the tracks, for the header, the subheader and the footer. With 10
        // tracks the count is 13 and the footer sits at position 12.
        return tracks.size() + 3;
    }

    /**
     * Until this is called, no end-reached callbacks fire.
     */
    public void setOnReachEndListener(OnReachedEndListener endReachedListener) {
        this.endReachedListener = endReachedListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * fit() delays loading until the target is measured, and centerCrop fills it. A placeholder
     * shows while loading and the platform error icon shows on failure.
     */
    private void loadArtwork (String ArtURL, ImageView target){
        Picasso.with(context)
                .load(Utils.convertImgURL(ArtURL, Utils.SMALL_ARTWORK, context))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.drawable.vinyl_progress)
                .fit()
                .centerCrop()
                .into(target);
    }

    /**
     * Same as loadArtwork but asks for the small banner size and rounds only the top corners with
     * radius 15.
     */
    private void loadBanner (String ArtURL, ImageView target){
        Picasso.with(context)
                .load(Utils.convertImgURL(ArtURL, Utils.SMALL_BANNER, context))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.drawable.vinyl_progress)
                .transform(new RoundedTransformation(15, RoundedTransformation.RoundedCorners.TOP))
                .fit()
                .centerCrop()
                .into(target);
    }

    /**
     * Position 0 is always the header, even when there are no tracks.
     */
    private boolean isHeaderPosition(int position) {

        return position == 0;
    }

    private boolean isSubheaderPosition(int position) {

        return position == 1;
    }

    private boolean isFooterPosition(int position) {

        // The last position, after the tracks.
        return position == tracks.size() + 2;
    }

    public void setOnParentChangedListener(OnParentChangedListener parentChangedListener) {
        this.parentChangedListener = parentChangedListener;
    }

    /**
     * Returns 0 until a layout listener stores a height through setFirstViewHeight.
     */
    public int getFirstViewHeight() {
        return firstViewHeight;
    }
}
