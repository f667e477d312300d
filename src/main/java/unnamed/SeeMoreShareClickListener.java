/*
 * Shares the dialog's track by passing its real track ID to the host activity's shareTrack. The
 * dialog is not dismissed here.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.SeeMore.SeeMoreDialogFragment;

public class SeeMoreShareClickListener implements View.OnClickListener {
    final SeeMoreDialogFragment fragment;

    public SeeMoreShareClickListener(SeeMoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host activity must be a StartCaltaliaActivity; any other activity throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((StartCaltaliaActivity)fragment.getActivity()).shareTrack(SeeMoreDialogFragment.getTrack(fragment).getRealTrackID());
    }
}
