/*
 * Updates the information page's follow button text when the follow state changes: onFollow sets
 * the follow string and onUnFollow the unfollow string.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.caltalia.Fragments.InformationViewFragment;
import com.caltalia.Model.Artist;
import com.caltalia.R;
import com.caltalia.Views.FollowButtonDecorator;

public class InfoFollowButtonDecorator extends FollowButtonDecorator {

    final InformationViewFragment infoFragment;

    public InfoFollowButtonDecorator(InformationViewFragment infoFragment,Context context, Button button, Artist artist) {
        super(context, button, artist);
        this.infoFragment = infoFragment;
    }

    @Override
    public void onFollow() {
        // The button is fetched from the fragment on each call, not taken from the one handed to
        // the superclass constructor; the same holds in onUnFollow.
        InformationViewFragment.getFollowButton(infoFragment).setText(infoFragment.getString(R.string.follow));
    }

    @Override
    public void onUnFollow() {
        InformationViewFragment.getFollowButton(infoFragment).setText(infoFragment.getString(R.string.unfollow));
    }
}
