/*
 * Opens the artist profile of the feed item's user on click. It passes the user's other ID and the
 * adapter's stored app context to the fragment initiator.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.UserFeedItem;

public final class FeedUserClickListener implements View.OnClickListener {
    final UserFeedItem item;

    public FeedUserClickListener(UserFeedItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The context from getAppContext must be a FragmentActivity, or this cast throws.
        CaltaliaFragmentInitiator.startArtistProfileFragment(
                (FragmentActivity) FeedCardAdapter.getAppContext(), item.getUser().getOtherID()
        );
    }
}
