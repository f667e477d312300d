/*
 * One-shot layout listener that stores a view's laid-out height on the view-all playlist card
 * adapter as its first-view height. It then removes itself, so later layouts do not change that
 * value.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.TastemakerViewAllPlaylistCardAdapter;

public class TastemakerViewAllHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TastemakerViewAllPlaylistCardAdapter adapter;
    final View view;

    public TastemakerViewAllHeightListener(TastemakerViewAllPlaylistCardAdapter ad, View view) {
        this.adapter = ad;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        TastemakerViewAllPlaylistCardAdapter.setFirstViewHeight(adapter, view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
