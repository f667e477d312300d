/*
 * Keeps an artist header's follower count in step with a follow button: when the inherited button
 * logic reports a follow or an unfollow, the shared count goes up or down by one and is written
 * into the header holder's follower text.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.caltalia.Adapters.TrackCardAdapter;
import com.caltalia.Model.Artist;
import com.caltalia.Views.FollowButtonDecorator;

public class ArtistFollowCountDecorator extends FollowButtonDecorator {

    final TrackCardAdapter adapter;
    /**
     * One-element array, so every holder of the same array reference sees the updated count.
     */
    final int[] counter;
    final RecyclerView.ViewHolder holder;

    public ArtistFollowCountDecorator(TrackCardAdapter adapter, Context context, Button followButton, Artist artist, int layoutFollow, int layoutUnfollow, int[] counter, RecyclerView.ViewHolder holder) {
        super(context, followButton, artist, layoutFollow, layoutUnfollow);

        this.adapter = adapter;
        this.counter = counter;
        this.holder = holder;
    }

    @Override
    public void onFollow() {
        // The holder must be an ArtistHeaderHolder, or the cast below throws.
        counter[0] = counter[0] + 1;
        ((TrackCardAdapter.ArtistHeaderHolder) holder).followerCount.setText(String.valueOf(counter[0]));
    }

    @Override
    public void onUnFollow() {
        counter[0] = counter[0] - 1;
        ((TrackCardAdapter.ArtistHeaderHolder) holder).followerCount.setText(String.valueOf(counter[0]));
    }
}
