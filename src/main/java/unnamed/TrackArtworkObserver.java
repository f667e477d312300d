/*
 * Shows a task's bitmap result in the artwork image of the track card holder given at
 * construction; onTaskStarted does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;

public final class TrackArtworkObserver implements AsyncTaskObserver {
    final RecyclerView.ViewHolder holder;
    public TrackArtworkObserver(RecyclerView.ViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onTaskStarted(){

    }

    @Override
    public void onTaskCompleted(Object result){
        showArtwork((Bitmap) result);
    }

    /**
     * The holder must be a TrackCardHolder and the result a Bitmap, or a cast throws.
     */
    public void showArtwork(Bitmap bitmap){
        ((TrackCardAdapter.TrackCardHolder)holder).mArtworkImage.setImageBitmap(bitmap);
    }
}
