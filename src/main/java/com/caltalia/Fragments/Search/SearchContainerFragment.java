/*
 * Hosts a two-tab pager for track and artist search results and fills the pages from a JSON search
 * result. When the view is created, it either starts a SearchQueryTask for the query argument or,
 * if results were loaded and search data exists, parses them straight away. createTabViewPager
 * uses Gson to turn the "tracks" and "artists" arrays into lists and hands them to the pages
 * through addTracks and addArtists. Both page fields must be non-null by then, and the static
 * setters are how code outside the class sets them and the other private state.
 */
package com.caltalia.Fragments.Search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PagerSlidingTabAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabContainerFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.Track;
import com.caltalia.Network.CaltaliaAPIService;
import com.caltalia.R;
import com.caltalia.Tasks.SearchQueryTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

import unnamed.SearchArtistsTypeToken;
import unnamed.SearchContainerPagerAdapter;
import unnamed.SearchContainerTaskObserver;
import unnamed.SearchTracksTypeToken;

//The Fragment that contains the search fragments
public class SearchContainerFragment extends CaltaliaHidingTabContainerFragment {

    public static final String TAG = "search_container_fragment";
    public static final String QUERY_KEY = "query";

    private CaltaliaAPIService apiService;
    private PagerSlidingTabAdapter pagerAdapter;

    /**
     * resultsLoaded and searchData together decide, when the view is created, whether a new query
     * runs.
     */
    private boolean resultsLoaded;
    private JsonObject searchData;

    private SearchTrackPageFragment trackFragment;
    private SearchArtistsPageFragment artistFragment;

    /**
     * Copied into each page's arguments when the page is built; the pages use it to decide whether
     * to show their progress bar.
     */
    private Boolean loading;

    /**
     * Both lists start empty so that the size checks in createTabViewPager and the serialization
     * in the build methods work before any results arrive.
     */
    private List<Track> tracks = new ArrayList<>();
    private List<Artist> artists = new ArrayList<>();

    // Accessors used by the pager adapter and the search task observer
    public static JsonObject setSearchData(SearchContainerFragment fragment, JsonObject searchData) {
        fragment.searchData = searchData;
        return searchData;
    }

    public static SearchArtistsPageFragment setArtistFragment(SearchContainerFragment fragment,
                                                              SearchArtistsPageFragment artistFragment) {
        fragment.artistFragment = artistFragment;
        return artistFragment;
    }

    public static SearchTrackPageFragment getTrackFragment(SearchContainerFragment fragment) {
        return fragment.trackFragment;
    }

    public static SearchTrackPageFragment setTrackFragment(SearchContainerFragment fragment,
                                                           SearchTrackPageFragment trackFragment) {
        fragment.trackFragment = trackFragment;
        return trackFragment;
    }

    public static boolean setResultsLoaded(SearchContainerFragment fragment, boolean resultsLoaded) {
        fragment.resultsLoaded = resultsLoaded;
        return resultsLoaded;
    }

    /**
     * Builds a new page on every call; the stored trackFragment field changes only through
     * setTrackFragment.
     */
    public static SearchTrackPageFragment newTrackFragment(SearchContainerFragment fragment) {
        return fragment.buildTrackFragment();
    }

    public static SearchArtistsPageFragment getArtistFragment(SearchContainerFragment fragment) {
        return fragment.artistFragment;
    }

    public static SearchArtistsPageFragment newArtistFragment(SearchContainerFragment fragment) {
        return fragment.buildArtistFragment();
    }

    public static Boolean setLoading(SearchContainerFragment fragment, Boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search,
                container, false);

        // Fetched from the activity each time the view is created; a null value forces a new
        // search below.
        searchData = ((StartCaltaliaActivity) getActivity()).getSearchData();

        viewPager = (ViewPager)rootView.findViewById(R.id.trackTab);
        // Reset to true so that pages built while the query runs show their progress bar.
        loading = true;

        // The titles are given in the order Tracks then Artists, and item 0 is selected first.
        pagerAdapter =
                new SearchContainerPagerAdapter(this,
                        getChildFragmentManager(), new String[]{"Tracks", "Artists"});
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.caltalia_api))
                .build();

        apiService = restAdapter.create(CaltaliaAPIService.class);

        Utils.setupTabs(getActivity(), viewPager);

        // For example, on the first open resultsLoaded is false, so the query task runs; when the
        // view is recreated with resultsLoaded true and the activity's data present, the stored
        // JSON is parsed again and no new task starts.
        if(!this.resultsLoaded || searchData == null)
            newSearch(this.getArguments().getString(QUERY_KEY));
        else {
            createTabViewPager();
        }

        return rootView;
    }

    //runs async task to search for the query
    public void newSearch(String query){
        // The task runs the query with the given text, and an observer wrapping this fragment
        // handles its outcome.
        new SearchQueryTask(getActivity(), new SearchContainerTaskObserver(this))
                .execute(query);
    }

    private SearchTrackPageFragment buildTrackFragment(){
        // The list is put into the bundle as Serializable; it starts as an ArrayList, and Gson
        // also builds List results as ArrayList.
        Bundle args = new Bundle();
        args.putSerializable("tracks", (Serializable) tracks);
        args.putBoolean("loading", this.loading);
        SearchTrackPageFragment fragment = new SearchTrackPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SearchArtistsPageFragment buildArtistFragment(){
        Bundle args = new Bundle();
        args.putSerializable("artists", (Serializable) artists);
        args.putBoolean("loading", this.loading);
        SearchArtistsPageFragment fragment = new SearchArtistsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void createTabViewPager() {

        Gson gson = new Gson();

        try {
            // Filled lists mean the results were already parsed; returning here also skips the
            // addArtists and addTracks calls at the end.
            if (tracks.size() > 0)
                return;
            // A null searchData throws NullPointerException here; it is caught, and the list is
            // left as it was.
            tracks = gson.fromJson(
                    searchData.getAsJsonArray("tracks"),
                    new SearchTracksTypeToken(this).getType());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            if(artists.size() > 0)
                return;
            artists = gson.fromJson(
                    searchData.getAsJsonArray("artists"),
                    new SearchArtistsTypeToken(this).getType());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Both page fragments must exist at this point; the artist page is filled first, then the
        // track page.
        artistFragment.addArtists(artists);
        trackFragment.addTracks(tracks);
    }

    @Override
    public void onStartCalled() {

    }

    /**
     * The back arrow is shown while this fragment is resumed and hidden again when it pauses.
     */
    @Override
    public void onResumeCalled() {
        ((StartCaltaliaActivity)getActivity()).toggleBackArrow(true);
    }

    @Override
    public void onPauseCalled() {
        ((StartCaltaliaActivity)getActivity()).toggleBackArrow(false);
    }

    @Override
    public void onStopCalled() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the artwork menu resource to the options menu, using the activity's menu inflater.
        getActivity().getMenuInflater().inflate(R.menu.artwork, menu);
    }
}
