/*
 * Applies a finished playlist load to the my-library fragment. The received array replaces the
 * fragment list read through getLikedPlaylists, and LikedPlaylistsObserver fills the list read
 * through getCreatedPlaylists, so the two observers share that state through the fragment. The
 * library playlist list, which MyLibraryPlaylistClickListener indexes, only grows by appends here.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.Model.Playlist;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Arrays;

public class CreatedPlaylistsObserver implements AsyncTaskObserver<Playlist[]> {

    final MyLibraryFragment fragment;

    public CreatedPlaylistsObserver(MyLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(Playlist[] playlists) {
        applyCreatedPlaylists(playlists);
    }

    @Override
    public void onTaskStarted() {

    }

    public void applyCreatedPlaylists(Playlist[] playlists) {
        MyLibraryFragment.getLikedPlaylists(fragment).clear();
        MyLibraryFragment.getLikedPlaylists(fragment).addAll(Arrays.asList(playlists));
        MyLibraryFragment.getPlaylistLoadingBar(fragment).setVisibility(View.GONE);

        if (playlists.length > 0) {
            MyLibraryFragment.getAdapter(fragment).addCreatedPlaylists(Arrays.asList(playlists));
            MyLibraryFragment.getLibraryPlaylists(fragment).addAll(MyLibraryFragment.getLikedPlaylists(fragment));
        }
        // Whatever LikedPlaylistsObserver put in this list is appended after the received
        // playlists, so it appears only if that observer ran first.
        if (MyLibraryFragment.getCreatedPlaylists(fragment).size() > 0) {
            MyLibraryFragment.getLibraryPlaylists(fragment).addAll(MyLibraryFragment.getCreatedPlaylists(fragment));
        }

        MyLibraryFragment.setPlaylistLoaded(fragment, true);
    }

}
