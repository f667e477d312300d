package unnamed;

import android.view.View;

import com.caltalia.Fragments.InformationViewFragment;

/**
 * Opens the artist page, the same action as the first and second info listeners.
 */
public class InfoViewThirdClickListener implements View.OnClickListener {

    final InformationViewFragment infoFragment;

    public InfoViewThirdClickListener(InformationViewFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(View v) {
        InformationViewFragment.openArtistPage(infoFragment);
    }
}
