/*
 * Shows track search results in a two-column grid, with a progress bar while results are pending
 * and a text when there are none. The tracks come from the "tracks" argument set when the fragment
 * was built, or later through addTracks. Both paths end in searchTracks, which hides the bar and
 * then shows either the empty text or a TrackCardAdapter. setLoading touches loadingBar, so
 * addTracks needs the view to have been created.
 */
package com.caltalia.Fragments.Search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.R;

import java.util.List;

import unnamed.SearchTrackItemClickListener;

public class SearchTrackPageFragment extends CaltaliaHidingTabPageFragment {
    public static final String TAG = "search_track_page_fragment";

    private Boolean loading = true;
    private TrackCardAdapter adapter;

    private List<Track> tracks;

    private ProgressBar loadingBar;
    private TextView emptyText;

    // Gives the item click listener access to the shown tracks
    public static List<Track> getTracks(SearchTrackPageFragment fragment) {
        return fragment.tracks;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_track,
                container, false);

        // A list already set by addTracks takes priority over the one in the arguments.
        if(tracks == null)
            tracks = (List<Track>) getArguments().getSerializable("tracks");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.searchTrackGridView);
        recyclerView.setHasFixedSize(true);
        // Two cards per row.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(lm);

        // The second term converts 0 dp, so the top padding is the toolbar height.
        int top = ((StartCaltaliaActivity)getActivity()).getToolBar().getHeight() +
                (int) Utils.pxFromDp(getActivity(), 0);
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                top,
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom());

        emptyText = (TextView)rootView.findViewById(R.id.searchTrackText);
        emptyText.setVisibility(View.GONE);

        loadingBar = (ProgressBar)rootView.findViewById(R.id.searchTrackLoadingProgressBar);
        // The bar shows by default. It is hidden below when there are tracks or the container
        // was not loading.
        loadingBar.setVisibility(View.VISIBLE);
        // A null list here counts as empty, so the container's loading flag decides whether the
        // bar stays visible.
        if(tracks == null || tracks.size() == 0)
            setLoading(getArguments().getBoolean("loading"));
        else
            loading = false;
        // When nothing is pending, this shows either the empty text or the grid right away.
        if(!loading) {
            setLoading(false);
            searchTracks();
        }

        return rootView;
    }

    public void addTracks(List<Track> tracks){
        this.tracks = tracks;
        setLoading(false);
        searchTracks();
    }

    private void setLoading(Boolean b){
        loading = b;
        if (loading)
            loadingBar.setVisibility(View.VISIBLE);
        else
            loadingBar.setVisibility(View.GONE);
    }

    public void searchTracks() {
        setLoading(false);
        // Only emptyText is null-checked; the setLoading call just above has already used
        // loadingBar.
        if (tracks == null || tracks.isEmpty()) {
            if(emptyText != null)
                emptyText.setVisibility(View.VISIBLE);
        }
        else
            showTracks();
    }

    @Override
    public void onPlayerPanelClosed() {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void showTracks() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        // Built once, with the second and fourth arguments null; later calls reuse it and do not
        // pass it the current tracks field.
        if(adapter == null)
            adapter = new TrackCardAdapter(tracks,
                    null,
                    getActivity(),
                    null);
        // The listener gets this fragment and reads the shown list through getTracks.
        adapter.setOnItemClickListener(new SearchTrackItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }
}
