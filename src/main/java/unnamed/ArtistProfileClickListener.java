/*
 * Opens the artist profile of a feed item's poster when the bound view is clicked.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.UserFeedItem;

public final class ArtistProfileClickListener implements View.OnClickListener {
    final UserFeedItem item;

    public ArtistProfileClickListener(UserFeedItem item) {
        this.item =item;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException unless FeedCardAdapter's stored context is a
        // FragmentActivity.
        CaltaliaFragmentInitiator.startArtistProfileFragment((FragmentActivity) FeedCardAdapter.getAppContext(), this.item.getUserID());
    }

}
