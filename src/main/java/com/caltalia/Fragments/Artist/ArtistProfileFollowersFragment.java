/*
 * Lists the users who follow a given user as a paged one-column list of artist cards. When no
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
import com.caltalia.Tasks.UserFollowersTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistFollowersItemClickListener;
import unnamed.ArtistFollowersObserver;

public class ArtistProfileFollowersFragment extends CaltaliaHidingObjectFragment implements OnReachedEndListener {

    public static final String ARTIST_NAME_KEY = "artist_name_key";
    public static final String USER_ID_KEY = "user_id_key";
    private String  artistName, userId;
    private View paginationBar;
    private ArtistCardAdapter adapter;
    private EmptyRecyclerViewAdapter emptyAdapter;
    private boolean reachedEnd;
    private ProgressBar loadingBar;
    private List<Artist> artists = new ArrayList<>();

    public static String getUserId(ArtistProfileFollowersFragment fragment) {return fragment.userId;}
    public static boolean setReachedEnd(ArtistProfileFollowersFragment fragment, boolean reachedEnd) {return fragment.reachedEnd = reachedEnd;}
    public static View getPaginationBar(ArtistProfileFollowersFragment fragment) {return fragment.paginationBar;}
    public static List<Artist> getArtists(ArtistProfileFollowersFragment fragment) {return fragment.artists;}
    public static List<Artist> setArtists(ArtistProfileFollowersFragment fragment, List<Artist> artists) {return fragment.artists = artists;}
    public static void refreshArtists(ArtistProfileFollowersFragment fragment) {fragment.showArtists();}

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
        // A call with offset and limit both 0 only opens the pagination bar before the end. Once
        // reachedEnd is set, every call just hides that bar and fetches nothing.
        if (offset == 0 && limit == 0 && !reachedEnd) {
            Utils.paginationBarOpenTransition(paginationBar);
        } else if (reachedEnd) {
            if (paginationBar.getVisibility() != View.GONE)
                paginationBar.setVisibility(View.GONE);
        } else {
            // The task gets the user id, offset and limit, and the observer is given the limit as
            // well as this fragment.
            new UserFollowersTask(getActivity(), userId, offset,
                    limit, new ArtistFollowersObserver(this, limit)).execute();
        }
    }

    private void showArtists() {
        // Does nothing when the fragment is not attached, because getActivity then returns null
        // and the adapter and cast need the activity.
        if (getActivity() != null) {
            Utils.paginationBarCloseTransition(paginationBar);
            loadingBar.setVisibility(View.GONE);
            // The card adapter is built once and then reused, while its reach-end and item-click
            // listeners are set again on every call.
            if (adapter == null) {
                adapter = new ArtistCardAdapter(artists,
                        ((StartCaltaliaActivity) getActivity()).getCurrentUser(),
                        getActivity());
            }
            adapter.setOnReachEndListener(this);
            adapter.setOnItemClickListener(new ArtistFollowersItemClickListener(this));
            // Any exception from the refresh is caught and dropped so that the adapter check below
            // still runs.
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) { }
            // The first call that finds no adapter decides what the list shows: the card adapter
            // if there are artists, otherwise the message. Later calls only refresh, because an
            // adapter is then present. For example, artistName "DJ" gives " No one is following DJ
            // yet."
            if (recyclerView.getAdapter() == null) {
                if (artists.size() != 0) {
                    recyclerView.setAdapter(adapter);
                } else {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    emptyAdapter = new EmptyRecyclerViewAdapter(getActivity(), " No one is following " + artistName + " yet.", hidingObject);
                    recyclerView.setAdapter(emptyAdapter);
                }
                resetPosition();
            }
        }
    }

}
