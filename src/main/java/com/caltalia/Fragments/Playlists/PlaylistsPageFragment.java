/*
 * Lists playlists as cards in a two-column grid, with pull-to-refresh and paging. On the first
 * view creation it shows the loading bar and asks onEndReached for 6 playlists. That starts an
 * asynchronous PlaylistTask whose observer holds this fragment and the page size. setupCards then
 * attaches a PlaylistCardAdapter over the playlists list and keeps that adapter across view
 * recreations. The adapter calls onEndReached back for later pages. addInitialTrack resets the end
 * flag and empties the list so loading can start over, and static accessors expose the private
 * views, list, adapter and end flag to other code.
 */
package com.caltalia.Fragments.Playlists;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Adapters.PlaylistCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.R;
import com.caltalia.Tasks.PlaylistTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaylistsPageItemClickListener;
import unnamed.PlaylistsPageObserver;
import unnamed.PlaylistsPageRefreshListener;
import unnamed.PlaylistsPageSpanSizeLookup;

public class PlaylistsPageFragment extends CaltaliaFragment implements OnReachedEndListener {
    public static final String TAG = "playlists_page_fragment";
    private View paginationBar;
    /**
     * An instance field, so an instance whose view is rebuilt does not ask for the first page
     * again.
     */
    private boolean initialLoaded = false;
    private ProgressBar loadingBar;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView playlistList;
    private PlaylistCardAdapter playlistAdapter;
    /**
     * The adapter is built over this same list object, so clearing it in addInitialTrack empties
     * what the adapter shows.
     */
    private List<Playlist> playlists = new ArrayList<>();
    private View toolbarView;
    /**
     * Set from outside through setEndReached and cleared by addInitialTrack; while true,
     * onEndReached keeps the pagination bar hidden and starts no loads.
     */
    private boolean endReached;

    public static PlaylistCardAdapter setPlaylistAdapter(PlaylistsPageFragment playlistsPageFragment, PlaylistCardAdapter playlistAdapter) {
        playlistsPageFragment.playlistAdapter = playlistAdapter;
        return playlistAdapter;
    }

    public static List getPlaylists(PlaylistsPageFragment playlistsPageFragment) {
        return playlistsPageFragment.playlists;
    }

    public static boolean setEndReached(PlaylistsPageFragment playlistsPageFragment, boolean endReached) {
        playlistsPageFragment.endReached = endReached;
        return endReached;
    }

    public static RecyclerView getPlaylistList(PlaylistsPageFragment playlistsPageFragment) {
        return playlistsPageFragment.playlistList;
    }

    public static ProgressBar getLoadingBar(PlaylistsPageFragment playlistsPageFragment) {
        return playlistsPageFragment.loadingBar;
    }

    public static View getPaginationBar(PlaylistsPageFragment playlistsPageFragment) {
        return playlistsPageFragment.paginationBar;
    }

    public static void callSetupCards(PlaylistsPageFragment playlistsPageFragment) {
        playlistsPageFragment.setupCards();
    }

    /**
     * Sets and returns the view that is used to display playlists
     */
    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_playlists, container, false);
        playlistList = (RecyclerView) rootView.findViewById(R.id.recycleGenreList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.PlaylistLoadingBar);
        paginationBar = rootView.findViewById(R.id.genrePaginationBar);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.genrePageSwipeContainer);
        // The toolbar is the activity's, and its height places the refresh spinner below it.
        toolbarView = getActivity().findViewById(R.id.toolbar);
		/*
		 * Checks the endReached global variable and if this is not true then the swipe container is set to an offset
		 */
        if (!endReached) {
            // The spinner starts at 90% of the toolbar height and ends at one and a half heights.
            // For a 56px toolbar, 56 * 0.9 = 50.4 is cast to 50, and the end is 56 + 28 = 84.
            swipeContainer.setProgressViewOffset(false, (int) (toolbarView.getHeight() * 0.9), toolbarView.getHeight() + toolbarView.getHeight() / 2);
        }
        swipeContainer.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.primary));
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.web_white));
        // onEndReached(0, 6) is not the both-zero case, so with endReached false it starts a
        // PlaylistTask that skips 0 and takes 6.
        if (!initialLoaded) {
            loadingBar.setVisibility(View.VISIBLE);
            onEndReached(0, 6);
            initialLoaded = true;
        }
        swipeContainer.setOnRefreshListener(new PlaylistsPageRefreshListener(this));
        playlistList.setHasFixedSize(true);
        // Two columns; how many columns each item spans comes from the lookup built with this
        // fragment.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new PlaylistsPageSpanSizeLookup(this));
        ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        playlistList.setLayoutManager(layoutManager);
        // Runs on every view creation, just after the first request has been started.
        setupCards();
        return rootView;
    }

    @Override
    public void onResumeCalled() {
        super.onResumeCalled();
    }

    @Override
    public void onPlayerPanelClosed() {
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attaches the playlist card adapter to the list
     */
    private void setupCards() {
        Log.d("Log", "init cards");
        // Created once per instance and kept, so a rebuilt view reuses the same adapter, listeners
        // and list.
        if (playlistAdapter == null) {
            playlistAdapter = new PlaylistCardAdapter(playlists, null, getActivity(), null);
            playlistAdapter.setOnReachEndListener(this);
            playlistAdapter.setOnItemClickListener(new PlaylistsPageItemClickListener(this));
        }
        // A RecyclerView from a recreated view has no adapter, so it gets one here; a list that
        // already has one keeps it.
        if (playlistList.getAdapter() == null) {
            playlistList.setAdapter(null);
            playlistList.setAdapter(playlistAdapter);
        }
        playlistAdapter.notifyDataSetChanged();
        playlistList.setVisibility(View.VISIBLE);
        // Each setup ends by closing the pagination bar that onEndReached may have opened.
        Utils.paginationBarCloseTransition(paginationBar);
    }


    /**
     * Resets the endReached global variable to false and clears the playlists list
     */
    public void addInitialTrack() {
        // Safe to call before the view exists: playlistList is null then, and only the flag and
        // the list are reset.
        endReached = false;
        playlists.clear();
		/*
		 * If the page list is not null then it is invalidated
		 */
        if (playlistList != null) {
            playlistList.invalidate();
        }
    }


    @Override
    /**
     * Executes a task that handles asynchronously calling the playlist service
     */
    public void onEndReached(int skip, int limit) {
        Log.d("Log", "skip = " + skip + " limit = " + limit);
        // Both zero with more data possible opens the pagination bar, a reached end hides it, and
        // anything else fetches. For example, onEndReached(6, 6) with endReached false starts a
        // PlaylistTask that skips 6 and takes 6.
        if (skip == 0 && limit == 0 && !endReached) {
            Utils.paginationBarOpenTransition(paginationBar);
        } else {
		/*
		 * If the endReached global variable is true then the pagination bar is hidden
		 */
            if (endReached) {
                if (paginationBar.getVisibility() != View.GONE) {
                    paginationBar.setVisibility(View.GONE);
                }
            } else {
                (new PlaylistTask(getActivity(), skip, limit, new PlaylistsPageObserver(PlaylistsPageFragment.this, limit))).execute();
                // The refresh indicator clears as soon as the task is launched, not when its
                // results arrive.
                if (swipeContainer.isRefreshing()) {
                    swipeContainer.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void onDestroyViewCalled() {
        // Drops the card views and the swipe container's children when the view is destroyed.
        playlistList.removeAllViews();
        swipeContainer.removeAllViews();
    }
}
