/*
 * Shows a single featured track card in a RecyclerView, reusing TrackCardAdapter's list, holder
 * type and listener fields. onCreateViewHolder inflates the featured card layout and attaches a
 * FeaturedTrackLayoutListener to it. onBindViewHolder binds every position to the first entry of
 * trackList through the static setUpTrackCardHolder. That method fills the artist and title, picks
 * the heart from the current user's likes, shows or hides like and share by whether the track has
 * a preview, wires their click listeners and starts the artwork load.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.ToggleLikeAction;
import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;

import java.util.List;

import unnamed.FeaturedTrackLayoutListener;
import unnamed.TrackArtworkObserver;
import unnamed.TrackShareClickListener;

public class FeaturedTrackCardAdapter extends TrackCardAdapter {

    /**
     * Holds the track last bound; it is reassigned from trackList on each bind.
     */
    private Track featuredTrack = null;

    /**
     * Passes everything to TrackCardAdapter; this class adds no setup of its own.
     */
    public FeaturedTrackCardAdapter(List<Track> list, Artist artist, Context ctx, OnParentChangedListener parent){
        super(list, artist, ctx, parent);

    }

    /**
     * Fills a card holder from one track. The context must be a StartCaltaliaActivity and the holder
     * a TrackCardAdapter.TrackCardHolder, or the casts throw.
     */
    public static RecyclerView.ViewHolder setUpTrackCardHolder(final RecyclerView.ViewHolder holder, Track track, Context context, OnParentChangedListener parentChangedListener){

        Typefaces.get(context, Utils.FONT_AWESOME_PATH);

        ((TrackCardAdapter.TrackCardHolder) holder).mArtistName.setText(track.getArtist());
        ((TrackCardAdapter.TrackCardHolder) holder).mTrackTitle.setText(track.getTitle());
        CaltaliaUser currentUser = ((StartCaltaliaActivity) context).getCurrentUser();
        // Any NullPointerException in the like check, such as a null user or a null likes list,
        // lands in the catch and shows the unfilled heart, so one of the two images is set on
        // every path.
        try{
            if(currentUser.getLikes().contains(track.getTrackID()) && currentUser != null){
                // Track is liked
                ((TrackCardAdapter.TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_filled_cards));
            }else if (!currentUser.getLikes().contains(track.getTrackID()) && currentUser != null){
                // Track is NOT liked
                ((TrackCardAdapter.TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
            }
        }catch (NullPointerException e){
            ((TrackCardAdapter.TrackCardHolder) holder).likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_heart_no_fill_cards));
        }

        // Both branches set visibility because holders are recycled: without the VISIBLE branch, a
        // card reused from a track that had no preview would keep its buttons hidden.
        if(track.getPreview() == null){
            // Hide the like and share button
            ((TrackCardAdapter.TrackCardHolder) holder).likeButton.setVisibility(View.GONE);
            ((TrackCardAdapter.TrackCardHolder) holder).shareButton.setVisibility(View.GONE);

        }else{
            ((TrackCardAdapter.TrackCardHolder) holder).likeButton.setVisibility(View.VISIBLE);
            ((TrackCardAdapter.TrackCardHolder) holder).shareButton.setVisibility(View.VISIBLE);
        }

        ((TrackCardAdapter.TrackCardHolder) holder).likeButton.setOnClickListener(new ToggleLikeAction((StartCaltaliaActivity) context, track));

        ((TrackCardAdapter.TrackCardHolder) holder).shareButton.setOnClickListener(new TrackShareClickListener(track, context));

        ((TrackCardAdapter.TrackCardHolder) holder).mArtworkImage.setImageDrawable(null);
        // The image view is cleared on the line above so a recycled card doesn't keep the previous
        // track's artwork; Utils.createImageBitmap then gets that view and a TrackArtworkObserver
        // bound to this holder.
        Utils.createImageBitmap(context, track, null, ((TrackCardAdapter.TrackCardHolder) holder).mArtworkImage, new TrackArtworkObserver(holder));

        return holder;
    }

    // onCreateViewHolder(): This generates a new view holder from XML.
    // onBindViewHolder(): mach die Viewholder interaction

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder; // Initiate a new generic view holder
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // attachToRoot is false because the RecyclerView adds the view itself; attaching here
        // would give it a parent before the RecyclerView does.
        View v = inflater.inflate(R.layout.card_featured_track_inner_content, viewGroup, false);

        // "Feature" the card
        v.getViewTreeObserver().addOnGlobalLayoutListener(new FeaturedTrackLayoutListener(this, v));

        // Uses TrackCardAdapter's holder type, which is the type setUpTrackCardHolder casts to.
        holder = new TrackCardHolder(v, this);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrackCardHolder) {
            // Throws IndexOutOfBoundsException on an empty list. Set on every bind, so a rebound
            // holder shows the current first track.
            featuredTrack = trackList.get(0);
            setUpTrackCardHolder(holder, featuredTrack, ctx, parentChangedListener);
        }
    }


}
