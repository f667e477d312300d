/*
 * Shows a list of tastemaker campaigns in a RecyclerView, one card per campaign, with its name,
 * description, round picture, due date written as month and ordinal day, and a subscribe button.
 * Each holder records the button's inflated text, colors and background, so binding an
 * unsubscribed campaign can restore them after a recycled view showed the subscribed style. A tap
 * on a card goes from the holder's onClick to notifyItemClicked and then to the optional
 * AdapterView listener. Each created view also gets a height listener that can store
 * firstViewHeight through the static setter.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Model.Campaign;
import com.caltalia.R;
import com.caltalia.Transformations.RoundImageTransformation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.TastemakerHeightListener;
import unnamed.TastemakerSubscribeClickListener;

/**
 * Adapter for list of tastemaker campaigns
 */
public class TastemakerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType is not overridden, so every row uses the same card
     * layout.
     */
    public static final int TYPE_CAMPAIGN = 0;

    private OnReachedEndListener endReachedListener;

    /**
     * Starts at 0 and is never updated by the code here.
     */
    private int lastEndReachedPosition = 0;

    /**
     * Height of the first item in list
     */
    private int firstViewHeight = 0;

    public AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * -1 until setImageWidth is called; binding does not read it.
     */
    private int imageWidth = -1;

    // Data fields
    public List<Campaign> campaignList;
    public Context ctx;
    public OnParentChangedListener parentChangedListener;

    /**
     * Static so code holding an adapter reference, such as the height listener, can write the
     * private height. It returns the value passed in.
     */
    public static int setFirstViewHeight(TastemakerCardAdapter adapter, int firstViewHeight) {
        adapter.firstViewHeight = firstViewHeight;
        return firstViewHeight;
    }

    /**
     * Indexes campaignList directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public static Campaign campaignAt(TastemakerCardAdapter adapter, int position) {
        return adapter.getCampaign(position);
    }

    /**
     * The list is held by reference, so later changes by a caller appear once the adapter is
     * notified.
     */
    public TastemakerCardAdapter(List<Campaign> campaignList, Context ctx,
                            OnParentChangedListener parentChangedListener) {
        this.ctx = ctx;
        this.campaignList = campaignList;
        this.parentChangedListener = parentChangedListener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        view = inflater.inflate(R.layout.card_tastemaker_card, parent, false);
        //Determine the ViewHolder height

        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener receives this adapter and the view, which lets it record a height through
        // setFirstViewHeight.
        vto.addOnGlobalLayoutListener(new TastemakerHeightListener(this, view));
        return new TastemakerCardHolder(view, this);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Set text views
        ((TastemakerCardHolder) holder).mTastemakerName.setText(getCampaign(position).getTastemakerName());
        ((TastemakerCardHolder) holder).mTastemakerDescription.setText(getCampaign(position).getDescription());

        boolean isSubscribe = getCampaign(position).isSubscribed();
        System.out.println(isSubscribe);
        // The subscribed state decides the button. Unsubscribed restores the defaults recorded in
        // the holder and attaches a click listener; subscribed disables the button with purple
        // outline styling.
        if(!getCampaign(position).isSubscribed()) {
            ((TastemakerCardHolder) holder).mSubscribeButton.setOnClickListener(
                    new TastemakerSubscribeClickListener(this, holder, position));
            ((TastemakerCardHolder) holder).mSubscribeButton.setEnabled(true);
            ((TastemakerCardHolder) holder).mSubscribeButton.setTextColor(((TastemakerCardHolder) holder).mDefaultSubscribeColors);
            ((TastemakerCardHolder) holder).mSubscribeButton.setBackground(((TastemakerCardHolder) holder).mDefaultSubscribeBackground);
            ((TastemakerCardHolder) holder).mSubscribeButton.setText(((TastemakerCardHolder) holder).mDefaultSubscribeText);
        }else{
            ((TastemakerCardHolder) holder).mSubscribeButton.setClickable(false);
            ((TastemakerCardHolder) holder).mSubscribeButton.setEnabled(false);
            ((TastemakerCardHolder) holder).mSubscribeButton.setTextColor(ctx.getResources().getColor(R.color.primary));
            ((TastemakerCardHolder) holder).mSubscribeButton.setBackground(ctx.getResources().getDrawable(R.drawable.playlist_button_purple_outline));
            ((TastemakerCardHolder) holder).mSubscribeButton.setText("Subscribed");
        }

        // Load images
        RoundImageTransformation mask = new RoundImageTransformation(ctx);
        // Picasso applies resize and centerCrop before custom transformations, so the round mask
        // works on the 500 by 500 crop.
        Picasso.with(ctx).load(getCampaign(position).getPictureURL())
                .transform(new RoundImageTransformation(ctx))
                .resize(500,500)
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .into(((TastemakerCardHolder) holder).mTastemakerPicture);

        // Call to populate the due date
        Date date = new Date(getCampaign(position).getPlaylistDate());
        // The calendar uses the default time zone, so the shown day can differ by zone for times
        // near midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The month name is spelled out in full in the device's default locale, for example March.
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // For example, day 22 gives 22nd, so the card reads March 22nd.
        String dayStr = day + getOrdinalSuffix(day);
        ((TastemakerCardHolder) holder).mDueDate.setText(month + " " + dayStr);

    }

    /**
     * Returns the English ordinal suffix for a day of the month.
     */
    String getOrdinalSuffix(int value) {
        // 11, 12 and 13 take th, even though their last digits are 1, 2 and 3.
        if (value >= 11 && value <= 13) {
            return "th";
        }
        // Chosen by the last digit: 1 gives st, 21 gives st, 2 gives nd, 23 gives rd, and 30 gives
        // th.
        switch (value % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }


    /**
     * One row per campaign, with no header or footer rows.
     */
    @Override
    public int getItemCount() {
        return campaignList.size();
    }

    private Campaign getCampaign(int position) {
        return campaignList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Passes null as the AdapterView, so a listener must not use its parent argument. Nothing
     * happens when no listener is set.
     */
    private void notifyItemClicked(TastemakerCardHolder holder) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(null,
                    holder.itemView,
                    holder.getPosition(),
                    holder.getItemId());
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setOnReachEndListener(OnReachedEndListener endReachedListener) {
        this.endReachedListener = endReachedListener;
    }

    public int getFirstViewHeight() {
        return firstViewHeight;
    }


    /**
     * Acts as the click listener for its whole card and forwards clicks to the owning adapter.
     */
    public static class TastemakerCardHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TastemakerCardAdapter adapter;
        protected TextView mTastemakerName;
        protected TextView mTastemakerDescription;
        protected TextView mDueDate;
        protected ImageView mTastemakerPicture;
        public Button mSubscribeButton;
        private CharSequence mDefaultSubscribeText;
        private ColorStateList mDefaultSubscribeColors;
        private Drawable mDefaultSubscribeBackground;

        public TastemakerCardHolder(View view, TastemakerCardAdapter adapter) {
            super(view);

            this.adapter = adapter;
            this.mTastemakerName = (TextView) view.findViewById(R.id.tastemakerName);
            this.mTastemakerDescription = (TextView) view.findViewById(R.id.tastemakerPlaylistDescription);
            this.mDueDate = (TextView) view.findViewById(R.id.tastemakerDate);
            this.mTastemakerPicture = (ImageView) view.findViewById(R.id.tastemakerPicture);
            this.mSubscribeButton = (Button) view.findViewById(R.id.tastemakerSubscribeButton);
            // These must be read before any bind changes the button, since the subscribed branch
            // replaces all three.
            this.mDefaultSubscribeText = mSubscribeButton.getText();
            this.mDefaultSubscribeColors = mSubscribeButton.getTextColors();
            this.mDefaultSubscribeBackground = mSubscribeButton.getBackground();
            view.setOnClickListener(this);

            // Clears the picture so a new card shows nothing until Picasso delivers the image.
            this.mTastemakerPicture.setImageDrawable(null);
        }

        /**
         * A null adapter makes the click do nothing.
         */
        @Override
        public void onClick(View view) {
            if (adapter != null)
                adapter.notifyItemClicked(this);
        }
    }

}
