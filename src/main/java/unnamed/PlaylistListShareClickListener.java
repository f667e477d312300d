/*
 * On tap, reads the adapter's context and playlist through PlaylistListCardAdapter's static
 * accessors and passes the playlist's ID to StartCaltaliaActivity.sharePlaylist.
 */
package unnamed;

import android.view.View;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.PlaylistListCardAdapter;

public class PlaylistListShareClickListener implements View.OnClickListener {

    /**
     * The adapter is read only when tapped, so the shared playlist is whichever one the adapter
     * holds at that moment.
     */
    final PlaylistListCardAdapter adapter;

    public PlaylistListShareClickListener(
            PlaylistListCardAdapter listCardAdapter) {
        this.adapter = listCardAdapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a StartCaltaliaActivity, as for its like button.
        ((StartCaltaliaActivity) PlaylistListCardAdapter.getContext(adapter))
                .sharePlaylist(PlaylistListCardAdapter.getPlaylist(adapter).getmPlaylistID());
    }
}
