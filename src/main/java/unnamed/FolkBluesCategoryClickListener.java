/*
 * Clicking the bound view opens the genre container at tab position 2, launched from the activity
 * hosting the genre categories fragment.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Genres.GenreCategoriesFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class FolkBluesCategoryClickListener implements View.OnClickListener {
    final GenreCategoriesFragment fragment;

    public FolkBluesCategoryClickListener(GenreCategoriesFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        // Position 2 is fixed; the clicked view argument is not used.
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(this.fragment.getActivity(), 2);
    }

}
