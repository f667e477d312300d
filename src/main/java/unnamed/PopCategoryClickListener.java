/*
 * Opens the genre container at tab position 4 when clicked; the category fragment supplies the
 * activity passed to the initiator.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Genres.GenreCategoriesFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class PopCategoryClickListener implements View.OnClickListener {
    final GenreCategoriesFragment fragment;

    public PopCategoryClickListener(GenreCategoriesFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null if the fragment has been detached.
        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(this.fragment.getActivity(), 4);
    }

}
