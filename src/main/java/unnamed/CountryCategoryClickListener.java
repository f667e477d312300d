/*
 * Opens the genre container at a fixed position when its view is clicked, reaching the activity
 * through the fragment held here.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Genres.GenreCategoriesFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class CountryCategoryClickListener implements View.OnClickListener {
    final GenreCategoriesFragment fragment;

    /**
     * The fragment's activity is read only at click time, not stored.
     */
    public CountryCategoryClickListener(GenreCategoriesFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the genre container at position 0. Sibling listeners cover positions 1 to 7.
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(this.fragment.getActivity(), 0);
    }

}
