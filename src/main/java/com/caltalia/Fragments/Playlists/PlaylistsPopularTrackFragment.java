/*
 * Shows popular tracks as cards in a two-column grid, with swipe-to-refresh and paging. Creating
 * the view shows the loading bar and calls addInitialTracks, which clears the end flag and starts
 * an asynchronous task for the first 5 popular tracks with an observer that holds this fragment.
 * setupCards, reachable through callSetupCards, then builds a TrackCardAdapter over the tracks
 * list, hides the loading bar and shows the list. When the adapter reports the list end through
 * onEndReached, the next page is fetched with a separate page observer. Static accessors let
 * outside code read and replace the private list, views, adapter and end flag.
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
import com.caltalia.Tasks.GetPopularTracksTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopularTracksItemClickListener;
import unnamed.PopularTracksObserver;
import unnamed.PopularTracksRefreshListener;
import unnamed.TracksPageLoadObserver;

public class PlaylistsPopularTrackFragment extends CaltaliaFragment implements OnReachedEndListener {
    private RecyclerView trackList;
    /**
     * Every new adapter wraps this list; setTracks swaps in another list, which the next
     * setupCards then displays.
     */
    private List<Track> tracks = new ArrayList<>();
    private ProgressBar loadingBar;
    private SwipeRefreshLayout swipeContainer;
    private TrackCardAdapter trackAdapter;
    /**
     * Cleared by addInitialTracks and set through setEndReached; while true, no further pages are
     * fetched and the pagination bar stays hidden.
     */
    private boolean endReached;
    private View paginationBar;

    public static TrackCardAdapter setTrackAdapter(PlaylistsPopularTrackFragment popularTracksFragment, TrackCardAdapter trackAdapter) {
        popularTracksFragment.trackAdapter = trackAdapter;
        return trackAdapter;
    }

    public static List getTracks(PlaylistsPopularTrackFragment popularTracksFragment) {
        return popularTracksFragment.tracks;
    }

    public static List setTracks(PlaylistsPopularTrackFragment popularTracksFragment, List tracks) {
        popularTracksFragment.tracks = tracks;
        return popularTracksFragment.tracks;
    }

    public static boolean setEndReached(PlaylistsPopularTrackFragment popularTracksFragment, boolean endReached) {
        popularTracksFragment.endReached = endReached;
        return endReached;
    }

    public static RecyclerView getTrackList(PlaylistsPopularTrackFragment popularTracksFragment) {
        return popularTracksFragment.trackList;
    }

    public static ProgressBar getLoadingBar(PlaylistsPopularTrackFragment popularTracksFragment) {
        return popularTracksFragment.loadingBar;
    }

    public static View getPaginationBar(PlaylistsPopularTrackFragment popularTracksFragment) {
        return popularTracksFragment.paginationBar;
    }

    /**
     * The private setupCards is reached in this class only through this helper.
     */
    public static void callSetupCards(PlaylistsPopularTrackFragment popularTracksFragment) {
        popularTracksFragment.setupCards();
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track_list, container, false);
        title = "Popular";
        trackList = (RecyclerView) rootView.findViewById(R.id.recycleTrackList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.trackListProgressBar);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.trackListSwipeContainer);
        paginationBar = rootView.findViewById(R.id.genrePaginationBar);

        // The loading bar stays visible until setupCards hides it.
        loadingBar.setVisibility(View.VISIBLE);

        swipeContainer.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.primary));
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.web_white));

        // The first request is sent before the refresh listener and layout manager are in place;
        // its results are delivered later to the observer.
        addInitialTracks();
        swipeContainer.setOnRefreshListener(new PopularTracksRefreshListener(this));
        trackList.setHasFixedSize(true);
        // Two cards per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        trackList.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onPlayerPanelClosed() {
        // Skipped while no adapter exists yet, that is, before setupCards has first run.
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Initiates the trackAdapter to display cards
     */
    private void setupCards() {
        Log.d("Log", "init cards");
        // Each call replaces the adapter with a new one over the current tracks list and registers
        // this fragment for end-of-list callbacks.
        trackAdapter = new TrackCardAdapter(tracks, null, getActivity(), null);
        trackAdapter.setOnReachEndListener(this);
        trackAdapter.setOnItemClickListener(new PopularTracksItemClickListener(this));
        // Setting null first detaches the previous adapter before the new one is attached.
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
        endReached = false;
        (new GetPopularTracksTask(getActivity(), 0, 5, new PopularTracksObserver(PlaylistsPopularTrackFragment.this))).execute();
        // The refresh spinner is turned off as soon as the task is started, not when the load
        // finishes.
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
        // For example, onEndReached(0, 0) with endReached false opens the pagination bar;
        // onEndReached(10, 5) with endReached false fetches 5 tracks after the first 10; and any
        // call while endReached is true hides the bar instead.
        if (skip == 0 && limit == 0 && !endReached) {
            Utils.paginationBarOpenTransition(paginationBar);
        } else if (endReached) {
            if (paginationBar.getVisibility() != View.GONE) {
                paginationBar.setVisibility(View.GONE);
            }
        } else {
            (new GetPopularTracksTask(getActivity(), skip, limit, new TracksPageLoadObserver(PlaylistsPopularTrackFragment.this, limit))).execute();
            // As in addInitialTracks, the indicator stops once the request is sent.
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * StartCaltaliaActivity must be the host, or this cast throws. The back arrow is shown only
     * while the fragment is resumed.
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
        // Clears the card views and the swipe container's children as the view is torn down.
        trackList.removeAllViews();
        swipeContainer.removeAllViews();
    }
}
