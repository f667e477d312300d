package com.caltalia.Model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import it.gmariotti.cardslib.library.internal.Card;

import unnamed.TrackCardClickListener;

/**
 * Card that shows one track's title, artist and artwork; the setters must run before the inner
 * view is bound, since binding reads the stored fields.
 */
public class TrackCard extends Card {

    /**
     * Necessary to data bind the views within the track card item
     */
    protected TextView mTrackTitle;
    protected TextView mArtistName;
    protected TextView mAlbumName;
    protected ImageView mArtworkImage;
    protected ImageView mBackgroundImage;

    /**
     * Inner data objects in necessary to render the TrackCard
     */
    protected String trackTitle;
    protected String artistName;
    protected String albumName;
    private int trackID;
    private int likesCount;
    private int playsCount;

    protected String artURL;

    private Context context;

    public TrackCard(Context context) {
        this(context, R.layout.card_track_inner_content);
    }

    public TrackCard(Context context, int layoutRes) {
        super(context, layoutRes);
        this.context = context;

        // The click listener is attached once here, so every instance responds to taps without
        // further setup.
        init();
    }

    /**
     * initializes the card element - sets up the click listener needed when users attempt to interact
     * with an individual card.
     */
    private void init() {
        setOnClickListener(new TrackCardClickListener(this));
    }

    /**
     * This method sets the necessary data bindings to the specific view components in the inner
     * content track card xml file
     *
     * @param parent the parent view necessary to data bind the views present
     *               inside the inner content layout
     * @param view the inner view
     */
    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {

        // Views are looked up in the parent on each bind, because the card layout can be inflated
        // again.
        this.mArtistName = (TextView) parent.findViewById(R.id.cardTrackArtistNameView);
        this.mTrackTitle = (TextView) parent.findViewById(R.id.cardTrackTitleView);
        this.mArtworkImage = (ImageView) parent.findViewById(R.id.cardArtworkView);

        mArtistName.setText(artistName);
        mTrackTitle.setText(trackTitle);

        // Picasso shows the vinyl placeholder while loading and the system error icon if the load
        // fails.
        Picasso.with(context).load(artURL)
                .placeholder(R.drawable.vinyl_progress)
                .error(android.R.drawable.stat_notify_error)
                .into(mArtworkImage);

    }

    //  Below are the data bindings/getters/setters for the track card model
    public void setArtwork(String art) {
        // Stores the small-size converted URL, not the raw one passed in.
        artURL = Utils.convertImgURL(art, Utils.SMALL_ARTWORK, context);
    }

    /**
     * Keeps the title for the inner title view; the base class setTitle is not called.
     */
    @Override
    public void setTitle(String title) {
        this.trackTitle = title;
    }

    public void setArtistName(String artist) {
        this.artistName = artist;
    }

    public int getTrackID() { return  this.trackID; }

    public void setTrackID(int trackID) { this.trackID = trackID; }

    public void setLikesCount(int likes) { this.likesCount = likes; }

    public void setPlaysCount(int plays) { this.playsCount = plays; }
}
