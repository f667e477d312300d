/*
 * One-shot layout listener that stores a view's laid-out height on the playlist card adapter as
 * its first-view height. It then unregisters itself, so later layout passes leave that value
 * unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.TastemakerPlaylistCardAdapter;

public class TastemakerPlaylistHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TastemakerPlaylistCardAdapter adapter;
    final View view;

    public TastemakerPlaylistHeightListener(TastemakerPlaylistCardAdapter ad, View view) {
        this.adapter = ad;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        TastemakerPlaylistCardAdapter.setFirstViewHeight(adapter, view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
