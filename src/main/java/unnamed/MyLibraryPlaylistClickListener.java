/*
 * Opens the user playlist screen for a tapped row of the my-library list, passing the playlist ID
 * and title.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class MyLibraryPlaylistClickListener implements AdapterView.OnItemClickListener {

    final MyLibraryFragment fragment;

    public MyLibraryPlaylistClickListener(MyLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Playlist rows come after one extra row plus one row per collection. With 3 collections,
        // position 5 maps to library playlist index 1.
        CaltaliaFragmentInitiator.startUserPlaylistFragment(
                fragment.getActivity(),
                MyLibraryFragment.getLibraryPlaylists(fragment).get(position - MyLibraryFragment.getCollections(fragment).size() - 1).getmPlaylistID(),
                MyLibraryFragment.getLibraryPlaylists(fragment).get(position - MyLibraryFragment.getCollections(fragment).size() - 1).getmPlaylistTitle()
        );
    }


}
