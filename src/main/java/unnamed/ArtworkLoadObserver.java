/*
 * Receives the result of an async artwork load and shows it in a feed track card's artwork image;
 * start notifications are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;

public final class ArtworkLoadObserver implements AsyncTaskObserver {
    final RecyclerView.ViewHolder holder;

    public ArtworkLoadObserver(RecyclerView.ViewHolder holder) {
        this.holder =holder;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(final Object output) {
        // The output must be a Bitmap or null; any other type throws ClassCastException here.
        this.setArtwork((Bitmap) output);
    }

    public void setArtwork(final Bitmap bitmap) {
        ((FeedCardAdapter.TrackCardHolder)this.holder).mArtworkImage.setImageBitmap(bitmap);
    }

}
