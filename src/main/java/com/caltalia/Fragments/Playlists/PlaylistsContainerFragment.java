/*
 * Hosts the playlists screen: it inflates a layout holding a ViewPager, builds a sort Spinner with
 * the choices Trending, Newest and Popular, and inserts that Spinner into the first child of the
 * activity's toolbar. The chosen sort position, the page index and the selected tab name live in
 * static fields, so every instance shares them and they outlive view recreation. Static accessors
 * let other code read and change them. Selection changes go to a listener built with this
 * fragment, and onDestroyViewCalled takes the Spinner back out of the toolbar, so each view
 * creation must be paired with a destruction.
 */
package com.caltalia.Fragments.Playlists;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabContainerFragment;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

import unnamed.PlaylistsSpinnerAdapter;
import unnamed.PlaylistsSortSelectionListener;

public class PlaylistsContainerFragment extends CaltaliaHidingTabContainerFragment {
    public static final String TAG = "playlists_container_fragment";
    private Spinner sortSpinner;
    /**
     * Static, so the last chosen sort position is restored by setSelection when a later view or
     * instance is built; it starts at 0, the first title.
     */
    private static int spinnerSelection = 0;
    private static int currentPage;
    private static String selectedTab;
    private LinearLayout toolbarTabs;

    public static int getSpinnerSelection() {
        return spinnerSelection;
    }

    /**
     * Stores the position in the shared static field and returns the same value, so a caller can
     * assign and use it in one expression.
     */
    public static int setSpinnerSelection(int spinnerSelection) {
        PlaylistsContainerFragment.spinnerSelection = spinnerSelection;
        return spinnerSelection;
    }

    /**
     * Takes an instance and hands out its private Spinner, as getViewPager does for the pager, so
     * code outside the class can reach them.
     */
    public static Spinner getSpinner(PlaylistsContainerFragment playlistsContainerFragment) {
        return playlistsContainerFragment.sortSpinner;
    }

    /**
     * Overwrites the shared tab name; passing null makes the next onCreateViewCalled fall back to
     * the first title.
     */
    public static String setSelectedTab(String newSelectedTab) {
        selectedTab = newSelectedTab;
        return selectedTab;
    }

    /**
     * This and setCurrentPage both write the same static page index; only this one returns it.
     */
    public static int setCurrentPageIndex(int newPage) {
        currentPage = newPage;
        return currentPage;
    }

    public static ViewPager getViewPager(PlaylistsContainerFragment playlistsContainerFragment) {
        return playlistsContainerFragment.viewPager;
    }

    public static void setCurrentPage(int newPage) {
        currentPage = newPage;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlists_container, container, false);
		/*
		 * set title of fragment
		 */
        title = NavigationDrawer.DrawerItems.PLAYLISTS.getTitle();
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Spinner positions index into this array, and index 0 also supplies the default tab
        // below.
        String[] titles = {"Trending", "Newest", "Popular"};
        PlaylistsSpinnerAdapter adapter = new PlaylistsSpinnerAdapter(this, getActivity(),
                android.R.layout.simple_dropdown_item_1line, titles, true);
        // The height is 40dp converted to pixels, while the top margin set next is 16 raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) Utils.pxFromDp(getActivity(), 40f));
        params.setMargins(0, 16, 0, 0);
        sortSpinner = new Spinner(getActivity());
        sortSpinner.setAdapter(adapter);
        sortSpinner.setLayoutParams(params);
        sortSpinner.setSelection(spinnerSelection);
		/*
		 * First child of the toolbar, which receives the spinner
		 */
        toolbarTabs = (LinearLayout) ((Toolbar) getActivity()
                .findViewById(R.id.toolbar)).getChildAt(0);


		/*
		 * Add spinner to the linear layout
		 */
        toolbarTabs.addView(sortSpinner);

		/*
		 * If the selectedTab global variable is null then the current tab is set to the default tab
		 */
        if (selectedTab == null) {
            // With no tab chosen yet this yields "trending".
            selectedTab = titles[0].toLowerCase();
        }
        refreshPlaylistPage();

        // The listener receives this fragment and is attached only after the initial selection and
        // the page reset above have run.
        sortSpinner.setOnItemSelectedListener(new PlaylistsSortSelectionListener(this));
        return rootView;
    }

    /**
     * Creates a new playlists page and resets its state
     */
    private void refreshPlaylistPage() {
        // This page has no view yet, so its list is still null and addInitialTrack only clears its
        // end flag and empties its playlist list.
        PlaylistsPageFragment playlistPage = new PlaylistsPageFragment();
        playlistPage.addInitialTrack();
    }

    /**
     * Removes spinner from the linear layout
     */
    @Override
    public void onDestroyViewCalled() {
        // The toolbar belongs to the activity and outlives this view, so without this removal each
        // onCreateViewCalled would add one more Spinner to it.
        toolbarTabs.removeView(sortSpinner);
    }
}
