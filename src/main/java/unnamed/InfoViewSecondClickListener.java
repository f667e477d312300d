package unnamed;

import android.view.View;

import com.caltalia.Fragments.InformationViewFragment;

/**
 * Opens the artist page, the same action as the first and third info listeners.
 */
public class InfoViewSecondClickListener implements View.OnClickListener {

    final InformationViewFragment infoFragment;

    public InfoViewSecondClickListener(InformationViewFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(View v) {
        InformationViewFragment.openArtistPage(infoFragment);
    }
}
