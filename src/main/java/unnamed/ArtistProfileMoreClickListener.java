/*
 * Click handler that moves the artist profile pager to index 5, which is About in the six-tab
 * list. Clicks do nothing until both the pager and its adapter have been set.
 */
package unnamed;

import android.view.View;

import com.caltalia.Fragments.Artist.ArtistProfileContainer;

public class ArtistProfileMoreClickListener implements View.OnClickListener {

    final ArtistProfileContainer container;

    public ArtistProfileMoreClickListener(ArtistProfileContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (ArtistProfileContainer.getPager(container) != null && ArtistProfileContainer.getPager(container).getAdapter() != null) {
            ArtistProfileContainer.getPager(container).setCurrentItem(5);
        }
    }
}
