/*
 * Toggles playback for a feed card. The card holder's isPlaying flag decides whether a tap starts
 * the card's track in the showcase player or pauses the music service.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.R;
import com.caltalia.Service.CaltaliaMusicService;

public final class PlayToggleClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final UserFeedItem item;
    final Context context;

    public PlayToggleClickListener(RecyclerView.ViewHolder holder,UserFeedItem item, Context context) {
        this.holder =holder;
        this.item =item;
        this.context =context;
    }

    @Override
    public void onClick(View v) {
        if (!((FeedCardAdapter.TrackCardHolder)this.holder).isPlaying) {
            ((FeedCardAdapter.TrackCardHolder)this.holder).isPlaying = true;
            // The card's play button goes to the service along with the track. On pause, this
            // listener resets the icon to svg_play_card itself.
            CaltaliaMusicService.getInstance().startShowcasePlayer(this.item.getTrack(), ((FeedCardAdapter.TrackCardHolder)this.holder).playButton);
        } else {
            ((FeedCardAdapter.TrackCardHolder)this.holder).isPlaying = false;
            ((FeedCardAdapter.TrackCardHolder)this.holder).playButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.svg_play_card));
            // The flag is cleared and the icon reset before the service is paused.
            CaltaliaMusicService.getInstance().pause();
        }
    }

}
