/*
 * Intermediate layer for a single page whose RecyclerView hides the toolbar on scroll. The
 * concrete page must assign recyclerView in onCreateViewCalled, since onCreateViewInitial runs
 * after it and uses that field. There it pads the list's top by the toolbar height, creates the
 * toolbar listener and brings it into line with the toolbar's current offset. It then registers
 * the listener with the activity's static HidingScrollObserver and installs it on the list. Both
 * teardown hooks unregister it.
 */
package com.caltalia.Fragments.CaltaliaFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.HidingScrollListener;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import unnamed.HidingTabPageScrollStateListener;
import unnamed.HidingTabPageToolbarListener;

/**
 * FOR SINGLE PAGES THAT HAVE A HIDING TOOLBAR EFFECT
 * NOTE: MUST HAVE RECYCLERVIEW
 * EXTEND THIS INSTEAD OF CaltaliaFragment
 */

public abstract class CaltaliaHidingTabPageFragment extends CaltaliaBaseFragment
{
    /**
     * Must be non-null when onCreateViewInitial runs, or that hook throws.
     */
    public RecyclerView recyclerView;
    private HidingScrollListener scrollListener;
    /**
     * True means the listener was last put in the shown-toolbar state. It starts true, which
     * matches a toolbar at offset zero.
     */
    private boolean scrolledDown = true;

    /**
     * Static setter that returns the value it assigned.
     */
    public static boolean setScrolledDown(CaltaliaHidingTabPageFragment fragment, boolean scrolledDown) {return fragment.scrolledDown = scrolledDown;}

    /**
     * Syncs the scroll listener with the toolbar's current offset.
     */
    public void updateRecyclerView()
    {
        // A negative offset means the toolbar has moved up. Unlike onCreateViewInitial, this
        // always calls the listener, whatever the flag says. It needs scrollListener, which is
        // only set during view creation.
        if (CaltaliaHidingTabPageFragment.toolbarContainer.getTranslationY() < 0)
        {
            scrollListener.scrollUP();
            scrolledDown = false;
        }
        else
        {
            scrollListener.scrollDown();
            scrolledDown = true;

        }
    }

    @Override
    public final void onAttachInitial(Activity activity)
    {

    }

    @Override
    protected final void onCreateInitial(Bundle savedInstanceState)
    {
    }

    @Override
    protected final void onCreateViewInitial(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        getActivity().findViewById(R.id.container).setPadding(0, 0, 0, 0);
        // The added dp offset is 0, so the top padding equals the toolbar height. For example, a
        // toolbar 168 px tall gives 168 px of padding. The height reads 0 before the toolbar is
        // laid out.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), ((StartCaltaliaActivity) getActivity()).getToolBar().getHeight() + (int) Utils
                .pxFromDp(getActivity(), 0), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());  // sets the initial padding
        recyclerView.requestLayout();
        Log.d("Log", "h = " + recyclerView.getPaddingTop());

        // setOnScrollListener keeps a single listener, so scrollListener replaces this one below.
        recyclerView.setOnScrollListener(new HidingTabPageScrollStateListener(this));

        scrollListener = new HidingTabPageToolbarListener(this, getActivity(), recyclerView);

        // The listener is called only when the flag disagrees with the toolbar. Example: offset
        // -56 with the flag true calls scrollUP and sets the flag false; offset 0 with the flag
        // true calls nothing.
        if (CaltaliaHidingTabPageFragment.toolbarContainer.getTranslationY() < 0)
        {
            if (scrolledDown == true)
            {
                scrollListener.scrollUP();
                scrolledDown = false;
            }
        }
        else
        {
            if (scrolledDown == false)
            {
                scrollListener.scrollDown();
                scrolledDown = true;
            }
        }

        (StartCaltaliaActivity.HidingScrollObserver).addSubject(scrollListener);
        // Gives the listener the list it will move.
        scrollListener.updateRecyclerView(recyclerView);

        recyclerView.setOnScrollListener(scrollListener);
    }

    @Override
    protected final void onActivityCreatedInitial(Bundle savedInstanceState)
    {
    }

    @Override
    protected final void onStartInitial()
    {
    }

    @Override
    protected final void onResumeInitial()
    {
    }

    @Override
    public final void onPauseInitial()
    {
    }

    @Override
    protected final void onStopInitial()
    {
    }

    @Override
    protected final void onDestroyViewInitial()
    {
        // Child views are removed first, then the listener is taken off the shared observer.
        recyclerView.removeAllViews();

        if (scrollListener != null)
        {
            (StartCaltaliaActivity.HidingScrollObserver).removeSubject(scrollListener);
        }
    }

    @Override
    protected final void onDestroyInitial()
    {
        // scrollListener is not cleared after view teardown, so destroying the fragment calls
        // removeSubject with it again.
        if (scrollListener != null)
        {
            (StartCaltaliaActivity.HidingScrollObserver).removeSubject(scrollListener);
        }
    }

    @Override
    protected final void onDetachedInitial()
    {
    }

    @Override
    public abstract View onCreateViewCalled(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);
}
