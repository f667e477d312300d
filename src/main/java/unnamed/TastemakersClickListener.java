/*
 * Click handler that opens the tastemakers fragment in the activity of the fragment it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaBaseFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class TastemakersClickListener implements View.OnClickListener {

    final CaltaliaBaseFragment fragment;

    public TastemakersClickListener(CaltaliaBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CaltaliaFragmentInitiator.startTastemakersFragment(fragment.getActivity());
    }
}
