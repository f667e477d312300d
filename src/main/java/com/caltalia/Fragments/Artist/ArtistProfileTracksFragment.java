/*
 * Shows an artist's uploaded tracks as a two-column card grid, or as a one-column empty message
 * when there are none. It loads nothing itself: the whole list is handed in through setTrackList
 * and drawn in one pass when the view is created, with no paging.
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
import com.caltalia.Model.Track;
import com.caltalia.R;

import java.util.List;

import unnamed.ArtistTracksItemClickListener;

public class ArtistProfileTracksFragment extends CaltaliaHidingObjectFragment {

    public final static String ARTIST_NAME_KEY = "artist_name_key";

    private List<Track> tracks;
    private String artistName;

    /**
     * Must be called with a non-null list before the view is created, because onCreateViewCalled
     * reads its size without a null check.
     */
    public void setTrackList(List<Track> tracks)
    {
        this.tracks = tracks;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =           inflater.inflate(R.layout.pagination_recycler_layout, container, false);
        recyclerView =        (RecyclerView) view.findViewById(R.id.PaginationRecyclerRecycler);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.PaginationRecyclerLoadingBar);              progressBar.setVisibility(view.VISIBLE);

        Bundle args = getArguments();
        artistName = args.getString(ARTIST_NAME_KEY);
        recyclerView.setHasFixedSize(false);

        // An empty list gets a single-column layout, so the EmptyRecyclerViewAdapter's message
        // spans the full width.
        if(tracks.size() == 0)
        {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity() , 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getActivity(), artistName + " has not uploaded any tracks yet.", hidingObject));
        }
        else
        {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity() , 2);
            recyclerView.setLayoutManager(layoutManager);
            TrackCardAdapter adapter = new TrackCardAdapter(tracks, null, getActivity(), null);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new ArtistTracksItemClickListener(this));
        }

        resetPosition();
        // The loading bar shown above is hidden before the method returns, because all the data is
        // already in memory.
        progressBar.setVisibility(progressBar.GONE);

        return view;
    }


    /**
     * Static accessor that gives code outside the class the list passed to setTrackList.
     */
    public static List getTracks(ArtistProfileTracksFragment fragment)
    {
        return fragment.tracks;
    }


}
