/*
 * Binds a list of tracks in one of two layouts chosen by the CardType given at construction. LIST
 * rows show artwork, title, artist, date and a see-more button; track cards hand their setup to
 * TrackCardAdapter.setUpTrackCardHolder. The same cardType picks the inflated layout, the holder
 * class made by CollectionViewHolderFactory and the cast used in onBindViewHolder, and these stay
 * in step because cardType is set only in the constructor. Binding also drives paging through the
 * OnReachedEndListener, and click handlers are built from this adapter plus a position or track.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Transformations.RoundedTransformation;

import java.util.List;

import unnamed.CollectionArtworkObserver;
import unnamed.CollectionLongClickListener;
import unnamed.CollectionPlayClickListener;
import unnamed.CollectionShowcaseClickListener;
import unnamed.SeeMoreClickListener;

public class CollectionCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    private List<Track> tracks;
    private OnReachedEndListener onReachedEndListener;
    private OnParentChangedListener onParentChangedListener;


    /**
     * Layout mode of the adapter; each constant carries a string tag returned by getType.
     */
    public enum CardType {
        LIST("list_type"),
        CARD("card_type");

        private String type;

        CardType(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }
    }

    private CardType cardType;
    /**
     * Track count at the last load-more call, so one list size triggers it only once.
     */
    private int reachedEndSize = 0;

    /**
     * These static accessors expose private state to other classes; getTracks returns the list as
     * a raw List.
     */
    public static Context getContext(CollectionCardAdapter adapter) {
        return adapter.context;
    }

    public static List getTracks(CollectionCardAdapter adapter) {
        return adapter.tracks;
    }

    public static OnParentChangedListener getOnParentChangedListener(CollectionCardAdapter adapter) {
        return adapter.onParentChangedListener;
    }

    public CollectionCardAdapter(Context context, List<Track> tracks, CardType cardType) {
        this.context = context;
        this.cardType = cardType;
        this.tracks = tracks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored; every row uses the layout picked by cardType.
        View itemView = cardType == CardType.LIST ?
                layoutInflater.inflate(R.layout.my_library_list_card, parent, false) :
                layoutInflater.inflate(R.layout.card_track_inner_content, parent, false);

        return new CollectionViewHolderFactory().create(itemView, this.cardType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The trigger position is size - limit. With 20 tracks limit stays 8, so position 12
        // fires. With 8 or fewer tracks limit becomes size - 1 and the trigger is position 1. The
        // exception is a single track: limit is then 0 and position 1 never occurs.
        int limit = 8;
        if (tracks.size() - limit <= 0) {
            limit += ((tracks.size() - limit) -1);
        }
        // Passes the size and 16, then records the size so rebinding does not fire again until the
        // list size changes.
        if (onReachedEndListener != null && reachedEndSize != tracks.size() && position == tracks.size() - (limit)) {
            onReachedEndListener.onEndReached(tracks.size(), 16);
            reachedEndSize = tracks.size();
        }

        // Unguarded, so it fires with 0, 0 on every bind of the last row.
        if (onReachedEndListener != null && position == tracks.size() - 1) {
            onReachedEndListener.onEndReached(0, 0);
        }
        final Track track = tracks.get(position);
        // The context must be a StartCaltaliaActivity, or this cast throws ClassCastException.
        final Typeface iconTypeface = Typefaces.get((StartCaltaliaActivity)context, "fonts/fontawesome-webfont.ttf");
        if (cardType == CardType.LIST) {
            ((CollectionViewHolder) holder).artistView.setText(track.getArtist());
            ((CollectionViewHolder) holder).titleView.setText(track.getTitle());
            ((CollectionViewHolder) holder).dateView.setText(track.getAdded_at());
            ((CollectionViewHolder) holder).seeMoreButton.setTypeface(iconTypeface);
            ((CollectionViewHolder) holder).seeMoreButton.setText(
                    Utils.setFontAwesomeIcon(context, context.getString(R.string.icon_ellipsis), "")
            );
            ((CollectionViewHolder) holder).seeMoreButton.setOnClickListener(new SeeMoreClickListener(this, track));

            // Rows alternate backgrounds: even positions such as 0 and 2 are white, and odd ones
            // get #f9fafb.
            if (position % 2 == 0) {
                ((CollectionViewHolder) holder).layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else
                ((CollectionViewHolder) holder).layout.setBackgroundColor(Color.parseColor("#f9fafb"));

            // The artwork view first gets a small artwork image with no rounded corners. It then
            // gets a second bitmap request with a CollectionArtworkObserver built from this
            // adapter and holder.
            Utils.createImage(context, ((CollectionViewHolder) holder).artwork, track,
                    Utils.ArtworkSize.SMALL_ARTWORK,
                    RoundedTransformation.RoundedCorners.NONE, null);

            Utils.createImageBitmap(context, track, RoundedTransformation.RoundedCorners.NONE,
                    ((CollectionViewHolder) holder).artwork,
                    new CollectionArtworkObserver(this, holder));

            ((CollectionViewHolder) holder).layout.setOnClickListener(
                    new CollectionPlayClickListener(this, position)
            );

            ((CollectionViewHolder) holder).layout.setOnLongClickListener(
                    new CollectionLongClickListener(this, track)
            );
        } else {
            // Card mode reuses TrackCardAdapter's binding and casts its result to TrackCardHolder,
            // the holder the factory builds for this mode.
            TrackCardAdapter.TrackCardHolder trackCardHolder = (TrackCardAdapter.TrackCardHolder)
                    TrackCardAdapter.setUpTrackCardHolder(holder,
                            track, context, this.onParentChangedListener);

            // Set after the shared setup, so it replaces any click listener that setup put on the
            // play button; it captures the position bound here.
            trackCardHolder.playButton.setOnClickListener(new CollectionShowcaseClickListener(this, position));
        }
    }


    /**
     * LIST gets a CollectionViewHolder and any other type gets a TrackCardHolder with a null
     * second argument, matching the casts in onBindViewHolder.
     */
    public class CollectionViewHolderFactory {
        public RecyclerView.ViewHolder create(View view, CardType cardType) {
            if (cardType == CardType.LIST) {
                return new CollectionViewHolder(view);
            } else {
                return new TrackCardAdapter.TrackCardHolder(view, null);
            }
        }
    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }


    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        public ImageView artwork;
        TextView titleView;
        TextView artistView;
        TextView dateView;
        View libraryCard;
        Button seeMoreButton;
        FrameLayout layout;
        View cardContainer;
        CardView cardLayout;

        public CollectionViewHolder(View view) {
            super(view);

            // Views are looked up according to the outer adapter's cardType. The card branch reads
            // a different set of ids and leaves dateView, libraryCard, seeMoreButton and layout
            // null.
            if (cardType == CardType.LIST) {
                artwork = (ImageView) view.findViewById(R.id.myLibraryArt);
                titleView = (TextView) view.findViewById(R.id.myLibraryTitle);
                artistView = (TextView) view.findViewById(R.id.myLibraryArtist);
                dateView = (TextView) view.findViewById(R.id.myLibraryDate);
                libraryCard = view.findViewById(R.id.myLibraryCard);
                seeMoreButton = (Button) view.findViewById(R.id.libraryCardSeeMoreButton);
                layout = (FrameLayout) view.findViewById(R.id.cardLayout);
            } else if (cardType == CardType.CARD) {
                artwork = (ImageView) view.findViewById(R.id.cardArtworkView);
                titleView = (TextView) view.findViewById(R.id.cardTrackTitleView);
                artistView = (TextView) view.findViewById(R.id.cardTrackArtistNameView);
                cardContainer = view.findViewById(R.id.card_view);
                cardLayout = (CardView) view.findViewById(R.id.cardLayout);
                cardLayout.setPreventCornerOverlap(false);
            }
        }
    }

    public void setOnReachEndListener(OnReachedEndListener onReachedEndListener) {
        this.onReachedEndListener = onReachedEndListener;
    }

    public void setOnParentChangedListener(OnParentChangedListener onParentChangedListener) {
        this.onParentChangedListener = onParentChangedListener;
    }

}
