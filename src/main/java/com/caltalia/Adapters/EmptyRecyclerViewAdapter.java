/*
 * Shows a single row holding a message text, inflated from the empty page layout. Creating the row
 * stores it in infoView and attaches a global-layout listener built from this adapter.
 * firstViewHeight is public, starts at 0 and is read back through getFirstViewHeight. The static
 * getInfoView returns null until a row has been created.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltalia.R;

import unnamed.EmptyRecyclerLayoutListener;

public class EmptyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    String message;
    public int firstViewHeight = 0;
    private View infoView;
    View placeholderView;

    public EmptyRecyclerViewAdapter(Context context, String message, View view){
        this.context = context;
        this.message = message;
        this.placeholderView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_page_layout,
                        parent, false);
        // Each newly created row replaces the stored view, so getInfoView returns the latest one.
        infoView = itemView;
        (infoView).getViewTreeObserver().addOnGlobalLayoutListener(new EmptyRecyclerLayoutListener(this));
        return new InfoHolder(infoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((InfoHolder) holder).msgText.setText(message);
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
        protected TextView msgText;

        public InfoHolder(View itemView) {
            super(itemView);
            msgText = (TextView) itemView.findViewById(R.id.EmptyPageText);
        }
    }


    /* -------------------------------------------------------------------------------------------- */
    //Getters
    public static View getInfoView(EmptyRecyclerViewAdapter adapter) {
        // Static accessor for the private row view; it is null before onCreateViewHolder runs.
        return adapter.infoView;
    }

}
