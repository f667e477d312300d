/*
 * A click on the bound view opens the genre container at tab position 7, started from the
 * categories fragment's activity.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Genres.GenreCategoriesFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class RockCategoryClickListener implements View.OnClickListener {
    final GenreCategoriesFragment fragment;

    public RockCategoryClickListener(GenreCategoriesFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null if the fragment is detached.
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(this.fragment.getActivity(), 7);
    }

}
