/*
 * Shows the newest tracks as cards in a two-column grid, with swipe-to-refresh and paging.
 * Creating the view shows the loading bar and calls addInitialTracks, which clears the end flag
 * and starts an asynchronous task for the first 5 tracks, with an observer that holds this
 * fragment. setupCards, reached through callSetupCards, then builds a TrackCardAdapter over the
 * tracks list, hides the loading bar and shows the list. The adapter calls back onEndReached to
 * ask for further pages, which start the same task with a page observer. Static accessors give
 * code outside the class access to the private list, views, adapter and end flag.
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

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Tasks.GetNewestTracksTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewestTracksItemClickListener;
import unnamed.NewestTracksObserver;
import unnamed.NewestTracksPageObserver;
import unnamed.NewestTracksRefreshListener;

public class PlaylistsNewestTrackFragment extends CaltaliaFragment implements OnReachedEndListener {
    private RecyclerView trackList;
    /**
     * Backing list for each new TrackCardAdapter; setTracks can replace it, and the next
     * setupCards then shows the replacement.
     */
    private List<Track> tracks = new ArrayList<>();
    private ProgressBar loadingBar;
    private SwipeRefreshLayout swipeContainer;
    private TrackCardAdapter trackAdapter;
    /**
     * Set from outside through setEndReached and cleared by addInitialTracks; while true,
     * onEndReached starts no loads and keeps the pagination bar hidden.
     */
    private boolean endReached;
    private View paginationBar;

    public static TrackCardAdapter setTrackAdapter(PlaylistsNewestTrackFragment newestTracksFragment, TrackCardAdapter trackAdapter) {
        newestTracksFragment.trackAdapter = trackAdapter;
        return trackAdapter;
    }

    public static List getTracks(PlaylistsNewestTrackFragment newestTracksFragment) {
        return newestTracksFragment.tracks;
    }

    public static List setTracks(PlaylistsNewestTrackFragment newestTracksFragment, List tracks) {
        newestTracksFragment.tracks = tracks;
        return newestTracksFragment.tracks;
    }

    public static boolean setEndReached(PlaylistsNewestTrackFragment newestTracksFragment, boolean endReached) {
        newestTracksFragment.endReached = endReached;
        return endReached;
    }

    public static RecyclerView getTrackList(PlaylistsNewestTrackFragment newestTracksFragment) {
        return newestTracksFragment.trackList;
    }

    public static ProgressBar getLoadingBar(PlaylistsNewestTrackFragment newestTracksFragment) {
        return newestTracksFragment.loadingBar;
    }

    public static View getPaginationBar(PlaylistsNewestTrackFragment newestTracksFragment) {
        return newestTracksFragment.paginationBar;
    }

    /**
     * In this class the private setupCards is reached only through this static helper.
     */
    public static void callSetupCards(PlaylistsNewestTrackFragment newestTracksFragment) {
        newestTracksFragment.setupCards();
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track_list, container, false);
        title = "Newest";
        trackList = (RecyclerView) rootView.findViewById(R.id.recycleTrackList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.trackListProgressBar);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.trackListSwipeContainer);
        // This bar is opened or hidden by onEndReached depending on the skip, limit and end flag
        // it sees.
        paginationBar = rootView.findViewById(R.id.genrePaginationBar);

        loadingBar.setVisibility(View.VISIBLE);
        swipeContainer.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.primary));
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.web_white));

        // The first load starts before the refresh listener and layout manager are set; its
        // results come back later through the observer.
        addInitialTracks();
        swipeContainer.setOnRefreshListener(new NewestTracksRefreshListener(this));

        trackList.setHasFixedSize(true);
        // Two cards per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        trackList.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onPlayerPanelClosed() {
        // The adapter is null until setupCards has run, for example when the player panel closes
        // before the first load returns, so the redraw is skipped then.
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Initiates the trackAdapter to display cards
     */
    private void setupCards() {
        Log.d("Log", "init cards");
        // A new adapter is built on every call over the current tracks list, and it reports list
        // ends back to this fragment.
        trackAdapter = new TrackCardAdapter(tracks, null, getActivity(), null);
        trackAdapter.setOnReachEndListener(this);
        trackAdapter.setOnItemClickListener(new NewestTracksItemClickListener(this));
        // Setting null first makes the RecyclerView drop the old adapter before the new one is
        // attached.
        trackList.setAdapter(null);
        trackList.setAdapter(trackAdapter);
        trackAdapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.GONE);
        trackList.setVisibility(View.VISIBLE);
    }

    /**
     * Will asynchronously load a list of tracks from the service
     */
    public void addInitialTracks() {
		/*
		 * Sets the endReached global variable to false and then loads the initial 5 newest tracks
		 */
        endReached = false;
        (new GetNewestTracksTask(getActivity(), 0, 5, new NewestTracksObserver(PlaylistsNewestTrackFragment.this))).execute();

        // The refresh indicator stops as soon as the task is started; the load itself finishes
        // later.
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }

    }

    @Override
    /**
     *
     * Loads tracks asynchronously
     */
    public void onEndReached(int skip, int limit) {
        Log.d("Log", "skip = " + skip + " limit = " + limit);
        // Three cases: skip 0 and limit 0 with the end not reached opens the pagination bar; a
        // reached end hides it; anything else fetches a page. For example, onEndReached(5, 5) with
        // endReached false starts a task that skips 5 and takes 5, and its observer is also given
        // the limit.
        if (skip == 0 && limit == 0 && !endReached) {
            Utils.paginationBarOpenTransition(paginationBar);
        } else if (endReached) {
            if (paginationBar.getVisibility() != View.GONE) {
                paginationBar.setVisibility(View.GONE);
            }
        } else {
            (new GetNewestTracksTask(getActivity(), skip, limit, new NewestTracksPageObserver(PlaylistsNewestTrackFragment.this, limit))).execute();
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * StartCaltaliaActivity must be the host, or this cast throws. The back arrow is shown only
     * between resume and pause.
     */
    @Override
    public void onResumeCalled() {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
    }

    @Override
    public void onPauseCalled() {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(false);
    }

    @Override
    public void onDestroyViewCalled() {
        // Clears the card views from the list and the children of the swipe container as the view
        // is torn down.
        trackList.removeAllViews();
        swipeContainer.removeAllViews();
    }
}
