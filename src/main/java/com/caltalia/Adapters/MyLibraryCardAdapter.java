/*
 * Drives the My Library list, whose rows run in three bands: one collection row per entry in
 * collections, then one header row with All, Created and Liked tab buttons, then playlist cards.
 * addCollection must run before rows are requested, since the row type and playlist index are
 * computed from collections.size(). addCreatedPlaylists and addLikedPlaylists append into the
 * shared lists and raise the matching active flag, which later decides how a card click is
 * reported through mOnItemClickListener. Collection, tab and share clicks are handed to separate
 * listener objects that are given this adapter.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.TogglePlaylistLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyLibraryAllTabClickListener;
import unnamed.MyLibraryCollectionClickListener;
import unnamed.MyLibraryCreatedTabClickListener;
import unnamed.MyLibraryHeightListener;
import unnamed.MyLibraryLikedTabClickListener;
import unnamed.PlaylistShareClickListener;

public class MyLibraryCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Artist artist;
    private Context context;
    public OnParentChangedListener parentChangedListener;
    public AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Tab flags, checked in the order all, created, liked by notifyItemClicked; the add methods
     * set createdActive and likedActive, and this class never sets allActive.
     */
    public boolean allActive = false;
    public boolean createdActive = false;
    public boolean likedActive = false;
    /**
     * activePlaylist sizes the playlist band in getItemCount, while cards are bound from
     * trackList; the add methods append the same items to both, so they stay equal in length
     * unless changed from outside.
     */
    public  List<Playlist> activePlaylist = new ArrayList<>();
    public List<Playlist> masterPlaylists = new ArrayList<>();
    public List<Playlist> trackList = new ArrayList<>(); // The shared list of playlists
    /**
     * createdPlaylists and likedPlaylists keep each source's items apart; createdPlaylists.size()
     * is the shift applied to liked-tab clicks.
     */
    public List<Playlist> createdPlaylists = new ArrayList<>();
    public List<Playlist> likedPlaylists = new ArrayList<>();
    private int offset = 0;
    private int selectedPosition = 0;
    private List<CaltaliaCollection> collections;

    /**
     * View types returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_BUTTON or TYPE_PLAYLIST as the header.
     */
    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PLAYLIST = 2;

    /**
     * Static accessors for private fields that take the adapter as an argument;
     * setSelectedPosition returns the value it stored.
     */
    public static int setSelectedPosition(MyLibraryCardAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static Context getContext(MyLibraryCardAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw List, which is null until addCollection has run.
     */
    public static List getCollections(MyLibraryCardAdapter adapter) {
        return adapter.collections;
    }

    /**
     * Only the context is set; collections stays null, so getItemCount reports 0 rows until
     * addCollection supplies a list.
     */
    public MyLibraryCardAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Binds one playlist card. The context must be a StartCaltaliaActivity and the holder a
     * TrackCardHolder. Every image view is cleared first, so a recycled card shows nothing of its
     * previous playlist.
     */
    public static RecyclerView.ViewHolder setUpTrackCardHolder(final RecyclerView.ViewHolder holder, Playlist playlist, Context context, OnParentChangedListener parentChangedListener){

        // The card shows the playlist title in the artist-name view and, in the title view, the
        // count of track IDs and the duration. For example, 12 IDs and a duration string of
        // "45:10" give "12 Tracks — 45:10". Roboto Regular is applied to the tag button, the title
        // and the subtitle.
        Typefaces.get(context, Utils.FONT_AWESOME_PATH);
        Typeface robotoRegular = Typefaces.get(context, Utils.FONT_ROBOTO_REGULAR_PATH);
        Typefaces.get(context, Utils.FONT_ROBOTO_LIGHT_PATH);

        ((TrackCardHolder) holder).buyButton.setTypeface(robotoRegular);

        ((TrackCardHolder) holder).mBigPlaylistArt.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt1.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt2.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt3.setImageDrawable(null);
        ((TrackCardHolder) holder).mPlaylistArt4.setImageDrawable(null);
        ((TrackCardHolder) holder).mArtistName.setTypeface(robotoRegular);
        ((TrackCardHolder) holder).mTrackTitle.setTypeface(robotoRegular);

        CaltaliaUser currentUser = ((StartCaltaliaActivity) context).getCurrentUser();

        // Any NullPointerException in the liked-playlists check falls back to the unfilled heart,
        // so one of the two images is set on every path.
        try{
            if(currentUser.getLikedPlaylists().contains(playlist.getmPlaylistID()) && currentUser != null){
                // Playlist is liked
                ((TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            }else if (!currentUser.getLikedPlaylists().contains(playlist.getmPlaylistID()) && currentUser != null){
                // Playlist is NOT liked
                ((TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        }catch (NullPointerException e){
            ((TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        ((TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
        ((TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);

        ((TrackCardHolder) holder).likeButton.setOnClickListener(new TogglePlaylistLikeAction((StartCaltaliaActivity) context, playlist));


        //SFW
        ((TrackCardHolder) holder).buyButton.getLayoutParams();
        TrackDataSource trackDataSource = new TrackDataSource(context);
        trackDataSource.open();
        // Playlists not flagged SFW get the red NSFW tag, but it is made INVISIBLE, while SFW ones
        // show a visible green tag; INVISIBLE still reserves the button's space in the layout.
        if(playlist.ismIsSFW()==false){
           ((TrackCardHolder) holder).buyButton.setBackground(context.getResources().getDrawable(R.color.material_red));
            ((TrackCardHolder) holder).buyButton.setText("NSFW");
            ((TrackCardHolder) holder).buyButton.setEnabled(true);
            ((TrackCardHolder) holder).buyButton.setVisibility(View.INVISIBLE);

        }else{
            ((TrackCardHolder) holder).buyButton.setBackground(context.getResources().getDrawable(R.drawable.playlist_tag_green));
            ((TrackCardHolder) holder).buyButton.setText("SFW");
            ((TrackCardHolder) holder).buyButton.setEnabled(true);
            ((TrackCardHolder) holder).buyButton.setVisibility(View.VISIBLE);

        }

        ((TrackCardHolder) holder).mArtistName.setText(playlist.getmPlaylistTitle());
        ((TrackCardHolder) holder).mTrackTitle.setText(playlist.getTrackID().length + " Tracks — " + playlist.getmDuration());


        ((TrackCardHolder) holder).shareButton.setOnClickListener(new PlaylistShareClickListener(playlist,context));



        // Banner art loads only when a URL is present; otherwise the image view stays empty from
        // the clearing above and keeps whatever visibility the recycled view last had.
        if(playlist.getBigArtURL() != null){
            loadBannerArt(playlist.getBigArtURL(),((TrackCardHolder) holder).mBigPlaylistArt, context);
            ((TrackCardHolder) holder).mBigPlaylistArt.setVisibility(View.VISIBLE);
        }

        trackDataSource.close();

        return holder;
    }
    /**
     * Loads the URL converted to the small-banner size into target, showing the vinyl placeholder
     * while loading and the system error icon on failure; fit() waits until the view is measured
     * and scales to its bounds, and centerCrop fills them by cropping.
     */
    private static void loadBannerArt(String url, ImageView target, Context context) {
        Picasso.with(context).load(Utils.convertImgURL(url, Utils.SMALL_BANNER, context))
                .error(android.R.drawable.stat_notify_error)
                .placeholder(R.drawable.vinyl_progress)
                .fit()
                .centerCrop()
                .into(target);
    }



    // onCreateViewHolder(): This generates a new view holder from XML.
    // onBindViewHolder(): mach die Viewholder interaction

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder; // Initiate a new generic view holder
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Collection rows get a plain holder; playlist cards also get a MyLibraryHeightListener on
        // the view's global layout; any other view type, in practice TYPE_HEADER, gets the header
        // layout.
        if (viewType == TYPE_BUTTON){
            View v = inflater.inflate(R.layout.collection_card, viewGroup, false);
            holder = new CollectionViewHolder(v);
            return holder;
        } else if (viewType == TYPE_PLAYLIST){
            View v = inflater.inflate(R.layout.card_playlist_inner_content, viewGroup, false);
            v.getViewTreeObserver().addOnGlobalLayoutListener(new MyLibraryHeightListener(this, v));
            holder = new TrackCardHolder(v, this);
            return holder;
        }else  {
            View v = inflater.inflate(R.layout.fragment_library_playlist_header, viewGroup, false);
            holder = new HeaderViewHolder(v);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is caught and logged with a fixed message, leaving the row
        // with whatever was set before the failure.
        try {
            if (holder instanceof CollectionViewHolder) {
                ((CollectionViewHolder) holder).title.setText(collections.get(position).getTitle());
                // Icons are picked by exact title text; any other title clears the icon so a
                // recycled row drops its old one.
                if (collections.get(position).getTitle().equals("Liked")) {
                    ((CollectionViewHolder) holder).icon.setImageResource(R.drawable.svg_heart_drawer);
                }else if (collections.get(position).getTitle().equals("Recently Played")){
                    ((CollectionViewHolder) holder).icon.setImageResource(R.drawable.svg_play);
                }else if(collections.get(position).getTitle().equals("Downloaded")){
                    ((CollectionViewHolder) holder).icon.setImageResource(R.drawable.svg_download);
                }else{
                    ((CollectionViewHolder) holder).icon.setImageDrawable(null);
                }
                ((CollectionViewHolder) holder).card.setOnClickListener(new MyLibraryCollectionClickListener(this,position));

            } else if (holder instanceof TrackCardHolder) {
                // Playlist rows map to trackList after subtracting the collection rows and the
                // header: with 3 collections, position 4 is index 0. Nothing is bound while
                // trackList is empty.
                if (trackList.size() > 0) {
                    setUpTrackCardHolder(holder, getPlaylistAt(position - (collections.size() + 1)), context, parentChangedListener);
                }
            }else {
                ((HeaderViewHolder) holder).allButton.setOnClickListener(new MyLibraryAllTabClickListener(this,holder));
                ((HeaderViewHolder) holder).createdButton.setOnClickListener(new MyLibraryCreatedTabClickListener(this,holder));
                ((HeaderViewHolder) holder).likedButton.setOnClickListener(new MyLibraryLikedTabClickListener(this,holder));
            }

        } catch (Exception e){
            Log.e("OnBindViewholder","See MyLibraryCardAdapter:OnBindViewHolder");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The collection check runs first, so positions below collections.size() are buttons, the
        // position equal to it is the header, and all later positions are playlists.
        if (isCollectionPosition(position))
            return TYPE_BUTTON;
        else if (isHeaderPosition(position))
            return TYPE_HEADER;
        else
            return TYPE_PLAYLIST;
    }

    /**
     * Requires collections to be non-null; getItemCount returns 0 while it is null, so these
     * checks are reached only after addCollection.
     */
    private boolean isCollectionPosition(int position) {
        return position < collections.size();
    }

    private boolean isHeaderPosition(int position) {
        return position == collections.size();
    }

    private Playlist getPlaylistAt(int position) {
        return trackList.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 3 collections and 5 active playlists give 9 rows: positions 0–2 are
        // collections, 3 is the header and 4–8 are cards. The fixed 4 applies only if
        // activePlaylist has been set to null, and nothing is shown without collections.
        if (collections != null && activePlaylist != null) {
            return collections.size() + activePlaylist.size() + 1;
        } else if (collections != null && activePlaylist == null){
            return 4;
        }

        return 0;
    }

    public void addCollection(List<CaltaliaCollection> list) {
        // Replaces any earlier list rather than appending, and keeps the caller's list object
        // itself.
        collections = list;
        this.notifyDataSetChanged();
    }
    /**
     * Appends to all four lists and sets createdActive; calling it twice with the same items
     * duplicates them, and the order of the created and liked calls decides their order in
     * trackList.
     */
    public void addCreatedPlaylists(List<Playlist> list) {
        trackList.addAll(list);
        masterPlaylists.addAll(list);
        activePlaylist.addAll(list);
        createdActive = true;
        createdPlaylists.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Same as addCreatedPlaylists but for liked playlists, raising likedActive; it does not touch
     * createdPlaylists, whose size still shifts liked clicks.
     */
    public void addLikedPlaylists(List<Playlist> list) {
        trackList.addAll(list);
        activePlaylist.addAll(list);
        masterPlaylists.addAll(list);
        likedActive = true;
        likedPlaylists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * @param listener the listener that responds to an item being clicked
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * @param holder the track card holder for the item that was just clicked
     */
    private void notifyItemClicked(TrackCardHolder holder) {
        // Only the first active flag fires, so with both createdActive and likedActive set, one
        // click reports once, unshifted. The liked-only call shifts the position by the number of
        // created playlists: position 6 with 2 created becomes 8. The position is the adapter
        // position, which counts collection rows and the header.
        if (mOnItemClickListener != null) {
            // The parent argument is null in each call, so a listener can use only the view,
            // position and ID.
            if(allActive){
                mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
            }
            else if(createdActive){
                mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
            }
            else if(likedActive){
                mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition() + createdPlaylists.size(), holder.getItemId());
            }

        }
    }

    /**
     * Inner class bound to its adapter instance; its views are looked up once here and filled in
     * onBindViewHolder.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout card;
        public CollectionViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.collectionIcon);
            title = (TextView) v.findViewById(R.id.collectionTitle);
            card = (LinearLayout) v.findViewById(R.id.collectionCard);
        }
    }

    /**
     * Static nested holder that gets its adapter passed in; clicks on the card_view root go to
     * that adapter's notifyItemClicked, and playButton refers to the same view.
     */
    public static class TrackCardHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        protected TextView mArtistName;
        protected TextView mTrackTitle;
        protected TextView mAlbumName;
        protected ImageView mPlaylistArt1;
        protected ImageView mPlaylistArt2;
        protected ImageView mPlaylistArt3;
        protected ImageView mPlaylistArt4;
        protected ImageView mBigPlaylistArt;
        protected CardView mCardView;

        protected TextView mPlaysCount;
        protected TextView mLikesCount;
        protected TextView mTrackLength;
        protected ImageButton likeButton;
        protected ImageButton shareButton;
        protected Button buyButton;

        protected TextView playsIcon;
        protected TextView likesIcon;
        protected TextView lengthIcon;

        public View playButton;

        private MyLibraryCardAdapter adapter;

        public TrackCardHolder(View itemView, MyLibraryCardAdapter adapter) {
            super(itemView);

            View root = itemView.findViewById(R.id.card_view);
            root.setOnClickListener(this);
            this.adapter = adapter;
            mArtistName = (TextView) itemView.findViewById(R.id.cardTrackArtistNameView);
            mTrackTitle = (TextView) itemView.findViewById(R.id.cardTrackTitleView);
            mPlaylistArt1 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt1);
            mPlaylistArt2 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt2);
            mPlaylistArt3 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt3);
            mPlaylistArt4 = (ImageView) itemView.findViewById(R.id.PlaylistTrackArt4);
            mBigPlaylistArt = (ImageView) itemView.findViewById(R.id.PlaylistCardBigArtwork);

            mCardView = (CardView) itemView.findViewById(R.id.cardLayout);

            likeButton = (ImageButton)itemView.findViewById(R.id.trackLikeButton);
            shareButton = (ImageButton)itemView.findViewById(R.id.trackShareButton);
            buyButton = (Button)itemView.findViewById(R.id.trackBuyButton);

            playButton = itemView.findViewById(R.id.card_view);
            // setPreventCornerOverlap(false) stops CardView from padding content inward to avoid
            // its rounded corners on older platforms.
            mCardView.setPreventCornerOverlap(false);
        }

        @Override
        public void onClick(View v) {
            // The adapter is null only if the holder was built without one; clicks are then
            // ignored.
            if (adapter != null) {
                adapter.notifyItemClicked(this);
            }
        }
    }

    /**
     * Holds the three tab buttons; their click listeners are attached on each bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Button allButton;
        public Button createdButton;
        public Button likedButton;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            allButton = (Button) itemView.findViewById(R.id.libraryHeaderButtonAll);
            createdButton = (Button) itemView.findViewById(R.id.libraryHeaderButtonCreated);
            likedButton = (Button) itemView.findViewById(R.id.libraryHeaderButtonLiked);
        }
    }


}
