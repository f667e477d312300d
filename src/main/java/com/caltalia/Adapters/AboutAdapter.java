/*
 * Shows exactly one list row that renders the bio string as HTML in a text view. Creating the row
 * stores its view in infoView and attaches a global-layout listener built from this adapter.
 * firstViewHeight is public and starts at 0, and getFirstViewHeight returns whatever value it
 * holds when called.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltalia.R;

import unnamed.AboutHeightListener;

public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    String bio;
    public int firstViewHeight = 0;
    public View infoView;

    public AboutAdapter(Context context, String bio){
        this.context = context;
        this.bio = bio;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.artist_about_layout,
                        parent, false);
        // Each newly created row replaces the view stored here.
        infoView = itemView;
        final InfoHolder holder = new InfoHolder(itemView);
        (infoView).getViewTreeObserver().addOnGlobalLayoutListener(new AboutHeightListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Html.fromHtml turns the markup into styled spans, and this parsing runs again on every
        // bind.
        Spanned text = Html.fromHtml(bio);
        ((InfoHolder) holder).bioText.setText(text);
    }
    public int getFirstViewHeight(){
        return firstViewHeight;
    }

    @Override
    public int getItemCount() {
        //We want to show only one item
        return 1;
    }

    public static class InfoHolder extends RecyclerView.ViewHolder {
        protected TextView bioText;

        public InfoHolder(View itemView) {
            super(itemView);
            bioText = (TextView) itemView.findViewById(R.id.ArtistAboutTxt);
        }
    }
}
