/*
 * Gives each grid item its span: positions up to the collection count take 2 spans, later ones
 * take 1.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.caltalia.Fragments.MyLibrary.MyLibraryFragment;

public class LibrarySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyLibraryFragment libraryFragment;


    public LibrarySpanSizeLookup(MyLibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    @Override
    public int getSpanSize(int i) {
        // Inclusive bound: with 3 collections, positions 0 to 3 span 2 and position 4 onward span
        // 1.
        return (i <= MyLibraryFragment.getCollections(libraryFragment).size()) ? 2 : 1;
    }
}
