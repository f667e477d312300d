/*
 * Intermediate layer for pages that host tabbed child pages under a hiding toolbar. On attach it
 * looks up the activity's toolbar and container views, and on view creation it clears the
 * container's padding. When the view or the whole fragment is destroyed, it removes the tabs
 * through Utils and puts the shared toolbar container back at offset zero and visible, so the next
 * page starts with a full toolbar.
 */
package com.caltalia.Fragments.CaltaliaFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltalia.Misc.Utils;
import com.caltalia.R;

/**
 * FOR FRAGMENTS THAT CONTAIN TABS AS CHILD FRAGMENTS AND HAS A HIDING TOOLBAR EFFECT
 * EXTEND THIS INSTEAD OF CaltaliaFragment
 */

public abstract class CaltaliaHidingTabContainerFragment extends CaltaliaBaseFragment
{
    public ViewPager viewPager;

    /**
     * Per instance, reassigned on every attach.
     */
    private View toolbarView;
    private View containerView;

    @Override
    protected final void onAttachInitial(Activity activity)
    {
        // Looked up from the current activity on each attach, so a recreated activity's views
        // replace the old ones.
        toolbarView = getActivity().findViewById(R.id.toolbar);
        containerView = getActivity().findViewById(R.id.container);
    }

    @Override
    protected final void onCreateInitial(Bundle savedInstanceState)
    {
    }

    @Override
    protected final void onCreateViewInitial(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // If the container was not found, the null pointer is logged and view creation goes on
        // without clearing the padding.
        try {
            containerView.setPadding(0, 0, 0, 0);
        } catch (NullPointerException e) {
            Log.e("NullPointerException", "See Fragments.CaltaliaFragments.CaltaliaHidingTabContainerFragment.onCreateViewInitial");
        }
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
        // onDestroyView also runs when the fragment goes to the back stack without being
        // destroyed, so the toolbar is restored here as well as in onDestroy.
        Utils.removeTabs(getActivity());
        // The container is the static shared view, so this also affects any page of the same
        // activity shown next.
        toolbarContainer.setTranslationY(0);
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onDestroyInitial()
    {
        toolbarContainer.setTranslationY(0);
        toolbarContainer.setVisibility(View.VISIBLE);
        Utils.removeTabs(getActivity());
    }

    @Override
    protected final void onDetachedInitial()
    {
    }

    @Override
    public abstract View onCreateViewCalled(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);
}
