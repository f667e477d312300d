/*
 * Shows an artist's activity feed as a paged one-column list of feed cards. The first view
 * creation asks onEndReached for an offset-0 page of 8, and later calls to onEndReached come from
 * the adapter it is registered on. Each fetch runs a task whose observer is given this fragment
 * and reaches the private list, adapter, bars and end flag through the static accessors. The
 * feedItems list lives as long as the fragment, so a recreated view reuses items already loaded
 * instead of fetching again.
 */
package com.caltalia.Fragments.Artist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.R;
import com.caltalia.Tasks.GetUserActivityItemTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistProfileFeedObserver;

public class ArtistProfileActivityFragment extends CaltaliaHidingObjectFragment implements OnReachedEndListener {

    public static final String ARTIST_NAME_KEY = "artist_name_key";
    public static final String ARTIST_ID_KEY = "artist_id_key";
    private String artistName, artistId;
    private View paginationBar;
    private ProgressBar loadingBar;
    private LinearLayout feedLayout;
    private View toolbar;
    private FeedCardAdapter adapter;
    /**
     * Once set, onEndReached stops starting tasks and only hides the loading bar.
     */
    private boolean reachedEnd;
    private List<UserFeedItem> feedItems = new ArrayList<>();

    /**
     * These static accessors take the fragment as an argument so that code outside the class can
     * read and set its private state.
     */
    public static boolean setReachedEnd(ArtistProfileActivityFragment fragment, boolean reachedEnd) {return fragment.reachedEnd = reachedEnd;}
    public static List<UserFeedItem> getFeedItems(ArtistProfileActivityFragment fragment) {return fragment.feedItems;}
    public static ProgressBar getLoadingBar(ArtistProfileActivityFragment fragment) {return fragment.loadingBar;}
    public static FeedCardAdapter getAdapter(ArtistProfileActivityFragment fragment) {return fragment.adapter;}
    public static View getPaginationBar(ArtistProfileActivityFragment fragment) {return fragment.paginationBar;}
    public static LinearLayout getFeedLayout(ArtistProfileActivityFragment fragment) {return fragment.feedLayout;}

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        artistName = bundle.getString(ARTIST_NAME_KEY);
        artistId = bundle.getString(ARTIST_ID_KEY);

        // Resets the drawer's unread notification count to 0 each time this view is created.
        NavigationDrawer.getInstance().setNotificationUnreadCount(0);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSpanCount(1);

        View view = inflater.inflate(R.layout.pagination_recycler_layout, container, false);
        paginationBar = view.findViewById(R.id.PaginationRecyclerPaginationBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.PaginationRecyclerRecycler);
        loadingBar = (ProgressBar) view.findViewById(R.id.PaginationRecyclerLoadingBar);
        feedLayout = (LinearLayout) view.findViewById(R.id.PaginationRecyclerEmptyLayout);
        loadingBar.setVisibility(View.VISIBLE);
        toolbar = getActivity().findViewById(R.id.toolbar);

        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FeedCardAdapter(getActivity(), feedItems);
        adapter.setOnReachEndListener(this);
        recyclerView.setAdapter(adapter);
        // Only an empty list triggers the first fetch. onEndReached(0, 8) has a nonzero limit, so
        // unless reachedEnd is already set it starts a task for offset 0 with limit 8.
        if (feedItems.size() == 0) {
            onEndReached(0, 8);
        }
        // Otherwise the loading bar stays visible after this method returns, and the observer can
        // hide it through getLoadingBar.
        if (reachedEnd || feedItems.size() > 0) {
            loadingBar.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onEndReached(int offset, int limit) {

        // A call with offset and limit both 0 is treated as a signal, not a fetch: before the end,
        // it opens the pagination bar and hides the loading bar.
        if (offset == 0 && limit == 0 && !reachedEnd) {
            Utils.paginationBarOpenTransition(paginationBar);

            if (loadingBar.getVisibility() != View.GONE)
                loadingBar.setVisibility(View.GONE);
        } else if (reachedEnd) {
            if (loadingBar.getVisibility() != View.GONE)
                loadingBar.setVisibility(View.GONE);
        } else {
            // Each fetch keeps the existing adapter over the same feedItems list.
            new GetUserActivityItemTask(getActivity(), artistId, offset, limit,
                    new ArtistProfileFeedObserver(this)).execute();
        }
    }

}
