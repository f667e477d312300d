/*
 * Starts the showcase player on the adapter's track list at index 0, so playback begins with the
 * first track in list order.
 */
package unnamed;

import android.view.View;

import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Service.CaltaliaMusicService;

public class PlaylistListPlayAllClickListener implements View.OnClickListener {

    final PlaylistListCardAdapter adapter;

    public PlaylistListPlayAllClickListener(
            PlaylistListCardAdapter listCardAdapter) {
        this.adapter = listCardAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tracks are passed in their stored order; the shuffle listener is the one that
        // reorders them.
        CaltaliaMusicService.getInstance()
                .startShowcasePlayer(PlaylistListCardAdapter.getTracks(adapter), 0);
    }
}
