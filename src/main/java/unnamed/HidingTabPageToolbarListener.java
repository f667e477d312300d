/*
 * HidingScrollListener subclass that records toolbar visibility on the tab-page fragment through
 * its static setScrolledDown.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;
import com.caltalia.Listeners.HidingScrollListener;

public class HidingTabPageToolbarListener extends HidingScrollListener {

    final CaltaliaHidingTabPageFragment fragment;

    public HidingTabPageToolbarListener(CaltaliaHidingTabPageFragment fragment, Activity activity,
                                        RecyclerView rv) {
        super(activity, rv);
        this.fragment = fragment;
    }

    /**
     * A revealed toolbar stores true and a hidden one stores false, so setScrolledDown holds true
     * while the toolbar is showing.
     */
    @Override
    public void onToolbarRevealed() {
        CaltaliaHidingTabPageFragment.setScrolledDown(fragment, true);
    }

    @Override
    public void onToolbarHidden() {
        CaltaliaHidingTabPageFragment.setScrolledDown(fragment, false);
    }
}
