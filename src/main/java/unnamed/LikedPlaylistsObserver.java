/*
 * Applies a finished playlist load to the my-library fragment. The received array replaces the
 * list read through getCreatedPlaylists, which CreatedPlaylistsObserver later appends to the
 * library playlists.
 */
package unnamed;

import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.Model.Playlist;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.Arrays;

public class LikedPlaylistsObserver implements AsyncTaskObserver<Playlist[]>{
    final MyLibraryFragment fragment;

    public LikedPlaylistsObserver(MyLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(Playlist[] playlists) {
        applyLikedPlaylists(playlists);
    }

    @Override
    public void onTaskStarted() {

    }

    public void applyLikedPlaylists(Playlist[] playlists) {
        MyLibraryFragment.getCreatedPlaylists(fragment).clear();
        MyLibraryFragment.getCreatedPlaylists(fragment).addAll(Arrays.asList(playlists));
        // An empty result leaves the adapter untouched, but the collection is still marked loaded
        // on the next line.
        if (MyLibraryFragment.getCreatedPlaylists(fragment).size() > 0) {
            MyLibraryFragment.getAdapter(fragment).addLikedPlaylists(MyLibraryFragment.getCreatedPlaylists(fragment));
        }
        MyLibraryFragment.setCollectionLoaded(fragment,true);
    }

}
