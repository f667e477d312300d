/*
 * Opens the vibes page for the track's first hashtag, lowercased, when clicked.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.InfoTrack;

public class InfoHashtagClickListener implements View.OnClickListener {

    final InformationViewFragment infoFragment;
    final InfoTrack track;

    public InfoHashtagClickListener(InformationViewFragment infoFragment, InfoTrack track) {
        this.infoFragment = infoFragment;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // Needs at least one hashtag in the list, or get(0) throws IndexOutOfBoundsException; a
        // null first entry makes the click do nothing.
        if (track.getHashtags().get(0) != null) {
            CaltaliaFragmentInitiator.startVibesPageFragment(infoFragment.getActivity(), track.getHashtags().get(0).toLowerCase());
        }
    }
}
