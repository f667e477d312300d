/*
 * Shows artist search results as a vertical list, with a progress bar while results are pending
 * and a text when there are none. The artists come either from the "artists" argument set when the
 * fragment was built, or later through addArtists. Both paths end in searchForArtists, which hides
 * the bar and then shows either the empty text or an ArtistCardAdapter. setLoading keeps the
 * loading flag and the bar's visibility in step, so addArtists needs the view to exist first,
 * because setLoading touches loadingBar.
 */
package com.caltalia.Fragments.Search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.ArtistCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.R;

import java.util.List;

import unnamed.SearchArtistsItemClickListener;

public class SearchArtistsPageFragment extends CaltaliaHidingTabPageFragment {
    public static final String TAG = "search_artist_page_fragment";

    private List<Artist> artists;
    private ProgressBar loadingBar;
    private TextView emptyText;
    private Boolean loading = true;
    ArtistCardAdapter adapter;

    // Gives the item click listener access to the shown artists
    public static List<Artist> getArtists(SearchArtistsPageFragment fragment) {
        return fragment.artists;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_artists,
                container, false);

        // A list already supplied by addArtists is kept, so the argument list is read only when
        // nothing has arrived yet.
        if(artists == null)
            artists = (List<Artist>)getArguments().getSerializable("artists");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.searchArtistGridView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        // The top padding is the toolbar height plus the tab height resource converted from dp, so
        // the first card starts below both bars; for example, a 168 px toolbar and a converted tab
        // of 144 px give 312 px.
        int px = ((StartCaltaliaActivity) getActivity()).getToolBar().getHeight() +
                (int) Utils.pxFromDp(getActivity(),
                        getActivity().getResources().getInteger(R.integer.tab_height));
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                px,
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom());

        loadingBar = (ProgressBar)rootView.findViewById(R.id.searchArtistLoadingProgressBar);
        emptyText = (TextView)rootView.findViewById(R.id.searchArtistText);
        emptyText.setVisibility(View.GONE);
        // With no artists yet, the container's loading flag decides whether the bar shows; with
        // artists present, loading is forced false so the list is shown at once.
        if(artists.size() == 0)
            setLoading(getArguments().getBoolean("loading"));
        else
            loading = false;
        // When nothing is pending, the view is filled now with either the empty text or the list.
        if(!loading) {
            setLoading(false);
            searchForArtists();
        }
        return rootView;
    }

    public void addArtists(List<Artist> artists){
        this.artists = artists;
        setLoading(false);
        searchForArtists();
    }

    /**
     * Call only after loadingBar has been assigned in onCreateViewCalled.
     */
    private void setLoading(Boolean b){
        loading = b;
        if (loading)
            loadingBar.setVisibility(View.VISIBLE);
        else
            loadingBar.setVisibility(View.GONE);
    }

    /**
     * A null or empty list shows the empty text and leaves the recycler view's visibility
     * unchanged.
     */
    public void searchForArtists() {
        setLoading(false);
        if (artists == null || artists.isEmpty())
            emptyText.setVisibility(View.VISIBLE);
        else
            showArtists();
    }

    @Override
    public void onPlayerPanelClosed() {
        // The cards are only refreshed if showArtists has already built the adapter.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void showArtists() {
        loadingBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter is built only on the first call; later calls reuse it and do not pass it the
        // current artists field, they only reattach the listener and the adapter.
        if(adapter == null)
            adapter = new ArtistCardAdapter(artists,
                    ((StartCaltaliaActivity)getActivity()).getCurrentUser(),
                    getActivity());
        adapter.setOnItemClickListener(new SearchArtistsItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

}
