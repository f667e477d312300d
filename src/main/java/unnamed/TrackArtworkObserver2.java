package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;

/**
 * Puts loaded artwork into a track card's image view. The holder must be a TrackCardHolder.
 */
public final class TrackArtworkObserver2 implements AsyncTaskObserver {

    final RecyclerView.ViewHolder holder;

    public TrackArtworkObserver2(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTaskCompleted(final Object result) {
        // The task must deliver a Bitmap, or this cast throws.
        showArtwork((Bitmap) result);
    }

    @Override
    public void onTaskStarted() {}

    public void showArtwork(Bitmap artworkBitmap) {
        ((TrackCardAdapter.TrackCardHolder)holder).mArtworkImage.setImageBitmap(artworkBitmap);
    }
}
