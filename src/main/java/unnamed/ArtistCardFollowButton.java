/*
 * Follow button for an artist card that keeps a shared follower count and the card's count label
 * in step as the user follows or unfollows the artist.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.caltalia.Adapters.ArtistCardAdapter;
import com.caltalia.Model.Artist;
import com.caltalia.Views.FollowButtonDecorator;

public class ArtistCardFollowButton extends FollowButtonDecorator{
    final ArtistCardAdapter.ArtistCardHolder holder;
    /**
     * Single-element array, so the count is changed in place and the change is seen by any code
     * holding the same array.
     */
    final int[] followerCount;
    final ArtistCardAdapter adapter;

    public ArtistCardFollowButton(ArtistCardAdapter adapter, Context context, Button followButton, Artist artist, int navigateToLayout, int loginMessage, int[] followerCount, ArtistCardAdapter.ArtistCardHolder holder){
        super(context, followButton, artist, navigateToLayout, loginMessage);
        this.adapter = adapter;
        this.followerCount = followerCount;
        this.holder = holder;
    }

    @Override
    public void onFollow() {
        // Example: a count of 12 becomes 13 and the label shows "13".
        followerCount[0] += 1;
        holder.mFollowerCount.setText(String.valueOf(followerCount[0]));
    }

    @Override
    public void onUnFollow() {
        followerCount[0] -= 1;
        holder.mFollowerCount.setText(String.valueOf(followerCount[0]));
    }
}
