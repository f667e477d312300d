/*
 * Intermediate layer for plain pages. It fills every *Initial hook, most of them final and empty.
 * On attach it resets the shared toolbar container's vertical offset to zero, so a toolbar moved
 * by a hiding page is shown in full again.
 */
package com.caltalia.Fragments.CaltaliaFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * THE BASE FRAGMENT FOR PLAIN APP FRAGMENTS, EXTEND THIS
 * FOR FRAGMENTS WITH TABS AND HIDING TOOLBAR USE CaltaliaHidingTabContainerFragment
 */

public abstract class CaltaliaFragment extends CaltaliaBaseFragment
{
    @Override
    protected final void onAttachInitial(Activity activity)
    {
        // Base onAttach has already stored the current activity's container here; it is null only
        // if the activity has no such view.
        if (toolbarContainer != null)
        {
            toolbarContainer.setTranslationY(0);
        }
    }

    @Override
    protected final void onCreateInitial(Bundle savedInstanceState)
    {
    }

    /**
     * Left non-final, like onPauseInitial and onDestroyViewInitial, so concrete pages can still
     * add work at these points.
     */
    @Override
    protected void onCreateViewInitial(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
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
    public void onPauseInitial()
    {
    }

    @Override
    protected final void onStopInitial()
    {
    }

    @Override
    protected void onDestroyViewInitial()
    {
    }

    @Override
    protected final void onDestroyInitial()
    {
    }

    @Override
    protected final void onDetachedInitial()
    {
    }

    /**
     * Declared abstract again so every concrete page must build its own root view.
     */
    @Override
    public abstract View onCreateViewCalled(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);
}
