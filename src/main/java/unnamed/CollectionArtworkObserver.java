/*
 * Receives a background task's result as a bitmap and shows it in the artwork image of the
 * collection card holder this observer was created for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;

public class CollectionArtworkObserver implements AsyncTaskObserver {
    final CollectionCardAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public CollectionArtworkObserver(CollectionCardAdapter adapter, RecyclerView.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        showArtwork((Bitmap) result);
    }

    /**
     * The stored holder must be a CollectionViewHolder and the result a Bitmap, or a cast in this
     * path throws.
     */
    public void showArtwork(Bitmap bitmap){
        ((CollectionCardAdapter.CollectionViewHolder)holder).artwork.setImageBitmap(bitmap);
    }
}
