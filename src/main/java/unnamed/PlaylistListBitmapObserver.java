package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Observers.AsyncTaskObserver;

public class PlaylistListBitmapObserver implements AsyncTaskObserver {

    final PlaylistListCardAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    public PlaylistListBitmapObserver(PlaylistListCardAdapter listCardAdapter,
                                   RecyclerView.ViewHolder viewHolder) {

        this.adapter = listCardAdapter;
        holder = viewHolder;
        position = viewHolder.getLayoutPosition();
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
     * image is only applied if the holder is still bound to the row it had when this was created.
     */
    public void applyBitmap(Bitmap result) {
        if (holder.getLayoutPosition() != position) {
            return;
        }
        ((PlaylistListCardAdapter.CollectionViewHolder) holder).artwork.setImageBitmap(result);
    }
}
