/*
 * Shows tastemaker playlists in a two-column grid that loads page by page and supports
 * pull-to-refresh. Building the view starts the first page request once per fragment instance.
 * Later pages come through onEndReached, which the adapter is registered to call, and each request
 * runs a TastemakerPlaylistTask with a TastemakerPlaylistsLoadObserver built from this fragment
 * and the page limit. The static accessors give the separate listener classes the same playlist
 * list the adapter renders, plus the views and the end flag. addInitialTrack clears the list and
 * the flag so paging can start over.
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
import com.caltalia.Adapters.TastemakerViewAllPlaylistCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Playlist;
import com.caltalia.R;
import com.caltalia.Tasks.TastemakerPlaylistTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.TastemakerPlaylistsRefreshListener;
import unnamed.TastemakerPlaylistsItemClickListener;
import unnamed.TastemakerPlaylistsLoadObserver;

public class TastemakerPlaylistsPageFragment extends CaltaliaFragment implements OnReachedEndListener {

  public static final String TAG = "playlists_page_fragment";

  private TastemakerViewAllPlaylistCardAdapter adapter;
  private RecyclerView recyclerView;
  /**
   * Survives view recreation, so inflating the view again does not request page zero a second
   * time.
   */
  private boolean initialLoadStarted = false;
  private SwipeRefreshLayout swipeRefresh;
  private ProgressBar loadingBar;
  private View paginationBar;
  /**
   * The one list the adapter renders; the listener classes reach it through getPlaylists, so
   * whatever they add or clear shows up after the next notifyDataSetChanged.
   */
  private List<Playlist> playlists = new ArrayList<>();
  /**
   * Once true, onEndReached hides the pagination bar instead of starting a task; addInitialTrack
   * resets it and setEndReached lets listeners set it.
   */
  private boolean endReached;
  private View toolbar;

  // Accessors used by the listener classes
  public static TastemakerViewAllPlaylistCardAdapter setAdapter(TastemakerPlaylistsPageFragment fragment,
      TastemakerViewAllPlaylistCardAdapter adapter) {
    fragment.adapter = adapter;
    return adapter;
  }

  /**
   * Returns the live list the adapter renders, as a raw List.
   */
  public static List getPlaylists(TastemakerPlaylistsPageFragment fragment) {
    return fragment.playlists;
  }

  public static boolean setEndReached(TastemakerPlaylistsPageFragment fragment, boolean endReached) {
    fragment.endReached = endReached;
    return endReached;
  }

  public static RecyclerView getRecyclerView(TastemakerPlaylistsPageFragment fragment) {
    return fragment.recyclerView;
  }

  public static ProgressBar getLoadingBar(TastemakerPlaylistsPageFragment fragment) {
    return fragment.loadingBar;
  }

  public static View getPaginationBar(TastemakerPlaylistsPageFragment fragment) {
    return fragment.paginationBar;
  }

  /**
   * Lets listener classes re-run initCards, which rebinds the adapter if needed and redraws the
   * grid.
   */
  public static void refreshCards(TastemakerPlaylistsPageFragment fragment) {
    fragment.initCards();
  }

  @Override
  public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflatedView = inflater.inflate(R.layout.fragment_playlists, container, false);

    recyclerView = (RecyclerView) inflatedView.findViewById(R.id.recycleGenreList);
    loadingBar = (ProgressBar) inflatedView.findViewById(R.id.PlaylistLoadingBar);
    paginationBar = inflatedView.findViewById(R.id.genrePaginationBar);
    swipeRefresh = (SwipeRefreshLayout) inflatedView.findViewById(R.id.genrePageSwipeContainer);

    // The toolbar comes from the hosting activity's layout, not the inflated view; its height
    // positions the refresh spinner.
    toolbar = getActivity().findViewById(R.id.toolbar);

    // A 100 px toolbar gives a spinner start of 90 and an end of 150, so the spinner appears just
    // below the toolbar.
    if (!endReached)
      swipeRefresh.setProgressViewOffset(false, (int) (toolbar.getHeight() * 0.9), toolbar.getHeight() + (toolbar.getHeight() / 2));

    swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.primary));
    swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.web_white));

    if (!initialLoadStarted) {
      loadingBar.setVisibility(View.VISIBLE);
      // Requests the first page of six playlists; a limit of 6 keeps this call out of the skip 0
      // and limit 0 branch, which only animates the bar.
      onEndReached(0, 6);
      initialLoadStarted = true;
    }

    swipeRefresh.setOnRefreshListener(new TastemakerPlaylistsRefreshListener(this));

    recyclerView.setHasFixedSize(true);
    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
    mLayoutManager.setAutoMeasureEnabled(true);

    recyclerView.setLayoutManager(mLayoutManager);

    initCards();

    return inflatedView;
  }

  @Override
  public void onResumeCalled() {
    ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
    super.onResumeCalled();
  }

  @Override
  public void onPlayerPanelClosed() {
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  /**
   * Creates the adapter only on the first call and keeps it across view recreations. It binds the
   * adapter to the recycler view only when that view has none, as after a fresh inflate, then
   * forces a redraw and closes the pagination bar.
   */
  private void initCards() {
    Log.d("Log", "init cards");

    if (adapter == null) {
      adapter = new TastemakerViewAllPlaylistCardAdapter(playlists, null, getActivity(), null);
      adapter.setOnReachEndListener(this);
      adapter.setOnItemClickListener(new TastemakerPlaylistsItemClickListener(TastemakerPlaylistsPageFragment.this));
    }

    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(null);
      recyclerView.setAdapter(adapter);
    }

    adapter.notifyDataSetChanged();
    recyclerView.setVisibility(View.VISIBLE);

    Utils.paginationBarCloseTransition(paginationBar);
  }

  /**
   * Resets paging so the next page request starts fresh; recyclerView is null until the view has
   * been created, hence the check.
   */
  public void addInitialTrack() {
    endReached = false;
    playlists.clear();

    if (recyclerView != null) {
      recyclerView.invalidate();
    }
  }

  @Override
  public void onEndReached(int skip, int limit) {
    Log.d("Log", "skip = " + skip + " limit = " + limit);
    // Three cases: skip 0 with limit 0 only opens the pagination bar; a finished list hides the
    // bar; anything else, such as skip 6 with limit 6, fetches that page. The refresh spinner
    // stops as soon as the task is started, not when it returns.
    if (skip == 0 && limit == 0 && !endReached)
      Utils.paginationBarOpenTransition(paginationBar);
    else if (endReached) {
      if (paginationBar.getVisibility() != View.GONE)
        paginationBar.setVisibility(View.GONE);
    } else {
      new TastemakerPlaylistTask(getActivity(), skip, limit, new TastemakerPlaylistsLoadObserver(this, limit)).execute();
      if (swipeRefresh.isRefreshing())
        swipeRefresh.setRefreshing(false);
    }
  }

  @Override
  public void onDestroyViewCalled() {
    // Clears the child views of both containers when the fragment's view is torn down.
    recyclerView.removeAllViews();
    swipeRefresh.removeAllViews();
  }
}
