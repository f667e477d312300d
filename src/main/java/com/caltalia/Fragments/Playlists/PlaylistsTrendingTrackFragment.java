/*
 * Shows trending tracks as cards in a two-column grid, with swipe-to-refresh and paging. Creating
 * the view shows the loading bar and calls addInitialTracks, which clears the end flag and
 * launches an asynchronous task for the first 5 trending tracks with a load observer holding this
 * fragment. setupCards, reached through callSetupCards, builds a TrackCardAdapter over the tracks
 * list, then hides the loading bar and reveals the list. The adapter asks for more through
 * onEndReached, which launches the same task with a page observer that also gets the page size.
 * Static accessors expose the private list, views, adapter and end flag to code outside the class.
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
import com.caltalia.Tasks.GetTrendingTracksTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrendingTracksItemClickListener;
import unnamed.TrendingTracksLoadObserver;
import unnamed.TrendingTracksPageLoadObserver;
import unnamed.TrendingTracksRefreshListener;

public class PlaylistsTrendingTrackFragment extends CaltaliaFragment implements OnReachedEndListener {
    private RecyclerView trackList;
    /**
     * The list every new adapter is built over; setTracks can replace it, and the next setupCards
     * shows the replacement.
     */
    private List<Track> tracks = new ArrayList<>();
    private ProgressBar loadingBar;
    private SwipeRefreshLayout swipeContainer;
    private TrackCardAdapter trackAdapter;
    /**
     * Cleared by addInitialTracks and set through setEndReached; while true, onEndReached fetches
     * nothing and only hides the pagination bar.
     */
    private boolean endReached;
    private View paginationBar;

    public static TrackCardAdapter setTrackAdapter(PlaylistsTrendingTrackFragment trendingTracksFragment, TrackCardAdapter trackAdapter) {
        trendingTracksFragment.trackAdapter = trackAdapter;
        return trackAdapter;
    }

    public static List getTracks(PlaylistsTrendingTrackFragment trendingTracksFragment) {
        return trendingTracksFragment.tracks;
    }

    public static List setTracks(PlaylistsTrendingTrackFragment trendingTracksFragment, List tracks) {
        trendingTracksFragment.tracks = tracks;
        return trendingTracksFragment.tracks;
    }

    public static boolean setEndReached(PlaylistsTrendingTrackFragment trendingTracksFragment, boolean endReached) {
        trendingTracksFragment.endReached = endReached;
        return endReached;
    }

    public static RecyclerView getTrackList(PlaylistsTrendingTrackFragment trendingTracksFragment) {
        return trendingTracksFragment.trackList;
    }

    public static ProgressBar getLoadingBar(PlaylistsTrendingTrackFragment trendingTracksFragment) {
        return trendingTracksFragment.loadingBar;
    }

    public static View getPaginationBar(PlaylistsTrendingTrackFragment trendingTracksFragment) {
        return trendingTracksFragment.paginationBar;
    }

    /**
     * This class calls the private setupCards only through this helper.
     */
    public static void callSetupCards(PlaylistsTrendingTrackFragment trendingTracksFragment) {
        trendingTracksFragment.setupCards();
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_track_list, container, false);
		/*
		 * Sets the title of the fragment
		 */
        title = "Trending";
        trackList = (RecyclerView) rootView.findViewById(R.id.recycleTrackList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.trackListProgressBar);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.trackListSwipeContainer);
        paginationBar = rootView.findViewById(R.id.genrePaginationBar);

        // Stays visible until setupCards hides it once cards are set up.
        loadingBar.setVisibility(View.VISIBLE);
        swipeContainer.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.primary));
        swipeContainer.setColorSchemeColors(getResources().getColor(R.color.web_white));

        // The first load starts before the refresh listener and layout manager are set; its
        // results arrive afterwards through the observer.
        addInitialTracks();
        swipeContainer.setOnRefreshListener(new TrendingTracksRefreshListener(this));
        trackList.setHasFixedSize(true);
        // Two cards per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        trackList.setLayoutManager(layoutManager);
        return rootView;
    }

    @Override
    public void onPlayerPanelClosed() {
        // The adapter is null before setupCards first runs, so a panel closing that early triggers
        // no redraw.
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Initiates the trackAdapter to display cards
     */
    private void setupCards() {
        Log.d("Log", "init cards");
        // A fresh adapter is built each time over the current tracks list, with this fragment
        // registered for end-of-list callbacks.
        trackAdapter = new TrackCardAdapter(tracks, null, getActivity(), null);
        trackAdapter.setOnReachEndListener(this);
        trackAdapter.setOnItemClickListener(new TrendingTracksItemClickListener(this));
        // Passing null first detaches the previous adapter before the new one is installed.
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
        (new GetTrendingTracksTask(getActivity(), 0, 5, new TrendingTracksLoadObserver(PlaylistsTrendingTrackFragment.this))).execute();
        // The pull-to-refresh spinner stops once the task is started; loading continues in the
        // background.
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
			/*
			 * If the skip and limit variables passed are equal to 0
			 * and the endReached variable is set to false,
			 * then the pagination bar is opened
			 */
        if (skip == 0 && limit == 0 && !endReached) {
            // For example, onEndReached(0, 0) with endReached false reaches this branch, while
            // onEndReached(5, 5) with endReached false fetches 5 tracks after the first 5.
            Utils.paginationBarOpenTransition(paginationBar);
        } else if (endReached) {
            if (paginationBar.getVisibility() != View.GONE) {
                paginationBar.setVisibility(View.GONE);
            }
        } else {
            (new GetTrendingTracksTask(getActivity(), skip, limit, new TrendingTracksPageLoadObserver(PlaylistsTrendingTrackFragment.this, limit))).execute();
            // The indicator is cleared right after the page request is sent.
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * StartCaltaliaActivity must be the host, or this cast throws. The back arrow is shown from
     * resume until pause.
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
        // Removes the card views and the swipe container's children as the view goes away.
        trackList.removeAllViews();
        swipeContainer.removeAllViews();
    }
}
