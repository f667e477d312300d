/*
 * Starts the showcase player on the adapter's tracks, beginning at the track that matches the row
 * position captured when the listener was built.
 */
package unnamed;

import android.view.View;

import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Service.CaltaliaMusicService;

public class PlaylistListShowcaseClickListener implements View.OnClickListener {

    final PlaylistListCardAdapter adapter;
    final int position;

    public PlaylistListShowcaseClickListener(
            PlaylistListCardAdapter listCardAdapter, int pos) {
        this.adapter = listCardAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The row position and the track index differ by 2, so a click on position 5 starts at
        // track index 3. A position below 2 would give a negative start index.
        CaltaliaMusicService.getInstance()
                .startShowcasePlayer(PlaylistListCardAdapter.getTracks(adapter), position - 2);
    }
}
