/*
 * Shows one genre's tracks in a two-column grid with swipe-to-refresh and paging. addInitialTrack
 * stores the Genre, its title and a shared static filter, and seeds the track list with at most
 * the first four tracks. initCards then builds the TrackCardAdapter once over that list and
 * reveals the grid. Further pages come through onEndReached, which starts a GenreFilteredTask with
 * the genre title, filter, skip and limit unless the end was reached. The static helpers give
 * observer and listener objects access to the private fields and to initCards.
 */
package com.caltalia.Fragments.Genres;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Genre;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Tasks.GenreFilteredTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.GenreItemClickListener;
import unnamed.GenreRefreshListener;
import unnamed.GenreTracksObserver;

public class GenrePageFragment extends CaltaliaFragment implements OnReachedEndListener {

    public static final String TAG = "genre_page_fragment";
    private ProgressBar loadingBar;
    private View paginationBar;
    /**
     * Shared with the adapter built in initCards; addInitialTrack clears and refills this same
     * list object instead of replacing it.
     */
    private List<Track> tracks = new ArrayList<Track>();
    private RecyclerView recyclerView;
    private TrackCardAdapter adapter;
    private Genre genre;
    private String genreTitle;
    /**
     * Static, so the filter last set by any instance is the one every instance's page requests
     * use.
     */
    private static String filter;
    private boolean reachedEnd;
    private SwipeRefreshLayout swipeContainer;
    private View toolbar;

    public static TrackCardAdapter setAdapter(GenrePageFragment fragment, TrackCardAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    public static List getTracks(GenrePageFragment fragment) {
        return fragment.tracks;
    }

    public static boolean setReachedEnd(GenrePageFragment fragment, boolean reachedEnd) {
        fragment.reachedEnd = reachedEnd;
        return reachedEnd;
    }

    public static RecyclerView getRecyclerView(GenrePageFragment fragment) {
        return fragment.recyclerView;
    }

    public static ProgressBar getLoadingBar(GenrePageFragment fragment) {
        return fragment.loadingBar;
    }

    public static View getPaginationBar(GenrePageFragment fragment) {
        return fragment.paginationBar;
    }

    /**
     * Gives outside helpers a way to run initCards, which is private.
     */
    public static void initCardsFor(GenrePageFragment fragment) {
        fragment.initCards();
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_genres, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleGenreList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.genreLoadingProgressBar);
        paginationBar = rootView.findViewById(R.id.genrePaginationBar);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.genrePageSwipeContainer);
        toolbar = getActivity().findViewById(R.id.toolbar);

        //Setting the refresh container
        swipeContainer.setProgressViewOffset(false, (int) (toolbar.getHeight() *.9), toolbar.getHeight() + toolbar.getHeight() / 2);
        swipeContainer.setProgressBackgroundColorSchemeColor(this.getResources().getColor(R.color.primary));
        swipeContainer.setColorSchemeColors(this.getResources().getColor(R.color.web_white));
        swipeContainer.setOnRefreshListener(new GenreRefreshListener(this));

        //The cards don't change the size of the recycler view
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Cards are built here only if addInitialTrack has already run; otherwise initCardsFor can
        // build them later.
        if (genre != null) {
            initCards();
        }

        return rootView;

    }

    @Override
    public void onPlayerPanelClosed() {
        // adapter stays null until initCards has run once.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initCards() {
        Log.d("Log", "init cards");

        //Create the TrackCardAdapter once
        if (adapter == null) {
            adapter = new TrackCardAdapter(tracks, null, getActivity(), null);
            adapter.setOnReachEndListener(this);
            adapter.setOnItemClickListener(new GenreItemClickListener(this));
        }
        // The adapter is attached only when the RecyclerView has none, so repeated calls keep the
        // attachment and only refresh the data.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Closes the pagination bar that a skip 0, limit 0 call to onEndReached opens.
        Utils.paginationBarCloseTransition(paginationBar);
    }

    /**
     * genre must be non-null and have a non-null track list. Resetting reachedEnd lets paging
     * resume for the new genre.
     */
    public void addInitialTrack(Genre langGenre, String filter) {
        //Now we set the Genre object
        this.reachedEnd = false;
        this.genre = langGenre;
        this.genreTitle = genre.getTitle();
        GenrePageFragment.filter = filter;
        //Clear out tracks before adding the first ones (at most 4)
        tracks.clear();
        if (recyclerView != null) { //just in case the fragment is loaded and another async call made
            recyclerView.invalidate();
        }
        // Copies at most four tracks: a genre with 2 tracks gives 2, and one with 10 gives its
        // first 4.
        for (int i = 0; i<4; i++) {
            if(genre.getTracks().size() > i) {
                tracks.add(genre.getTracks().get(i));
            }
        }
    }

    @Override
    public void onEndReached(int skip, int limit) {
        Log.d("Log", "skip = " + skip + " limit = " + limit);
        // skip 0 and limit 0 start no request; they only open the pagination bar, and only while
        // reachedEnd is false.
        if (skip == 0 && limit == 0 && !reachedEnd) {
            Utils.paginationBarOpenTransition(paginationBar);
        } else if (reachedEnd) {
            if (paginationBar.getVisibility() != View.GONE) {
                paginationBar.setVisibility(View.GONE);
            }
        } else {
            // The observer also receives the requested limit. The refresh spinner is turned off as
            // soon as the task starts.
            new GenreFilteredTask(getActivity(), genreTitle, filter, skip, limit,
                    new GenreTracksObserver(this, limit)).execute();
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }


    @Override
    public void onDestroyViewCalled() {
        // Removes the child views of the grid and the refresh container when the view is torn
        // down.
        recyclerView.removeAllViews();
        swipeContainer.removeAllViews();
    }
}
