package com.caltalia.Fragments.CaltaliaFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Listeners.HidingObjectScrollListener;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import unnamed.RecyclerPaddingUpdater;
import unnamed.HidingObjectPassThroughScrollListener;
import unnamed.HidingObjectToolbarListener;

/**
 * If this fragment is used then use the setHidingObjectView(View hidingObjectView) and setTabView(PagerSlidingTabStrip tabView)
 * methods in the parent and set the recyclerView variable in the child; the hiding behaviour is set up
 * after the child's onCreateViewCalled() returns.
 */
public abstract class CaltaliaHidingObjectFragment extends CaltaliaBaseFragment
{
    protected int height; // integer value for height (currently unused)

    protected int distanceToMove;

    /**
     * While this is true, resetPosition posts no further padding updates, which keeps duplicates
     * out of the queue. The posted RecyclerPaddingUpdater clears it when it runs.
     */
    public boolean positionResetPending; // variable to check whether a reset is being done

    public View hidingObject; // view which will optionally hide on scroll
    public PagerSlidingTabStrip tabView; // view which will stay on top
    public RecyclerView recyclerView; // static recycler view

    private HidingObjectScrollListener scrollListener; // variable for the Listener which hides and displays the items

    /**
     * sets the view which will hide on scroll
     *
     * @param hidingObject view which will hide on scroll
     */
    public void setHidingObjectView(View hidingObject)
    {
        this.hidingObject = hidingObject;


    }

    /**
     * will set the view that should be displayed on top
     *
     * @param tabView tab view which will remain on top
     */
    public void setTabView(PagerSlidingTabStrip tabView)
    {
        this.tabView = tabView;

    }

    @Override
    public final void onAttachInitial(Activity activity)
    {
    }

    /**
     * Clears the padding of the activity's container
     */
    @Override
    protected final void onCreateInitial(Bundle savedInstanceState)
    {
        // The container padding is cleared because the recycler's own top padding, set in
        // onCreateViewInitial, provides the offset.
        getActivity().findViewById(R.id.container).setPadding(0, 0, 0, 0);
    }

    /**
     * resets the position of the hiding object and the recyclerview
     */
    public void resetPosition()
    {
        if (positionResetPending == false)
        {
            positionResetPending = true;
            // Posting defers the padding update until the recycler has been attached and laid out.
            recyclerView.post(new RecyclerPaddingUpdater(this));
        }
        if (scrollListener != null)
        {
            scrollListener.resetPosition();
        }
    }

    /**
     * Runs after the child's onCreateViewCalled. By then hidingObject, tabView and recyclerView
     * must be set, or this throws.
     */
    @Override
    protected final void onCreateViewInitial(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The distance is the part of the hiding object that can scroll away while the tab strip
        // stays visible. For example, a 300 px object with a 48 dp tab at density 2 (96 px) moves
        // 204 px. If the object has not been laid out, getHeight() is 0 and the result is
        // negative.
        distanceToMove = hidingObject.getHeight() - (int) Utils.pxFromDp(getActivity(), getActivity().getResources().getInteger(R.integer.tab_height));


        // A top padding equal to the hiding object's height makes the first item start just below
        // it.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), hidingObject.getHeight(), recyclerView.getPaddingRight(), hidingObject.getPaddingBottom());  // sets the initial padding
        recyclerView.requestLayout();

        recyclerView.setOnScrollListener(new HidingObjectPassThroughScrollListener(this));

        scrollListener = new HidingObjectToolbarListener(this, getActivity(), hidingObject, tabView, distanceToMove, recyclerView);
        (StartCaltaliaActivity.HidingScrollObserver).addSubject(scrollListener); // register the scroll listener
        scrollListener.setRecyclerView(recyclerView); // sets the recycler view

        recyclerView.setOnScrollListener(scrollListener); // sets the event listener

        // Places the hiding object and the list at their starting positions.
        scrollListener.resetPosition(); // sets initial position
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

    /**
     * The listener is unregistered here and again in onDestroyInitial. Both paths guard only
     * against null, so removeSubject can run twice.
     */
    @Override
    protected final void onDestroyViewInitial()
    {
        recyclerView.removeAllViews();

        if (scrollListener != null)
        {
            (StartCaltaliaActivity.HidingScrollObserver).removeSubject(scrollListener);
        }
    }

    @Override
    protected final void onDestroyInitial()
    {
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
