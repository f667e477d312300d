/*
 * Lists the users that a given user follows as a paged one-column list of artist cards. When no
 * artists are loaded, view creation asks onEndReached for offset 0 with a page of 16. Each fetch
 * runs a task whose observer gets this fragment and the page size, and reaches the private list,
 * end flag and pagination bar through the static accessors. showArtists, also reachable through
 * refreshArtists, closes the pagination bar, hides the loading bar and fills the list. The artists
 * list outlives the view, so a recreated view shows it without fetching again.
 */
package com.caltalia.Fragments.Artist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.ArtistCardAdapter;
import com.caltalia.Adapters.EmptyRecyclerViewAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.R;
import com.caltalia.Tasks.UserFollowingTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistFollowingItemClickListener;
import unnamed.ArtistFollowingObserver;

public class ArtistProfileFollowingFragment extends CaltaliaHidingObjectFragment implements OnReachedEndListener {

    public static final String ARTIST_NAME_KEY = "artist_name_key";
    public static final String USER_ID_KEY = "user_id_key";
    private String  artistName, userId;
    private View paginationBar;
    private ArtistCardAdapter adapter;
    private boolean reachedEnd;
    private ProgressBar loadingBar;
    private List<Artist> artists = new ArrayList<>();

    public static String getUserId(ArtistProfileFollowingFragment fragment) {return fragment.userId;}
    public static boolean setReachedEnd(ArtistProfileFollowingFragment fragment, boolean reachedEnd) {return fragment.reachedEnd = reachedEnd;}
    public static View getPaginationBar(ArtistProfileFollowingFragment fragment) {return fragment.paginationBar;}
    public static List<Artist> getArtists(ArtistProfileFollowingFragment fragment) {return fragment.artists;}
    public static List<Artist> setArtists(ArtistProfileFollowingFragment fragment, List<Artist> artists) {return fragment.artists = artists;}
    public static void refreshArtists(ArtistProfileFollowingFragment fragment) {fragment.showArtists();}

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pagination_recycler_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.PaginationRecyclerRecycler);
        paginationBar = view.findViewById(R.id.PaginationRecyclerPaginationBar);
        loadingBar = (ProgressBar) view.findViewById(R.id.PaginationRecyclerLoadingBar);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        Bundle bundle = getArguments();
        userId = bundle.getString(USER_ID_KEY);
        artistName = bundle.getString(ARTIST_NAME_KEY);

        if (artists.size() == 0) {
            onEndReached(0, 16);
        } else {
            showArtists();
        }

        return view;
    }

    @Override
    public void onEndReached(int offset, int limit) {
        // Offset and limit both 0 is a signal that only opens the pagination bar while more may
        // remain. After reachedEnd is set, calls hide the bar and never start a task.
        if (offset == 0 && limit == 0 && !reachedEnd) {
            Utils.paginationBarOpenTransition(paginationBar);
        } else if (reachedEnd) {
            if (paginationBar.getVisibility() != View.GONE)
                paginationBar.setVisibility(View.GONE);
        } else {
            // The user id, offset and limit go to the task, and the observer also receives the
            // limit so it has the requested page size.
            new UserFollowingTask(getActivity(), userId, offset,
                    limit, new ArtistFollowingObserver(this, limit)).execute();
        }
    }

    private void showArtists() {
        // Skipped while detached, because getActivity is then null and both the cast and the
        // adapter need the activity.
        if (getActivity() != null) {
            Utils.paginationBarCloseTransition(paginationBar);
            loadingBar.setVisibility(View.GONE);
            // Made once and kept across calls, while the reach-end and click listeners are
            // reassigned every time.
            if (adapter == null) {
                adapter = new ArtistCardAdapter(artists,
                        ((StartCaltaliaActivity) getActivity()).getCurrentUser(),
                        getActivity());
            }
            adapter.setOnReachEndListener(this);
            adapter.setOnItemClickListener(new ArtistFollowingItemClickListener(this));
            // An exception from the refresh is caught and ignored, so the attach step below is
            // still reached.
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) { }
            // Only the first call with no adapter chooses what the list shows: cards when artists
            // exist, or the message when there are none. Later calls only refresh. For example,
            // artistName "DJ" gives "DJ is not following anyone yet."
            if (recyclerView.getAdapter() == null) {
                if (artists.size() != 0) {
                    recyclerView.setAdapter(adapter);
                } else {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    EmptyRecyclerViewAdapter emptyAdapter = new EmptyRecyclerViewAdapter(getActivity(), artistName + " is not following anyone yet.", hidingObject);
                    recyclerView.setAdapter(emptyAdapter);
                }
                resetPosition();
            }
        }
    }

}
