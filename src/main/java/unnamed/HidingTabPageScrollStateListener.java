/*
 * Scroll listener built for a CaltaliaHidingTabPageFragment whose state-change callback only
 * defers to RecyclerView.OnScrollListener's default, so attaching it adds no scroll behaviour of
 * its own.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;

public class HidingTabPageScrollStateListener extends RecyclerView.OnScrollListener {
    final CaltaliaHidingTabPageFragment fragment;

    public HidingTabPageScrollStateListener(CaltaliaHidingTabPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
