package unnamed;

import android.content.Context;
import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Misc.CaltaliaFragmentInitiator;
import com.caltalia.Model.UserFeedItem;

public final class FeedPlaylistClickListener implements View.OnClickListener {
    final Context context;
    final UserFeedItem item;

    public FeedPlaylistClickListener(Context context, UserFeedItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the feed item's playlist by id and title. Context must be a StartCaltaliaActivity or
        // the cast throws.
        CaltaliaFragmentInitiator.startUserPlaylistFragment(
                (StartCaltaliaActivity) context, item.getPlaylist().getmPlaylistID(), item.getPlaylist().getmPlaylistTitle()
        );
    }
}
