package unnamed;

import android.view.View;

import com.caltalia.Fragments.InformationViewFragment;

/**
 * Opens the artist page. The second and third info listeners do the same.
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
