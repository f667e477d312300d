/*
 * Shows the tracks tagged with one vibe in a two-column grid of track cards, titled after the
 * vibe. Creating the view starts a task that loads tracks by the vibe key. Its callback holds this
 * fragment and can reach the tracks list and showTrackList through the static accessors. The
 * adapter is refreshed when the player panel closes.
 */
package com.caltalia.Fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Tasks.TracksByVibeTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.VibesItemClickListener;
import unnamed.VibesLoadCallback;

public class VibesPageFragment extends CaltaliaFragment{


	public static final String TAG = "vibes_page_fragment";
	public static final String VIBE_KEY = "vibe_key";
    /**
     * Package-private and null until showTrackList runs, which is why onPlayerPanelClosed checks
     * it.
     */
    TrackCardAdapter adapter;
    private RecyclerView trackList;
    private List<Track> tracks = new ArrayList<>();
    private String vibeKey;
    private ProgressBar loadingBar;

    public static List<Track> getTracks(VibesPageFragment fragment) {return fragment.tracks;}
    public static List<Track> setTracks(VibesPageFragment fragment, List<Track> tracks) {return fragment.tracks = tracks;}
    public static void showTrackList(VibesPageFragment fragment) {fragment.showTrackList();}

	public VibesPageFragment() {

	}

	@Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_vibes_page, container, false);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.vibesPageProgressBar);
        trackList = (RecyclerView) rootView.findViewById(R.id.vibesPageTrackList);
        trackList.setHasFixedSize(true);
    	GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    	trackList.setLayoutManager(gridLayoutManager);
    	loadingBar.setVisibility(View.VISIBLE);
		vibeKey = getArguments().getString(VIBE_KEY);
		// Upper-cases only the first letter and prefixes "#", so "chill" gives "#Chill". The key
		// must be non-null and non-empty, or substring throws.
		title = "#" + vibeKey.substring(0, 1).toUpperCase() + vibeKey.substring(1);
        // tracks starts as an empty list, so the task runs on each view creation unless setTracks
        // has stored null.
        if (tracks != null) {
            new TracksByVibeTask(getActivity(), new VibesLoadCallback(this)).execute(vibeKey);
        } else {
            showTrackList();
        }

        return rootView;
    }

    @Override
    public void onPlayerPanelClosed() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void showTrackList() {
        // A new adapter is built over the current tracks list on every call, with the other two
        // constructor arguments null.
        adapter = new TrackCardAdapter(tracks, null, getActivity(), null);
        adapter.setOnItemClickListener(new VibesItemClickListener(this));
        trackList.setAdapter(adapter);
        loadingBar.setVisibility(View.GONE);
    }



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inflates the artwork menu with the activity's menu inflater rather than the one passed
		// in.
		getActivity().getMenuInflater().inflate(R.menu.artwork, menu);
	}
}
