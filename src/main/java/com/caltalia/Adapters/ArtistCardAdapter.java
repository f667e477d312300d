/*
 * Binds a list of artists to cards that show profile and cover images, stage name, follower and
 * track counts, and a follow button. Binding also drives paging: when a row a fixed distance from
 * the end is bound, the OnReachedEndListener is called once per list size, and a separate call
 * fires each time the last row binds. Clicks on a card's inner view go from the holder to
 * notifyItemClicked and on to the AdapterView.OnItemClickListener. Each new row gets a
 * global-layout listener built from this adapter and the row view, and setFirstViewHeight is the
 * static way to store a height in the private firstViewHeight.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Transformations.RoundImageTransformation;
import com.caltalia.Transformations.RoundedTransformation;

import java.util.List;

import unnamed.ArtistCardFollowButton;
import unnamed.ArtistCardLayoutListener;

public class ArtistCardAdapter extends RecyclerView.Adapter<ArtistCardAdapter.ArtistCardHolder>{

    private List<Artist> artists;
    private Context context;
    private OnReachedEndListener onReachedEndListener;
    private CaltaliaUser user;
    /**
     * List size at which the load-more call last fired, so the same size does not trigger it again
     * on later binds.
     */
    private int reachedEndSize = 0;
    private int firstViewHeight = 0;
    private AdapterView.OnItemClickListener onItemClickListener;
    private Typeface iconTypeface;

    /**
     * Static writer for the private field; it stores the height and returns the same value.
     */
    public static int setFirstViewHeight(ArtistCardAdapter adapter, int height) {
        adapter.firstViewHeight = height;
        return height;
    }

    public ArtistCardAdapter(List<Artist> artists, CaltaliaUser user, Context context) {
        this.artists = artists;
        this.context = context;
        this.user = user;
        // The typeface is looked up once here and reused for the icon views in every bind.
        iconTypeface = Typefaces.get(context, Utils.FONT_AWESOME_PATH);
    }

    @Override
    public ArtistCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_artist_inner_content, parent, false);
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ArtistCardLayoutListener(this, itemView));

        return new ArtistCardHolder(itemView, this.context, this);
    }

    public int getFirstViewHeight(){
        return firstViewHeight;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public void onBindViewHolder(final ArtistCardAdapter.ArtistCardHolder holder, final int position) {
        // The trigger position is size - limit. With 10 artists limit stays 2, so binding position
        // 8 fires. With 2 or fewer artists limit becomes size - 1: for 2 items the trigger is
        // position 1, while for 1 item limit is 0 and position 1 never occurs.
        int limit = 2;
        if (artists.size() - limit <= 0) {
            limit += ((artists.size() - limit) -1);
        }
        // Passes the current size and 16 to the listener, then records the size so rebinding the
        // same row does not fire again until the list size changes.
        if (onReachedEndListener != null && reachedEndSize != artists.size() && position == artists.size() - limit) {
            onReachedEndListener.onEndReached(artists.size(), 16);
            reachedEndSize = artists.size();
        }

        // Not guarded by reachedEndSize, so this fires with 0, 0 every time the last row is bound.
        if (onReachedEndListener != null && position == artists.size() - 1) {
            onReachedEndListener.onEndReached(0, 0);
        }

        Artist artist = artists.get(position);

        RoundImageTransformation roundedCornersTransformation = new RoundImageTransformation(context);
        // The profile image is resized to 500 by 500, center-cropped, then passed through
        // RoundImageTransformation; the system error icon is shown if loading fails.
        Picasso.with(context)
                .load(Utils.convertImgURL(artist.getProfilePic(), Utils.SMALL_PROFILE, context))
                .transform(roundedCornersTransformation)
                .resize(500,500)
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .into(holder.mProfile);

        // Artists without a cover fall back to a fixed stock image URL before it is converted to
        // the small banner size.
        String url = artist.getCoverPic() == null ? "https://caltalia.com/img/music.jpg" : artist.getCoverPic();

        // From API 21 the cover loads without a transformation; on older versions
        // RoundedTransformation rounds its top corners with radius 12 before fit and center crop.
        if (Build.VERSION.SDK_INT >= 21) {
            Picasso.with(context)
                    .load(Utils.convertImgURL(url, Utils.SMALL_BANNER, context))
                    .placeholder(R.drawable.vinyl_progress)
                    .error(android.R.drawable.stat_notify_error)
                    .fit()
                    .centerCrop()
                    .into(holder.mCover);
        }else {
            RoundedTransformation roundedTransformation = new RoundedTransformation(12,
                    RoundedTransformation.RoundedCorners.TOP);
            Picasso.with(context)
                    .load(Utils.convertImgURL(url, Utils.SMALL_BANNER, context))
                    .error(android.R.drawable.stat_notify_error)
                    .placeholder(R.drawable.vinyl_progress)
                    .transform(roundedTransformation)
                    .fit()
                    .centerCrop()
                    .into(holder.mCover);
        }

        holder.mName.setText(
                artist.getStageName()
        );

        // Concatenating with an empty string turns the counts into text; passing a bare int to
        // setText would make Android look it up as a string resource id.
        holder.mFollowerCount.setText("" + artist.getFollowerCount() + "");
        holder.mTrackCount.setText("" + artist.getTrackCount() + "");

        holder.mFollowingIcon.setTypeface(iconTypeface);
        holder.mMusicIcon.setTypeface(iconTypeface);

        // A one-element array lets code holding it change the count in place, where a plain int
        // would be copied.
        int[] followerCount = new int[]{ artist.getFollowerCount() };
        // The follow button object gets the adapter, context, button view, artist, the sizes 140
        // and 35, the count array and the holder.
        ArtistCardFollowButton followButton = new ArtistCardFollowButton(
                this, context, holder.mFollowArtist, artist,
                140, 35, followerCount, holder);
    }


    /* ----------------------------------------------------------------------------- */
    public class ArtistCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Adapter that receives this holder's clicks through notifyItemClicked.
         */
        private ArtistCardAdapter adapter;

        protected ImageView mCover;
        protected ImageView mProfile;
        protected TextView mName;
        /**
         * Public, unlike the other view fields, so it can be written from outside this class and
         * package.
         */
        public TextView mFollowerCount;
        protected TextView mTrackCount;
        protected Button mFollowArtist;
        protected TextView mFollowingIcon;
        protected TextView mMusicIcon;

        protected CardView mCardView;

        public ArtistCardHolder(View itemView, Context context, ArtistCardAdapter adapater) {
            super(itemView);

            // Only the card_view child forwards clicks through this holder, not the whole item
            // view.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
            this.adapter = adapater;
            mCover = (ImageView) itemView.findViewById(R.id.cardArtistCover);
            mProfile = (ImageView) itemView.findViewById(R.id.cardArtistProfilePic);
            mName = (TextView) itemView.findViewById(R.id.cardArtistNameView);
            mFollowerCount = (TextView) itemView.findViewById(R.id.cardArtistFollowerCount);
            mTrackCount = (TextView) itemView.findViewById(R.id.cardArtistTrackCount);
            mFollowArtist = (Button) itemView.findViewById(R.id.trackFollowButton);
            mFollowingIcon = (TextView) itemView.findViewById(R.id.followingIcon);
            mMusicIcon = (TextView) itemView.findViewById(R.id.musicIcon);

            mCardView = (CardView) itemView.findViewById(R.id.cardArtistLayout);
            // Turning overlap prevention off stops CardView from adding extra inner padding around
            // its rounded corners.
            mCardView.setPreventCornerOverlap(false);
        }

        @Override
        public void onClick(View v) {
            adapter.notifyItemClicked(this);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void notifyItemClicked(ArtistCardAdapter.ArtistCardHolder holder) {
        if (onItemClickListener != null) {
            // The AdapterView argument is always null, so listeners can use only the view,
            // position and id.
            onItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
        }
    }

    public void setOnReachEndListener(OnReachedEndListener onReachedEndListener) {
        this.onReachedEndListener = onReachedEndListener;
    }
}
