/*
 * After the view's first global layout, records its height in the adapter with setFirstViewHeight
 * and then detaches itself from the view's ViewTreeObserver.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.PlaylistCardAdapter;

public class PlaylistCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PlaylistCardAdapter adapter;
    final View view;

    public PlaylistCardLayoutListener(PlaylistCardAdapter cardAdapter, View v) {
        this.adapter = cardAdapter;
        view = v;
    }

    @Override
    public void onGlobalLayout() {
        PlaylistCardAdapter.setFirstViewHeight(adapter, view.getHeight());
        // Detaching inside the callback makes the listener one-shot, so a later resize of the view
        // does not update the adapter again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
