package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.TrackCardAdapter;

/**
 * One-shot layout listener that stores a view's laid-out height on the track card adapter as its
 * first-view height, then removes itself so the value is recorded once.
 */
public class TrackCardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    final TrackCardAdapter adapter;
    final View view;

    public TrackCardHeightWatcher(TrackCardAdapter ad, View view) {
        this.adapter = ad;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        TrackCardAdapter.setFirstViewHeight(adapter, view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
