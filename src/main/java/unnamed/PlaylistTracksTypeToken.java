/*
 * Captures List<Track> past erasure, so Gson creates Track elements for the playlist's tracks.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.caltalia.Model.Track;
import com.caltalia.Tasks.PlaylistTask;

import java.util.List;

public class PlaylistTracksTypeToken extends TypeToken<List<Track>> {
    final PlaylistTask task;

    public PlaylistTracksTypeToken(PlaylistTask task) {
        this.task = task;
    }
}
