/*
 * Listens for a global layout pass and, on the first one after it is registered, removes itself
 * from the view's ViewTreeObserver. It does nothing else in that callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.FeaturedTrackCardAdapter;

public class FeaturedTrackLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final FeaturedTrackCardAdapter adapter;
    final View view;

    public FeaturedTrackLayoutListener(FeaturedTrackCardAdapter featuredTrackCardAdapter, View v) {
        this.adapter = featuredTrackCardAdapter;
        view = v;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener here makes the callback run once; later layouts of the view do not
        // reach it.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
