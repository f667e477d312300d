/*
 * Opens the vibes page for the track's third hashtag, lowercased, when clicked.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.InfoTrack;

public class InfoHashtagThirdClickListener implements View.OnClickListener {

    final InformationViewFragment infoFragment;
    final InfoTrack track;

    public InfoHashtagThirdClickListener(InformationViewFragment infoFragment, InfoTrack track) {
        this.infoFragment = infoFragment;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // Needs at least three hashtags in the list, or get(2) throws IndexOutOfBoundsException; a
        // null third entry makes the click do nothing.
        if (track.getHashtags().get(2) != null) {
            CaltaliaFragmentInitiator.startVibesPageFragment(infoFragment.getActivity(), track.getHashtags().get(2).toLowerCase());
        }
    }
}
