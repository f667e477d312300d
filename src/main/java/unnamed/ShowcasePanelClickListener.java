/*
 * Starts a feed card's track in the showcase player, then anchors the host activity's sliding-up
 * panel. The card's play button is passed to the service alongside the track.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Feed.FeedCardAdapter;
import com.caltalia.Model.UserFeedItem;
import com.caltalia.Service.CaltaliaMusicService;

/**
 * Plays the card's track and anchors the sliding panel. The context must be a StartCaltaliaActivity
 * and the holder a TrackCardHolder.
 */
public final class ShowcasePanelClickListener implements View.OnClickListener {
    final UserFeedItem item;
    final RecyclerView.ViewHolder holder;
    final Context context;

    public ShowcasePanelClickListener(UserFeedItem item, RecyclerView.ViewHolder holder, Context context) {
        this.item =item;
        this.holder =holder;
        this.context =context;
    }

    @Override
    public void onClick(View v) {
        // This is the same call as the play toggle's start branch, but the holder's isPlaying flag
        // is not set here, so the toggle still treats the card as stopped.
        CaltaliaMusicService.getInstance().startShowcasePlayer(this.item.getTrack(), ((FeedCardAdapter.TrackCardHolder)this.holder).playButton);
        ((StartCaltaliaActivity) this.context).slidingUpPanel.anchorPanel();
    }

}
