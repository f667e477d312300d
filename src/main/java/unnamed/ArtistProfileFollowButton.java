/*
 * Follow button for an artist profile that changes the adapter's follower count on follow or
 * unfollow and then rewrites the follower label from the updated count.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.caltalia.Adapters.ArtistProfileAdapter;
import com.caltalia.Model.Artist;
import com.caltalia.Views.FollowButtonDecorator;

public class ArtistProfileFollowButton extends FollowButtonDecorator {
    final ArtistProfileAdapter adapter;

    public ArtistProfileFollowButton(ArtistProfileAdapter adapter, Context context, Button followButton, Artist artist){
        super(context, followButton, artist);
        this.adapter = adapter;
    }

    @Override
    public void onFollow() {
        ArtistProfileAdapter.incrementFollowers(adapter);
        // The count is read after the adapter updates it, giving text such as "Followers 41".
        ArtistProfileAdapter.getFollowerView(adapter).setText("Followers " + ArtistProfileAdapter.getFollowerCount(adapter));
    }

    @Override
    public void onUnFollow() {
        ArtistProfileAdapter.decrementFollowers(adapter);
        ArtistProfileAdapter.getFollowerView(adapter).setText("Followers " + ArtistProfileAdapter.getFollowerCount(adapter));
    }
}
