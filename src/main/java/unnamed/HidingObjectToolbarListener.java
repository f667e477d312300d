/*
 * HidingObjectScrollListener subclass that passes the activity, header, tab strip, padding and
 * recycler straight to its parent and keeps the fragment.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.Listeners.HidingObjectScrollListener;

public class HidingObjectToolbarListener extends HidingObjectScrollListener {

    final CaltaliaHidingObjectFragment fragment;

    public HidingObjectToolbarListener(CaltaliaHidingObjectFragment fragment, Activity activity,
                                       View headerView, PagerSlidingTabStrip tabView, int counterPadding,
                                       RecyclerView recyclerView) {
        super(activity, headerView, tabView, counterPadding, recyclerView);
        this.fragment = fragment;
    }

    /**
     * Both hooks are empty, so revealing or hiding the header triggers no extra work from this
     * class.
     */
    @Override
    public void onRevealed() {
    }

    @Override
    public void onHidden() {
    }
}
