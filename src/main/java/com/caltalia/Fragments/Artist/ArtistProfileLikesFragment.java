/*
 * Shows the tracks an artist has liked as a two-column card grid that is loaded page by page.
 * onCreateViewCalled reads the user id and artist name from the arguments. It then either requests
 * the first page of 16 or, when the tracks list already holds items, redraws them at once.
 * onEndReached is the paging entry point: it starts a UserLikesTask with an ArtistLikesObserver
 * that holds this fragment. The static accessors at the end expose tracks, reachedEnd, the
 * pagination bar and showTracks to code outside the class.
 */
package com.caltalia.Fragments.Artist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Adapters.EmptyRecyclerViewAdapter;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingObjectFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Tasks.UserLikesTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistLikesItemClickListener;
import unnamed.ArtistLikesObserver;

public class ArtistProfileLikesFragment extends CaltaliaHidingObjectFragment implements OnReachedEndListener
{

    public final static String USER_ID_KEY = "user_id_key";
    public final static String ARTIST_NAME_KEY = "artist_name_key";

    private View paginationBar;
    private ProgressBar progressBar;
    private String artistName;

    private TrackCardAdapter adapter;

    private String userId;

    /**
     * Held on the fragment rather than the view, so a rebuilt view reuses the items already loaded
     * instead of fetching them again.
     */
    private List<Track> tracks = new ArrayList<>();
    /**
     * Once true, later onEndReached calls start no request and only hide the pagination bar.
     */
    private boolean reachedEnd;

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view =         inflater.inflate(R.layout.pagination_recycler_layout, container, false);
        recyclerView =            (RecyclerView) view.findViewById(R.id.PaginationRecyclerRecycler);
        paginationBar =           view.findViewById(R.id.PaginationRecyclerPaginationBar);
        // The loading bar stays visible while the first page is requested and is hidden in
        // showTracks.
        progressBar =             (ProgressBar) view.findViewById(R.id.PaginationRecyclerLoadingBar);              progressBar.setVisibility(view.VISIBLE);

        final GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(manager);

        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle; a null bundle throws here, while
        // a missing key only leaves the field null.
        userId = args.getString(USER_ID_KEY);
        artistName = args.getString(ARTIST_NAME_KEY);

        // With an empty list, onEndReached(0, 16) takes its last branch because limit is not zero,
        // and requests 16 items from offset 0. If reachedEnd is already true, it only hides the
        // pagination bar, and showTracks is not called.
        if(tracks.size() == 0)       {   onEndReached(0, 16);      }
        else                                    {   showTracks();     }

        return view;
    }


    @Override
    public void onEndReached(int offset, int limit)
    {
        // A call with offset and limit both zero starts no request; while more pages remain, it
        // only opens the pagination bar.
        if(offset == 0 && limit == 0 && !reachedEnd)
        {
            Utils.paginationBarOpenTransition(paginationBar);
        }
        else if(reachedEnd)
        {
            if(paginationBar.getVisibility() != paginationBar.GONE)
            {
                paginationBar.setVisibility(paginationBar.GONE);
            }
        }
        else
        {
            // The result is handled by the ArtistLikesObserver, not by this method, which returns
            // right after starting the task.
            final UserLikesTask task = new UserLikesTask(getActivity(), userId, offset, limit, new ArtistLikesObserver(this, limit));
            task.execute();
        }
    }


    private void showTracks()
    {
        // Returns early when the fragment is no longer attached, because the adapter and layout
        // manager below need the activity as context.
        if(getActivity() == null){return;}

        Utils.paginationBarCloseTransition(paginationBar);
        progressBar.setVisibility(progressBar.GONE);

        // The adapter is built once over the current tracks list and then reused, while the
        // listeners are set again on every call.
        if(adapter == null)
        {
            adapter = new TrackCardAdapter(tracks, null, getActivity(),null);
        }

        adapter.setOnReachEndListener(this);
        adapter.setOnItemClickListener(new ArtistLikesItemClickListener(this));

        // Any exception from the notify is ignored, so the adapter attach step below still runs.
        try                                                   { adapter.notifyDataSetChanged();     }
        catch(Exception e)                                    {                                     }

        // An adapter is attached only when none is set yet. The first call therefore decides
        // between the track grid and the empty-state adapter, and later calls only notify.
        if(recyclerView.getAdapter() == null)
        {
            if(tracks.size() != 0)
            {
                recyclerView.setAdapter(adapter);
            }
            else
            {
                // The empty message is a single full-width item, so the grid drops to one column.
                GridLayoutManager manager = new GridLayoutManager(getActivity() , 1);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getActivity(), artistName + " has not liked any tracks yet.", hidingObject));

            }

            resetPosition();
        }
    }


    // Accessors used by the listener and observer classes.
    public static View getPaginationBar(ArtistProfileLikesFragment fragment){ return fragment.paginationBar; }
    public static List setTracks(ArtistProfileLikesFragment fragment, List l){ fragment.tracks = l; return l; }
    public static boolean setReachedEnd(ArtistProfileLikesFragment fragment, boolean b){ fragment.reachedEnd = b; return b;}
    public static void refreshTracks(ArtistProfileLikesFragment fragment){ fragment.showTracks(); }
    public static List getTracks(ArtistProfileLikesFragment fragment){ return fragment.tracks; }


}
