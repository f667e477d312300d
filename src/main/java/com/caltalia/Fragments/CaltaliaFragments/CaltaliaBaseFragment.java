/*
 * Runs each fragment lifecycle step through two hooks in a fixed order. Every lifecycle override
 * here is final: it calls super, then an abstract *Initial hook that the intermediate classes
 * fill, then an overridable *Called hook for concrete pages. onCreateView is the one exception and
 * runs the page's hook first. onAttach collapses an expanded player panel, stores the toolbar
 * views in static fields that all fragments share, wires the toolbar buttons and registers a
 * player-panel observer in the activity's static list. onDetach removes that observer again.
 */
package com.caltalia.Fragments.CaltaliaFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Observers.PlayerPanelObserver;
import com.caltalia.R;

import unnamed.NavigationDrawerToggleListener;
import unnamed.SearchClickListener;
import unnamed.TastemakersClickListener;
import unnamed.PlayerPanelListener;

/**
 * THE BASE FRAGMENT FOR ALL APP FRAGMENTS. DON'T EXTEND THIS DIRECTLY,
 * USE CaltaliaFragment OR ONE OF THE HIDING FRAGMENTS
 */

public abstract class CaltaliaBaseFragment extends Fragment
{
    /**
     * Null until a subclass sets it or onCreateView copies the toolbar's current text into it;
     * onResume shows it.
     */
    public  String title;
    /**
     * Static, so every fragment sees the same views, and each onAttach overwrites them with the
     * views of the activity that most recently attached a fragment.
     */
    protected static View toolbarContainer;
    protected static TextView toolbarTitle;

    /**
     * Kept so onDetach can remove the exact instance that onAttach added to the shared list.
     */
    private PlayerPanelObserver playerPanelObserver;

    @Override
    public final void onAttach(Activity activity)
    {

        super.onAttach(activity);
        // The current activity's panel, so a recreated activity's panel is the one collapsed.
        SlidingUpPanelLayout slidingPanel = ((StartCaltaliaActivity) getActivity()).slidingUpPanel;

        // Both checks are needed: the panel field may be null, and collapsing is only done when
        // the panel is expanded.
        if (slidingPanel != null && slidingPanel.isPanelExpanded())
        {
            slidingPanel.collapsePanel();
        }
        // The host activity must be a StartCaltaliaActivity, or this cast throws.
        toolbarTitle = ((StartCaltaliaActivity) getActivity()).getToolbarTitle();
        toolbarContainer = activity.findViewById(R.id.toolbarContainer);

        ImageButton searchButton = (ImageButton)((StartCaltaliaActivity) getActivity()).findViewById(R.id.search_button);
        ImageButton tastemakerButton = (ImageButton)((StartCaltaliaActivity) getActivity()).findViewById(R.id.tastemaker_button);

        ImageButton menuButton = (ImageButton)((StartCaltaliaActivity) getActivity()).findViewById(R.id.menu_button);
        // Each listener is given this fragment, so a click acts on whichever page attached last.
        menuButton.setOnClickListener(new NavigationDrawerToggleListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this, activity));
        tastemakerButton.setOnClickListener(new TastemakersClickListener(this));

        this.playerPanelObserver  = new PlayerPanelListener(this);
        // The list is static on the activity class, so this entry stays there until onDetach
        // removes it.
        StartCaltaliaActivity.PlayerPanelObservers.add(this.playerPanelObserver);

        // The intermediate hook runs before the page hook, so setup such as a toolbar reset is
        // done before subclass code sees it.
        onAttachInitial(activity);

        onAttachCalled(activity);

    }

    public void onAttachCalled(Activity activity)
    {
    }

    protected abstract void onAttachInitial(Activity activity);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        onCreateInitial(savedInstanceState);
        onCreateCalled(savedInstanceState);
    }

    protected void onCreateCalled(Bundle savedInstanceState)
    {
    }

    protected abstract void onCreateInitial(Bundle savedInstanceState);

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The toolbar text is captured only when no title is set yet. A page that never sets one
        // keeps the text the previous page left on the toolbar.
        if(toolbarTitle != null && title == null){
            title = toolbarTitle.getText().toString();
        }
        // The order is reversed here so the concrete page builds its views first; the intermediate
        // hook then uses fields the page has assigned, such as recyclerView.
        View rootView = onCreateViewCalled(inflater, container, savedInstanceState);
        onCreateViewInitial(inflater, container, savedInstanceState);

        return rootView;
    }

    public abstract View onCreateViewCalled(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    protected abstract void onCreateViewInitial(final LayoutInflater
                                                        inflater, final ViewGroup container, final Bundle savedInstanceState);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        onActivityCreatedInitial(savedInstanceState);

        onActivityCreatedCalled(savedInstanceState);
    }

    protected void onActivityCreatedCalled(Bundle savedInstanceState)
    {
    }

    protected abstract void onActivityCreatedInitial(Bundle savedInstanceState);

    @Override
    public final void onStart()
    {
        super.onStart();
        onStartInitial();
        onStartCalled();
    }

    public void onStartCalled()
    {
    }

    protected abstract void onStartInitial();

    @Override
    public final void onResume()
    {
        super.onResume();
        // The title is written back before updateView and the resume hooks run.
        setTitle(title);
        updateView();

        onResumeInitial();
        onResumeCalled();
    }

    public void updateView(){

    }

    public void onResumeCalled()
    {
    }

    protected abstract void onResumeInitial();

    @Override
    public final void onPause()
    {
        super.onPause();
        onPauseInitial();
        onPauseCalled();
    }

    public void onPauseCalled()
    {
    }

    public abstract void onPauseInitial();

    @Override
    public final void onStop()
    {
        super.onStop();
        onStopInitial();
        onStopCalled();
    }

    public void onStopCalled()
    {
    }

    protected abstract void onStopInitial();

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        onDestroyViewInitial();
        onDestroyViewCalled();
    }

    public void onDestroyViewCalled()
    {
    }

    protected abstract void onDestroyViewInitial();

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        onDestroyInitial();
        onDestroyCalled();
    }

    public void onDestroyCalled()
    {
    }

    protected abstract void onDestroyInitial();

    @Override
    public final void onDetach()
    {
        super.onDetach();
        onDetachedInitial();
        onDetachCalled();
        // Removal comes after both detach hooks, so the observer stays registered while they run.
        StartCaltaliaActivity.PlayerPanelObservers.remove(this.playerPanelObserver);
    }

    public void onDetachCalled()
    {
    }

    protected abstract void onDetachedInitial();

    /**
     * Empty by default; subclasses override this and onPlayerPanelClosed to react to the player
     * panel.
     */
    public void onPlayerPanelOpened()
    {
    }

    public void onPlayerPanelClosed()
    {
    }

    /**
     * The text shown is the title field. Nothing is shown if no toolbar title view was found on
     * attach.
     */
    public void setTitle(String title){
        if(toolbarTitle != null){
            toolbarTitle.setText(this.title);
        }
    }

}
