/*
 * After the view's first layout pass, records its height in the adapter with setFirstViewHeight.
 * It then unregisters itself, so it reacts to that one layout only.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.PlaylistListCardAdapter;

public class PlaylistListHeightUpdateListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final PlaylistListCardAdapter adapter;
    final View view;

    public PlaylistListHeightUpdateListener(PlaylistListCardAdapter listCardAdapter, View v) {
        this.adapter = listCardAdapter;
        view = v;
    }

    @Override
    public void onGlobalLayout() {

        // The height is read during the layout callback, when the view already has its final
        // measured size.
        PlaylistListCardAdapter.setFirstViewHeight(this.adapter, this.view.getHeight());
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
