/*
 * Feeds a RecyclerView with playlist cards and asks for more data as the user scrolls toward the
 * end. onCreateViewHolder inflates a card layout, registers a layout listener that is given the
 * adapter and the view, and wraps the view in TrackCardHolder, whose card click returns through
 * dispatchItemClick to the item click listener. onBindViewHolder first checks whether the position
 * should fire OnReachedEndListener. It then hands the playlist to the static setUpTrackCardHolder,
 * which fills in the title, the track count, the current user's like state, an SFW tag, and either
 * a banner or a four-cell artwork grid loaded with Picasso. A non-null artist adds one row to the
 * count, and that row is left unbound.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import unnamed.PlaylistShareClickListener;
import unnamed.TastemakerPlaylistHeightListener;

public class TastemakerPlaylistCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int TYPE_ITEM   = 0;
	public static final int TYPE_NULL   = -1;

	/**
	 * Playlists, one per row. The list is stored, not copied, so later changes to it change what
	 * getItemCount, binding and the paging trigger see.
	 */
	public List<Playlist> trackList;
	/**
	 * Only its non-nullness is read here, and it adds one row to getItemCount.
	 */
	public Artist artist;
	public Context ctx;

	public OnParentChangedListener parentChangedListener;
	public AdapterView.OnItemClickListener mOnItemClickListener;
	private OnReachedEndListener reachedEndListener;

	/**
	 * Holds the value trackList.size() + 1 had at the last paging call, so each list size triggers
	 * onEndReached at most once.
	 */
	private int reachedEndCount = 0;
	/**
	 * Written through the static setFirstViewHeight and read back by getFirstViewHeight.
	 */
	private int firstViewHeight = 0;
	/**
	 * Stays -1 until setImageWidth is called.
	 */
	private int imageWidth = -1;

	/**
	 * Caches a playlist card's views and forwards clicks on the card_view to its adapter.
	 */
	public static class TrackCardHolder extends RecyclerView.ViewHolder
					implements View.OnClickListener {
		public View playButton;
		private TastemakerPlaylistCardAdapter adapter;

		protected TextView mArtistName;
		protected TextView mTrackTitle;
		protected TextView mAlbumName;
		protected TextView mPlaysCount;
		protected TextView mLikesCount;
		protected TextView mTrackLength;

        protected TextView likesIcon;
        protected TextView playsIcon;
        protected TextView lengthIcon;

        protected ImageView mPlaylistArt1;
        protected ImageView mPlaylistArt2;
        protected ImageView mPlaylistArt3;
        protected ImageView mPlaylistArt4;
		protected ImageView mBigPlaylistArt;
		protected CardView mCardView;
		protected ImageButton likeButton;
        protected ImageButton shareButton;
        protected Button buyButton;


		public TrackCardHolder(View view, TastemakerPlaylistCardAdapter adapter) {
			super(view);
			// The same card_view is kept as playButton below, so a tap anywhere on it reaches
			// onClick.
			view.findViewById(R.id.card_view).setOnClickListener(this);
			this.adapter = adapter;

			mArtistName = (TextView) view.findViewById(R.id.cardTrackArtistNameView);
			mTrackTitle = (TextView) view.findViewById(R.id.cardTrackTitleView);

            mPlaylistArt1 = (ImageView) view.findViewById(R.id.PlaylistTrackArt1);
            mPlaylistArt2 = (ImageView) view.findViewById(R.id.PlaylistTrackArt2);
            mPlaylistArt3 = (ImageView) view.findViewById(R.id.PlaylistTrackArt3);
            mPlaylistArt4 = (ImageView) view.findViewById(R.id.PlaylistTrackArt4);
			mBigPlaylistArt = (ImageView) view.findViewById(R.id.PlaylistCardBigArtwork);
			mCardView = (CardView) view.findViewById(R.id.cardLayout);
            likeButton = (ImageButton) view.findViewById(R.id.trackLikeButton);
            shareButton = (ImageButton) view.findViewById(R.id.trackShareButton);
            buyButton = (Button) view.findViewById(R.id.trackBuyButton);
			playButton = view.findViewById(R.id.card_view);
			// Turns off the extra padding that CardView adds on older platforms to keep content
			// clear of the rounded corners, so content reaches the card edges.
			mCardView.setPreventCornerOverlap(false);
		}

		@Override
		public void onClick(View view) {
			// A holder built with a null adapter ignores clicks.
			if (adapter != null) {
				adapter.dispatchItemClick(this);
			}
		}
	}

	/**
	 * Caches the views of an artist header layout: name, track and follower counts, profile and
	 * cover pictures, and a follow button.
	 */
	public static class ArtistHeaderHolder extends RecyclerView.ViewHolder {
		private TastemakerPlaylistCardAdapter adapter;

		protected TextView mArtistName;
		protected TextView trackCount;
		protected TextView followerCount;
		protected ImageView coverPic;
		protected ImageView profilePic;
		protected Button followArtist;


		public ArtistHeaderHolder(View view, TastemakerPlaylistCardAdapter adapter) {
			super(view);
			this.adapter = adapter;

			mArtistName = (TextView) view.findViewById(R.id.headerArtistName);
			trackCount = (TextView) view.findViewById(R.id.tracksCount);
			followerCount = (TextView) view.findViewById(R.id.followerCount);
			profilePic = (ImageView) view.findViewById(R.id.artistProfilePic);
			coverPic = (ImageView) view.findViewById(R.id.coverImage);
			followArtist = (Button) view.findViewById(R.id.followArtist);
		}
	}

	/**
	 * Binding later casts ctx to StartCaltaliaActivity, so any other Context fails on the first
	 * bind.
	 */
	public TastemakerPlaylistCardAdapter(List<Playlist> trackList, Artist artist, Context ctx, OnParentChangedListener parentChangedListener) {
		this.trackList = trackList;
		this.artist = artist;
		this.ctx = ctx;
		this.parentChangedListener = parentChangedListener;
	}

	/**
	 * Static, so it binds any TrackCardHolder from the given context without needing an adapter
	 * instance. It returns the same holder it was given.
	 */
	public static RecyclerView.ViewHolder setUpTrackCardHolder(RecyclerView.ViewHolder holder, final Playlist trackCardItem, final Context ctx, final OnParentChangedListener parentChangedListener) {

		Typefaces.get(ctx, Utils.FONT_AWESOME_PATH);
		// Only the regular Roboto face is applied, to the buy button and the two text views.
		Typeface robotoFont = Typefaces.get(ctx, Utils.FONT_ROBOTO_REGULAR_PATH);
		Typefaces.get(ctx, Utils.FONT_ROBOTO_LIGHT_PATH);

		((TrackCardHolder)holder).buyButton.setTypeface(robotoFont);


		((TrackCardHolder)holder).mBigPlaylistArt.setImageDrawable(null);

		((TrackCardHolder)holder).mPlaylistArt1.setImageDrawable(null);
		((TrackCardHolder)holder).mPlaylistArt2.setImageDrawable(null);
		((TrackCardHolder)holder).mPlaylistArt3.setImageDrawable(null);
		((TrackCardHolder)holder).mPlaylistArt4.setImageDrawable(null);

		((TrackCardHolder) holder).mArtistName.setTypeface(robotoFont);
		((TrackCardHolder) holder).mTrackTitle.setTypeface(robotoFont);

		// ctx must be a StartCaltaliaActivity, or this cast throws ClassCastException. The like and
		// share listeners below rely on it too.
		CaltaliaUser currentUser =((StartCaltaliaActivity)ctx).getCurrentUser();

		// A null current user or a null liked list throws NullPointerException at the first
		// contains call, and the catch falls back to the empty heart. A playlist ID in the liked
		// list gets the filled heart.
		try {
			if (currentUser.getLikedPlaylists().contains(trackCardItem.getmPlaylistID()) && currentUser != null) {
				((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
			} else if (!currentUser.getLikedPlaylists().contains(trackCardItem.getmPlaylistID()) && currentUser != null) {
				((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
			}
		} catch (NullPointerException e){
			((TrackCardHolder) holder).likeButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));

		}

		((TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
		((TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);

		((TrackCardHolder) holder).likeButton.setOnClickListener(new TogglePlaylistLikeAction(((StartCaltaliaActivity) ctx), trackCardItem));

		((TrackCardHolder) holder).buyButton.getLayoutParams();

		TrackDataSource dataSource;
		dataSource = new TrackDataSource(ctx);
		dataSource.open();
		// The buy button serves as a safety tag. A non-SFW playlist gets a red NSFW tag that stays
		// invisible, and an SFW playlist gets a visible green SFW tag.
		if(!trackCardItem.ismIsSFW()) {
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


		// Set the data inside the holder
		((TrackCardHolder) holder).mArtistName.setText(trackCardItem.getmPlaylistTitle());
		((TrackCardHolder) holder).mTrackTitle.setText(trackCardItem.getmPlaylistTracks().size() + " Tracks — " + trackCardItem.getmDuration());
		((TrackCardHolder) holder).shareButton.setOnClickListener(new PlaylistShareClickListener(trackCardItem, ctx));

		// Each branch sets only its own image views. The banner branch leaves the grid cells as
		// they were cleared at the top, and the grid branch does the same for the banner, so a
		// recycled card keeps none of the other layout's art.
		if (trackCardItem.getBigArtURL() != null){

			loadBannerImage(trackCardItem.getBigArtURL(), ((TrackCardHolder) holder).mBigPlaylistArt, ctx);
			((TrackCardHolder) holder).mBigPlaylistArt.setVisibility(View.VISIBLE);

		} else {

			// The grid shows the artwork of the first four tracks. For example, a playlist with
			// two tracks loads cells 1 and 2 and makes cells 3 and 4 transparent.
			if (trackCardItem.getmPlaylistTracks().size() > 0) {
				loadArtworkImage(trackCardItem.getmPlaylistTracks().get(0).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt1, ctx);
			} else {
				((TrackCardHolder) holder).mPlaylistArt1.setImageResource(android.R.color.transparent);
			}

			if (trackCardItem.getmPlaylistTracks().size() > 1) {
				loadArtworkImage(trackCardItem.getmPlaylistTracks().get(1).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt2, ctx);
			} else {
				((TrackCardHolder) holder).mPlaylistArt2.setImageResource(android.R.color.transparent);
			}

			if (trackCardItem.getmPlaylistTracks().size() > 2) {
				loadArtworkImage(trackCardItem.getmPlaylistTracks().get(2).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt3, ctx);
			} else {
				((TrackCardHolder) holder).mPlaylistArt3.setImageResource(android.R.color.transparent);
			}

			if (trackCardItem.getmPlaylistTracks().size() > 3) {
				loadArtworkImage(trackCardItem.getmPlaylistTracks().get(3).getArtwork(), ((TrackCardHolder) holder).mPlaylistArt4, ctx);
			} else {
				((TrackCardHolder) holder).mPlaylistArt4.setImageResource(android.R.color.transparent);
			}
		}
		dataSource.close();
		return holder;
	}

	/**
	 * Converts the URL to the SMALL_BANNER size. Picasso shows the vinyl placeholder while loading
	 * and the system error icon on failure, and fit plus centerCrop waits for the view's measured
	 * size and fills it.
	 */
	private static void loadBannerImage(String mUrl, ImageView mArt, Context ctx) {

		Picasso.with(ctx).load(
						Utils.convertImgURL(mUrl, Utils.SMALL_BANNER, ctx)
		).error(android.R.drawable.stat_notify_error)
						.placeholder(R.drawable.vinyl_progress)
						.fit()
						.centerCrop()
						.into(mArt);
	}

	/**
	 * Same loading path as loadBannerImage, but the URL is converted for SMALL_ARTWORK, as used by
	 * the grid cells.
	 */
	private static void loadArtworkImage(String mUrl, ImageView mArt, Context ctx) {

		Picasso.with(ctx).load(
						Utils.convertImgURL(mUrl, Utils.SMALL_ARTWORK, ctx)
		).error(android.R.drawable.stat_notify_error)
						.placeholder(R.drawable.vinyl_progress)
						.fit()
						.centerCrop()
						.into(mArt);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.card_playlist_tastemakers_inner_content, parent, false);

		// global layout listener that reports the laid-out card height back to the adapter
		ViewTreeObserver vto = v.getViewTreeObserver();
		// The listener is given both the adapter and the inflated view, so it can store what it
		// measures on this adapter.
		vto.addOnGlobalLayoutListener(new TastemakerPlaylistHeightListener(this, v));

		// Passing the adapter lets the holder route card clicks to dispatchItemClick.
		TrackCardHolder vh = new TrackCardHolder(v, this);
		return vh;

	}

	// Replace the contents of a view(called by the layout manager)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Get element from your dataset at this position
		// Replace the contents of the view with that element

		int preloadOffset = 8;
		// The default trigger position is size + 1 - 8. For example, with 20 playlists the
		// callback fires when position 13 is bound.
		int preLoadPadNumber = trackList.size() + 1 - preloadOffset;

		// For short lists the offset is moved so that the trigger lands on position 1. For
		// example, with 5 playlists preLoadPadNumber goes from -2 to -3, preloadOffset becomes 5,
		// and 5 + 1 - 5 = 1.
		if(preLoadPadNumber <= 0){
			preLoadPadNumber = trackList.size() + 1 - preloadOffset;
			preLoadPadNumber = preLoadPadNumber - 1;
			preloadOffset = preloadOffset + preLoadPadNumber;
		}

		// The callback receives size + 1 and 6. Recording size + 1 afterwards stops rebinding the
		// same position from asking again until the list has grown.
		if (reachedEndListener != null && reachedEndCount != trackList.size() + 1 && position == trackList.size() + 1 - preloadOffset) {
			reachedEndListener.onEndReached(trackList.size() + 1, 6);

			reachedEndCount = trackList.size() + 1;
		}

		if (null != reachedEndListener && position == trackList.size() + 1) {
			reachedEndListener.onEndReached(0, 0);
		}

		// The extra row counted for an artist has no playlist to bind.
		if (position < trackList.size()) {
			// The guard keeps getPlaylist inside trackList, because the artist row's position
			// equals trackList.size().
			setUpTrackCardHolder(holder, getPlaylist(position), ctx, parentChangedListener);
		}

	}

	// returns the total item size of the dataset
	@Override
	public int getItemCount() {
		int size = trackList.size();
		// The extra row comes after all playlists and is never bound with data.
		if (artist != null) {
			size++;
		}
		return size;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position, including the artist row, reports TYPE_ITEM, and onCreateViewHolder
		// ignores viewType, so each row is inflated as a playlist card.
		return TYPE_ITEM;
	}

	private Playlist getPlaylist(int position) {
		// Throws IndexOutOfBoundsException for a position outside trackList. onBindViewHolder
		// checks the bound before calling.
		return trackList.get(position);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		mOnItemClickListener = itemClickListener;
	}

	private void dispatchItemClick(TrackCardHolder trackCardHolder) {
		if (mOnItemClickListener != null) {
			// The parent argument is null. getItemId is not overridden here, so RecyclerView
			// reports NO_ID for it.
			mOnItemClickListener.onItemClick(null, trackCardHolder.itemView, trackCardHolder.getPosition(), trackCardHolder.getItemId());
		}
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setOnReachEndListener(OnReachedEndListener onReachedEndListener) {
		this.reachedEndListener = onReachedEndListener;
	}

	/**
	 * Static, so a caller holding only an adapter reference can store the measured height. It
	 * returns the value it stored.
	 */
	public static int setFirstViewHeight(TastemakerPlaylistCardAdapter adapter, int firstViewHeight) {
		adapter.firstViewHeight = firstViewHeight;
		return firstViewHeight;
	}

	public int getFirstViewHeight() {
		return firstViewHeight;
	}
}
