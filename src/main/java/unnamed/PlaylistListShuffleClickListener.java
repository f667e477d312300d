/*
 * Plays the adapter's tracks in random order: it copies them into a new list, shuffles the copy,
 * and starts the showcase player at the copy's first element.
 */
package unnamed;

import android.view.View;

import com.caltalia.Adapters.PlaylistListCardAdapter;
import com.caltalia.Service.CaltaliaMusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PlaylistListShuffleClickListener implements View.OnClickListener {

    final PlaylistListCardAdapter adapter;

    public PlaylistListShuffleClickListener(
            PlaylistListCardAdapter listCardAdapter) {
        this.adapter = listCardAdapter;
    }

    @Override
    public void onClick(View v) {

        List shuffledTracks = new ArrayList<>();
        // Shuffling a copy leaves the adapter's own track order, and so its displayed rows,
        // unchanged.
        shuffledTracks.addAll(PlaylistListCardAdapter.getTracks(adapter));

        // Seeding a new Random from nanoTime gives a fresh order on each click.
        long seed = System.nanoTime();
        Collections.shuffle(shuffledTracks, new Random(seed));

        CaltaliaMusicService.getInstance()
                .startShowcasePlayer(shuffledTracks, 0);
    }
}
