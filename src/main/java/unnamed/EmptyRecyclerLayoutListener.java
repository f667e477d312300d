/*
 * After layout, stores the empty-list adapter's info view height in its firstViewHeight field and
 * then removes itself, so the height is taken on the first layout pass only.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.caltalia.Adapters.EmptyRecyclerViewAdapter;

public class EmptyRecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final EmptyRecyclerViewAdapter adapter;

    public EmptyRecyclerLayoutListener(EmptyRecyclerViewAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        adapter.firstViewHeight = EmptyRecyclerViewAdapter.getInfoView(adapter).getHeight();
        EmptyRecyclerViewAdapter.getInfoView(adapter).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
