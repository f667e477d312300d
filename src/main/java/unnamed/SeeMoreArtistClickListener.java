/*
 * Opens the profile of the artist of the dialog's track, then closes the see-more dialog.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;

public class SeeMoreArtistClickListener implements View.OnClickListener {
    final SeeMoreDialogFragment fragment;

    public SeeMoreArtistClickListener(SeeMoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity and track are read from the fragment before dismiss is called, and
        // navigation starts from that activity.
        CaltaliaFragmentInitiator.startArtistProfileFragment(fragment.getActivity(), SeeMoreDialogFragment.getTrack(fragment).getArtistID());
        fragment.dismiss();
    }
}
