/*
 * After layout, passes the given view's height to the artist card adapter's setFirstViewHeight,
 * then removes itself so the height is reported only on the first layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.ArtistCardAdapter;

public class ArtistCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final ArtistCardAdapter adapter;
    final View view;

    public ArtistCardLayoutListener(ArtistCardAdapter adapter, View view){
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ArtistCardAdapter.setFirstViewHeight(adapter, view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
