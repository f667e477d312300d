/*
 * Once the view has been laid out, passes its height to the adapter with setFirstViewHeight. It
 * then unregisters itself, so the height is taken from a single layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.TastemakerCardAdapter;

public class TastemakerHeightListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final TastemakerCardAdapter adapter;
    final View view;

    public TastemakerHeightListener(TastemakerCardAdapter tastemakerCardAdapter, View v) {
        this.adapter = tastemakerCardAdapter;
        view = v;
    }

    @Override
    public void onGlobalLayout() {

        // Read inside the layout callback, getHeight returns the laid-out size rather than the 0
        // seen before layout.
        TastemakerCardAdapter.setFirstViewHeight(adapter, view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
