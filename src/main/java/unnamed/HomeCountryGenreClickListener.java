/*
 * Records a home-screen genre click with the label "Country", then opens the genre container at
 * tab position 0.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class HomeCountryGenreClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public HomeCountryGenreClickListener(HomeFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {

        // The click is recorded before navigation starts.
        this.fragment.mixpanelWrapper.clickedOnHomeGenre("Country");

        CaltaliaFragmentInitiator.startGenreContainerFragmentAtSpecificPosition(this.fragment.getActivity(), 0);
    }

}
