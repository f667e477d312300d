/*
 * Shows the tracks of one playlist, identified by the "playlist_id" and "playlist_title"
 * arguments. Each view creation hides the track list, shows the progress bar and starts
 * GetUserPlaylistTask with a callback that holds this fragment. Through the static accessors the
 * callback can store the playlist and reach the list views. populatePlaylist then builds a track
 * adapter from that playlist. The back arrow is shown on resume and hidden on pause.
 */
package com.caltalia.Fragments.UserPlaylist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.Track;
import com.caltalia.R;
import com.caltalia.Tasks.GetUserPlaylistTask;

import java.util.List;

import unnamed.PlaylistLoadCallback;
import unnamed.PlaylistItemClickListener;

public class UserPlaylistFragment extends CaltaliaFragment implements OnParentChangedListener
{
    public JsonObject mUserPlaylistObject;
    protected View rootView;
    private List<Track> tracks;
    private Playlist playlist;
    private RecyclerView tracksRecycler;
    private PlaylistListCardAdapter playlistCardAdapter;
    /**
     * Reset to false on every view creation.
     */
    public boolean playlistLoaded = false;
    private String playlistId;
    private ProgressBar loadingProgressBar;

    public AdapterView.OnItemClickListener mOnItemClickListener;

    public static List<Track> getTracks(UserPlaylistFragment fragment) {return fragment.tracks;}
    public static Playlist setPlaylist(UserPlaylistFragment fragment, Playlist playlist) {return fragment.playlist = playlist;}
    public static ProgressBar getLoadingProgressBar(UserPlaylistFragment fragment) {return fragment.loadingProgressBar;}
    public static RecyclerView getTracksRecycler(UserPlaylistFragment fragment) {return fragment.tracksRecycler;}

    @Override
    public View onCreateViewCalled(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_user_playlist, container, false);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.playlistLoadingProgressBar);
        playlistLoaded = false;
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle holding both keys.
        title = getArguments().getString("playlist_title");
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        playlistId = getArguments().getString("playlist_id");
        tracksRecycler  = (RecyclerView) rootView.findViewById(R.id.playlistTracksRecycler);
        // The track list stays hidden while the progress bar shows loading.
        tracksRecycler.setVisibility(View.GONE);
        // Runs after playlistId and loadingProgressBar are assigned, since it uses both.
        startUserPlaylistInitiator();
        tracksRecycler.setLayoutManager(layoutManager);
        return rootView;

    }
    public  void startUserPlaylistInitiator(){
        GetUserPlaylistTask getUserPlaylistTask = new GetUserPlaylistTask(getActivity(), playlistId, new PlaylistLoadCallback(this));
        loadingProgressBar.setVisibility(View.VISIBLE);
        getUserPlaylistTask.execute();
    }



    @Override
    public void onResumeCalled()
    {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(true);
        super.onResumeCalled();
    }

    /**
     * Any exception from building the adapter, such as a null playlist, is printed and swallowed,
     * and the list is left unchanged.
     */
    public void populatePlaylist() {
        try {
            setupTrackAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupTrackAdapter(){
        // A new adapter is built on every call from the current playlist's tracks, which the row
        // clicks play.
        tracks = playlist.getmPlaylistTracks();
        playlistCardAdapter  = new PlaylistListCardAdapter(getActivity(), tracks, playlist);
        playlistCardAdapter.setOnItemClickListener(new PlaylistItemClickListener(this));
        // The adapter is attached only when the recycler has none yet; on later calls the recycler
        // keeps the adapter it already holds.
        if(tracksRecycler.getAdapter() == null) {
            tracksRecycler.setAdapter(null);
            tracksRecycler.setAdapter(playlistCardAdapter);
        }
        playlistCardAdapter.notifyDataSetChanged();
    }



    /**
     * Empty: parent change events are ignored.
     */
    @Override
    public void onParentChangedListener(String methodName, Object... params)
    {

    }

    /**
     * Overrides without calling super, whose version is empty.
     */
    @Override
    public void onPauseCalled() {
        ((StartCaltaliaActivity) getActivity()).toggleBackArrow(false);
    }
}
