/*
 * Binds one BlogPost into a single card: the title, the description with newlines removed by
 * Utils.removeNewLines, and artwork loaded with Picasso. A click on the card_view child reaches
 * BlogCardHolder.onClick, which calls the adapter's notifyItemClicked, which calls the
 * OnItemClickListener if one is set. Each created row also gets a global-layout listener built
 * from this adapter and the row view. All fields are public, so other classes can read or replace
 * the post, context and listeners directly.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.BlogPost;
import com.caltalia.R;

import unnamed.FeaturedPostLayoutListener;

/**
 * Adapter showing a single featured blog post card
 */

public class FeaturedPostCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public OnParentChangedListener parentChangedListener;
    /**
     * getItemCount is fixed at 1 and onBindViewHolder reads this field without a null check, so a
     * non-null post must be set before binding.
     */
    public BlogPost blogPost = null;
    public Context ctx;
    public AdapterView.OnItemClickListener mOnItemClickListener;

    public FeaturedPostCardAdapter(BlogPost blogPost, Context ctx, OnParentChangedListener onParentChangedListener) {
        this.blogPost = blogPost;
        this.ctx = ctx;
        this.parentChangedListener = onParentChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_featured_blog_post_inner_content, parent, false);
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new FeaturedPostLayoutListener(this, itemView));
        return new BlogCardHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String title = blogPost.getTitle();
        String description = Utils.removeNewLines(blogPost.getText());
        String artwork = blogPost.getImage();

        ((BlogCardHolder) holder).mPostTitle.setText(title);
        ((BlogCardHolder) holder).mPostDescription.setText(description);

        // Artwork is resized to 500 by 500 and center-cropped; the primary colour shows while
        // loading and the dark primary colour if loading fails.
        Picasso.with(ctx)
                .load(artwork)
                .resize(500, 500)
                .centerCrop()
                .placeholder(R.color.primary)
                .error(R.color.primary_dark)
                .into(((BlogCardHolder) holder).mArtworkImage);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever blogPost holds.
        return 1;
    }

    /* --------------------------------------------------------------------------------------- */

    /**
     * Blog post card holder
     */
    public static class BlogCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FeaturedPostCardAdapter adapter;

        protected TextView mPostTitle;
        protected TextView mPostDescription;
        protected ImageView mArtworkImage;

        protected CardView mCardView;

        public BlogCardHolder(View itemView, FeaturedPostCardAdapter adapter) {
            super(itemView);

            // Only the card_view child forwards clicks, not the whole item view.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
            this.adapter = adapter;

            mPostTitle = (TextView) itemView.findViewById(R.id.blogPostCardTitleView);
            mPostDescription = (TextView) itemView.findViewById(R.id.blogPostCardDescriptionView);
            mArtworkImage = (ImageView) itemView.findViewById(R.id.blogPostCardArtwork);
            mCardView = (CardView) itemView.findViewById(R.id.blogCardLayout);

            //Clear any previous image
            mArtworkImage.setImageDrawable(null);

            //Default title
            mPostTitle.setText("Post");

            mCardView.setPreventCornerOverlap(false);
        }

        @Override
        public void onClick(View v) {
            // A holder built with a null adapter ignores clicks instead of throwing.
            if (adapter != null) {
                adapter.notifyItemClicked(this);
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void notifyItemClicked(BlogCardHolder holder) {
        if (mOnItemClickListener != null) {
            // The parent argument is always null, so listeners can use only the view, position and
            // id.
            mOnItemClickListener.onItemClick(null, holder.itemView, holder.getPosition(), holder.getItemId());
        }
    }
}
