/*
 * Toggles playback from a feed playlist card using an isPlaying flag on the card's holder. When
 * the flag is false, a click sets it and starts the showcase player on the playlist's tracks. When
 * it is true, a click clears it, pauses the music service and resets the button to the play
 * drawable.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;

public final class FeedPlaylistPlayClickListener implements View.OnClickListener{
    /**
     * Must be a FeedCardAdapter.PlaylistCardHolder, because every click casts it to that type.
     */
    final RecyclerView.ViewHolder holder;
    final UserFeedItem item;
    final Context context;

    public FeedPlaylistPlayClickListener(RecyclerView.ViewHolder holder, UserFeedItem item, Context context) {
        this.holder = holder;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The state comes only from the holder's flag, not from the service, so every click flips
        // it.
        if (!((FeedCardAdapter.PlaylistCardHolder) holder).isPlaying) {
            ((FeedCardAdapter.PlaylistCardHolder) holder).isPlaying = true;
            // Index 0 starts from the playlist's first track, and the card's play button is handed
            // to the player together with the list.
            CaltaliaMusicService.getInstance().startShowcasePlayer(
                    item.getPlaylist().getmPlaylistTracks(), 0, ((FeedCardAdapter.PlaylistCardHolder) holder).playButton
            );
        } else {
            ((FeedCardAdapter.PlaylistCardHolder) holder).isPlaying = false;
            CaltaliaMusicService.getInstance().pause();
            ((FeedCardAdapter.PlaylistCardHolder) holder).playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.svg_play_card));
        }
    }
}
