/*
 * Global layout listener that removes itself from the given view's tree observer on the first
 * layout callback and does nothing else.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltalia.Adapters.FeaturedPostCardAdapter;

public class FeaturedPostLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final FeaturedPostCardAdapter adapter;
    final View view;

    public FeaturedPostLayoutListener(FeaturedPostCardAdapter adapter, View view){
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
