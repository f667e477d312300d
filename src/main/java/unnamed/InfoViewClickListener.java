package unnamed;

import android.view.View;

import com.caltalia.Fragments.InformationViewFragment;

/**
 * Opens the artist page; the track's picture, title and location all take it.
 */
public class InfoViewClickListener implements View.OnClickListener {

    final InformationViewFragment infoFragment;

    public InfoViewClickListener(InformationViewFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(View v) {
        InformationViewFragment.openArtistPage(infoFragment);
    }
}
