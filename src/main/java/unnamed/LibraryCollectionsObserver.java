/*
 * Receives the user's collections, stores them on the library fragment and hides the collections
 * loading bar. It then hands the list to the adapter and shows the playlist loading bar before
 * redrawing.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.Observers.AsyncTaskObserver;

import java.util.List;

public class LibraryCollectionsObserver implements AsyncTaskObserver {

    final MyLibraryFragment libraryFragment;

    public LibraryCollectionsObserver(MyLibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    @Override
    public void onTaskCompleted(Object task) {
        // Unchecked cast: the task must be a list of CaltaliaCollection.
        showCollections((List<CaltaliaCollection>) task);
    }

    @Override
    public void onTaskStarted() {

    }

    public void showCollections(List<CaltaliaCollection> collections) {
        MyLibraryFragment.setCollections(libraryFragment, collections);
        MyLibraryFragment.getLoadingBar(libraryFragment).setVisibility(View.GONE);
        // List.remove(int) drops the element at index 2, not a matching value: [A, B, C, D]
        // becomes [A, B, D]. The list needs at least three entries, or IndexOutOfBoundsException
        // is thrown.
        MyLibraryFragment.getCollections(libraryFragment).remove(2);
        MyLibraryFragment.getCollections(libraryFragment).subList(2, 2).clear();
        // Uses the list as it is after the removal, so the adapter never gets the dropped entry.
        MyLibraryFragment.getAdapter(libraryFragment).addCollection(MyLibraryFragment.getCollections(libraryFragment));
        MyLibraryFragment.getPlaylistLoadingBar(libraryFragment).setVisibility(View.VISIBLE);
        // The adapter is notified only after the collections have been added.
        MyLibraryFragment.getAdapter(libraryFragment).notifyDataSetChanged();
    }
}
