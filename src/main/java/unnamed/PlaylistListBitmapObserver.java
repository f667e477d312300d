package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;

public class PlaylistListBitmapObserver implements AsyncTaskObserver {

    final PlaylistListCardAdapter adapter;
    final RecyclerView.ViewHolder holder;

    public PlaylistListBitmapObserver(PlaylistListCardAdapter listCardAdapter,
                                   RecyclerView.ViewHolder viewHolder) {

        this.adapter = listCardAdapter;
        holder = viewHolder;
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskCompleted(Object result) {
        applyBitmap((Bitmap) result);
    }

    /**
     * The holder must be a CollectionViewHolder and the result a Bitmap, or the casts throw. The
     * image lands on whichever row the holder is bound to when the task completes.
     */
    public void applyBitmap(Bitmap result) {
        ((PlaylistListCardAdapter.CollectionViewHolder) holder).artwork.setImageBitmap(result);
    }
}
