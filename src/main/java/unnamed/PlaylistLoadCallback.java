/*
 * Takes the result of a playlist load task, stores it on the user playlist fragment and swaps the
 * spinner for the track list. When it cannot populate, it restores the spinner and starts the
 * playlist initiator again.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.caltalia.Fragments.UserPlaylist.UserPlaylistFragment;
import com.caltalia.Model.Playlist;
import com.caltalia.Observers.AsyncTaskObserver;

public class PlaylistLoadCallback implements AsyncTaskObserver {

    final UserPlaylistFragment fragment;

    public PlaylistLoadCallback(UserPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted() {
        // Not needed here
    }

    @Override
    public void onTaskCompleted(Object object) {
        // The Object is cast to Playlist: null passes the cast, while any other type throws
        // ClassCastException.
        handlePlaylistLoaded((Playlist)object);
    }

    public void handlePlaylistLoaded(Playlist newPlaylist) {
                // The spinner is hidden and the list shown up front, and the else branch below
                // reverses both.
                UserPlaylistFragment.setPlaylist(fragment, newPlaylist);
                UserPlaylistFragment.getLoadingProgressBar(fragment).setVisibility(View.GONE);
                UserPlaylistFragment.getTracksRecycler(fragment).setVisibility(View.VISIBLE);

                // playlistLoaded lets populatePlaylist run only on the first non-null result while
                // the flag stays true.
                if (newPlaylist != null && !fragment.playlistLoaded) {
                    fragment.populatePlaylist();
                    fragment.playlistLoaded = true;
                } else {
                    UserPlaylistFragment.getLoadingProgressBar(fragment).setVisibility(View.VISIBLE);
                    UserPlaylistFragment.getTracksRecycler(fragment).setVisibility(View.GONE);
                    Log.e("Error", "playlist object is null");
                    fragment.startUserPlaylistInitiator();
                }
    }
}
